/*
 * Defers a success delivery: run passes the stored PayOrder to the OrderCallback's wrapped
 * callback.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.bean.PayOrder;

class OrderSuccessRunnable implements Runnable {
    final OrderCallback outer;
    final PayOrder order;

    OrderSuccessRunnable(OrderCallback outer, PayOrder order) {
        this.outer = outer;
        this.order = order;
    }

    @Override
    public void run() {
        this.outer.callback.onSuccess(order);
    }
}
