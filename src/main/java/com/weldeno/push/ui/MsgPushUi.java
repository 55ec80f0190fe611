/*
 * Shows a text push as a banner window added through WindowManager near the top of the screen.
 * show binds the banner to the last data set, adds it and posts dismissTask on the main-thread
 * handler. The task waits while the user drags, then starts the slide-out, and the banner's slide
 * action calls dismiss. dismiss removes the window, cancels the task and drops the view and window
 * manager, so the next show starts fresh.
 */
package com.weldeno.push.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.weldeno.core.ActivityTracker;
import com.weldeno.core.MainThreadHandler;
import com.weldeno.feature.push.data.PushData;
import com.weldeno.feature.push.data.PushDataSource;
import com.weldeno.feature.push.view.PushBannerView;
import com.weldeno.vip.VipHelper;
import com.weldeno.http.HttpClient;
import com.weldeno.ui.act.WebActivity;
import com.weldeno.util.DimenUtil;
import com.weldeno.util.Logger;
import com.weldeno.util.ScreenUtil;

// popup msg
public class MsgPushUi implements PushUi {

    private static final String TAG = "MsgPushUI";

    PushData data;
    PushBannerView view;
    private WindowManager windowManager;

    public MsgPushUi() {
    }

    @Override
    public void setData(PushData data) {
        this.data = data;
    }

    @Override
    public void show(Activity activity) {
        Logger.debug(TAG, "show");
        // Taken from the first activity shown on and kept until dismiss, so the banner is added to
        // and removed from the same manager.
        if (windowManager == null) {
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        }

        // 重复show，防冲突
        if (isShowing()) {
            Logger.warn(TAG, "isShowing");
            return;
        }
        // initView must run first, since addPushView hands the bound view to addView.
        initView(activity);
        addPushView(activity);
    }

    @Override
    public void setListener(PushUiListener listener) {

    }

    /**
     * Dropping the view here means the next show builds a fresh banner instead of re-adding one
     * still attached to the old window. A banner that is not visible is removed too.
     */
    @Override
    public void dismiss() {
        boolean showing = isShowing();
        Logger.debug(TAG, "dismiss", showing);
        if (view != null) {
            removeView();
        }
        view = null;
        windowManager = null;
    }

    @Override
    public boolean isShowing() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Override
    public int getType() {
        return PushUi.TYPE_MSG;
    }


    private void addPushView(Context context) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.gravity = Gravity.CENTER | Gravity.TOP;

        int orientation = context.getResources().getConfiguration().orientation;
        int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
        // In landscape the banner takes two thirds of the width, e.g. 1920 px gives 1280; in
        // portrait it spans the full width less 10 dp on each side.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = (int) (2 * deviceWidth / 3f);
        } else {
            params.width = deviceWidth - 2 * DimenUtil.dp2px(context, 10);
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        int statusBarHeight = ScreenUtil.getStatusBarHeight(context);

        // Placed just below the status bar; a reported height of zero or less falls back to a 10
        // dp offset.
        params.y = statusBarHeight <= 0 ? DimenUtil.dp2px(context, 10) : statusBarHeight;

        try {
            windowManager.addView(view, params);
            // The timer starts only after a successful addView; a failed add is logged and
            // schedules nothing.
            MainThreadHandler.postDelayed(dismissTask, getDuration());
        } catch (Exception e) {
            Logger.error(e, TAG, "addView");
        }
    }

    /**
     * Dismissal is put off in 3 s steps while the banner is being dragged.
     */
    Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (view != null && view.isDragging()) {
                Logger.debug(TAG, "autoDismiss isDragging, delay dismiss");
                MainThreadHandler.postDelayed(dismissTask, 3000);
            } else {
                view.slideOut();
            }
        }
    };

    /**
     * A showSeconds of 5 gives 5000 ms; null data or 0 gives 10 s.
     */
    private long getDuration() {
        return data != null && data.showSeconds != 0 ? data.showSeconds * 1000 : 10 * 1000;
    }

    private void removeView() {
        try {
            // Cancelled first so the timer cannot fire against a detached view.
            MainThreadHandler.removeCallbacks(dismissTask);
            windowManager.removeView(view);
        } catch (Exception e) {
            Logger.error(e, TAG, "removeView");
        }
    }

    private void initView(Context context) {
        // A surviving banner is only rebound; after dismiss the view is null and a new one is
        // built.
        if (view == null) {
            view = new PushBannerView(context);
        }
        view.bind(data.imageUrl, data.content);
        view.setClickable(true);

        String clickUrl = data.linkUrl;
        view.setOnClickListener(createClickListener(clickUrl));

        view.setSlideAction(new Runnable() {
            @Override
            public void run() {
                Logger.debug(TAG, "SlideAction run");
                dismiss();
            }
        });

        view.setManualMoveOutAction(new Runnable() {
            @Override
            public void run() {
                Logger.debug(TAG, "ManualMoveOutAction run");
                // Only popType 1 and 3 record the dismissal, and 1 also clears the VIP state;
                // other types record nothing.
                if (data.popType == 1) {
                    VipHelper.clearVip();
                    PushDataSource.markDismissed(data);
                } else if (data.popType == 3) {
                    PushDataSource.markDismissed(data);
                }
            }
        });
    }

    /**
     * Static, so the listener holds only the URL; it opens the page on the activity on top at
     * click time and does nothing when there is none.
     */
    private static View.OnClickListener createClickListener(final String url) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug(TAG, "onClick");
                Activity activity = ActivityTracker.getInstance().getTopActivity();
                if (activity != null) {
                    WebActivity.start(activity, HttpClient.buildUrl(url));
                }
            }
        };
    }
}
