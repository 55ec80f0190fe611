/*
 * Defers a success delivery: run passes the stored result, which may be null, to the raw
 * ResultCallback's onSuccess.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.callback.ResultCallback;

final class InitSuccessRunnable implements Runnable {
    final ResultCallback callback;
    final Object result;

    InitSuccessRunnable(ResultCallback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onSuccess(result);
    }
}
