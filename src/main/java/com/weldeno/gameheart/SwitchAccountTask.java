/*
 * Implements BaseModule's pre-execute, background and post-execute hooks for an account switch. It
 * shows a loading dialog, queues AccountListLoader to reload the stored accounts after 500 ms,
 * then dismisses the dialog and calls the caller's finish callback.
 */
package com.weldeno.gameheart;

import android.app.Activity;

import com.weldeno.api.SwitchAccountCallBack;
import com.weldeno.dialog.BaseModule;
import com.weldeno.ui.widget.LoadingDialog;
import com.weldeno.util.DelayedTask;

public class SwitchAccountTask extends BaseModule {
    /**
     * Package-visible so AccountListLoader can pass this activity to ConfigStore.
     */
    Activity ac;
    private SwitchAccountCallBack callBack;

    public SwitchAccountTask(final Activity activity, final SwitchAccountCallBack callBack) {
        ac = activity;
        this.callBack = callBack;
    }

    @Override
    public void onPreExecute() {
        LoadingDialog.show(ac);
    }

    @Override
    public Object doInBackground() {
        return loadAccounts();
    }

    public Boolean loadAccounts() {
        new DelayedTask(500l).execute(new AccountListLoader(this));
        return null;
    }

    @Override
    public void onPostExecute(Object o) {
        onSwitchFinished((Boolean) o);
    }

    public void onSwitchFinished(final Boolean b) {
        LoadingDialog.dismiss();
        if (callBack != null) {
            callBack.finish();
        }
    }
}
