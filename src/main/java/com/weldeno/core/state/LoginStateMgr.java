/*
 * Process-wide holder for the init answer and the login flag; LoginFlow sets the flag true after a
 * successful login.
 */
package com.weldeno.core.state;

import com.weldeno.util.Logger;

import org.json.JSONObject;

/**
 * Whether init reached the server, and whether a user is logged in.
 */
public class LoginStateMgr {
    private static final LoginStateMgr INSTANCE = new LoginStateMgr();
    /**
     * Null after a failed init request; volatile like login, so a write on one thread is seen on
     * others.
     */
    private volatile JSONObject initResult;
    private volatile boolean login;

    public static LoginStateMgr getInstance() {
        return INSTANCE;
    }

    public void parseInitResult(JSONObject result) {
        this.initResult = result;
    }

    public void onInitFailed() {
        Logger.warn("LoginStateMgr", "init request failed");
        this.initResult = null;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
