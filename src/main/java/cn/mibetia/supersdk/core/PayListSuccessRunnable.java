/*
 * Defers a success delivery: run hands the stored PayListData to the PayListCallback's wrapped
 * callback.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.bean.PayListData;

class PayListSuccessRunnable implements Runnable {
    final PayListCallback outer;
    final PayListData data;

    PayListSuccessRunnable(PayListCallback outer, PayListData data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public void run() {
        this.outer.callback.onSuccess(data);
    }
}
