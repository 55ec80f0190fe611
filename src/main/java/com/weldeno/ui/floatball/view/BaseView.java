/*
 * Shared animation logic for the two ball looks that sit inside a FloatBallLayout. A subclass
 * supplies its layout, binds its children and paints active or inactive state; this base inflates
 * it and runs the sideways moves. The flags keep runs from overlapping. startFloatAnim sets
 * animRunning and the subclass clears it when its float animation ends. Wake-up slides the ball
 * fully in and then starts the float animation, and slide-out moves it half off screen and
 * switches to the inactive look.
 */
package com.weldeno.ui.floatball.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.weldeno.util.Logger;

public abstract class BaseView {

    private static final String TAG = "BaseView";

    FloatBallLayout ballLayout;

    boolean animRunning;
    boolean slideOutRunning;
    boolean wakeUpRunning;

    public BaseView(FloatBallLayout ballLayout) {
        this.ballLayout = ballLayout;
    }

    public abstract void bindViews(View view);

    public abstract void applyState(boolean isActive, boolean isOverHalf);

    public abstract void playFloatAnim();

    public abstract int getLayoutRes();

    public void attach(Context context) {
        View view = View.inflate(context, getLayoutRes(), ballLayout);
        bindViews(view);
    }

    public boolean isSlideOutRunning() {
        return slideOutRunning;
    }

    public boolean isWakeUpRunning() {
        return wakeUpRunning;
    }

    /**
     * Refuses while a float animation is still running or while the layout is shifted sideways, so
     * the float animation only plays with the ball fully shown.
     */
    public void startFloatAnim() {
        if (animRunning) {
            Logger.error(TAG, "FloatBallAnim is running");
            return;
        } else if (ballLayout.isSlidOut()) {
            Logger.error(TAG, "startFloatBallAnim error: in Slided state");
            return;
        }
        animRunning = true;
        playFloatAnim();
    }

    /**
     * FloatBallLayout wake up
     */
    public void startWakeUpAnim() {
        if (isSlideOutRunning() || isWakeUpRunning()) {
            Logger.error(TAG, "startWakeUpAnim error", isSlideOutRunning(), isWakeUpRunning());
            return;
        }
        wakeUpRunning = true;
        applyState(true, false);
        // Starts half the width past the current edge (negative on the left), where slide-out
        // ends, and returns to 0. Example: width 120 on the left gives -60 to 0 over 200ms.
        int des = ballLayout.isOnLeft() ? (int) -(ballLayout.getWidth() / 2f) : (int) (ballLayout.getWidth() / 2f);
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(ballLayout, "translationX", des, 0);
        transAnim.setDuration(200);
        transAnim.addListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startFloatAnim();
                wakeUpRunning = false;
            }
        });
        transAnim.start();
    }

    /**
     * FloatBallLayout slide to side，half shown
     */
    protected void startSlideOutAnim() {
        slideOutRunning = true;
        int des = ballLayout.isOnLeft() ? (int) -(ballLayout.getWidth() / 2f) : (int) (ballLayout.getWidth() / 2f);
        ObjectAnimator transAnimOut = ObjectAnimator.ofFloat(ballLayout, "translationX", 0, des);
        transAnimOut.setDuration(300);
        transAnimOut.addListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                applyState(false, false);
                slideOutRunning = false;
            }
        });
        transAnimOut.start();
    }

    public void onScrollOverHalf(boolean isOverHalf) {
    }

    /**
     * Type 0 gives the normal look; any other value gives the special look with that type.
     */
    public static BaseView createView(int type, FloatBallLayout ballLayout) {
        return type == 0 ? new NormalView(ballLayout) : new SpecialView(ballLayout, type);
    }
}
