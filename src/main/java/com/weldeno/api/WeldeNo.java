/*
 * Static entry points that a game calls into for the SDK: application and activity lifecycle
 * hooks, init, login, account switching, payment, role reporting, exit handling and permission
 * results. The account, payment, role, exit and permission-result entry points log the call, some
 * record a numeric event with EventTracker, and then pass their arguments to an overload of
 * ActivityTracker.handle. init stores the app id in SdkConfig, and getAppId reads it back from
 * there. One static field holds the requested-permission list; setMWPermissions writes it and
 * permissionRequested reads it.
 */
package com.weldeno.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.weldeno.app.AppContext;
import com.weldeno.auth.dialog.LoginAuthData;
import com.weldeno.init.MiitHelper;
import com.weldeno.core.login.LoginGuard;
import com.weldeno.biz.stat.EventTracker;
import com.weldeno.biz.stat.StatisticsManager;
import com.weldeno.gameheart.PlayTimeCounter;
import com.weldeno.config.ConfigLoader;
import com.weldeno.core.AccountManager;
import com.weldeno.core.MainThreadHandler;
import com.weldeno.core.ActivityTracker;
import com.weldeno.core.LifecycleHelper;
import com.weldeno.core.SdkConfig;
import com.weldeno.core.setup.SdkInitializer;
import com.weldeno.util.Logger;
import com.weldeno.utils.SdkInfo;

import java.util.List;

public class WeldeNo {
    /**
     * setMWPermissions assigns the caller's list reference here without copying it, and
     * permissionRequested reads it; it stays null until set.
     */
    private static List<String> permissionList;
    public static final int PORTRAIT = 1;
    public static final int LANDSCAPE = 2;

    private static final String TAG = "WeldeNo";

    private WeldeNo() {
        // Throws so the class cannot be instantiated, even through reflection; every member is
        // used statically.
        throw new NoInstanceException();
    }

    /**
     * Passes the flag to SdkInfo unchanged.
     */
    public static void setCHMWState(boolean state) {
        SdkInfo.setMwState(state);
    }



    /**
     * Only logs; neither argument is used.
     */
    public static void attachBaseContext(Application application, Context newBase) {
        Logger.info("attachBaseContext");
    }

    public static void onApplicationCreate(Context context) {
        Logger.info("onApplicationCreate");
        // AppContext is set up before any other step, and the rest run in this fixed order, ending
        // with LoginGuard.start.
        AppContext.init(context);
        StatisticsManager.getInstance().init(context);
        MiitHelper.init(context);
        LifecycleHelper.detach(context);
        ConfigLoader.load();
        SdkInitializer.initialize(context);
        LoginGuard.start(context);
        Logger.info("onApplicationCreate end");
    }

    /**
     * Intentionally empty; nothing is released on termination here.
     */
    public static void onApplicationTerminate() {
    }

    public static void init(Activity activity, int appId, InitCallBack callBack) {
        Logger.info("WeldeNo", "init", appId);
        Logger.info("WeldeNo", "mwsdk", SdkInfo.getVersion());
        StatisticsManager.getInstance().start();
        EventTracker.getInstance().record(1);
        LifecycleHelper.attach(activity);
        ActivityTracker.getInstance().prepare();
        // The app id is stored before handle runs, so getAppId returns it from this point on.
        SdkConfig config = SdkConfig.getInstance();
        config.setAppId(appId);
        ActivityTracker.getInstance().handle(activity, callBack);
    }

    public static void switchAccount(Activity activity, SwitchAccountCallBack callBack) {
        Logger.info("WeldeNo", "switchAccount");
        EventTracker.getInstance().record(2048);
        ActivityTracker.getInstance().handle(activity, callBack);
    }

    public static void login(Activity activity, LoginCallBack callBack, boolean isOnline) {
        // Delegates with isLoginShowAct set to true.
        login(activity, callBack, isOnline, true);
    }

    public static void login(Activity activity, LoginCallBack callBack, boolean isOnline, boolean isLoginShowAct) {
        // A null or finishing activity fails through the callback and returns before any event is
        // recorded; callBack is dereferenced without a check, so it must be non-null.
        if (activity == null || activity.isFinishing()) {
            callBack.failed("Activity is finishing or null!!!");
            return;
        }
        Logger.info("WeldeNo", "login", "allowAutoLogin", isOnline, "allowLoginShowAct", isLoginShowAct);
        EventTracker.getInstance().record(8);
        ActivityTracker.getInstance().handle(activity, callBack, isOnline, isLoginShowAct);
    }

    public static int getAuthState() {
        // Maps the stored auth data to a code: auth not passed gives 0, isUnderAge 2 gives 1,
        // isUnderAge 1 gives 2, and any other isUnderAge on passed auth gives -1. Example:
        // authPassed true with isUnderAge 1 skips the first two branches and returns 2.
        final LoginAuthData data = AccountManager.getInstance().getLoginAuthData();
        if (!data.authPassed) {
            return 0;
        } else if (data.isUnderAge == 2) {
            return 1;
        } else if (data.isUnderAge == 1) {
            return 2;
        }

        return -1;
    }

    public static void handleBackAction(final Activity activity, final ExitCallBack callBack) {
        Logger.info("WeldeNo", "handleBackAction");
        // Off the main thread the work is wrapped in an ExitDialogTask, posted through
        // MainThreadHandler, and this call returns at once; on the main thread handle runs inline.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Logger.warn("WeldeNo", "handleBackAction not MainLooper");
            MainThreadHandler.post(new ExitDialogTask(activity, callBack));
            return;
        }
        ActivityTracker.getInstance().handle(activity, callBack);
    }

    public static void onlinePay(Activity activity, String extraInfo, float money, int gameCoin, String gameCoinName, String gameCoinDesc, String notifyUrl, PayCallBack callBack) {
        // Every payment argument, including notifyUrl, is logged before the event is recorded and
        // the call delegated.
        Logger.info("WeldeNo", "onlinePay: gameOrderNo_" + extraInfo + ", money_" + money + ", gameMoney_" + gameCoin + ", gameMoneyName_" + gameCoinName + ", gamePayExtra_" + gameCoinDesc + ", notifyUrl_" + notifyUrl);
        EventTracker.getInstance().record(128);
        ActivityTracker.getInstance().handle(activity, extraInfo, money, gameCoin, gameCoinName, gameCoinDesc, notifyUrl, callBack);
    }

    public static void enterGame(Activity activity, String serverId, String serverName, String roleId, String roleName, int roleLevel, EnterGameCallBack enterGameCallBack) {
        Logger.info("WeldeNo", "enterGame: serverNo_" + serverId + ", serverName_" + serverName + ", roleId_" + roleId + ", roleName_" + roleName + ", roleLevel_" + roleLevel);
        EventTracker.getInstance().record(32);
        ActivityTracker.getInstance().handle(activity, serverId, serverName, roleId, roleName, roleLevel, enterGameCallBack);
    }

    public static void updateLevel(String roleName, int roleLevel, final UpdateRoleCallBack callBack) {
        Logger.info("WeldeNo", "updateLevel: roleName_" + roleName + ", roleLevel_" + roleLevel);
        ActivityTracker.getInstance().handle(roleName, roleLevel, callBack);
    }

    public static void handleCHPayStatus(Activity activity, Intent data, int reqCode, int resultCode) {
        Logger.info("WeldeNo", "handleCHPayStatus: requestCode_" + reqCode + ", resultCode_" + resultCode);
        ActivityTracker.getInstance().handle(activity, data, reqCode, resultCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Logger.info("WeldeNo", "onRequestPermissionsResult: requestCode_" + requestCode);
        ActivityTracker.getInstance().handle(activity, requestCode, permissions, grantResults);
    }

    /**
     * Only logs; the activity is not used.
     */
    public static void orientationChanged(Activity activity) {
        Logger.info("WeldeNo", "orientationChanged");
    }

    public static void showActDialog(Activity activity) {
        Logger.info("WeldeNo", "showActDialog");
        ActivityTracker.getInstance().handle(activity);
    }




    /**
     * Stores both the flag and the callback in SdkConfig; nothing else happens here.
     */
    public static void setSwitchEnable(boolean enable, Runnable callback) {
        Logger.info("WeldeNo", "setSwitchEnable");
        SdkConfig.getInstance().setSwitchEnabled(enable);
        SdkConfig.getInstance().setSwitchCallback(callback);
    }

    public static int getAppId() {
        return SdkConfig.getInstance().getAppId();
    }

    public static void onResume(Activity activity) {
        Logger.info("WeldeNo", "onResume");
        // Pairs with the onStop call below, which gives the play-time counter its resume and stop
        // points.
        PlayTimeCounter.getInstance().onResume();
        // Only on API levels below 14 is the helper attached here on each resume and detached in
        // onPause; from 14 up both calls are skipped.
        if (Build.VERSION.SDK_INT < 14) {
            LifecycleHelper.attach(activity);
        }
    }

    public static void onStop(Activity activity) {
        Logger.info("WeldeNo", "onStop");
        PlayTimeCounter.getInstance().onStop();
    }

    public static void onPause(Activity activity) {
        Logger.info("WeldeNo", "onPause");
        if (Build.VERSION.SDK_INT < 14) {
            LifecycleHelper.detach(activity);
        }
    }

    /**
     * @param pr {@link android.Manifest.permission}
     * @see android.Manifest.permission
     */
    public static boolean permissionRequested(String pr) {
        // Returns false when no list was set or it is empty; otherwise it is an exact string match
        // against the stored list.
        if (permissionList != null && !permissionList.isEmpty())
            return permissionList.contains(pr);
        return false;
    }

    public static void setMWPermissions(List<String> requestedPermissions) {
        permissionList = requestedPermissions;
        // A null list is accepted and leaves permissionRequested returning false; each entry of a
        // non-null list is logged.
        if (permissionList != null) {
            for (String permission : permissionList) {
                Logger.info(permission);
            }
        }
    }

    /**
     * Holds the activity and callback captured by handleBackAction so the same handle call can run
     * later from the posted runnable.
     */
    private static final class ExitDialogTask implements Runnable {
        final Activity activity;
        final ExitCallBack callBack;

        ExitDialogTask(Activity activity, ExitCallBack exitCallBack) {
            this.activity = activity;
            this.callBack = exitCallBack;
        }

        @Override
        public void run() {
            // Any exception is caught and logged, so a failure inside the posted task does not
            // propagate out of run.
            try {
                ActivityTracker.getInstance().handle(this.activity, this.callBack);
            } catch (Exception e) {
                Logger.error(e, "WeldeNo");
            }
        }
    }
}
