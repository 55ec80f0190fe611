package com.weldeno.core.login;

/**
 * The login plan init settled on: 1 opens the login dialog on phone number and code,
 * 0 on account and password.
 */
public class LoginPlanMgr {
    private static final LoginPlanMgr INSTANCE = new LoginPlanMgr();
    /**
     * 0 (account and password) until set. volatile, so a write from another thread is seen.
     */
    private volatile int loginPlan;

    public static LoginPlanMgr getInstance() {
        return INSTANCE;
    }

    public int getLoginPlan() {
        return loginPlan;
    }

    public void setLoginPlan(int plan) {
        this.loginPlan = plan;
    }
}
