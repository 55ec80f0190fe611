/*
 * Key-value store over one private SharedPreferences file: every getter returns a default when its
 * key is absent, and every setter writes with apply, which commits in the background. Per-user
 * values take the user id as a key suffix, and push counts add the day too, so each user's daily
 * count starts again from zero on a new day.
 */
package com.weldeno.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * What the SDK keeps on this device between runs: init settings, per-user phone-binding
 * reminder times, VIP text and push counts, the float ball's position.
 */
public class BindRecordStore {
    private static final String NAME = "ch_bind_record";
    /** Pushes a user may be shown in one day. */
    private static final int MAX_PUSHES_PER_DAY = 3;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getBoundDayList(Context context) {
        return prefs(context).getString("bound_day_list", "");
    }

    public static void setBoundDayList(Context context, String days) {
        prefs(context).edit().putString("bound_day_list", days).apply();
    }

    /**
     * Defaults to 0, the account and password plan, until init stores another.
     */
    public static int getLoginPlan(Context context) {
        return prefs(context).getInt("login_plan", 0);
    }

    public static void setLoginPlan(Context context, int plan) {
        prefs(context).edit().putInt("login_plan", plan).apply();
    }

    public static String getOaid(Context context) {
        return prefs(context).getString("oaid", "");
    }

    public static void setOaid(Context context, String oaid) {
        prefs(context).edit().putString("oaid", oaid).apply();
    }

    public static int getSendSmsPermissionState(Context context) {
        return prefs(context).getInt("send_sms_state", 0);
    }

    public static void setSendSmsPermissionState(Context context, int state) {
        prefs(context).edit().putInt("send_sms_state", state).apply();
    }

    public static boolean isUserInfoSaveInternal(Context context) {
        return prefs(context).getBoolean("user_info_internal", false);
    }

    public static void markUserInfoSaveInternal(Context context) {
        prefs(context).edit().putBoolean("user_info_internal", true).apply();
    }

    /** The user's first login time on this device, recorded now when there is none. */
    public static long getFirstLoginTime(Context context, String userId) {
        // 0 stands for no record, so the first call stores the current time and later calls return
        // that same time.
        long time = prefs(context).getLong("first_login_" + userId, 0);
        if (time == 0) {
            time = System.currentTimeMillis();
            prefs(context).edit().putLong("first_login_" + userId, time).apply();
        }
        return time;
    }

    /**
     * Unlike getFirstLoginTime, this overwrites any existing time with now.
     */
    public static void resetFirstLoginTime(Context context, String userId) {
        prefs(context).edit().putLong("first_login_" + userId, System.currentTimeMillis()).apply();
    }

    /**
     * 0 when no popup has been recorded for this user.
     */
    public static long getLastPopupTime(Context context, String userId) {
        return prefs(context).getLong("last_popup_" + userId, 0);
    }

    public static void setLastPopupTime(Context context, String userId, long time) {
        prefs(context).edit().putLong("last_popup_" + userId, time).apply();
    }

    public static void recordPopup(Context context, String userId) {
        setLastPopupTime(context, userId, System.currentTimeMillis());
    }

    public static String getVip(Context context, String userId) {
        return prefs(context).getString("vip_" + userId, "");
    }

    public static void setVip(Context context, String userId, String vip) {
        prefs(context).edit().putString("vip_" + userId, vip).apply();
    }

    public static void markShown(Context context, String userId) {
        // The key joins user id and today's date, so a count only grows within one day; the read
        // and the write are two separate steps.
        String key = "push_count_" + userId + "_" + today();
        prefs(context).edit().putInt(key, prefs(context).getInt(key, 0) + 1).apply();
    }

    public static boolean canShow(Context context, String userId) {
        // True for counts 0, 1 and 2; after the third markShown of a day it is false until the
        // date changes.
        return prefs(context).getInt("push_count_" + userId + "_" + today(), 0) < MAX_PUSHES_PER_DAY;
    }

    public static void savePosition(Context context, int x, int y) {
        // Both coordinates go in one edit, so they are written together.
        prefs(context).edit().putInt("float_ball_x", x).putInt("float_ball_y", y).apply();
    }

    public static int getFloatBallX(Context context) {
        return prefs(context).getInt("float_ball_x", 0);
    }

    public static int getFloatBallY(Context context) {
        // Without a saved position the ball starts at x 0, y 150.
        return prefs(context).getInt("float_ball_y", 150);
    }

    private static String today() {
        // Uses the default time zone and US digits, so the day rolls over at local midnight and
        // the key always holds plain ASCII digits.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
