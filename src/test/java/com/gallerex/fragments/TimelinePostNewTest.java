/*
 * Two Robolectric tests drive the new-post screen end to end. The first signs up a user and
 * creates a group through the UI. From the group's page it shows that an empty post is refused,
 * attaches an album photo served by a test content provider, and inserts a $ tag and an @ tag into
 * the input field. It then sends the post, reads the group's feed back through the repository to
 * check the tags and the uploaded photo, and opens that photo from the feed row. The second test
 * checks that ticks made in the people picker before a search all survive to Done. Every step
 * polls with waitUntil, because loading, posting and drawing finish asynchronously.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.string;
import static com.gallerex.fragments.AccountScreens.tap;
import static com.gallerex.fragments.AccountScreens.waitForDialogText;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.gallerex.control.InputField.FDTInputField;
import com.gallerex.control.InputField.InputFieldQueryItem;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.SocialPost;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SocialPostRepository;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Writing a post with $symbol and @user tags and a photo to a group, from its page; the photo opens from the post. */
@RunWith(RobolectricTestRunner.class)
public class TimelinePostNewTest {

    @Test
    public void taggedPostWithPhotoGoesToTheGroupAndAnEmptyOneIsRefused() throws Exception {
        ActivityController<MainActivity> device = AppHarness.startApp();
        MainActivity app = device.get();
        // Sign-up starts only once the connect manager holds a non-empty token, and group creation
        // starts only once the social user id is set, so each step builds on a finished login.
        waitUntil("guest token", () -> !TextUtils.isEmpty(ForexApplication.getInstance2().getConnectManager().getToken()));
        AccountScreens.signUpNewUser(TimelineScreens.PASSWORD);
        waitUntil("social user id", () -> !TextUtils.isEmpty(TimelineScreens.me()));
        // Only the name and id are filled in; createGroup reads the id from the add-member
        // screen's arguments, and the feed lookup later needs it.
        SocialGroup group = new SocialGroup();
        group.name = TimelineScreens.unique("Writers");
        group.groupid = TimelineScreens.createGroup(app, group.name);

        // The group page's Post button writes to the group.
        Fragment_Timelines_Group_Profile groupPage = TimelineScreens.openGroup(app, group.name);
        // Here buttonRight1 is found inside the group page's own view, unlike the title-bar
        // buttons that tapTitle finds in the window.
        tap(groupPage, R.id.buttonRight1);
        Fragment_Timelines_Post_New screen = AccountScreens.waitForScreen(Fragment_Timelines_Post_New.class);
        // The group's name showing confirms that the new-post screen writes to this group and not
        // to the main feed.
        TimelineScreens.waitForText(screen, group.name);

        // Sending with no content brings up an alert instead of posting; its neutral button closes
        // the alert so that later taps reach the screen again.
        TimelineScreens.tapTitle(app, R.id.buttonRight1);
        waitForDialogText(string(R.string.postdetail_enter_content));
        TimelineScreens.tapDialogButton(DialogInterface.BUTTON_NEUTRAL); // Close

        // A photo from the album: the app goes behind the picker (pause, stop) and comes back (restart, resume)
        // as with the system's picker; a tap picks the photo (the first cell is the camera) and Done puts it on the post.
        ImChatScreenTest.Photos.path = photo();
        // The path must be set before the provider is queried; registering it under "media" makes
        // the album's media queries reach the test provider, which serves the temp file.
        Robolectric.setupContentProvider(ImChatScreenTest.Photos.class, "media");
        tap(screen, R.id.picture);
        Fragment_Timelines_Upload_Photo album = AccountScreens.waitForScreen(Fragment_Timelines_Upload_Photo.class);
        // Cycling the activity through pause, stop, restart and resume repeats the lifecycle of
        // leaving for a picker, so the album screen must keep its state across it.
        device.pause().stop();
        device.restart().resume();
        ListView cells = (ListView) album.getView().findViewById(R.id.uploadphoto_photo_lv);
        // The thumbnail is two levels down in cell 1 of row 0, cell 0 being the camera; waiting
        // for its drawable makes sure the image has loaded before it is tapped.
        waitUntil("the photo's thumbnail", () -> ((ImageView) ((ViewGroup) ((ViewGroup) AppHarness.rowAt(cells, 0)).getChildAt(1)).getChildAt(0)).getDrawable() != null);
        AppHarness.tap(((ViewGroup) AppHarness.rowAt(cells, 0)).getChildAt(1));
        TimelineScreens.tapTitle(app, R.id.btn_confirm);
        // The post screen is fetched again here so the checks run on the instance that is on top
        // after the album closes.
        screen = AccountScreens.waitForScreen(Fragment_Timelines_Post_New.class);
        assertTrue("the photo is on the post", screen.getView().findViewById(R.id.post_new_content_photo_img).isShown());

        // The tags as the symbol search and the people list put them in.
        FDTInputField input = (FDTInputField) screen.getView().findViewById(R.id.inputbar_input_content);
        // Tag types arrive asynchronously, and addQueryItem and tag need both "$" and "@"
        // registered first.
        waitUntil("tag types", () -> input.getTagData().containsKey("$") && input.getTagData().containsKey("@"));
        input.setText("Long ");
        input.addQueryItem("$", new InputFieldQueryItem("$", "EURUSD", "EURUSD", "EURUSD"));
        // Start and end are both 5, right after "Long ", so nothing is replaced; the text becomes
        // "Long $EURUSD " with length 13, and end = 13 appends the user tag after it, each tag
        // followed by a space.
        input.tag("$", "EURUSD", 5, 5);
        int end = input.getText().length();
        input.addQueryItem("@", new InputFieldQueryItem("@", "1001", "Alice Chen", "@1001", null, "Alice Chen"));
        input.tag("@", "1001", end, end);
        assertEquals("Long $EURUSD @Alice Chen ", input.getText().toString());
        AppHarness.screenshot(app, "timeline_post_new");

        // The listener is registered before the send tap so the PostEvent cannot be missed; Events
        // keeps every event from registration on.
        TimelineScreens.Events events = TimelineScreens.Events.on(TimelineScreens.social().getSocialUsers());
        TimelineScreens.tapTitle(app, R.id.buttonRight1);
        events.await(SocialPostRepository.PostEvent.class, e -> e.type == CommonParams.ResultStatus.SUCCESS);

        // inFeed matches msg with equals, so the stored text must lack the trailing space that the
        // input field holds.
        SocialPost post = TimelineScreens.inFeed(group.groupid, "Long $EURUSD @Alice Chen");
        assertNotNull("the post is in the group's feed", post);
        // For symbol tags the value is the symbol; for user tags m_strValue holds the id and
        // m_strText holds the display name.
        assertEquals("EURUSD", post.tagSymbols.get(0).m_strValue);
        assertEquals("1001", post.tagUsers.get(0).m_strValue);
        assertEquals("Alice Chen", post.tagUsers.get(0).m_strText);
        assertTrue("the photo went up with the post", post.servingUrl != null && !post.servingUrl.isEmpty());
        // Reading one byte proves the uploaded photo can actually be downloaded, not only that a
        // URL came back.
        try (InputStream photo = new URL(post.servingUrl).openStream()) {
            assertTrue("the social stub serves the photo", photo.read() != -1);
        }

        // Back on the group page, a tap on the post's photo opens it on a page of its own.
        Fragment_Timelines_Group_Profile back = AccountScreens.waitForScreen(Fragment_Timelines_Group_Profile.class);
        ListView rows = (ListView) back.getView().findViewById(R.id.list_view);
        // The row index is looked up inside the poll, and again before the tap, because the list
        // can rebuild while the feed loads.
        waitUntil("the post's photo on its row", () -> {
            int row = ImScreens.rowOf(back, R.id.list_view, "Long $EURUSD @Alice Chen");
            return row >= 0 && AppHarness.rowAt(rows, row).findViewById(R.id.post_content_photo_img).isShown();
        });
        AppHarness.screenshot(app, "timeline_group_photo_post");
        AppHarness.tap(AppHarness.rowAt(rows, ImScreens.rowOf(back, R.id.list_view, "Long $EURUSD @Alice Chen")).findViewById(R.id.post_content_photo_img));
        Fragment_Timelines_Post_Photo_Detail photoScreen = AccountScreens.waitForScreen(Fragment_Timelines_Post_Photo_Detail.class);
        // The like panel showing confirms that this is the photo's own page and not a preview.
        assertTrue(photoScreen.getView().findViewById(R.id.post_photo_detail_panel_like).isShown());
        waitUntil("the photo on its page", () -> ((ImageView) photoScreen.getView().findViewById(R.id.post_photo_detail_img)).getDrawable() != null);
        AppHarness.screenshot(app, "timeline_post_photo");
    }

    @Test
    public void peopleTickedBeforeASearchAreAllTaggedOnDone() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        // Following two users fills the people list that the @ picker offers.
        ImScreens.follow(TimelineScreens.me(), "1001");
        ImScreens.follow(TimelineScreens.me(), "1002");
        DiscoverMeSettingsTest.tapTab(app, 99994);
        AccountScreens.waitForScreen(Fragment_Timelines.class);
        TimelineScreens.tapTitle(app, R.id.buttonRight1);
        Fragment_Timelines_Post_New screen = AccountScreens.waitForScreen(Fragment_Timelines_Post_New.class);
        FDTInputField input = (FDTInputField) screen.getView().findViewById(R.id.inputbar_input_content);
        waitUntil("tag types", () -> input.getTagData().containsKey("@"));

        // The people one follows: Alice ticked, then a search for Bob and Bob ticked; Done tags both.
        tap(screen, R.id.tag_user);
        ImScreens.tapDialogRow(R.id.input_field_popup_list, "Alice Chen");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.title_bar_search_edt_search)).setText("Bob");
        AccountScreens.settle(300);
        ImScreens.tapDialogRow(R.id.input_field_popup_list, "Bob Lin");
        TimelineScreens.tapInDialog(R.id.input_field_popup_btn_done);
        String text = input.getText().toString();
        // The full text is the assertion message, so a failure shows what was actually inserted.
        assertTrue(text, text.contains("@Alice Chen") && text.contains("@Bob Lin"));
    }

    /** A photo file of the device's album (the media store lists it). */
    static String photo() throws Exception {
        // createTempFile gives each run a unique name; the 64×48 solid image is written as PNG,
        // and its absolute path is what the media provider hands to the album.
        File file = File.createTempFile("chart", ".png");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(java.awt.Color.ORANGE);
        g.fillRect(0, 0, 64, 48);
        javax.imageio.ImageIO.write(image, "png", file);
        return file.getAbsolutePath();
    }
}
