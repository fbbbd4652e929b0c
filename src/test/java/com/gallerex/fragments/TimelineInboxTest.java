package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.login;
import static com.gallerex.fragments.AccountScreens.tap;
import static com.gallerex.fragments.AccountScreens.waitForLoginState;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.gallerex.core.manager.data.account.LoginManager.LoginMethod;
import com.gallerex.core.manager.data.account.LoginManager.LoginState;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.GroupApi;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;
import com.gallerex.thridparty.im.ImClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Group membership through the inbox: a user asks to join a group, its creator approves the request in the
 * notifications inbox, the group then counts two members, and the creator kicks the new one out. The inbox's
 * next page, pulled up after the app came back.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineInboxTest {

    @Test
    public void creatorApprovesAJoinRequestInTheInboxThenKicksTheMember() throws Exception {
        MainActivity app = AccountScreens.startAsGuest();
        String name = TimelineScreens.unique("Scalpers");
        String groupId = askToJoinThenBackToTheCreator(app, name)[0];

        // The inbox (the older notifications tab) with its social page first: no tab or button of this build opens
        // it (the Notifications tab is the IM's), so it is put on the screen here.
        Fragment_Notification inbox = new Fragment_Notification();
        app.getSupportFragmentManager().beginTransaction().add(android.R.id.content, inbox).commitNow();
        Fragment_Notification_Social social = TimelineScreens.child(inbox, Fragment_Notification_Social.class);
        waitUntil("the join request", () -> TimelineScreens.rows(social, R.id.listview) > 0
                && approveButton(social) != null);
        AppHarness.screenshot(app, "timeline_inbox");
        // the row's text is the HTML the app builds, shown as text with its names in bold
        assertFalse(TimelineScreens.shows(social.getView(), "<font"));
        AppHarness.tap(approveButton(social));
        app.getSupportFragmentManager().beginTransaction().remove(inbox).commitNow(); // the page put on top above leaves

        waitUntil("two members", () -> "2".equals(membersOf(groupId)));

        // My groups, the group's page, its menu: Kick out.
        Fragment_Timelines_Group_Profile profile = TimelineScreens.openGroup(app, name);
        tap(profile, R.id.buttonRight2);
        TimelineProfileTest.drawDialog("timeline_group_menu");
        TimelineScreens.tapInDialog(R.id.kick_member);
        Fragment_Timelines_Group_Kick_Member kick = AccountScreens.waitForScreen(Fragment_Timelines_Group_Kick_Member.class);
        waitUntil("the member to kick", () -> TimelineScreens.rows(kick, R.id.list_view) == 1);
        AppHarness.screenshot(app, "timeline_group_kick");
        // the tick picks the member
        AppHarness.tap(AppHarness.rowAt((ListView) kick.getView().findViewById(R.id.list_view), 0).findViewById(R.id.user_tick));
        tap(kick, R.id.btn_kick);
        TimelineScreens.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil("one member", () -> "1".equals(membersOf(groupId)));
    }

    @Test
    public void creatorAcceptsAJoinRequestInTheNotificationsTabAndItsNoticeOpensTheGroupForTheNewMember() throws Exception {
        MainActivity app = AccountScreens.startAsGuest();
        String name = TimelineScreens.unique("Swingers");
        String[] groupAndMember = askToJoinThenBackToTheCreator(app, name);
        String groupId = groupAndMember[0], memberPhone = groupAndMember[1];

        // the creator's Notifications tab, its social center: the request's Accept
        Fragment_IM_Social social = socialCenter(app);
        TimelineScreens.waitForText(social, "asks to join your group");
        AppHarness.tap(social.getView().findViewById(R.id.im_social_item_img_btn2));
        waitUntil("two members", () -> "2".equals(membersOf(groupId)));

        // the new member's notice "let you into the group" opens the group itself, not its Ask to join page
        switchUser();
        login().loginByPhone(LoginMethod.PHONE, memberPhone, TimelineScreens.PASSWORD);
        waitForLoginState(LoginState.LOGIN_OK);
        Fragment_IM_Social memberSocial = socialCenter(app);
        TimelineScreens.waitForText(memberSocial, "let you into the group");
        ImScreens.tapItem(memberSocial, R.id.im_social_list, ImScreens.rowOf(memberSocial, R.id.im_social_list, "let you into the group"));
        Fragment_Timelines_Group_Profile group = AccountScreens.waitForScreen(Fragment_Timelines_Group_Profile.class);
        TimelineScreens.waitForText(group, name);
        AppHarness.screenshot(app, "timeline_group_from_notice");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi") // a smaller phone, whose list a first page overfills
    public void theNextPageOfNoticesComesAtTheBottomAfterTheAppComesBack() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        String me = TimelineScreens.me();
        for (int i = 0; i < 15; i++)
            ImScreens.follow(TimelineScreens.unique("fan" + i).replace(' ', '-'), me);

        Fragment_Notification inbox = new Fragment_Notification(); // put on the screen as above
        app.getSupportFragmentManager().beginTransaction().add(android.R.id.content, inbox).commitNow();
        Fragment_Notification_Social social = TimelineScreens.child(inbox, Fragment_Notification_Social.class);
        waitUntil("the first page", () -> TimelineScreens.rows(social, R.id.listview) == 10);

        // the app goes to the background and comes back, then a finger pulls the list up to its bottom
        AccountScreens.controller.pause().stop();
        AccountScreens.settle(100);
        AccountScreens.controller.restart().resume();
        AccountScreens.settle(500);
        ListView list = social.getView().findViewById(R.id.listview);
        float x = list.getWidth() / 2f;
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float y = at[1] + list.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        View root = list.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 40; step++) // slowly, so that the list stops where the finger leaves it
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 50, MotionEvent.ACTION_MOVE, x, y - step * 60, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 2500, MotionEvent.ACTION_UP, x, y - 2400, 0));
        waitUntil("the next page", () -> TimelineScreens.rows(social, R.id.listview) == 15);
    }

    /** The Notifications tab (the IM's) and its social center, once its user's IM is logged in. */
    private static Fragment_IM_Social socialCenter(MainActivity app) throws InterruptedException {
        waitUntil("IM login", () -> ForexApplication.getInstance2().getImManager().getClient().getConnectionState()
                == ImClient.ConnectionState.Success);
        Fragment_IM home = TimelineScreens.tab(app, 99993, Fragment_IM.class);
        AppHarness.tap(home.getView().findViewById(R.id.im_main_header_panel_social));
        return AccountScreens.waitForScreen(Fragment_IM_Social.class);
    }

    /** A new user makes the group NAME, a second one asks to join it, then the creator logs in again: {group id, member's phone}. */
    private static String[] askToJoinThenBackToTheCreator(MainActivity app, String name) throws Exception {
        String creatorPhone = AccountScreens.signUpNewUser(TimelineScreens.PASSWORD);
        String groupId = TimelineScreens.createGroup(app, name);

        switchUser();
        String memberPhone = AccountScreens.signUpNewUser(TimelineScreens.PASSWORD);
        Fragment_Timelines_Group_No_Join noJoin = TimelineScreens.groupFromSearch(app, name);
        waitUntil("group loaded", () -> noJoin.getView().findViewById(R.id.group_request).isShown());
        tap(noJoin, R.id.group_request);
        AccountScreens.settle(1500);

        switchUser();
        login().loginByPhone(LoginMethod.PHONE, creatorPhone, TimelineScreens.PASSWORD);
        waitForLoginState(LoginState.LOGIN_OK);
        return new String[] {groupId, memberPhone};
    }

    private static void switchUser() throws InterruptedException {
        login().logout();
        waitForLoginState(LoginState.LOGIN_NOT);
    }

    /** The approve button of the first row that shows one (join requests and invitations have it). */
    private static View approveButton(Fragment_Notification_Social social) {
        for (View v : social.getView().getTouchables())
            if (v.getId() == R.id.button1 && v.isShown())
                return v;
        return null;
    }

    private static String membersOf(String groupId) {
        try {
            return "" + loadedGroup(groupId).numMembers;
        } catch (InterruptedException e) {
            return null;
        }
    }

    /** The group as the app's group profile request loads it. */
    private static SocialGroup loadedGroup(String groupId) throws InterruptedException {
        GroupApi groups = TimelineScreens.social().getSocialBanners();
        TimelineScreens.Events events = TimelineScreens.Events.on(groups);
        groups.fetchGroupProfile(groupId);
        SocialGroup group = events.await(GroupApi.GroupProfileEvent.class, e -> e.status == CommonParams.ResultStatus.SUCCESS
                && groupId.equals(e.group.groupid)).group;
        groups.getEventBus().unregister(events);
        return group;
    }
}
