package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.open;
import static com.gallerex.fragments.AccountScreens.string;
import static com.gallerex.fragments.AccountScreens.tap;
import static com.gallerex.fragments.AccountScreens.type;
import static com.gallerex.fragments.AccountScreens.waitForToast;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gallerex.core.manager.data.social.SocialPost;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SocialPostRepository;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 22: the feed (all and per group), likes, comments, reposts, reports, deleting, a post's photo. */
@RunWith(RobolectricTestRunner.class)
public class TimelineFeedTest {

    @Test
    public void feedShowsPostsOfAllAndOfAGroup() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        String text = TimelineScreens.unique("feed post");
        TimelineScreens.post("-1", text);
        String groupId = TimelineScreens.createGroup(app, TimelineScreens.unique("Group"));
        String groupText = TimelineScreens.unique("group post");
        TimelineScreens.post(groupId, groupText);

        Fragment_Timelines tab = (Fragment_Timelines) open(99994, new Bundle());
        Fragment_Timelines_Posts feed = TimelineScreens.child(tab, Fragment_Timelines_Posts.class);
        TimelineScreens.waitForText(feed, text);
        AppHarness.screenshot(app, "timeline_feed");
        assertTrue("a group's post stays out of the main feed", !TimelineScreens.shows(feed.getView(), groupText));

        Bundle group = new Bundle();
        group.putString("groupid", groupId);
        Fragment_Timelines_Group_Profile groupScreen = (Fragment_Timelines_Group_Profile) open(82009, group);
        TimelineScreens.waitForText(groupScreen, groupText);
    }

    @Test
    public void likeUnlikeCommentLikeAndDeleteCommentThenDeleteOwnPost() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        String text = TimelineScreens.unique("detail post");
        SocialPost post = TimelineScreens.post("-1", text);
        Fragment_Timelines_Post_Detail detail = openDetail(post);
        TimelineScreens.waitForText(detail, text);
        TextView likes = (TextView) detail.getView().findViewById(R.id.post_detail_header_like_count_tv);

        tap(detail, R.id.post_detail_header_panel_like);
        waitUntil("1 like", () -> "1".equals(likes.getText().toString()));
        tap(detail, R.id.post_detail_header_panel_like);
        waitUntil("0 likes", () -> "0".equals(likes.getText().toString()));

        type(detail, R.id.inputbar_input_content, "first comment");
        tap(detail, R.id.inputbar_btn_send);
        TimelineScreens.waitForText(detail, "first comment");
        tap(detail, R.id.commont_like);
        waitUntil("comment liked", () -> "1".equals(((TextView) detail.getView().findViewById(R.id.commont_like_count)).getText().toString()));
        AppHarness.screenshot(app, "timeline_post_detail");

        // Tapping one's own comment offers to delete it.
        lastShown(detail, R.id.post_content).performClick();
        TimelineScreens.tapInDialog(R.id.popup_comment_btn_delete);
        waitUntil("comment gone", () -> !TimelineScreens.shows(detail.getView(), "first comment"));

        // One's own post offers delete under "more", after a confirmation.
        tap(detail, R.id.post_detail_header_panel_more);
        TimelineScreens.tapInDialog(R.id.popup_post_more_btn_delete);
        TimelineScreens.tapInDialog(R.id.dialog_post_more_right_btn);
        waitForToast(string(R.string.postdetail_post_delete));
        assertNull("deleted post left the feed", TimelineScreens.inFeed("-1", text));
    }

    @Test
    public void repostAndReportAnotherUsersPost() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        // A post of the stub's seeded users (Alice Chen, 1001).
        SocialPost other = TimelineScreens.inFeed("-1", "Long $EURUSD here, stop under 1.08");
        assertNotNull(other);
        Fragment_Timelines_Post_Detail detail = openDetail(other);

        TimelineScreens.Events events = TimelineScreens.Events.on(TimelineScreens.social().getSocialUsers());
        tap(detail, R.id.post_detail_header_panel_reposted);
        // The group picker offers the own timeline first and has it chosen; "done" reposts there.
        TimelineScreens.waitForDialogRows(R.id.social_group_picker_list);
        TimelineScreens.tapInDialog(R.id.button2);
        events.await(SocialPostRepository.RepostEvent.class, e -> e.type == CommonParams.ResultStatus.SUCCESS);

        tap(detail, R.id.post_detail_header_panel_more);
        TimelineScreens.tapInDialog(R.id.popup_post_more_btn_report);
        TimelineScreens.tapInDialog(R.id.postreport_spam_img);
        TimelineScreens.tapInDialog(R.id.postreport_send_btn);
        waitForToast(string(R.string.postdetail_report_sent));
    }

    static Fragment_Timelines_Post_Detail openDetail(SocialPost post) throws InterruptedException {
        Bundle args = new Bundle();
        args.putString(Fragment_Timelines_Post_Detail.TARGETID, post.postid);
        args.putSerializable(Fragment_Timelines_Post_Detail.POSTOBJ, post);
        return (Fragment_Timelines_Post_Detail) open(83002, args);
    }

    private static View lastShown(Fragment_Timelines_Post_Detail screen, int id) {
        View found = null;
        for (View v : screen.getView().getTouchables())
            if (v.getId() == id && v.isShown())
                found = v;
        assertNotNull(found);
        return found;
    }
}
