/*
 * Keeps a list of Account objects that is loaded when the object is built and backed by a file
 * under external storage. The constructor records storage permission and creates the parent folder
 * when it is allowed and missing, then fills the list through loadAll. The public add, get,
 * remove, list and lookup methods and the private encode, read, migrate and save helpers all
 * forward the instance to JniLib1583810379 calls. A second file path and a static lock sit beside
 * the main file.
 */
package cn.mibetia.supersdk.c;

import android.content.Context;
import android.os.Environment;

import cn.mibetia.supersdk.bean.Account;
import cn.mibetia.supersdk.util.Logger;
import cn.mibetia.supersdk.util.permission.PermissionHelper;

import com.bangcle.andJni.JniLib1583810379;

import java.io.File;
import java.util.List;

/**
 * Local account history, stored on external storage.
 */
public class AccountDatabase {

    /**
     * A cap of 30 entries for the stored list.
     */
    private static final int MAX_ACCOUNTS = 30;
    /**
     * Mode values: 1 for plain, 2 for encrypted.
     */
    private static final int MODE_ENCRYPTED = 2;
    private static final int MODE_PLAIN = 1;

    /**
     * Resolved once at class load from the external storage root, so a root that changes later is
     * not picked up.
     */
    private static final File DB_FILE = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/changwan/ewan.sys");
    private static final File LEGACY_FILE = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + ".ewsys");

    private static final String TAG = Logger.makeLogTag("AccountDatabase");
    /**
     * Static, so every AccountDatabase instance shares one monitor; a zero-length array is the
     * smallest object that can serve as a lock.
     */
    private static final byte[] LOCK = new byte[0];

    /**
     * Filled by loadAll at the end of the constructor.
     */
    private List<Account> accounts;
    /**
     * Holds the application context, so keeping this object does not keep the caller's Activity
     * alive.
     */
    private Context context;
    /**
     * Read once at construction, so a permission granted later does not change this field.
     */
    private boolean hasStoragePermission;

    public AccountDatabase(Context ctx) {
        Logger.d(TAG, "AccountDatabase: DB: " + DB_FILE.getName());
        // A null ctx throws NullPointerException here, before any file work happens.
        context = ctx.getApplicationContext();
        hasStoragePermission = PermissionHelper.hasStorageRWPermission(ctx);
        Logger.w(TAG, "hasRWPermission = " + hasStoragePermission);
        // mkdirs returns a boolean that is ignored, so a failure to create the folder is not
        // reported at this point.
        if (hasStoragePermission && !DB_FILE.getParentFile().exists()) {
            DB_FILE.getParentFile().mkdirs();
        }
        // Runs last so the permission flag and the folder are settled before the accounts are
        // loaded.
        accounts = loadAll();
    }

    private void migrateFile(File srcFile, File destFile) {
        JniLib1583810379.cV(new Object[]{this, srcFile, destFile, 545});
    }

    private boolean matchesFile(String name, File f) {
        return JniLib1583810379.cZ(new Object[]{this, name, f, 546});
    }

    private Account findAccount(String openId) {
        return (Account) JniLib1583810379.cL(new Object[]{this, openId, 547});
    }

    private List<Account> queryAccounts(String name) {
        return (List<Account>) JniLib1583810379.cL(new Object[]{this, name, 548});
    }

    private String encodeAccount(Account account) {
        return (String) JniLib1583810379.cL(new Object[]{this, account, 549});
    }

    private String readFile(File f) {
        return (String) JniLib1583810379.cL(new Object[]{this, f, 550});
    }

    private void saveAccounts(List<Account> list) {
        JniLib1583810379.cV(new Object[]{this, list, 551});
    }

    private List<Account> loadAll() {
        return (List<Account>) JniLib1583810379.cL(new Object[]{this, 552});
    }

    private void persist() {
        JniLib1583810379.cV(new Object[]{this, 553});
    }

    private String encodeAccounts(List<Account> list) {
        return (String) JniLib1583810379.cL(new Object[]{this, list, 554});
    }

    private String getKey() {
        return (String) JniLib1583810379.cL(new Object[]{this, 555});
    }

    public void addAccount(Account account) {
        JniLib1583810379.cV(new Object[]{this, account, 540});
    }

    public Account getAccount(String uid) {
        return (Account) JniLib1583810379.cL(new Object[]{this, uid, 541});
    }

    public void removeAccount(String uid) {
        JniLib1583810379.cV(new Object[]{this, uid, 542});
    }

    public List<Account> getAccounts() {
        return (List<Account>) JniLib1583810379.cL(new Object[]{this, 543});
    }

    /**
     * Looks up by two strings, an account name and a password, rather than by uid.
     */
    public Account findAccountByNames(String account, String password) {
        return (Account) JniLib1583810379.cL(new Object[]{this, account, password, 544});
    }
}
