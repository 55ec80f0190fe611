/*
 * Lets page JavaScript call into native code through @JavascriptInterface methods. Account flags
 * sent by the page are written into AccountManager, and SDK config and account values are read
 * back. Page actions such as closing, opening, reloading, toasts and payments are forwarded.
 * closePage, openInNewPage, reload and toast post their work to the WebView. The stored password
 * and auto-login token are returned only when the current page host matches the configured server
 * host.
 */
package com.weldeno.webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.weldeno.core.AccountManager;
import com.weldeno.core.SdkConfig;
import com.weldeno.data.local.AccountInfo;
import com.weldeno.auth.dialog.LoginAuthData;
import com.weldeno.module.order.PayRequest;
import com.weldeno.module.page.PageHost;
import com.weldeno.module.pay.PayTask;
import com.weldeno.init.UserDb;
import com.weldeno.util.NetworkUtil;
import com.weldeno.ui.act.WebActivity;
import com.weldeno.ui.widget.MessageDialog;

import org.json.JSONObject;

/**
 * <li>自定义的Js支持，传递参数到web页面
 * 
 */
public class JsBridge {
	SdkWebView webView;
	PageHost host;
	/**
	 * Taken from the WebView at construction; actPay casts it to Activity.
	 */
	Context context;

	public JsBridge(SdkWebView webView) {
		this(webView, null);
	}

	public JsBridge(SdkWebView webView, PageHost host) {
		this.host = host;
		this.webView = webView;
		context = webView.getContext();
	}

	@Keep
	@JavascriptInterface
	public void setUnderAge(int isUnder) {
		LoginAuthData authData = AccountManager.getInstance().getLoginAuthData();
		// Only a non-zero value is written; zero leaves the stored under-age flag unchanged.
		if (isUnder != 0) {
			authData.isUnderAge = isUnder;
		}
	}

	@Keep
	@JavascriptInterface
	public void setAuthState(boolean authPassed) {
		// The page can only set this flag to true; this method never resets it.
		if (authPassed) {
			AccountManager.getInstance().getLoginAuthData().authPassed = true;
		}
	}

	@Keep
	@JavascriptInterface
	public void setPhoneBoundState(boolean bound) {
		if (bound) {
			AccountManager.getInstance().put("is_bound_phone", true);
		}
	}

	@Keep
	@JavascriptInterface
	public void closePage(String jsonData) {
		// JavaScript interface calls arrive off the UI thread, so closing the host is posted to
		// the WebView.
		webView.post(new Runnable() {
			@Override
			public void run() {
				host.close();
			}
		});
	}

	@Keep
	@JavascriptInterface
	public void openInNewPage(final String url) {
		webView.post(new Runnable() {
			@Override
			public void run() {
				// Uses the host passed to the two-argument constructor and expects its context to
				// be an Activity.
				Activity activity = (Activity) host.getContext();
				WebActivity.start(activity, url);
			}
		});
	}

	@Keep
	@JavascriptInterface
	public void reload(final boolean openFailPage) {
		webView.post(new Runnable() {
			@Override
			public void run() {
				// With openFailPage true, reloads the URL that SdkWebViewClient recorded on a
				// main-page error. This happens only when the network is available and a URL was
				// recorded; otherwise the current page is reloaded.
				if (openFailPage) {
					if (NetworkUtil.isAvailable(context)) {
						String url = webView.getFailedUrl();
						if (!TextUtils.isEmpty(url)) {
							webView.loadUrl(url);
						}
					}
				} else {
					webView.reload();
				}
			}
		});
	}

	@Keep
	@JavascriptInterface
	public void call(String number) {

	}

	@Keep
	@JavascriptInterface
	public void toast(final String text) {
		webView.post(new Runnable() {
			@Override
			public void run() {
				MessageDialog.show(context, text);
			}
		});
	}

	@Keep
	@JavascriptInterface
	public void openByBrowser(final String url) {
		SdkWebView.openInExternalApp(context, url);
	}

	@Keep
	@JavascriptInterface
	public String getSdkVersion() {
		return String.valueOf(SdkConfig.getInstance().getSdkVersion());
	}

	@Keep
	@JavascriptInterface
	public String getAppKey() {
		return SdkConfig.getInstance().getAppKey();
	}

	@Keep
	@JavascriptInterface
	public int getOrientation() {
		return SdkConfig.getInstance().getOrientation();
	}

	@Keep
	@JavascriptInterface
	public int getAppId() {
		return SdkConfig.getInstance().getAppId();
	}

	@Keep
	@JavascriptInterface
	public String getDeviceNo() {
		return SdkConfig.getInstance().getDeviceNo();
	}

	@Keep
	@JavascriptInterface
	public String getToken() {
		return (String) AccountManager.getInstance().get("token");
	}

	@Keep
	@JavascriptInterface
	public String getUserId() {
		return AccountManager.getInstance().getUserId();
	}

	@Keep
	@JavascriptInterface
	public String getUserName() {
		return AccountManager.getInstance().getUserName();
	}

	@Keep
	@JavascriptInterface
	public String getPwd() {
		if (!isServerPage()) {
			return null;
		}
		String username = AccountManager.getInstance().getUserName();
		AccountInfo info = UserDb.loadUser(context, username);
		return info != null ? info.password : null;
	}

	@Keep
	@JavascriptInterface
	public String getAutoToken() {
		if (!isServerPage()) {
			return null;
		}
		String username = AccountManager.getInstance().getUserName();
		AccountInfo info = UserDb.loadUser(context, username);
		return info != null ? info.autoToken : null;
	}

	/**
	 * 密码和自动登录凭证只交给sdk服务器的页面
	 */
	private boolean isServerPage() {
		// Only hosts are compared, so a page at any path on the configured server's host passes. A
		// null page URL or a null host fails.
		String host = Uri.parse(SdkConfig.getInstance().getServerUrl()).getHost();
		return webView.pageUrl != null && host != null && host.equals(Uri.parse(webView.pageUrl).getHost());
	}
	@Keep
	@JavascriptInterface
	public void actPay(final String data) {
		try {
			JSONObject object = new JSONObject(data);
			PayRequest request = new PayRequest();
			request.type = object.optInt("type");
			// A missing money field gives an empty string, so parseFloat throws and the catch
			// below skips the payment. For example, money "6" gives 6.0.
			request.money = Float.parseFloat(object.optString("money"));
			request.moneyDesc = object.optString("money_desc");
			request.msgId = object.optString("msg_id");
			request.rwi = object.optString("rwi");
			// The context must be an Activity, and the PayTask receives the page host.
			new PayTask((Activity)context, request, host).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
