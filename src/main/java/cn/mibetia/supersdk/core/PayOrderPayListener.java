/*
 * SuperPayListener whose onComplete, onFail and onCancel go to native handlers 781, 782 and 780.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.open.SuperPayListener;

import com.bangcle.andJni.JniLib1583810379;

/**
 * It holds the PayOrderCallback of the order it belongs to, not a SuperSdk directly.
 */
class PayOrderPayListener implements SuperPayListener {

    final PayOrderCallback callback;

    PayOrderPayListener(PayOrderCallback callback) {

        this.callback = callback;
    }

    @Override
    public void onComplete() {

        JniLib1583810379.cV(new Object[]{this, Integer.valueOf(781)});
    }

    @Override
    public void onFail(String message) {

        // Only onFail carries data, the message, which is passed as given.
        JniLib1583810379.cV(new Object[]{this, message, Integer.valueOf(782)});
    }

    @Override
    public void onCancel() {

        JniLib1583810379.cV(new Object[]{this, Integer.valueOf(780)});
    }
}
