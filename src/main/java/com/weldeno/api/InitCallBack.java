package com.weldeno.api;

/**
 * The demo launches the game activity from this call.
 */
public interface InitCallBack {
    /** @param isLogin whether a user is already logged in when init ends */
    void initFinished(boolean isLogin);
}
