/*
 * Exercises the IM chat screen end to end under Robolectric: each test logs in through ImScreens,
 * has another user send messages through the server, opens the chat from the IM tab and drives it
 * by taps and typing. Results are checked twice, once in the views and once in the receiving
 * user's server inbox, which is fetched as JSON. The picture tests need a photo in the album, so
 * they write a PNG to a temporary file and register Photos under the "media" authority before the
 * album is opened. The helpers pictureTo and carol read server and adapter data so that rows are
 * found by content rather than by fixed positions.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.settle;
import static com.gallerex.fragments.AccountScreens.tap;
import static com.gallerex.fragments.AccountScreens.type;
import static com.gallerex.fragments.AccountScreens.waitForScreen;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;
import com.gallerex.thridparty.im.Data.ClipboardUtil;
import com.gallerex.thridparty.im.Data.FDTRecentContact;
import com.gallerex.thridparty.im.chatrow.ImageMessageView;
import com.gallerex.image.ImageRequest;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Chat: texts both ways under their date, a picture received, a symbol sent whose link opens its quote, a message forwarded, a refused one resent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // screens drawn as a device draws them
public class ImChatScreenTest {

    @Test
    public void textsGoBothWaysUnderTheirDateAndAPictureArrives() throws Exception {
        MainActivity app = ImScreens.startLoggedIn();
        String me = TimelineScreens.me();
        ImScreens.sendAs(ImScreens.BOB, me, "Morning, any trades?");
        // the text is on the IM tab before the chat opens, so the chat has it as history
        Fragment_IM_Message chat = ImScreens.chatFromImTab(app, "Morning, any trades?");
        // the history comes under the date of its day
        TimelineScreens.waitForText(chat, "Morning, any trades?");
        // Today's date, formatted as yyyy-MM-dd by the app's own ClipboardUtil.formatTime, is
        // expected as the header above the history. The test therefore assumes the header uses
        // that same pattern.
        assertTrue(TimelineScreens.shows(chat.getView(), ClipboardUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")));

        type(chat, R.id.im_message_input, "Long EURUSD from 1.0850");
        tap(chat, R.id.im_message_send);
        TimelineScreens.waitForText(chat, "Long EURUSD from 1.0850");
        // Fetching the inbox can throw while the server is still busy. The catch returns false so
        // that waitUntil keeps trying instead of failing the test.
        waitUntil("the text in Bob's IM", () -> {
            try {
                return ImScreens.inbox(ImScreens.BOB).contains("Long EURUSD from 1.0850");
            } catch (Exception e) {
                return false;
            }
        });
        // The input box is expected to be empty once the text has gone.
        assertEquals("", ((TextView) chat.getView().findViewById(R.id.im_message_input)).getText().toString());

        ImScreens.sendAs(ImScreens.BOB, me, "Nice entry");
        TimelineScreens.waitForText(chat, "Nice entry");

        // An image message carries no text, only an attach JSON with the picture's url and size.
        // The chat is expected to render it as an ImageMessageView row.
        ImScreens.sendAs(ImScreens.BOB, me, "image", "", "{\"url\":\"http://127.0.0.1:8080/upload/chart.png\",\"w\":40,\"h\":40}");
        ListView list = (ListView) chat.getView().findViewById(R.id.im_message_list);
        waitUntil("Bob's picture", () -> {
            // Only the rows currently laid out are scanned, since getChildCount counts visible
            // children and not adapter items.
            for (int i = 0; i < list.getChildCount(); i++)
                if (list.getChildAt(i) instanceof ImageMessageView)
                    return true;
            return false;
        });
        AppHarness.screenshot(app, "im_chat");

        // a symbol sent from the Symbol button is a link in the chat that opens its quote
        tap(chat, R.id.im_send_symbol);
        // The Symbol button shows a dialog, so its search list is taken from the latest dialog
        // rather than from the chat's view tree.
        ListView symbols = (ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.portfolio_add_search_list);
        // popular symbols are ordered by the day's volume, so the row is found by its name
        waitUntil("Euro / US Dollar among the popular symbols", () -> ImScreens.rowOf(symbols, "Euro / US Dollar") >= 0);
        AppHarness.tap(AppHarness.rowAt(symbols, ImScreens.rowOf(symbols, "Euro / US Dollar")));
        settle(200);
        tap(chat, R.id.im_message_send);
        // The sent symbol appears in the chat as its name prefixed with "$", and that text is used
        // to find the row.
        waitUntil("the symbol sent", () -> ImScreens.messageRow(chat, "$Euro / US Dollar") != null);
        // tapWords taps on the given words inside the TextView, which is where the link span sits.
        TimelineScreens.tapWords((TextView) ImScreens.messageRow(chat, "$Euro / US Dollar").findViewById(R.id.im_msg_content), "$Euro / US Dollar");
        waitForScreen(Fragment_Quote.class);
        assertTrue(TimelineScreens.texts(app.getWindow().getDecorView()).contains("Euro / US Dollar"));
    }

    @Test
    public void aLongPressedMessageIsForwardedToAnotherChat() throws Exception {
        // Carol writes first so that a chat with her exists and she shows up among the forward
        // targets that carol() scans.
        MainActivity app = ImScreens.startLoggedIn();
        String me = TimelineScreens.me();
        ImScreens.sendAs(ImScreens.CAROL, me, "Carol here");
        ImScreens.sendAs(ImScreens.BOB, me, "Stop under 1.08");
        Fragment_IM_Message chat = ImScreens.chatFromImTab(app, "Stop under 1.08");
        TimelineScreens.waitForText(chat, "Stop under 1.08");

        // a long press on the text itself, which its links make clickable
        AppHarness.longPress(ImScreens.messageRow(chat, "Stop under 1.08").findViewById(R.id.im_msg_content));
        settle(100);
        TimelineProfileTest.drawDialog("im_chat_forward_menu");
        TimelineScreens.tapInDialog(R.id.im_popup_selector_fowrad);
        // Choosing forward from the long-press menu replaces the chat with the forward picker.
        Fragment_Forward_Message forward = waitForScreen(Fragment_Forward_Message.class);
        ListView contacts = (ListView) forward.getView().findViewById(R.id.lv_data);
        waitUntil("Carol among the chats", () -> carol(contacts) >= 0);
        ImScreens.tapItem(forward, R.id.lv_data, carol(contacts));
        tap(forward, R.id.btn_forward);

        // After the forward, the app is expected to open the chat with the chosen contact.
        Fragment_IM_Message toCarol = waitForScreen(Fragment_IM_Message.class);
        TimelineScreens.waitForText(toCarol, "Stop under 1.08");
        AppHarness.screenshot(app, "im_chat_forwarded");
        waitUntil("the forward in Carol's IM", () -> {
            try {
                return ImScreens.inbox(ImScreens.CAROL).contains("Stop under 1.08");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void aForwardedMessageIsSentOnceWhenItsChatComesBackFromThePicker() throws Exception {
        // Repeats the forward, then opens and leaves the album in Carol's chat, to check that
        // coming back does not send the forwarded text again.
        MainActivity app = ImScreens.startLoggedIn();
        String me = TimelineScreens.me();
        // The path must be set before the provider is registered and queried, because query reads
        // it from the static field.
        Photos.path = photo();
        Robolectric.setupContentProvider(Photos.class, "media");
        ImScreens.sendAs(ImScreens.CAROL, me, "Carol here");
        ImScreens.sendAs(ImScreens.BOB, me, "Target 1.0950");
        Fragment_IM_Message chat = ImScreens.chatFromImTab(app, "Target 1.0950");
        TimelineScreens.waitForText(chat, "Target 1.0950");
        AppHarness.longPress(ImScreens.messageRow(chat, "Target 1.0950").findViewById(R.id.im_msg_content));
        settle(100);
        TimelineScreens.tapInDialog(R.id.im_popup_selector_fowrad);
        Fragment_Forward_Message forward = waitForScreen(Fragment_Forward_Message.class);
        ListView contacts = (ListView) forward.getView().findViewById(R.id.lv_data);
        waitUntil("Carol among the chats", () -> carol(contacts) >= 0);
        ImScreens.tapItem(forward, R.id.lv_data, carol(contacts));
        tap(forward, R.id.btn_forward);
        Fragment_IM_Message toCarol = waitForScreen(Fragment_IM_Message.class);
        TimelineScreens.waitForText(toCarol, "Target 1.0950");

        // the album opened from the chat with Carol, then left with back
        tap(toCarol, R.id.im_send_image);
        waitForScreen(Fragment_Timelines_Upload_Photo.class);
        // Pressing back leaves the album without picking anything, which returns to the chat.
        app.onBackPressed();
        settle(300);
        waitForScreen(Fragment_IM_Message.class);
        // The pause gives any repeated send time to reach the server before the inbox is counted.
        settle(1500);
        String carols = ImScreens.inbox(ImScreens.CAROL);
        // Split with limit -1 keeps trailing empty pieces, so n occurrences always give n+1
        // pieces. For example, one occurrence gives 2 pieces and a count of 1, while a second send
        // would give 3 pieces and fail. The inbox text is the failure message.
        assertEquals(carols, 1, carols.split("Target 1.0950", -1).length - 1);
    }

    @Test
    public void aPictureSentShowsOnBothSides() throws Exception {
        MainActivity app = ImScreens.startLoggedIn();
        String me = TimelineScreens.me();
        Photos.path = photo();
        Robolectric.setupContentProvider(Photos.class, "media");
        ImScreens.sendAs(ImScreens.BOB, me, "Send me your chart");
        Fragment_IM_Message chat = ImScreens.chatFromImTab(app, "Send me your chart");
        TimelineScreens.waitForText(chat, "Send me your chart");

        tap(chat, R.id.im_send_image);
        Fragment_Timelines_Upload_Photo picker = waitForScreen(Fragment_Timelines_Upload_Photo.class);
        // the app goes to the background and comes back while the album is open, as with the system's picker
        AccountScreens.controller.pause().stop();
        settle(100);
        AccountScreens.controller.restart().resume();
        settle(100);
        // the first cell is the camera, the second the photo, tappable once its thumbnail is in
        AbsListView grid = (AbsListView) picker.getView().findViewById(R.id.uploadphoto_photo_lv);
        // Each grid row is a ViewGroup whose second child is the photo cell. That cell's first
        // child is the ImageView, which is tappable once it has a drawable.
        waitUntil("the photo's thumbnail", () -> ((ImageView) ((ViewGroup) ((ViewGroup) AppHarness.rowAt(grid, 0)).getChildAt(1)).getChildAt(0)).getDrawable() != null);
        AppHarness.tap(((ViewGroup) AppHarness.rowAt(grid, 0)).getChildAt(1));
        settle(100);
        AppHarness.screenshot(app, "im_chat_pick_photo");
        // The confirm button sits in the title bar, so it is reached through the activity and not
        // the picker's own view.
        TimelineScreens.tapTitle(app, R.id.btn_confirm);

        Fragment_IM_Message back = waitForScreen(Fragment_IM_Message.class);
        ListView list = (ListView) back.getView().findViewById(R.id.im_message_list);
        // A picture counts as sent only when its row shows neither the sending indicator nor the
        // error mark.
        waitUntil("the picture sent", () -> {
            for (int i = 0; i < list.getChildCount(); i++)
                if (list.getChildAt(i) instanceof ImageMessageView
                        && list.getChildAt(i).findViewById(R.id.im_msg_sending).getVisibility() != View.VISIBLE
                        && list.getChildAt(i).findViewById(R.id.im_msg_error).getVisibility() != View.VISIBLE)
                    return true;
            return false;
        });
        AppHarness.screenshot(app, "im_chat_picture_sent");
        waitUntil("the picture in Bob's IM", () -> pictureTo(ImScreens.BOB, me) != null);
        // The picture is downloaded from the url in Bob's inbox. Comparing byte counts with the
        // local file checks that the upload arrived whole, with the same length as the file
        // written by photo().
        HttpURLConnection picture = (HttpURLConnection) new URL(pictureTo(ImScreens.BOB, me)).openConnection();
        try (InputStream in = picture.getInputStream()) {
            assertEquals(new File(Photos.path).length(), in.readAllBytes().length);
        }
    }

    /** The url of the latest picture that another user's IM got from this sender, or null. */
    private static String pictureTo(String who, String from) {
        // The inbox is scanned from its end, so the newest matching image wins. Each message's
        // attach field is itself a JSON string and is parsed again to reach url. Any parse or
        // network error falls through to null, which waitUntil treats as not yet.
        try {
            JSONArray messages = new JSONArray(ImScreens.inbox(who));
            for (int i = messages.length() - 1; i >= 0; i--) {
                JSONObject m = messages.getJSONObject(i);
                if ("image".equals(m.getString("type")) && from.equals(m.getString("from")))
                    return new JSONObject(m.getString("attach")).optString("url", null);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /** A photo of the device's camera album, as the media store lists it. */
    public static class Photos extends ContentProvider {
        /**
         * Set by the tests before registration and shared by every query.
         */
        static String path;

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded successfully.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, "bucket_display_name"});
            cursor.addRow(new Object[]{"7", path, "Camera"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported, so insert yields no uri and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Draws a 40×30 solid blue image and writes it as a PNG to a new temporary file. The absolute
     * path it returns becomes the DATA column that Photos reports.
     */
    private static String photo() throws Exception {
        File file = File.createTempFile("chart", ".png");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(java.awt.Color.BLUE); // seen on the chat's white
        g.fillRect(0, 0, 40, 30);
        javax.imageio.ImageIO.write(image, "png", file);
        return file.getAbsolutePath();
    }

    @Test
    public void aMessageRefusedWhileOutOfTheGroupIsResentOnceBackIn() throws Exception {
        MainActivity app = ImScreens.startLoggedIn();
        String me = TimelineScreens.me();
        // bobsGroup returns the id of a group that Bob has made with this user in it. The test
        // then removes and re-adds the user by calling the server directly.
        String gid = ImScreens.bobsGroup(me);
        ImScreens.sendToGroup(ImScreens.BOB, gid, "Who is in?");
        Fragment_IM_Message chat = ImScreens.chatFromImTab(app, "Who is in?");
        // put out of the group while its chat is open
        ImScreens.call("/im/kickGroupUser", "auth_token", ImScreens.BOB, "gid", gid, "userid", me);

        type(chat, R.id.im_message_input, "Count me in");
        tap(chat, R.id.im_message_send);
        // The refused message keeps its row, and its error mark is shown instead of it being
        // dropped.
        waitUntil("the refused text marked", () -> ImScreens.messageRow(chat, "Count me in") != null
                && ImScreens.messageRow(chat, "Count me in").findViewById(R.id.im_msg_error).getVisibility() == View.VISIBLE);

        // The user is restored to the group before the resend, so the resend is expected to
        // succeed.
        ImScreens.call("/im/addUserToGroup", "auth_token", ImScreens.BOB, "gid", gid, "userids", "[\"" + me + "\"]");
        // Tapping the error mark opens a dialog whose action button resends the message.
        AppHarness.tap(ImScreens.messageRow(chat, "Count me in").findViewById(R.id.im_msg_error));
        settle(100);
        TimelineScreens.tapInDialog(R.id.im_popup_sys_btn_action);
        // The test expects Carol to be in Bob's group, so her inbox receiving the text shows that
        // the resend was delivered to the group.
        waitUntil("the resent text in Carol's IM", () -> {
            try {
                return ImScreens.inbox(ImScreens.CAROL).contains("Count me in");
            } catch (Exception e) {
                return false;
            }
        });
        // Success is also checked on screen: the same row loses its error mark.
        waitUntil("the resent text sent", () -> ImScreens.messageRow(chat, "Count me in") != null
                && ImScreens.messageRow(chat, "Count me in").findViewById(R.id.im_msg_error).getVisibility() != View.VISIBLE);
    }

    /**
     * Each adapter item is cast to ImageRequest<FDTRecentContact>, and the method returns the
     * first position whose contact's user id is Carol's, or -1 if there is none. The position is
     * an adapter index, which is what tapItem takes.
     */
    @SuppressWarnings("unchecked")
    private static int carol(ListView contacts) {
        for (int i = 0; i < contacts.getAdapter().getCount(); i++)
            if (((ImageRequest<FDTRecentContact>) contacts.getAdapter().getItem(i)).getData().getUser().userid.equals(ImScreens.CAROL))
                return i;
        return -1;
    }
}
