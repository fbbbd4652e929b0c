/*
 * Gives subclasses helpers that build CREATE TABLE and DROP TABLE statements by string
 * concatenation, with table names, column names and types put into the SQL unquoted.
 */
package com.gallerex.common.database.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gallerex.image2.NamedValue;

import java.util.List;

/**
 * SQLite helper with table creation from (column name, column type) pairs.
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * CREATE TABLE name (column type, ..., constraint); a null or empty constraint is left out.
     */
    protected void createTable(SQLiteDatabase db, String name, List<NamedValue> columns, String constraint) {
        // IF NOT EXISTS keeps an existing table with its old columns. For photo with (_id, INTEGER
        // PRIMARY KEY), (path, TEXT) and constraint UNIQUE(path) the result is CREATE TABLE IF NOT
        // EXISTS photo (_id INTEGER PRIMARY KEY, path TEXT, UNIQUE(path)).
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        for (int i = 0; i < columns.size(); i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(columns.get(i).getName()).append(' ').append(columns.get(i).getValue());
        }
        if (constraint != null && constraint.length() > 0) {
            sql.append(", ").append(constraint);
        }
        db.execSQL(sql.append(')').toString());
    }

    protected void dropTable(SQLiteDatabase db, String name) {
        // IF EXISTS makes dropping a missing table a no-op instead of an error.
        db.execSQL("DROP TABLE IF EXISTS " + name);
    }
}
