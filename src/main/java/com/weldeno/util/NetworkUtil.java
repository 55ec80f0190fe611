/*
 * Reports whether the active network is connected and what type it is. Both questions are answered
 * from the one NetworkInfo that getActiveInfo returns.
 */
package com.weldeno.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isAvailable(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // A network that exists but is not connected counts as unavailable.
        return info != null && info.isConnected();
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        String name = info.getTypeName();
        // Wi-Fi gives "wifi". Any other type gives its lowercased name, for example "MOBILE"
        // becomes "mobile", and "unknown" is used when there is no name.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : name == null ? "unknown" : name.toLowerCase();
    }

    /**
     * Returns null for a null context or a missing ConnectivityManager, which the callers read as
     * no network.
     */
    private static NetworkInfo getActiveInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
