/*
 * Holds one chat contact, built either from a database row read in the order of COLUMNS or from an
 * in-memory IMUser. The type and state integers are bitmasks, and the accessors read them bit by
 * bit. The group owner (master) is filled only from IMUser.
 */
package com.gallerex.thridparty.im.model;

import android.database.Cursor;
import android.provider.BaseColumns;

import com.gallerex.thridparty.im.Data.IMUser;

public class ChatUser {

    private String userId;
    private String headUrl;
    private String markName;
    private long topTime;
    private String nickname;
    private int type; // Bitmask. 2nd byte: 0 Normal, 1 Group
    private int state; // Bitmask. 1st bit: blocked; 2nd bit: muted
    private String draft;
    private int intData1;
    /** A group's owner, kept in memory only (no column holds it). */
    private String master;

    /**
     * The Cursor constructor reads columns by position, so any query feeding it must use this
     * exact projection. Index 0 (_ID) is skipped, index 1 is c_userid, and so on up to index 9,
     * c_int_data1.
     */
    public static final String[] COLUMNS = {
            BaseColumns._ID,
            "c_userid",
            "c_nickname",
            "c_head",
            "c_mark_name",
            "c_top_time",
            "c_type",
            "c_state",
            "c_draft",
            "c_int_data1"
    };

    public ChatUser() {
        // nothing
    }

    /**
     * The cursor must already sit on a row of a query that used COLUMNS. master stays null here
     * because no column holds it.
     */
    public ChatUser(Cursor cursor) {
        this.userId = cursor.getString(1);
        this.nickname = cursor.getString(2);
        this.headUrl = cursor.getString(3);
        this.markName = cursor.getString(4);
        this.topTime = cursor.getLong(5);
        this.type = cursor.getInt(6);
        this.state = cursor.getInt(7);
        this.draft = cursor.getString(8);
        this.intData1 = cursor.getInt(9);
    }

    public ChatUser(IMUser user) {
        this.userId = user.userid;
        this.nickname = user.username;
        this.headUrl = user.servingUrl;
        this.draft = user.draft;
        this.intData1 = user.groupMemberNum;
        this.master = user.master;
        // 256 is 0x100, which sets the lowest bit of the second byte, so a group gets the value 1
        // in that byte.
        this.type = user.isGroup ? 256 : 0;
        // A user who is both blocked and muted gets 1 | 2 = 3. isBlocked tests bit 1 and isMuted
        // tests bit 2.
        this.state = (user.isBlocked() ? 1 : 0) | (user.isMute() ? 2 : 0);
    }

    public boolean isBlocked() {
        return (state & 1) != 0;
    }

    public boolean isMuted() {
        return (state & 2) != 0;
    }

    public String getUserId() {
        return userId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public String getDraft() {
        return draft;
    }

    public int getIntData1() {
        return intData1;
    }

    public String getMaster() {
        return master;
    }

}
