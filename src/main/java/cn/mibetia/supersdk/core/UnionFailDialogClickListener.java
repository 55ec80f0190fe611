/*
 * Dialog button handler for a failed union login that holds the UnionLoginCallback and passes the
 * dialog and clicked button index to native handler 811.
 */
package cn.mibetia.supersdk.core;

import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1583810379;

class UnionFailDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * UnionLoginFailTask reaches the listener and activity through this field.
     */
    final UnionLoginCallback unionCallback;

    UnionFailDialogClickListener(UnionLoginCallback unionCallback) {

        this.unionCallback = unionCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        JniLib1583810379.cV(new Object[]{this, dialog, Integer.valueOf(which), Integer.valueOf(811)});
    }
}
