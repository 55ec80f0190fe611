/*
 * Reads the IMEI, the hardware serial and the Android ID. A null value becomes "", and so does a
 * thrown exception for the IMEI and the serial, so callers only need to test for empty. Without
 * READ_PHONE_STATE, getImei returns "" before touching TelephonyManager.
 */
package com.ixdevel.mwsdk.utils;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The device's own ids; an id the device does not give (no permission, none there) is "".
 */
public class DeviceIds {

    public static String getImei(Context context) {
        if (!PermissionUtils.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // From API 26 the IMEI comes from getImei; older releases use getDeviceId.
            String imei = Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSerialNumber(Context context) {
        try {
            // From API 26 the serial comes from Build.getSerial, which can throw a
            // SecurityException; the catch turns that into "".
            String serial = Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
            return serial == null ? "" : serial;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
