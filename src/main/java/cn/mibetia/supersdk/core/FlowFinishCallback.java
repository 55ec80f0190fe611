/*
 * Callback with no result value that passes itself to native handler 804, carrying a boolean flag
 * and an Activity fixed at construction.
 */
package cn.mibetia.supersdk.core;

import android.app.Activity;

import cn.mibetia.supersdk.open.SimpleCallback;

import com.bangcle.andJni.JniLib1583810379;

class FlowFinishCallback implements SimpleCallback<Void> {

    final SuperSdk outer;
    /**
     * Stored as a primitive boolean, so it can never be null.
     */
    final boolean flag;
    final Activity activity;

    FlowFinishCallback(SuperSdk outer, boolean flag, Activity activity) {

        this.outer = outer;
        this.flag = flag;
        this.activity = activity;
    }

    @Override
    public void callback(Void ignored) {

        JniLib1583810379.cV(new Object[]{this, ignored, Integer.valueOf(804)});
    }
}
