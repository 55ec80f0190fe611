/*
 * Shows a full-screen tip about shaking, with an animated image, a checkbox, and OK and cancel
 * buttons that dismiss the dialog and then run the callbacks from setCallbacks. The checkbox value
 * is saved per user on dismissal, and FloatBallWindow.registerShake reads it to decide whether to
 * show the tip. From the first window focus until dismissal, the image alternates between two
 * drawables every 800 ms.
 */
package com.weldeno.floatball;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.weldeno.core.AccountManager;
import com.weldeno.dialog.BaseDialog;
import com.weldeno.res.DrawableIds;
import com.weldeno.res.LayoutIds;
import com.weldeno.res.ViewIds;
import com.weldeno.util.PrefsUtil;

public class ShakeTipDialog extends BaseDialog {

    /**
     * 复选框布局
     */
    View checkBoxLayout;

    /**
     * 复选框view
     */
    View checkBox;

    ImageView imageView;

    /**
     * 复选框是否勾选
     */
    boolean checked = false;

    /**
     * 取消按钮回调
     */
    Runnable onCancelAction;

    /**
     * 确定按钮回调
     */
    Runnable onOkAction;

    /**
     * 取消按钮
     */
    View cancelButton;

    /**
     * 确定按钮
     */
    View okButton;
    /**
     * toggleUp picks the next drawable; animationStarted keeps later focus changes from starting a
     * second chain; dismissed ends the chain.
     */
    boolean toggleUp;
    boolean animationStarted;
    boolean dismissed;

    /**
     * Each run swaps the image and reposts itself, so one chain runs until dismissed is set, and
     * then it stops without reposting.
     */
    Runnable animationTask = new Runnable() {
        @Override
        public void run() {
            if (!dismissed) {
                if (!toggleUp) {
                    toggleUp = true;
                    imageView.setImageResource(DrawableIds.get("ch_dialog_shake_up"));
                } else {
                    toggleUp = false;
                    imageView.setImageResource(DrawableIds.get("ch_dialog_shake_down"));
                }
                scheduleAnimation();
            }
        }
    };

    public ShakeTipDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void show() {
        super.show();
        // After showing, the window is made full screen with the background dimmed, and onShown is
        // called to bind the views.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(android.R.style.Animation_Dialog);
        window.setAttributes(window.getAttributes());
        onShown();
    }

    /**
     * A null callback is skipped when its button is pressed.
     */
    public void setCallbacks(Runnable okRunnable, Runnable cancelRunnable) {
        this.onOkAction = okRunnable;
        this.onCancelAction = cancelRunnable;
    }

    @Override
    protected void onShown() {
        super.onShown();
        this.checkBoxLayout = this.findViewById(ViewIds.get("ch_cbx_layout"));
        this.checkBox = this.findViewById(ViewIds.get("ch_cbx"));
        imageView = findViewById(ViewIds.get("ch_view_img"));
        // Each tap flips checked and switches the checkbox drawable to match the new value.
        this.checkBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checked) {
                    checkBox.setBackgroundResource(DrawableIds.get("ch_check_n"));
                } else {
                    checkBox.setBackgroundResource(DrawableIds.get("ch_check_p"));
                }
                checked = !checked;
            }
        });
        this.cancelButton = this.findViewById(ViewIds.get("ch_dialog_auth_cancel"));
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs; FloatBallWindow's cancel
                // callback reattaches the ball, and its OK callback turns on shake listening.
                dismiss();
                if (onCancelAction != null) {
                    onCancelAction.run();
                }
            }
        });
        this.okButton = this.findViewById(ViewIds.get("ch_dialog_auth_ok"));
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onOkAction != null) {
                    onOkAction.run();
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can be gained many times, but only the first gain starts the animation.
        if (hasFocus && !animationStarted) {
            animationStarted = true;
            scheduleAnimation();
        }
    }

    final void scheduleAnimation() {
        imageView.postDelayed(animationTask, 800);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.get("ch_dialog_shake_tip");
    }

    @Override
    protected void onDismissed() {
        super.onDismissed();
        dismissed = true;
        // Uses the same per-user key that FloatBallWindow reads; an unchecked box writes false, so
        // the tip is shown again next time.
        PrefsUtil.putBoolean(getContext(), "ch_shake_tip_ignore"
                + AccountManager.getInstance().getUserId(), checked);
    }
}
