/*
 * When run, calls the stored SimpleCallback with null, which is all a Void callback can receive;
 * the callback must be non-null.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.open.SimpleCallback;

class ResetRunnable implements Runnable {
    final CallbackManager outer;
    final SimpleCallback callback;

    ResetRunnable(CallbackManager outer, SimpleCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.callback(null);
    }
}
