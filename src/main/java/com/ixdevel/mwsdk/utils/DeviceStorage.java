/*
 * Device numbers are keyed by app id in two places: the "ch_device" preferences under device_no_
 * plus the id, and a backup file named dn_ plus the id. Both reads return null when nothing is
 * stored. saveDeviceNo writes both copies, while the two reads are separate calls, so the caller
 * decides when to fall back to the backup.
 */
package com.ixdevel.mwsdk.utils;

import android.content.Context;
import android.os.Environment;

import com.weldeno.util.PermissionChecker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the device number per app id: the main copy in the app's preferences, a backup in a file
 * on external storage (when the app may write there) that outlives the app's data.
 */
public class DeviceStorage {
    private static final String PREFS = "ch_device";

    public static String readDeviceNo(Context context, int appId) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("device_no_" + appId, null);
    }

    public static String readBackupDeviceNo(Context context, int appId) {
        File file = backupFile(context, appId);
        if (file == null || !file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // Reads the file in one call and trims whitespace; an empty file or an I/O error gives
            // null.
            byte[] data = new byte[(int) file.length()];
            int n = in.read(data);
            return n <= 0 ? null : new String(data, 0, n, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveDeviceNo(Context context, String deviceNo, int appId) {
        // commit writes synchronously, so the main copy is stored before the backup is attempted.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("device_no_" + appId, deviceNo).commit();
        File file = backupFile(context, appId);
        if (file == null) {
            return;
        }
        // Creates the hidden parent directory on first save; its result is not checked, and a
        // failed open lands in the catch below.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(deviceNo.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // the main copy is kept
        }
    }

    private static File backupFile(Context context, int appId) {
        // Returns null when storage permission or a writable card is missing, which skips both the
        // backup read and the backup write.
        if (!PermissionChecker.hasStoragePermission(context) || !PermissionChecker.isSdCardWritable()) {
            return null;
        }
        return new File(Environment.getExternalStorageDirectory(), ".com.weldeno.db/dn_" + appId);
    }
}
