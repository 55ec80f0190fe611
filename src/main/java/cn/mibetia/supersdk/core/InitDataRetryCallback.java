/*
 * Raw ResultCallback that expects an InitData. onSuccess casts its Object and hands it to
 * handleInitDataRetry, onError passes code and message on, and both reach the native library with
 * this listener first.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.callback.ResultCallback;

import com.bangcle.andJni.JniLib1583810379;

final class InitDataRetryCallback implements ResultCallback {
    final ResultCallback callback;

    InitDataRetryCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Object obj) {
        // The cast throws ClassCastException if the success value is not an InitData, while null
        // passes through.
        handleInitDataRetry((InitData) obj);
    }

    public void handleInitDataRetry(final InitData initData) {
        JniLib1583810379.cV(new Object[]{this, initData, 947});
    }

    @Override
    public void onError(final int errorCode, final String errorMessage) {
        JniLib1583810379.cV(new Object[]{this, errorCode, errorMessage, 948});
    }

}
