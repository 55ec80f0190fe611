package com.weldeno.api;

/**
 * No arguments.
 */
public interface SwitchAccountCallBack {
    /** The user was logged out; the game logs in again. */
    void finish();
}
