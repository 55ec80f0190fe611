/*
 * Shows or hides a binding reminder in the top end corner of the activity's content root. The view
 * is created the first time it is asked to show, and later found again by its tag, so repeated
 * calls reuse one view. Clicking it hides it and opens PhoneBindDialog.
 */
package com.weldeno.module.prompt;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldeno.phonebind.PhoneBindDialog;
import com.weldeno.util.DimenUtil;

/**
 * 界面角上的绑定手机提醒, 点击打开绑定手机框
 */
public class PhoneBindPrompt {
    private static final String TAG = "ch_phone_bind_prompt";
    final Activity activity;

    public PhoneBindPrompt(Activity activity) {
        this.activity = activity;
    }

    public void setVisible(boolean show) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        View prompt = root.findViewWithTag(TAG);
        if (prompt == null) {
            // Hiding before any view exists creates nothing.
            if (!show) {
                return;
            }
            TextView view = new TextView(activity);
            view.setTag(TAG);
            view.setText("绑定手机");
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(0xCCFF7A00);
            int pad = DimenUtil.dp2px(activity, 6);
            view.setPadding(pad * 2, pad, pad * 2, pad);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reminder hides before the dialog opens, so it does not stay above the
                    // dialog's activity.
                    setVisible(false);
                    new PhoneBindDialog(activity).show();
                }
            });
            // The content root is a FrameLayout, so FrameLayout params place the view by gravity.
            root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            prompt = view;
        }
        prompt.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
