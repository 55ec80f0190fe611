/*
 * Runnable that passes its stored message to onFail on the SuperPayListener it holds.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.open.SuperPayListener;

class PayFailTask implements Runnable {

    final SuperSdk outer;
    final SuperPayListener listener;
    final String message;

    PayFailTask(SuperSdk outer, SuperPayListener listener, String message) {

        this.outer = outer;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {

        // The message goes through unchanged; a null message reaches the listener as null.
        listener.onFail(message);
    }
}
