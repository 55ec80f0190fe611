/*
 * The listener AuthDialogHelper sets on RealNameDialog: success, close, or failure with code and
 * message.
 */
package com.weldeno.auth.dialog;

public interface AuthListener {
    void onAuthSuccess();

    void onClose();

    void onFail(int code, String message);
}
