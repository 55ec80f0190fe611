/*
 * Shows a tip to guest accounts with two buttons. The left button closes the tip and opens an
 * AuthDialog for the current account value. The right button only closes the tip.
 */
package com.weldeno.auth.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.weldeno.core.AccountManager;
import com.weldeno.dialog.BaseDialog;
import com.weldeno.res.LayoutIds;
import com.weldeno.res.ViewIds;

public class GuestAuthTipDialog extends BaseDialog {
    public GuestAuthTipDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.get("ch_dialog_auth_tip_guest");
    }

    @Override
    protected void onShown() {
        Button goAuthButton = findViewById(ViewIds.btnLeft);
        goAuthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip is dismissed before the AuthDialog is shown, so only the new dialog
                // remains on screen.
                dismiss();
                AuthDialog dialog = new AuthDialog(activity, 21);
                dialog.setAccount((String) AccountManager.getInstance().get(""));
                // No callbacks are set, so the AuthDialog's outcome is not reported back through
                // this tip.
                dialog.setCallbacks(null, null);
                dialog.show();
            }
        });

        Button laterButton = findViewById(ViewIds.btnRight);
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
