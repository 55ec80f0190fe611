/*
 * Shows the real-name tip, whose text and buttons come from RealNameDialogData, and reports the
 * result through AuthListener. The right button, depending on its type, opens the real-name web
 * page, closes silently, or closes and reports onClose. It can also count down and close the
 * dialog by itself. Opening the page attaches an AuthWebClient, which calls onAuthResult when the
 * web dialog is dismissed. A success then updates the shared LoginAuthData and tells the listener.
 */
package com.weldeno.auth.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weldeno.core.AccountManager;
import com.weldeno.dialog.BaseDialog;
import com.weldeno.module.web.WebDialog;
import com.weldeno.module.web.WebDialogManager;
import com.weldeno.module.web.WebRequestData;
import com.weldeno.res.LayoutIds;
import com.weldeno.res.ViewIds;
import com.weldeno.ui.widget.MessageDialog;
import com.weldeno.util.ClickListener;

public class RealNameDialog extends BaseDialog {

    /**
     * The right button, which also shows the countdown numbers in place of its label.
     */
    Button countdownButton;
    RealNameDialogData dialogData;
    AuthListener listener;

    /**
     * Seconds already shown by the countdown. It is never reset, so showing the same dialog again
     * continues from where it stopped.
     */
    int elapsedSeconds;

    public RealNameDialog(Activity context, RealNameDialogData data) {
        super(context);
        this.dialogData = data;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialogAuthTip;
    }

    @Override
    protected void onShown() {
        // The title is replaced only when one is given; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(dialogData.title)) {
            TextView titleView = findViewById(ViewIds.tvTitle);
            titleView.setText(dialogData.title);
        }
        TextView msgView = findViewById(ViewIds.tvMessage);
        if (!TextUtils.isEmpty(dialogData.message)) {
            msgView.setText(dialogData.message);
            msgView.setVisibility(View.VISIBLE);
        } else {
            msgView.setVisibility(View.GONE);
        }
        TextView descView = findViewById(ViewIds.tvContent);
        descView.setText(dialogData.content);
        findViewById(ViewIds.tvDesc).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                WebDialogManager.getInstance().createForUrl(activity, "https://passport-sdk.vendor.example/sdk/smdesc").show();
            }
        });
        Button btnLeft = findViewById(ViewIds.btnLeft);

        View divider = findViewById(ViewIds.divider);

        countdownButton = findViewById(ViewIds.btnRight);
        // With no left text, both the left button and its divider are hidden.
        if (TextUtils.isEmpty(dialogData.leftButtonText)) {
            btnLeft.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            btnLeft.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            btnLeft.setText(dialogData.leftButtonText);
            btnLeft.setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View v) {
                    dismiss();
                    if (listener != null) {
                        // leftButtonType 0 reports a failure with code 112233; any other type
                        // reports onClose.
                        if (dialogData.leftButtonType == 0) {
                            listener.onFail(112233, null);
                        } else {
                            listener.onClose();
                        }
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(dialogData.rightButtonText)) {
            countdownButton.setText(dialogData.rightButtonText);
        }
        countdownButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // Type 0 opens the web page without dismissing this dialog; onAuthResult dismisses
                // it after a success. Type 1 closes without telling the listener, type 2 closes
                // and calls onClose, and any other type does nothing.
                int btnType = dialogData.rightButtonType;
                if (btnType == 0) {
                    showRealNameWeb();
                } else if (btnType == 1) {
                    dismiss();
                } else if (btnType == 2) {
                    dismiss();
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            }
        });

        // The countdown runs only for a positive countdownSeconds.
        if (dialogData.countdownSeconds > 0) {
            tickCountDown();
        }
    }

    /**
     * Each run schedules the next one a second later. Example with countdownSeconds 3: the button
     * shows 3, 2, 1, 0 at seconds one to four. The next check then finds 4 > 3, dismisses the
     * dialog and calls onClose.
     */
    final void tickCountDown() {
        // Once the dialog is no longer showing, for example after a button click, the chain stops,
        // so the timer does not call onClose a second time.
        if (!isShowing()) {
            return;
        }
        if (elapsedSeconds <= dialogData.countdownSeconds) {
            countdownButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countdownButton.setText("" + (dialogData.countdownSeconds - elapsedSeconds) + "");
                    elapsedSeconds++;
                    tickCountDown();
                }
            }, 1000);
        } else {
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    public void setListener(AuthListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the real-name page with a GET request. The AuthWebClient links the web dialog's result
     * back to onAuthResult.
     */
    final void showRealNameWeb() {
        WebRequestData reqData = new WebRequestData();
        reqData.url = "https://wap.vendor.example/center/realName";
        reqData.method = "get";
        WebDialog dialog = WebDialogManager.getInstance().create(activity, reqData);
        dialog.setUrlInterceptor(new AuthWebClient(this));
        dialog.show();
    }

    /**
     * On success, the dialog closes and the shared LoginAuthData is marked as passed. An
     * isUnderAge of 0 keeps the value already stored, and the phone-bound flag is only ever set to
     * true here. On failure, a message dialog is shown and this dialog stays open.
     */
    final void onAuthResult(boolean success, boolean phoneBound, int isUnderAge) {
        if (success) {
            dismiss();
            LoginAuthData authData = AccountManager.getInstance().getLoginAuthData();
            authData.authPassed = true;
            if (isUnderAge != 0) {
                authData.isUnderAge = isUnderAge;
            }
            if (phoneBound) {
                AccountManager.getInstance().put("is_bound_phone", true);
            }
            if (listener != null) {
                listener.onAuthSuccess();
            }
        } else {
            String errMsg = "";
            MessageDialog.show(activity, errMsg);
        }
    }
}
