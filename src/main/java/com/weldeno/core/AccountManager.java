/*
 * Holds, in one process-wide instance, the logged-in user, its login auth data, a map of
 * per-session values and the list of accounts saved on the device. logout clears the first three
 * and keeps the saved list.
 */
package com.weldeno.core;

import com.weldeno.auth.dialog.LoginAuthData;
import com.weldeno.data.local.AccountInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The logged-in user and the values kept with it for this run (token, phone-bound flag, ...),
 * and the accounts saved on this device.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    /**
     * Only this map is guarded: get, put and logout synchronize on the instance, while the other
     * fields are read and set without a lock.
     */
    private final Map<String, Object> values = new HashMap<>();
    private AccountInfo userInfo;
    /**
     * Never null, because the setter and logout both replace null with an empty LoginAuthData;
     * callers such as AuthDialogHelper therefore read its fields without a check.
     */
    private LoginAuthData loginAuthData = new LoginAuthData(null);
    private List<AccountInfo> accounts = new ArrayList<>();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key) {
        Object value = get(key);
        // A missing key or a non-Boolean value reads as false.
        return value instanceof Boolean && (Boolean) value;
    }

    public long getLong(String key) {
        Object value = get(key);
        // Any Number is converted with longValue, so a Double is truncated; a missing or
        // non-numeric value gives 0.
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public AccountInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(AccountInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserId() {
        return userInfo == null ? null : userInfo.userId;
    }

    public String getUserName() {
        return userInfo == null ? null : userInfo.account;
    }

    public LoginAuthData getLoginAuthData() {
        return loginAuthData;
    }

    public void setLoginAuthData(LoginAuthData loginAuthData) {
        this.loginAuthData = loginAuthData == null ? new LoginAuthData(null) : loginAuthData;
    }

    public boolean hasAccount() {
        return accounts != null && !accounts.isEmpty();
    }

    public List<AccountInfo> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<AccountInfo> accounts) {
        // A null list becomes an empty one, so getAccounts does not return null after a set.
        this.accounts = accounts == null ? new ArrayList<AccountInfo>() : accounts;
    }

    /** Forgets the logged-in user; the saved accounts stay. */
    public synchronized void logout() {
        userInfo = null;
        loginAuthData = new LoginAuthData(null);
        values.clear();
    }
}
