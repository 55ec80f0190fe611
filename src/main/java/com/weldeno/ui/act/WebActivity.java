/*
 * Shows one web page full screen, using the URL passed in the starting Intent. The PageView
 * carries the page, and this activity is its host. Back presses, file-picker results and the final
 * release of the WebView are routed through it.
 */
package com.weldeno.ui.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.weldeno.core.ActivityTracker;
import com.weldeno.module.page.PageHost;
import com.weldeno.module.page.PageView;
import com.weldeno.webview.KeyboardResizer;

/**
 * <li>全屏Activity中的web页面
 */
public class WebActivity extends Activity implements PageHost {
	static final String EXTRA_URL = "url";
	PageView pageView;

	public static void start(Activity activity, String url) {
		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra(EXTRA_URL, url);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Passes this activity both as the context and as the PageHost, whose close() finishes it.
		pageView = new PageView(this, this);
		setContentView(pageView);
		KeyboardResizer.attach(pageView);
		// The URL is only set by start(); an Intent without that extra loads null.
		pageView.webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}

	@Override
	public void onBackPressed() {
		// super is not called, so a back press never finishes the activity directly; PageView
		// decides.
		pageView.back();
	}

	/**
	 * 页面选择文件的结果交给监听者
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes only to ActivityTracker; super.onActivityResult is not called.
		ActivityTracker.getInstance().handle(this, data, requestCode, resultCode);
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void close() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// The WebView is released while the activity is still valid, before super.onDestroy.
		pageView.webView.release();
		super.onDestroy();
	}
}
