/*
 * Delivers a stored error to a ResultCallback when run, filling a null or empty message with the
 * text ErrorMessages gives for the code under the application context.
 */
package cn.mibetia.supersdk.core;

import android.text.TextUtils;

import cn.mibetia.supersdk.callback.ResultCallback;
import cn.mibetia.supersdk.error.ErrorMessages;
import cn.mibetia.supersdk.util.AppContext;

final class ChannelErrorRunnable implements Runnable {
    final ResultCallback callback;
    final int errorCode;
    final String errorMessage;

    ChannelErrorRunnable(ResultCallback callback, int errorCode, String errorMessage) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // TextUtils.isEmpty treats null and "" alike, so for code 5 with a null message the
        // callback receives ErrorMessages' text for 5, never null.
        String message = TextUtils.isEmpty(errorMessage) ? ErrorMessages.getMessage(AppContext.getContext(), errorCode) : errorMessage;
        callback.onError(errorCode, message);
    }
}
