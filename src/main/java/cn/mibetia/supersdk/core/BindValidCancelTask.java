/*
 * Runnable that, when run, calls cancle on the SuperCheckBindValidListener it holds.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.open.SuperCheckBindValidListener;

/**
 * The listener is fixed at construction; a null one makes run() throw NullPointerException.
 */
class BindValidCancelTask implements Runnable {

    final SuperSdk outer;
    final SuperCheckBindValidListener listener;

    BindValidCancelTask(SuperSdk outer, SuperCheckBindValidListener listener) {

        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void run() {

        listener.cancle();
    }
}
