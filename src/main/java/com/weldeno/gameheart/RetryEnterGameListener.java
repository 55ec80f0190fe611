package com.weldeno.gameheart;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.weldeno.api.EnterGameCallBack;

final class RetryEnterGameListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Activity activity;
    final EnterGameCallBack callBack;

    RetryEnterGameListener(AlertDialog create, Activity activity, EnterGameCallBack enterGameCallBack) {
        dialog = create;
        this.activity = activity;
        callBack = enterGameCallBack;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        GameEnterHelper.enterGame(activity, callBack, true);
    }
}
