/*
 * Gives init one object to read its local inputs from: app and channel settings from SdkConfig,
 * the clipboard token, saved accounts from the user database, and per-device keys kept in their
 * own SharedPreferences file.
 */
package com.weldeno.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdevel.mwsdk.utils.DeviceUtils;
import com.ixdevel.mwsdk.utils.HashUtils;
import com.weldeno.core.SdkConfig;
import com.weldeno.init.UserDb;

import java.util.List;
import java.util.UUID;

/**
 * The local data init reads: the app's settings (loaded by ConfigLoader, the app id from init),
 * this device, the clipboard token, the saved accounts and the device keys.
 */
public class ConfigStore {
    private static final String PREFS = "ch_config";
    private final Context context;
    private String clipToken;

    public ConfigStore(Context context) {
        this.context = context;
    }

    public AppInfo getAppInfo() {
        SdkConfig config = SdkConfig.getInstance();
        return new AppInfo(config.getAppId(), config.getAppKey());
    }

    public DeviceInfo getDeviceInfo() {
        return new DeviceInfo();
    }

    public String getChannel() {
        return SdkConfig.getInstance().getChannel();
    }

    /** The clipboard's token, read once per store. */
    public String getClipToken() {
        // Read only while the cached value is null; after clearClipToken it is empty, so this
        // store does not read the clipboard again.
        if (clipToken == null) {
            clipToken = DeviceUtils.getClipboardText(context);
        }
        return clipToken;
    }

    public void clearClipToken() {
        clipToken = "";
    }

    public List<AccountInfo> getAccounts() {
        return UserDb.loadAllUsers(context);
    }

    public String getDeviceKey(int deviceId) {
        // Null when no key was saved for this device id.
        return prefs().getString("device_key_" + deviceId, null);
    }

    public String createDeviceKey() {
        // Each call gives a new value from a random UUID and the device number; it lasts only once
        // passed to saveDeviceKey.
        return HashUtils.hash(UUID.randomUUID() + "|" + SdkConfig.getInstance().getDeviceNo());
    }

    public void saveDeviceKey(String key, int deviceId) {
        prefs().edit().putString("device_key_" + deviceId, key).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
