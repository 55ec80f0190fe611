/*
 * Writes every SDK log line to logcat under the single tag "WeldeNo". The level methods only
 * choose the log priority, and all of them build the message with join.
 */
package com.weldeno.util;

import android.util.Log;

/**
 * The SDK's log: every message goes to logcat under one tag, its parts joined by spaces.
 */
public class Logger {
    private static final String TAG = "WeldeNo";

    public static void debug(Object... parts) {
        Log.d(TAG, join(parts));
    }

    public static void info(Object... parts) {
        Log.i(TAG, join(parts));
    }

    public static void warn(Object... parts) {
        Log.w(TAG, join(parts));
    }

    public static void error(Object... parts) {
        Log.e(TAG, join(parts));
    }

    public static void exception(Throwable e, Object... parts) {
        // The throwable goes to Log.e as its own argument, so logcat prints its stack trace after
        // the message.
        Log.e(TAG, join(parts), e);
    }

    /**
     * Joins the parts with single spaces. For example, ("save", 3) gives "save 3". A null part
     * prints "null", and a null array gives "".
     */
    private static String join(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                // Nested arrays are flattened in place, so a String[] part prints its elements
                // separated by spaces.
                if (part instanceof Object[]) {
                    sb.append(join((Object[]) part));
                } else if (part instanceof Throwable) {
                    // A Throwable among the parts adds its full stack trace text.
                    sb.append(Log.getStackTraceString((Throwable) part));
                } else {
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }
}
