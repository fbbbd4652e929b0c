/*
 * Drives the IM search screens through taps on the running app. The first test has four other
 * users each send the new user a text through the social stub, opens and leaves each chat so it is
 * listed on the IM home, then types "l" into the chat search and follows its "View more" row to
 * the recent search, which must list all four matches. The second test searches users for "Erin"
 * on the add-contact screen and taps the single result, which must open a chat whose arguments
 * carry that user. Both tests start from a freshly signed-up user whose IM client is logged in.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.settle;
import static com.gallerex.fragments.AccountScreens.waitForScreen;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.AbsListView;
import android.widget.EditText;

import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;
import com.gallerex.thridparty.im.Data.IMUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat search: chats found by name, all of them on the recent search; a new chat started from the user search. */
@RunWith(RobolectricTestRunner.class)
public class ImSearchTest {

    @Test
    public void chatsAreFoundByNameAndAllMatchesListedOnTheRecentSearch() throws Exception {
        MainActivity app = ImScreens.startLoggedIn();
        String me = TimelineScreens.me();
        // four chats whose names hold an "l", two of them as a capital (Alice Chen, Bob Lin, Carol Wang, David Lee), each opened once from the IM tab
        Fragment_IM home = null;
        // Each chat is opened from the IM tab and left again; after the loop, home is the IM home
        // shown by the last back.
        for (String who : new String[]{"1001", "1002", "1003", "1004"}) {
            ImScreens.sendAs(who, me, "hello from " + who);
            TimelineScreens.waitForText(ImScreens.chatFromImTab(app, "hello from " + who), "hello from " + who);
            home = ImScreens.backFromChat(app);
        }
        // David Lee's chat is the last one added, so his name on the home screen shows the list
        // has caught up with all four.
        TimelineScreens.waitForText(home, "David Lee");

        TimelineScreens.tapTitle(app, R.id.title_bar_img_right1);
        Fragment_IM_Search search = waitForScreen(Fragment_IM_Search.class);
        ((EditText) TimelineScreens.shown(app, R.id.title_bar_search_edt_search)).setText("l");
        settle(300);
        // "People", three of the four, "View more"
        waitUntil("three people and more", () -> TimelineScreens.rows(search, R.id.im_search_list) >= 5);
        AppHarness.screenshot(app, "im_search");
        // The last row is taken as "View more", so its index is the row count minus one: with a
        // header, three people and the more row, five rows give 4.
        int more = TimelineScreens.rows(search, R.id.im_search_list) - 1;
        AppHarness.tap(AppHarness.rowAt((AbsListView) search.getView().findViewById(R.id.im_search_list), more).findViewById(R.id.im_search_view_more_panel));
        settle(300);

        Fragment_IM_Search_Recent recent = waitForScreen(Fragment_IM_Search_Recent.class);
        // Equality, not at least: the recent search lists exactly the four chats that match.
        waitUntil("all four", () -> TimelineScreens.rows(recent, R.id.im_search_list) == 4);
        TimelineScreens.waitForText(recent, "Bob Lin");
    }

    @Test
    public void aNewChatStartsFromTheUserSearch() throws Exception {
        MainActivity app = ImScreens.startLoggedIn();
        ImScreens.imTab(app);
        TimelineScreens.tapTitle(app, R.id.title_bar_img_title_left);
        Fragment_IM_AddContact add = waitForScreen(Fragment_IM_AddContact.class);
        ((EditText) TimelineScreens.shown(app, R.id.title_bar_search_edt_search)).setText("Erin");
        waitUntil("Erin found", () -> TimelineScreens.rows(add, R.id.im_add_contact_list) == 1);
        TimelineScreens.waitForText(add, "Erin Wu");
        TimelineScreens.tapRow(add, R.id.im_add_contact_list, 0);

        Fragment_IM_Message chat = waitForScreen(Fragment_IM_Message.class);
        // The chat learns its contact from its arguments; the user stored there must be the one
        // found, whose id reads 1005.
        assertEquals("1005", ((IMUser) chat.getArguments().getSerializable(Fragment_IM_Message.CONTACT_USER)).userid);
    }
}
