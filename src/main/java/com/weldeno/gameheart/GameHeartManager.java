/*
 * Keeps a recurring heartbeat and authorization checks going with AlarmManager broadcasts, which a
 * dynamically registered receiver handles. start registers the receiver for the three actions,
 * arms the heartbeat and auth-duration alarms, sends one heartbeat at once and starts the auth
 * timer. Each alarm fires once and the receiver re-arms it on delivery, so the chain ends when
 * stop unregisters the receiver and cancels the alarms. The singleton registers with the activity
 * tracker so that release can stop everything.
 */
package com.weldeno.gameheart;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.weldeno.app.AppContext;
import com.weldeno.auth.dialog.AuthDialogHelper;
import com.weldeno.core.ActivityTracker;
import com.weldeno.core.Releasable;
import com.weldeno.util.Logger;

public class GameHeartManager implements Releasable {
    private static final String TAG = "GameHeart";

    private GameHeartReceiver receiver;
    private static GameHeartManager instance;
    private static final long HEART_INTERVAL = 5 * 60 * 1000;
    /**
     * 29 * 60 * 1000 = 1740000 ms, the age of the last token refresh beyond which the receiver
     * asks for a new one.
     */
    static final long TOKEN_REFRESH_INTERVAL = 29 * 60 * 1000;

    static final String ACTION_HEART = "ch_game_heart";
    static final String ACTION_AUTH = "ch_game_auth";
    static final String ACTION_AUTH_DURATION = "ch_game_auth_duration";

    /**
     * Distinct request codes keep the three PendingIntents apart, so stop can rebuild matching
     * ones to cancel each alarm.
     */
    private static final int REQUEST_HEART = 0x16;
    private static final int REQUEST_AUTH = 0x17;
    private static final int REQUEST_AUTH_DURATION = 0x18;

    private GameHeartManager() {
        ActivityTracker.getInstance().register(this);
    }


    public static GameHeartManager getInstance() {
        if (instance == null) {
            synchronized (GameHeartManager.class) {
                if (instance == null) {
                    instance = new GameHeartManager();
                }
            }
        }
        return instance;
    }

    public void start(Context context) {
        // Calling stop first makes start repeatable: a second start leaves no older receiver
        // registered and no old alarms armed.
        stop(context);
        receiver = new GameHeartReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_HEART);
        filter.addAction(ACTION_AUTH);
        filter.addAction(ACTION_AUTH_DURATION);
        context.registerReceiver(receiver, filter);
        scheduleHeartAlarm(context);
        scheduleAuthDurationCheck(context);
        triggerHeartbeat(true);

        AuthDialogHelper.scheduleAuthTimer();
    }

    public void stop(Context context) {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                Logger.error(e, TAG, "unregisterReceiver");
            }
            receiver = null;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A PendingIntent with the same request code and action matches the scheduled one, so
        // cancel removes that alarm.
        alarmManager.cancel(PendingIntent.getBroadcast(context, REQUEST_HEART, new Intent(ACTION_HEART), PendingIntent.FLAG_CANCEL_CURRENT));
        alarmManager.cancel(PendingIntent.getBroadcast(context, REQUEST_AUTH, new Intent(ACTION_AUTH), PendingIntent.FLAG_CANCEL_CURRENT));
        alarmManager.cancel(PendingIntent.getBroadcast(context, REQUEST_AUTH_DURATION, new Intent(ACTION_AUTH_DURATION), PendingIntent.FLAG_CANCEL_CURRENT));
    }

    final void scheduleAuthDurationCheck(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ACTION_AUTH_DURATION);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_AUTH_DURATION, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // The alarm is set for one minute from now. The receiver re-arms it on each delivery,
        // giving a check about once a minute.
        long triggerAt = System.currentTimeMillis() + 60 * 1000;
        setAlarm(alarmManager, triggerAt, pendingIntent);
    }

    final void scheduleHeartAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ACTION_HEART);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_HEART, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        long triggerAt = System.currentTimeMillis() + HEART_INTERVAL;
        setAlarm(alarmManager, triggerAt, pendingIntent);
    }

    public void scheduleAuthCheck(Context context, long minutes) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ACTION_AUTH);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_AUTH, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // minutes is converted to milliseconds, so 3 gives now + 180000 ms. Reusing REQUEST_AUTH
        // with FLAG_CANCEL_CURRENT replaces any earlier pending auth alarm.
        long triggerAt = System.currentTimeMillis() + minutes * 60 * 1000;
        setAlarm(alarmManager, triggerAt, pendingIntent);
    }

    private void setAlarm(AlarmManager alarmManager, long triggerAt, PendingIntent pendingIntent) {
        // From API 23, setExactAndAllowWhileIdle fires at the given time even in Doze idle. Older
        // versions use set with RTC_WAKEUP, which the system may deliver late.
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        }
    }

    void triggerHeartbeat(boolean force) {
        Logger.debug(TAG, "gameHeart");

        GameHeartApi.sendHeart();
    }

    @Override
    public void release() {
        // The application context is used because release takes no context. Clearing instance lets
        // the next getInstance build a fresh manager.
        Context context = AppContext.get();
        stop(context);
        instance = null;
    }
}
