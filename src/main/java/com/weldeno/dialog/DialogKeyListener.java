/*
 * Makes back act on release and consumes it either way, so a non-cancelable dialog stays open;
 * other keys and the press itself return false for normal handling.
 */
package com.weldeno.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back closes the dialog only when it is cancelable.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {
    final BaseDialog dialog;

    DialogKeyListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (this.dialog.isCancelable()) {
                this.dialog.close();
            }
            return true;
        }
        return false;
    }
}
