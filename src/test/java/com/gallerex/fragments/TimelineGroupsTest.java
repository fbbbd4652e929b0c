package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.string;
import static com.gallerex.fragments.AccountScreens.tap;
import static com.gallerex.fragments.AccountScreens.type;
import static com.gallerex.fragments.AccountScreens.waitForToast;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.menu.LocalDataManager;
import com.gallerex.common.menu.data.MenuItemData;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SearchManager;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Groups: create, invite, the creator's controls, edit, join request, delete. */
@RunWith(RobolectricTestRunner.class)
public class TimelineGroupsTest {

    @Test
    public void createInviteEditAndDeleteAGroup() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        String name = TimelineScreens.unique("Swing");
        TimelineScreens.createGroup(app, name);

        // Creating leads on to inviting: search a user, tick them, send.
        Fragment_Timelines_Group_Add_Member invite = (Fragment_Timelines_Group_Add_Member) AccountScreens.current();
        ((EditText) TimelineScreens.shown(app, R.id.title_bar_search_edt_search)).setText("Alice");
        waitUntil("Alice in the results", () -> TimelineScreens.rows(invite, R.id.list_view) > 0);
        // a row's tick picks the user (tapping the row itself is meant for the user's profile)
        AppHarness.tap(AppHarness.rowAt((ListView) invite.getView().findViewById(R.id.list_view), 0).findViewById(R.id.user_tick));
        tap(invite, R.id.btn_send);
        waitForToast(string(R.string.group_profile_invitation));
        // sent, the app is back on My groups, not on the filled create form (whose Next makes a second group)
        AccountScreens.waitForScreen(Fragment_Timelines.class);

        Fragment_Timelines_Group_Profile profile = TimelineScreens.openGroup(app, name);
        assertEquals("1", text(profile, R.id.group_member));
        assertEquals("1", text(profile, R.id.group_invite));
        assertTrue("the creator may edit", profile.getView().findViewById(R.id.group_edit).isShown());
        assertTrue(!profile.getView().findViewById(R.id.group_joined).isShown());
        AppHarness.screenshot(app, "timeline_group_profile");

        tap(profile, R.id.group_edit);
        Fragment_Timelines_Group_Edit edit = AccountScreens.waitForScreen(Fragment_Timelines_Group_Edit.class);
        type(edit, R.id.group_edit_Des_edt, "weekly swing trades");
        TimelineScreens.tapTitle(app, R.id.button2);
        profile = AccountScreens.waitForScreen(Fragment_Timelines_Group_Profile.class); // Save goes back to the group's page
        TimelineScreens.waitForText(profile, "weekly swing trades");

        tap(profile, R.id.buttonRight2); // the group's menu
        TimelineScreens.tapInDialog(R.id.del_gp);
        TimelineScreens.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil("group gone", () -> groupsNamed(name) == 0);
    }

    @Test
    public void askingToJoinAnotherUsersGroupMarksTheRequestSent() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        Fragment_Timelines_Group_No_Join screen = TimelineScreens.groupFromSearch(app, "FX Beginners");
        TimelineScreens.waitForText(screen, "Questions and answers on the first trades");

        assertNameOnTop(screen, R.id.group_nojoin_Title_tv, "FX Beginners");
        tap(screen, R.id.group_request);
        assertEquals(string(R.string.ask_join_group_request_sent), text(screen, R.id.group_request));
        // the joined profile's count labels are not left there without their counts
        assertTrue(!TimelineScreens.shows(screen.getView(), string(R.string.header_invite)));
        AppHarness.screenshot(app, "timeline_group_no_join");
    }

    @Test
    public void theJoinedGroupPagesMenuOpensTheGroupsProfile() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        String name = TimelineScreens.unique("Carry");
        SocialGroup group = new SocialGroup();
        group.groupid = TimelineScreens.createGroup(app, name);
        group.name = name;
        group.create_userid = TimelineScreens.me();

        // No row of menu.xml (no tab or button) opens the joined group's page, so it gets one here, set as the
        // group's profile page's row, and is opened as that page is.
        LocalDataManager menu = BaseApplication.getInstance().getLocalDataManager();
        MenuItemData row = new MenuItemData();
        row.getParams().putAll(menu.getMenuItem(82009).getParams());
        row.getParams().put("ViewID", "82010");
        row.getParams().put("FragmentName", "Fragment_Timelines_Group_Joined");
        menu.getMenuItems().put(82010, row);
        Bundle args = new Bundle();
        args.putSerializable("group", group);
        BaseApplication.getInstance().getServiceManager().openViewAt(82010, args, false);
        Fragment_Timelines_Group_Joined page = AccountScreens.waitForScreen(Fragment_Timelines_Group_Joined.class);

        TimelineScreens.tapTitle(app, R.id.buttonRight2); // the settings icon
        AccountScreens.settle(700); // the menu slides down
        AppHarness.screenshot(app, "timeline_group_joined_menu");
        AppHarness.tap(page.getView().findViewById(R.id.gp_profile));
        TimelineScreens.waitForText(AccountScreens.waitForScreen(Fragment_Timelines_Group_Profile.class), name);
    }

    /** The stub's seeded group "FX Beginners", looked up as the app's group search does. */
    static String seededGroupId() throws InterruptedException {
        return searchGroups("FX Beginners").groups.get(0).groupid;
    }

    static SearchManager.GroupSearchEvent searchGroups(String name) throws InterruptedException {
        SearchManager search = TimelineScreens.social().getSearchManager();
        TimelineScreens.Events events = TimelineScreens.Events.on(search);
        search.searchGroup(name, true);
        SearchManager.GroupSearchEvent found = events.await(SearchManager.GroupSearchEvent.class,
                e -> e.status == CommonParams.ResultStatus.SUCCESS);
        search.getEventBus().unregister(events);
        return found;
    }

    private static int groupsNamed(String name) {
        try {
            SearchManager.GroupSearchEvent found = searchGroups(name);
            return found.groups == null ? 0 : found.groups.size();
        } catch (InterruptedException e) {
            return -1;
        }
    }

    static String text(android.support.v4.app.Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    /** A group page shows the group's name in its title before any scroll: shown and not faded out. */
    static void assertNameOnTop(android.support.v4.app.Fragment screen, int titleId, String name) {
        View title = screen.getView().findViewById(titleId);
        assertEquals(name, ((TextView) title).getText().toString());
        for (View v = title; v != screen.getView(); v = (View) v.getParent())
            assertTrue("the group's name is not faded out", v.isShown() && v.getAlpha() > 0.99f);
    }
}
