/*
 * Routes each public SDK call to a handle overload that starts the matching flow: init, login,
 * switch account, pay, enter game, role update, exit, activity and permission results, and the
 * activities page. It also keeps a weak reference to the top activity, which LifecycleHelper
 * feeds. It holds a name-keyed callback map filled by the init and pay handlers, and a list of
 * Releasable helpers that prepareExit empties before exit or an account switch. Activity-result
 * listeners drop out once they handle a result.
 */
package com.weldeno.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.weldeno.api.EnterGameCallBack;
import com.weldeno.api.ExitCallBack;
import com.weldeno.api.InitCallBack;
import com.weldeno.api.LoginCallBack;
import com.weldeno.api.PayCallBack;
import com.weldeno.api.SwitchAccountCallBack;
import com.weldeno.api.UpdateRoleCallBack;
import com.weldeno.app.AppContext;
import com.weldeno.core.login.LoginFlow;
import com.weldeno.core.login.LoginGuard;
import com.weldeno.core.state.LoginStateMgr;
import com.weldeno.feature.act.ActCtrl;
import com.weldeno.floatball.FloatBallHelper;
import com.weldeno.gameheart.GameEnterHelper;
import com.weldeno.gameheart.GameHeartManager;
import com.weldeno.gameheart.PlayTimeCounter;
import com.weldeno.gameheart.SwitchAccountTask;
import com.weldeno.init.InitMgr;
import com.weldeno.module.order.PayRequest;
import com.weldeno.module.pay.PayTask;
import com.weldeno.phonebind.PhoneBoundManager;
import com.weldeno.push.ui.PushHelper;
import com.weldeno.stat.BuryManager;
import com.weldeno.util.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's hub: WeldeNo hands every call to one of the handle(..) overloads. It also keeps the
 * top activity, the game's callbacks by name, the helpers to release on exit and the listeners
 * for activity results.
 */
public class ActivityTracker {
    private static final String TAG = "ActivityTracker";
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Weak, so a destroyed activity is not held here; getTopActivity gives null once it is
     * collected or cleared.
     */
    private WeakReference<Activity> topActivity;
    private final Map<String, Object> callbacks = new HashMap<>();
    private final List<Releasable> releasables = new ArrayList<>();
    private final List<ActivityResultListener> resultListeners = new ArrayList<>();
    private InitMgr initMgr;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    /**
     * Clears only when the destroyed activity is the current top; if a newer one has already
     * replaced it, the newer reference stays.
     */
    void onActivityDestroyed(Activity activity) {
        if (getTopActivity() == activity) {
            topActivity = null;
        }
    }

    /**
     * Callbacks are stored under the names the handlers use, "Init" and "Pay"; the result is null
     * when that handler has not run.
     */
    public Object getCallback(String name) {
        synchronized (callbacks) {
            return callbacks.get(name);
        }
    }

    private void putCallback(String name, Object callback) {
        synchronized (callbacks) {
            callbacks.put(name, callback);
        }
    }

    public void register(Releasable releasable) {
        synchronized (releasables) {
            // A helper already in the list (by equals) is not added twice, so it is released once
            // per pass.
            if (!releasables.contains(releasable)) {
                releasables.add(releasable);
            }
        }
    }

    public void addActivityResultListener(ActivityResultListener listener) {
        synchronized (resultListeners) {
            // There is no duplicate check here, so a listener added twice is called twice for each
            // result until it handles one.
            resultListeners.add(listener);
        }
    }

    /** Called by WeldeNo.init before the init runs. */
    public void prepare() {
    }

    /** Releases every registered helper, newest first, before the game exits or the account switches. */
    public void prepareExit() {
        List<Releasable> list;
        synchronized (releasables) {
            // Copies and clears under the lock, then releases outside it, so a release that calls
            // register adds to the fresh list instead of this pass.
            list = new ArrayList<>(releasables);
            releasables.clear();
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            // Each release is caught on its own, so one failure still lets the older helpers
            // release.
            try {
                list.get(i).release();
            } catch (Exception e) {
                Logger.exception(e, TAG, "release");
            }
        }
    }

    /**
     * Finishes the top activity only; other activities are left as they are, and nothing happens
     * when there is no live top activity.
     */
    public static void exitApp() {
        Activity activity = INSTANCE.getTopActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void onGameEntered() {
        // The play-time counter, heartbeat and push start even without an activity; the float ball
        // and the bind reminder need the top activity and are skipped when it is null.
        PlayTimeCounter.getInstance().enterGame();
        GameHeartManager.getInstance().start(AppContext.get());
        Activity activity = getTopActivity();
        if (activity != null) {
            FloatBallHelper.getInstance().show(activity);
        }
        PushHelper.getInstance().start();
        if (activity != null) {
            PhoneBoundManager.checkBindReminder(activity);
        }
    }

    public void handle(Activity activity, InitCallBack callBack) {
        putCallback("Init", callBack);
        // Each init makes a new InitMgr, replacing the one that a later permission result is
        // handed to.
        initMgr = new InitMgr(activity);
        initMgr.setupSdk();
        initMgr.execute();
    }

    public void handle(Activity activity, SwitchAccountCallBack callBack) {
        // Helpers are released and the user is logged out before SwitchAccountTask runs, so the
        // task starts with no user and login state false.
        prepareExit();
        AccountManager.getInstance().logout();
        LoginStateMgr.getInstance().setLogin(false);
        BuryManager.onSwitchAccount();
        LoginGuard.onSwitchAccount();
        new SwitchAccountTask(activity, callBack).execute();
    }

    public void handle(Activity activity, LoginCallBack callBack, boolean allowAutoLogin, boolean showAct) {
        LoginFlow.start(activity, callBack, allowAutoLogin, showAct);
    }

    public void handle(Activity activity, final ExitCallBack callBack) {
        // Cancel only closes the dialog; nothing is released.
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Order on confirm: BuryManager, release of helpers, the game's exit
                        // callback if one was given, then finishing the top activity.
                        BuryManager.onExit();
                        prepareExit();
                        if (callBack != null) {
                            callBack.exit();
                        }
                        exitApp();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void handle(Activity activity, String gameOrderNo, float money, int gameCoin, String gameCoinName, String gameCoinDesc, String notifyUrl, PayCallBack callBack) {
        // The pay callback is stored by name rather than passed to PayTask, which gets the request
        // fields as given.
        putCallback("Pay", callBack);
        PayRequest request = new PayRequest();
        request.orderNo = gameOrderNo;
        request.money = money;
        request.coins = gameCoin;
        request.coinName = gameCoinName;
        request.coinDesc = gameCoinDesc;
        request.notifyUrl = notifyUrl;
        new PayTask(activity, request, null).execute();
    }

    public void handle(Activity activity, String serverId, String serverName, String roleId, String roleName, int roleLevel, EnterGameCallBack callBack) {
        // The role is stored in SdkConfig before GameEnterHelper.enterGame runs.
        SdkConfig.getInstance().setRole(serverId, serverName, roleId, roleName, roleLevel);
        GameEnterHelper.enterGame(activity, callBack, true);
    }

    public void handle(String roleName, int roleLevel, UpdateRoleCallBack callBack) {
        // Only name and level change; server and role id keep the values set on enter game.
        SdkConfig.getInstance().setRoleName(roleName);
        SdkConfig.getInstance().setRoleLevel(roleLevel);
        GameEnterHelper.updateRole(callBack);
    }

    /** Hands an activity result to the listeners; a listener that handled it is dropped. */
    public void handle(Activity activity, Intent data, int requestCode, int resultCode) {
        List<ActivityResultListener> list;
        synchronized (resultListeners) {
            // Dispatch runs over a copy, so listeners may be added or removed meanwhile; every
            // listener hears the result, even after an earlier one has handled it.
            list = new ArrayList<>(resultListeners);
        }
        for (ActivityResultListener listener : list) {
            if (listener.onActivityResult(activity, data, requestCode, resultCode)) {
                synchronized (resultListeners) {
                    resultListeners.remove(listener);
                }
            }
        }
    }

    /** onRequestPermissionsResult: the SEND_SMS answer (request 1234) that a running init waits for. */
    public void handle(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes, or any that arrive before an init, are ignored.
        if (requestCode == 1234 && initMgr != null) {
            initMgr.checkSmsPermission();
        }
    }

    /** showActDialog: the activities page, when the server has one. */
    public void handle(Activity activity) {
        ActCtrl.getAct(activity);
    }
}
