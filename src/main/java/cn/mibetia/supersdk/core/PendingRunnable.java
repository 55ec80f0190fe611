/*
 * Completes CallbackManager's static pendingCallback with null when run, whichever manager it
 * holds, so pendingCallback must be set first.
 */
package cn.mibetia.supersdk.core;

class PendingRunnable implements Runnable {
    final CallbackManager outer;

    PendingRunnable(CallbackManager outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        CallbackManager.pendingCallback.callback(null);
    }
}
