/*
 * Turns NIM messages into reminder text. Team messages carrying a NotificationAttachment go
 * through buildTeamNotificationText, which picks a localised template by notification type and
 * fills it with display names. All other messages return their content. A display name resolves an
 * account equal to BaseApplication's getChannel() value to a cached "you" string, a stored account
 * to its IMUser name, and an unknown account to the raw account id.
 */
package com.gallerex.thridparty.im;

import android.text.TextUtils;

import com.gallerex.app.BaseApplication;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.db.IMUserStore;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;

import java.util.List;

public class MessageTextFormatter {

    /**
     * Loaded on first use and then kept in a static field, so it is not refreshed if the locale
     * changes later.
     */
    private static String cachedYouText = null;

    /**
     * 消息提醒文案
     */
    public static String getMessageText(IMMessage message) {
        message.getMsgType().getSendMessageTip();
        String msgText = "";

        // Team messages with a NotificationAttachment are rendered as team notifications. Other
        // messages use their content
        // text.
        if (message.getSessionType() == SessionTypeEnum.Team && (message.getAttachment() instanceof NotificationAttachment)) {
            final String tip = extractNotificationText(message, message.getSessionId());
            msgText += tip;
        } else {
            // Because msgText starts as "", a null content becomes the text "null".
            msgText += message.getContent();
        }
        return msgText;
    }

    /**
     * The attachment is cast, so the message must carry a NotificationAttachment. The team id
     * comes from the message's session id.
     */
    public static String extractNotificationText(IMMessage msg, String tid) {
        NotificationAttachment attachment = (NotificationAttachment) msg.getAttachment();

        return buildNotificationText(msg.getSessionId(), msg.getFromAccount(), attachment);
    }

    /**
     * Joins display names with commas and skips the uid equal to exclude when exclude is
     * non-empty. For example, uids [a, b, c] with exclude b give "name(a),name(b)" without b, that
     * is "name(a),name(c)", because the trailing comma is deleted at the end.
     */
    private static String joinUserNames(List<String> uids, String exclude) {
        IMUserStore.load();
        StringBuilder sb = new StringBuilder();
        for (String uid : uids) {
            if (!TextUtils.isEmpty(exclude) && exclude.equals(uid)) {
                continue;
            }
            sb.append(getUserDisplayName(uid)).append(",");
        }
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    private static String adminRemovedText(MemberChangeAttachment att) {
        return BaseApplication.getInstance().getString(AppResources.StringIds.im_group_msg_admin_remove, joinUserNames(att.getTargets(), null));
    }

    private static String adminAddedText(MemberChangeAttachment att) {
        return BaseApplication.getInstance().getString(AppResources.StringIds.im_group_msg_admin_add, joinUserNames(att.getTargets(), null));
    }

    private static String kickedText(MemberChangeAttachment att, String exclude) {
        return BaseApplication.getInstance().getString(AppResources.StringIds.im_group_msg_kickout_someone, joinUserNames(att.getTargets(), null));
    }

    /**
     * The sender is left out of the invited names.
     */
    private static String inviteText(MemberChangeAttachment att, String exclude) {
        return BaseApplication.getInstance().getString(AppResources.StringIds.im_group_msg_invite_someone, joinUserNames(att.getTargets(), exclude));
    }

    private static String leaveText(String from) {
        return BaseApplication.getInstance().getString(AppResources.StringIds.im_group_msg_leave, getUserDisplayName(from));
    }

    private static String updateNameText(String from) {
        return BaseApplication.getInstance().getString(AppResources.StringIds.im_group_msg_update_name, getUserDisplayName(from));
    }

    private static String dismissText(String from) {
        return BaseApplication.getInstance().getString(AppResources.StringIds.im_group_msg_dismiss_group, getUserDisplayName(from));
    }

    public static String getUserDisplayName(String account) {
        return resolveDisplayName(account, BaseApplication.getInstance().getChannel());
    }

    /**
     * An account equal to meid gets the cached "you" text. A stored user gets its username, or ""
     * when that is null. Any other account is returned as is. A null account skips the first
     * branch and goes to the store lookup.
     */
    private static String resolveDisplayName(String account, String meid) {
        String nick;
        if (account != null && account.equals(meid)) {
            if(cachedYouText == null) {
                cachedYouText = BaseApplication.getInstance().getString(AppResources.StringIds.im_you);
            }
            nick = cachedYouText;
        } else {
            IMUser imUser = IMUserStore.getUser(account);
            if (imUser != null) {
                nick = imUser.username == null ? "" : imUser.username;
            } else {
                // 找不到用户时保留原账号
                nick = account;
            }
        }

        return nick;
    }
    public static String buildNotificationText(String tid, String from, NotificationAttachment attachment) {
        return buildTeamNotificationText(tid, from, attachment);
    }

    private static String buildTeamNotificationText(String tid, String from, NotificationAttachment attachment) {
        // 通知提醒
        String text = "";
        // The cases that use member-change data cast to MemberChangeAttachment, relying on the SDK
        // to attach that class for those types.
        switch (attachment.getType()) {
            case InviteMember:
                text = inviteText((MemberChangeAttachment) attachment, from);
                break;
            case KickMember:
                text = kickedText((MemberChangeAttachment) attachment, from);
                break;
            case LeaveTeam:
                text = leaveText(from);
                break;
            case DismissTeam:
                text = dismissText(from);
                break;
            case AddTeamManager:
                text = adminAddedText((MemberChangeAttachment) attachment);
                break;
            case RemoveTeamManager:
                text = adminRemovedText((MemberChangeAttachment) attachment);
                break;
            case UpdateTeam:
                text = updateNameText(from);
                break;
            default:
                // For example, an unlisted type sent by an unknown account a1 gives "a1: unknown
                // message".
                final String name = getUserDisplayName(from);
                final String content = "unknown message";
                text = name + ": " + content;
                break;
        }

        return text;
    }
}
