/*
 * The window, a dialog or an activity, that holds a web page; PageView closes through it.
 */
package com.weldeno.module.page;

import android.content.Context;

/**
 * <li>承载web页面的窗口（对话框或Activity）
 */
public interface PageHost {
	public Context getContext();

	/**
	 * 关闭页面
	 */
	public void close();
}
