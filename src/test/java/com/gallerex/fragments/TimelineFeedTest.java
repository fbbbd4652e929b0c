/*
 * Exercises the social timeline against the app's stub server. Posts, groups and server-side
 * actions are set up through TimelineScreens and ImScreens calls. The UI is then driven by taps
 * and typing, and checked through its views, toasts, repository events, and the post as read back
 * by inFeed. Each test starts its own new user and makes its texts with unique, so it finds its
 * own posts by text. openDetail is the shared path into a post's page: the Timelines tab, its feed
 * fragment, a wait for the row holding the text, then a tap on that row's content. repostBy and
 * lastShown search adapter rows and touchable views for the view to tap.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.string;
import static com.gallerex.fragments.AccountScreens.tap;
import static com.gallerex.fragments.AccountScreens.type;
import static com.gallerex.fragments.AccountScreens.waitForToast;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SocialPostRepository;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feed (all and per group, reached by taps), likes (on a feed row and on a post's page), comments, reposts, reports, deleting, a post's photo. */
@RunWith(RobolectricTestRunner.class)
public class TimelineFeedTest {

    @Test
    public void feedShowsPostsOfAllAndOfAGroupAndTakesALikeInARow() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        String text = TimelineScreens.unique("feed post");
        // This post goes to "-1", and the test later finds it in the main feed. The group's post
        // goes to the new group's id instead.
        TimelineScreens.post("-1", text);
        String groupName = TimelineScreens.unique("Group");
        String groupId = TimelineScreens.createGroup(app, groupName);
        String groupText = TimelineScreens.unique("group post");
        TimelineScreens.post(groupId, groupText);

        Fragment_Timelines tab = TimelineScreens.tab(app, 99994, Fragment_Timelines.class);
        AppHarness.tap(((ViewGroup) tab.getView().findViewById(R.id.tab_control)).getChildAt(0)); // back from my groups to the feed
        // Drawing frames after the tab tap lets the feed fragment show before child looks it up.
        TimelineScreens.drawFrames(app);
        Fragment_Timelines_Posts feed = TimelineScreens.child(tab, Fragment_Timelines_Posts.class);
        TimelineScreens.waitForText(feed, text);
        // Only the main feed fragment is searched here, so the group's post must be absent while
        // the plain post is present.
        assertTrue("a group's post stays out of the main feed", !TimelineScreens.shows(feed.getView(), groupText));

        // Like on the post's row, by a finger.
        ListView list = (ListView) feed.getView().findViewById(R.id.list_view);
        // The row index is found once and then reused. Inside the wait, rowAt is read again, so
        // the current row view with the updated count is the one checked.
        int row = ImScreens.rowOf(feed, R.id.list_view, text);
        AppHarness.tap(AppHarness.rowAt(list, row).findViewById(R.id.post_panel_like));
        waitUntil("1 like on the row", () -> "1".equals(((TextView) AppHarness.rowAt(list, row).findViewById(R.id.post_tv_like)).getText().toString()));
        AppHarness.screenshot(app, "timeline_feed");
        // The server side must agree with the row: inFeed reads the post again, and its like count
        // must be 1.
        assertEquals(1, TimelineScreens.inFeed("-1", text).numLike);

        // My groups, the group's row: its page shows the group's name on top before any scroll, and its post.
        Fragment_Timelines_Group_Profile groupScreen = TimelineScreens.openGroup(app, groupName);
        TimelineScreens.waitForText(groupScreen, groupText);
        AppHarness.screenshot(app, "timeline_group_page");
        TimelineGroupsTest.assertNameOnTop(groupScreen, R.id.timeline_profile_Title_tv, groupName);
    }

    @Test
    public void likeUnlikeCommentLikeAndDeleteCommentThenDeleteOwnPost() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        String text = TimelineScreens.unique("detail post");
        // The comment is added by another user through the API before the page opens, so it is
        // already listed when the detail loads.
        ImScreens.call("/apis/comment", "auth_token", "1001", "post_id", TimelineScreens.post("-1", text).postid, "comment", "nice one");
        Fragment_Timelines_Post_Detail detail = openDetail(app, text);
        TextView likes = (TextView) detail.getView().findViewById(R.id.post_detail_header_like_count_tv);

        // Two taps on like check that the second tap takes the like back, with the count going 1
        // and then 0.
        tap(detail, R.id.post_detail_header_panel_like);
        waitUntil("1 like", () -> "1".equals(likes.getText().toString()));
        tap(detail, R.id.post_detail_header_panel_like);
        waitUntil("0 likes", () -> "0".equals(likes.getText().toString()));

        // Tapping Alice's comment answers her: the answer reads as a reply to her.
        TimelineScreens.waitForText(detail, "nice one");
        // lastShown keeps the last shown match. At this point that is the other user's comment, so
        // the tap starts a reply to it.
        AppHarness.tap(lastShown(detail, R.id.post_content));
        type(detail, R.id.inputbar_input_content, "first comment");
        tap(detail, R.id.inputbar_btn_send);
        // The expected text is the replied-to string, a space, the name, a colon, then the reply.
        // This shows the reply was attached to that comment.
        TimelineScreens.waitForText(detail, string(R.string.post_comment_replied_to) + " Alice Chen:first comment");
        tap(detail, R.id.commont_like);
        waitUntil("comment liked", () -> "1".equals(((TextView) detail.getView().findViewById(R.id.commont_like_count)).getText().toString()));
        AppHarness.screenshot(app, "timeline_post_detail");

        // Tapping one's own comment offers to delete it.
        AppHarness.tap(lastShown(detail, R.id.post_content));
        // The last shown comment is now one's own reply, so the tap offers a delete popup instead
        // of starting a reply.
        TimelineScreens.tapInDialog(R.id.popup_comment_btn_delete);
        waitUntil("comment gone", () -> !TimelineScreens.shows(detail.getView(), "first comment"));

        // One's own post offers delete under "more", after a confirmation.
        tap(detail, R.id.post_detail_header_panel_more);
        TimelineScreens.tapInDialog(R.id.popup_post_more_btn_delete);
        // The delete asks for confirmation, and this dialog button confirms it.
        TimelineScreens.tapInDialog(R.id.dialog_post_more_right_btn);
        waitForToast(string(R.string.postdetail_post_delete));
        // A null from inFeed shows the post is gone on the server, not just from the page.
        assertNull("deleted post left the feed", TimelineScreens.inFeed("-1", text));
    }

    @Test
    public void aLikeTheServerRefusesGivesTheLikeButtonBack() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        String text = TimelineScreens.unique("gone post");
        String postId = TimelineScreens.post("-1", text).postid;
        Fragment_Timelines_Post_Detail detail = openDetail(app, text);
        // the post is deleted meanwhile (from another device), so the server refuses the like
        ImScreens.call("/apis/deletePost", "auth_token", TimelineScreens.me(), "postid", postId);

        tap(detail, R.id.post_detail_header_panel_like);
        // The like's progress bar must hide and the button must show again, so a refused like does
        // not leave the header stuck loading.
        waitUntil("the like button back", () -> detail.getView().findViewById(R.id.post_detail_header_panel_like).isShown()
                && !detail.getView().findViewById(R.id.post_pb_like).isShown());
    }

    @Test
    public void repostAndReportAnotherUsersPost() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        // A post of the stub's seeded users (Alice Chen, 1001).
        Fragment_Timelines_Post_Detail detail = openDetail(app, "Long $EURUSD here, stop under 1.08");

        // Listening starts before the repost tap, so the event cannot arrive unseen.
        TimelineScreens.Events events = TimelineScreens.Events.on(TimelineScreens.social().getSocialUsers());
        tap(detail, R.id.post_detail_header_panel_reposted);
        // The group picker offers the own timeline first and has it chosen; "done" reposts there.
        TimelineScreens.waitForDialogRows(R.id.social_group_picker_list);
        TimelineScreens.tapInDialog(R.id.button2);
        // The repost is checked through its repository event rather than the view. Only a
        // RepostEvent whose type is SUCCESS ends the wait.
        events.await(SocialPostRepository.RepostEvent.class, e -> e.type == CommonParams.ResultStatus.SUCCESS);

        tap(detail, R.id.post_detail_header_panel_more);
        TimelineScreens.tapInDialog(R.id.popup_post_more_btn_report);
        TimelineScreens.tapInDialog(R.id.postreport_spam_img);
        TimelineScreens.tapInDialog(R.id.postreport_send_btn);
        // The toast with the sent text confirms that the report, with spam chosen, went through.
        waitForToast(string(R.string.postdetail_report_sent));
    }

    @Test
    public void aRepostersNameInTheFeedOpensTheRepostersPage() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        // Bob Lin (1002) reposts a post of Alice Chen (1001).
        String alicesPost = TimelineScreens.inFeed("-1", "Long $EURUSD here, stop under 1.08").postid;
        // The repost is made through the API as another user before the tab opens, so the feed
        // loads with it.
        ImScreens.call("/apis/repost", "auth_token", "1002", "post_id", alicesPost);

        Fragment_Timelines tab = TimelineScreens.tab(app, 99994, Fragment_Timelines.class);
        Fragment_Timelines_Posts feed = TimelineScreens.child(tab, Fragment_Timelines_Posts.class);
        ListView list = (ListView) feed.getView().findViewById(R.id.list_view);
        waitUntil("Bob's repost in the feed", () -> repostBy(list, "Bob Lin") >= 0);
        // repostBy runs again here because the wait keeps no result, only whether the row was
        // found.
        AppHarness.tap(AppHarness.rowAt(list, repostBy(list, "Bob Lin")).findViewById(R.id.repost_user_name));
        // The reposter's name opens the user screen. Its profile child must then show the
        // reposter's name.
        Fragment_Timelines_User_Profile profile = TimelineScreens.child(AccountScreens.waitForScreen(Fragment_Timelines_User.class),
                Fragment_Timelines_User_Profile.class);
        TimelineScreens.waitForText(profile, "Bob Lin");
    }

    /** The feed's row that shows this name as its reposter's, or -1. */
    private static int repostBy(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing a null convertView builds a fresh row for each position. Rows off screen are
            // checked too, not just the list's visible children.
            TextView reposter = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.repost_user_name);
            // A row that is not a repost may still hold the name view. Its parent must be visible
            // for the row to count.
            if (reposter != null && ((View) reposter.getParent()).getVisibility() == View.VISIBLE && name.equals(reposter.getText().toString()))
                return i;
        }
        // Returning -1 lets the wait at the caller keep polling until the repost shows.
        return -1;
    }

    /** The tab bar's Timelines, its feed, the post's text tapped: the post's page. */
    static Fragment_Timelines_Post_Detail openDetail(MainActivity app, String text) throws InterruptedException {
        Fragment_Timelines tab = TimelineScreens.tab(app, 99994, Fragment_Timelines.class);
        Fragment_Timelines_Posts feed = TimelineScreens.child(tab, Fragment_Timelines_Posts.class);
        // The post may not be in the feed yet, so the wait polls until its row exists. The row is
        // then looked up again for the tap.
        waitUntil("the post in the feed", () -> ImScreens.rowOf(feed, R.id.list_view, text) >= 0);
        ListView list = (ListView) feed.getView().findViewById(R.id.list_view);
        AppHarness.tap(AppHarness.rowAt(list, ImScreens.rowOf(feed, R.id.list_view, text)).findViewById(R.id.post_content));
        Fragment_Timelines_Post_Detail detail = AccountScreens.waitForScreen(Fragment_Timelines_Post_Detail.class);
        TimelineScreens.waitForText(detail, text);
        return detail;
    }

    private static View lastShown(Fragment_Timelines_Post_Detail screen, int id) {
        View found = null;
        // Touchables come in view tree order and each match overwrites found, so the last shown
        // match is returned. If there is none, assertNotNull fails the test.
        for (View v : screen.getView().getTouchables())
            if (v.getId() == id && v.isShown())
                found = v;
        assertNotNull(found);
        return found;
    }

}
