/*
 * Wraps a raw ResultCallback and a Context for a PayOrder request. onSuccess funnels into
 * handleOrder, and both outcomes reach the native library with this listener first.
 * OrderSuccessRunnable and OrderErrorRunnable read the callback and context fields directly, so
 * these must stay package-visible.
 */
package cn.mibetia.supersdk.core;

import android.content.Context;

import cn.mibetia.supersdk.bean.PayOrder;
import cn.mibetia.supersdk.callback.ResultCallback;

import com.bangcle.andJni.JniLib1583810379;

final class OrderCallback implements ResultCallback<PayOrder> {
    final ResultCallback callback;
    final Context context;

    OrderCallback(ResultCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(final PayOrder order) {
        handleOrder(order);
    }

    public void handleOrder(final PayOrder order) {
        JniLib1583810379.cV(new Object[]{this, order, 955});
    }

    @Override
    public void onError(final int errorCode, final String errorMessage) {
        JniLib1583810379.cV(new Object[]{this, errorCode, errorMessage, 956});
    }
}
