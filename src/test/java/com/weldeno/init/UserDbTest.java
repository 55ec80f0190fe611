package com.weldeno.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.weldeno.data.local.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserDbTest {

    private static AccountInfo account(String userId, String name, String password) {
        AccountInfo info = new AccountInfo();
        info.userId = userId;
        info.account = name;
        info.password = password;
        return info;
    }

    @Test
    public void savesLoadsUpdatesAndRemovesUsers() {
        Context context = RuntimeEnvironment.getApplication();
        UserDb.saveUser(context, account("101", "alice", "pw1"));
        UserDb.saveUsers(context, Arrays.asList(account("102", "bob", "pw2")));

        assertEquals("alice", UserDb.loadUser(context, "101").account);
        assertEquals("102", UserDb.loadUser(context, "bob").userId);

        AccountInfo alice = UserDb.loadUser(context, "alice");
        alice.password = "changed";
        alice.popupCount = 2;
        UserDb.updateUser(context, alice);
        AccountInfo reloaded = UserDb.loadUser(context, "101");
        assertEquals("changed", reloaded.password);
        assertEquals(2, reloaded.popupCount);

        List<AccountInfo> all = UserDb.loadAllUsers(context);
        assertEquals(2, all.size());

        UserDb.removeUser(context, "bob");
        assertNull(UserDb.loadUser(context, "102"));
        assertEquals(1, UserDb.loadAllUsers(context).size());
    }
}
