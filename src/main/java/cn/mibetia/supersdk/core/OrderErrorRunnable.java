/*
 * Deferred error delivery for an OrderCallback: run fills a null or empty message from
 * ErrorMessages using that callback's stored context, then calls onError on its wrapped callback.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.error.ErrorMessages;
import cn.mibetia.supersdk.util.StringUtils;

class OrderErrorRunnable implements Runnable {
    final OrderCallback outer;
    final int errorCode;
    final String errorMessage;

    OrderErrorRunnable(OrderCallback outer, int errorCode, String errorMessage) {
        this.outer = outer;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // Unlike ChannelErrorRunnable, the message lookup uses the OrderCallback's context rather
        // than AppContext.
        String message = StringUtils.isEmpty(errorMessage) ? ErrorMessages.getMessage(outer.context, errorCode) : errorMessage;
        outer.callback.onError(errorCode, message);
    }
}
