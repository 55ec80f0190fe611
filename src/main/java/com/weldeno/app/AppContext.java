package com.weldeno.app;

import android.content.Context;

/**
 * Holds the host application's context for the SDK's classes that have none of their own.
 */
public class AppContext {
    private static Context context;

    public static void init(Context ctx) {
        // Falls back to the given context when it has no application context.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context get() {
        return context;
    }
}
