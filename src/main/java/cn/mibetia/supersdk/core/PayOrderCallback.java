/*
 * Receives the result of creating a pay order: onSuccess passes the PayOrder to native handler
 * 784, onError passes the code and message to 785.
 */
package cn.mibetia.supersdk.core;

import android.app.Activity;

import cn.mibetia.supersdk.bean.PayOrder;
import cn.mibetia.supersdk.callback.ResultCallback;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperPayListener;

import com.bangcle.andJni.JniLib1583810379;

/**
 * It keeps the PayInfo, Activity and SuperPayListener of the payment; PayOrderPayListener and
 * PayFailDialogClickListener each hold a reference to this object.
 */
class PayOrderCallback implements ResultCallback<PayOrder> {

    final SuperSdk outer;
    final PayInfo info;
    final Activity activity;
    final SuperPayListener listener;

    PayOrderCallback(SuperSdk outer, PayInfo info, Activity activity, SuperPayListener listener) {

        this.outer = outer;
        this.info = info;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSuccess(final PayOrder order) {

        JniLib1583810379.cV(new Object[]{this, order, Integer.valueOf(784)});
    }

    @Override
    public void onError(int code, final String message) {

        // code is boxed with Integer.valueOf because the argument array holds only objects.
        JniLib1583810379.cV(new Object[]{this, Integer.valueOf(code), message, Integer.valueOf(785)});
    }
}
