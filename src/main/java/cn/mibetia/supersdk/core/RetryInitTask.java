/*
 * Runnable that reruns init by calling SuperSdk.startInitFor, which runs the private startInit
 * with the stored activity, InitInfo and listener.
 */
package cn.mibetia.supersdk.core;

import android.app.Activity;

import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.SuperInitListener;

class RetryInitTask implements Runnable {

    final SuperSdk outer;
    final Activity activity;
    final InitInfo info;
    final SuperInitListener listener;

    RetryInitTask(SuperSdk outer, Activity activity, InitInfo info, SuperInitListener listener) {

        this.outer = outer;
        this.activity = activity;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public void run() {

        // All four values were fixed when the task was built, so every run repeats init with the
        // same arguments.
        SuperSdk.startInitFor(outer, activity, info, listener);
    }
}
