package cn.mibetia.supersdk.callback;

/**
 * Internal result callback: a value on success, or an error code with its message.
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    /**
     * Failure carries both a numeric code and its text.
     */
    void onError(int errorCode, String errorMessage);
}
