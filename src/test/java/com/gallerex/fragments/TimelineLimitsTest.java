package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.open;
import static com.gallerex.fragments.AccountScreens.string;
import static com.gallerex.fragments.AccountScreens.tap;
import static com.gallerex.fragments.AccountScreens.type;
import static com.gallerex.fragments.AccountScreens.waitForDialogText;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.SocialPost;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The length limits the timeline screens hold: a post, a comment, a group's name; each refused with its count. */
@RunWith(RobolectricTestRunner.class)
public class TimelineLimitsTest {

    @Test
    public void tooLongPostCommentAndGroupNameAreRefusedWithTheirLength() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();

        Bundle args = new Bundle();
        args.putSerializable("target", SocialGroup.groupAll());
        Fragment_Timelines_Post_New post = (Fragment_Timelines_Post_New) open(83004, args);
        type(post, R.id.inputbar_input_content, repeat(1501));
        TimelineScreens.tapTitle(app, R.id.buttonRight1);
        waitForDialogText(string(R.string.post_limit_pre) + " 1501 " + string(R.string.limit_suf));
        ShadowDialog.getLatestDialog().dismiss();

        SocialPost other = TimelineScreens.inFeed("-1", "Long $EURUSD here, stop under 1.08");
        Fragment_Timelines_Post_Detail detail = TimelineFeedTest.openDetail(other);
        TimelineScreens.waitForText(detail, other.msg);
        type(detail, R.id.inputbar_input_content, repeat(501));
        tap(detail, R.id.inputbar_btn_send);
        waitForDialogText(string(R.string.comment_limit_pre) + " 501 " + string(R.string.limit_suf));
        ShadowDialog.getLatestDialog().dismiss();

        Fragment_Timelines_Group_Edit edit = (Fragment_Timelines_Group_Edit) open(82002, new Bundle());
        View nameRow = edit.getView().findViewById(R.id.group_edit_Group_Name);
        ((TextView) nameRow.findViewById(R.id.me_edit_profile_row_Context_edt)).setText(repeat(26));
        TimelineScreens.tapTitle(app, R.id.button2);
        waitForDialogText(string(R.string.group_name_limit_pre) + " 26 " + string(R.string.limit_suf));
    }

    private static String repeat(int n) {
        return new String(new char[n]).replace('\0', 'a');
    }
}
