/*
 * Negative-button handler of the enter-game error dialog. It closes the dialog, readies the
 * activity tracker for exit, lets the caller react through its exit callback and then exits the
 * app.
 */
package com.weldeno.gameheart;

import android.app.AlertDialog;
import android.view.View;

import com.weldeno.api.EnterGameCallBack;
import com.weldeno.core.ActivityTracker;

final class ExitGameListener implements View.OnClickListener {
    final AlertDialog dialog;
    final EnterGameCallBack callBack;

    ExitGameListener(AlertDialog dialog, EnterGameCallBack enterGameCallBack) {
        this.dialog = dialog;
        callBack = enterGameCallBack;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ActivityTracker.getInstance().prepareExit();
        if (callBack != null) {
            callBack.exit();
        }
        ActivityTracker.exitApp();
    }
}
