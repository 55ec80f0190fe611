/*
 * Dialog button handler that keeps the SuperSdk and an Activity and passes the dialog and clicked
 * button index to native handler 802.
 */
package cn.mibetia.supersdk.core;

import android.app.Activity;
import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1583810379;

class PlatformDialogClickListener implements DialogInterface.OnClickListener {

    final SuperSdk outer;
    final Activity activity;

    PlatformDialogClickListener(SuperSdk outer, Activity activity) {

        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        JniLib1583810379.cV(new Object[]{this, dialog, Integer.valueOf(which), Integer.valueOf(802)});
    }
}
