/*
 * Runnable that passes its stored SuperLogin to onSwitchAccountSuccess on SuperSdk.loginListener,
 * which must be set first.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.open.SuperLogin;

class SwitchSuccessTask implements Runnable {

    final SuperSdk outer;
    final SuperLogin login;

    SwitchSuccessTask(SuperSdk outer, SuperLogin login) {

        this.outer = outer;
        this.login = login;
    }

    @Override
    public void run() {

        outer.loginListener.onSwitchAccountSuccess(login);
    }
}
