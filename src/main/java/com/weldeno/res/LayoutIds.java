package com.weldeno.res;

import com.weldeno.app.AppContext;

/**
 * Layout ids looked up by name at run time, since a host app merges the SDK's resources.
 */
public class LayoutIds {
    /**
     * Resolved once, when the class is first used. A missing layout name gives 0.
     */
    public static final int dialogAuthTip = get("ch_dialog_auth_tip");
    public static final int floatBallNormal = get("ch_float_ball_normal");
    public static final int floatBallSpecial = get("ch_float_ball_special");
    public static final int phoneBindDialog = get("ch_dialog_phone_bind");

    public static int get(String name) {
        return AppContext.get().getResources().getIdentifier(name, "layout", AppContext.get().getPackageName());
    }
}
