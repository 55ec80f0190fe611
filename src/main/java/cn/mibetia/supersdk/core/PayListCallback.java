/*
 * Wraps a raw ResultCallback and a Context for a PayListData request. onSuccess goes through
 * handlePayList, and both outcomes are passed to the native library with this listener first.
 * PayListSuccessRunnable and PayListErrorRunnable read the callback and context fields directly,
 * so these must stay package-visible.
 */
package cn.mibetia.supersdk.core;

import android.content.Context;

import cn.mibetia.supersdk.bean.PayListData;
import cn.mibetia.supersdk.callback.ResultCallback;

import com.bangcle.andJni.JniLib1583810379;

final class PayListCallback implements ResultCallback<PayListData> {
    final ResultCallback callback;
    final Context context;

    PayListCallback(ResultCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(final PayListData payListData) {
        handlePayList(payListData);
    }

    public void handlePayList(final PayListData payListData) {
        JniLib1583810379.cV(new Object[]{this, payListData, 953});
    }

    @Override
    public void onError(final int errorCode, final String errorMessage) {
        JniLib1583810379.cV(new Object[]{this, errorCode, errorMessage, 954});
    }
}
