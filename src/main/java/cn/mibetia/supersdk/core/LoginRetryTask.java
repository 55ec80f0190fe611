/*
 * Runnable that restarts login by calling SuperSdk.beginLoginFor with the stored activity and
 * listener, which runs the private beginLogin.
 */
package cn.mibetia.supersdk.core;

import android.app.Activity;

import cn.mibetia.supersdk.open.SuperLoginListener;

class LoginRetryTask implements Runnable {

    final SuperSdk outer;
    final Activity activity;
    final SuperLoginListener listener;

    LoginRetryTask(SuperSdk outer, Activity activity, SuperLoginListener listener) {

        this.outer = outer;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {

        // Goes through the static bridge because beginLogin is private to SuperSdk.
        SuperSdk.beginLoginFor(outer, activity, listener);
    }
}
