/*
 * Runnable that fails a union login with the super_union_login_fail string resource, reaching the
 * listener through two stored references.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.util.ResUtils;

class UnionLoginFailTask implements Runnable {

    final UnionFailDialogClickListener dialogClick;

    UnionLoginFailTask(UnionFailDialogClickListener dialogClick) {

        this.dialogClick = dialogClick;
    }

    @Override
    public void run() {

        // Uses the stored activity as the Context for ResUtils, so that activity must be non-null.
        dialogClick.unionCallback.listener.onFail(
                ResUtils.getString(dialogClick.unionCallback.activity, "super_union_login_fail"));
    }
}
