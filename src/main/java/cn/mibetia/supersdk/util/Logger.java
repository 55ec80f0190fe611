package cn.mibetia.supersdk.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log; every tag carries the SDK's prefix.
 */
public final class Logger {

    /**
     * A shared prefix lets all SDK logs be filtered by one tag start.
     */
    private static final String TAG_PREFIX = "SuperSDK_";

    private Logger() {
    }

    /**
     * Builds a log tag for the named part of the SDK, for example "SuperSDK_Core".
     */
    public static String makeLogTag(String name) {
        return TAG_PREFIX + name;
    }

    /**
     * Passed straight to Log, with no level check here.
     */
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
