/*
 * Runnable that calls onNoticeGameToSwitchAccount on SuperSdk.loginListener, which must be
 * non-null.
 */
package cn.mibetia.supersdk.core;

class SwitchNoticeTask implements Runnable {

    final SuperSdk outer;

    SwitchNoticeTask(SuperSdk outer) {

        this.outer = outer;
    }

    @Override
    public void run() {

        outer.loginListener.onNoticeGameToSwitchAccount();
    }
}
