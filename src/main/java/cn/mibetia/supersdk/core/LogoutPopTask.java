/*
 * Runnable that calls onGamePopExitDialog on the SuperLogoutListener it holds; a null listener
 * makes run() throw.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.open.SuperLogoutListener;

class LogoutPopTask implements Runnable {

    final SuperSdk outer;
    final SuperLogoutListener listener;

    LogoutPopTask(SuperSdk outer, SuperLogoutListener listener) {

        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void run() {

        listener.onGamePopExitDialog();
    }
}
