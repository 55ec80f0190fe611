/*
 * The plain ball look: a ball icon and a handle icon whose backgrounds come from the default
 * style. Its float animation is a timed sequence that ends in onFloatAnimEnd. That method clears
 * the running flag inherited from BaseView and, unless the layout is snapping or touched, slides
 * the ball half out.
 */
package com.weldeno.ui.floatball.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.weldeno.res.LayoutIds;
import com.weldeno.res.ViewIds;
import com.weldeno.ui.floatball.style.FloatBallStyle;
import com.weldeno.util.Logger;

public class NormalView extends BaseView {

    private static final String TAG = "NormalView";

    private View ballIcon;
    private View handleIcon;

    private FloatBallStyle style;

    public NormalView(FloatBallLayout ballLayout) {
        super(ballLayout);
        style = FloatBallStyle.createDefault();
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.floatBallNormal;
    }

    @Override
    public void bindViews(View view) {
        ballIcon = view.findViewById(ViewIds.floatBallIcon);
        handleIcon = view.findViewById(ViewIds.floatBallHandle);
        // The view starts in the active look right after inflation.
        applyState(true, false);
    }

    @Override
    public void playFloatAnim() {
        // scale ball icon
        final ObjectAnimator ivScaleX = ObjectAnimator.ofFloat(ballIcon, "scaleX", 1f, .5f, 1f);
        final ObjectAnimator ivScaleY = ObjectAnimator.ofFloat(ballIcon, "scaleY", 1f, .5f, 1f);
        // The ball shrinks to half size and back over 500ms, while the handle grows from 0.2 to
        // full size between 50ms and 500ms.
        AnimatorSet ivSet = new AnimatorSet();
        ivSet.setDuration(500);
        ivSet.playTogether(ivScaleX, ivScaleY);
        ivSet.start();
        // rotate handle icon
        ObjectAnimator hanRotate = ObjectAnimator.ofFloat(handleIcon, "rotation", 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f);
        // The handle then wobbles to ±15 degrees twice between 500ms and 1000ms; its end, not the
        // ball's, marks the end of the whole sequence.
        hanRotate.setDuration(500);
        hanRotate.setStartDelay(500);
        hanRotate.start();
        hanRotate.addListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                onFloatAnimEnd();
            }
        });
        // scale handle icon
        final ObjectAnimator hanScaleX = ObjectAnimator.ofFloat(handleIcon, "scaleX", .2f, 1f);
        final ObjectAnimator hanScaleY = ObjectAnimator.ofFloat(handleIcon, "scaleY", .2f, 1f);
        AnimatorSet hanSet = new AnimatorSet();
        hanSet.setDuration(450);
        hanSet.playTogether(hanScaleX, hanScaleY);
        hanSet.setStartDelay(50);
        hanSet.start();
    }

    final void onFloatAnimEnd() {
        animRunning = false;
        // Skipped while the layout is snapping or touched; after a snap, onSlideFinished posts a
        // fresh float animation.
        if (!ballLayout.animating && !ballLayout.touching) {
            startSlideOutAnim();
        } else {
            Logger.error(TAG, "startFloatBallSlideAnim error, isMoveUpAnimRun", ballLayout.animating, "isTouch", ballLayout.touching);
        }
    }

    @Override
    public void applyState(boolean isActive, boolean isOverHalf) {
        // isOverHalf is not used by this look.
        ballIcon.setBackgroundResource(isActive ? style.ballActiveRes : style.ballInactiveRes);
        handleIcon.setBackgroundResource(isActive ? style.handleActiveRes : style.handleInactiveRes);
    }
}
