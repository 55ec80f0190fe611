/*
 * Builds the login dialog in code and drives LoginFlow from it. In mode 0 the two fields are
 * account and password, and in mode 1 they are phone and code; the login button passes the mode
 * and the trimmed text to flow.login. The guest button calls flow.loginAsGuest, and the code
 * button asks SmsCodeSender for a code to the number typed in the first field. Each of these
 * clicks is also reported to BuryManager.
 */
package com.weldeno.core.login;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.weldeno.core.SdkConfig;
import com.weldeno.http.HttpCallback;
import com.weldeno.phonebind.SmsCodeSender;
import com.weldeno.stat.BuryManager;
import com.weldeno.ui.widget.MessageDialog;

/**
 * The login dialog, built in code: account and password (plan 0) or phone number and code
 * (plan 1), a login button, a switch between the two, and a guest button in visitor mode.
 * A missing field or a refused login is said in a message; the dialog stays until success.
 */
public class LoginDialog extends Dialog {
    private final Activity activity;
    private final LoginFlow flow;
    /**
     * 0 for account and password, 1 for phone and code; changed only through setMode.
     */
    private int mode;
    public final EditText accountInput;
    public final EditText secretInput;
    public final Button codeButton;
    public final Button loginButton;
    public final Button switchButton;
    public final Button guestButton;

    LoginDialog(Activity activity, LoginFlow flow, String account) {
        super(activity);
        this.activity = activity;
        this.flow = flow;
        // Back presses and outside taps cannot dismiss it; only code that calls dismiss closes it.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        accountInput = new EditText(activity);
        accountInput.setSingleLine();
        accountInput.setText(account);
        secretInput = new EditText(activity);
        secretInput.setSingleLine();
        // The code button is added first, then the two fields are inserted at 0 and 1, so the
        // final order is account, secret, code, login, switch, guest.
        codeButton = button(layout, "\u83b7\u53d6\u9a8c\u8bc1\u7801");
        layout.addView(accountInput, 0);
        layout.addView(secretInput, 1);
        loginButton = button(layout, "\u767b\u5f55");
        // Its text is set by setMode below.
        switchButton = button(layout, null);
        guestButton = button(layout, "\u6e38\u5ba2\u767b\u5f55");
        // The guest button is shown only when visitor mode is on at the time the dialog is built.
        guestButton.setVisibility(SdkConfig.getInstance().isVisitorMode() ? View.VISIBLE : View.GONE);
        setContentView(layout);
        // Must run after every view exists, since setMode touches the code and switch buttons; a
        // plan of 1 opens in phone mode, and any other value opens in mode 0.
        setMode(LoginPlanMgr.getInstance().getLoginPlan() == 1 ? 1 : 0);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = accountInput.getText().toString().trim();
                String secret = secretInput.getText().toString().trim();
                // The text is trimmed, so a field of only spaces counts as empty and stops the
                // login with a message.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(secret)) {
                    MessageDialog.show(LoginDialog.this.activity, mode == 1
                            ? "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u548c\u9a8c\u8bc1\u7801" : "\u8bf7\u8f93\u5165\u8d26\u53f7\u548c\u5bc6\u7801");
                    return;
                }
                if (mode == 1) {
                    BuryManager.onPhoneLogin();
                } else {
                    BuryManager.onClickLogin();
                }
                LoginDialog.this.flow.login(mode, name, secret);
            }
        });
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 - mode flips 0 to 1 and 1 to 0.
                setMode(1 - mode);
            }
        });
        guestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryManager.onFastLogin();
                LoginDialog.this.flow.loginAsGuest();
            }
        });
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In mode 1 the first field holds the phone number; the code button is hidden in
                // mode 0.
                sendCode(accountInput.getText().toString().trim());
            }
        });
    }

    private Button button(LinearLayout layout, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        layout.addView(button);
        return button;
    }

    private void setMode(int mode) {
        this.mode = mode;
        accountInput.setHint(mode == 1 ? "\u624b\u673a\u53f7" : "\u8d26\u53f7");
        secretInput.setHint(mode == 1 ? "\u9a8c\u8bc1\u7801" : "\u5bc6\u7801");
        // Clearing on every switch keeps a typed password from carrying over as a code, and the
        // reverse.
        secretInput.setText("");
        // Phone mode takes digits only; account mode masks the text as a password.
        secretInput.setInputType(mode == 1 ? InputType.TYPE_CLASS_NUMBER
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        codeButton.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        switchButton.setText(mode == 1 ? "\u8d26\u53f7\u5bc6\u7801\u767b\u5f55" : "\u624b\u673a\u9a8c\u8bc1\u7801\u767b\u5f55");
    }

    private void sendCode(final String phone) {
        if (TextUtils.isEmpty(phone)) {
            MessageDialog.show(activity, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            return;
        }
        BuryManager.onPhoneSendMsg();
        new SmsCodeSender(activity, phone, 1, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                BuryManager.onPhoneSendMsgSuccess();
                MessageDialog.show(activity, "\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001");
            }

            @Override
            public void onFailure(int code, String message) {
                // The failure message is shown as the sender gives it.
                MessageDialog.show(activity, message);
            }
        }).send();
    }
}
