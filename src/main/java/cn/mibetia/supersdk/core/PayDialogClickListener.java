/*
 * Dialog button handler that keeps a SuperSdk, a message and a SuperPayListener and passes the
 * dialog and button index to native handler 814.
 */
package cn.mibetia.supersdk.core;

import android.content.DialogInterface;

import cn.mibetia.supersdk.open.SuperPayListener;

import com.bangcle.andJni.JniLib1583810379;

class PayDialogClickListener implements DialogInterface.OnClickListener {

    final SuperSdk outer;
    final SuperPayListener listener;
    final String message;

    /**
     * The constructor takes the message before the listener, the reverse of the field order, so
     * callers must pass them in that order.
     */
    PayDialogClickListener(SuperSdk outer, String message, SuperPayListener listener) {

        this.outer = outer;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        JniLib1583810379.cV(new Object[]{this, dialog, Integer.valueOf(which), Integer.valueOf(814)});
    }
}
