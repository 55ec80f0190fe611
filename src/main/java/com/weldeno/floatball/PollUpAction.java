/*
 * Delayed step of the poll loop: schedule waits the configured interval plus 10000 ms, then run
 * asks FloatBallHelper for a new request 100 ms later; cancel drops a pending step.
 */
package com.weldeno.floatball;

import com.weldeno.core.MainThreadHandler;
import com.weldeno.core.data.PollConfig;
import com.weldeno.util.Logger;

class PollUpAction implements Runnable {

    final FloatBallHelper helper;

    PollUpAction(FloatBallHelper floatBallManager) {
        helper = floatBallManager;
    }

    @Override
    public void run() {
        Logger.debug("FloatBallHelper", "PollUpAction run");
        FloatBallHelper.postPoll(false);
    }

    public void schedule() {
        MainThreadHandler.postDelayed(this, PollConfig.getInterval() + 10000L);
    }

    public void cancel() {
        Logger.debug("FloatBallHelper", "PollUpAction cancel");
        MainThreadHandler.removeCallbacks(this);
    }
}
