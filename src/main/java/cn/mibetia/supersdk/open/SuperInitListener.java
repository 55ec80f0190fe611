package cn.mibetia.supersdk.open;

/**
 * The game's init listener.
 */
public interface SuperInitListener {

    void onSuccess();

    /**
     * Failure carries only text, no code.
     */
    void onFail(String message);
}
