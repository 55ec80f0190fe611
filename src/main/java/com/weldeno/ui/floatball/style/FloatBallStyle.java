package com.weldeno.ui.floatball.style;

import com.weldeno.res.DrawableIds;

/**
 * Drawable ids for the two parts of the normal ball, each with an active and an inactive look.
 */
public class FloatBallStyle {

    public int firstActiveRes;
    public int firstInactiveRes;
    public int secondActiveRes;
    public int secondInactiveRes;

    private FloatBallStyle() {
    }

    /**
     * The only way to build a style, since the constructor is private.
     */
    public static FloatBallStyle createDefault() {
        FloatBallStyle style = new FloatBallStyle();
        style.firstActiveRes = DrawableIds.normalBallActive;
        style.firstInactiveRes = DrawableIds.normalBallInactive;
        style.secondActiveRes = DrawableIds.normalHandleActive;
        style.secondInactiveRes = DrawableIds.normalHandleInactive;
        return style;
    }

}
