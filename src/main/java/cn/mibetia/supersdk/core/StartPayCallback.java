/*
 * Wraps a raw ResultCallback for a PayOrder produced when a payment starts. onSuccess routes
 * through handleOrder, and both it and onError pass this listener first to the native library,
 * which reaches the wrapped callback through its field.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.bean.PayOrder;
import cn.mibetia.supersdk.callback.ResultCallback;

import com.bangcle.andJni.JniLib1583810379;

final class StartPayCallback implements ResultCallback<PayOrder> {
    final ResultCallback callback;

    StartPayCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(final PayOrder order) {
        handleOrder(order);
    }

    public void handleOrder(final PayOrder order) {
        JniLib1583810379.cV(new Object[]{this, order, 981});
    }

    @Override
    public void onError(final int errorCode, final String errorMessage) {
        JniLib1583810379.cV(new Object[]{this, errorCode, errorMessage, 982});
    }
}
