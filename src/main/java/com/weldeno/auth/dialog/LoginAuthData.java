/*
 * Turns the login response parameters into auth and play-time settings. The identity parameter
 * carries a JSON string, and its authSwitch field is a second JSON string nested inside it.
 * Durations arrive in seconds and are kept in milliseconds. getUnderAgeCountDown reads the two
 * HH:mm strings parsed here to tell how many minutes remain in today's window.
 */
package com.weldeno.auth.dialog;

import android.text.TextUtils;

import com.weldeno.util.Logger;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAuthData {
    public boolean authPassed;
    public int isUnderAge;
    public boolean newUser;

    public long lastLoginDurationMs;
    public long totalLoginDurationMs;
    public long totalLoginDuration2Ms;
    public boolean loginDurationSwitch;
    public int showAuthTip;
    public String totalLoginDuration3;
    public String totalLoginDuration4;
    public String actPicUrl1;
    public String actPicUrl2;
    public String actUrl;

    public int loginSwitch;
    public int paySwitch;

    /**
     * A null map is treated as empty, so every field keeps its default of 0, false or null.
     */
    public LoginAuthData(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        newUser = "1".equals(params.get("new_user"));
        String identity = params.get("identity");
        if (!TextUtils.isEmpty(identity)) {
            try {
                JSONObject jsonObject = new JSONObject(identity);
                // optInt returns 0 for a missing key, so an absent authStatus means not passed.
                authPassed = 1 == jsonObject.optInt("authStatus");
                isUnderAge = jsonObject.optInt("isUnderAge");
                showAuthTip = jsonObject.optInt("showAuthTip");
                // Seconds become milliseconds; for example, 90 becomes 90000. A missing key gives
                // 0.
                lastLoginDurationMs = jsonObject.optLong("lastLoginDuration", 0L) * 1000;
                totalLoginDurationMs = jsonObject.optLong("totalLoginDuration", 0L) * 1000;
                totalLoginDuration2Ms = jsonObject.optLong("totalLoginDuration2", 0L) * 1000;
                totalLoginDuration3 = jsonObject.optString("totalLoginDuration3");
                totalLoginDuration4 = jsonObject.optString("totalLoginDuration4");
                actPicUrl1 = jsonObject.optString("actPicURL1");
                actPicUrl2 = jsonObject.optString("actPicURL2");
                actUrl = jsonObject.optString("actURL");
                String authSwitch = jsonObject.optString("authSwitch");
                if (!TextUtils.isEmpty(authSwitch)) {
                    // authSwitch is itself JSON text. If it fails to parse, the fields read before
                    // it stay set, and the switches stay 0 and false.
                    JSONObject jsonObject2 = new JSONObject(authSwitch);
                    loginSwitch = jsonObject2.optInt("login");
                    paySwitch = jsonObject2.optInt("pay");
                    loginDurationSwitch = 1 == jsonObject2.optInt("loginDuration");
                }
            } catch (JSONException e) {
                // A JSON error keeps whatever fields were assigned before the failing step.
                Logger.exception(e, "LoginAuthData");
            }
        }
    }

    /**
     * Returns the minutes left until the end time today, -1 when the current time is before the
     * start or at or past the end, and 0 when either string is empty or cannot be parsed. Example:
     * start "20:00", end "21:00". At 20:15 the result is 1260 - 1215 = 45, at 19:00 it is -1, and
     * at 21:00 it is -1.
     */
    public int getUnderAgeCountDown() {
        int countDown = 0;
        Logger.debug("getIsUnderAgeCountDown", totalLoginDuration3, totalLoginDuration4);
        if (!TextUtils.isEmpty(totalLoginDuration3) && !TextUtils.isEmpty(totalLoginDuration4)) {
            try {
                String[] startTime = totalLoginDuration3.split(":");
                String[] endTime = totalLoginDuration4.split(":");
                int startTimeHour = Integer.parseInt(startTime[0]);
                int startTimeMinute = Integer.parseInt(startTime[1]);
                int endTimeHour = Integer.parseInt(endTime[0]);
                int endTimeMinute = Integer.parseInt(endTime[1]);
                Calendar calendar = Calendar.getInstance();
                int hourNow = calendar.get(Calendar.HOUR_OF_DAY);
                int minuteNow = calendar.get(Calendar.MINUTE);
                int endTimeSum = endTimeHour * 60 + endTimeMinute;
                int timeSum = hourNow * 60 + minuteNow;
                // Equals endTimeSum - timeSum, counted in whole minutes with seconds ignored.
                countDown = endTimeSum - hourNow * 60 - minuteNow;
                // The window cannot wrap past midnight. With start 22:00 and end 02:00, any time
                // after the start already lies past the end, so the result is -1.
                if (timeSum < (startTimeMinute + startTimeHour * 60) || countDown <= 0) {
                    countDown = -1;
                }
            } catch (Exception e) {
                // A missing colon or a non-number throws before countDown is assigned, so the
                // method returns 0.
                Logger.exception(e);
            }
        }
        return countDown;
    }

}
