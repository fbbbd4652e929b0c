package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.open;
import static com.gallerex.fragments.AccountScreens.string;
import static com.gallerex.fragments.AccountScreens.waitForDialogText;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.gallerex.control.InputField.FDTInputField;
import com.gallerex.control.InputField.InputFieldQueryItem;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.SocialPost;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SocialPostRepository;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 23: writing a post with $symbol and @user tags and a photo to a group. */
@RunWith(RobolectricTestRunner.class)
public class TimelinePostNewTest {

    @Test
    public void taggedPostWithPhotoGoesToTheGroupAndAnEmptyOneIsRefused() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        SocialGroup group = new SocialGroup();
        group.name = TimelineScreens.unique("Writers");
        group.groupid = TimelineScreens.createGroup(app, group.name);

        Bundle args = new Bundle();
        args.putSerializable("target", group);
        Fragment_Timelines_Post_New screen = (Fragment_Timelines_Post_New) open(83004, args);
        TimelineScreens.waitForText(screen, group.name);

        TimelineScreens.tapTitle(app, R.id.buttonRight1);
        waitForDialogText(string(R.string.postdetail_enter_content));
        ShadowDialog.getLatestDialog().dismiss();

        // The tags as the symbol search and the people list put them in.
        FDTInputField input = (FDTInputField) screen.getView().findViewById(R.id.inputbar_input_content);
        waitUntil("tag types", () -> input.getTagData().containsKey("$") && input.getTagData().containsKey("@"));
        input.setText("Long ");
        input.addQueryItem("$", new InputFieldQueryItem("$", "EURUSD", "EURUSD", "EURUSD"));
        input.tag("$", "EURUSD", 5, 5);
        int end = input.getText().length();
        input.addQueryItem("@", new InputFieldQueryItem("@", "1001", "Alice Chen", "@1001", null, "Alice Chen"));
        input.tag("@", "1001", end, end);
        assertEquals("Long $EURUSD @Alice Chen ", input.getText().toString());
        // The photo as the album screen leaves it on the post.
        ((ImageView) screen.getView().findViewById(R.id.post_new_content_photo_img))
                .setImageBitmap(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        AppHarness.screenshot(app, "timeline_post_new");

        TimelineScreens.Events events = TimelineScreens.Events.on(TimelineScreens.social().getSocialUsers());
        TimelineScreens.tapTitle(app, R.id.buttonRight1);
        events.await(SocialPostRepository.PostEvent.class, e -> e.type == CommonParams.ResultStatus.SUCCESS);

        SocialPost post = TimelineScreens.inFeed(group.groupid, "Long $EURUSD @Alice Chen");
        assertNotNull("the post is in the group's feed", post);
        assertEquals("EURUSD", post.tagSymbols.get(0).m_strValue);
        assertEquals("1001", post.tagUsers.get(0).m_strValue);
        assertEquals("Alice Chen", post.tagUsers.get(0).m_strText);
        assertTrue("the photo went up with the post", post.servingUrl != null && !post.servingUrl.isEmpty());
        try (InputStream photo = new URL(post.servingUrl).openStream()) {
            assertTrue("the social stub serves the photo", photo.read() != -1);
        }

        Bundle photoArgs = new Bundle();
        photoArgs.putString("postid", post.postid);
        photoArgs.putString("posterid", post.userid);
        photoArgs.putString("postmessage", post.msg);
        Fragment_Timelines_Post_Photo_Detail photoScreen = (Fragment_Timelines_Post_Photo_Detail) open(85005, photoArgs);
        assertTrue(photoScreen.getView().findViewById(R.id.post_photo_detail_panel_like).isShown());
        AppHarness.screenshot(app, "timeline_post_photo");
    }
}
