/*
 * A WebView subclass that installs its own download, chrome and page clients, enables JavaScript
 * and DOM storage, and stops any load in progress before starting another. File uploads go through
 * startChooserActivity, which launches a system chooser and registers a FileChooserHandler to send
 * the result back through uploadMessage or uploadMessageLollipop. The page client writes pageUrl
 * and failedUrl, which JsBridge reads for host checks and reloads. clearHistoryPending asks that
 * client to wipe history once.
 */
package com.weldeno.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.weldeno.core.ActivityTracker;
import com.weldeno.core.PermissionHelper2;
import com.weldeno.module.page.WebPageCallback;
import com.weldeno.util.Logger;
import com.weldeno.util.PermissionChecker;
import com.weldeno.util.PermissionUtil;
import com.weldeno.ui.widget.MessageDialog;

/**
 * <li>统一WebView管理类
 */
public class SdkWebView extends WebView {
	/**
	 * FileChooserHandler matches this request code to recognise chooser results.
	 */
	static final int FILE_CHOOSER_REQUEST_CODE = 10000;
	private static final String TAG = "CHWebView";
	private ScrollListener scrollListener;
	/**
	 * vip会员点击关闭按钮的拦截器
	 */
	CloseInterceptor closeInterceptor;
	/**
	 * 自定义的url拦截器,处理非http协议
	 */
	UrlInterceptor urlHandler;
	/**
	 * Pending upload callbacks, cleared once FileChooserHandler delivers a result. The single-Uri
	 * callback serves pre-Lollipop choosers; the array callback serves Lollipop and later.
	 */
	ValueCallback<Uri> uploadMessage;
	ValueCallback<Uri[]> uploadMessageLollipop;
	WebPageCallback pageListener;
	/**是否要清理浏览历史，防止iframe页面重新加载历史记录*/
	boolean clearHistoryPending;
	/**记录主页面发生错误时刷新当前页面的Url*/
	String failedUrl;
	/**记录当前主页面的Url*/
	String pageUrl;

	public SdkWebView(Context context) {
		super(context);
		WebViewInitializer.init(context);
		initView();
	}

	public void setCloseInterceptor(CloseInterceptor closeInterceptor) {
		this.closeInterceptor = closeInterceptor;
	}

	public void setUrlHandler(UrlInterceptor urlHandler) {
		this.urlHandler = urlHandler;
	}

	private void initView() {
		setDownloadListener(new SdkDownloadListener(this));
		setWebChromeClient(new SdkWebChromeClient(this));
		setWebViewClient(new SdkWebViewClient(this));
		setVerticalScrollBarEnabled(false);
		setScrollContainer(false);
		configureSettings(getSettings());

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void configureSettings(WebSettings settings) {
		settings.setAllowContentAccess(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// File URLs may not read other file URLs or other origins, while setAllowFileAccess
			// below still allows local files to load.
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
		}
		settings.setAllowFileAccess(true);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setDisplayZoomControls(false);
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置 缓存模式

		settings.setDatabaseEnabled(true);// 数据库
		// The explicit database path matters only before KitKat, where it points into the app's
		// private databases directory.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			String dir = getContext().getDir("databases", Context.MODE_PRIVATE).getPath();
			settings.setDatabasePath(dir);
		}
		// 有时候网站同时包含http和https，这时需要设置下面这句话
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

	}

	/**
	 * 设置浏览历史，防止iframe页面重新加载历史记录
	 * 
	 * @param pending
	 */
	public void setClearHistoryPending(boolean pending) {
		clearHistoryPending = pending;
	}

	/**
	 * 获取错误加载的url，用于刷新当前页面
	 * 
	 * @return
	 */
	public String getFailedUrl() {
		return failedUrl;
	}

	/**
	 * 当前是否停留在错误页
	 */
	public boolean isErrorPage() {
		// Compares the full current URL with the error page that SdkWebViewClient loads after a
		// main-page failure.
		return Urls.ERROR_PAGE.equals(getUrl());
	}

	public void setPageCallback(WebPageCallback listener) {
		this.pageListener = listener;
	}
	/**
	 * 如果可以返回则返回历史记录
	 * @return 是否返回上一页
	 */
	public boolean goBackIfPossible() {
		boolean canGoBack = false;
		if (canGoBack()) {
			goBack();
			canGoBack = true;
		}
		return canGoBack;
	}

	@Override
	public void loadUrl(String url) {
		// Every load through this view first stops the one in progress; postUrl does the same.
		stopLoading();
		super.loadUrl(url);
	}

	@Override
	public void postUrl(String url, byte[] postData) {
		stopLoading();
		super.postUrl(url, postData);
	}

	public void release() {
		Logger.debug(TAG, "onDestroy");
			clearHistory();

			// Loading a blank page goes through the overridden loadUrl, so loading stops first.
			// destroy comes last, and the view must not be used afterwards.
			loadUrl("about:blank");
			freeMemory();
			destroy();

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScroll(l, t, oldl, oldt);
		}
	}

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	final void startFileChooser(ValueCallback<Uri> fileCallback, String acceptType, String title) {
		uploadMessage = fileCallback;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		if (TextUtils.isEmpty(acceptType)) {
			acceptType = "*/*";
		}
		i.setType(acceptType);

		Intent chooserIntent = Intent.createChooser(i, TextUtils.isEmpty(title) ? "Image Chooser" : title);

		if (!startChooserActivity(chooserIntent, false)) {
			uploadMessage = null;
		}

	}

	boolean startFileChooserLollipop(ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
		// Any earlier callback is dropped first, and the new one is stored only after the chooser
		// starts. Returning false tells the WebView that this callback will not be invoked.
		uploadMessageLollipop = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Activity topActivity = (Activity) getContext();
			// Without storage permission, a tip is shown and no chooser opens.
			if (!PermissionChecker.hasStoragePermission(topActivity)) {
				PermissionHelper2.showPermissionTip(topActivity);
				return false;
			}
			Intent chooserIntent = Intent.createChooser(fileChooserParams.createIntent(), "Image Chooser");
			if (startChooserActivity(chooserIntent, true)) {
				uploadMessageLollipop = filePathCallback;
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}

	}

	private boolean startChooserActivity(Intent chooserIntent, boolean isForL) {
		boolean canStart = false;
		try {
			Activity topActivity = (Activity) getContext();
			topActivity.startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE);
			// A new FileChooserHandler is registered for each launch; isForL tells it which
			// callback field to answer.
			ActivityTracker.getInstance().addActivityResultListener(new FileChooserHandler(this, isForL));
			canStart = true;
		} catch (Throwable e) {
			Logger.error(e, TAG, "startChosserActivity", chooserIntent);
			canStart = false;
		}
		return canStart;
	}

	/**
	 * <li>权限检查
	 */
	public static void showAlbumPermissionDialog(Context activity) {
		// The message appears only when the background-start permission is missing and the
		// platform restricts background starts. FileChooserHandler calls this when no file came
		// back.
		if (!PermissionUtil.hasBackgroundStartPermission(activity)) {
			if (PermissionUtil.isBackgroundStartRestricted()) {
				MessageDialog.show(activity, "无法跳转到相册? 请到应用详情页面设置'后台弹出界面'权限", Toast.LENGTH_LONG);
			}
		}
	}

	/**
	 * 调用其他app打开连接
	 */
	public static boolean openInExternalApp(Context activity, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);

		Uri data = Uri.parse(url);
		intent.setData(data);
		// Returns false when no installed app can view the URL; true means a chooser was shown.
		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			String title = "Select Application";
			Intent chooser = Intent.createChooser(intent, title);
			if (chooser != null) {
				activity.startActivity(chooser);
				return true;
			}
		}
		return false;
	}

}
