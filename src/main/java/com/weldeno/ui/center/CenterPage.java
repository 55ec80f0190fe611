/*
 * Opens the user-center web page from the SDK server in a WebDialog. An interceptor watches the
 * page's links, and only the switch-account link is taken over: it closes the dialog and runs the
 * game's switch callback.
 */
package com.weldeno.ui.center;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.weldeno.core.SdkConfig;
import com.weldeno.http.HttpClient;
import com.weldeno.http.HttpRequest;
import com.weldeno.module.web.WebDialog;
import com.weldeno.module.web.WebDialogManager;
import com.weldeno.webview.UrlInterceptor;

/**
 * <li>用户中心：服务器地址上的center页面，切换账号链接在开启切换时执行游戏的回调
 */
public class CenterPage {
	static final String PATH = "center";
	static final String SWITCH_PATH = "/center/switchAccount";
	/**
	 * Created eagerly; every caller shares this one instance.
	 */
	private static final CenterPage INSTANCE = new CenterPage();

	public static CenterPage getInstance() {
		return INSTANCE;
	}

	public void open(Activity activity) {
		final WebDialog dialog = WebDialogManager.getInstance().createForUrl(activity, HttpClient.buildUrl(PATH));
		dialog.setUrlInterceptor(new UrlInterceptor() {
			@Override
			public boolean isWebViewBusy() {
				// The page is never reported busy, so the back key is always handled.
				return false;
			}

			@Override
			public boolean onUrlLoading(WebView webView, String url) {
				if (!SWITCH_PATH.equals(Uri.parse(url).getPath())) {
					return false;
				}
				SdkConfig config = SdkConfig.getInstance();
				if (config.isSwitchEnabled() && config.getSwitchCallback() != null) {
					dialog.close();
					config.getSwitchCallback().run();
				}
				// The switch link is always consumed, so the page never loads it, even when
				// switching is disabled and nothing happens.
				return true;
			}

			@Override
			public void onDismiss() {
			}

			@Override
			public HttpRequest buildRealNameRequest() {
				// Null makes the page load its own address.
				return null;
			}
		});
		dialog.show();
	}
}
