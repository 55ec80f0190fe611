/*
 * Runnable that resets SuperSdk.unionLoginBusy to false when set; running it again changes
 * nothing.
 */
package cn.mibetia.supersdk.core;

class ClearUnionLoginBusyTask implements Runnable {

    final SuperSdk outer;

    ClearUnionLoginBusyTask(SuperSdk outer) {

        this.outer = outer;
    }

    @Override
    public void run() {

        if (outer.unionLoginBusy) {

            outer.unionLoginBusy = false;
        }
    }
}
