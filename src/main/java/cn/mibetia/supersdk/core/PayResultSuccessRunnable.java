/*
 * Defers a success delivery: run passes the stored PayResult to the PayResultCallback's wrapped
 * Callback via onSuccess.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.channel.open.PayResult;

class PayResultSuccessRunnable implements Runnable {
    final PayResultCallback outer;
    final PayResult result;

    PayResultSuccessRunnable(PayResultCallback outer, PayResult result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        this.outer.callback.onSuccess(result);
    }
}
