package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.open;
import static com.gallerex.fragments.AccountScreens.settle;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 24: searching posts and tags. */
@RunWith(RobolectricTestRunner.class)
public class TimelineSearchTest {

    @Test
    public void searchingATagListsThePostsThatCarryIt() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        String mine = TimelineScreens.unique("Short $USDJPY");
        TimelineScreens.post("-1", mine);

        // The search of posts and tags: the Timelines bar's search button is hidden by the app (GONE), and only a
        // school group's menu offers it, so it is opened by its id.
        open(84001, new Bundle());
        EditText query = (EditText) TimelineScreens.shown(app, R.id.title_bar_search_edt_search);
        query.setText("$USDJPY");
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle(100);

        Fragment_Timelines_Search_Post results = AccountScreens.waitForScreen(Fragment_Timelines_Search_Post.class);
        TimelineScreens.waitForText(results, mine);
        // a post row is taller than half the screen, so the older post is looked up among the list's rows
        AccountScreens.waitUntil("the seeded $USDJPY post in the results",
                () -> ImScreens.rowOf(results, R.id.list_view, "$USDJPY looks tired after the rally.") >= 0);
        AppHarness.screenshot(app, "timeline_search_posts");
    }
}
