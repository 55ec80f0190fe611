/*
 * Process-wide holder of the SDK's settings: manifest values that ConfigLoader sets, device and
 * login settings, and the role set on entering the game. All access is through plain getters and
 * setters with no locking. Nothing here resets the fields, so each value lasts until it is set
 * again.
 */
package com.weldeno.core;

import com.weldeno.data.local.DeviceInfo;
import com.weldeno.utils.SdkInfo;

/**
 * The SDK's settings for this run: what the host app's manifest and the init answer give, the
 * device's ids, and the role the game entered with.
 */
public class SdkConfig {
    /**
     * Eager singleton; every caller shares this instance.
     */
    private static final SdkConfig INSTANCE = new SdkConfig();

    /**
     * The four manifest settings stay null or 0 until ConfigLoader.load finds the matching
     * meta-data key.
     */
    private String serverUrl;
    private int appId;
    private String appKey;
    private String channel;
    private DeviceInfo deviceInfo;
    private String deviceKey;
    private int deviceId;
    private String deviceNo;
    private String notifyMobile;
    private int loginMethod;
    private int loginMethod2;
    /**
     * Read by LoginDialog when it is built, to show or hide the guest button; a later change does
     * not affect a dialog already open.
     */
    private boolean visitorMode;
    private String username;
    private boolean switchEnabled;
    private Runnable switchCallback;
    private int orientation;
    private String appNameList;
    private String sensorValue;
    private String longitude;
    private String latitude;
    private String locationAccuracy;
    /**
     * setRole sets the role fields together on enter game, while setRoleName and setRoleLevel
     * change just two of them on a role update. AccountManager.logout and the switch-account
     * handler leave them alone, so the last role stays until the next setRole.
     */
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getNotifyMobile() {
        return notifyMobile;
    }

    public void setNotifyMobile(String notifyMobile) {
        this.notifyMobile = notifyMobile;
    }

    public int getLoginMethod() {
        return loginMethod;
    }

    public void setLoginMethod(int loginMethod) {
        this.loginMethod = loginMethod;
    }

    public void setLoginMethod2(int loginMethod2) {
        this.loginMethod2 = loginMethod2;
    }

    public boolean isVisitorMode() {
        return visitorMode;
    }

    public void setVisitorMode(boolean visitorMode) {
        this.visitorMode = visitorMode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isSwitchEnabled() {
        return switchEnabled;
    }

    public void setSwitchEnabled(boolean switchEnabled) {
        this.switchEnabled = switchEnabled;
    }

    public Runnable getSwitchCallback() {
        return switchCallback;
    }

    public void setSwitchCallback(Runnable switchCallback) {
        this.switchCallback = switchCallback;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Read from SdkInfo on each call, not stored here.
     */
    public String getSdkVersion() {
        return SdkInfo.getVersion();
    }

    public void setAppNameList(String appNameList) {
        this.appNameList = appNameList;
    }

    public void setSensorValue(String sensorValue) {
        this.sensorValue = sensorValue;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocationAccuracy(String locationAccuracy) {
        this.locationAccuracy = locationAccuracy;
    }

    /**
     * Replaces all five role fields in one call, nulls included.
     */
    public void setRole(String serverId, String serverName, String roleId, String roleName, int roleLevel) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }
}
