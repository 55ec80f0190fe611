/*
 * Completes the stored SimpleCallback with null when run; a null callback makes run throw
 * NullPointerException.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.open.SimpleCallback;

class PrepareRunnable implements Runnable {
    final CallbackManager outer;
    final SimpleCallback callback;

    PrepareRunnable(CallbackManager outer, SimpleCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.callback(null);
    }
}
