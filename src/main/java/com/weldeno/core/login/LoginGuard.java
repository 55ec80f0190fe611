package com.weldeno.core.login;

import android.content.Context;

/**
 * Notes a start with no saved account on this device (its first login then counts as a login
 * reached from init), and a switch of account (the next login then asks, with no auto-login).
 */
public class LoginGuard {
    private static volatile boolean firstLogin;
    private static volatile boolean switched;

    /** A new app start: nothing is known yet. */
    public static void start(Context context) {
        firstLogin = false;
        switched = false;
    }

    /** Init found no saved account. */
    public static void prepare() {
        firstLogin = true;
    }

    public static void onSwitchAccount() {
        switched = true;
    }

    static boolean isSwitched() {
        return switched;
    }

    static boolean isFirstLogin() {
        return firstLogin;
    }

    /**
     * A finished login ends both states: later logins count neither as from init nor as after a
     * switch.
     */
    static void onLoggedIn() {
        firstLogin = false;
        switched = false;
    }
}
