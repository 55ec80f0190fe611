package com.weldeno.gameheart;

import com.weldeno.core.AccountManager;
import com.weldeno.core.account.AccountInfo;
import com.weldeno.core.account.ConfigStore;

import java.util.List;

class AccountListLoader implements Runnable {
    final SwitchAccountTask owner;

    AccountListLoader(SwitchAccountTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<AccountInfo> accountList = new ConfigStore(owner.ac).getAccountList();
        AccountManager.getInstance().setAccountList(accountList);
    }
}
