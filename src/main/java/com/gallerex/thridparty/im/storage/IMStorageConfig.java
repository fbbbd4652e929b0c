/*
 * Binds the provider named "fdtimdb" to the two IM tables and to the database of one user id,
 * whose helper is looked up through IMDatabaseHelper.
 */
package com.gallerex.thridparty.im.storage;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.gallerex.common.database.base.BaseContentProvider;

public class IMStorageConfig extends BaseContentProvider {

    private static final String[] TABLE_NAMES = {
            "im_chat_user",
            "im_guest_user",
    };

    private String userId;

    public IMStorageConfig(Context context, String uid) {
        super(context, "fdtimdb", TABLE_NAMES);
        this.userId = uid;
    }

    /**
     * Looked up on every call, so it follows the shared helper, and it is null when userId is
     * empty.
     */
    @Override
    public SQLiteOpenHelper getDatabaseHelper() {
        return IMDatabaseHelper.getHelper(this.userId);
    }

    public String getUserId() {
        return this.userId;
    }

}
