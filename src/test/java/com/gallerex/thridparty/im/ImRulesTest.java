/*
 * Checks IM data rules without a chat server. CustomAttachmentParser must read JSON payloads into
 * notification and trade alert attachments that survive a round trip. ImSessionBase.toChatMessage
 * picks the row class for each incoming message, and MessageTextFormatter builds the text for team
 * events. IMUser must keep its group, mute and block flags when rebuilt from a ChatUser. Before
 * each test the app gets a session activity and a logged-out state. The received helper builds
 * each message as incoming and unread with a fixed time.
 */
package com.gallerex.thridparty.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gallerex.app.BaseApplication;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.MainActivity;
import com.gallerex.thridparty.im.Data.ChatMessage;
import com.gallerex.thridparty.im.Data.CustomAttachmentParser;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.Data.NotificationAttachment2;
import com.gallerex.thridparty.im.Data.social.AlertMessage;
import com.gallerex.thridparty.im.Data.social.NotificationMessage;
import com.gallerex.thridparty.im.model.ChatUser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/**
 * Rules of the IM data: custom payloads, team event texts, and the mute and block flags kept with
 * a stored user.
 */
@RunWith(RobolectricTestRunner.class)
public class ImRulesTest {

    @Before
    public void startApp() {
        // names are looked up through the account's stores
        ForexApplication app = ForexApplication.getInstance2();
        // Robolectric creates the activity without running its lifecycle, and it is set as the
        // app's session.
        app.setSession(Robolectric.buildActivity(MainActivity.class).get(), false);
        app.onLoginStateChanged(false);
    }

    private static IMMessage received(MsgTypeEnum type, SessionTypeEnum session, String from, MsgAttachment attachment) {
        // Team messages get 77 as their session id, the group id the formatter calls use; P2P
        // messages use the sender as session id.
        IMMessage message = new IMMessage("u1", session == SessionTypeEnum.Team ? "77" : from, session, from, type, "", attachment, 1000L);
        // Direction In and status unread make these count as received messages, which
        // toChatMessage turns into RECIEVE rows.
        message.setDirect(MsgDirectionEnum.In);
        message.setStatus(MsgStatusEnum.unread);
        return message;
    }

    @Test
    public void notificationPayloadSurvivesTheRoundTrip() {
        CustomAttachmentParser parser = new CustomAttachmentParser();
        NotificationAttachment2 parsed = (NotificationAttachment2) parser.parse(
                "{\"type\":\"2\",\"data\":{\"user_id\":\"1002\",\"msg_type\":4,\"work_type\":5,\"html_msg\":\"<b>Bob</b> follows you\",\"deep_link\":\"fdt://x\"}}");
        assertEquals("1002", parsed.getUserId());
        assertEquals(NotificationMessage.NotificationType.BeginFollowed, parsed.getType3());
        assertEquals(5, parsed.getWorkType());

        // The toJson(true) output is parsed again, and the deep link, HTML text and a false delete
        // flag must come back unchanged.
        NotificationAttachment2 again = (NotificationAttachment2) parser.parse(parsed.toJson(true));
        assertEquals("fdt://x", again.getDeepLink());
        assertEquals("<b>Bob</b> follows you", again.getHtmlMsg());
        assertFalse(again.isDelete());

        // the message built from it carries the payload
        ChatMessage row = ImSessionBase.toChatMessage(received(MsgTypeEnum.custom, SessionTypeEnum.P2P, "im_social", again));
        assertEquals(ImSessionBase.SendStatus.RECIEVE, row.getStatus());
        assertEquals("1002", ((NotificationMessage) row).getUserId());
    }

    @Test
    public void tradeAlertPayloadBecomesAnAlertRow() {
        // KeyValue holds comma-separated fields: the price stays the string 1.0850 with its
        // trailing zero, 1000 is the quantity, SOLD makes isSold true and the last field 4 becomes
        // the count.
        MsgAttachment attachment = new CustomAttachmentParser().parse(
                "{\"type\":\"3\",\"data\":{\"msgType\":2,\"KeyValue\":\"EURUSD.FX,1.0850,1000,SOLD,4\",\"deeplink\":\"fdt://trade\"}}");
        AlertMessage alert = (AlertMessage) ImSessionBase.toChatMessage(received(MsgTypeEnum.custom, SessionTypeEnum.P2P, "im_trade", attachment));
        assertEquals(AlertMessage.AlertType.Order, alert.getType2());
        assertEquals("1.0850", alert.getPrice());
        assertEquals(1000, alert.getQuantity());
        assertTrue(alert.isSold());
        assertEquals(4, alert.getCount());
    }

    @Test
    public void unreadableOrUnknownPayloadsAreNotAlerts() {
        CustomAttachmentParser parser = new CustomAttachmentParser();
        // Text that is not JSON gives null rather than an exception.
        assertNull(parser.parse("not json"));
        // an unknown kind stays a plain message with its text
        MsgAttachment unknown = parser.parse("{\"type\":\"9\",\"data\":{}}");
        ChatMessage row = ImSessionBase.toChatMessage(received(MsgTypeEnum.custom, SessionTypeEnum.P2P, "1002", unknown));
        // The exact class is compared, so any subclass such as AlertMessage would fail.
        assertEquals(ChatMessage.class, row.getClass());
    }

    @Test
    public void teamEventsNameTheMembersTheyTouched() {
        BaseApplication app = BaseApplication.getInstance();
        NotificationAttachment kick = NotificationAttachment.fromJson("{\"type\":\"KickMember\",\"targets\":[\"2001\",\"2002\"]}");
        // Both kicked ids are joined with a comma and no space into the resource text, giving
        // 2001,2002.
        assertEquals(app.getString(AppResources.StringIds.im_group_msg_kickout_someone, "2001,2002"),
                MessageTextFormatter.buildNotificationText("77", "2003", kick));

        // the inviter is not listed among the invited
        NotificationAttachment invite = NotificationAttachment.fromJson("{\"type\":\"InviteMember\",\"targets\":[\"2003\",\"2004\"]}");
        assertEquals(app.getString(AppResources.StringIds.im_group_msg_invite_someone, "2004"),
                MessageTextFormatter.buildNotificationText("77", "2003", invite));

        NotificationAttachment other = NotificationAttachment.fromJson("{\"type\":\"undefined\"}");
        // An undefined type falls back to the sender id, a colon and fixed English text, not a
        // resource string.
        assertEquals("2003: unknown message", MessageTextFormatter.buildNotificationText("77", "2003", other));

        // a team event message reads as its event text
        ChatMessage row = ImSessionBase.toChatMessage(received(MsgTypeEnum.notification, SessionTypeEnum.Team, "2003", kick));
        // The content equals the kick text for group 77, because received gives team messages that
        // session id.
        assertEquals(app.getString(AppResources.StringIds.im_group_msg_kickout_someone, "2001,2002"), row.getContent());
    }

    @Test
    public void muteAndBlockAreKeptWithTheStoredUser() {
        IMUser group = new IMUser("77", true);
        group.setMute(true);
        // ChatUser is the stored form; rebuilding an IMUser from it must keep isGroup and mute,
        // and blocked must stay false.
        IMUser stored = new IMUser(new ChatUser(group));
        assertTrue(stored.isGroup);
        assertTrue(stored.isMute());
        assertFalse(stored.isBlocked());

        IMUser user = new IMUser("2001");
        // Blocking is set through the string field isBlock, which isBlocked reads as a boolean.
        user.isBlock = "1";
        stored = new IMUser(new ChatUser(user));
        assertFalse(stored.isGroup);
        assertTrue(stored.isBlocked());
        assertFalse(stored.isMute());
    }
}
