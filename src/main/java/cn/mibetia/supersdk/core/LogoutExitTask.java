/*
 * Runnable that calls onGameExit on the SuperLogoutListener it holds; a null listener makes run()
 * throw NullPointerException.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.open.SuperLogoutListener;

class LogoutExitTask implements Runnable {

    final SuperSdk outer;
    final SuperLogoutListener listener;

    LogoutExitTask(SuperSdk outer, SuperLogoutListener listener) {

        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void run() {

        listener.onGameExit();
    }
}
