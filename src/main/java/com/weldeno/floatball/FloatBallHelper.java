/*
 * Keeps one process-wide controller for a floating ball: it shows the ball window, polls a server
 * request for the ball's type and reacts to taps. A delayed request returns an Integer. Zero
 * schedules another poll. Any other value stops polling, sets that type on the window and starts a
 * fresh wake-up cycle. A tap on a non-idle ball restarts polling and stops wake-ups, and 200 ms
 * later it opens the center page and sends click statistics. Delayed polls and replies check the
 * static instance, so clearing it in release makes them do nothing.
 */
package com.weldeno.floatball;

import android.app.Activity;
import android.view.View;

import com.weldeno.core.ActivityTracker;
import com.weldeno.core.MainThreadHandler;
import com.weldeno.core.Releasable;
import com.weldeno.core.ValueCallback2;
import com.weldeno.http.HttpClient;
import com.weldeno.http.HttpRequest;
import com.weldeno.stat.BuryManager;
import com.weldeno.ui.center.CenterPage;
import com.weldeno.ui.floatball.request.FlowBallRequest;
import com.weldeno.ui.floatball.view.DebouncedClickListener;
import com.weldeno.util.Logger;

public class FloatBallHelper implements Releasable {

    private static final String TAG = "FloatBallHelper";
    FloatBallWindow floatWindow;
    static FloatBallHelper instance;
    private PollUpAction pollUpAction;
    private WakeUpAction wakeUpAction;

    private FloatBallHelper() {
        ActivityTracker.getInstance().register(this);
    }

    public static FloatBallHelper getInstance() {
        if (instance == null) {
            instance = new FloatBallHelper();
        }
        return instance;
    }

    /**
     * Only one window exists at a time, so a second call while floatWindow is set just logs. The
     * click listener must be set before attachTo, because the window hands it to the ball view
     * while building it.
     */
    public void show(Activity activity) {
        if (floatWindow != null) {
            Logger.info(TAG, "isShown");
            return;
        }
        floatWindow = new FloatBallWindow();
        floatWindow.setClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (!isFloatIdle()) {
                    startPoll();
                }
                stopWakeUp();
                MainThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reportBallClick();
                    }
                }, 200);
            }
        });
        floatWindow.attachTo(activity, 0);
        postPoll(true);
    }

    public boolean isFloatIdle() {
        return floatWindow == null || floatWindow.getFloatType() == 0;
    }

    /**
     * Posts one delayed FlowBallRequest, which is skipped if release cleared instance before the
     * delay ran. The first poll waits 4000 ms and later ones 100 ms, since PollUpAction has
     * already waited out the interval.
     */
    static void postPoll(boolean isFirst) {
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (instance != null) {
                    FlowBallRequest request = new FlowBallRequest(new ValueCallback2<Integer>() {
                        @Override
                        public void onValue(Integer data) {
                            handleFloatMsg(data);
                        }
                    });
                    request.load();
                }
            }
        }, isFirst ? 4000 : 100);
    }

    static void handleFloatMsg(Integer data) {
        Logger.debug(TAG, "getFloatMsg getData", data);
        FloatBallHelper manager = instance;
        if (manager != null) {
            // Zero means nothing to show, so polling continues: startPoll waits the interval plus
            // 10 s, then postPoll(false) sends the request 100 ms later. Non-zero ends polling
            // until the next tap.
            if (data != 0) {
                manager.changeFloatType(data);
            } else {
                manager.startPoll();
            }
        }
    }

    private void changeFloatType(int type) {
        if (floatWindow != null) {
            cancelPoll();
            restartWakeUp();
            floatWindow.setFloatType(type);
        } else {
            Logger.info(TAG, "changeFloatType floatView null");
        }
    }

    private void cancelPoll() {
        if (pollUpAction != null) {
            Logger.debug(TAG, "cancelPoll");
            pollUpAction.cancel();
        }
    }

    /**
     * At most one PollUpAction post is pending, because an existing action has its pending post
     * removed before it is posted again.
     */
    final void startPoll() {
        Logger.debug(TAG, "startPoll");
        if (pollUpAction == null) {
            pollUpAction = new PollUpAction(this);//单纯创建一个pollUpAction对象，没有post消息到handle,也就是没有加入到handle线程中
        } else {
            cancelPoll();
        }
        pollUpAction.schedule();
    }

    /**
     * Runs 200 ms after the tap. With no live top activity, neither the page nor the statistics
     * are sent. The null callback means the HTTP result is ignored.
     */
    final void reportBallClick() {
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CenterPage.getInstance().open(activity);
        BuryManager.onFloatHome();
        HttpRequest request = new HttpRequest();
        request.setPath("stat/clickBall");
        request.addCommonParams();
        HttpClient.send(request, null);
    }

    private void releaseFloat() {
        if (floatWindow != null) {
            floatWindow.dismiss();
        }
        floatWindow = null;
    }

    private void restartWakeUp() {
        stopWakeUp();
        startWakeUp();
    }

    private void startWakeUp() {
        wakeUpAction = new WakeUpAction(this);
        wakeUpAction.run();
    }

    final void stopWakeUp() {
        if (wakeUpAction != null) {
            wakeUpAction.cancel();
            wakeUpAction = null;
        }
    }

    /**
     * Pending poll and wake-up posts are removed before the window is dismissed. Instance is
     * cleared last, so delayed polls and server replies still in flight find no helper.
     */
    @Override
    public void release() {
        cancelPoll();
        stopWakeUp();
        releaseFloat();
        pollUpAction = null;
        instance = null;
    }
}
