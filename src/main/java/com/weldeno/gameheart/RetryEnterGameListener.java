/*
 * Positive-button handler of the enter-game error dialog. It closes the dialog and sends the
 * enter-game request again with the loading dialog shown, reusing the same activity and caller
 * callback.
 */
package com.weldeno.gameheart;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.weldeno.api.EnterGameCallBack;

final class RetryEnterGameListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Activity activity;
    final EnterGameCallBack callBack;

    RetryEnterGameListener(AlertDialog dialog, Activity activity, EnterGameCallBack enterGameCallBack) {
        this.dialog = dialog;
        this.activity = activity;
        callBack = enterGameCallBack;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        GameEnterHelper.enterGame(activity, callBack, true);
    }
}
