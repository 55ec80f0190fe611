package com.weldeno.utils;

/**
 * The SDK's version, and the state the game sets with WeldeNo.setCHMWState.
 */
public class SdkInfo {
    private static final String VERSION = "1.0.0";
    private static boolean mwState;

    public static String getVersion() {
        return VERSION;
    }

    /**
     * Stores the flag the game passes; it starts false.
     */
    public static void setMwState(boolean state) {
        mwState = state;
    }
}
