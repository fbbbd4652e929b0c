// Stands in for the NetEase IM (NIM) SDK's MsgService: send, query, read and delete messages and conversations.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NimLink;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Unlike the NIM SDK, where MsgService is an interface that code gets from NIMClient.getService,
 * this stub is a plain class whose methods forward straight to NimLink.
 */
public class MsgService {
    /** Passed to setChattingAccount when no conversation is open. */
    public static final String MSG_CHATTING_ACCOUNT_NONE = null;

    public AbortableFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        return NimLink.send(msg, resend);
    }

    public AbortableFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return NimLink.done(NimLink.query(anchor, direction == QueryDirectionEnum.QUERY_OLD, limit, asc));
    }

    public AbortableFuture<List<RecentContact>> queryRecentContacts() {
        return NimLink.done(NimLink.recentContacts());
    }

    public void clearUnreadCount(String account, SessionTypeEnum type) {
        NimLink.markRead(NimLink.key(account, type));
    }

    public void setChattingAccount(String account, SessionTypeEnum type) {
        NimLink.setChatting(account, type);
    }

    public void deleteRecentContact2(String account, SessionTypeEnum type) {
        NimLink.hideRecent(account, type);
    }

    public void clearChattingHistory(String account, SessionTypeEnum type) {
        NimLink.clearHistory(account, type);
    }

    public void deleteChattingHistory(IMMessage message) {
        NimLink.delete(message);
    }

    public AbortableFuture downloadAttachment(IMMessage msg, boolean thumb) {
        return NimLink.download(msg, thumb);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        NimLink.setParser(parser);
    }
}
