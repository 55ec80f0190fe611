/*
 * Sends every WebView download to an outside app instead of downloading it inside the page.
 */
package com.weldeno.webview;

import android.webkit.DownloadListener;

/**
 * <li>下载交给浏览器
 */
class SdkDownloadListener implements DownloadListener {
	final SdkWebView webView;

	SdkDownloadListener(SdkWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// Only the URL is used; the MIME type, user agent and length are ignored.
		SdkWebView.openInExternalApp(webView.getContext(), url);
	}
}
