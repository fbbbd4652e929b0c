/*
 * Signs in a new user and checks that three timeline inputs refuse overlong text with a dialog
 * that names the typed length. The one test goes in order through the Timelines tab's post editor,
 * an existing post's comment bar and a new group's name row. At each step it fills the field with
 * a run of letters from repeat, taps send or save, and waits for the dialog text.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.string;
import static com.gallerex.fragments.AccountScreens.tap;
import static com.gallerex.fragments.AccountScreens.type;
import static com.gallerex.fragments.AccountScreens.waitForDialogText;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The length limits the timeline screens hold: a post, a comment, a group's name; each refused with its count. */
@RunWith(RobolectricTestRunner.class)
public class TimelineLimitsTest {

    @Test
    public void tooLongPostCommentAndGroupNameAreRefusedWithTheirLength() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();

        // the tab bar's Timelines, the write button of its title bar
        DiscoverMeSettingsTest.tapTab(app, 99994);
        AccountScreens.waitForScreen(Fragment_Timelines.class);
        // The same title-bar button opens the editor here and sends the typed post at the next
        // tap.
        TimelineScreens.tapTitle(app, R.id.buttonRight1);
        Fragment_Timelines_Post_New post = AccountScreens.waitForScreen(Fragment_Timelines_Post_New.class);
        type(post, R.id.inputbar_input_content, repeat(1501));
        TimelineScreens.tapTitle(app, R.id.buttonRight1);
        // The expected text is the prefix string, a space, the typed length, a space and the
        // suffix string, so 1501 letters must show " 1501 " between them.
        waitForDialogText(string(R.string.post_limit_pre) + " 1501 " + string(R.string.limit_suf));
        TimelineProfileTest.drawDialog("timeline_post_limit");
        TimelineScreens.tapDialogButton(DialogInterface.BUTTON_NEUTRAL); // Close

        Fragment_Timelines_Post_Detail detail = TimelineFeedTest.openDetail(app, "Long $EURUSD here, stop under 1.08");
        type(detail, R.id.inputbar_input_content, repeat(501));
        tap(detail, R.id.inputbar_btn_send);
        waitForDialogText(string(R.string.comment_limit_pre) + " 501 " + string(R.string.limit_suf));
        TimelineScreens.tapDialogButton(DialogInterface.BUTTON_NEUTRAL); // Close

        Fragment_Timelines_Group_Edit edit = TimelineScreens.newGroupScreen(app);
        View nameRow = edit.getView().findViewById(R.id.group_edit_Group_Name);
        ((TextView) nameRow.findViewById(R.id.me_edit_profile_row_Context_edt)).setText(repeat(26));
        TimelineScreens.tapTitle(app, R.id.button2);
        waitForDialogText(string(R.string.group_name_limit_pre) + " 26 " + string(R.string.limit_suf));
    }

    private static String repeat(int n) {
        // A new char array holds n '\0' characters, and replace turns each into 'a', so repeat(3)
        // gives "aaa" and repeat(0) gives an empty string.
        return new String(new char[n]).replace('\0', 'a');
    }
}
