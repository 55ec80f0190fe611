/*
 * Fixed app id and key pair, built by ConfigStore from SdkConfig.
 */
package com.weldeno.data.local;

public class AppInfo {
    public final int appId;
    public final String appKey;

    public AppInfo(int appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
