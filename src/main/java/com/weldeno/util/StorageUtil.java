/*
 * Reports the free bytes that the app can use on external storage and on the data partition.
 */
package com.weldeno.util;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtil {

    public static long getSdFreeSize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Storage that is not mounted counts as having 0 free bytes.
            return 0;
        }
        return freeBytes(Environment.getExternalStorageDirectory().getPath());
    }

    public static long getRomFreeSize() {
        return freeBytes(Environment.getDataDirectory().getPath());
    }

    private static long freeBytes(String path) {
        try {
            StatFs stat = new StatFs(path);
            // getAvailableBytes counts only the space open to apps, not space reserved for the
            // system.
            return stat.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            // A path that StatFs rejects is reported as 0.
            return 0;
        }
    }
}
