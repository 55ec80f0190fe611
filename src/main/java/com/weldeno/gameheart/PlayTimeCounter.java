/*
 * Accumulates milliseconds of foreground play after enterGame, pausing on onStop and resuming on
 * onResume. totalOnlineTime holds finished segments, and lastStartTime marks the start of the
 * running one (0 after a stop). getCurrentOnlineTime adds the running segment to the total. Before
 * enterGame, onStop and onResume do nothing and the getters return 0.
 */
package com.weldeno.gameheart;

import com.weldeno.core.ActivityTracker;
import com.weldeno.core.Releasable;
import com.weldeno.util.Logger;

public class PlayTimeCounter implements Releasable {

    private static PlayTimeCounter instance;
    long totalOnlineTime;
    boolean stopped;
    boolean enterGameState;
    private static final String TAG = "PlayTimeCounter";
    private long lastHeartTime;

    long lastStartTime;

    private PlayTimeCounter() {
        ActivityTracker.getInstance().register(this);
    }

    public static PlayTimeCounter getInstance() {
        if (instance == null) {
            synchronized (PlayTimeCounter.class) {
                if (instance == null) {
                    instance = new PlayTimeCounter();
                }
            }
        }
        return instance;
    }

    public void enterGame() {
        enterGameState = true;
        startTimer();
    }

    public void startTimer() {
        lastStartTime = System.currentTimeMillis();
        Logger.debug(TAG, "", lastStartTime);
    }

    public void onStop() {
        Logger.debug(TAG, "onStop", "enterGameState", enterGameState);

        if (!enterGameState) {
            return;
        }

        stopped = true;

        // The running segment is folded into the total and lastStartTime is zeroed, so a second
        // onStop without onResume adds nothing.
        long elapsed = getElapsedSinceStart();
        totalOnlineTime += elapsed;
        lastStartTime = 0;
        Logger.debug(TAG, "", totalOnlineTime);

        maybeTriggerHeartbeat();
    }

    private void maybeTriggerHeartbeat() {
        long now = System.currentTimeMillis();
        // Example: a stop 30 s after the last heartbeat sends none. A stop 60 s or more after it
        // sends one and moves lastHeartTime.
        if (lastHeartTime == 0 || now - lastHeartTime >= 60 * 1000) {
            lastHeartTime = now;
            Logger.debug(TAG, "trigGameHeart");
            GameHeartApi.sendHeart();
        } else {
            Logger.info(TAG, "trigGameHeart in 60s interval");
        }
    }

    private long getElapsedSinceStart() {
        if (lastStartTime == 0) {
            Logger.info(TAG, "getTmpOlineTime lastPlayTime 0");
            return 0;
        }
        long end = System.currentTimeMillis();
        long elapsed;
        // Segments of one second or less count as 0, so a start at 10000 and an end at 10800 add
        // nothing. If the clock went back, the start moves to now and later time is measured from
        // there.
        if (end - lastStartTime > 1000) {
            elapsed = end - lastStartTime;
        } else {
            if (end < lastStartTime) {
                Logger.info(TAG, "getTmpOlineTime current < lastPlayTime");
                lastStartTime = end;
            }
            elapsed = 0;
        }
        return elapsed;
    }

    public void onResume() {
        Logger.debug(TAG, "onResume", "enterGameState", enterGameState);

        if (!enterGameState) {
            return;
        }

        // Restarts only after an onStop, so an onResume without a prior stop keeps the running
        // segment.
        if (stopped) {
            stopped = false;
            startTimer();
        }
    }

    public long getCurrentOnlineTime() {
        Logger.debug(TAG, "getCurrentOnlineTime", "enterGameState", enterGameState,
                "onStopped", stopped, totalOnlineTime);
        if (!enterGameState) {
            return 0l;
        }
        if (stopped) {
            return totalOnlineTime;
        }
        return totalOnlineTime + getElapsedSinceStart();
    }

    public long getCurrentOnlineSeconds() {
        long millis = getCurrentOnlineTime();
        // Integer division drops the remainder, so 2999 ms gives 2 seconds.
        return millis > 0 ? millis / 1000 : 0;
    }

    @Override
    public void release() {
        instance = null;
    }
}
