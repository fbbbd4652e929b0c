/*
 * Holds the content URIs of the IM user and guest tables, one constant in each nested class.
 */
package com.gallerex.thridparty.im.db;

import android.net.Uri;

/**
 * The tables of IMStorageConfig as content URIs: content://fdtimdb/<table>.
 */
public class ImUris {
    /**
     * Both URIs are built from this authority.
     */
    public static final String AUTHORITY = "fdtimdb";

    public static class User {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/im_chat_user");
    }

    public static class Guest {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/im_guest_user");
    }
}
