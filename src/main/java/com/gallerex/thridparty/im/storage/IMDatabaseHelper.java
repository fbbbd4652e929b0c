/*
 * Opens one SQLite database per signed-in user id and creates the im_chat_user and im_guest_user
 * tables in it. getHelper keeps a single shared helper and swaps it out when a different user id
 * asks for one. Any version change drops both tables and recreates them.
 */
package com.gallerex.thridparty.im.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.database.base.BaseDatabaseHelper;
import com.gallerex.image2.NamedValue;

import java.util.ArrayList;
import java.util.List;

public class IMDatabaseHelper extends BaseDatabaseHelper {

    /**
     * The one open helper. Its database name records which user it belongs to.
     */
    private static IMDatabaseHelper sInstance;

    /**
     * For an empty uid it returns null and leaves the current helper open. For uid "42" the name
     * is "fdt_im_42": a helper already on that name is returned as is, and a helper for another
     * name is closed before a new one replaces it. That means an earlier caller's helper can be
     * closed out from under it.
     */
    public static synchronized SQLiteOpenHelper getHelper(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        final String dbName = "fdt_im_" + uid;

        if (sInstance != null) {
            if (sInstance.getDatabaseName().equals(dbName)) {
                return sInstance;
            } else {
                sInstance.close();
            }
        }
        // Version 1. Raising this number makes onUpgrade wipe both tables.
        sInstance = new IMDatabaseHelper(BaseApplication.getInstance(), dbName, 1);
        return sInstance;
    }

    public IMDatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /**
     * The UNIQUE (c_userid) ON CONFLICT REPLACE clause turns an insert for an existing user id
     * into a replacement of that row, so c_userid works as the logical key. Only some of these
     * columns appear in ChatUser.COLUMNS.
     */
    private void createChatUserTable(SQLiteDatabase db) {
        List<NamedValue> columns = new ArrayList<NamedValue>();
        columns.add(new NamedValue(BaseColumns._ID, "INTEGER PRIMARY KEY AUTOINCREMENT"));
        columns.add(new NamedValue("c_userid", "TEXT NOT NULL"));
        columns.add(new NamedValue("c_head", "TEXT"));
        columns.add(new NamedValue("c_nickname", "TEXT"));
        columns.add(new NamedValue("c_mark_name", "TEXT"));
        columns.add(new NamedValue("c_top_time", "INTEGER"));
        columns.add(new NamedValue("c_type", "INTEGER"));
        columns.add(new NamedValue("c_state", "INTEGER"));
        columns.add(new NamedValue("c_draft", "TEXT"));
        columns.add(new NamedValue("c_str_data1", "TEXT"));
        columns.add(new NamedValue("c_str_data2", "TEXT"));
        columns.add(new NamedValue("c_int_data1", "INTEGER"));
        columns.add(new NamedValue("c_int_data2", "INTEGER"));
        columns.add(new NamedValue("c_other", "TEXT"));
        createTable(db, "im_chat_user", columns, "UNIQUE (c_userid) ON CONFLICT REPLACE");
    }

    /**
     * Same layout and same replace-on-duplicate-userid rule as im_chat_user, kept in a separate
     * table.
     */
    private void createGuestUserTable(SQLiteDatabase db) {
        List<NamedValue> columns = new ArrayList<NamedValue>();
        columns.add(new NamedValue(BaseColumns._ID, "INTEGER PRIMARY KEY AUTOINCREMENT"));
        columns.add(new NamedValue("c_userid", "TEXT NOT NULL"));
        columns.add(new NamedValue("c_head", "TEXT"));
        columns.add(new NamedValue("c_nickname", "TEXT"));
        columns.add(new NamedValue("c_mark_name", "TEXT"));
        columns.add(new NamedValue("c_top_time", "INTEGER"));
        columns.add(new NamedValue("c_type", "INTEGER"));
        columns.add(new NamedValue("c_state", "INTEGER"));
        columns.add(new NamedValue("c_draft", "TEXT"));
        columns.add(new NamedValue("c_str_data1", "TEXT"));
        columns.add(new NamedValue("c_str_data2", "TEXT"));
        columns.add(new NamedValue("c_int_data1", "INTEGER"));
        columns.add(new NamedValue("c_int_data2", "INTEGER"));
        columns.add(new NamedValue("c_other", "TEXT"));
        createTable(db, "im_guest_user", columns, "UNIQUE (c_userid) ON CONFLICT REPLACE");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createChatUserTable(db);
        createGuestUserTable(db);
    }

    /**
     * No data is migrated: both tables are dropped and rebuilt empty, whatever the old and new
     * versions are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTable(db, "im_chat_user");
        dropTable(db, "im_guest_user");
        onCreate(db);
    }
}
