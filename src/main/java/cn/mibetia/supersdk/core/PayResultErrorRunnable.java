/*
 * Deferred failure delivery: run passes the stored code and message to the wrapped Callback's
 * onFail unchanged, so unlike the other error runnables a null or empty message is not replaced.
 */
package cn.mibetia.supersdk.core;

class PayResultErrorRunnable implements Runnable {
    final PayResultCallback outer;
    final int errorCode;
    final String errorMessage;

    PayResultErrorRunnable(PayResultCallback outer, int errorCode, String errorMessage) {
        this.outer = outer;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        this.outer.callback.onFail(errorCode, errorMessage);
    }
}
