/*
 * Callback that receives one value of type T through onValue.
 */
package com.weldeno.core;

public interface ValueCallback2<T> {
    void onValue(T value);
}
