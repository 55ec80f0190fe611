/*
 * Stand-in for the phone makers' device-identifier service (a device part, not available here).
 * It only lets MiitHelper's own code run; see MdidSdkHelper.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
