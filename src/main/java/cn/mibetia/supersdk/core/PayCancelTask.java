/*
 * Runnable that calls onCancel on the SuperPayListener it holds; the listener must be non-null.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.open.SuperPayListener;

class PayCancelTask implements Runnable {

    final SuperSdk outer;
    final SuperPayListener listener;

    PayCancelTask(SuperSdk outer, SuperPayListener listener) {

        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void run() {

        listener.onCancel();
    }
}
