package com.weldeno.dialog;

import android.content.DialogInterface;

class BaseDialog$1 implements DialogInterface.OnDismissListener {
    final BaseDialog dialog;

    BaseDialog$1(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        dialog.onDialogReady();
    }
}
