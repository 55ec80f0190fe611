package com.weldeno.ui.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * A short message over the game, gone by itself after a while.
 */
public class MessageDialog {

    /**
     * Toast.makeText needs a thread with a looper, so call this from the main thread.
     */
    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /** @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1) */
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
