package com.weldeno.api;

import android.app.Activity;

import com.weldeno.core.ActivityTracker;
import com.weldeno.util.Logger;

final class WeldeNo$1 implements Runnable {
    final Activity activity;
    final ExitCallBack callBack;

    WeldeNo$1(Activity activity, ExitCallBack exitCallBack) {
        this.activity = activity;
        this.callBack = exitCallBack;
    }

    @Override
    public void run() {
        try {
            ActivityTracker.getInstance().handle(this.activity, this.callBack);
        } catch (Exception e) {
            Logger.error(e, new Object[]{"WeldeNo"});
        }
    }
}
