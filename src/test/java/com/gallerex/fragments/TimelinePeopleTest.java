package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.open;
import static com.gallerex.fragments.AccountScreens.settle;
import static com.gallerex.fragments.AccountScreens.waitUntil;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 29 and 30: finding people (top traders, popular, search of users and groups) and the leaderboards. */
@RunWith(RobolectricTestRunner.class)
public class TimelinePeopleTest {

    @Test
    public void findPeopleListsTradersAndSearchFindsUsersAndGroups() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        Fragment_Find_People people = (Fragment_Find_People) open(87003, new Bundle());
        Fragment_Find_People_Top_Traders top = TimelineScreens.child(people, Fragment_Find_People_Top_Traders.class);
        waitUntil("top traders", () -> TimelineScreens.rows(top, R.id.find_people_list) > 0);
        AppHarness.screenshot(app, "timeline_find_people");

        Fragment_Discover_Search search = (Fragment_Discover_Search) open(99975, new Bundle());
        search("Alice", app);
        TimelineScreens.waitForText(search, "Alice Chen");
        AppHarness.tap(((ViewGroup) search.getView().findViewById(R.id.discover_search_tabhost)).getChildAt(1)); // Groups
        search("FX", app);
        TimelineScreens.waitForText(search, "FX Beginners");
    }

    @Test
    public void leaderboardsRankUsersAndAGroupsMembers() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        Fragment_Discover_Leaderboard_User users = (Fragment_Discover_Leaderboard_User) open(85006, new Bundle());
        waitUntil("ranked users", () -> TimelineScreens.rows(users, R.id.dis_leader_user_list) > 0);
        AppHarness.screenshot(app, "timeline_leaderboard_users");

        Bundle args = new Bundle();
        args.putString("groupid", TimelineGroupsTest.seededGroupId());
        Fragment_Discover_Leaderboard_Group group = (Fragment_Discover_Leaderboard_Group) open(85007, args);
        waitUntil("ranked members", () -> TimelineScreens.rows(group, R.id.dis_leader_group_list) > 0);
    }

    private static void search(String query, MainActivity app) throws InterruptedException {
        EditText field = (EditText) TimelineScreens.shown(app, R.id.title_bar_search_edt_search);
        field.setText(query);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle(100);
    }
}
