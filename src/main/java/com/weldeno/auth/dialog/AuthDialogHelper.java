/*
 * Decides after login, or when play time runs out, whether to show the real-name or minor
 * play-time dialog, based on the LoginAuthData that AccountManager holds. onLogin sends unverified
 * guests to a guest tip and everyone else to showAuthDialog. showAuthDialog fills a
 * RealNameDialogData, shows one RealNameDialog at a time and wires its listener. On that listener,
 * success arms the play-time timer through scheduleAuthTimer, while close and failure can end the
 * game through exitGame.
 */
package com.weldeno.auth.dialog;

import android.app.Activity;

import com.weldeno.app.AppContext;
import com.weldeno.core.AccountManager;
import com.weldeno.core.ActivityTracker;
import com.weldeno.gameheart.GameHeartManager;
import com.weldeno.stat.BuryManager;

/**
 * 实名认证与未成年防沉迷检查
 */
public class AuthDialogHelper {
    /**
     * Origin codes passed to BuryManager with each dialog event.
     */
    static final int FROM_LOGIN = 1;
    static final int FROM_DURATION = 2;
    static final int FROM_TIME_UP = 3;

    /**
     * The one dialog shown; a new call is refused while this one is still showing.
     */
    private static RealNameDialog dialog;

    /**
     * 登录成功后的检查: 未实名的游客弹游客提示, 其他用户按实名信息检查
     */
    public static void onLogin(Activity activity, boolean isGuest) {
        if (isGuest && !AccountManager.getInstance().getLoginAuthData().authPassed) {
            new GuestAuthTipDialog(activity).show();
        } else {
            showAuthDialog(true, false);
        }
    }

    /**
     * 按登录返回的实名信息决定是否弹出实名认证/防沉迷框
     *
     * @param isForce  登录时的检查: 有实名提示时, 非强制实名的用户也弹出
     * @param isTimeUp 未成年可游戏时间已到
     * @return 是否弹出
     */
    public static boolean showAuthDialog(boolean isForce, boolean isTimeUp) {
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        // No dialog without a live top activity, and never two at once; each of these cases
        // returns false.
        if (activity == null || activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return false;
        }
        LoginAuthData authData = AccountManager.getInstance().getLoginAuthData();
        RealNameDialogData data = new RealNameDialogData();
        // Per RealNameDialogData, left type 0 fails and type 1 closes, so with loginSwitch 1 the
        // left button leads to onFail, which ends the game.
        final boolean mustAuth = authData.loginSwitch == 1;
        final boolean timeLimit;
        if (!authData.authPassed) {
            // Example: with loginSwitch 0 and showAuthTip 1, the dialog shows only on the login
            // check (isForce true); a later call with isForce false returns false.
            if (!mustAuth && !(isForce && authData.showAuthTip == 1)) {
                return false;
            }
            timeLimit = false;
            data.title = "实名认证";
            data.content = "根据国家防沉迷规定, 游戏用户需使用有效身份证件进行实名认证";
            data.leftButtonText = mustAuth ? "退出游戏" : "稍后认证";
            data.leftButtonType = mustAuth ? 0 : 1;
            data.rightButtonText = "立即认证";
        } else if (authData.isUnderAge == 1 && (isTimeUp || authData.getUnderAgeCountDown() < 0)) {
            timeLimit = true;
            data.title = "防沉迷提示";
            data.content = "您是未成年用户, 当前不在可游戏时间内, 游戏即将退出";
            data.rightButtonText = "退出游戏";
            data.rightButtonType = 2;
            // The time-up dialog counts down from 10, and its only button, type 2, closes with a
            // callback; onClose then exits because timeLimit is true.
            data.countdownSeconds = 10;
        } else {
            return false;
        }
        // Example: isTimeUp true gives FROM_TIME_UP even when isForce is true; isForce true alone
        // gives FROM_LOGIN; both false give FROM_DURATION.
        final int authFrom = isTimeUp ? FROM_TIME_UP : isForce ? FROM_LOGIN : FROM_DURATION;
        dialog = new RealNameDialog(activity, data);
        dialog.setListener(new AuthListener() {
            @Override
            public void onAuthSuccess() {
                BuryManager.onAuthSuccess(mustAuth, authFrom);
                scheduleAuthTimer();
            }

            @Override
            public void onClose() {
                BuryManager.cancelAuthDialog(authFrom);
                if (timeLimit) {
                    exitGame();
                }
            }

            @Override
            public void onFail(int code, String message) {
                BuryManager.cancelAuthDialog(authFrom);
                exitGame();
            }
        });
        dialog.show();
        // Reported after show(); the first argument is true for the compulsory and time-up cases.
        BuryManager.showAuthDialog(mustAuth || timeLimit, authFrom);
        return true;
    }

    /**
     * 未成年用户: 在可游戏时间结束时提醒
     */
    public static void scheduleAuthTimer() {
        LoginAuthData authData = AccountManager.getInstance().getLoginAuthData();
        if (authData.isUnderAge == 1) {
            int countDown = authData.getUnderAgeCountDown();
            // Only a positive count is scheduled; zero or below arms nothing.
            if (countDown > 0) {
                GameHeartManager.getInstance().scheduleAuthCheck(AppContext.get(), countDown);
            }
        }
    }

    /**
     * Releases the registered helpers first, then finishes only the top activity.
     */
    static void exitGame() {
        ActivityTracker.getInstance().prepareExit();
        ActivityTracker.exitApp();
    }
}
