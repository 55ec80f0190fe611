/*
 * Runnable that passes its stored SuperLogin to onSuccess on the listener held by its
 * UnionLoginCallback.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.open.SuperLogin;

class UnionLoginSuccessTask implements Runnable {

    final UnionLoginCallback unionCallback;
    final SuperLogin login;

    UnionLoginSuccessTask(UnionLoginCallback unionCallback, SuperLogin login) {

        this.unionCallback = unionCallback;
        this.login = login;
    }

    @Override
    public void run() {

        // A null login is passed on as null; the listener must be non-null.
        unionCallback.listener.onSuccess(login);
    }
}
