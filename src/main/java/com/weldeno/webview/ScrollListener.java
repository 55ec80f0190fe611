package com.weldeno.webview;

/**
 * 
 * <li>监听WebView竖直方向的滑动距离时使用
 * 
 */
public interface ScrollListener {

	/**
	 * 滚动事件
	 * 
	 * @param l
	 *            x坐标
	 * @param t
	 *            y坐标
	 * @param oldl
	 *            上一个x坐标
	 * @param oldt
	 *            上一个y坐标
	 */
	public void onScroll(int l, int t, int oldl, int oldt);
}
