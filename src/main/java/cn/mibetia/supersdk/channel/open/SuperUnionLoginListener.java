/*
 * Reports a union login as a SuperLogin on success, or as a failure message.
 */
package cn.mibetia.supersdk.channel.open;

import cn.mibetia.supersdk.open.SuperLogin;

/**
 * Listener for union login.
 */
public interface SuperUnionLoginListener {

    void onSuccess(SuperLogin login);

    void onFail(String message);
}
