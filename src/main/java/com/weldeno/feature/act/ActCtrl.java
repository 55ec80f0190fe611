/*
 * Asks the server for an activity page and, when an address comes back and the activity is still
 * alive, shows it in a web dialog; failures are only logged.
 */
package com.weldeno.feature.act;

import android.app.Activity;
import android.text.TextUtils;

import com.weldeno.core.ActivityTracker;
import com.weldeno.http.HttpCallback;
import com.weldeno.http.HttpClient;
import com.weldeno.http.HttpRequest;
import com.weldeno.module.web.WebDialogManager;
import com.weldeno.util.Logger;

import org.json.JSONObject;

/**
 * <li>活动页：向服务器取活动页地址，有则在web对话框中显示
 */
public class ActCtrl {
	private static final String TAG = "ActCtrl";

	public static void getAct() {
		// The tracker's top activity may be null, which onSuccess treats as nothing to show.
		getAct(ActivityTracker.getInstance().getTopActivity());
	}

	public static void getAct(final Activity activity) {
		HttpRequest request = new HttpRequest();
		request.setPath("sdk/act");
		request.addCommonParams();
		HttpClient.send(request, new HttpCallback<JSONObject>() {
			@Override
			public void onSuccess(JSONObject data) {
				// optString gives an empty string for a missing url, which the check below treats
				// like null.
				String url = data == null ? null : data.optString("url");
				Logger.debug(TAG, "act url", url);
				if (TextUtils.isEmpty(url) || activity == null || activity.isFinishing()) {
					return;
				}
				// The server's address goes through buildUrl before the dialog loads it.
				WebDialogManager.getInstance().createForUrl(activity, HttpClient.buildUrl(url)).show();
			}

			@Override
			public void onFailure(int code, String message) {
				Logger.debug(TAG, "getAct failed", code, message);
			}
		});
	}
}
