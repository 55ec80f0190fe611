/*
 * Hosts a PageView in a full-screen translucent Dialog and acts as its PageHost, so close()
 * dismisses the dialog. An optional UrlInterceptor chooses the first URL in show(), can hold back
 * navigation, and is told about dismissal before the web view is released.
 */
package com.weldeno.module.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.weldeno.http.HttpRequest;
import com.weldeno.module.page.PageHost;
import com.weldeno.module.page.PageView;
import com.weldeno.webview.KeyboardResizer;
import com.weldeno.webview.UrlInterceptor;

/**
 * <li>全屏对话框中的web页面
 */
public class WebDialog implements PageHost, DialogInterface.OnKeyListener, DialogInterface.OnDismissListener {
	final Activity activity;
	final WebRequestData data;
	final Dialog dialog;
	final PageView pageView;
	UrlInterceptor urlInterceptor;

	WebDialog(Activity activity, WebRequestData data) {
		this.activity = activity;
		this.data = data;
		dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		pageView = new PageView(activity, this);
		dialog.setContentView(pageView);
		KeyboardResizer.attach(pageView);
		dialog.setOnKeyListener(this);
		dialog.setOnDismissListener(this);
	}

	public void setUrlInterceptor(UrlInterceptor urlInterceptor) {
		this.urlInterceptor = urlInterceptor;
		// The same interceptor is also given to the web view as its URL handler.
		pageView.webView.setUrlHandler(urlInterceptor);
	}

	public void show() {
		// When the interceptor supplies a request, its full query URL replaces data.url.
		// data.method is not read here.
		HttpRequest request = urlInterceptor == null ? null : urlInterceptor.buildRealNameRequest();
		pageView.webView.loadUrl(request == null ? data.url : request.getFullUrl());
		dialog.show();
	}

	@Override
	public Context getContext() {
		return activity;
	}

	@Override
	public void close() {
		dialog.dismiss();
	}

	@Override
	public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		// Acting on key-up only gives one step per press. Returning true for both key events keeps
		// the dialog's own back handling from dismissing it.
		if (event.getAction() == KeyEvent.ACTION_UP && (urlInterceptor == null || !urlInterceptor.isWebViewBusy())) {
			pageView.back();
		}
		return true;
	}

	@Override
	public void onDismiss(DialogInterface d) {
		if (urlInterceptor != null) {
			urlInterceptor.onDismiss();
		}
		// Released after the interceptor has been told.
		pageView.webView.release();
	}
}
