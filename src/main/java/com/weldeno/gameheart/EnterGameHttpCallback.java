/*
 * Handles the reply to the enter-game request. On either outcome it first closes the loading
 * dialog if one was shown. On success it records the entry and notifies the caller and the
 * activity tracker. On failure it shows the retry-or-exit error dialog.
 */
package com.weldeno.gameheart;

import android.app.Activity;
import android.text.TextUtils;

import com.weldeno.api.EnterGameCallBack;
import com.weldeno.core.AccountManager;
import com.weldeno.core.ActivityTracker;
import com.weldeno.core.LifecycleHelper;
import com.weldeno.http.HttpCallback;
import com.weldeno.ui.widget.LoadingDialog;

final class EnterGameHttpCallback implements HttpCallback<String> {
    final boolean showLoading;
    final EnterGameCallBack callBack;
    final Activity activity;

    EnterGameHttpCallback(boolean showLoading, EnterGameCallBack callBack, Activity activity) {
        this.showLoading = showLoading;
        this.callBack = callBack;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // This flag mirrors the one passed to enterGame, so the dialog is dismissed only when that
        // call showed it.
        if (showLoading) {
            LoadingDialog.dismiss();
        }
        // The entry is recorded only with a non-empty response and a logged-in user. The caller's
        // success callback and the tracker notice still run when it is skipped.
        if (!TextUtils.isEmpty(response) && AccountManager.getInstance().getUserInfo() != null) {
            LifecycleHelper.onEnterGame(response, AccountManager.getInstance().getUserInfo().userId);
        }
        if (callBack != null) {
            callBack.success();
        }
        ActivityTracker.getInstance().onGameEntered();
    }

    @Override
    public void onFailure(int code, String message) {
        if (showLoading) {
            LoadingDialog.dismiss();
        }
        GameEnterHelper.showEnterGameError(activity, callBack, code, message);
    }
}
