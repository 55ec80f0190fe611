/*
 * Delivers a stored error to a ResultCallback when run, replacing a null or empty message with the
 * text ErrorMessages looks up for the code under the application context.
 */
package cn.mibetia.supersdk.core;

import android.text.TextUtils;

import cn.mibetia.supersdk.callback.ResultCallback;
import cn.mibetia.supersdk.error.ErrorMessages;
import cn.mibetia.supersdk.util.AppContext;

final class InitErrorRunnable implements Runnable {
    final ResultCallback callback;
    final int errorCode;
    final String errorMessage;

    InitErrorRunnable(ResultCallback callback, int errorCode, String errorMessage) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // TextUtils.isEmpty covers both null and "", so the callback never receives an empty
        // message.
        String message = TextUtils.isEmpty(errorMessage) ? ErrorMessages.getMessage(AppContext.getContext(), errorCode) : errorMessage;
        callback.onError(errorCode, message);
    }
}
