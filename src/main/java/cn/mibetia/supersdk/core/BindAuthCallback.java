/*
 * Receives an AuthData result and passes it, together with this object and index 797, to native
 * code.
 */
package cn.mibetia.supersdk.core;

import android.app.Activity;

import cn.mibetia.supersdk.bean.AuthData;
import cn.mibetia.supersdk.open.SimpleCallback;

import com.bangcle.andJni.JniLib1583810379;

/**
 * The Activity and SuperSdk are stored as final fields beside the result, so they are the same for
 * every call to callback.
 */
class BindAuthCallback implements SimpleCallback<AuthData> {

    final SuperSdk outer;
    final Activity activity;

    BindAuthCallback(SuperSdk outer, Activity activity) {

        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void callback(AuthData authData) {

        JniLib1583810379.cV(new Object[]{this, authData, Integer.valueOf(797)});
    }
}
