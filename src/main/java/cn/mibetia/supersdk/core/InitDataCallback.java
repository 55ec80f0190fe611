package cn.mibetia.supersdk.core;

import android.app.Activity;

import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.callback.ResultCallback;

import com.bangcle.andJni.JniLib1583810379;

/**
 * Result callback for init data fetched for the given activity.
 *
 * Raw ResultCallback, so success values arrive as Object and are cast here.
 *
 * Made either for an activity (SuperSdk, Activity) or around a wrapped callback
 * (ResultCallback); the native handlers are chosen by which constructor made it.
 */
final class InitDataCallback implements ResultCallback {

    final SuperSdk outer;
    final Activity activity;
    final ResultCallback callback;

    InitDataCallback(SuperSdk outer, Activity activity) {

        this.outer = outer;
        this.activity = activity;
        this.callback = null;
    }

    InitDataCallback(ResultCallback callback) {
        this.outer = null;
        this.activity = null;
        this.callback = callback;
    }

    /**
     * Throws ClassCastException if the result is not InitData; a null result passes the cast.
     */
    @Override
    public void onSuccess(final Object obj) {
        if (callback == null) {
            onSuccess((InitData) obj);
            return;
        }
        handleInitData((InitData) obj);
    }

    public void onSuccess(final InitData data) {

        JniLib1583810379.cV(new Object[]{this, data, Integer.valueOf(798)});
    }

    /**
     * Native handler, index 945, receives this instance and the init data.
     */
    public void handleInitData(final InitData initData) {
        JniLib1583810379.cV(new Object[]{this, initData, 945});
    }

    /**
     * Native error handler, index 946.
     * Made for an activity, it uses index 799 instead.
     */
    @Override
    public void onError(final int errorCode, final String errorMessage) {
        if (callback != null) {
            JniLib1583810379.cV(new Object[]{this, errorCode, errorMessage, 946});
        } else {
            JniLib1583810379.cV(new Object[]{this, Integer.valueOf(errorCode), errorMessage, Integer.valueOf(799)});
        }
    }
}
