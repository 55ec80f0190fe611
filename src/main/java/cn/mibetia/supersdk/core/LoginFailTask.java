/*
 * Runnable that passes its message to onLoginFail on the listener given to its constructor, not on
 * SuperSdk.loginListener as LoginCancelTask does.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.open.SuperLoginListener;

class LoginFailTask implements Runnable {

    final SuperSdk outer;
    final SuperLoginListener listener;
    final String message;

    LoginFailTask(SuperSdk outer, SuperLoginListener listener, String message) {

        this.outer = outer;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {

        listener.onLoginFail(message);
    }
}
