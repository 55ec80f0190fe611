/*
 * Runnable that reports an init failure by passing its stored message to
 * SuperSdk.initListener.onFail; initListener must be set first.
 */
package cn.mibetia.supersdk.core;

class InitFailTask implements Runnable {

    final SuperSdk outer;
    final String message;

    InitFailTask(SuperSdk outer, String message) {

        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {

        outer.initListener.onFail(message);
    }
}
