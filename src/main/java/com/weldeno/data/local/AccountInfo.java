package com.weldeno.data.local;

/**
 * One account saved on this device.
 */
public class AccountInfo {
    public String userId;
    public String account;
    public String password;
    public String token;
    public String autoToken;
    /**
     * Kept across logins, because LoginFlow copies it from the saved record.
     */
    public int popupCount;
}
