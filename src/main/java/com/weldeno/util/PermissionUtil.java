/*
 * Checks whether the app may show screens while it is in the background. Devices whose
 * manufacturer is not xiaomi always pass without a check.
 */
package com.weldeno.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.weldeno.webview.ReflectUtil;

/**
 * <li>后台弹出界面权限（小米手机的OP_BACKGROUND_START_ACTIVITY）
 */
public class PermissionUtil {
	private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

	/**
	 * 该手机是否限制后台弹出界面
	 */
	public static boolean isBackgroundStartRestricted() {
		// The match ignores case, so "Xiaomi" and "XIAOMI" both count.
		return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static boolean hasBackgroundStartPermission(Context context) {
		if (!isBackgroundStartRestricted()) {
			return true;
		}
		// Calls AppOpsManager.checkOpNoThrow(op, uid, package) through reflection, for this app's
		// uid and package.
		Object mode = ReflectUtil.invoke(AppOpsManager.class.getName(), "checkOpNoThrow", context.getSystemService(Context.APP_OPS_SERVICE),
				new Class<?>[] { int.class, int.class, String.class }, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.getPackageName());
		// A null result counts as allowed. Otherwise only MODE_ALLOWED passes, so MODE_IGNORED or
		// MODE_ERRORED gives false.
		return mode == null || (Integer) mode == AppOpsManager.MODE_ALLOWED;
	}
}
