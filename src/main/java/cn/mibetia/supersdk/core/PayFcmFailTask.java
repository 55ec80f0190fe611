package cn.mibetia.supersdk.core;

import android.text.TextUtils;

import cn.mibetia.supersdk.util.AppContext;
import cn.mibetia.supersdk.util.ResUtils;

/**
 * Runnable that reports a failed Fcm check to the pay listener held by its PayFcmCheckCallback.
 */
class PayFcmFailTask implements Runnable {

    final PayFcmCheckCallback callback;
    final String message;

    PayFcmFailTask(PayFcmCheckCallback callback, String message) {

        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {

        // TextUtils.isEmpty is true for null or zero length, so those get the
        // super_check_fcm_error resource text while a message such as "timeout" is passed on as
        // is.
        callback.listener.onFail(TextUtils.isEmpty(message)
                ? ResUtils.getString(AppContext.getContext(), "super_check_fcm_error")
                : message);
    }
}
