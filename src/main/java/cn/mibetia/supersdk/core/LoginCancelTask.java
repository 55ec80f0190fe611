/*
 * Runnable that calls onLoginCancel on SuperSdk.loginListener, which must be non-null.
 */
package cn.mibetia.supersdk.core;

class LoginCancelTask implements Runnable {

    final SuperSdk outer;

    LoginCancelTask(SuperSdk outer) {

        this.outer = outer;
    }

    @Override
    public void run() {

        outer.loginListener.onLoginCancel();
    }
}
