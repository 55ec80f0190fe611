package cn.mibetia.supersdk.util;

import android.content.Context;

/**
 * Keeps the application context for code that has none at hand.
 */
public final class AppContext {

    /**
     * One per process; a later init replaces it.
     */
    private static Context context;

    private AppContext() {
    }

    /**
     * Keeps the application context of the given one, so no Activity is held.
     */
    public static void init(Context ctx) {
        // Throws NullPointerException on a null ctx.
        context = ctx.getApplicationContext();
    }

    /**
     * Returns the kept context, or null before init.
     */
    public static Context getContext() {
        return context;
    }
}
