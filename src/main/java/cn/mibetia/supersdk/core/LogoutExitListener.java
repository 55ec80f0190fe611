/*
 * SuperLogoutListener whose onGameExit and onGamePopExitDialog go to native handlers 788 and 789,
 * keeping the game's listener as a field.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.open.SuperLogoutListener;

import com.bangcle.andJni.JniLib1583810379;

/**
 * LogoutExitTask and LogoutPopTask call those same two methods directly on a listener they hold.
 */
class LogoutExitListener implements SuperLogoutListener {

    final SuperSdk outer;
    final SuperLogoutListener listener;

    LogoutExitListener(SuperSdk outer, SuperLogoutListener listener) {

        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void onGameExit() {

        JniLib1583810379.cV(new Object[]{this, Integer.valueOf(788)});
    }

    @Override
    public void onGamePopExitDialog() {

        JniLib1583810379.cV(new Object[]{this, Integer.valueOf(789)});
    }
}
