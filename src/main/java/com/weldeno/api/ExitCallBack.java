/*
 * Callback passed to handleBackAction; exit is its only method.
 */
package com.weldeno.api;

public interface ExitCallBack {
    void exit();
}
