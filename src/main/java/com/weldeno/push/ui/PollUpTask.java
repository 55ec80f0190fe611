/*
 * Repeats push polling on the main thread every configured interval plus 15 s. Each run that finds
 * pushes allowed requests one with a poll callback and schedules the next run. When pushes are not
 * allowed the chain stops until schedule is called again, and cancel removes a pending run.
 */
package com.weldeno.push.ui;

import com.weldeno.core.MainThreadHandler;
import com.weldeno.core.data.PollConfig;
import com.weldeno.feature.push.data.PushDataSource;
import com.weldeno.util.Logger;

class PollUpTask implements Runnable {
    final PushHelper helper;

    PollUpTask(PushHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        Logger.debug("PushHelper", "PollUpAction run");
        if (helper.canGetPush()) {
            PushDataSource.request(new PushFetchCallback(helper, PushFetchCallback.TYPE_POLL, true), 3);
            schedule();
        } else {
            Logger.warn("PushHelper", "canGetMsgPush false");
        }
    }

    public void schedule() {
        MainThreadHandler.postDelayed(this, PollConfig.getInterval() + 15 * 1000L);
    }

    public void cancel() {
        Logger.debug("PushHelper", "PollUpAction cancel");
        MainThreadHandler.removeCallbacks(this);
    }
}
