/*
 * Runs on a delayed task. It reads the stored account list from local config, using the owning
 * task's activity, and hands that list to the shared account manager.
 */
package com.weldeno.gameheart;

import com.weldeno.core.AccountManager;
import com.weldeno.data.local.AccountInfo;
import com.weldeno.data.local.ConfigStore;

import java.util.List;

class AccountListLoader implements Runnable {
    final SwitchAccountTask owner;

    AccountListLoader(SwitchAccountTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<AccountInfo> accountList = new ConfigStore(owner.ac).getAccounts();
        AccountManager.getInstance().setAccounts(accountList);
    }
}
