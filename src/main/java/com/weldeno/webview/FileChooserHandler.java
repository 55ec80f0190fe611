/*
 * Receives the result of the file chooser that SdkWebView launches and hands the picked file back
 * to the page through the upload callback that launch stored. The lollipop flag, set at launch,
 * decides whether the array callback or the single-Uri callback is answered.
 */
package com.weldeno.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebChromeClient;

import com.weldeno.core.ActivityResultListener;
import com.weldeno.util.Logger;

class FileChooserHandler implements ActivityResultListener {
	final SdkWebView webView;
	boolean lollipop;

	public FileChooserHandler(SdkWebView webview, boolean lollipop) {
		this.webView = webview;
		this.lollipop = lollipop;
	}

	@Override
	public boolean onActivityResult(Activity activity, Intent data, int requestCode, int resultCode) {
		if (requestCode == SdkWebView.FILE_CHOOSER_REQUEST_CODE) {
			if (lollipop) {
				if (webView.uploadMessageLollipop != null) {
					Uri[] uri = null;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						// parseResult gives null when the user cancels or no data came back, and
						// that case also shows the permission hint below.
						uri = WebChromeClient.FileChooserParams.parseResult(resultCode, data);

					}
					if (uri == null) {
						SdkWebView.showAlbumPermissionDialog(activity);
					} else {
						Logger.debug("CHWebView", "activityResult uploadMessageAboveL", uri[0]);
					}
					webView.uploadMessageLollipop.onReceiveValue(uri);
					// Clearing the callback after one delivery keeps a later result from going to
					// a request that has already been answered.
					webView.uploadMessageLollipop = null;
				}
			} else {
				if (webView.uploadMessage != null) {
					Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
					if (result == null) {
						SdkWebView.showAlbumPermissionDialog(activity);
					} else {
						Logger.debug("CHWebView", "activityResult uploadMessageAboveL", result);
					}
					webView.uploadMessage.onReceiveValue(result);
					webView.uploadMessage = null;
				}
			}
			// Every result with the chooser request code is claimed, even when no callback is
			// pending.
			return true;
		} else {
			return false;
		}
	}

}
