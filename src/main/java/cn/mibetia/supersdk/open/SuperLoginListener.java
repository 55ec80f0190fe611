/*
 * Carries login results, plus the switch-account notice and its result, to the game through one
 * listener.
 */
package cn.mibetia.supersdk.open;

/**
 * The game's login listener.
 */
public interface SuperLoginListener {

    void onLoginSuccess(SuperLogin login);

    void onLoginFail(String message);

    void onLoginCancel();

    void onNoticeGameToSwitchAccount();

    void onSwitchAccountSuccess(SuperLogin login);
}
