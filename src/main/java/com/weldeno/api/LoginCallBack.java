/*
 * Login result: user id and token on success, otherwise a message.
 */
package com.weldeno.api;

public interface LoginCallBack {
    void success(String userId, String token);

    void failed(String message);
}
