/*
 * Runnable that calls queryFailed with null on the query listener, so the listener gets no failure
 * detail and must accept a null argument.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.open.SuperQueryRoleBindDataListener;

class QueryBindFailTask implements Runnable {

    final SuperSdk outer;
    final SuperQueryRoleBindDataListener listener;

    QueryBindFailTask(SuperSdk outer, SuperQueryRoleBindDataListener listener) {

        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void run() {

        listener.queryFailed(null);
    }
}
