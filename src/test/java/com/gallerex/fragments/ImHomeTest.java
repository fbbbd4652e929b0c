package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.waitForScreen;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The IM home: recent chats with their last message and unread count; opening one reads it. */
@RunWith(RobolectricTestRunner.class)
public class ImHomeTest {

    @Test
    public void aNewMessageShowsItsChatWithAnUnreadCountUntilItIsOpened() throws Exception {
        MainActivity app = ImScreens.startLoggedIn();
        ImScreens.sendAs(ImScreens.BOB, TimelineScreens.me(), "Are you long EURUSD?");

        Fragment_IM home = ImScreens.imTab(app);
        TimelineScreens.waitForText(home, "Are you long EURUSD?");
        // the list's row 0 is the social center header
        View row = ImScreens.row(home, R.id.im_main_list_view, 1);
        TextView count = (TextView) row.findViewById(R.id.im_main_recent_tv_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());
        AppHarness.screenshot(app, "im_home");

        ImScreens.tapItem(home, R.id.im_main_list_view, 1);
        TimelineScreens.waitForText(waitForScreen(Fragment_IM_Message.class), "Are you long EURUSD?");
        // back home the chat is read, and named as the chat learnt it
        Fragment_IM back = ImScreens.backFromChat(app);
        waitUntil("Bob's read chat", () -> TimelineScreens.shows(ImScreens.row(back, R.id.im_main_list_view, 1), "Bob Lin")
                && ImScreens.row(back, R.id.im_main_list_view, 1).findViewById(R.id.im_main_recent_tv_count).getVisibility() != View.VISIBLE);
    }
}
