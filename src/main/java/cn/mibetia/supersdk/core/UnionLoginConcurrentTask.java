/*
 * Runnable that fails a union login by passing the string resource super_error_login_concurrent to
 * the listener's onFail.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.channel.open.SuperUnionLoginListener;
import cn.mibetia.supersdk.util.AppContext;
import cn.mibetia.supersdk.util.ResUtils;

class UnionLoginConcurrentTask implements Runnable {

    final SuperSdk outer;
    final SuperUnionLoginListener listener;

    UnionLoginConcurrentTask(SuperSdk outer, SuperUnionLoginListener listener) {

        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void run() {

        // Reads the text with the application Context from AppContext, unlike UnionLoginFailTask,
        // which uses the stored activity.
        listener.onFail(ResUtils.getString(AppContext.getContext(), "super_error_login_concurrent"));
    }
}
