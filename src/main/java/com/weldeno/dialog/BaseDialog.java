/*
 * Base for translucent SDK dialogs: a subclass supplies a layout id, and the base applies cancel
 * settings, a key listener and a dismiss hook when the dialog is created, then sizes and dims the
 * window on every show. The cancel flags are read only in onCreate, which runs once, so they must
 * be set before the first show; the width is read on every show. onShown and onDismissed are empty
 * hooks for subclasses, called at the end of show and on each dismissal.
 */
package com.weldeno.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.weldeno.util.DimenUtil;

public abstract class BaseDialog extends AlertDialog {
    public Activity activity;
    protected int width;
    boolean cancelable;
    private boolean canceledOnTouchOutside;
    protected static final int DESIGN_WIDTH=480;
    protected static final int DESIGN_HEIGHT=320;

    abstract public int getLayoutId();

    public BaseDialog(Activity activity) {
        // Theme_Translucent gives the window a transparent background; the dimming behind it is
        // added in show.
        super(activity, android.R.style.Theme_Translucent);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        setCancelable(this.cancelable);
        setOnKeyListener(new DialogKeyListener(this));

        // Sends every dismissal, including one from close(), to the onDismissed hook.
        setOnDismissListener(new DismissListener(this));
    }

    @Override
    public void show() {

        super.show();

        Window window = getWindow();

        // AlertDialog can set FLAG_ALT_FOCUSABLE_IM when its content has no text input; clearing
        // it lets editable views in the layout raise the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_DIM_BEHIND);



        // Wrap-content is set first, and a nonzero width from setWidth then overrides only the
        // width below.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(android.R.style.Animation_Dialog);

        WindowManager.LayoutParams params = window.getAttributes();
        // Zero, the default, keeps the wrap-content width.
        if (this.width != 0) {
            params.width = this.width;
        }
        // A 0.3 dim amount darkens what is behind the dialog by that fraction, paired with
        // FLAG_DIM_BEHIND above.
        params.dimAmount = 0.3F;
        window.setAttributes(params);

        onShown();
    }

    public void setWidth(int designWidth) {
        // Takes a width in design units and converts it to screen pixels now, so show uses the
        // stored value as is.
        this.width = DimenUtil.toScreenPx(this.activity, designWidth);
    }

    public void setCancelableFlag(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutsideFlag(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public boolean isCancelable() {
        return this.cancelable;
    }

    public Activity getActivity() {
        return this.activity;
    }

    protected void close() {
        dismiss();
    }

    protected void onDismissed() {
    }

    protected void onShown() {
    }

    private static final class DismissListener implements DialogInterface.OnDismissListener {
        final BaseDialog dialog;

        DismissListener(BaseDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onDismiss(DialogInterface d) {
            dialog.onDismissed();
        }
    }
}
