/*
 * Defers starting an activity: run calls startActivity on the stored Activity with the stored
 * Intent, requests no result, and throws ActivityNotFoundException if nothing matches.
 */
package cn.mibetia.supersdk.core;

import android.app.Activity;
import android.content.Intent;

final class StartActivityRunnable implements Runnable {
    final Activity activity;
    final Intent intent;

    StartActivityRunnable(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        activity.startActivity(intent);
    }
}
