/*
 * Reports whether a permission is granted; below API 23 it returns true without asking, as
 * permissions were granted at install then.
 */
package com.ixdevel.mwsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtils {

    public static boolean checkPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
