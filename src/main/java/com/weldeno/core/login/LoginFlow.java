/*
 * Runs one login attempt from start to the game's callback. start picks the path: the first saved
 * account's auto token when auto-login is allowed and no account switch is pending, otherwise the
 * login dialog, which calls back into login or loginAsGuest. Every path builds a request with the
 * same base parameters and goes through send, which shows a loading indicator and, on success,
 * hands the server's JSON to onLoggedIn. That stores the account locally and in AccountManager,
 * marks the state logged in, then reports to the game and offers the follow-up dialogs. A refused
 * auto-login falls back to the dialog; other refusals leave the dialog open.
 */
package com.weldeno.core.login;

import android.app.Activity;
import android.text.TextUtils;

import com.weldeno.api.LoginCallBack;
import com.weldeno.api.WeldeNo;
import com.weldeno.auth.dialog.AuthDialogHelper;
import com.weldeno.auth.dialog.LoginAuthData;
import com.weldeno.core.AccountManager;
import com.weldeno.core.SdkConfig;
import com.weldeno.core.state.LoginStateMgr;
import com.weldeno.data.local.AccountInfo;
import com.weldeno.http.HttpCallback;
import com.weldeno.http.HttpClient;
import com.weldeno.http.HttpRequest;
import com.weldeno.init.UserDb;
import com.weldeno.phonebind.PhoneBoundManager;
import com.weldeno.stat.BuryManager;
import com.weldeno.ui.widget.LoadingDialog;
import com.weldeno.ui.widget.MessageDialog;
import com.weldeno.util.Logger;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One login: with a saved account and auto-login allowed, its saved token; otherwise the login
 * dialog. Success keeps the user and reports it to the game.
 */
public class LoginFlow {
    private static final String TAG = "LoginFlow";
    /**
     * Left package-visible; the shown code uses it for the dialogs, the loading indicator and the
     * local user database.
     */
    final Activity activity;
    private final LoginCallBack callBack;
    /**
     * When true, a successful login ends by opening the activity dialog.
     */
    private final boolean showAct;
    /**
     * Null until showDialog runs, so on the auto-login path send has no login dialog to close.
     */
    private LoginDialog dialog;

    private LoginFlow(Activity activity, LoginCallBack callBack, boolean showAct) {
        this.activity = activity;
        this.callBack = callBack;
        this.showAct = showAct;
    }

    public static void start(Activity activity, LoginCallBack callBack, boolean allowAutoLogin, boolean showAct) {
        LoginFlow flow = new LoginFlow(activity, callBack, showAct);
        List<AccountInfo> accounts = AccountManager.getInstance().getAccounts();
        // Index 0 is taken as the last account; a null or empty list means none, and the dialog
        // then opens with no account, which showDialog replaces with the configured username.
        AccountInfo last = accounts == null || accounts.isEmpty() ? null : accounts.get(0);
        // All four must hold for auto-login: a pending account switch forces the dialog even with
        // a saved auto token, and so does an empty auto token.
        if (allowAutoLogin && !LoginGuard.isSwitched() && last != null && !TextUtils.isEmpty(last.autoToken)) {
            flow.autoLogin(last);
        } else {
            flow.showDialog(last == null ? null : last.account);
        }
    }

    private void autoLogin(final AccountInfo saved) {
        Logger.info(TAG, "autoLogin", saved.account);
        BuryManager.onAutoLogin();
        HttpRequest request = request("user/autoLogin");
        request.addParam("un", saved.account);
        request.addParam("auto_token", saved.autoToken);
        // Kind 0 with no password; the runnable is the fallback on refusal, opening the dialog
        // prefilled with the same account so the user can log in by hand.
        send(request, 0, null, new Runnable() {
            @Override
            public void run() {
                BuryManager.onLoginFromAuto();
                showDialog(saved.account);
            }
        });
    }

    private void showDialog(String account) {
        // Counts the dialog as reached from init only while LoginGuard still marks the first
        // login; onLoggedIn clears that mark.
        if (LoginGuard.isFirstLogin()) {
            BuryManager.onLoginFromInit();
        }
        if (TextUtils.isEmpty(account)) {
            account = SdkConfig.getInstance().getUsername();
        }
        // Kept in the field so a later successful send can dismiss it.
        dialog = new LoginDialog(activity, this, account);
        dialog.show();
    }

    /** @param mode 0 account and password, 1 phone number and code */
    void login(int mode, String account, String secret) {
        // Mode 1 posts the code as ac to the phone endpoint; any other mode, not only 0, goes to
        // the password endpoint with pw.
        HttpRequest request = request(mode == 1 ? "user/phoneLogin" : "user/login");
        request.addParam("un", account);
        request.addParam(mode == 1 ? "ac" : "pw", secret);
        // Only the password path passes the typed secret on, so the saved account keeps a
        // password; a phone code becomes kind 2 with none. Neither has a refusal fallback, so the
        // dialog stays open after an error.
        send(request, mode == 1 ? 2 : 1, mode == 1 ? null : secret, null);
    }

    void loginAsGuest() {
        // Guest is kind 3, the one kind onLoggedIn flags as a guest login.
        send(request("user/guest"), 3, null, null);
    }

    private HttpRequest request(String path) {
        HttpRequest request = new HttpRequest();
        request.setPath(path);
        // Every login request is built in secure, uncached mode with the base, SDK, device and
        // system parameters added in this order.
        request.useSecureMode();
        request.setNoCache();
        request.addBaseParams();
        request.addSdkParams();
        request.addDeviceParams();
        request.addSystemParams();
        return request;
    }

    /** @param kind 0 auto-login, 1 password, 2 phone code, 3 guest */
    private void send(HttpRequest request, final int kind, final String password, final Runnable onRefused) {
        // Both callbacks dismiss this first, before any other step.
        LoadingDialog.show(activity);
        HttpClient.send(request, new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                LoadingDialog.dismiss();
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Kind selects the success event: 0 auto, 1 password, 2 phone; anything else,
                // including guest 3, counts as a fast login.
                if (kind == 0) {
                    BuryManager.onAutoLoginSuccess();
                } else if (kind == 1) {
                    BuryManager.onLoginSuccess();
                } else if (kind == 2) {
                    BuryManager.onPhoneLoginSuccess();
                } else {
                    BuryManager.onFastLoginSuccess();
                }
                // A null body becomes an empty object, so every optString in onLoggedIn yields an
                // empty string instead of failing.
                onLoggedIn(data == null ? new JSONObject() : data, password, kind == 3);
            }

            @Override
            public void onFailure(int code, String message) {
                LoadingDialog.dismiss();
                Logger.warn(TAG, "login refused", code, message);
                // The server's message is shown as is; a login dialog that is open stays open.
                MessageDialog.show(activity, message);
                if (onRefused != null) {
                    onRefused.run();
                }
            }
        });
    }

    private void onLoggedIn(JSONObject data, String password, boolean guest) {
        AccountInfo info = new AccountInfo();
        info.userId = data.optString("user_id");
        info.account = data.optString("account");
        // Password precedence: one sent by the server, else the typed one (only kind 1 has it),
        // else the saved one below; phone, guest and auto logins thus keep a password stored
        // earlier.
        info.password = data.has("password") ? data.optString("password") : password;
        info.token = data.optString("token");
        info.autoToken = data.optString("auto_token");
        // Looked up by the new user id; when found, its popup count carries over so a new login
        // does not reset it.
        AccountInfo saved = UserDb.loadUser(activity, info.userId);
        if (saved != null) {
            info.popupCount = saved.popupCount;
            if (info.password == null) {
                info.password = saved.password;
            }
        }
        AccountManager accountManager = AccountManager.getInstance();
        accountManager.setUserInfo(info);
        accountManager.put("token", info.token);
        // Records when this token was received.
        accountManager.put("token_refresh_time", System.currentTimeMillis());
        // Stored as a boolean where only 1 counts as bound; a missing field reads as 0.
        accountManager.put("is_bound_phone", data.optInt("is_bound_phone") == 1);
        Map<String, String> auth = new HashMap<>();
        auth.put("new_user", data.optString("new_user"));
        auth.put("identity", data.optString("identity"));
        accountManager.setLoginAuthData(new LoginAuthData(auth));
        // Saved before the list is reloaded, so AccountManager's account list includes this login.
        UserDb.saveUser(activity, info);
        accountManager.setAccounts(UserDb.loadAllUsers(activity));
        // Login state and LoginGuard are settled before the game's callback, so the game sees a
        // logged-in SDK with no pending switch.
        LoginStateMgr.getInstance().setLogin(true);
        LoginGuard.onLoggedIn();
        Logger.info(TAG, "logged in", info.userId, info.account);
        // The game gets the user id and token; the phone-binding, auth and activity dialogs follow
        // once this returns.
        callBack.success(info.userId, info.token);
        PhoneBoundManager.incrementPopupCount(activity);
        PhoneBoundManager.tryShowBindDialog(activity);
        AuthDialogHelper.onLogin(activity, guest);
        if (showAct) {
            WeldeNo.showActDialog(activity);
        }
    }
}
