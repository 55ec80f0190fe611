/*
 * Receives the result of a union login: onSuccess passes the UserData to native handler 812 and
 * onError passes the code and message to 813.
 */
package cn.mibetia.supersdk.core;

import android.app.Activity;

import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.callback.ResultCallback;
import cn.mibetia.supersdk.channel.open.SuperUnionLoginListener;

import com.bangcle.andJni.JniLib1583810379;

/**
 * Its listener and activity fields are read by UnionLoginSuccessTask and UnionLoginErrorTask
 * directly, and by UnionLoginFailTask through UnionFailDialogClickListener.
 */
class UnionLoginCallback implements ResultCallback<UserData> {

    final SuperSdk outer;
    final SuperUnionLoginListener listener;
    final Activity activity;

    UnionLoginCallback(SuperSdk outer, SuperUnionLoginListener listener, Activity activity) {

        this.outer = outer;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onSuccess(final UserData userData) {

        JniLib1583810379.cV(new Object[]{this, userData, Integer.valueOf(812)});
    }

    @Override
    public void onError(int code, final String message) {

        // code is boxed with Integer.valueOf because the argument array holds only objects.
        JniLib1583810379.cV(new Object[]{this, Integer.valueOf(code), message, Integer.valueOf(813)});
    }
}
