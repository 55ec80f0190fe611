/*
 * Completes the stored SimpleCallback with null when run, the value a Void callback receives; a
 * null callback makes run throw NullPointerException.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.open.SimpleCallback;

class InitRunnable implements Runnable {
    final CallbackManager outer;
    final SimpleCallback callback;

    InitRunnable(CallbackManager outer, SimpleCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.callback(null);
    }
}
