/*
 * Handles page navigation for SdkWebView. It records the current and failed page URLs and routes
 * navigations through the close interceptor, the URL handler and external apps. It replaces
 * main-page load errors with a local error page and answers favicon requests with an empty
 * response. onPageFinished calls the page callback directly, so that callback must be set.
 */
package com.weldeno.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldeno.util.Logger;

/**
 * <li>页面跳转等处理
 */
class SdkWebViewClient extends WebViewClient {
	final SdkWebView webView;

	SdkWebViewClient(SdkWebView webView) {
		super();
		this.webView = webView;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// JsBridge checks this URL's host before handing out stored login data.
		webView.pageUrl = url;
		// While the error page itself loads, the failed URL is kept, so a reload from that page
		// can return to it.
		if (!Urls.ERROR_PAGE.equals(url)) {
			// 下次错误后再记录url
			webView.failedUrl = null;
		}
		if ("https://passport.vendor.example/sdk/closeWindow".equals(url) && null != webView.closeInterceptor) {
			if (webView.closeInterceptor.shouldInterceptClose()) {
				webView.closeInterceptor.shouldInterceptClose();
				return;
			}
		}
	}

	/**
	 * 加载的url中如果有非http协议则调用外部应用打开url
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		Logger.debug("shouldOverrideUrlLoading");
		// A request without a URL is consumed, so nothing loads.
		return (null == request || null == request.getUrl()) ? true : shouldOverrideUrlLoading(view, request.getUrl().toString());
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.debug("shouldOverrideUrlLoading_" + url);
		if ("https://passport.vendor.example/sdk/closeWindow".equals(url) && null != webView.closeInterceptor && webView.closeInterceptor.shouldInterceptClose()) {
			return true;
		}
		boolean handle = null != webView.urlHandler && webView.urlHandler.onUrlLoading(webView, url);
		if (handle) {
			return true;
		}
		// The "http" prefix also covers https. A non-http URL is consumed when an app opens it or
		// it has the app scheme prefix; for example, tel:123 with a dialer installed opens
		// externally. An https URL, or a non-http URL that no app handles, is loaded here and
		// still returns true.
		if (!url.startsWith("http") && (SdkWebView.openInExternalApp(webView.getContext(), url) || url.startsWith("vendorapp"))) {
			return true;
		} else {
			view.loadUrl(url);
			return true;
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		super.onReceivedError(view, request, error);
		String requestUrl = request.getUrl().toString();
		String url = requestUrl.toLowerCase();
		if (url.endsWith("/favicon.ico")) {
			return;
		}
		// Only a failure of the page's own URL shows the error page; sub-resource failures and
		// favicon errors are ignored.
		if (request.getUrl().toString().equals(webView.getUrl())) {
			webView.failedUrl = request.getUrl().toString();
			view.loadUrl(Urls.ERROR_PAGE);
		}

	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// On M and later the request-based overload handles errors, so this one acts only on older
		// versions.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			webView.failedUrl = failingUrl;
			view.loadUrl(Urls.ERROR_PAGE);

		}

	}

	// 证书校验失败时中止加载
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// After each finished page, reports whether back navigation is possible.
		webView.pageListener.onCanGoBackChanged(view.canGoBack());
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		String lowerUrl = url.toLowerCase();
		if (lowerUrl.contains("/favicon.ico")) {
			// A response with no data stream answers favicon requests in place of a network fetch.
			return new WebResourceResponse("image/png", null, null);
		} else {
			return super.shouldInterceptRequest(view, url);
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		boolean isForMainFrame = request.isForMainFrame();
		// Main-frame requests are never replaced here; only sub-resource URLs ending in
		// /favicon.ico are.
		if (isForMainFrame) {
			return super.shouldInterceptRequest(view, request);
		}
		String url = request.getUrl().toString().toLowerCase();
		if (url.endsWith("/favicon.ico")) {
			try {
				return new WebResourceResponse("image/png", null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.shouldInterceptRequest(view, request);
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
		// A one-shot flag set by setClearHistoryPending: the next history update wipes the history
		// and resets the flag.
		if (webView.clearHistoryPending) {
			webView.clearHistoryPending = false;
			view.clearHistory();
		}
	}

}
