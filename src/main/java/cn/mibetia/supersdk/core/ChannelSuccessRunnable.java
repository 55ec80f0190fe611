/*
 * Defers a success delivery: run hands the stored result, which may be null, to the raw
 * ResultCallback's onSuccess on whatever thread executes it.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.callback.ResultCallback;

final class ChannelSuccessRunnable implements Runnable {
    final ResultCallback callback;
    final Object result;

    ChannelSuccessRunnable(ResultCallback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        this.callback.onSuccess(result);
    }
}
