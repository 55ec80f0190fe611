/*
 * Drives SDK start-up from the activity it is given. setupSdk copies stored app, device and
 * channel settings into SdkConfig, takes the clip token and warns about network or storage, and
 * start loads saved accounts once. The background step schedules a runnable that unpacks HTML
 * assets, reports device activation and fetches the server init config, which fills SdkConfig,
 * LoginStateMgr and the stored login plan. The result step then either asks for SEND_SMS or
 * finishes the activity and fires the registered InitCallBack with the login state.
 */
package com.weldeno.init;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.weldeno.api.WeldeNo;
import com.weldeno.api.InitCallBack;
import com.weldeno.core.login.LoginGuard;
import com.weldeno.core.login.LoginPlanMgr;
import com.weldeno.core.state.LoginStateMgr;
import com.weldeno.core.AccountManager;
import com.weldeno.core.ActivityTracker;
import com.weldeno.core.SdkConfig;
import com.weldeno.data.local.AppInfo;
import com.weldeno.data.local.BindRecordStore;
import com.weldeno.data.local.ConfigStore;
import com.weldeno.data.local.DeviceInfo;
import com.weldeno.dialog.BaseModule;
import com.weldeno.stat.BuryManager;
import com.weldeno.ui.widget.MessageDialog;
import com.weldeno.util.AssetCopier;
import com.weldeno.util.DelayedTask;
import com.weldeno.util.InputMethodUtils;
import com.weldeno.util.Logger;
import com.weldeno.util.NetworkUtil;
import com.weldeno.util.PermissionChecker;
import com.weldeno.util.SimProvider;
import com.weldeno.util.StorageUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class InitMgr extends BaseModule {
    private static final String TAG = "InitMgr";
    private static final int INIT_TIMEOUT_MS = 2000;
    /**
     * Held here because the store's copy is cleared right after setupSdk reads it.
     */
    String token;
    /**
     * Guards loadAccounts so accounts are handed to AccountManager at most once per instance.
     */
    private boolean accountsRegistered;
    private Activity activity;
    ConfigStore configStore;

    @Override
    public void onResult(Object result) {
        // The cast expects a Boolean, which is what startInitTask returns.
        onPostExecute((Boolean) result);
    }

    @Override
    public Object doInBackground() {
        return startInitTask();
    }

    public InitMgr(Activity activity) {
        this.activity = activity;
        this.configStore = new ConfigStore(activity);
    }

    public void setupSdk() {
        // A missing network only shows a message; setup continues regardless.
        if (!NetworkUtil.isAvailable(this.activity)) {
            MessageDialog.show(this.activity, "\u8bf7\u68c0\u67e5\u5f53\u524d\u7684\u7f51\u7edc");
        }
        AppInfo appInfo = this.configStore.getAppInfo();
        SdkConfig.getInstance().setAppId(appInfo.appId);
        SdkConfig.getInstance().setAppKey(appInfo.appKey);
        Logger.debug(TAG, "appId", appInfo.appId);
        DeviceInfo deviceInfo = this.configStore.getDeviceInfo();
        SdkConfig.getInstance().setDeviceInfo(deviceInfo);
        String channel = this.configStore.getChannel();
        SdkConfig.getInstance().setChannel(channel);
        this.token = this.configStore.getClipToken();
        // Clearing right after reading means a later setupSdk sees this token only if it is stored
        // again.
        this.configStore.clearClipToken();
        checkStorage();
    }

    public void prepareLogin() {
        loadAccounts();
        if (!AccountManager.getInstance().hasAccount()) {
            // LoginGuard is prepared only when no saved account was loaded.
            LoginGuard.prepare();
        }
    }

    @Override
    public void start() {
        prepareLogin();
    }

    public Boolean startInitTask() {
        // The runnable goes to a DelayedTask built with INIT_TIMEOUT_MS and this method returns
        // without waiting for it. Its three steps run in order, so the device key is already in
        // SdkConfig before the init request is built.
        new DelayedTask(INIT_TIMEOUT_MS).execute(new Runnable() {
            public void run() {
                InitMgr.this.ensureHtmlDir();
                InitApi.reportDeviceActive(InitMgr.this.configStore, SdkConfig.getInstance().getDeviceId(), InitMgr.this.token);
                InitMgr.this.requestInitSync();
            }
        });
        // Always false, whatever the outcome of the scheduled init work.
        return false;
    }

    public void onPostExecute(Boolean needAuth) {
        // When a SEND_SMS request has just been started, finishing is not done here;
        // checkSmsPermission is the method that records the permission state and then finishes.
        if (!requestSmsPermission()) {
            notifyInitFinished();
        }
    }

    private void notifyInitFinished() {
        // Login state is read before the activity is finished and before the callback runs, so the
        // callback receives the state as it stood at that moment.
        boolean isLogin = LoginStateMgr.getInstance().isLogin();
        // The callback is looked up under the key "Init"; if none is registered, the activity
        // still finishes and only an error is logged.
        InitCallBack callBack = (InitCallBack) ActivityTracker.getInstance().getCallback("Init");
        BuryManager.onInitEnd();
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
        if (callBack != null) {
            callBack.initFinished(isLogin);
        } else {
            Logger.error("onPostExecute init callBack null!!!");
        }
    }

    public void checkSmsPermission() {
        int state = BindRecordStore.getSendSmsPermissionState(this.activity);
        Logger.debug(TAG, "getSendSmsPermissionState:" + state);
        // Only state 0 is re-checked: it becomes 1 when SEND_SMS is held and 2 when not, so a
        // recorded 1 or 2 is left alone here.
        if (state == 0) {
            boolean hasPermission = PermissionChecker.hasSmsPermission(this.activity);
            Logger.debug(TAG, "check hasSmsPermission:" + hasPermission);
            BindRecordStore.setSendSmsPermissionState(this.activity, hasPermission ? 1 : 2);
        }
        notifyInitFinished();
    }

    // Returns true when a SEND_SMS permission request was just started.
    private boolean requestSmsPermission() {
        // Checks run in order: permission already held (recorded as state 1), a saved account,
        // then login method 1 with a notify mobile and a SIM present; only when all of these point
        // to needing it and no earlier request was made does it ask. Example: login method 2 with
        // a SIM returns false without asking.
        if (PermissionChecker.hasSmsPermission(this.activity)) {
            BindRecordStore.setSendSmsPermissionState(this.activity, 1);
            Logger.debug(TAG, "needSmsPermission: hasSmsPermission");
            return false;
        } else if (AccountManager.getInstance().hasAccount()) {
            Logger.debug(TAG, "needSmsPermission: hasAccount");
            return false;
        } else {
            int plan = SdkConfig.getInstance().getLoginMethod();
            boolean canSms = !TextUtils.isEmpty(SdkConfig.getInstance().getNotifyMobile()) && InputMethodUtils.hasSimCard(this.activity);
            if (plan != 1 || !canSms) {
                Logger.debug(TAG, "needSmsPermission: loginType != 1 || !canSms", plan, canSms);
                return false;
            } else if (!WeldeNo.permissionRequested(Manifest.permission.SEND_SMS)) {
                // 1234 is the request code the permission result will carry.
                ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.SEND_SMS}, 1234);
                return true;
            } else {
                Logger.debug(TAG, "needSmsPermission: permissionRequested");
                return false;
            }
        }
    }

    final void requestInitSync() {
        // Read before the request because it sets the "ra" flag.
        boolean hasAccount = AccountManager.getInstance().hasAccount();
        JSONObject response = null;
        try {
            Logger.info("initSyncRequest!!!");
            SimProvider simProvider = InputMethodUtils.getSimProvider(this.activity);
            response = InitApi.requestInit(hasAccount, simProvider);
            Logger.info("initSyncRequest end!!!");
            if (response != null) {
                // The config is saved before LoginStateMgr parses the result, so SdkConfig already
                // holds the new login method and notify mobile by then.
                saveServerConfig(response);
                saveUsername(response);
                LoginStateMgr.getInstance().parseInitResult(response);
            }
        } catch (IOException e) {
            // Only IOException is caught here; response stays null, so the finally block falls
            // back to the stored plan.
            LoginStateMgr.getInstance().onInitFailed();
        } finally {
            // Runs after success and failure alike.
            applyLoginPlan(response);
        }
    }

    private void applyLoginPlan(JSONObject balSettings) {
        // Example: an earlier run stored plan 1 and this request fails, so the stored 1 is applied
        // again; any stored value other than 1 gives plan 0.
        if (balSettings == null) {
            if (BindRecordStore.getLoginPlan(this.activity) == 1) {
                LoginPlanMgr.getInstance().setLoginPlan(1);
            } else {
                LoginPlanMgr.getInstance().setLoginPlan(0);
            }
        } else if (balSettings.optInt("login_plan") == 1) {
            BindRecordStore.setLoginPlan(this.activity, 1);
            LoginPlanMgr.getInstance().setLoginPlan(1);
        } else {
            BindRecordStore.setLoginPlan(this.activity, 0);
            LoginPlanMgr.getInstance().setLoginPlan(0);
        }
    }

    private void saveUsername(JSONObject rsp) {
        // A missing username sets an empty string, replacing any earlier value.
        SdkConfig.getInstance().setUsername(rsp.optString("username", ""));
    }

    private void saveServerConfig(JSONObject balSettings) {
        // The day list is written only when none is stored, so a later server value never replaces
        // it; an empty or "[]" server value falls back to [3,5,8,13,21].
        if (TextUtils.isEmpty(BindRecordStore.getBoundDayList(this.activity))) {
            String boundDays = balSettings.optString("bound_day_list");
            if (!TextUtils.isEmpty(boundDays) && !"[]".equals(boundDays)) {
                BindRecordStore.setBoundDayList(this.activity, boundDays);
            } else {
                BindRecordStore.setBoundDayList(this.activity, "[3,5,8,13,21]");
            }
        }
        String notifyMobile = balSettings.optString("notify_mobile", "");
        // An empty value or "0" means no notify mobile, and the earlier SdkConfig value is then
        // left as it is.
        if (!TextUtils.isEmpty(notifyMobile) && !"0".equals(notifyMobile)) {
            SdkConfig.getInstance().setNotifyMobile(notifyMobile);
        }
        // Missing method keys read as 0.
        int loginMethod = balSettings.optInt("login_method");
        SdkConfig.getInstance().setLoginMethod(loginMethod);
        SdkConfig.getInstance().setLoginMethod2(balSettings.optInt("login_method2"));
        // Visitor mode is only ever switched on here; "0" or a missing key leaves the current
        // setting.
        if ("1".equals(balSettings.optString("visitor_mode", "0"))) {
            SdkConfig.getInstance().setVisitorMode(true);
        }
    }

    private void checkStorage() {
        long sdStorage = StorageUtil.getSdFreeSize();
        long romStorage = StorageUtil.getRomFreeSize();
        // 104857600 is 100 × 1024 × 1024; if either the SD or the internal figure is below it, one
        // warning is shown and start-up goes on.
        if (sdStorage < 104857600 || romStorage < 104857600) {
            Logger.error(TAG, "\u624b\u673a\u7a7a\u95f4\u4e0d\u8db3 sd", sdStorage, "rom", romStorage);
            MessageDialog.show(this.activity, "\u624b\u673a\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3, \u8bf7\u786e\u4fdd\u6709\u8db3\u591f\u7684\u7a7a\u95f4");
        }
    }

    private void loadAccounts() {
        if (!this.accountsRegistered) {
            this.accountsRegistered = true;
            AccountManager.getInstance().setAccounts(this.configStore.getAccounts());
        }
    }

    final void ensureHtmlDir() {
        // Hard-coded fallback, used only when getFilesDir returns null.
        String htmlDir = "/data/data/" + this.activity.getPackageName() + "/files/IxdeVelSDK/Html";
        if (this.activity.getFilesDir() != null) {
            htmlDir = this.activity.getFilesDir().getAbsolutePath() + "/IxdeVelSDK/Html";
        }
        // Assets are copied only when the folder is missing, so files already there are kept as
        // they are.
        if (!new File(htmlDir).exists()) {
            AssetCopier.copyAssets(this.activity, "IxdeVelSDK/Html");
        }
    }
}
