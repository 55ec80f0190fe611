/*
 * Deferred error delivery for a PayListCallback: run replaces a null or empty message with
 * ErrorMessages' text for the code under the callback's context, then calls onError on the wrapped
 * callback.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.error.ErrorMessages;
import cn.mibetia.supersdk.util.StringUtils;

class PayListErrorRunnable implements Runnable {
    final PayListCallback outer;
    final int errorCode;
    final String errorMessage;

    PayListErrorRunnable(PayListCallback outer, int errorCode, String errorMessage) {
        this.outer = outer;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // The lookup uses the PayListCallback's own context, not AppContext.
        String message = StringUtils.isEmpty(errorMessage) ? ErrorMessages.getMessage(outer.context, errorCode) : errorMessage;
        outer.callback.onError(errorCode, message);
    }
}
