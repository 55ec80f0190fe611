/*
 * Reports a web page's load progress, its title, and whether it can go back.
 */
package com.weldeno.module.page;

/**
 * <li>web页面的进度、标题及可否返回
 */
public interface WebPageCallback {
	public void onProgressChanged(int progress, String url);

	public void onTitleChanged(String title);

	public void onCanGoBackChanged(boolean canGoBack);
}
