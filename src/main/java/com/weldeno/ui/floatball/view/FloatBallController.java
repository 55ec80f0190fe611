/*
 * Operations offered to a float ball's owner: type, attaching to an activity, click handling,
 * dismissal and wake-up.
 */
package com.weldeno.ui.floatball.view;

import android.app.Activity;

public interface FloatBallController {

    void setFloatType(int floatType);

    void attachTo(Activity activity, int type);

    void setClickListener(DebouncedClickListener listener);

    void dismiss();

    void wakeUp();

}
