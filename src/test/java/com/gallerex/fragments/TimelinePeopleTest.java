package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.open;
import static com.gallerex.fragments.AccountScreens.settle;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Finding people (top traders, popular, search of users and groups) and the leaderboards. */
@RunWith(RobolectricTestRunner.class)
public class TimelinePeopleTest {

    @Test
    public void findPeopleListsTradersAndSearchFindsUsersAndGroups() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        // the Discover tab's search suggests traders before a search; the row under the top traders shows them all
        DiscoverMeSettingsTest.tapTab(app, 99992);
        AccountScreens.waitForScreen(Fragment_Discover.class);
        TimelineScreens.tapTitle(app, R.id.buttonRight1);
        Fragment_Discover_Search search = AccountScreens.waitForScreen(Fragment_Discover_Search.class);
        waitUntil("the row of more top traders", () -> moreTopTraders(search) >= 0);
        AppHarness.screenshot(app, "timeline_people_suggested");
        ImScreens.tapItem(search, R.id.discover_search_list, moreTopTraders(search));
        Fragment_Find_People people = AccountScreens.waitForScreen(Fragment_Find_People.class);
        Fragment_Find_People_Top_Traders top = TimelineScreens.child(people, Fragment_Find_People_Top_Traders.class);
        waitUntil("top traders", () -> TimelineScreens.rows(top, R.id.find_people_list) > 0);
        AppHarness.screenshot(app, "timeline_find_people");

        app.onBackPressed();
        AccountScreens.waitForScreen(Fragment_Discover_Search.class);
        search("Alice", app);
        TimelineScreens.waitForText(search, "Alice Chen");
        AppHarness.tap(((ViewGroup) search.getView().findViewById(R.id.discover_search_tabhost)).getChildAt(1)); // Groups
        search("FX", app);
        TimelineScreens.waitForText(search, "FX Beginners");
    }

    @Test
    public void aTraderRowsFollowSheetCancelledLeavesItsFollowButton() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        DiscoverMeSettingsTest.tapTab(app, 99992);
        AccountScreens.waitForScreen(Fragment_Discover.class);
        TimelineScreens.tapTitle(app, R.id.buttonRight1);
        Fragment_Discover_Search search = AccountScreens.waitForScreen(Fragment_Discover_Search.class);
        waitUntil("the row of more top traders", () -> moreTopTraders(search) >= 0);
        ImScreens.tapItem(search, R.id.discover_search_list, moreTopTraders(search));
        Fragment_Find_People people = AccountScreens.waitForScreen(Fragment_Find_People.class);
        Fragment_Find_People_Top_Traders top = TimelineScreens.child(people, Fragment_Find_People_Top_Traders.class);
        waitUntil("top traders", () -> TimelineScreens.rows(top, R.id.find_people_list) > 0);
        ListView list = top.getView().findViewById(R.id.find_people_list);

        // the first trader's follow sheet, closed with cancel: the row offers its follow button again, not a spinner
        AppHarness.tap(AppHarness.rowAt(list, 0).findViewById(R.id.find_people_top_traders_list_item_follow));
        TimelineScreens.tapInDialog(R.id.popup_follow_Unfollow_btn_cancel);
        assertTrue(AppHarness.rowAt(list, 0).findViewById(R.id.find_people_top_traders_list_item_follow).isShown());
    }

    @Test
    public void leaderboardsRankUsersAndAGroupsMembers() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        // the Discover page's Top traders link, taken by the page's web client as a tap on it is (the page is not drawn here)
        Fragment_Discover home = TimelineScreens.tab(app, 99992, Fragment_Discover.class);
        WebView web = webViewIn(home.getView());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, BaseApplication.getInstance().getScheme() + "://fdt/ranking");
        Fragment_Discover_Leaderboard_User users = AccountScreens.waitForScreen(Fragment_Discover_Leaderboard_User.class);
        waitUntil("ranked users", () -> TimelineScreens.rows(users, R.id.dis_leader_user_list) > 0);
        AppHarness.screenshot(app, "timeline_leaderboard_users");
        // all time: each row shows that period's return, so the returns read in the board's order
        AppHarness.tap(((ViewGroup) users.getView().findViewById(R.id.dis_leader_user_tab)).getChildAt(4));
        waitUntil("ranked users of all time", () -> TimelineScreens.rows(users, R.id.dis_leader_user_list) > 0);
        ListView list = users.getView().findViewById(R.id.dis_leader_user_list);
        double above = Double.MAX_VALUE;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String shown = ((TextView) AppHarness.rowAt(list, i).findViewById(R.id.leaderitem_exttext)).getText().toString();
            assertTrue(shown + " under " + above, Double.parseDouble(shown.replace("%", "")) <= above);
            above = Double.parseDouble(shown.replace("%", ""));
        }
        AppHarness.screenshot(app, "timeline_leaderboard_all_time");
        // a row opens its panel; its Profile opens that trader's page
        AppHarness.tap(AppHarness.rowAt(list, 1));
        AppHarness.screenshot(app, "timeline_leaderboard_row_open");
        AppHarness.tap(AppHarness.rowAt(list, 1).findViewById(R.id.leaderitem_profile));
        AccountScreens.waitForScreen(Fragment_Timelines_User.class);
        app.onBackPressed();

        // a group's ranking opens from the Discover page's Groups link, for the groups one is in; a new user is in none
        // with traders to rank, so the seeded group's ranking is opened by its id
        Bundle args = new Bundle();
        args.putString("groupid", TimelineGroupsTest.seededGroupId());
        Fragment_Discover_Leaderboard_Group group = (Fragment_Discover_Leaderboard_Group) open(85007, args);
        waitUntil("ranked members", () -> TimelineScreens.rows(group, R.id.dis_leader_group_list) > 0);
    }

    private static WebView webViewIn(View view) {
        if (view instanceof WebView)
            return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView w = webViewIn(((ViewGroup) view).getChildAt(i));
            if (w != null)
                return w;
        }
        return null;
    }

    /** The suggestions' "view more" row under the top traders (the list's row type 2). */
    private static int moreTopTraders(Fragment_Discover_Search search) {
        ListAdapter rows = ((ListView) search.getView().findViewById(R.id.discover_search_list)).getAdapter();
        for (int i = 0; rows != null && i < rows.getCount(); i++)
            if (rows.getItemViewType(i) == 2)
                return i;
        return -1;
    }

    private static void search(String query, MainActivity app) throws InterruptedException {
        EditText field = (EditText) TimelineScreens.shown(app, R.id.title_bar_search_edt_search);
        field.setText(query);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle(100);
    }
}
