package com.weldeno.http;

/**
 * A server answer: code 0 is success, message says why not, data is the answer's payload.
 */
public class HttpResponse<T> {
    /**
     * Starts at -1, so a response that is never filled in reads as a failure.
     */
    public int code = -1;
    public String message;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }
}
