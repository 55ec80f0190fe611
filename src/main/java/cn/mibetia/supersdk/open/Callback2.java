package cn.mibetia.supersdk.open;

/**
 * Callback told a value when the work finishes, or a message when it fails.
 */
public interface Callback2<T> {

    void onFinished(T result);

    /**
     * Failure carries only text, no code.
     */
    void onFail(String error);
}
