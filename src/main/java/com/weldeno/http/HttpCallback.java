/*
 * Receives a request's payload on success, or its failure code and message.
 */
package com.weldeno.http;

public interface HttpCallback<T> {
    void onSuccess(T data);

    void onFailure(int code, String message);
}
