/*
 * Runnable that, when run, tells the SuperRoleBindListener it was built with that binding was
 * cancelled, by calling bindCancel.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.open.SuperRoleBindListener;

/**
 * A null listener makes run() throw NullPointerException.
 */
class BindCancelTask implements Runnable {

    final SuperSdk outer;
    final SuperRoleBindListener listener;

    BindCancelTask(SuperSdk outer, SuperRoleBindListener listener) {

        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void run() {

        listener.bindCancel();
    }
}
