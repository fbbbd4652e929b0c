/*
 * Exercises IM group chat end to end under Robolectric: it sets up users, follows, groups and
 * messages through the server, then drives the group screens by taps in the views. Each test
 * reaches the group's screens from a chat's title-bar menu and checks the results both on screen
 * and, where relevant, on the server. Server-side group membership is changed directly with
 * ImScreens.call when a test needs a group that another user made or that it created itself.
 * Background and foreground cycles go through AccountScreens.controller.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.string;
import static com.gallerex.fragments.AccountScreens.tap;
import static com.gallerex.fragments.AccountScreens.type;
import static com.gallerex.fragments.AccountScreens.waitForScreen;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static org.junit.Assert.assertEquals;

import com.gallerex.forex.AppHarness;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.IMGroupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Group chat: a group grown from a chat with the people one follows, its members, a member removed and added; its settings, name and mute; a group another made, opened, talked in and left by its member; one's own group, whose settings know its owner, dismissed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // screens drawn as a device draws them
public class ImGroupTest {

    @Test
    public void aGroupIsMadeFromAChatAMemberRemovedAndInvitedBackAndItIsRenamedAndMuted() throws Exception {
        MainActivity app = ImScreens.startLoggedIn();
        String me = TimelineScreens.me();
        // Following exactly Bob and Carol is what makes the follow picker show two rows.
        ImScreens.follow(me, ImScreens.BOB);
        ImScreens.follow(me, ImScreens.CAROL);
        ImScreens.sendAs(ImScreens.BOB, me, "Shall we open a desk?");

        // the chat with Bob grows into a group from its menu, with one more of the people one follows
        ImScreens.chatFromImTab(app, "Shall we open a desk?");
        TimelineScreens.tapTitle(app, R.id.title_bar_img_right1);
        TimelineScreens.tapInDialog(R.id.invite_member);
        Fragment_Select_Follow select = waitForScreen(Fragment_Select_Follow.class);
        Fragment_List_Follow following = TimelineScreens.child(select, Fragment_List_Follow.class);
        waitUntil("the people I follow", () -> TimelineScreens.rows(following, R.id.lv_data) == 2);
        // Only Carol is picked, because Bob is already in the chat being grown.
        ImScreens.tapItem(following, R.id.lv_data, ImScreens.rowOf(following, R.id.lv_data, "Carol Wang"));
        AppHarness.screenshot(app, "im_group_select");
        tap(select, R.id.rl_start_chat);

        // The one-to-one chat and the group chat are both Fragment_IM_Message. The group chat is
        // told apart by the isGroup flag of the IMUser passed as its CONTACT_USER argument.
        waitUntil("the group's chat", () -> AccountScreens.current() instanceof Fragment_IM_Message
                && ((IMUser) AccountScreens.current().getArguments().getSerializable(Fragment_IM_Message.CONTACT_USER)).isGroup);
        TimelineScreens.tapTitle(app, R.id.title_bar_img_right1);
        TimelineScreens.tapInDialog(R.id.members);
        Fragment_Group_Member members = waitForScreen(Fragment_Group_Member.class);
        TimelineScreens.waitForText(members, "Carol Wang");
        TimelineScreens.waitForText(members, "Bob Lin");
        TimelineScreens.waitForText(members, "Members(2)");
        AppHarness.screenshot(app, "im_group_members");

        ImScreens.tapItem(members, R.id.lv_data, ImScreens.rowOf(members, R.id.lv_data, "Carol Wang"));
        // Tapping a member opens a dialog of actions, and the kick-out row is picked by its text.
        TimelineScreens.waitForDialogRows(R.id.lv_action);
        AppHarness.screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "im_group_member_actions");
        ImScreens.tapDialogRow(R.id.lv_action, string(R.string.im_group_kickout_member));
        waitUntil("Carol gone", () -> !TimelineScreens.shows(members.getView(), "Carol Wang"));
        // The IMUser that the members screen was opened with is expected to have its member count
        // updated in place after the removal.
        assertEquals(2, groupOf(members).groupMemberNum);

        // and invited back from the members' title bar
        TimelineScreens.tapTitle(app, R.id.tv_right);
        Fragment_Select_Follow invite = waitForScreen(Fragment_Select_Follow.class);
        Fragment_List_Follow people = TimelineScreens.child(invite, Fragment_List_Follow.class);
        waitUntil("Carol to invite", () -> ImScreens.rowOf(people, R.id.lv_data, "Carol Wang") >= 0);
        ImScreens.tapItem(people, R.id.lv_data, ImScreens.rowOf(people, R.id.lv_data, "Carol Wang"));
        tap(invite, R.id.rl_start_chat);
        TimelineScreens.waitForText(waitForScreen(Fragment_Group_Member.class), "Carol Wang");

        // back in the group's chat, its menu leads to the group's settings: mute, and a new name
        app.onBackPressed();
        AccountScreens.settle(300);
        waitForScreen(Fragment_IM_Message.class);
        TimelineScreens.tapTitle(app, R.id.title_bar_img_right1);
        TimelineScreens.tapInDialog(R.id.group_setting);
        Fragment_Group_Setting settings = waitForScreen(Fragment_Group_Setting.class);
        // This user made the group, so its settings are expected to offer dismissing it.
        TimelineScreens.waitForText(settings, string(R.string.im_group_dismiss_group));
        // The listener is attached before the mute tap so that the event that tap fires can be
        // awaited.
        TimelineScreens.Events events = TimelineScreens.Events.on(ForexApplication.getInstance2().getImManager().getGroupManager());
        tap(settings, R.id.item_mute);
        // Waits for a mute event that reports success, not merely for any mute event.
        events.await(IMGroupManager.MuteUserEvent.class, e -> e.success);

        tap(settings, R.id.ll_group_info);
        Fragment_Update_Group update = waitForScreen(Fragment_Update_Group.class);
        type(update, R.id.et_group_name, "EURUSD desk");
        tap(update, R.id.btn_save);

        Fragment_Group_Setting back = waitForScreen(Fragment_Group_Setting.class);
        TimelineScreens.waitForText(back, "EURUSD desk");
        TimelineScreens.waitForText(back, "3 Members");
        // The mute switch keeps its state as the string "true" in its tag.
        waitUntil("mute on", () -> "true".equals(back.getView().findViewById(R.id.item_mute)
                .findViewById(R.id.im_user_item_img_onoff).getTag()));
        AppHarness.screenshot(app, "im_group_settings");
    }

    /**
     * Checks that the follow picker, left with its only page loaded, does not add the same people
     * again when the activity is stopped and restarted.
     */
    @Test
    public void thePeopleToPickAreListedOnceAfterTheAppComesBack() throws Exception {
        MainActivity app = ImScreens.startLoggedIn();
        String me = TimelineScreens.me();
        ImScreens.follow(me, ImScreens.BOB);
        ImScreens.follow(me, ImScreens.CAROL);
        ImScreens.sendAs(ImScreens.BOB, me, "Who else trades the open?");
        ImScreens.chatFromImTab(app, "Who else trades the open?");
        TimelineScreens.tapTitle(app, R.id.title_bar_img_right1);
        TimelineScreens.tapInDialog(R.id.invite_member);
        Fragment_Select_Follow select = waitForScreen(Fragment_Select_Follow.class);
        Fragment_List_Follow following = TimelineScreens.child(select, Fragment_List_Follow.class);
        waitUntil("the people I follow", () -> TimelineScreens.rows(following, R.id.lv_data) == 2);

        // the app goes to the background and comes back to the picker, whose one page was its last
        AccountScreens.controller.pause().stop();
        AccountScreens.settle(100);
        AccountScreens.controller.restart().resume();
        // The long settle gives any reload after resume time to finish before the rows are
        // counted.
        AccountScreens.settle(1500);
        // Two rows again means the list was neither emptied nor duplicated.
        assertEquals(2, TimelineScreens.rows(following, R.id.lv_data));
    }

    @Test
    public void aMemberOpensAGroupAnotherMadeTalksInItAndLeaves() throws Exception {
        MainActivity app = ImScreens.startLoggedIn();
        String me = TimelineScreens.me();
        String gid = ImScreens.bobsGroup(me);
        ImScreens.sendToGroup(ImScreens.BOB, gid, "Welcome to the desk");

        Fragment_IM home = ImScreens.imTab(app);
        // The row must match both the last message and a name containing "Bob Lin,", so that a row
        // that has not yet been named does not count.
        waitUntil("the group's row, named", () -> ImScreens.rowOf(home, R.id.im_main_list_view, "Welcome to the desk") >= 0
                && TimelineScreens.shows(ImScreens.row(home, R.id.im_main_list_view, ImScreens.rowOf(home, R.id.im_main_list_view, "Welcome to the desk")), "Bob Lin,"));
        ImScreens.tapItem(home, R.id.im_main_list_view, ImScreens.rowOf(home, R.id.im_main_list_view, "Welcome to the desk"));
        Fragment_IM_Message chat = waitForScreen(Fragment_IM_Message.class);
        TimelineScreens.waitForText(chat, "Welcome to the desk");
        type(chat, R.id.im_message_input, "Glad to be here");
        tap(chat, R.id.im_message_send);
        waitUntil("the text in Carol's IM", () -> {
            try {
                return ImScreens.inbox(ImScreens.CAROL).contains("Glad to be here");
            } catch (Exception e) {
                return false;
            }
        });
        AppHarness.screenshot(app, "im_group_member_chat");

        TimelineScreens.tapTitle(app, R.id.title_bar_img_right1);
        TimelineScreens.tapInDialog(R.id.group_setting);
        Fragment_Group_Setting settings = waitForScreen(Fragment_Group_Setting.class);
        TimelineScreens.waitForText(settings, string(R.string.im_leave_group));
        AppHarness.screenshot(app, "im_group_member_settings");
        tap(settings, R.id.btn_exit_group);
        TimelineScreens.tapInDialog(R.id.tv_confirm);
        // The server's list of this user's groups is polled until it is empty. Errors count as not
        // yet.
        waitUntil("out of the group", () -> {
            try {
                return ImScreens.call("/im/myGroups", "auth_token", me).getJSONArray("groups").length() == 0;
            } catch (Exception e) {
                return false;
            }
        });
        // Leaving the group is expected to go back to the IM home.
        Fragment_IM back = waitForScreen(Fragment_IM.class);
        waitUntil("the group's row gone", () -> ImScreens.rowOf(back, R.id.im_main_list_view, "Welcome to the desk") < 0);
        AccountScreens.settle(2500); // two more syncs
        // After the further syncs, no row showing "Bob Lin," may come back.
        assertEquals(-1, ImScreens.rowOf(back, R.id.im_main_list_view, "Bob Lin,"));
    }

    @Test
    public void theOwnerOpensItsGroupsSettingsAsOwnerAndDismissesIt() throws Exception {
        MainActivity app = ImScreens.startLoggedIn();
        String me = TimelineScreens.me();
        // This user creates the group with Bob and Carol through the server, which makes this user
        // its owner. The new gid is read from the response.
        String gid = ImScreens.call("/im/createGroup", "auth_token", me, "uids", "[\"" + ImScreens.BOB + "\",\"" + ImScreens.CAROL + "\"]")
                .getJSONObject("group").getString("gid");
        ImScreens.sendToGroup(ImScreens.BOB, gid, "Morning, owner");

        // the sender and the invited, new to this user, are named once the chat has learnt who they are
        Fragment_IM_Message chat = ImScreens.chatFromImTab(app, "Morning, owner");
        // The system line lists the invited members once their names are known.
        TimelineScreens.waitForText(chat, "Bob Lin,Carol Wang was invited");
        waitUntil("the sender named", () -> TimelineScreens.texts(chat.getView()).contains("Bob Lin"));
        TimelineScreens.tapTitle(app, R.id.title_bar_img_right1);
        TimelineScreens.tapInDialog(R.id.group_setting);
        Fragment_Group_Setting settings = waitForScreen(Fragment_Group_Setting.class);
        TimelineScreens.waitForText(settings, string(R.string.im_group_dismiss_group));
        // For the owner, the same exit button dismisses the group, after the confirm dialog.
        tap(settings, R.id.btn_exit_group);
        TimelineScreens.tapInDialog(R.id.tv_confirm);
        Fragment_IM back = waitForScreen(Fragment_IM.class);
        waitUntil("the group's row gone", () -> ImScreens.rowOf(back, R.id.im_main_list_view, "Morning, owner") < 0);
        AccountScreens.settle(2500); // two more syncs
        assertEquals(-1, ImScreens.rowOf(back, R.id.im_main_list_view, "Bob Lin,"));
    }

    /**
     * The members screen receives its group as a serialized IMUser under the "imuser" argument.
     */
    private static IMUser groupOf(Fragment_Group_Member members) {
        return (IMUser) members.getArguments().getSerializable("imuser");
    }
}
