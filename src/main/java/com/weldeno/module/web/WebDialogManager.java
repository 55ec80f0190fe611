/*
 * A shared factory for WebDialog. createForUrl wraps a bare URL in WebRequestData, with method
 * "get", before creating the dialog.
 */
package com.weldeno.module.web;

import android.app.Activity;

/**
 * <li>创建web对话框
 */
public class WebDialogManager {
	private static final WebDialogManager INSTANCE = new WebDialogManager();

	public static WebDialogManager getInstance() {
		return INSTANCE;
	}

	public WebDialog create(Activity activity, WebRequestData data) {
		return new WebDialog(activity, data);
	}

	public WebDialog createForUrl(Activity activity, String url) {
		WebRequestData data = new WebRequestData();
		data.url = url;
		data.method = "get";
		return create(activity, data);
	}
}
