package com.gallerex.common.database.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/**
 * A content provider over the tables of one SQLite database: content://authority/table.
 */
public abstract class BaseContentProvider extends ContentProvider {

    protected String authority;
    protected List<String> tables;

    /**
     * Leaves authority and tables null, so a subclass using it must set both before any uri
     * reaches getTable or getType.
     */
    public BaseContentProvider() {
    }

    public BaseContentProvider(String authority, String[] tables) {
        this.authority = authority;
        this.tables = Arrays.asList(tables);
    }

    /**
     * Built directly (not by the system): the context is attached here.
     */
    public BaseContentProvider(Context context, String authority, String[] tables) {
        this(authority, tables);
        // attachInfo gets no ProviderInfo, so only the context is set on the provider.
        attachInfo(context, null);
    }

    /**
     * The database of the provider; a provider with only static helpers has none.
     */
    protected SQLiteOpenHelper getDatabaseHelper() {
        return null;
    }

    /**
     * Binds value at index, or NULL when value is null.
     */
    protected static void bindString(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    private String getTable(Uri uri) {
        String table = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        if (table == null || !tables.contains(table)) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return table;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + authority + "." + getTable(uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return getDatabaseHelper().getReadableDatabase().query(getTable(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = getDatabaseHelper().getWritableDatabase().insert(getTable(uri), null, values);
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return getDatabaseHelper().getWritableDatabase().delete(getTable(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return getDatabaseHelper().getWritableDatabase().update(getTable(uri), values, selection, selectionArgs);
    }
}
