/*
 * Runnable that fails a payment by passing listener.onFail the string resource
 * super_error_pay_concurrent, read through ResUtils.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.util.AppContext;
import cn.mibetia.supersdk.util.ResUtils;

class PayConcurrentFailTask implements Runnable {

    final SuperSdk outer;
    final SuperPayListener listener;

    PayConcurrentFailTask(SuperSdk outer, SuperPayListener listener) {

        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void run() {

        // Uses the application Context from AppContext rather than an activity, so no Activity is
        // needed here.
        listener.onFail(ResUtils.getString(AppContext.getContext(), "super_error_pay_concurrent"));
    }
}
