/*
 * Runnable that calls onSuccess on SuperSdk.initListener, which must be non-null when run.
 */
package cn.mibetia.supersdk.core;

class InitSuccessTask implements Runnable {

    final SuperSdk outer;

    InitSuccessTask(SuperSdk outer) {

        this.outer = outer;
    }

    @Override
    public void run() {

        outer.initListener.onSuccess();
    }
}
