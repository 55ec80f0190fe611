package com.weldeno.core.setup;

import android.content.Context;

import com.ixdevel.mwsdk.utils.DeviceUtils;
import com.weldeno.util.Logger;

/**
 * Start-up work run from WeldeNo.onApplicationCreate: activates this device (its device number).
 */
public class SdkInitializer {

    public static void initialize(Context context) {
        // Any exception from activation is logged and dropped, so app start-up goes on without a
        // device activation.
        try {
            DeviceUtils.activateDevice(context);
        } catch (Exception e) {
            Logger.exception(e, "SdkInitializer", "activateDevice");
        }
    }
}
