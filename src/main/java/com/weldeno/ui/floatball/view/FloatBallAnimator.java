/*
 * Serves as both update and end listener of the edge-snap animator. Each frame forwards the
 * animated x with an UNCHANGED y to the layout, and the end calls onSlideFinished.
 */
package com.weldeno.ui.floatball.view;

import android.animation.Animator;
import android.animation.ValueAnimator;

class FloatBallAnimator extends AnimationEndListener implements ValueAnimator.AnimatorUpdateListener {

    final FloatBallLayout layout;

    FloatBallAnimator(FloatBallLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.onSlideFinished();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int transX = (Integer) animation.getAnimatedValue();
        layout.notifyMove(transX, OnMoveListener.UNCHANGED);
    }
}
