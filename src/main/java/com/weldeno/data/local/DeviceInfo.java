package com.weldeno.data.local;

import android.content.Context;
import android.os.Build;

import com.ixdevel.mwsdk.utils.DeviceIds;
import com.ixdevel.mwsdk.utils.DeviceUtils;
import com.weldeno.core.SdkConfig;

/**
 * What the SDK knows of this device, read once at init.
 */
public class DeviceInfo {
    public final String deviceNo;
    public final String androidId;
    public final String serial;
    public final String imei;
    public final int operatorType;
    public final String model;

    public DeviceInfo(Context context) {
        deviceNo = SdkConfig.getInstance().getDeviceNo();
        androidId = DeviceUtils.getAndroidId(context);
        serial = DeviceUtils.getSerialNumber(context);
        imei = DeviceIds.getImei(context);
        operatorType = DeviceUtils.getOperatorType(context);
        model = Build.MODEL;
    }
}
