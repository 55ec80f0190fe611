/*
 * Applies the process-wide WebView settings a single time and turns on cookies for every WebView.
 */
package com.weldeno.webview;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * <li>WebView的全局设置，只做一次
 */
public class WebViewInitializer {
	/**
	 * The flag lives for the whole process and is not synchronized.
	 */
	private static boolean initialized;

	public static void init(Context context) {
		if (initialized) {
			return;
		}
		initialized = true;
		CookieManager.getInstance().setAcceptCookie(true);
	}
}
