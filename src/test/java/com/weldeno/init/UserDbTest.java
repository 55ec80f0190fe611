/*
 * Tests for UserDb, which stores AccountInfo records: saving, lookup by user id or by account
 * name, updating, listing and removal. A second test checks where the store file goes when shared
 * storage is writable. account builds a record with only the user id, account name and password
 * set.
 */
package com.weldeno.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import com.weldeno.data.local.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserDbTest {

    /**
     * Builds a minimal record; fields not set here, such as popupCount, keep their defaults until
     * a test sets them.
     */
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

        // loadUser accepts either key: "101" finds alice by id and "bob" finds user 102 by name.
        assertEquals("alice", UserDb.loadUser(context, "101").account);
        assertEquals("102", UserDb.loadUser(context, "bob").userId);

        AccountInfo alice = UserDb.loadUser(context, "alice");
        alice.password = "changed";
        alice.popupCount = 2;
        // updateUser must persist both the changed password and popupCount, which the reload by id
        // confirms.
        UserDb.updateUser(context, alice);
        AccountInfo reloaded = UserDb.loadUser(context, "101");
        assertEquals("changed", reloaded.password);
        assertEquals(2, reloaded.popupCount);

        List<AccountInfo> all = UserDb.loadAllUsers(context);
        assertEquals(2, all.size());

        // Removal here is by account name; afterwards lookup by user id finds nothing and one user
        // remains.
        UserDb.removeUser(context, "bob");
        assertNull(UserDb.loadUser(context, "102"));
        assertEquals(1, UserDb.loadAllUsers(context).size());
    }

    @Test
    public void usersStayInTheAppsOwnFolderWhenSharedStorageIsWritable() {
        Context context = RuntimeEnvironment.getApplication();
        // Even with the write permission granted and storage mounted, the store file must sit
        // under the app's getExternalFilesDir, not the shared storage root.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserDb.saveUser(context, account("101", "alice", "pw1"));

        assertEquals("pw1", UserDb.loadUser(context, "alice").password);
        assertFalse(new File(Environment.getExternalStorageDirectory(), ".com.weldeno.db/us_db.dat").exists());
        assertTrue(new File(context.getExternalFilesDir(null), ".com.weldeno.db/us_db.dat").exists());
    }
}
