/*
 * Receives the outcome of a request typed CollectResult and hands it to native code: success goes
 * to handler 786 with the result, errors to handler 787 with the code and message.
 */
package cn.mibetia.supersdk.core;

import android.app.Activity;

import cn.mibetia.supersdk.bean.CollectResult;
import cn.mibetia.supersdk.callback.ResultCallback;
import cn.mibetia.supersdk.open.CollectInfo;

import com.bangcle.andJni.JniLib1583810379;

/**
 * It keeps the CollectInfo and Activity the request was made with, fixed for the life of the
 * object.
 */
class CollectResultCallback implements ResultCallback<CollectResult> {

    final SuperSdk outer;
    final CollectInfo info;
    final Activity activity;

    CollectResultCallback(SuperSdk outer, CollectInfo info, Activity activity) {

        this.outer = outer;
        this.info = info;
        this.activity = activity;
    }

    @Override
    public void onSuccess(final CollectResult result) {

        JniLib1583810379.cV(new Object[]{this, result, Integer.valueOf(786)});
    }

    @Override
    public void onError(int code, final String message) {

        // code is boxed with Integer.valueOf because the argument array holds only objects.
        JniLib1583810379.cV(new Object[]{this, Integer.valueOf(code), message, Integer.valueOf(787)});
    }
}
