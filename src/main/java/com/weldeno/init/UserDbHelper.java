/*
 * Stores saved accounts in one SQLite table, with user_id as the primary key, behind
 * SQLiteOpenHelper. Writes go through toValues, which stamps updated with the current time, and
 * queryAll sorts on that stamp. Reads go through fromCursor. query and delete take one key and
 * match it against both the user id and the account column.
 */
package com.weldeno.init;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weldeno.data.local.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts table. A record is found by its user id or by its account name.
 */
class UserDbHelper extends SQLiteOpenHelper {
    private static final String TABLE = "users";
    /**
     * Both placeholders receive the same key, so a key equal to one row's user id and another
     * row's account matches both rows.
     */
    private static final String WHERE_KEY = "user_id = ? OR account = ?";
    final UserDb owner;

    UserDbHelper(UserDb owner, Context context) {
        // The file name and version come from UserDb; raising DB_VERSION makes onUpgrade run on
        // existing installs.
        super(context, UserDb.DB_FILE, null, UserDb.DB_VERSION);
        this.owner = owner;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (user_id TEXT PRIMARY KEY, account TEXT, password TEXT,"
                + " token TEXT, auto_token TEXT, popup_count INTEGER DEFAULT 0, updated INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops every saved account and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    void insert(AccountInfo info) {
        // With user_id as the primary key, REPLACE deletes any row with the same id and writes the
        // new one in full.
        getWritableDatabase().insertWithOnConflict(TABLE, null, toValues(info), SQLiteDatabase.CONFLICT_REPLACE);
    }

    void update(AccountInfo info) {
        // Matches by user id only. When no row was changed, the account is inserted instead.
        int rows = getWritableDatabase().update(TABLE, toValues(info), "user_id = ?", new String[]{info.userId});
        if (rows == 0) {
            insert(info);
        }
    }

    AccountInfo query(String key) {
        Cursor cursor = getReadableDatabase().query(TABLE, null, WHERE_KEY, new String[]{key, key}, null, null, null);
        try {
            // With several matching rows, the first one returned is taken, in no set order.
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** Every saved account, the most recently saved first. */
    List<AccountInfo> queryAll() {
        List<AccountInfo> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "updated DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    void delete(String key) {
        // Removes every row whose user id or account equals the key.
        getWritableDatabase().delete(TABLE, WHERE_KEY, new String[]{key, key});
    }

    private static ContentValues toValues(AccountInfo info) {
        ContentValues values = new ContentValues();
        values.put("user_id", info.userId);
        values.put("account", info.account);
        values.put("password", info.password);
        values.put("token", info.token);
        values.put("auto_token", info.autoToken);
        values.put("popup_count", info.popupCount);
        // Set on each write, so a saved or updated account moves to the top of queryAll.
        values.put("updated", System.currentTimeMillis());
        return values;
    }

    private static AccountInfo fromCursor(Cursor cursor) {
        AccountInfo info = new AccountInfo();
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent. The updated
        // column is not read back.
        info.userId = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));
        info.account = cursor.getString(cursor.getColumnIndexOrThrow("account"));
        info.password = cursor.getString(cursor.getColumnIndexOrThrow("password"));
        info.token = cursor.getString(cursor.getColumnIndexOrThrow("token"));
        info.autoToken = cursor.getString(cursor.getColumnIndexOrThrow("auto_token"));
        info.popupCount = cursor.getInt(cursor.getColumnIndexOrThrow("popup_count"));
        return info;
    }
}
