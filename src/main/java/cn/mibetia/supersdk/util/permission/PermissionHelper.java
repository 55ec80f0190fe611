/*
 * Checks storage access and reports true only when both read and write external storage are
 * granted. It tests with checkCallingOrSelfPermission, which also accepts a permission held by a
 * calling process.
 */
package cn.mibetia.supersdk.util.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Permission checks.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    /**
     * True when the app may both read and write external storage.
     */
    public static boolean hasStorageRWPermission(Context context) {
        // && short-circuits, so write is not checked when read is denied.
        return isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                && isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean isGranted(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
