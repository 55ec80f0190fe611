/*
 * The typed ball look: a container whose background depends on ballType, left and right icons, a
 * spacer whose margin follows the side, and a hint. The active state pushes the container down
 * 15dp and hides the hint. The float animation lifts it back, shows the hint and finishes on
 * handler timers. During a drag, onScrollOverHalf realigns spacer and hint each time the ball
 * crosses the screen centre; otherwise applyState aligns them to the layout's side.
 */
package com.weldeno.ui.floatball.view;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import com.weldeno.core.MainThreadHandler;
import com.weldeno.res.LayoutIds;
import com.weldeno.res.ViewIds;
import com.weldeno.ui.floatball.style.DrawableResolver;
import com.weldeno.util.DimenUtil;
import com.weldeno.util.Logger;

public class SpecialView extends BaseView {

    private static final String TAG = "SpecialView";

    private View leftIcon;
    private View rightIcon;
    private View marginView;
    private View container;
    View hintView;
    private int ballType;
    /**
     * The last side reported during a drag, true for the left half; it starts from the layout's
     * side.
     */
    private boolean overHalf;

    public SpecialView(FloatBallLayout ballLayout, int type) {
        super(ballLayout);
        ballType = type;
        overHalf = ballLayout.isOnLeft();
    }

    @Override
    public void playFloatAnim() {
        // Animates from the current offset, normally the 15dp set by the active state, back to 0
        // over 500ms. The hint shows at 575ms and the end handler runs at 650ms.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(container, "translationY", container.getTranslationY(), 0f);
        animator.setDuration(500);
        animator.start();
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hintView.setVisibility(View.VISIBLE);
            }
        }, 575);
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onFloatAnimEnd();
            }
        }, 650);
    }

    final void onFloatAnimEnd() {
        animRunning = false;
        // Same guard as the normal look: slide out only when the layout is neither snapping nor
        // touched.
        if (!ballLayout.animating && !ballLayout.touching) {
            startSlideOutAnim();
        } else {
            Logger.error(TAG, "startFloatBallSlideAnim error, isMoveUpAnimRun", ballLayout.animating, "isTouch", ballLayout.touching);
        }
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.floatBallSpecial;
    }

    @Override
    public void bindViews(View view) {
        marginView = view.findViewById(ViewIds.floatBallMargin);
        leftIcon = view.findViewById(ViewIds.floatBallLeftIcon);
        rightIcon = view.findViewById(ViewIds.floatBallRightIcon);
        container = view.findViewById(ViewIds.floatBallContainer);
        hintView = view.findViewById(ViewIds.floatBallHint);
        applyState(true, false);
    }

    @Override
    public void onScrollOverHalf(boolean isOverHalf) {
        if (overHalf != isOverHalf) {
            overHalf = isOverHalf;
            Logger.debug(TAG, "scrollOverHalf", isOverHalf);
            // Being left of the centre counts as being on the left side.
            boolean isOnLeft = overHalf;
            updateMargin(isOnLeft);
            updateHintAlign(isOnLeft);
        }
    }

    /**
     * Align the hint view to the left or right of its parent
     */
    private void updateHintAlign(boolean isOnLeft) {
        RelativeLayout.LayoutParams hintParams = (RelativeLayout.LayoutParams) hintView.getLayoutParams();
        final int[] rules = hintParams.getRules();
        // Swaps only when the rule being replaced is present, and addRule with 0 clears a rule.
        // The hint thus ends aligned to the parent edge away from the ball's side: right when the
        // ball is on the left, left when it is on the right.
        if (rules != null && rules.length > 0) {
            if (isOnLeft) {
                if (rules[RelativeLayout.ALIGN_PARENT_LEFT] != 0) {
                    hintParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                    hintParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
            } else {
                if (rules[RelativeLayout.ALIGN_PARENT_RIGHT] != 0) {
                    hintParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    hintParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
            }
        }
        // Set back even when nothing changed, so the view lays out again.
        hintView.setLayoutParams(hintParams);
    }

    /**
     * update icon margin
     */
    private void updateMargin(boolean isOnLeft) {
        // 8dp left margin on the right side, none on the left.
        int leftMargin = isOnLeft ? 0 : DimenUtil.dp2px(ballLayout.getContext(), 8);
        RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams) marginView.getLayoutParams();
        marginParams.setMargins(leftMargin, 0, 0, 0);
        marginView.setLayoutParams(marginParams);
    }

    @Override
    public void applyState(boolean isActive, boolean isOverHalf) {
        // During a drag isOverHalf is true and the drag's own alignment is kept; otherwise spacer
        // and hint follow the layout's current side.
        if (!isOverHalf) {
            boolean isOnLeft = ballLayout.isOnLeft();
            updateMargin(isOnLeft);
            updateHintAlign(isOnLeft);
        }
        if (isActive) {
            int translationY = DimenUtil.dp2px(container.getContext(), 15);
            container.setTranslationY(translationY);
            hintView.setVisibility(View.INVISIBLE);
        } else {
            hintView.setVisibility(View.VISIBLE);
        }
        leftIcon.setBackgroundResource(DrawableResolver.resolveLeftRes(isActive));
        rightIcon.setBackgroundResource(DrawableResolver.resolveRightRes(isActive));
        hintView.setBackgroundResource(DrawableResolver.resolveHintRes(isActive));
        // A ballType outside 1 to 3 resolves to 0 and leaves the container without a background.
        container.setBackgroundResource(DrawableResolver.resolveIconRes(ballType, isActive));
    }

}
