/*
 * Dialog click listener that keeps an Activity and forwards itself, the dialog and the pressed
 * button to the native library, which reaches the activity through this listener's field.
 */
package cn.mibetia.supersdk.core;

import android.app.Activity;
import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1583810379;

final class CloseDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;

    CloseDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JniLib1583810379.cV(new Object[]{this, dialog, which, 958});
    }
}
