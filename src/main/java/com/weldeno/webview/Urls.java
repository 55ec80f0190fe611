package com.weldeno.webview;

/**
 * <li>web页面用到的地址
 */
public class Urls {
	/** 加载失败时显示的本地错误页 */
	public static final String ERROR_PAGE = "file:///android_asset/IxdeVelSDK/Html/error.html";
}
