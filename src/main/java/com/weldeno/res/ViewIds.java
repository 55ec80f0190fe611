/*
 * Holds the ids of views in the SDK's layouts, each looked up by its resource name in the host
 * app's package. All fields are resolved once, when the class is first used, so AppContext must
 * already hold the application context by then.
 */
package com.weldeno.res;

import com.weldeno.app.AppContext;

/**
 * View ids looked up by name at run time, since a host app merges the SDK's resources.
 */
public class ViewIds {
    /**
     * A name with no matching id resolves to 0, and the field then keeps 0 for the life of the
     * process.
     */
    public static final int title = get("ch_title");
    public static final int subtitle = get("ch_subtitle");
    public static final int phoneInput = get("ch_phone_input");
    public static final int codeInput = get("ch_code_input");
    public static final int sendCode = get("ch_send_code");
    public static final int submit = get("ch_submit");
    public static final int close = get("ch_close");
    public static final int tvTitle = get("ch_tv_title");
    public static final int tvMessage = get("ch_tv_message");
    public static final int tvContent = get("ch_tv_content");
    public static final int tvDesc = get("ch_tv_desc");
    public static final int btnLeft = get("ch_btn_left");
    public static final int btnRight = get("ch_btn_right");
    public static final int divider = get("ch_divider");
    public static final int floatBallIcon = get("ch_float_ball_icon");
    public static final int floatBallHandle = get("ch_float_ball_handle");
    public static final int floatBallMargin = get("ch_float_ball_margin");
    public static final int floatBallLeftIcon = get("ch_float_ball_left_icon");
    public static final int floatBallRightIcon = get("ch_float_ball_right_icon");
    public static final int floatBallContainer = get("ch_float_ball_container");
    public static final int floatBallHint = get("ch_float_ball_hint");

    /**
     * Asks the app's resources for an "id" of this name in the app's own package, not in a package
     * fixed at build time.
     */
    public static int get(String name) {
        return AppContext.get().getResources().getIdentifier(name, "id", AppContext.get().getPackageName());
    }
}
