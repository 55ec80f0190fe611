package com.weldeno.ui.floatball.view;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener that only needs the end of the animation.
 */
abstract class AnimationEndListener extends AnimatorListenerAdapter {
}
