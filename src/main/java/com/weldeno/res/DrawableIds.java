/*
 * Holds the drawable ids for the floating ball, resolved from resource names through the
 * application context. Every field is set once, when the class is first used, so AppContext.get()
 * must already be usable by then.
 */
package com.weldeno.res;

import com.weldeno.app.AppContext;

/**
 * Drawable ids looked up by name at run time, since a host app merges the SDK's resources.
 */
public class DrawableIds {
    public static final int normalBallActive = get("ch_float_normal_ball_active");
    public static final int normalBallInactive = get("ch_float_normal_ball_inactive");
    public static final int normalHandleActive = get("ch_float_normal_handle_active");
    public static final int normalHandleInactive = get("ch_float_normal_handle_inactive");
    public static final int specialHintActive = get("ch_float_special_hint_active");
    public static final int specialHintInactive = get("ch_float_special_hint_inactive");
    public static final int specialLeftActive = get("ch_float_special_left_active");
    public static final int specialLeftInactive = get("ch_float_special_left_inactive");
    public static final int specialRightActive = get("ch_float_special_right_active");
    public static final int specialRightInactive = get("ch_float_special_right_inactive");
    public static final int specialType1Active = get("ch_float_special_type1_active");
    public static final int specialType1Inactive = get("ch_float_special_type1_inactive");
    public static final int specialType2Active = get("ch_float_special_type2_active");
    public static final int specialType2Inactive = get("ch_float_special_type2_inactive");
    public static final int specialType3Active = get("ch_float_special_type3_active");
    public static final int specialType3Inactive = get("ch_float_special_type3_inactive");

    /**
     * getIdentifier returns 0 when no drawable has that name, so a missing resource shows up as id
     * 0 rather than as an exception.
     */
    public static int get(String name) {
        return AppContext.get().getResources().getIdentifier(name, "drawable", AppContext.get().getPackageName());
    }
}
