/*
 * Shows the real-name page in a web dialog and records the show along with authFrom, the code for
 * where the request came from. When the web dialog is dismissed it records either success or a
 * cancel. The onCancel runnable from setCallbacks runs only when the dialog is dismissed without
 * success, so setCallbacks has to come before show.
 */
package com.weldeno.auth.dialog;

import android.app.Activity;

import com.weldeno.core.AccountManager;
import com.weldeno.module.web.WebDialog;
import com.weldeno.module.web.WebDialogManager;
import com.weldeno.stat.BuryManager;

/**
 * 某账号的实名认证页
 */
public class AuthDialog extends RealNameDialog {
    final int authFrom;
    Runnable onCancel;

    public AuthDialog(Activity activity, int authFrom) {
        super(activity, new RealNameDialogData());
        this.authFrom = authFrom;
    }

    /**
     * 未登录时实名页用此账号
     */
    public void setAccount(String account) {
        // The account goes into AccountManager under "userName_auth" instead of onto this dialog.
        AccountManager.getInstance().put("userName_auth", account);
    }

    /**
     * @param listener 认证成功时回调
     * @param onCancel 未认证就关闭页面时执行
     */
    public void setCallbacks(AuthListener listener, Runnable onCancel) {
        setListener(listener);
        this.onCancel = onCancel;
    }

    @Override
    public void show() {
        BuryManager.showAuthDialog(false, authFrom);
        WebDialog web = WebDialogManager.getInstance().createForUrl(activity, "https://wap.vendor.example/center/realName");
        web.setUrlInterceptor(new AuthWebClient(this) {
            @Override
            public void onDismiss() {
                super.onDismiss();
                // authSuccess comes from AuthWebClient; when it is false, the cancel is recorded
                // before onCancel runs.
                if (authSuccess) {
                    BuryManager.onAuthSuccess(false, authFrom);
                } else {
                    BuryManager.cancelAuthDialog(authFrom);
                    if (onCancel != null) {
                        onCancel.run();
                    }
                }
            }
        });
        web.show();
    }
}
