/*
 * Checks the SMS and storage permissions through PermissionUtils, and whether external storage is
 * mounted.
 */
package com.weldeno.util;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import com.ixdevel.mwsdk.utils.PermissionUtils;

public class PermissionChecker {

    public static boolean hasSmsPermission(Context context) {
        return granted(context, Manifest.permission.SEND_SMS);
    }

    public static boolean hasStoragePermission(Context context) {
        return granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean isSdCardWritable() {
        // Only a read-write mount counts; MEDIA_MOUNTED_READ_ONLY returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static boolean granted(Context context, String permission) {
        return PermissionUtils.checkPermission(context, permission);
    }
}
