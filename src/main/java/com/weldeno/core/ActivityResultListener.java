package com.weldeno.core;

import android.app.Activity;
import android.content.Intent;

/**
 * Hears the activity results the game hands on; returns true when it handled the result.
 */
public interface ActivityResultListener {
    /**
     * Returning true removes this listener from ActivityTracker; return false to keep hearing
     * later results.
     */
    boolean onActivityResult(Activity activity, Intent data, int requestCode, int resultCode);
}
