/*
 * Builds the web page screen that both hosts share: a 44dp bar with back, title and close, a 2dp
 * progress bar, and an SdkWebView that takes the rest. The view registers itself as the web view's
 * page callback, so changes in progress, title and history update the bar. It also exposes a
 * JsBridge to page scripts.
 */
package com.weldeno.module.page;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldeno.util.ClickListener;
import com.weldeno.util.DimenUtil;
import com.weldeno.webview.JsBridge;
import com.weldeno.webview.SdkWebView;

/**
 * <li>web页面的视图：标题栏（返回、标题、关闭）、进度条和SdkWebView，WebDialog与WebActivity共用
 */
public class PageView extends LinearLayout implements WebPageCallback {
	public static final String JS_NAME = "weldeno";
	public final SdkWebView webView;
	final PageHost host;
	final TextView backView;
	final TextView titleView;
	final ProgressBar progressBar;

	public PageView(Context context, PageHost host) {
		super(context);
		this.host = host;
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		// The back button runs back(), the same path that WebDialog uses for the hardware back
		// key.
		backView = addButton(bar, "\u2039", new ClickListener() {
			@Override
			public void onViewClick(View v) {
				back();
			}
		});
		// INVISIBLE rather than GONE keeps its 44dp of space, so the title stays centred between
		// the buttons.
		backView.setVisibility(INVISIBLE);
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setSingleLine();
		// Zero width with weight 1 gives the title all the space left between the two 44dp
		// buttons.
		bar.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addButton(bar, "\u00d7", new ClickListener() {
			@Override
			public void onViewClick(View v) {
				// Closing goes through the host, so a dialog or an activity each ends the page in
				// its own way.
				PageView.this.host.close();
			}
		});
		addView(bar, LayoutParams.MATCH_PARENT, DimenUtil.dp2px(context, 44));
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		addView(progressBar, LayoutParams.MATCH_PARENT, DimenUtil.dp2px(context, 2));
		webView = new SdkWebView(context);
		// Page scripts reach the bridge as the JavaScript object named JS_NAME. The bridge is
		// handed the host that this view closes through.
		webView.addJavascriptInterface(new JsBridge(webView, host), JS_NAME);
		webView.setPageCallback(this);
		// Zero height with weight 1 lets the web view fill whatever the bar and the progress bar
		// leave.
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	private TextView addButton(LinearLayout bar, String text, ClickListener listener) {
		TextView button = new TextView(getContext());
		button.setText(text);
		button.setTextSize(24);
		button.setGravity(Gravity.CENTER);
		button.setOnClickListener(listener);
		int size = DimenUtil.dp2px(getContext(), 44);
		bar.addView(button, size, size);
		return button;
	}

	/**
	 * 能返回上一页则返回，否则关闭页面
	 */
	public void back() {
		// When the web view does not go back, the whole window closes instead.
		if (!webView.goBackIfPossible()) {
			host.close();
		}
	}

	@Override
	public void onProgressChanged(int progress, String url) {
		progressBar.setProgress(progress);
		// The bar shows while a page loads and disappears once progress reaches 100.
		progressBar.setVisibility(progress < 100 ? VISIBLE : GONE);
	}

	@Override
	public void onTitleChanged(String title) {
		titleView.setText(title);
	}

	@Override
	public void onCanGoBackChanged(boolean canGoBack) {
		// INVISIBLE, not GONE, so the title does not shift when the back button appears.
		backView.setVisibility(canGoBack ? VISIBLE : INVISIBLE);
	}
}
