package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.settle;
import static com.gallerex.fragments.AccountScreens.waitForScreen;
import static com.gallerex.fragments.AccountScreens.waitUntil;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.R;
import com.gallerex.forex.StubServers;
import com.gallerex.thridparty.im.ImClient;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/** What the IM screen tests do, on top of AccountScreens and TimelineScreens: a new user logged in to IM, other users talking through the social stub. */
final class ImScreens {
    static final String BOB = "1002", CAROL = "1003";

    private ImScreens() {
    }

    /** Starts the app, signs up a new user (who is then logged in) and waits until its IM client is logged in too. */
    static MainActivity startLoggedIn() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        waitUntil("IM login", () -> ForexApplication.getInstance2().getImManager().getClient().getConnectionState()
                == ImClient.ConnectionState.Success);
        return app;
    }

    /** Calls the social stub (auth_token names the caller) and returns the data of its answer. */
    static JSONObject call(String path, String... params) throws Exception {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < params.length; i += 2)
            query.append(i == 0 ? "?" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServers.SOCIAL_PORT + path + query).openConnection();
        try (InputStream in = c.getInputStream()) {
            JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return answer.optJSONObject("data") == null ? new JSONObject() : answer.getJSONObject("data");
        }
    }

    /** A text from another user, sent through the stub's IM transport as that user's own IM client sends it. */
    static void sendAs(String from, String to, String text) throws Exception {
        sendAs(from, to, "text", text, null);
    }

    static void sendAs(String from, String to, String type, String content, String attach) throws Exception {
        String[] login = imLogin(from);
        call("/im/nim/send", "accid", from, "token", login[0], "session", login[1], "to", to,
                "uuid", UUID.randomUUID().toString(), "type", type, "content", content, "attach", attach == null ? "" : attach);
    }

    /** The id of a group that Bob makes with this user and Carol (Bob its owner). */
    static String bobsGroup(String me) throws Exception {
        return call("/im/createGroup", "auth_token", BOB, "uids", "[\"" + me + "\",\"" + CAROL + "\"]").getJSONObject("group").getString("gid");
    }

    /** A text from another user into a group, as that user's IM client sends it. */
    static void sendToGroup(String from, String gid, String text) throws Exception {
        String[] login = imLogin(from);
        call("/im/nim/send", "accid", from, "token", login[0], "session", login[1], "to", gid, "session_type", "Team",
                "uuid", UUID.randomUUID().toString(), "type", "text", "content", text, "attach", "");
    }

    /** Opens the IM home by a tap on its tab. */
    static Fragment_IM imTab(MainActivity app) throws InterruptedException {
        AppHarness.tap(app.findViewById(android.R.id.tabs).findViewWithTag(99993));
        settle(300);
        return waitForScreen(Fragment_IM.class);
    }

    /** What another user's IM gets: the contents of the messages it syncs. */
    static String inbox(String who) throws Exception {
        String[] login = imLogin(who);
        return call("/im/nim/sync", "accid", who, "token", login[0], "session", login[1]).getJSONArray("messages").toString();
    }

    private static String[] imLogin(String who) throws Exception {
        String token = call("/im/getAccidAndToken", "auth_token", who).getString("nim_token");
        return new String[]{token, call("/im/nim/login", "accid", who, "token", token).getString("session")};
    }

    /** The row of the chat's list that shows this text, as laid out on screen (the list scrolled to it). */
    static View messageRow(Fragment_IM_Message chat, String text) {
        ListView list = (ListView) chat.getView().findViewById(R.id.im_message_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row != null && TimelineScreens.shows(row, text))
                return AppHarness.rowAt(list, i);
        }
        return null;
    }

    static void follow(String who, String whom) throws Exception {
        call("/apis/follow", "auth_token", who, "following_userid", whom);
    }

    /** Opens a chat by a tap on the IM tab and then on the chat's row there, the row that shows this text. */
    static Fragment_IM_Message chatFromImTab(MainActivity app, String text) throws InterruptedException {
        Fragment_IM home = imTab(app);
        waitUntil("the chat's row", () -> rowOf(home, R.id.im_main_list_view, text) >= 0);
        tapItem(home, R.id.im_main_list_view, rowOf(home, R.id.im_main_list_view, text));
        return waitForScreen(Fragment_IM_Message.class);
    }

    /** Leaves the chat by its title bar's back button, for the IM home. */
    static Fragment_IM backFromChat(MainActivity app) throws InterruptedException {
        TimelineScreens.tapTitle(app, R.id.title_bar_img_title_left);
        settle(200);
        return waitForScreen(Fragment_IM.class);
    }

    /** A row of a list of the screen as laid out (position counts header rows). */
    static View row(Fragment screen, int listId, int position) {
        AbsListView list = (AbsListView) screen.getView().findViewById(listId);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return row != null ? row : list.getAdapter().getView(position, null, list);
    }

    /** The position of the row of a list of the screen that shows this text (as the adapter makes it), or -1. */
    static int rowOf(Fragment screen, int listId, String text) {
        return rowOf((AbsListView) screen.getView().findViewById(listId), text);
    }

    static int rowOf(AbsListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (TimelineScreens.shows(list.getAdapter().getView(i, null, list), text))
                return i;
        return -1;
    }

    /**
     * Taps a row of a list of the screen whose taps the list itself handles (an item click), scrolled to it first;
     * the list clicks the row once it has shown it pressed, about 130 ms after the finger left.
     */
    static void tapItem(Fragment screen, int listId, int position) throws InterruptedException {
        AppHarness.tap(AppHarness.rowAt((ListView) screen.getView().findViewById(listId), position));
        settle(200);
    }

    /** Taps the row of the latest dialog's list that shows this text. */
    static void tapDialogRow(int listId, String text) throws InterruptedException {
        waitUntil("a dialog row \"" + text + "\"", () -> dialogRow(listId, text) != null);
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(listId);
        AppHarness.tap(AppHarness.rowAt(list, (Integer) dialogRow(listId, text).getTag(R.id.lv_action)));
        settle(200); // as tapItem
    }

    /** The row (as the dialog list's adapter makes it, its position in a tag) that shows this text. */
    private static View dialogRow(int listId, String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d == null ? null : (ListView) d.findViewById(listId);
        if (list == null || list.getAdapter() == null)
            return null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row != null && TimelineScreens.shows(row, text)) {
                row.setTag(R.id.lv_action, i);
                return row;
            }
        }
        return null;
    }
}
