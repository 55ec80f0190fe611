/*
 * Runs one payment as a BaseModule task. onPreExecute records the click, doInBackground creates
 * the order with a blocking call, and onPostExecute opens the returned pay page in a WebDialog
 * with this task as its UrlInterceptor. Closing that dialog calls onDismiss, which queries the
 * order and ends in finish. Payments started by the game report to the game's PayCallBack;
 * payments started by a page only record statistics.
 */
package com.weldeno.module.pay;

import android.app.Activity;
import android.webkit.WebView;

import com.weldeno.api.PayCallBack;
import com.weldeno.core.AccountManager;
import com.weldeno.core.ActivityTracker;
import com.weldeno.dialog.BaseModule;
import com.weldeno.http.HttpCallback;
import com.weldeno.http.HttpClient;
import com.weldeno.http.HttpRequest;
import com.weldeno.http.HttpResponse;
import com.weldeno.module.order.PayRequest;
import com.weldeno.module.page.PageHost;
import com.weldeno.module.web.WebDialog;
import com.weldeno.module.web.WebDialogManager;
import com.weldeno.phonebind.PhoneBindDialog;
import com.weldeno.phonebind.PhoneBoundManager;
import com.weldeno.stat.BuryManager;
import com.weldeno.util.Logger;
import com.weldeno.webview.UrlInterceptor;

import org.json.JSONObject;

/**
 * <li>支付：服务器创建订单，在SDK的web页面中打开支付页，页面关闭时查询订单；
 * 游戏发起的支付把是否已支付告诉游戏的PayCallBack，活动页发起的只做统计
 */
public class PayTask extends BaseModule implements UrlInterceptor {
	private static final String TAG = "PayTask";
	final Activity activity;
	final PayRequest request;
	/** 发起支付的web页面，游戏发起时为null */
	final PageHost host;
	/**
	 * Set once the order is created. Only an opened pay dialog leads to onDismiss, which sends
	 * this id.
	 */
	String orderId;

	public PayTask(Activity activity, PayRequest request, PageHost host) {
		this.activity = activity;
		this.request = request;
		this.host = host;
	}

	@Override
	public void onPreExecute() {
		if (host == null) {
			BuryManager.onPayClick();
		} else {
			BuryManager.onActPayClick();
		}
	}

	@Override
	public Object doInBackground() {
		if (AccountManager.getInstance().getUserInfo() == null) {
			// A null result stands for "no logged-in user", which onPostExecute tells apart from a
			// server answer.
			return null;
		}
		HttpRequest order = new HttpRequest();
		order.setPath("order/create");
		order.addCommonParams();
		// String.valueOf on a float writes a whole amount with a decimal, for example 6 becomes
		// "6.0".
		order.addParam("money", String.valueOf(request.money));
		order.addParam("order_no", request.orderNo);
		order.addParam("coins", String.valueOf(request.coins));
		order.addParam("coin_name", request.coinName);
		order.addParam("coin_desc", request.coinDesc);
		order.addParam("notify_url", request.notifyUrl);
		order.addParam("type", String.valueOf(request.type));
		order.addParam("money_desc", request.moneyDesc);
		order.addParam("msg_id", request.msgId);
		order.addParam("rwi", request.rwi);
		return HttpClient.execute(order);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onPostExecute(Object result) {
		if (result == null) {
			// Reported as failed, with its login prompt as the message.
			finish(false, "请先登录");
			return;
		}
		HttpResponse<JSONObject> response = (HttpResponse<JSONObject>) result;
		if (!response.isSuccess()) {
			finish(false, response.message);
			return;
		}
		orderId = response.data.optString("order_id");
		// buildUrl makes a relative pay_url absolute and adds the user id, name and token.
		WebDialog dialog = WebDialogManager.getInstance().createForUrl(activity, HttpClient.buildUrl(response.data.optString("pay_url")));
		// Set before show, so that show asks this task for a request and the dialog's dismissal
		// reaches onDismiss.
		dialog.setUrlInterceptor(this);
		dialog.show();
	}

	/** 支付页关闭：查询订单 */
	@Override
	public void onDismiss() {
		HttpRequest query = new HttpRequest();
		query.setPath("order/query");
		query.addCommonParams();
		query.addParam("order_id", orderId);
		HttpClient.send(query, new HttpCallback<JSONObject>() {
			@Override
			public void onSuccess(JSONObject data) {
				// Any answer with code 0 counts as paid; the returned data is not read.
				finish(true, null);
			}

			@Override
			public void onFailure(int code, String message) {
				finish(false, message);
			}
		});
	}

	void finish(boolean paid, String message) {
		Logger.info(TAG, "pay result", orderId, paid, message);
		// The game's callback is looked up only for payments the game started, so page-started
		// payments never call it.
		PayCallBack callBack = host == null ? (PayCallBack) ActivityTracker.getInstance().getCallback("Pay") : null;
		if (paid) {
			if (host == null) {
				BuryManager.onPaySuccess();
			} else {
				BuryManager.onActPaySuccess();
			}
			if (callBack != null) {
				callBack.success();
			}
			// After a successful payment, a phone binding dialog opens if no phone is bound.
			if (!PhoneBoundManager.isPhoneBound()) {
				new PhoneBindDialog(activity, true).show();
			}
		} else if (callBack != null) {
			callBack.failed(message);
		}
	}

	@Override
	public boolean isWebViewBusy() {
		// Returning false means the back key in WebDialog always navigates the page.
		return false;
	}

	@Override
	public boolean onUrlLoading(WebView webView, String url) {
		return false;
	}

	@Override
	public HttpRequest buildRealNameRequest() {
		// With no request supplied here, WebDialog.show loads the pay URL as given.
		return null;
	}
}
