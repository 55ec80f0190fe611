/*
 * SuperInitListener whose onFail and onSuccess go to native handlers 800 and 801, the failure
 * message passed along as given.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.open.SuperInitListener;

import com.bangcle.andJni.JniLib1583810379;

/**
 * It holds only the SuperSdk, not the game's own listener.
 */
class InitListenerWrapper implements SuperInitListener {

    final SuperSdk outer;

    InitListenerWrapper(SuperSdk outer) {

        this.outer = outer;
    }

    @Override
    public void onFail(String message) {

        JniLib1583810379.cV(new Object[]{this, message, Integer.valueOf(800)});
    }

    @Override
    public void onSuccess() {

        JniLib1583810379.cV(new Object[]{this, Integer.valueOf(801)});
    }
}
