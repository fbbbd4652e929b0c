/*
 * Runs the app's IM layer against a local social HTTP stub, started once for the class on a free
 * port. Before each test, the stub's address goes into the preference cache, the session and guest
 * token are set, the user logs in to IM, and one Events collector is registered on the client,
 * session and group manager buses. Tests act through ImManager or push messages into the stub with
 * ImApi.post, then wait on Events.await for the matching event. This covers direct chat, unread
 * counts, blocking, a trade alert and group management. A matched event is removed, so later
 * awaits see only events not yet taken.
 */
package com.gallerex.thridparty.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gallerex.common.AppConfig;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.connect.ConnectManager;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.MainActivity;
import com.gallerex.thridparty.im.Data.ChatMessage;
import com.gallerex.thridparty.im.Data.FDTRecentContact;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.Data.social.AlertMessage;
import com.gallerex.thridparty.im.Data.social.BlockUserMessage;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import pkt.java.BasePacket;
import pkts.GuestTokenUpdatePacket;
import social.ImApi;
import social.SocialServer;

/**
 * Chats through the app's IM classes, the IM SDK stand-in and the social stub: a message goes to
 * the other user and the answer comes back, unread counts, blocking and group mute.
 */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {
    /**
     * Shared by all tests in the class; started before the first and stopped after the last.
     */
    private static HttpServer server;

    /** Collects the events the IM managers post. */
    public static class Events {
        /**
         * Every posted event stays here in arrival order until an await consumes it or a test
         * removes it.
         */
        final List<Object> seen = new ArrayList<>();

        public void onEvent(Object event) {
            seen.add(event);
        }

        <T> T await(Class<T> type, java.util.function.Predicate<T> match) throws InterruptedException {
            // Polls up to 250 times, 20 ms apart, which is about 5 seconds plus looper time; each
            // pass first runs pending main-looper tasks so posted events get delivered.
            for (int i = 0; i < 250; i++) {
                ShadowLooper.idleMainLooper();
                // The scan runs over a copy, so the matching event can be removed from the list
                // without disturbing the loop.
                for (Object o : new ArrayList<>(seen))
                    if (type.isInstance(o) && match.test(type.cast(o))) {
                        // The first match in arrival order is consumed, so two awaits for the same
                        // kind take two separate events.
                        seen.remove(o);
                        return type.cast(o);
                    }
                Thread.sleep(20);
            }
            // After the last pass the test fails instead of getting null.
            throw new AssertionError("no matching " + type.getSimpleName() + " arrived");
        }
    }

    private final Events events = new Events();
    private ImManager im;
    private String me;

    @BeforeClass
    public static void startStub() throws Exception {
        // Port 0 lets the system choose a free port; logIn reads the real port back from the
        // server address.
        server = SocialServer.create().start(0);
    }

    @AfterClass
    public static void stopStub() {
        server.stop(0);
    }

    @Before
    public void logIn() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Both social endpoints point at the stub in memory, with the API one under /apis/.
        PreferenceCache.getInstance().putMemoryString("SOCIAL", base);
        PreferenceCache.getInstance().putMemoryString("SOCIAL_API", base + "/apis/");
        ForexApplication app = ForexApplication.getInstance2();
        // Robolectric creates the activity without running its lifecycle, and the activity is set
        // as the app's session.
        app.setSession(Robolectric.buildActivity(MainActivity.class).get(), false);
        app.onLoginStateChanged(false);
        // the gateway's guest token, as its packet would bring it
        GuestTokenUpdatePacket guest = new GuestTokenUpdatePacket();
        guest.m_token = "3001";
        // dispatchPacket is not public, so reflection opens it to feed the guest packet to the
        // app's ConnectManager.
        Method dispatch = ConnectManager.class.getDeclaredMethod("dispatchPacket", BasePacket.class);
        dispatch.setAccessible(true);
        dispatch.invoke(app.getConnectManager(), guest);
        // The user id for login and for every message in the tests is read from the auth_token
        // entry of the common params after the guest packet.
        me = CommonParams.createParams().get("auth_token");
        im = app.getImManager();
        // Listeners are registered before login, so the connection and sync events of the login
        // are caught.
        im.getClient().getEventBus().register(events);
        im.getSession().getEventBus().register(events);
        im.getGroupManager().getEventBus().register(events);
        // what the first sync after login finds is history, not received: the tests post after it
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(events::onEvent, true);
        im.getClient().login(me, "");
        // Both waits consume their events, so each test starts with those out of the list.
        events.await(ImClient.ConnectionEvent.class, e -> e.state == ImClient.ConnectionState.Success);
        events.await(LoginSyncStatus.class, s -> s == LoginSyncStatus.SYNC_COMPLETED);
    }

    private ChatMessage received(String from) throws InterruptedException {
        // Incoming messages are matched on getReceiverId equal to the peer; the first test shows
        // that getSenderId is also the peer for such a message.
        return events.await(ImSessionBase.MessageSendEvent.class,
                e -> e.status == ImSessionBase.SendStatus.RECIEVE && from.equals(e.message.getReceiverId())).message;
    }

    /** The conversation as the recent list shows it now (earlier lists are dropped). */
    private FDTRecentContact recent(String userId) throws InterruptedException {
        // Pending main-thread work runs first, so list events from earlier actions have arrived
        // before they are removed and cannot satisfy the await below.
        ShadowLooper.idleMainLooper();
        events.seen.removeIf(o -> o instanceof ImSessionBase.RecentContactListEvent);
        im.getSession().loadRecentContacts();
        // Any list event is accepted, because the older ones were just removed.
        ImSessionBase.RecentContactListEvent list = events.await(ImSessionBase.RecentContactListEvent.class, e -> true);
        for (FDTRecentContact c : list.contacts)
            if (c.getUser().userid.equals(userId))
                return c;
        throw new AssertionError("no conversation with " + userId);
    }

    @Test
    public void textReachesTheOtherUserAndTheAnswerComesBack() throws Exception {
        im.getSession().sendText(new IMUser("1002"), "hello");
        ChatMessage sent = events.await(ImSessionBase.MessageSendEvent.class, e -> e.status == ImSessionBase.SendStatus.SENDED).message;
        assertEquals("1002", sent.getReceiverId());
        // The stub's message store must hold a message from this user to 1002 with the text, which
        // shows the send reached the server and not only the local session.
        boolean stored = false;
        for (ImApi.Msg m : ImApi.messages)
            stored |= m.from.equals(me) && m.to.equals("1002") && "hello".equals(m.content);
        assertTrue(stored);

        // The stub posts a text from 1002 to this user, the reverse of the send above.
        ImApi.post("1002", me, "P2P", "text", "hi back", null);
        ChatMessage answer = received("1002");
        assertEquals("hi back", answer.getContent());
        assertEquals("1002", answer.getSenderId());
    }

    @Test
    public void unreadCountsUntilTheChatIsRead() throws Exception {
        ImApi.post("1003", me, "P2P", "text", "one", null);
        ImApi.post("1003", me, "P2P", "text", "two", null);
        // Each arrival is awaited, so the count is read only after both messages are in.
        received("1003");
        received("1003");
        assertEquals(2, recent("1003").getUnreadCount());

        im.getSession().markAsRead(new IMUser("1003"));
        assertEquals(0, recent("1003").getUnreadCount());

        // messages of the open conversation are read as they arrive
        im.getSession().openConversation(new IMUser("1003"));
        ImApi.post("1003", me, "P2P", "text", "three", null);
        received("1003");
        assertEquals(0, recent("1003").getUnreadCount());
        im.getSession().closeConversation();
        // After closing, arrivals count again: one new message after the count was back at 0 gives
        // 1.
        ImApi.post("1003", me, "P2P", "text", "four", null);
        received("1003");
        assertEquals(1, recent("1003").getUnreadCount());
    }

    @Test
    public void aBlockedUserIsNotHeardAndTheChatSaysSo() throws Exception {
        im.getGroupManager().blockUser(new IMUser("1004"), true);
        assertTrue(events.await(IMGroupManager.BlockUserEvent.class, e -> true).success);

        ImApi.post("1004", me, "P2P", "text", "can you hear me", null);
        // A message from another sender is awaited as a point after which the blocked one has had
        // its chance to arrive.
        ImApi.post("1005", me, "P2P", "text", "still here", null);
        received("1005");
        // No event left in the list may carry a message sent by 1004.
        for (Object o : events.seen)
            assertFalse(o instanceof ImSessionBase.MessageSendEvent && "1004".equals(((ImSessionBase.MessageSendEvent) o).message.getSenderId()));

        // The blocked chat's history holds a single item, a BlockUserMessage flagged Block.
        im.getSession().queryHistory(new IMUser("1004"), null);
        List<ChatMessage> history = events.await(ImSessionBase.HistoryQueryEvent.class, e -> true).messages;
        assertEquals(1, history.size());
        assertEquals(BlockUserMessage.BlockFlag.Block, ((BlockUserMessage) history.get(0)).getFlag());
    }

    @Test
    public void aFilledOrderArrivesFromTheTradeUser() throws Exception {
        // A custom type 3 payload from the im_trade user; ImRulesTest shows how the
        // comma-separated KeyValue fields are read.
        ImApi.post("im_trade", me, "P2P", "custom", "",
                "{\"type\":\"3\",\"data\":{\"msgType\":2,\"KeyValue\":\"EURUSD.FX,1.0850,1000,BOUGHT,0\"}}");
        // received is keyed by the Trade type's value, so the alert must arrive under that peer.
        AlertMessage alert = (AlertMessage) received(IMUser.IMUserType.Trade.getValue());
        // The English display text drops the .FX suffix, turning EURUSD.FX into EURUSD.
        assertEquals("EURUSD", alert.getDisplayText(AppConfig.Language.EN));
        assertFalse(alert.isSold());
        assertEquals(1000, alert.getQuantity());
    }

    @Test
    public void groupMembersCanBeRemovedAndMuteIsKept() throws Exception {
        // Member ids go in as a JSON array string; two ids give 3 members, so the creator counts
        // as a member.
        im.getGroupManager().createGroup("[\"1002\",\"1003\"]");
        IMUser group = events.await(IMGroupManager.CreateGroupEvent.class, e -> true).user;
        assertEquals(3, group.groupMemberNum);
        assertFalse(group.isMute());

        im.getGroupManager().kickGroupUser(group.userid, "1003");
        assertTrue(events.await(IMGroupManager.GroupActionEvent.class, e -> e.action == IMGroupManager.GroupAction.DeleteFromGroup).success);
        // the owner cannot be removed: the refusal's IM code reaches the screens
        im.getGroupManager().kickGroupUser(group.userid, me);
        assertEquals(755, events.await(IMGroupManager.GroupActionEvent.class, e -> !e.success).code);
        im.getGroupManager().loadAllGroupUsers(group.userid);
        // "Admin", the owner, "Members", the one member left
        assertEquals(4, events.await(IMGroupManager.GroupUsersEvent.class, e -> e.code == 200).users.size());

        // The group object passed in is changed in place, as the assertion right after the event
        // shows.
        im.getGroupManager().muteUser(group, true);
        assertTrue(events.await(IMGroupManager.MuteUserEvent.class, e -> true).success);
        assertTrue(group.isMute());

        // Reloading the group info from the stub confirms the mute was stored and not only set on
        // the local object.
        im.getGroupManager().loadGroupInfo(group.userid);
        assertTrue(events.await(IMGroupManager.GroupInfoEvent.class, e -> e.success).user.isMute());
    }
}
