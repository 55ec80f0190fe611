package cn.mibetia.supersdk.core;

import android.app.Activity;

import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.callback.ResultCallback;

import com.bangcle.andJni.JniLib1583810379;

/**
 * Result callback for init data fetched for the given activity.
 */
class InitDataCallback implements ResultCallback<InitData> {

    final SuperSdk outer;
    final Activity activity;

    InitDataCallback(SuperSdk outer, Activity activity) {

        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void onSuccess(final InitData data) {

        JniLib1583810379.cV(new Object[]{this, data, Integer.valueOf(798)});
    }

    @Override
    public void onError(int code, final String message) {

        JniLib1583810379.cV(new Object[]{this, Integer.valueOf(code), message, Integer.valueOf(799)});
    }
}
