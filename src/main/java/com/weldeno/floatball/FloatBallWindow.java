/*
 * Manages the floating ball as two windows over an activity: the draggable ball, and a full-width
 * strip at the bottom that appears while the ball is dragged away from the side edges. Each drag
 * event updates the strip and its state, then either moves the ball window or, on release over the
 * strip, removes both windows and starts shake listening. A shake, or cancelling the tip dialog
 * shown before shakes are honored, calls reshow, which attaches the ball again with type 0. A
 * non-null floatView is the one flag for showing, and type queries return 0 while hidden.
 */
package com.weldeno.floatball;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.weldeno.core.AccountManager;
import com.weldeno.core.ActivityTracker;
import com.weldeno.data.local.BindRecordStore;
import com.weldeno.res.LayoutIds;
import com.weldeno.res.ViewIds;
import com.weldeno.stat.BuryManager;
import com.weldeno.ui.floatball.view.DebouncedClickListener;
import com.weldeno.ui.floatball.view.FloatBallController;
import com.weldeno.ui.floatball.view.FloatBallLayout;
import com.weldeno.ui.floatball.view.OnMoveListener;
import com.weldeno.util.DimenUtil;
import com.weldeno.util.Logger;
import com.weldeno.util.PrefsUtil;

public class FloatBallWindow implements FloatBallController {

    private static final String TAG = "FloatBall";
    /**
     * 浮标布局
     */
    FloatBallLayout floatView;
    /**
     * 隐藏区域布局
     */
    View hideView;
    /**
     * 隐藏区域状态
     */
    int state;
    /**
     * 点击事件
     */
    DebouncedClickListener clickListener;
    /**
     * 窗口管理类
     */
    WindowManager windowManager;
    /**
     * 浮标窗口布局参数
     */
    WindowManager.LayoutParams layoutParams;
    /**
     * Created when the ball is hidden and set to null by reshow; while it is non-null,
     * registerShake does nothing.
     */
    ShakeDetector shakeDetector;
    /**
     * Activity from the last attachTo; currentActivity falls back to the tracker's top activity
     * when this one is null or finishing.
     */
    Activity activity;

    /**
     * 向窗口添加浮标
     */
    @Override
    public void attachTo(Activity activity, int type) {
        // The strip is added before the ball. The click listener must already be set, since
        // createFloatView reads it.
        if (isShowing()) {
            Logger.info(TAG, "isShowing");
            return;
        }
        this.activity = activity;
        createFloatView(activity, type);
        createHideView(activity);
        addHideView(activity);
        addFloatView(activity);
    }

    private Activity currentActivity() {
        if (activity == null || activity.isFinishing()) {
            return ActivityTracker.getInstance().getTopActivity();
        }
        return activity;
    }

    /**
     * 设置浮标类型
     */
    @Override
    public void setFloatType(int type) {
        if (isShowing()) {
            floatView.setFloatType(type);
        }
    }

    /**
     * 获取浮标类型
     */
    public int getFloatType() {
        return isShowing() ? floatView.getFloatType() : 0;
    }

    /**
     * 是否已显示浮标
     */
    public boolean isShowing() {
        // A non-null floatView is the only marker of "shown"; removeViews and dismiss clear it.
        return floatView != null;
    }

    private void createFloatView(Context context, int type) {
        floatView = new FloatBallLayout(context);
        floatView.setFloatType(type);
        floatView.setMoveListener(new OnMoveListener() {
            @Override
            public void onMove(int x, int y) {
                // The strip is updated first because it sets state, and state decides below
                // whether this event is a release over the hide zone.
                updateHideView(x, y);
                // y 为 UNCHANGED 表示松手
                if (state == 1 && y == OnMoveListener.UNCHANGED) {
                    // Hiding goes through removeViews(true), which saves the fixed position (0,
                    // 150), and then listens for a shake to bring the ball back.
                    state = 0;
                    BuryManager.onFloatHide();
                    removeViews(true);
                    registerShake();
                } else {
                    // Any other event, including a release outside the zone (y UNCHANGED), moves
                    // the window; an UNCHANGED coordinate keeps its old value.
                    updatePosition(x, y);
                }
            }
        });
        floatView.setOnClickListener(clickListener);
    }

    final void reshow() {
        if (shakeDetector != null) {
            shakeDetector.unregister();
        }
        shakeDetector = null;
        // Type 0 makes getFloatType and FloatBallHelper.isFloatIdle report an idle ball.
        attachTo(currentActivity(), 0);
    }

    /**
     * If registration fails or throws, no listener is set on this detector, so shaking has no
     * effect.
     */
    final void registerShake() {
        if (shakeDetector == null) {
            shakeDetector = new ShakeDetector(currentActivity());
            boolean regOk = false;
            try {
                regOk = shakeDetector.register();
            } catch (Exception e) {
                Logger.error(e, TAG, "registerShake");
            }
            if (regOk) {
                final ShakeListener listener = new ShakeListener() {
                    @Override
                    public void onShake() {
                        BuryManager.onFloatShake();
                        reshow();
                    }
                };
                // This is the checkbox value ShakeTipDialog saves on dismissal, keyed by user id.
                // While it is false, the tip is shown before shakes are honored.
                boolean hasDismiss = PrefsUtil.getBoolean(activity,
                        "ch_shake_tip_ignore" + AccountManager.getInstance().getUserId(), false);
                if (!hasDismiss) {
                    ShakeTipDialog shakeTipDialog = new ShakeTipDialog(currentActivity());
                    // OK lets a later shake bring the ball back; cancel brings the ball back right
                    // away and reshow drops the detector.
                    shakeTipDialog.setCallbacks(new Runnable() {
                        @Override
                        public void run() {
                            shakeDetector.setListener(listener);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            reshow();
                        }
                    });
                    shakeTipDialog.show();
                } else {
                    shakeDetector.setListener(listener);
                }
            }
        }
    }

    private void createHideView(Context context) {
        // Inflated with no parent; it starts GONE and only updateHideView makes it visible during
        // a drag.
        hideView = LayoutInflater.from(context).inflate(LayoutIds.get("ch_dialog_float_hide"), null);
        hideView.setVisibility(View.GONE);
    }

    private void addFloatView(Context context) {
        // Top-left gravity makes x and y offsets from the top-left corner. The not-focusable and
        // not-touch-modal flags let input outside the ball reach the windows behind.
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = floatView.getPosX();
        layoutParams.y = floatView.getPosY();
        // If addView throws, the error is only logged and floatView stays set, so isShowing still
        // reports true.
        try {
            if (windowManager == null) {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            windowManager.addView(floatView, layoutParams);
            floatView.scheduleFloatAnim();
        } catch (Exception e) {
            Logger.error(e, TAG, "addView");
        }
    }

    private void addHideView(Context context) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 60 dp tall, the same height updateHideView uses to place the hide zone above the bottom
        // edge.
        layoutParams.height = DimenUtil.dp2px(context, 60);
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        try {
            if (windowManager == null) {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            windowManager.addView(hideView, layoutParams);
        } catch (Exception e) {
            Logger.error(e, TAG, "addView");
        }
    }

    /**
     * State is 0 when the ball is within floatSize/5 of a side edge, 2 when the strip shows but
     * the ball is above the zone, and 1 when the ball is inside the zone. Example: if 45 dp is 135
     * px on a 1080×2340 screen, the strip shows for 27 < x < 918, and y ≥ 2340 − 180 − 135 = 2025
     * gives state 1.
     */
    private void updateHideView(int x, int y) {
        if (hideView != null) {
            Context context = currentActivity();
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            int floatSize = DimenUtil.dp2px(context, 45);
            int height = DimenUtil.dp2px(context, 60);
            if (x > floatSize / 5 && x < screenWidth - floatSize - floatSize / 5) {
                hideView.setVisibility(View.VISIBLE);
                hideView.setBackgroundColor(Color.parseColor("#60000000"));
                // y == UNCHANGED is the release signal: the strip text and state keep their last drag
                // values.
                if (OnMoveListener.UNCHANGED == y)
                    return;
                TextView text = hideView.findViewById(
                        ViewIds.get("ch_dialog_float_hide_tv"));
                if (y < screenHeight - height - floatSize) {
                    text.setText("拖动到此处隐藏");
                    state = 2;
                } else {
                    text.setText("松手即可隐藏");
                    hideView.setBackgroundColor(Color.parseColor("#a0000000"));
                    state = 1;
                }
            } else {
                state = 0;
                hideView.setVisibility(View.GONE);
            }
        }
    }

    final void updatePosition(int x, int y) {
        if (floatView != null) {
            try {
                // A release passes y as UNCHANGED, so only x moves.
                if (x != OnMoveListener.UNCHANGED) {
                    layoutParams.x = x;
                }
                if (y != OnMoveListener.UNCHANGED) {
                    layoutParams.y = y;
                }
                windowManager.updateViewLayout(floatView, layoutParams);
            } catch (Exception e) {
                Logger.error(e, TAG, "updateViewLayout");
            }
        }
    }

    private void removeViews(boolean autoHide) {
        try {
            if (floatView != null) {
                // An auto-hide saves the fixed position (0, 150) rather than where the ball was
                // released; a dismiss saves the current window position.
                if (autoHide) {
                    BindRecordStore.savePosition(floatView.getContext(), 0, 150);
                } else {
                    BindRecordStore.savePosition(floatView.getContext(), layoutParams.x, layoutParams.y);
                }
                windowManager.removeView(floatView);
            }
            if (hideView != null) {
                windowManager.removeView(hideView);
            }
            // The fields are cleared only if every removal succeeded. If removal throws, the
            // window still counts as showing. The next attach fetches the window manager from
            // its own activity.
            hideView = null;
            floatView = null;
            windowManager = null;
        } catch (Exception e) {
            Logger.error(e, TAG, "removeView");
        }
    }

    /**
     * 移除浮标
     */
    @Override
    public void dismiss() {
        // This removes the ball, keeps its position, and stops shake listening.
        boolean showing = isShowing();
        Logger.debug(TAG, "dismiss", showing);
        if (showing) {
            removeViews(false);
        }
        // Cleared even when removeViews failed, so after dismiss isShowing reports false.
        floatView = null;
        windowManager = null;
        if (shakeDetector != null) {
            shakeDetector.unregister();
        }
    }

    /**
     * 唤醒浮标
     */
    @Override
    public void wakeUp() {
        if (isShowing()) {
            floatView.wakeUp();
        }
    }

    @Override
    public void setClickListener(DebouncedClickListener listener) {
        clickListener = listener;
    }
}
