/*
 * Decides where the user database file lives and opens it there, as a ContextWrapper handed to
 * UserDbHelper. getDatabasePath picks a file under the app's external files folder when storage
 * permission is granted, the card is writable and internal storage has not been flagged. Otherwise
 * it flags internal storage and returns the base context's own path. Both openOrCreateDatabase
 * overloads go through that lookup, so the chosen file is the one SQLite opens.
 */
package com.weldeno.init;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.weldeno.data.local.BindRecordStore;
import com.weldeno.util.Logger;
import com.weldeno.util.PermissionChecker;

import java.io.File;
import java.io.IOException;

class DbContext extends ContextWrapper {
    /**
     * Serializes path decisions so two threads cannot probe and create the same file at once.
     */
    private Object lock = new Object();
    final UserDb owner;

    public DbContext(UserDb owner, Context base) {
        super(base);
        this.owner = owner;
    }

    // Prefers a database file in the app's own folder on external storage; falls back to the internal path when it can't be used.
    @Override
    public File getDatabasePath(String name) {
        boolean createNewFile = false;
        synchronized (this.lock) {
            Context context = getBaseContext();
            boolean saveInternal = BindRecordStore.isUserInfoSaveInternal(context);
            Logger.debug("getDatabasePath: userInfoSaveInternal " + saveInternal);
            // All three checks must pass, and a fallback recorded earlier is enough on its own to
            // keep the database internal.
            if (!saveInternal && PermissionChecker.hasStoragePermission(context) && PermissionChecker.isSdCardWritable()) {
                String sdcardPath = context.getExternalFilesDir(null).getAbsolutePath();
                File dbFile = new File(sdcardPath + File.separator + UserDb.DB_DIR + File.separator + UserDb.DB_FILE);
                if (!dbFile.getParentFile().exists()) {
                    dbFile.getParentFile().mkdirs();
                }
                if (dbFile.exists()) {
                    createNewFile = true;
                } else {
                    try {
                        // Probes writability by creating an empty file and deleting it at once,
                        // leaving SQLite to create the real file later; createNewFile is true only
                        // if the probe succeeded.
                        createNewFile = dbFile.createNewFile();
                        dbFile.delete();
                        Logger.debug("getDatabasePath createNewFile:" + createNewFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Logger.exception(e, "getDatabasePath error");
                    }
                }
                if (createNewFile) {
                    Logger.debug("getDatabasePath:" + dbFile.getAbsolutePath());
                    return dbFile;
                } else if (!createNewFile) {
                    Logger.info("getDatabasePath file create failed");
                }
            }
            // Reached when any check or the probe fails; records the internal choice in
            // BindRecordStore, the same store the isUserInfoSaveInternal check above reads.
            BindRecordStore.markUserInfoSaveInternal(context);
            File file = super.getDatabasePath(name);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            Logger.debug("getDatabasePath noPermission or sd cannot write:" + file.getAbsolutePath());
            return file;
        }
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // mode and factory are not passed on: the file comes from getDatabasePath and no cursor
        // factory is used.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // Same as the overload above; errorHandler is also not passed, so SQLite's default error
        // handling applies.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }
}
