/*
 * Holds the ball view and turns touches into taps, drags and an edge snap. A tap notifies the
 * click listener and replays the float animation. A drag reports positions to the move listener
 * and, on release, animates to the nearer screen edge, after which the float animation is posted.
 * Applying a type replaces currentView. A switch away from type 0 made while the ball is fully
 * shown waits until the next snap finishes.
 */
package com.weldeno.ui.floatball.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.weldeno.core.MainThreadHandler;
import com.weldeno.data.local.BindRecordStore;
import com.weldeno.util.Logger;

public class FloatBallLayout extends FrameLayout {

    private static final String TAG = "FloatBallLayout";

    private OnMoveListener moveListener;
    private View.OnClickListener clickListener;
    private FloatBallAnimator animatorListener;
    private boolean onLeft;
    /**
     * -1 until the first setFloatType, which is also what creates currentView for the touch
     * handler.
     */
    private int floatType = -1;
    private float screenCenterX;
    private int halfWidth;
    private float downX;
    private float downY;
    private float downRawX;
    private float downRawY;
    private float lastX;
    private int posX;
    private int posY;

    private int touchSlop;
    private int screenWidth;
    protected boolean animating;
    protected boolean touching;
    private boolean dragging;

    /**
     * Set when floatType has been stored but its view not yet built; onSlideFinished builds it.
     */
    private boolean pendingFloatType;

    private Runnable floatAnimTask;

    BaseView currentView;

    public FloatBallLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenCenterX = screenWidth / 2f;
        posX = BindRecordStore.getFloatBallX(context);
        // A stored x above 0 snaps to the right edge at screenWidth; 0 or less means the left side
        // and keeps the stored value.
        if (posX > 0) {
            posX = screenWidth;
            onLeft = false;
        } else {
            onLeft = true;
        }
        posY = BindRecordStore.getFloatBallY(context);
        Logger.debug(TAG, "init floatBallLayout x y", posX, posY);
    }

    public void setFloatType(int floatType) {
        // The first call always applies. After that only a change away from type 0 is accepted;
        // any other request is logged and ignored.
        if (this.floatType == -1) {
            applyFloatType(floatType);
            return;
        } else if (this.floatType != 0 || this.floatType == floatType) {
            Logger.error(TAG, "setFloatType error", this.floatType, floatType);
            return;
        }
        // When slid out, the new view is built and woken at once; otherwise only the value is
        // stored, and the view is swapped after the next snap.
        if (isSlidOut()) {
            applyFloatType(floatType);
            wakeUp();
        } else {
            this.floatType = floatType;
            pendingFloatType = true;
        }
    }

    private void applyFloatType(int floatType) {
        this.floatType = floatType;
        // Removes the previous look's inflated child so only one is attached; attach then inflates
        // the new one into this layout.
        if (getChildCount() > 0) {
            removeViewAt(0);
        }
        currentView = BaseView.createView(this.floatType, this);
        currentView.attach(getContext());
    }

    public int getFloatType() {
        return floatType;
    }

    public void resetFloatType() {
        applyFloatType(0);
    }

    public void scheduleFloatAnim() {
        postFloatAnim();
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    private void setLeftSide(boolean left) {
        onLeft = left;
    }

    protected boolean isOnLeft() {
        return onLeft;
    }

    /**
     * Keeps the listener for notifyClick instead of handing it to View, so clicks come only from
     * the tap path below.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while the ball slides out or wakes up lets those translations finish
        // undisturbed.
        if (currentView.isSlideOutRunning() || currentView.isWakeUpRunning()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels a float animation still waiting out its 100ms delay.
                cancelFloatAnim();
                touching = true;
                dragging = false;
                downX = event.getX();
                downY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                lastX = downRawX;
                currentView.applyState(true, false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!touching) {
                    Logger.error(TAG, "ACTION_UP error: isTouch false");
                    return false;
                }
                touching = false;
                if (dragging) {
                    animateToEdge(lastX);
                } else if (!animating) {
                    // A cancelled touch is no click; the ball only settles as after one.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        notifyClick();
                        // A tap on a special ball turns it back into type 0. The wake or float
                        // call below then goes to the new NormalView.
                        if (floatType != 0) {
                            resetFloatType();
                        }
                    }
                    if (isSlidOut()) {
                        currentView.startWakeUpAnim();
                    } else {
                        currentView.startFloatAnim();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!touching) {
                    return false;
                }
                float moveDeltaX = event.getRawX() - downRawX;
                float moveDeltaY = event.getRawY() - downRawY;
                // Dragging starts once the finger moves past touch slop on either axis from where
                // it went down; moves inside the slop change nothing.
                if (Math.abs(moveDeltaX) > touchSlop || Math.abs(moveDeltaY) > touchSlop) {
                    currentView.applyState(true, true);
                    dragging = true;
                    if (isSlidOut()) {
                        setTranslationX(0);
                    }
                    if (halfWidth == 0) {
                        halfWidth = (int) (getWidth() / 2f);
                    }
                    // Example: on the left with halfWidth 60, raw x 300 and downX 20 give 300 - 20
                    // - 60 = 220; negative results clamp to 0, and lastX keeps the value for the
                    // snap.
                    int jump = isOnLeft() ? -halfWidth : halfWidth;
                    int rawX = (int) (event.getRawX() - downX) + jump;
                    rawX = rawX >= 0 ? rawX : 0;
                    lastX = rawX;
                    currentView.onScrollOverHalf(lastX < screenCenterX);
                    int rawY = (int) (event.getRawY() - downY);
                    notifyMove(rawX, rawY);
                }
                break;
        }
        return true;
    }

    public void notifyClick() {
        if (clickListener != null) {
            clickListener.onClick(null);
        }
    }

    public boolean isSlidOut() {
        return getTranslationX() != 0;
    }

    public void wakeUp() {
        if (animating || touching || !isSlidOut()) {
            Logger.error(TAG, "wakeUp error", animating, touching, isSlidOut());
            return;
        }
        currentView.startWakeUpAnim();
    }

    /**
     * FloatBallLayout quick slide to side
     *
     * @param curX current X
     */
    private void animateToEdge(float curX) {
        animating = true;
        int startX = (int) curX;
        int toX;
        int duration;
        // The side is chosen by which half of the screen startX falls in, and the duration scales
        // with the distance left, 500ms for half a screen. Example: with width 1080, startX 810
        // snaps right in (1080 - 810) * 500 / 540 = 250ms, and startX 270 snaps left in 500 * 270
        // / 540 = 250ms.
        if (startX > screenCenterX) {
            setLeftSide(false);
            toX = screenWidth;
            duration = (int) ((screenWidth - startX) * 500 / screenCenterX);
        } else {
            setLeftSide(true);
            toX = 0;
            duration = (int) (500 * startX / screenCenterX);
        }
        // A startX beyond screenWidth makes the right-side duration negative, which is replaced by
        // 500.
        if (duration < 0) {
            duration = 500;
        }
        if (animatorListener == null) {
            animatorListener = new FloatBallAnimator(this);
        }
        ValueAnimator anim = ValueAnimator.ofInt(startX, toX);
        anim.setDuration(duration);
        anim.addUpdateListener(animatorListener);
        anim.addListener(animatorListener);
        anim.start();
    }

    /**
     * FloatBallLayout has slide to side
     */
    final void onSlideFinished() {
        // Applies a type stored by setFloatType while the ball was fully shown; floatType already
        // holds the value.
        if (pendingFloatType) {
            pendingFloatType = false;
            applyFloatType(floatType);
        }
        animating = false;
        dragging = false;
        // Clearing animating first lets the float animation's end go on to slide the ball out.
        postFloatAnim();
    }

    /**
     * Start the float animation after 100ms
     */
    private void postFloatAnim() {
        // The runnable reads currentView when it runs, so a view replaced during the 100ms delay
        // is the one that animates.
        if (floatAnimTask == null) {
            floatAnimTask = new Runnable() {
                @Override
                public void run() {
                    currentView.startFloatAnim();
                }
            };
        }
        // The same runnable is reused, so cancelFloatAnim can remove it.
        MainThreadHandler.postDelayed(floatAnimTask, 100);
    }

    /**
     * Cancel the pending float animation task
     */
    private void cancelFloatAnim() {
        if (floatAnimTask != null) {
            MainThreadHandler.removeCallbacks(floatAnimTask);
        }
    }

    /**
     * Notify float ball moving state
     */
    protected void notifyMove(int posX, int posY) {
        if (moveListener == null) {
            return;
        }
        moveListener.onMove(posX, posY);
    }

    public void setMoveListener(OnMoveListener moveListener) {
        this.moveListener = moveListener;
    }

}
