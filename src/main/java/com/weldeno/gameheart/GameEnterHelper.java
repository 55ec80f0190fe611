/*
 * Static entry points for the enter-game and update-role requests, each wrapping the caller's
 * callback in an HTTP callback passed to GameHeartApi. A failed enter-game reply comes back
 * through showEnterGameError. That dialog's retry button calls enterGame again with loading shown,
 * so the request repeats until it succeeds or the user exits.
 */
package com.weldeno.gameheart;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;

import com.weldeno.api.EnterGameCallBack;
import com.weldeno.api.UpdateRoleCallBack;
import com.weldeno.http.HttpCallback;
import com.weldeno.ui.widget.LoadingDialog;

public class GameEnterHelper {

    public static void enterGame(final Activity activity, final EnterGameCallBack enterGameCallBack, final boolean showLoading) {
        if (showLoading) {
            LoadingDialog.show(activity);
        }

        HttpCallback<String> callback = new EnterGameHttpCallback(showLoading, enterGameCallBack, activity);
        GameHeartApi.enterGame(callback);
    }

    static void showEnterGameError(final Activity activity, final EnterGameCallBack enterGameCallBack, final int code, final String errorMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        builder.setCancelable(false);
        builder.setTitle("");
        StringBuilder message = new StringBuilder().append("");
        builder.setMessage(message + errorMsg);

        builder.setPositiveButton("", null);
        builder.setNegativeButton("", null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns the buttons only after show() has built the dialog, so the listeners
        // are attached here. Set on the Button objects, they replace the builder's null listeners
        // and close the dialog themselves. With setCancelable(false) the user must choose retry or
        // exit.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new RetryEnterGameListener(dialog, activity, enterGameCallBack));
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setOnClickListener(new ExitGameListener(dialog, enterGameCallBack));
    }

    public static void updateRole(final UpdateRoleCallBack updateRoleCallBack) {
        HttpCallback<String> callback = new UpdateRoleHttpCallback(updateRoleCallBack);
        GameHeartApi.updateRole(callback);
    }
}
