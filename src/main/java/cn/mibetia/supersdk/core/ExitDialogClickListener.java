/*
 * Dialog button handler that holds only the SuperSdk and passes the dialog and the clicked button
 * index to native handler 790.
 */
package cn.mibetia.supersdk.core;

import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1583810379;

/**
 * Unlike the Activity-holding dialog handlers, it carries no Activity.
 */
class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final SuperSdk outer;

    ExitDialogClickListener(SuperSdk outer) {

        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        JniLib1583810379.cV(new Object[]{this, dialog, Integer.valueOf(which), Integer.valueOf(790)});
    }
}
