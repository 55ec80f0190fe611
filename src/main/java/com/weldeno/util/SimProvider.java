package com.weldeno.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM's operator, as the init request reports it.
 */
public class SimProvider {
    private final Context context;

    public SimProvider(Context context) {
        this.context = context;
    }

    public String getSimInfo() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return "";
        }
        return tm.getSimOperator();
    }
}
