package com.gallerex.thridparty.im.Data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One conversation of the recent list: who it is with, its last message and how many of its
 * messages are unread. Parcelable, so search screens can hand the list on in a Bundle.
 */
public class FDTRecentContact implements Parcelable {

    private IMUser user;
    private String content;
    private long time;
    private int unreadCount;

    public FDTRecentContact(IMUser user, String content, long time, int unreadCount) {
        this.user = user;
        this.content = content;
        this.time = time;
        this.unreadCount = unreadCount;
    }

    public IMUser getUser() {
        return user;
    }

    public IMUser.IMUserType getUserType() {
        return user.getUserType();
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(user);
        dest.writeString(content);
        dest.writeLong(time);
        dest.writeInt(unreadCount);
    }

    public static final Creator<FDTRecentContact> CREATOR = new Creator<FDTRecentContact>() {
        @Override
        public FDTRecentContact createFromParcel(Parcel in) {
            return new FDTRecentContact((IMUser) in.readSerializable(), in.readString(), in.readLong(), in.readInt());
        }

        @Override
        public FDTRecentContact[] newArray(int size) {
            return new FDTRecentContact[size];
        }
    };
}
