/*
 * Gets the SIM operator code for the init request.
 */
package com.weldeno.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ixdevel.mwsdk.utils.DeviceUtils;

/**
 * The SIM's operator, as the init request reports it.
 */
public class SimProvider {
    private final Context context;

    public SimProvider(Context context) {
        this.context = context;
    }

    public String getSimInfo() {
        if (!DeviceUtils.isSimReady(context)) {
            // An empty string means the SIM is not ready.
            return "";
        }
        // getSimOperator gives the MCC and MNC as one digit string.
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
    }
}
