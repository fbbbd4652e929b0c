/*
 * Social notification custom message. parseJson reads user, type, text, link and delete fields
 * from a JSON object, and copyFrom takes the same state from another instance through its getters.
 * The nested NotificationType maps the numeric msg_type to a kind through a lookup map built on
 * first use; unknown or absent codes give Unknown.
 */
package com.gallerex.thridparty.im.Data.social;

import com.gallerex.common.log.Logger;
import com.gallerex.thridparty.im.ImSessionBase;
import com.gallerex.thridparty.im.Data.BaseMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationMessage extends CusMessage {

    protected String userId;
    /**
     * Starts as Unknown, so a message that has not been parsed reads as Unknown rather than null.
     */
    protected NotificationType type3 = NotificationType.Unknown;
    protected int workType;
    protected String icon;
    protected String message;
    protected String htmlMsg;
    protected String deepLink;
    protected String targetId;
    /**
     * Defaults to false. parseJson changes it only when msg_delete is present; setDelete and
     * copyFrom also write it.
     */
    protected boolean delete = false;
    protected String servingUrl;

    public NotificationMessage() {
        this.messageType = BaseMessage.MessageType.Notification;
        this.type = CusType.Notification;
    }

    public NotificationMessage(String uuid, ImSessionBase.SendStatus status, String message, long time, String account, String sessionId, boolean read, Object attachment) {
        super(uuid, status, message, time, account, sessionId, read, attachment);
        this.messageType = BaseMessage.MessageType.Notification;
        this.type = CusType.Notification;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public void parseJson(String json) {
        Logger.error("imdebug", "CusMsg - Notification - " + json);
        try {
            JSONObject j = new JSONObject(json);
            // user_id is required and read first, so when it is missing the exception skips every
            // other field. The other keys are optional: absent strings become "" and absent
            // numbers 0.
            this.userId = j.getString("user_id");
            // An absent msg_type reads as 0, which matches no constant, so type3 becomes Unknown.
            this.type3 = NotificationType.fromCode(j.optInt("msg_type"));
            this.workType = j.optInt("work_type");
            this.icon = j.optString("icon");
            this.message = j.optString("message");
            this.htmlMsg = j.optString("html_msg");
            this.deepLink = j.optString("deep_link");
            this.targetId = j.optString("target_id");
            this.servingUrl = j.optString("serving_url");
            // Checking has first keeps the current value, rather than false, when the key is
            // absent.
            if (j.has("msg_delete")) {
                this.delete = j.optBoolean("msg_delete");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    /**
     * Reads through getters, so a null htmlMsg on the source arrives here as "".
     */
    public void copyFrom(NotificationMessage message) {
        this.userId = message.getUserId();
        this.type3 = message.getType3();
        this.workType = message.getWorkType();
        this.icon = message.getIcon();
        this.message = message.getMessage();
        this.htmlMsg = message.getHtmlMsg();
        this.deepLink = message.getDeepLink();
        this.targetId = message.getTargetId();
        this.delete = message.isDelete();
        this.servingUrl = message.getServingUrl();
    }

    public NotificationType getType3() {
        return type3;
    }

    public int getWorkType() {
        return workType;
    }

    public String getIcon() {
        return icon;
    }

    public String getMessage() {
        return message;
    }

    public String getHtmlMsg() {
        // Never returns null; an unset value reads as "".
        return htmlMsg == null ? "" : htmlMsg;
    }

    public String getServingUrl() {
        return servingUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isDelete() {
        return delete;
    }

    /**
     * Each constant pairs a server code with a second number kept in flag. The codes are distinct,
     * so the lookup map holds one entry per constant.
     */
    public enum NotificationType {
        BeginFollowed               (4 , 5),
        PostLiked                   (5 , 1),
        Commented                   (6 , 1),
        MentionInPost               (7 , 1),
        MentionInComment            (8 , 1),
        CreateGroup                 (9 , 1),
        GroupInvite                 (10, 7),
        AcceptedGroup               (11, 1),
        KickOutGroup                (12, 1),
        DeleteGroup                 (13, 1),
        PostInGroup                 (14, 1),
        RequestJoinGroup            (16, 7),
        ApprovedJoinGroup           (17, 1),
        EconCalendar                (18, 1),
        CommentLike                 (19, 1),
        ContestPerformanceTopN      (20, 1),
        ContestFinalRanking         (21, 1),
        ContestBeenCancelled        (22, 1),
        ContestBeenActivated        (23, 1),
        ContestNeedMorePeopleToActivate (24, 4),
        ContestStartSoon            (25, 1),
        ContestInvitation           (26, 1),
        ContestEndSoon              (27, 1),
        PremiumFollowGoingExpire    (28, 6),
        PremiumFollowMaster         (29, 1),
        ObtainNewFollowers          (30, 5),
        MasterTrade                 (31, 1),
        MasterClosePosition         (32, 1),
        EconCalendarHtml            (33, 1),
        ReferralCodeConfirmed       (34, 1),
        ContestPerformanceDaily     (35, 1),
        FuelIsFull                  (36, 3),
        WeeklyPL                    (37, 1),
        Ranked7D                    (38, 1),
        Ranked30D                   (39, 1),
        RankedCurrency              (40, 1),
        RankedSchool                (41, 1),
        MarketNews                  (42, 1),
        NewUserForex                (43, 1),
        NewUserFutures              (44, 1),
        NesUserStock                (45, 1),
        PostBeenReposted            (48, 1),
        AppUpdate                   (65, 2),
        FuelAbleExchange            (66, 3),
        FuelIsLow                   (67, 1),
        /**
         * Its code is Integer.MIN_VALUE, so looking up that value also returns Unknown.
         */
        Unknown                     (Integer.MIN_VALUE, Integer.MIN_VALUE);


        private int code;
        private int flag;
        NotificationType(int code, int flag) {
            this.code = code;
            this.flag = flag;
        }

        private static Map<Integer, NotificationType> lookup = new HashMap<>();
        /**
         * For example, 33 gives EconCalendarHtml, while 15, which no constant uses, gives Unknown.
         */
        public static NotificationType fromCode(int code) {
            buildLookup();
            NotificationType nt = lookup.get(code);
            return nt == null ? Unknown : nt;
        }

        private static void buildLookup() {
            // The map is filled only while it is empty, so the first call fills it and later calls
            // reuse it.
            if (lookup.size() <= 0) {
                for(NotificationType e: values()) {
                    lookup.put(e.getCode(), e);
                }
            }
        }

        public int getCode() {
            return code;
        }
    }
}
