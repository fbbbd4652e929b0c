/*
 * Exercises the chat user page reached from a chat with Bob through the chat menu's settings
 * entry. The first test mutes, blocks and reports Bob and clears the history, waiting on the group
 * manager's events and on the switches' tags, and then finds the chat no longer shows Bob's
 * message. The second blocks and unblocks Bob and checks that both changes are shown in the chat
 * as readable notices. Each test begins with Bob's text sent through the stub and the chat opened
 * from the IM tab.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.tap;
import static com.gallerex.fragments.AccountScreens.waitForScreen;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static org.junit.Assert.assertFalse;

import com.gallerex.forex.AppHarness;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;
import com.gallerex.thridparty.im.IMGroupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The chat user page: mute, block, report and clear the history of a chat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // screens drawn as a device draws them
public class ImUserPageTest {

    @Test
    public void aUserIsMutedBlockedReportedAndTheChatCleared() throws Exception {
        MainActivity app = ImScreens.startLoggedIn();
        ImScreens.sendAs(ImScreens.BOB, TimelineScreens.me(), "Buy my signals");
        TimelineScreens.waitForText(ImScreens.chatFromImTab(app, "Buy my signals"), "Buy my signals");
        // Set up before the mute and report taps, whose results are awaited on it further down.
        TimelineScreens.Events events = TimelineScreens.Events.on(ForexApplication.getInstance2().getImManager().getGroupManager());

        // the chat's menu, whose first entry is the chat's settings
        TimelineScreens.tapTitle(app, R.id.title_bar_img_right1);
        TimelineScreens.tapInDialog(R.id.group_setting);
        Fragment_IM_User page = waitForScreen(Fragment_IM_User.class);
        TimelineScreens.waitForText(page, "Bob Lin");
        tap(page, R.id.im_user_item_mute);
        // The mute must succeed before the block is tapped, so the two requests do not overlap.
        events.await(IMGroupManager.MuteUserEvent.class, e -> e.success);
        tap(page, R.id.im_user_item_block);
        // A switch's state is read from the tag on its on/off image: the string "true" means on.
        waitUntil("block on", () -> "true".equals(page.getView().findViewById(R.id.im_user_item_block)
                .findViewById(R.id.im_user_item_img_onoff).getTag()));
        // Checked after the block is on: turning block on must leave mute on.
        waitUntil("mute kept", () -> "true".equals(page.getView().findViewById(R.id.im_user_item_mute)
                .findViewById(R.id.im_user_item_img_onoff).getTag()));

        tap(page, R.id.im_user_item_report);
        Fragment_IM_User_Abuse report = waitForScreen(Fragment_IM_User_Abuse.class);
        // The second reason of the abuse list is picked; tapItem waits out the list's delayed item
        // click.
        ImScreens.tapItem(report, R.id.abuse_listview, 1);
        // The title bar's right text sends the report; on success the report page gives way to the
        // user page again.
        TimelineScreens.tapTitle(app, R.id.title_bar_tv_right);
        events.await(IMGroupManager.AbuseUserEvent.class, e -> e.success);
        Fragment_IM_User again = waitForScreen(Fragment_IM_User.class);

        tap(again, R.id.im_user_item_clear);
        TimelineScreens.tapInDialog(R.id.im_popup_sys_btn_action);
        AppHarness.screenshot(app, "im_user_page");
        // back in the chat by the page's back button
        TimelineScreens.tapTitle(app, R.id.title_bar_img_title_left);
        Fragment_IM_Message chat = waitForScreen(Fragment_IM_Message.class);
        // A negative check cannot be polled, so a fixed second lets the cleared history reach the
        // chat before Bob's text is looked for.
        AccountScreens.settle(1000);
        assertFalse(TimelineScreens.shows(chat.getView(), "Buy my signals"));
    }

    @Test
    public void blockAndUnblockAreToldInTheChat() throws Exception {
        MainActivity app = ImScreens.startLoggedIn();
        ImScreens.sendAs(ImScreens.BOB, TimelineScreens.me(), "Buy my signals");
        TimelineScreens.waitForText(ImScreens.chatFromImTab(app, "Buy my signals"), "Buy my signals");
        TimelineScreens.tapTitle(app, R.id.title_bar_img_right1);
        TimelineScreens.tapInDialog(R.id.group_setting);
        Fragment_IM_User page = waitForScreen(Fragment_IM_User.class);
        tap(page, R.id.im_user_item_block);
        waitUntil("block on", () -> "true".equals(page.getView().findViewById(R.id.im_user_item_block)
                .findViewById(R.id.im_user_item_img_onoff).getTag()));
        AccountScreens.settle(1500); // the block's notice reaches the chat before the unblock is sent
        tap(page, R.id.im_user_item_block);
        // Off is anything other than the string "true", including a null tag.
        waitUntil("block off", () -> !"true".equals(page.getView().findViewById(R.id.im_user_item_block)
                .findViewById(R.id.im_user_item_img_onoff).getTag()));
        // The same wait for the unblock's notice before the page is left.
        AccountScreens.settle(1500);
        TimelineScreens.tapTitle(app, R.id.title_bar_img_title_left);
        Fragment_IM_Message chat = waitForScreen(Fragment_IM_Message.class);
        // both notices read as sentences, not as empty bubbles
        TimelineScreens.waitForText(chat, "You blocked");
        TimelineScreens.waitForText(chat, "You unblocked");
        AppHarness.screenshot(app, "im_chat_block_notices");
    }
}
