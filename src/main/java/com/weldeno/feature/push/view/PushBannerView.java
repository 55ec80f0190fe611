/*
 * Handles its own touches: a press records where the finger went down, moves past the touch slop
 * become a drag that translates the view, and the release either clicks, springs back or slides
 * the banner out. slideOut animates the exit and then runs the slide action; a drag-out runs the
 * manual move-out action first. Once sliding, the view swallows further touches and ignores
 * further slideOut calls.
 */
package com.weldeno.feature.push.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldeno.util.DimenUtil;

/**
 * A push banner: an optional image and the text. A tap clicks it; a drag moves it, and a drag
 * past a third of its width (or up past half its height) slides it away.
 */
public class PushBannerView extends LinearLayout {

    private final ImageView imageView;
    private final TextView textView;
    /**
     * Distance in pixels a finger must move before a touch counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * Set when slideOut starts and never cleared here, so a second slideOut and any later touch do
     * nothing.
     */
    private boolean slidingOut;
    /** Runs once the banner has slid away, whatever made it go. */
    private Runnable slideAction;
    /** Runs when the user drags the banner away. */
    private Runnable manualMoveOutAction;

    public PushBannerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 10 dp serves as padding on every side and as the gap between image and text.
        int padding = DimenUtil.dp2px(context, 10);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.parseColor("#e6333333"));
        imageView = new ImageView(context);
        int size = DimenUtil.dp2px(context, 40);
        LayoutParams imageParams = new LayoutParams(size, size);
        imageParams.rightMargin = padding;
        addView(imageView, imageParams);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 lets the text take whatever space the image leaves.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void bind(String imageUrl, String content) {
        textView.setText(content);
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
            // Loaded with the application context, so the load is tied to the application's
            // lifetime rather than an activity's.
            Glide.with(getContext().getApplicationContext()).load(imageUrl).into(imageView);
        }
    }

    public boolean isDragging() {
        return dragging;
    }

    public void setSlideAction(Runnable action) {
        slideAction = action;
    }

    public void setManualMoveOutAction(Runnable action) {
        manualMoveOutAction = action;
    }

    /**
     * Slides the banner out the way it was dragged (up when it was not), then runs the slide action.
     */
    public void slideOut() {
        if (slidingOut) {
            return;
        }
        slidingOut = true;
        ViewPropertyAnimator animator = animate().alpha(0).setDuration(300);
        // The sign of the drag picks the side: at translationX -50 and width 900 the banner ends
        // at -900; any nonzero horizontal offset wins over an upward one.
        if (getTranslationX() != 0) {
            animator.translationX(Math.signum(getTranslationX()) * getWidth());
        } else {
            animator.translationY(-getHeight());
        }
        animator.withEndAction(new Runnable() {
            @Override
            public void run() {
                // Runs from the animation's end action, so the banner has already faded out when
                // this runs.
                if (slideAction != null) {
                    slideAction.run();
                }
            }
        }).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (slidingOut) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // Each new press starts as a possible tap.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Either axis past the slop makes it a drag, and it stays one until release even
                // if the finger comes back.
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Only upward moves follow the finger, the banner sits at the top.
                    setTranslationX(dx);
                    setTranslationY(Math.min(dy, 0));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // No drag means a tap: only a real release clicks, a cancelled tap does nothing.
                if (!dragging) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                    break;
                }
                dragging = false;
                // With width 900 and height 120, a release beyond 300 px sideways or 60 px up
                // slides it out; a smaller drag springs back to the start in 150 ms.
                if (Math.abs(getTranslationX()) > getWidth() / 3f || -getTranslationY() > getHeight() / 2f) {
                    // Runs before slideOut, and only a user drag reaches it, unlike the slide
                    // action.
                    if (manualMoveOutAction != null) {
                        manualMoveOutAction.run();
                    }
                    slideOut();
                } else {
                    animate().translationX(0).translationY(0).setDuration(150).start();
                }
                break;
        }
        // Every event is consumed so the rest of the gesture keeps coming to this view.
        return true;
    }
}
