/*
 * Rate-limits token refresh requests to GameHeartApi with one shared timestamp. A refresh is
 * allowed only with a network, and then only if more than 10 seconds have passed since the last
 * allowed one or the clock has moved back. A blocked async request fails its callback with code 0
 * and a null message.
 */
package com.weldeno.gameheart;

import com.weldeno.app.AppContext;
import com.weldeno.http.HttpCallback;
import com.weldeno.util.Logger;
import com.weldeno.util.NetworkUtil;

public class TokenRefresher {

    private static final String TAG = "TokenRefresh";
    private static long lastRefreshTime = 0;

    public static boolean refreshTokenSync() {
        if (isRefreshAllowed()) {
            return GameHeartApi.refreshTokenSync();
        }
        return false;
    }

    public static synchronized void refreshToken(HttpCallback<String> callback) {
        if (isRefreshAllowed()) {
            GameHeartApi.refreshToken(callback);
        } else {
            if (callback != null) {
                callback.onFailure(0, null);
            }
        }
    }

    private static boolean isRefreshAllowed() {
        if (!NetworkUtil.isAvailable(AppContext.get())) {
            Logger.info(TAG, "check no network");
            return false;
        } else {
            Logger.info(TAG, "check");
        }
        // A negative difference means the clock went back, so the refresh is allowed and timing
        // restarts from now. Example: with the last refresh at 100000, now 112000 passes and now
        // 105000 is blocked.
        if (System.currentTimeMillis() - lastRefreshTime < 0) {
            lastRefreshTime = System.currentTimeMillis();
            return true;
        }
        if (System.currentTimeMillis() - lastRefreshTime > 10 * 1000) {
            lastRefreshTime = System.currentTimeMillis();
            return true;
        }
        if (System.currentTimeMillis() - lastRefreshTime < 10 * 1000) {
            Logger.info(TAG, "refresh token 10s interval");
            return false;
        }
        return true;
    }
}
