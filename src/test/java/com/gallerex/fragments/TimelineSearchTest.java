package com.gallerex.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searching posts and tags. */
@RunWith(RobolectricTestRunner.class)
public class TimelineSearchTest {

    @Test
    public void searchingATagListsThePostsThatCarryIt() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        String mine = TimelineScreens.unique("Short $USDJPY");
        TimelineScreens.post("-1", mine);

        // A tag in a post of the feed, tapped: the posts that carry it.
        Fragment_Timelines tab = TimelineScreens.tab(app, 99994, Fragment_Timelines.class);
        Fragment_Timelines_Posts feed = TimelineScreens.child(tab, Fragment_Timelines_Posts.class);
        String seeded = "$USDJPY looks tired after the rally.";
        AccountScreens.waitUntil("the seeded post in the feed", () -> ImScreens.rowOf(feed, R.id.list_view, seeded) >= 0);
        View row = AppHarness.rowAt((ListView) feed.getView().findViewById(R.id.list_view), ImScreens.rowOf(feed, R.id.list_view, seeded));
        TimelineScreens.tapWords((TextView) row.findViewById(R.id.post_content), "$USDJPY");

        Fragment_Timelines_Search_Post results = AccountScreens.waitForScreen(Fragment_Timelines_Search_Post.class);
        TimelineScreens.waitForText(results, mine);
        // a post row is taller than half the screen, so the older post is looked up among the list's rows
        AccountScreens.waitUntil("the seeded $USDJPY post in the results",
                () -> ImScreens.rowOf(results, R.id.list_view, seeded) >= 0);
        AppHarness.screenshot(app, "timeline_search_posts");
    }
}
