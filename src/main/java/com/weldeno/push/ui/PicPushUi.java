/*
 * Shows a picture push in a dialog once its image has loaded. show records the activity weakly and
 * starts a Glide preload with both caches off. When the image arrives the listener calls
 * showDialog, and if the dialog is up it takes over the drawable and releases it through Glide
 * when the dialog closes. dismiss closes the dialog and clears the activity reference, so a load
 * finishing afterwards shows nothing.
 */
package com.weldeno.push.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.weldeno.app.AppContext;
import com.weldeno.feature.push.data.PushData;
import com.weldeno.feature.push.view.PushDialog;
import com.weldeno.util.Logger;

import java.lang.ref.WeakReference;

// popup pic
public class PicPushUi implements PushUi {

    private static final String TAG = "PicPushUI";
    private PushData data;
    private PushDialog dialog;
    /**
     * Starts as an empty reference rather than null so dismiss can clear it even if show never
     * ran.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    public PicPushUi() {
    }

    @Override
    public void setData(PushData data) {
        this.data = data;
    }

    @Override
    public void show(Activity activity) {
        // Held weakly so a slow image load does not keep the activity from being collected.
        activityRef = new WeakReference<>(activity);
        // The application context ties the load to the app rather than to an activity that may
        // finish meanwhile.
        final Context context = AppContext.get();
        final String picUrl = data.imageUrl;
        RequestListener<String, GlideDrawable> listener = new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                Logger.error(e, TAG, "onException", model);
                // Returning false leaves Glide's own failure handling in place; no dialog is shown
                // for a failed image.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, String model, final Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (glideDrawable == null) {
                    Logger.debug(TAG, "onResourceReady glideDrawable = null");
                } else {
                    int width = glideDrawable.getIntrinsicWidth();
                    int height = glideDrawable.getIntrinsicHeight();
                    Logger.debug(TAG, "onResourceReady width", width, "height", height);

                    showDialog(glideDrawable, width, height);
                    if (isShowing()) {
                        // The preload target would release the picture at once; the dialog keeps
                        // it until it closes.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface d) {
                                Glide.clear(target);
                            }
                        });
                        return true;
                    }
                }
                // Reached when the drawable is null or the dialog did not show; false lets the
                // preload target release the image as usual.
                return false;
            }
        };
        Glide.with(context)
                .load(picUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .listener(listener)
                .preload();
    }

    final void showDialog(Drawable drawable, int width, int height) {
        // Bails out if the activity was collected, cleared by dismiss, or is finishing, since no
        // dialog can be shown on it.
        if (activityRef == null || activityRef.get() == null) {
            Logger.warn(TAG, "showDialog activity error");
            return;
        }
        Activity activity = activityRef.get();
        if (activity.isFinishing()) {
            Logger.warn(TAG, "showDialog activity error");
            return;
        }
        try {
            // A dialog still up from an earlier show goes before the new one takes its place.
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = new PushDialog(activity);
            dialog.setImage(drawable, width, height);
            dialog.setData(data);
            dialog.show();
        } catch (Exception e) {
            Logger.error(e, TAG, "showPicDialog");
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        // Clearing the reference makes a load that completes later stop in showDialog.
        activityRef.clear();
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void setListener(PushUiListener listener) {

    }

    @Override
    public int getType() {
        return PushUi.TYPE_PIC;
    }

}
