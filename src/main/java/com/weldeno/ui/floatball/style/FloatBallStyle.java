/*
 * Holds the four drawable ids the normal ball uses for its ball and handle in active and inactive
 * state.
 */
package com.weldeno.ui.floatball.style;

import com.weldeno.res.DrawableIds;

public class FloatBallStyle {

    public int ballActiveRes;
    public int ballInactiveRes;
    public int handleActiveRes;
    public int handleInactiveRes;

    private FloatBallStyle() {
    }

    /**
     * The only way to get an instance, as the constructor is private; it fills every field with
     * the normal set.
     */
    public static FloatBallStyle createDefault() {
        FloatBallStyle style = new FloatBallStyle();
        style.ballActiveRes = DrawableIds.normalBallActive;
        style.ballInactiveRes = DrawableIds.normalBallInactive;
        style.handleActiveRes = DrawableIds.normalHandleActive;
        style.handleInactiveRes = DrawableIds.normalHandleInactive;
        return style;
    }

}
