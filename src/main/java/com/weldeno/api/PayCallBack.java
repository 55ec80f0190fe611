/*
 * Payment outcome: success takes no data, failure carries a message.
 */
package com.weldeno.api;

public interface PayCallBack {
    void success();

    void failed(String msg);
}
