/*
 * Holds the address a web dialog loads and how it should be requested.
 */
package com.weldeno.module.web;

/**
 * <li>web对话框要加载的地址及方式（get/post）
 */
public class WebRequestData {
	public String url;
	public String method;
}
