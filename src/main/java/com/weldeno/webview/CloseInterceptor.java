package com.weldeno.webview;

/**
 * 
 * <li>关闭按钮的拦截器
 * 
 */
public interface CloseInterceptor {
	/**
	 * 是否拦截点击关闭按钮
	 * 
	 */
	public boolean shouldInterceptClose();
}
