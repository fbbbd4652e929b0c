package com.gallerex.thridparty.im.Data;

import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.thridparty.im.model.ChatUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A chat partner: a user or a group. The public fields carry the names of the IM API's JSON, so
 * lists of users are read with Gson. isMute and isBlock hold "1" or "0".
 */
public class IMUser implements Serializable {

    public enum IMUserType {
        Normal(null), Social("im_social"), Trade("im_trade"), Price("im_price"), Contest("im_contest");

        private String value;

        IMUserType(String value) {
            this.value = value;
        }

        /** The IM account of a system user; null for Normal. */
        public String getValue() {
            return value;
        }

        public static IMUserType fromUserId(String userId) {
            for (IMUserType type : values()) {
                if (type.value != null && type.value.equals(userId)) return type;
            }
            return Normal;
        }

        public static List<String> getSystemUserIds() {
            List<String> ids = new ArrayList<String>();
            for (IMUserType type : values()) {
                if (type.value != null) ids.add(type.value);
            }
            return ids;
        }
    }

    /** How the current user and this user follow each other. */
    public enum UserRelation {
        Unknown, Stranger, Following, Follower, Friend;

        public static UserRelation fromValue(String value) {
            for (UserRelation relation : values()) {
                if (relation.name().equalsIgnoreCase(value)) return relation;
            }
            return Unknown;
        }
    }

    public String userid;
    public String username;
    public String servingUrl;
    public boolean isGroup;
    /** The group a listed user already belongs to. */
    public String groupId;
    public int groupMemberNum;
    public String master;
    public String draft;
    public String clientVersion;
    /** Place in a group: 0 owner, 1 admin, 2 member. */
    public int userIdentity;
    public String isMute;
    public String isBlock;
    public String relation;

    public IMUser(String userid) {
        this(userid, false);
    }

    public IMUser(String userid, boolean isGroup) {
        this.userid = userid;
        this.isGroup = isGroup;
    }

    public IMUser(SocialUser user) {
        this.userid = user.userid;
        this.username = user.username;
        this.servingUrl = user.servingUrl;
    }

    public IMUser(ChatUser user) {
        this.userid = user.getUserId();
        this.username = user.getNickname();
        this.servingUrl = user.getHeadUrl();
        this.draft = user.getDraft();
        this.groupMemberNum = user.getIntData1();
        this.master = user.getMaster();
        // the second byte of the type is 1 for a group
        this.isGroup = (user.getType() >> 8 & 0xFF) == 1;
        this.isBlock = user.isBlocked() ? "1" : "0";
        this.isMute = user.isMuted() ? "1" : "0";
    }

    /** A group from the myGroups, createGroup or updateGroup answer. */
    public IMUser(JSONObject group, boolean isGroup) {
        this.userid = group.optString("gid");
        this.username = group.optString("title");
        this.servingUrl = group.optString("group_pic");
        this.master = group.optString("master");
        this.groupMemberNum = group.optInt("member_num");
        this.isMute = group.optString("isMute", "0");
        this.isGroup = isGroup;
    }

    /** A member from the groupUserList answer, with its place in the group. */
    public IMUser(JSONObject member, int userIdentity) {
        this.userid = member.optString("userid");
        this.username = member.optString("username");
        this.servingUrl = member.optString("servingUrl");
        this.relation = member.optString("relation", null);
        this.userIdentity = userIdentity;
    }

    public IMUserType getUserType() {
        return IMUserType.fromUserId(userid);
    }

    public UserRelation getUserRelation() {
        return UserRelation.fromValue(relation);
    }

    public boolean isBlocked() {
        return "1".equals(isBlock);
    }

    public boolean isMute() {
        return "1".equals(isMute);
    }

    public void setMute(boolean mute) {
        this.isMute = mute ? "1" : "0";
    }
}
