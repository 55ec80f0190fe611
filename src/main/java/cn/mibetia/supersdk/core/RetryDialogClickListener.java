/*
 * Dialog button handler that holds only the SuperSdk and passes the dialog and clicked button
 * index to native handler 792.
 */
package cn.mibetia.supersdk.core;

import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1583810379;

class RetryDialogClickListener implements DialogInterface.OnClickListener {

    final SuperSdk outer;

    RetryDialogClickListener(SuperSdk outer) {

        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        JniLib1583810379.cV(new Object[]{this, dialog, Integer.valueOf(which), Integer.valueOf(792)});
    }
}
