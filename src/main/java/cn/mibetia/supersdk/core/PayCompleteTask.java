/*
 * Runnable that calls onComplete on the SuperPayListener it holds; the listener must be non-null.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.open.SuperPayListener;

class PayCompleteTask implements Runnable {

    final SuperSdk outer;
    final SuperPayListener listener;

    PayCompleteTask(SuperSdk outer, SuperPayListener listener) {

        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void run() {

        listener.onComplete();
    }
}
