package cn.mibetia.supersdk.open;

/**
 * The game's pay listener.
 */
public interface SuperPayListener {

    void onComplete();

    void onFail(String message);

    /**
     * Cancel is apart from fail and carries no message.
     */
    void onCancel();
}
