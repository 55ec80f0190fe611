/*
 * Outcome of a role update: success, or failure with a message.
 */
package com.weldeno.api;

public interface UpdateRoleCallBack {
    void success();

    void failed(String msg);
}
