/*
 * Wraps the SDK message service for the logged-in user's conversations. The constructor registers
 * observers for incoming messages, status changes and recent-list changes. Each observer turns SDK
 * objects into app rows through toChatMessage or toRecentContacts and posts an event on
 * getEventBus(); the request methods post the same kinds of event from their callbacks.
 * Conversations are addressed by IMUser, whose userid and isGroup pick the account and session
 * type. Rows keep their IMMessage in getSequence(), which paging and deletion read back later.
 */
package com.gallerex.thridparty.im;

import com.gallerex.core.EventBusOwner;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.forex.ForexApplication;
import com.gallerex.thridparty.im.Data.AttachmentMessage;
import com.gallerex.thridparty.im.Data.BaseMessage;
import com.gallerex.thridparty.im.Data.ChatMessage;
import com.gallerex.thridparty.im.Data.CustomAttachmentParser;
import com.gallerex.thridparty.im.Data.FDTRecentContact;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.Data.NotificationAttachment2;
import com.gallerex.thridparty.im.Data.SystemMessage;
import com.gallerex.thridparty.im.Data.social.AddFriendMessage;
import com.gallerex.thridparty.im.Data.social.AlertMessage;
import com.gallerex.thridparty.im.Data.social.BlockUserMessage;
import com.gallerex.thridparty.im.Data.social.CusMessage;
import com.gallerex.thridparty.im.Data.social.NotificationMessage;
import com.gallerex.thridparty.im.db.IMUserStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The conversations of the logged-in user: sends and receives messages, reads history and keeps
 * the recent list. Results and incoming messages are posted on getEventBus().
 */
public class ImSessionBase extends EventBusOwner {

    /**
     * RECIEVE marks a message someone else sent; the other three are the states of this user's own
     * messages.
     */
    public enum SendStatus {
        SENDING, SENDED, ERROR, RECIEVE
    }

    public static class HistoryQueryEvent {
        public List<ChatMessage> messages;
        public QueryDirectionEnum direction;
        public boolean hasMore;

        HistoryQueryEvent(List<ChatMessage> messages, QueryDirectionEnum direction, boolean hasMore) {
            this.messages = messages;
            this.direction = direction;
            this.hasMore = hasMore;
        }
    }

    /** A social notification that was acted on (success) or whose action failed. */
    public static class MessageEvent {
        public NotificationMessage message;
        public boolean success;

        public MessageEvent(NotificationMessage message, boolean success) {
            this.message = message;
            this.success = success;
        }
    }

    /** A message of this user changed its send state, or a message arrived (RECIEVE). */
    public static class MessageSendEvent {
        public ChatMessage message;
        public SendStatus status;

        MessageSendEvent(ChatMessage message, SendStatus status) {
            this.message = message;
            this.status = status;
        }
    }

    public static class RecentContactListEvent {
        public List<FDTRecentContact> contacts;

        RecentContactListEvent(List<FDTRecentContact> contacts) {
            this.contacts = contacts;
        }
    }

    /** Messages per history page; a full page means there may be more. */
    private static final int PAGE_SIZE = 20;

    /**
     * The observer fields are initialized before this body runs, even though they are declared
     * below it, so none is null when registered. Passing true registers rather than unregisters.
     */
    public ImSessionBase() {
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(receiveObserver, true);
        observe.observeMsgStatus(statusObserver, true);
        observe.observeRecentContact(recentObserver, true);
    }

    private Observer<List<IMMessage>> receiveObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                ChatMessage chat = toChatMessage(message);
                // a fired price alert leaves the alert list
                if (chat instanceof AlertMessage) {
                    // The position data is told about the alert before any listener receives the
                    // event.
                    DataManager2.getInstance().getPositionData().onImMessage((AlertMessage) chat);
                }
                getEventBus().post(new MessageSendEvent(chat, chat.getStatus()));
            }
        }
    };

    private Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // Only outgoing messages are reported; status changes of received messages, such as
            // becoming read, post nothing.
            if (message.getDirect() == MsgDirectionEnum.Out) {
                ChatMessage chat = toChatMessage(message);
                getEventBus().post(new MessageSendEvent(chat, chat.getStatus()));
            }
        }
    };

    private Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> contacts) {
            getEventBus().post(new RecentContactListEvent(toRecentContacts(contacts)));
        }
    };

    private static SessionTypeEnum sessionType(IMUser user) {
        // Every send, query and conversation call takes its session type from here: groups are
        // Team, everything else P2P.
        return user.isGroup ? SessionTypeEnum.Team : SessionTypeEnum.P2P;
    }

    private static MsgService service() {
        return NIMClient.getService(MsgService.class);
    }

    static SendStatus toSendStatus(IMMessage message) {
        // Direction is checked first, so an incoming message is RECIEVE whatever its status. For
        // outgoing messages, sending and fail map directly, and any other status, such as success
        // or read, counts as SENDED.
        if (message.getDirect() == MsgDirectionEnum.In) return SendStatus.RECIEVE;
        if (message.getStatus() == MsgStatusEnum.sending) return SendStatus.SENDING;
        if (message.getStatus() == MsgStatusEnum.fail) return SendStatus.ERROR;
        return SendStatus.SENDED;
    }

    /** The row for an IM message: text, picture, team event or one of the custom kinds. */
    public static ChatMessage toChatMessage(IMMessage message) {
        SendStatus status = toSendStatus(message);
        // True only when the SDK status is exactly read; any other status, such as unread or
        // success, gives false.
        boolean read = message.getStatus() == MsgStatusEnum.read;
        MsgAttachment attachment = message.getAttachment();
        // The checks run in order and the first match wins: pictures, then team notifications,
        // then social notifications, then the custom kinds; anything left becomes a plain text
        // row.
        if (message.getMsgType() == MsgTypeEnum.image && attachment != null) {
            return new AttachmentMessage(message, status);
        }
        if (message.getMsgType() == MsgTypeEnum.notification && attachment != null) {
            // SystemMessage takes no send status or read flag, and its text comes from the
            // formatter rather than from the message content.
            return new SystemMessage(message.getUuid(), message.getTime(), message, message.getFromAccount(), message.getSessionId(),
                    MessageTextFormatter.getMessageText(message));
        }
        if (attachment instanceof NotificationAttachment2) {
            // The attachment serves only as a type test here; the row is a new
            // NotificationAttachment2 built from the message and its status.
            return new NotificationAttachment2(message, status);
        }
        if (attachment instanceof CustomAttachmentParser.CustomAttachment) {
            CustomAttachmentParser.CustomAttachment custom = (CustomAttachmentParser.CustomAttachment) attachment;
            CusMessage cus = null;
            // Only three custom kinds get their own row. Any other type, including Unknown from
            // the parser, leaves cus null and falls through to a plain ChatMessage.
            switch (custom.getType()) {
                case AlertAndTrade:
                    cus = new AlertMessage(message.getUuid(), status, message.getContent(), message.getTime(), message.getFromAccount(), message.getSessionId(), read, message);
                    break;
                case AddFriendRequest:
                    cus = new AddFriendMessage(message.getUuid(), status, message.getContent(), message.getTime(), message.getFromAccount(), message.getSessionId(), read, message);
                    break;
                case BlockUser:
                    cus = new BlockUserMessage(message.getUuid(), status, message.getContent(), message.getTime(), message.getFromAccount(), message.getSessionId(), read, message);
                    break;
                default:
                    break;
            }
            if (cus != null) {
                // The parser stored the data object as JSON text, or "{}" when it was missing, and
                // parseJson fills the row's fields from it.
                cus.parseJson(custom.getData());
                return cus;
            }
        }
        return new ChatMessage(message.getUuid(), status, message.getContent(), message.getTime(), message.getFromAccount(), message.getSessionId(), read, message);
    }

    /** The line a conversation shows for its last message. */
    static String previewText(IMMessage message) {
        // The checks run in order: formatter text, then a social notification's own message, then
        // custom content, then the SDK's tip for the type; a picture, for example, falls through
        // to the tip.
        if (message.getMsgType() == MsgTypeEnum.text || message.getMsgType() == MsgTypeEnum.notification) {
            return MessageTextFormatter.getMessageText(message);
        }
        if (message.getAttachment() instanceof NotificationAttachment2) {
            return ((NotificationAttachment2) message.getAttachment()).getMessage();
        }
        // a custom message with its own text (a trade fill, a fired alert) shows it
        if (message.getMsgType() == MsgTypeEnum.custom && message.getContent() != null && message.getContent().length() > 0) {
            return message.getContent();
        }
        return message.getMsgType().getSendMessageTip();
    }

    List<FDTRecentContact> toRecentContacts(List<RecentContact> contacts) {
        List<FDTRecentContact> list = new ArrayList<FDTRecentContact>();
        for (RecentContact contact : contacts) {
            // A cached user supplies the name and picture. Otherwise a bare IMUser with only the
            // id and group flag keeps the conversation in the list, which stays in the SDK's
            // order.
            IMUser user = IMUserStore.getUser(contact.getContactId());
            if (user == null) {
                user = new IMUser(contact.getContactId(), contact.getSessionType() == SessionTypeEnum.Team);
            }
            list.add(new FDTRecentContact(user, previewText(contact.getLastMessage()), contact.getTime(), contact.getUnreadCount()));
        }
        return list;
    }

    private List<ChatMessage> toChatMessages(List<IMMessage> messages) {
        List<ChatMessage> list = new ArrayList<ChatMessage>();
        for (IMMessage message : messages) {
            list.add(toChatMessage(message));
        }
        return list;
    }

    public void sendText(IMUser user, String text) {
        // False marks this as a first send, not a resend; the send progress arrives later through
        // statusObserver.
        service().sendMessage(MessageBuilder.createTextMessage(user.userid, sessionType(user), text), false);
    }

    public void sendFile(IMUser user, File file) {
        service().sendMessage(MessageBuilder.createImageMessage(user.userid, sessionType(user), file, file.getName()), false);
    }

    private IMMessage anchor(IMUser user, BaseMessage message) {
        // A row that came from the SDK anchors the page at its own message, so paging continues
        // exactly from it.
        if (message != null && message.getSequence() instanceof IMMessage) {
            return (IMMessage) message.getSequence();
        }
        // A row with no IMMessage, such as a date line, gets an empty anchor at its timestamp; a
        // null row gets an empty anchor at time 0.
        return MessageBuilder.createEmptyMessage(user.userid, sessionType(user), message == null ? 0 : message.getTimestamp());
    }

    private void query(IMUser user, BaseMessage from, final QueryDirectionEnum direction) {
        // The last argument sorts ascending only for QUERY_NEW, so new-message pages come oldest
        // first and history pages newest first.
        service().queryMessageListEx(anchor(user, from), direction, PAGE_SIZE, direction == QueryDirectionEnum.QUERY_NEW)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        // hasMore is inferred from the page size: 20 results give true and 19 give
                        // false. A history of exactly 20 messages gives true once, and the next
                        // request returns an empty page.
                        getEventBus().post(new HistoryQueryEvent(toChatMessages(messages), direction, messages.size() >= PAGE_SIZE));
                    }

                    @Override
                    public void onFailed(int code) {
                        // Listeners still get one event per request; hasMore false tells them to
                        // stop paging.
                        getEventBus().post(new HistoryQueryEvent(new ArrayList<ChatMessage>(), direction, false));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        onFailed(-1);
                    }
                });
    }

    /** One page of messages before the anchor, newest first; a null anchor starts from now. */
    public void queryHistory(IMUser user, BaseMessage anchor) {
        query(user, anchor, QueryDirectionEnum.QUERY_OLD);
    }

    /** Messages after the given one, oldest first. */
    public void queryNewMessages(IMUser user, BaseMessage last) {
        query(user, last, QueryDirectionEnum.QUERY_NEW);
    }

    public void loadRecentContacts() {
        service().queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> contacts) {
                // The query result goes through the live observer, so the first load and later
                // changes reach listeners as the same RecentContactListEvent.
                recentObserver.onEvent(contacts);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /** Messages of the open conversation count as read as they arrive. */
    public void openConversation(IMUser user) {
        // Each call replaces the previously set chatting account.
        service().setChattingAccount(user.userid, sessionType(user));
    }

    public void closeConversation() {
        // Clears the chatting account; ImManager.clearSession calls this when logging out.
        service().setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.P2P);
    }

    public void markAsRead(IMUser user) {
        service().clearUnreadCount(user.userid, sessionType(user));
    }

    /** Takes the conversation off the recent list until its next message. */
    public void deleteConversation(IMUser user) {
        // Only the recent-list entry goes; the message history stays, whereas clearHistory deletes
        // the history.
        service().deleteRecentContact2(user.userid, sessionType(user));
    }

    public void clearHistory(IMUser user) {
        service().clearChattingHistory(user.userid, sessionType(user));
    }

    public void deleteMessage(ChatMessage message) {
        // Rows not backed by an IMMessage, such as date lines, have nothing to delete and are
        // ignored.
        if (message.getSequence() instanceof IMMessage) {
            service().deleteChattingHistory((IMMessage) message.getSequence());
        }
    }

    /**
     * A notification that was acted on is marked deleted and leaves the history. Actions started
     * outside the social center have none (null).
     */
    public void updateMessage(NotificationMessage message) {
        if (message == null)
            return;
        // The flag is set on the row itself before the event is posted, and the event reports
        // success for every non-null message.
        message.setDelete(true);
        if (message.getSequence() instanceof IMMessage) {
            service().deleteChattingHistory((IMMessage) message.getSequence());
        }
        getEventBus().post(new MessageEvent(message, true));
    }

    /** Blocking silences the conversation: the flag is kept with the stored user. */
    public void setConversationMuted(IMUser user, boolean muted) {
        // Changes the caller's IMUser in place before storing it, so every holder of this object
        // sees the new isBlocked() at once; isMute is left unchanged.
        user.isBlock = muted ? "1" : "0";
        IMUserStore.updateState(user);
    }

    /** Makes sure the system user's name and picture are at hand for its messages. */
    public void subscribe(IMUser.IMUserType type) {
        // For Normal the id passed is null, because that type has no system account.
        ForexApplication.getInstance2().getImManager().getGroupManager().loadUserInfo(type.getValue());
    }
}
