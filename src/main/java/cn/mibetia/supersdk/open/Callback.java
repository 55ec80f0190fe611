package cn.mibetia.supersdk.open;

/**
 * Public callback: a value on success, or an error code with its message on failure.
 */
public interface Callback<T> {

    void onSuccess(T result);

    /**
     * Failure carries a numeric code and its text.
     */
    void onFail(int code, String message);
}
