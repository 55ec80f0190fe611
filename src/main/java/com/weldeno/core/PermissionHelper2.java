/*
 * Tells the user, in a MessageDialog, that storage permission is needed before choosing a file.
 */
package com.weldeno.core;

import android.app.Activity;

import com.weldeno.ui.widget.MessageDialog;

/**
 * <li>缺少权限时的提示
 */
public class PermissionHelper2 {

	/**
	 * 选择文件需要存储权限
	 */
	public static void showPermissionTip(Activity activity) {
		MessageDialog.show(activity, "请到应用详情页面开启存储权限后再选择文件");
	}
}
