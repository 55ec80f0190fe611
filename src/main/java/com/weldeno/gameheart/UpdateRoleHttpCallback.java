/*
 * Relays the update-role reply. On success it reports the current user's account to the lifecycle
 * helper when a user is logged in, then calls the caller's success. On failure it passes the
 * message to the caller's failed callback.
 */
package com.weldeno.gameheart;

import com.weldeno.api.UpdateRoleCallBack;
import com.weldeno.core.AccountManager;
import com.weldeno.core.LifecycleHelper;
import com.weldeno.data.local.AccountInfo;
import com.weldeno.http.HttpCallback;

final class UpdateRoleHttpCallback implements HttpCallback<String> {
    final UpdateRoleCallBack callBack;

    UpdateRoleHttpCallback(UpdateRoleCallBack updateRoleCallBack) {
        callBack = updateRoleCallBack;
    }

    @Override
    public void onSuccess(final String s) {
        final AccountInfo userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo != null) {
            LifecycleHelper.onRoleUpdated(userInfo.account);
        }
        if (callBack != null) {
            callBack.success();
        }
    }

    @Override
    public void onFailure(final int code, final String msg) {
        if (callBack != null) {
            callBack.failed(msg);
        }
    }
}
