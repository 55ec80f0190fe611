package com.weldeno.webview;

import android.webkit.WebView;

import com.weldeno.http.HttpRequest;

/**
 * <li>web页面的url拦截器：构建要加载的请求，处理跳转，页面关闭时回调
 */
public interface UrlInterceptor {
	/**
	 * 页面是否正忙，忙时不响应返回键
	 */
	public boolean isWebViewBusy();

	/**
	 * @return 是否已处理该url
	 */
	public boolean onUrlLoading(WebView webView, String url);

	/**
	 * 页面关闭
	 */
	public void onDismiss();

	/**
	 * @return 要加载的请求，为null时加载页面自己的地址
	 */
	public HttpRequest buildRealNameRequest();
}
