/*
 * Receives the three alarm broadcasts armed by GameHeartManager and re-arms the recurring ones
 * before acting, so each delivery schedules the next. The auth-duration alarm tries the auth
 * dialog and falls back to the auth timer when no dialog is shown. The heartbeat alarm sends a
 * heartbeat, and a token refresh when due, only while the network is up.
 */
package com.weldeno.gameheart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.weldeno.auth.dialog.AuthDialogHelper;
import com.weldeno.core.AccountManager;
import com.weldeno.util.Logger;
import com.weldeno.util.NetworkUtil;

class GameHeartReceiver extends BroadcastReceiver {
    final GameHeartManager gameHeartManager;

    GameHeartReceiver(GameHeartManager manager) {
        this.gameHeartManager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            Logger.debug("GameHeart", "onReceive", action);

            if (action.equals(GameHeartManager.ACTION_AUTH_DURATION)) {
                // The alarm is re-armed first, so the one-minute check continues whatever
                // showAuthDialog returns.
                gameHeartManager.scheduleAuthDurationCheck(context);
                boolean showed = AuthDialogHelper.showAuthDialog(false, false);
                if (!showed) {
                    AuthDialogHelper.scheduleAuthTimer();
                }
            } else if (action.equals(GameHeartManager.ACTION_AUTH)) {
                // This alarm is not re-armed here; the next one comes only from another
                // scheduleAuthCheck call.
                AuthDialogHelper.showAuthDialog(false, true);
            } else if (action.equals(GameHeartManager.ACTION_HEART)) {
                gameHeartManager.scheduleHeartAlarm(context);
                heartbeatIfOnline(context);
            }
        }
    }

    private void heartbeatIfOnline(Context context) {
        // Without a network the heartbeat alarm is still re-armed, but this round sends nothing.
        if (!NetworkUtil.isAvailable(context)) {
            Logger.debug("GameHeart", "no network");
            return;
        }

        gameHeartManager.triggerHeartbeat(false);

        refreshTokenIfExpired();
    }

    private void refreshTokenIfExpired() {
        long refreshTime = AccountManager.getInstance().getLong("token_refresh_time");
        long current = System.currentTimeMillis();
        // refresh when the clock went back or the last refresh is older than 29 minutes
        if (current < refreshTime || current - refreshTime > GameHeartManager.TOKEN_REFRESH_INTERVAL) {
            Logger.debug("GameHeart", "tokenRefresh");
            TokenRefresher.refreshToken(null);
        }
    }

}
