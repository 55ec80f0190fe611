package cn.mibetia.supersdk.open;

/**
 * The game's logout listener.
 */
public interface SuperLogoutListener {

    void onGameExit();

    /**
     * A second outcome, apart from onGameExit.
     */
    void onGamePopExitDialog();
}
