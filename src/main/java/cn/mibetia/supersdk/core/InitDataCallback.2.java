package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.callback.ResultCallback;

import com.bangcle.andJni.JniLib1583810379;

/**
 * Raw ResultCallback, so success values arrive as Object and are cast here.
 */
final class InitDataCallback implements ResultCallback {
    final ResultCallback callback;

    InitDataCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Throws ClassCastException if the result is not InitData; a null result passes the cast.
     */
    @Override
    public void onSuccess(final Object obj) {
        handleInitData((InitData) obj);
    }

    /**
     * Native handler, index 945, receives this instance and the init data.
     */
    public void handleInitData(final InitData initData) {
        JniLib1583810379.cV(new Object[]{this, initData, 945});
    }

    /**
     * Native error handler, index 946.
     */
    @Override
    public void onError(final int errorCode, final String errorMessage) {
        JniLib1583810379.cV(new Object[]{this, errorCode, errorMessage, 946});
    }
}
