/*
 * Runnable that delivers the stored SuperLogin to onLoginSuccess on SuperSdk.loginListener, which
 * must be set first.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.open.SuperLogin;

class LoginSuccessTask implements Runnable {

    final SuperSdk outer;
    final SuperLogin login;

    LoginSuccessTask(SuperSdk outer, SuperLogin login) {

        this.outer = outer;
        this.login = login;
    }

    @Override
    public void run() {

        outer.loginListener.onLoginSuccess(login);
    }
}
