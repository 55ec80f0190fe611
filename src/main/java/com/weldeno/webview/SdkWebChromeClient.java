/*
 * Forwards loading progress and page titles to the page callback. It routes file upload requests
 * to SdkWebView's chooser methods, which hold the upload callback until FileChooserHandler answers
 * it.
 */
package com.weldeno.webview;

import android.net.Uri;
import android.support.annotation.Keep;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * <li>进度及其他web事件处理
 * 
 */
class SdkWebChromeClient extends WebChromeClient {
	final SdkWebView webView;

	SdkWebChromeClient(SdkWebView webview) {
		super();
		this.webView = webview;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Assumes setPageCallback was called before any page loads.
		webView.pageListener.onProgressChanged(newProgress, view.getUrl());
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);

		if (null != title && title.length() > 0) {
			// The title argument only decides whether the call happens; the listener receives the
			// WebView's current title.
			title = view.getTitle();
			webView.pageListener.onTitleChanged(title);
		}
	}

	/**
	 * These openFileChooser overloads are not part of the public WebChromeClient API. Older
	 * WebViews find them by name, so they are kept.
	 */
	@Keep
	public void openFileChooser(ValueCallback<Uri> filePathCallback) {
		webView.startFileChooser(filePathCallback, null, null);
	}

	@Keep
	public void openFileChooser(ValueCallback filePathCallback, String acceptType) {
		webView.startFileChooser(filePathCallback, acceptType, null);
	}

	@Keep
	public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String title) {
		webView.startFileChooser(filePathCallback, acceptType, title);
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
		return this.webView.startFileChooserLollipop(filePathCallback, fileChooserParams);
	}

}
