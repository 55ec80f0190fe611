/*
 * Stands in for a SuperLoginListener: each of its five callbacks forwards to native code with its
 * own index from 806 to 810, passing the SuperLogin or the message when the event carries one.
 */
package cn.mibetia.supersdk.core;

import android.app.Activity;

import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;

import com.bangcle.andJni.JniLib1583810379;

/**
 * It keeps the Activity and the listener it wraps as final fields, so both stay fixed for every
 * event this wrapper receives.
 */
class LoginListenerWrapper implements SuperLoginListener {

    final SuperSdk outer;
    final Activity activity;
    final SuperLoginListener listener;

    LoginListenerWrapper(SuperSdk outer, Activity activity, SuperLoginListener listener) {

        this.outer = outer;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onLoginCancel() {

        JniLib1583810379.cV(new Object[]{this, Integer.valueOf(806)});
    }

    @Override
    public void onLoginFail(String message) {

        JniLib1583810379.cV(new Object[]{this, message, Integer.valueOf(807)});
    }

    @Override
    public void onLoginSuccess(SuperLogin login) {

        // Login success and account-switch success both pass the SuperLogin on, to handlers 808
        // and 810.
        JniLib1583810379.cV(new Object[]{this, login, Integer.valueOf(808)});
    }

    /**
     * This event and onLoginCancel carry no data, so only this object and the index are passed.
     */
    @Override
    public void onNoticeGameToSwitchAccount() {

        JniLib1583810379.cV(new Object[]{this, Integer.valueOf(809)});
    }

    @Override
    public void onSwitchAccountSuccess(SuperLogin login) {

        JniLib1583810379.cV(new Object[]{this, login, Integer.valueOf(810)});
    }
}
