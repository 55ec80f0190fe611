/*
 * Converts sizes to pixels and shows short tip pop-ups.
 */
package com.weldeno.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class DimenUtil {
    private static final int DESIGN_WIDTH = 480;
    private static final int DESIGN_HEIGHT = 320;

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 5dp at density
        // 1.5 gives 7.5 + 0.5 = 8px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A width given on the 480x320 design, scaled so the design fits this screen. */
    public static int toScreenPx(Activity activity, int designWidth) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The smaller ratio keeps the whole design on screen. For example, on 1920x1080 the ratios
        // are 4.0 and 3.375, so 3.375 is used and a design width of 100 becomes 337. The
        // dimensions follow the current orientation.
        float scale = Math.min(metrics.widthPixels / (float) DESIGN_WIDTH, metrics.heightPixels / (float) DESIGN_HEIGHT);
        return (int) (designWidth * scale);
    }

    /** Shows the text in a small pop-up below the view for the given time. */
    public static void showTip(TextView view, int millis, String text) {
        TextView tip = new TextView(view.getContext());
        tip.setText(text);
        tip.setTextColor(Color.WHITE);
        // This gives a translucent dark background.
        tip.setBackgroundColor(0xCC333333);
        int pad = dp2px(view.getContext(), 6);
        tip.setPadding(pad, pad, pad, pad);
        final PopupWindow popup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The pop-up is anchored under the view's bottom-left corner.
        popup.showAsDropDown(view);
        // The dismissal is posted on the view's own queue, so it runs on the UI thread after
        // millis.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                popup.dismiss();
            }
        }, millis);
    }
}
