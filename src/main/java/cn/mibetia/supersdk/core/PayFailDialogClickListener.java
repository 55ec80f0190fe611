/*
 * Dialog button handler for a failed pay order that stores the PayOrderCallback, an error code and
 * a message, and passes the dialog and button to native handler 783.
 */
package cn.mibetia.supersdk.core;

import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1583810379;

class PayFailDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Holds the PayOrderCallback instead of a SuperSdk, so its outer, activity and listener are
     * reachable through this field.
     */
    final PayOrderCallback callback;
    final int code;
    final String message;

    PayFailDialogClickListener(PayOrderCallback callback, int code, String message) {

        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        JniLib1583810379.cV(new Object[]{this, dialog, Integer.valueOf(which), Integer.valueOf(783)});
    }
}
