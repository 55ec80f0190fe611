/*
 * A borderless dialog on a transparent window showing one push picture; the caller sets the
 * picture with its size and the push data, and a tap on the picture closes the dialog and opens
 * the push's link in a web activity.
 */
package com.weldeno.feature.push.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.weldeno.feature.push.data.PushData;
import com.weldeno.http.HttpClient;
import com.weldeno.stat.BuryManager;
import com.weldeno.ui.act.WebActivity;

/**
 * A picture push: the loaded picture, fitted into most of the screen; a click opens its link.
 * Back or a touch outside closes it.
 */
public class PushDialog extends Dialog {

    private final Activity activity;
    private final ImageView imageView;
    private PushData data;

    public PushDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryManager.onPushImgClick();
                // Closed first in every case; without data or with an empty link the tap only
                // closes it.
                dismiss();
                if (data != null && !TextUtils.isEmpty(data.linkUrl)) {
                    WebActivity.start(PushDialog.this.activity, HttpClient.buildUrl(data.linkUrl));
                }
            }
        });
        setCanceledOnTouchOutside(true);
    }

    public void setImage(Drawable drawable, int width, int height) {
        imageView.setImageDrawable(drawable);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Scaled to fit 80 percent of the screen on its tighter side, up or down: on 1080 by 1920
        // a 500 by 1000 picture gets min(1.728, 1.536), so 768 by 1536; a size of 0 counts as 1 to
        // avoid dividing by zero.
        float scale = Math.min(metrics.widthPixels * .8f / Math.max(width, 1),
                metrics.heightPixels * .8f / Math.max(height, 1));
        setContentView(imageView, new ViewGroup.LayoutParams((int) (width * scale), (int) (height * scale)));
    }

    public void setData(PushData data) {
        this.data = data;
    }
}
