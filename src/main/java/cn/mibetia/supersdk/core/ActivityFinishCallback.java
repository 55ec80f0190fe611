/*
 * Callback with no result value that hands itself and its Void argument to native handler 805,
 * keeping the SuperSdk and Activity it was built with as final fields.
 */
package cn.mibetia.supersdk.core;

import android.app.Activity;

import cn.mibetia.supersdk.open.SimpleCallback;

import com.bangcle.andJni.JniLib1583810379;

/**
 * The Void type parameter means callback is always called with null or nothing useful, so the call
 * carries no data beyond this object.
 */
class ActivityFinishCallback implements SimpleCallback<Void> {

    final SuperSdk outer;
    final Activity activity;

    ActivityFinishCallback(SuperSdk outer, Activity activity) {

        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void callback(Void ignored) {

        JniLib1583810379.cV(new Object[]{this, ignored, Integer.valueOf(805)});
    }
}
