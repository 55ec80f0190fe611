/*
 * Runnable that resets SuperSdk.loginBusy to false when set; a second run changes nothing.
 */
package cn.mibetia.supersdk.core;

class ClearLoginBusyTask implements Runnable {

    final SuperSdk outer;

    ClearLoginBusyTask(SuperSdk outer) {

        this.outer = outer;
    }

    @Override
    public void run() {

        if (outer.loginBusy) {

            outer.loginBusy = false;
        }
    }
}
