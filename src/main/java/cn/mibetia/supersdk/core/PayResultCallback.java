/*
 * Adapts a ResultCallback<PayResult> onto a raw Callback. onSuccess runs through handlePayResult
 * and onError goes to the native library, each with this listener first. PayResultSuccessRunnable
 * and PayResultErrorRunnable read the wrapped Callback through the callback field and call its
 * onSuccess or onFail.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.callback.ResultCallback;
import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.open.Callback;

import com.bangcle.andJni.JniLib1583810379;

final class PayResultCallback implements ResultCallback<PayResult> {
    final Callback callback;

    PayResultCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(final PayResult payResult) {
        handlePayResult(payResult);
    }

    public void handlePayResult(final PayResult payResult) {
        JniLib1583810379.cV(new Object[]{this, payResult, 983});
    }

    @Override
    public void onError(final int errorCode, final String errorMessage) {
        JniLib1583810379.cV(new Object[]{this, errorCode, errorMessage, 984});
    }
}
