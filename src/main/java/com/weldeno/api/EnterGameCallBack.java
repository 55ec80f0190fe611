/*
 * Callback for entering the game: success, or exit instead.
 */
package com.weldeno.api;

public interface EnterGameCallBack {
    void success();

    void exit();
}
