package com.weldeno.init;

import android.content.Context;

import com.weldeno.data.local.AccountInfo;

import java.util.List;

/**
 * Static entry points for storing and reading AccountInfo records. Each call builds a private
 * UserDb whose UserDbHelper is given a DbContext, runs one helper operation and then closes the
 * helper. As a result, no connection is kept between calls.
 */
public class UserDb {
    static final int DB_VERSION = 10;
    /**
     * Joined with DB_FILE under the external files folder by DbContext.getDatabasePath.
     */
    static final String DB_DIR = ".com.weldeno.db";
    static final String DB_FILE = "us_db.dat";
    private UserDbHelper dbHelper;

    public static void saveUser(Context context, AccountInfo info) {
        // saveUser goes through the helper's update, while updateUser below goes through insert.
        UserDb userDb = new UserDb(context);
        userDb.updateRecord(info);
        userDb.closeDb();
    }

    public static void saveUsers(Context context, List<AccountInfo> users) {
        // A null list does nothing; an empty one still opens and closes the database.
        if (users != null) {
            UserDb userDb = new UserDb(context);
            for (AccountInfo account : users) {
                userDb.updateRecord(account);
            }
            userDb.closeDb();
        }
    }

    public static AccountInfo loadUser(Context context, String userId) {
        UserDb userDb = new UserDb(context);
        AccountInfo accountInfo = userDb.queryRecord(userId);
        userDb.closeDb();
        return accountInfo;
    }

    public static List<AccountInfo> loadAllUsers(Context context) {
        UserDb userDb = new UserDb(context);
        List<AccountInfo> accountInfos = userDb.queryAllRecords();
        userDb.closeDb();
        return accountInfos;
    }

    public static void removeUser(Context context, String userId) {
        UserDb userDb = new UserDb(context);
        userDb.deleteRecord(userId);
        userDb.closeDb();
    }

    public static void updateUser(Context context, AccountInfo info) {
        UserDb userDb = new UserDb(context);
        userDb.insertRecord(info);
        userDb.closeDb();
    }

    private UserDb(Context context) {
        // The helper gets a DbContext rather than the raw context, so path and open calls made
        // through that context reach DbContext's overrides.
        this.dbHelper = new UserDbHelper(this, new DbContext(this, context));
    }

    private void insertRecord(AccountInfo info) {
        this.dbHelper.insert(info);
    }

    private void updateRecord(AccountInfo info) {
        this.dbHelper.update(info);
    }

    private AccountInfo queryRecord(String userId) {
        return this.dbHelper.query(userId);
    }

    private List<AccountInfo> queryAllRecords() {
        return this.dbHelper.queryAll();
    }

    private void closeDb() {
        this.dbHelper.close();
    }

    private void deleteRecord(String userId) {
        this.dbHelper.delete(userId);
    }
}
