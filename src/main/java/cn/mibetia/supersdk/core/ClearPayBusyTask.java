/*
 * Runnable that resets SuperSdk.payBusy to false when set; running it again changes nothing.
 */
package cn.mibetia.supersdk.core;

class ClearPayBusyTask implements Runnable {

    final SuperSdk outer;

    ClearPayBusyTask(SuperSdk outer) {

        this.outer = outer;
    }

    @Override
    public void run() {

        if (outer.payBusy) {

            outer.payBusy = false;
        }
    }
}
