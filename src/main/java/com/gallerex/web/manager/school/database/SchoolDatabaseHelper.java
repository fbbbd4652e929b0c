/*
 * Provides one shared helper for School.db that opens the file at an explicit path in the app's
 * files directory. Readable and writable requests both go through openDatabase under the instance
 * lock, so callers receive the same cached writable connection once it is open. Version handling
 * follows the usual open-helper flow: create at version 0, downgrade or upgrade otherwise, all
 * inside one transaction, then onOpen. The create and upgrade hooks here have empty bodies, so a
 * version change only stamps the new version number.
 */
package com.gallerex.web.manager.school.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.database.base.BaseDatabaseHelper;

public class SchoolDatabaseHelper extends BaseDatabaseHelper {

	private static SchoolDatabaseHelper instance;

	/**
	 * Set while an open is in progress; a re-entrant call, for example from one of the hooks, sees
	 * it and throws instead of recursing.
	 */
	private boolean opening = false;
	private SQLiteDatabase database;
	/**
	 * Target schema version given at construction; getInstance passes 1.
	 */
	private int version = 0;

	/**
	 * Resolved once when the class loads, from the application instance, so that instance must
	 * already exist when this class is first used.
	 */
	public static final String dbDirectory = BaseApplication.getInstance().getFilesDir().getAbsolutePath() + "/";

	@Override
	public void onCreate(SQLiteDatabase database) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int olderVersion, int newerVersion) {
	}

	public SchoolDatabaseHelper(Context context, int version) {
		super(context, "School.db", null, version);
		this.version = version;
	}

	/**
	 * Lazily creates the single instance at version 1; synchronized so concurrent first calls
	 * build only one.
	 */
	public synchronized static SQLiteOpenHelper getInstance() {
		if (instance == null) {
			instance = new SchoolDatabaseHelper(BaseApplication.getInstance(), 1);
		}

		return instance;
	}

	// Opens the database file in the app's files directory and runs create/upgrade/downgrade as needed.
	private SQLiteDatabase openDatabase() {
		SQLiteDatabase db = null;
		// Reuses the cached connection only while it is open and writable; otherwise a new one is
		// opened and replaces it.
		if (this.database != null && this.database.isOpen() && !this.database.isReadOnly()) {
			db = this.database;
		} else {
			if (opening) {
				throw new IllegalStateException("getDatabase called recursively");
			}
			try {
				opening = true;
				db = SQLiteDatabase.openOrCreateDatabase(dbDirectory + "School.db", null);
				onConfigure(db);

				// A newly created file reports version 0, which routes to onCreate below.
				int version = db.getVersion();
				if (version != this.version) {
					if (db.isReadOnly()) {
						throw new SQLiteException("Can't upgrade read-only database from version " + db.getVersion() + "" + this.version + ": " + "School.db");
					}

					// Running the hook and setVersion in one transaction means a throwing hook
					// leaves the stored version unchanged, so the same step runs again on the next
					// open.
					db.beginTransaction();
					try {
						if (version == 0) {
							onCreate(db);
						} else {
							if (version > this.version) {
								onDowngrade(db, version, this.version);
							} else {
								onUpgrade(db, version, this.version);
							}

						}
						db.setVersion(this.version);
						db.setTransactionSuccessful();
					} finally {
						db.endTransaction();
					}
				}

				onOpen(db);
			} catch (Throwable t) {
				opening = false;
				if (db != null) {
					db.close();
				}
				throw t;
			}

			opening = false;
			// Closes the previous connection, which was closed or read-only, before caching the
			// new one; errors from that close are only printed.
			if (this.database != null) {
				try {
					this.database.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			this.database = db;
		}
		return db;
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		// Returns the same writable connection as getWritableDatabase.
		synchronized (this) {
			return openDatabase();
		}
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		synchronized (this) {
			return openDatabase();
		}
	}

}
