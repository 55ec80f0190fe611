/*
 * Wakes the floating ball on a growing schedule, reposting itself through MainThreadHandler. The
 * first run only schedules. Later runs wake the window and then wait 5, 10, 20 and 30 minutes in
 * turn, so wakes happen 5, 15, 35 and 65 minutes after start. After the last wake it is posted
 * with delay −1, and that run sees DELAY_NEVER and cancels.
 */
package com.weldeno.floatball;

import com.weldeno.core.MainThreadHandler;
import com.weldeno.util.Logger;

class WakeUpAction implements Runnable {

    private static final long INTERVAL_1MIN = 60000;
    private static final long INTERVAL_5MIN = INTERVAL_1MIN * 5;
    private static final long INTERVAL_10MIN = INTERVAL_1MIN * 10;
    private static final long INTERVAL_20MIN = INTERVAL_5MIN * 4;
    private static final long INTERVAL_30MIN = INTERVAL_5MIN * 6;
    private static final long DELAY_NEVER = -1;

    final FloatBallHelper helper;

    private long delay;

    WakeUpAction(FloatBallHelper floatBallManager) {
        this.helper = floatBallManager;
    }

    @Override
    public void run() {
        if (delay == DELAY_NEVER) {
            Logger.debug("FloatBallHelper", "DELAY_NEVER");
            cancel();
            return;
        }
        if (delay != 0) {
            Logger.debug("FloatBallHelper", "WakeUpAction run", delay);
            if (helper.floatWindow != null) {
                helper.floatWindow.wakeUp();
            }
        }
        delay = nextDelay();
        MainThreadHandler.postDelayed(this, delay);
    }

    public void cancel() {
        MainThreadHandler.removeCallbacks(this);
    }

    /**
     * Each step maps to the next one; any other value, including DELAY_NEVER, gives DELAY_NEVER.
     */
    private long nextDelay() {
        if (delay == 0) {
            return INTERVAL_5MIN;
        }
        if (delay == INTERVAL_5MIN) {
            return INTERVAL_10MIN;
        }
        if (delay == INTERVAL_10MIN) {
            return INTERVAL_20MIN;
        }
        if (delay == INTERVAL_20MIN) {
            return INTERVAL_30MIN;
        }
        return DELAY_NEVER;
    }
}
