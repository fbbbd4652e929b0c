package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.settle;
import static com.gallerex.fragments.AccountScreens.tap;
import static com.gallerex.fragments.AccountScreens.type;
import static com.gallerex.fragments.AccountScreens.waitForScreen;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.forex.AppHarness;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;
import com.gallerex.thridparty.im.ImSessionBase;
import com.gallerex.thridparty.im.Data.ClipboardUtil;
import com.gallerex.thridparty.im.Data.FDTRecentContact;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.chatrow.ImageMessageView;
import com.gallerex.image.ImageRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 34, chat: texts both ways under their date, a picture received, a message forwarded, a refused one resent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImChatScreenTest {

    @Test
    public void textsGoBothWaysUnderTheirDateAndAPictureArrives() throws Exception {
        MainActivity app = ImScreens.startLoggedIn();
        String me = TimelineScreens.me();
        TimelineScreens.Events received = TimelineScreens.Events.on(ForexApplication.getInstance2().getImManager().getSession());
        ImScreens.sendAs(ImScreens.BOB, me, "Morning, any trades?");
        // the text has reached the app's IM before the chat opens, so it comes as history
        received.await(ImSessionBase.MessageSendEvent.class, e -> "Morning, any trades?".equals(e.message.getContent()));
        Fragment_IM_Message chat = ImScreens.openChat(new IMUser(ImScreens.BOB));
        // the history comes under the date of its day
        TimelineScreens.waitForText(chat, "Morning, any trades?");
        assertTrue(TimelineScreens.shows(chat.getView(), ClipboardUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")));

        type(chat, R.id.im_message_input, "Long EURUSD from 1.0850");
        tap(chat, R.id.im_message_send);
        TimelineScreens.waitForText(chat, "Long EURUSD from 1.0850");
        waitUntil("the text in Bob's IM", () -> {
            try {
                return ImScreens.inbox(ImScreens.BOB).contains("Long EURUSD from 1.0850");
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("", ((TextView) chat.getView().findViewById(R.id.im_message_input)).getText().toString());

        ImScreens.sendAs(ImScreens.BOB, me, "Nice entry");
        TimelineScreens.waitForText(chat, "Nice entry");

        ImScreens.sendAs(ImScreens.BOB, me, "image", "", "{\"url\":\"http://127.0.0.1:8080/upload/chart.png\",\"w\":40,\"h\":40}");
        ListView list = (ListView) chat.getView().findViewById(R.id.im_message_list);
        waitUntil("Bob's picture", () -> {
            for (int i = 0; i < list.getChildCount(); i++)
                if (list.getChildAt(i) instanceof ImageMessageView)
                    return true;
            return false;
        });
        AppHarness.screenshot(app, "im_chat");
    }

    @Test
    public void aLongPressedMessageIsForwardedToAnotherChat() throws Exception {
        ImScreens.startLoggedIn();
        String me = TimelineScreens.me();
        ImScreens.sendAs(ImScreens.CAROL, me, "Carol here");
        ImScreens.sendAs(ImScreens.BOB, me, "Stop under 1.08");
        Fragment_IM_Message chat = ImScreens.openChat(new IMUser(ImScreens.BOB));
        TimelineScreens.waitForText(chat, "Stop under 1.08");

        ImScreens.messageRow(chat, "Stop under 1.08").findViewById(R.id.im_msg_container).performLongClick();
        settle(100);
        TimelineScreens.tapInDialog(R.id.im_popup_selector_fowrad);
        Fragment_Forward_Message forward = waitForScreen(Fragment_Forward_Message.class);
        ListView contacts = (ListView) forward.getView().findViewById(R.id.lv_data);
        waitUntil("Carol among the chats", () -> carol(contacts) >= 0);
        ImScreens.tapItem(forward, R.id.lv_data, carol(contacts));
        tap(forward, R.id.btn_forward);

        Fragment_IM_Message toCarol = waitForScreen(Fragment_IM_Message.class);
        TimelineScreens.waitForText(toCarol, "Stop under 1.08");
        waitUntil("the forward in Carol's IM", () -> {
            try {
                return ImScreens.inbox(ImScreens.CAROL).contains("Stop under 1.08");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void aMessageRefusedWhileOutOfTheGroupIsResentOnceBackIn() throws Exception {
        ImScreens.startLoggedIn();
        String me = TimelineScreens.me();
        String gid = ImScreens.call("/im/createGroup", "auth_token", ImScreens.BOB, "uids", "[\"" + me + "\",\"" + ImScreens.CAROL + "\"]")
                .getJSONObject("group").getString("gid");
        ImScreens.call("/im/kickGroupUser", "auth_token", ImScreens.BOB, "gid", gid, "userid", me);
        Fragment_IM_Message chat = ImScreens.openChat(new IMUser(gid, true));

        type(chat, R.id.im_message_input, "Count me in");
        tap(chat, R.id.im_message_send);
        waitUntil("the refused text marked", () -> ImScreens.messageRow(chat, "Count me in") != null
                && ImScreens.messageRow(chat, "Count me in").findViewById(R.id.im_msg_error).getVisibility() == View.VISIBLE);

        ImScreens.call("/im/addUserToGroup", "auth_token", ImScreens.BOB, "gid", gid, "userids", "[\"" + me + "\"]");
        ImScreens.messageRow(chat, "Count me in").findViewById(R.id.im_msg_error).performClick();
        settle(100);
        TimelineScreens.tapInDialog(R.id.im_popup_sys_btn_action);
        waitUntil("the resent text in Carol's IM", () -> {
            try {
                return ImScreens.inbox(ImScreens.CAROL).contains("Count me in");
            } catch (Exception e) {
                return false;
            }
        });
        waitUntil("the resent text sent", () -> ImScreens.messageRow(chat, "Count me in") != null
                && ImScreens.messageRow(chat, "Count me in").findViewById(R.id.im_msg_error).getVisibility() != View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    private static int carol(ListView contacts) {
        for (int i = 0; i < contacts.getAdapter().getCount(); i++)
            if (((ImageRequest<FDTRecentContact>) contacts.getAdapter().getItem(i)).getData().getUser().userid.equals(ImScreens.CAROL))
                return i;
        return -1;
    }
}
