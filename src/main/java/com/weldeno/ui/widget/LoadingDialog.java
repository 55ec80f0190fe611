/*
 * Keeps at most one progress spinner on screen, held in a static field shared by all callers.
 */
package com.weldeno.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * The one spinner the SDK shows while it waits for the server.
 */
public class LoadingDialog {
    private static Dialog dialog;

    public static void show(Activity activity) {
        // Any earlier spinner is dismissed first, so two never stack.
        dismiss();
        // A null or finishing activity gets no dialog, and dialog stays null.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        // The back key cannot close it; only dismiss() does.
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(activity));
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The reference is cleared, so the activity is not held after dismissal.
            dialog = null;
        }
    }
}
