package cn.mibetia.supersdk.open;

/**
 * Callback with a single result.
 */
public interface SimpleCallback<T> {

    /**
     * One method, with no separate failure path.
     */
    void callback(T result);
}
