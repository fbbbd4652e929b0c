package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.settle;
import static com.gallerex.fragments.AccountScreens.waitUntil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.os.SystemClock;
import android.text.Layout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.gallerex.core.EventBusOwner;
import com.gallerex.core.manager.data.social.SocialPost;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SocialPostRepository;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.robolectric.shadows.ShadowDialog;

/** What the timeline tests do on screen, on top of AccountScreens: a user of their own, texts, taps, the app's events. */
final class TimelineScreens {
    static final String PASSWORD = "pass1234";

    private TimelineScreens() {
    }

    /** Starts the app and signs up (and so logs in) a new user, so that each test has its own. */
    static MainActivity startAsNewUser() throws Exception {
        MainActivity activity = AccountScreens.startAsGuest();
        AccountScreens.signUpNewUser(PASSWORD);
        waitUntil("social user id", () -> !TextUtils.isEmpty(me()));
        return activity;
    }

    /** The logged-in user's id, which the app also sends as its social auth_token. */
    static String me() {
        return CommonParams.getAuthToken();
    }

    static CommonParams social() {
        return ForexApplication.getInstance2().getSocialManager();
    }

    static String unique(String prefix) {
        return prefix + " " + Long.toString(System.nanoTime(), 36);
    }

    /** Everything one of the app's event buses posts from now on (EventBus hands any event to onEvent(Object)). */
    public static class Events {
        final List<Object> seen = new CopyOnWriteArrayList<>();

        public void onEvent(Object event) {
            seen.add(event);
        }

        static Events on(EventBusOwner owner) {
            Events events = new Events();
            owner.getEventBus().register(events);
            return events;
        }

        <T> T await(Class<T> type, Predicate<T> test) throws InterruptedException {
            waitUntil(type.getSimpleName(), () -> find(type, test) != null);
            return find(type, test);
        }

        private <T> T find(Class<T> type, Predicate<T> test) {
            for (Object e : seen)
                if (type.isInstance(e) && test.test(type.cast(e)))
                    return type.cast(e);
            return null;
        }
    }

    /** Posts a text through the app's post repository and returns it as the group's feed then shows it. */
    static SocialPost post(String groupId, String text) throws InterruptedException {
        SocialPostRepository repo = social().getSocialUsers();
        Events events = Events.on(repo);
        repo.createCachedPost(groupId, text, null, null, null);
        events.await(SocialPostRepository.PostEvent.class, e -> e.type == CommonParams.ResultStatus.SUCCESS);
        return inFeed(groupId, text);
    }

    /** The post with this text in the feed of the group ("-1": the main feed), as the app reads it. */
    static SocialPost inFeed(String groupId, String text) throws InterruptedException {
        SocialPostRepository repo = social().getSocialUsers();
        Events events = Events.on(repo);
        repo.loadFeed(groupId, true);
        SocialPostRepository.FeedEvent feed = events.await(SocialPostRepository.FeedEvent.class,
                e -> e.type == CommonParams.ResultStatus.SUCCESS);
        repo.getEventBus().unregister(events);
        for (SocialPost p : feed.posts)
            if (text.equals(p.msg))
                return p;
        return null;
    }

    /** A child page of a screen (its pager's fragments), once it has a view. */
    static <T extends Fragment> T child(Fragment host, Class<T> type) throws InterruptedException {
        waitUntil("page " + type.getSimpleName(), () -> childOrNull(host, type) != null);
        return childOrNull(host, type);
    }

    private static <T extends Fragment> T childOrNull(Fragment host, Class<T> type) {
        List<Fragment> children = host.getChildFragmentManager().getFragments(); // null before the first one is added
        for (Fragment f : children == null ? new ArrayList<Fragment>() : children)
            if (type.isInstance(f) && f.getView() != null)
                return type.cast(f);
        return null;
    }

    /** The texts a view shows (list rows included, as laid out). */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View v, List<String> into) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView && !TextUtils.isEmpty(((TextView) v).getText()))
            into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), into);
    }

    static boolean shows(View root, String text) {
        for (String t : texts(root))
            if (t.contains(text))
                return true;
        return false;
    }

    static void waitForText(Fragment screen, String text) throws InterruptedException {
        waitUntil("\"" + text + "\" on " + screen.getClass().getSimpleName(),
                () -> screen.getView() != null && shows(screen.getView(), text));
    }

    /** Rows a list of the screen holds (its adapter's count). */
    static int rows(Fragment screen, int listId) {
        return ((AbsListView) screen.getView().findViewById(listId)).getAdapter().getCount();
    }

    /** Taps a row of a list of the screen, scrolled to it first. */
    static void tapRow(Fragment screen, int listId, int position) throws InterruptedException {
        AppHarness.tap(AppHarness.rowAt((AbsListView) screen.getView().findViewById(listId), position));
        settle(100);
    }

    /** A finger on these words of a text (a tag in a post's text), at their middle. */
    static void tapWords(TextView view, String words) throws InterruptedException {
        int start = view.getText().toString().indexOf(words);
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(start);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(start) + layout.getPrimaryHorizontal(start + words.length())) / 2;
        float y = at[1] + view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
        settle(300);
    }

    /** Draws the window frame by frame for a while, as a screen does, so what moves as it draws (a pager sliding) gets there. */
    static void drawFrames(Activity activity) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) {
            settle(20);
            root.draw(new Canvas(frame));
        }
    }

    /** Presses a button of the latest alert dialog (BaseActivity.showDialog builds AlertDialogs). */
    static void tapDialogButton(int which) throws InterruptedException {
        waitUntil("an alert dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && !ShadowDialog.getLatestDialog().getWindow().getDecorView().isLayoutRequested());
        AppHarness.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
        settle(100);
    }

    /** Taps the view with this id in the title bar of the screen shown (title bars sit outside the screen's view). */
    static void tapTitle(Activity activity, int id) throws InterruptedException {
        AppHarness.tap(shown(activity, id));
        settle(100);
    }

    /** The shown view with this id that is drawn last (on top) in the activity's window. */
    static View shown(Activity activity, int id) {
        View found = shownView(activity.getWindow().getDecorView(), id);
        if (found == null)
            throw new AssertionError("no shown view " + activity.getResources().getResourceEntryName(id));
        return found;
    }

    private static View shownView(View v, int id) {
        if (!v.isShown())
            return null;
        if (v instanceof ViewGroup)
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View f = shownView(((ViewGroup) v).getChildAt(i), id);
                if (f != null)
                    return f;
            }
        return v.getId() == id ? v : null;
    }

    /** Taps a view of the latest dialog or popup the app opened. */
    static void tapInDialog(int id) throws InterruptedException {
        waitUntil("dialog with " + id, () -> dialogView(id) != null && !dialogView(id).getRootView().isLayoutRequested());
        AppHarness.tap(dialogView(id));
        settle(100);
    }

    /** Waits until a list in the latest dialog has rows and its loading is over. */
    static void waitForDialogRows(int listId) throws InterruptedException {
        waitUntil("rows in the dialog's list", () -> {
            View list = dialogView(listId);
            return list != null && ((AbsListView) list).getAdapter().getCount() > 0;
        });
        settle(200);
    }

    private static View dialogView(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : d.findViewById(id);
    }

    /**
     * The tab of the tab bar that opens viewId, tapped, and its first screen: a tab tapped again while a screen
     * opened from it is on top stays as it is, so a person goes back (the system's back) to the tab's first screen.
     */
    static <T> T tab(Activity activity, int viewId, Class<T> type) throws InterruptedException {
        DiscoverMeSettingsTest.tapTab(activity, viewId);
        for (int i = 0; i < 6 && !type.isInstance(AccountScreens.current()); i++) {
            activity.onBackPressed();
            settle(300);
        }
        return AccountScreens.waitForScreen(type);
    }

    /** The tab bar's Timelines, then its Groups page, slid in: the user's groups. */
    static Fragment_Timelines_Groups myGroups(Activity activity) throws InterruptedException {
        Fragment_Timelines tab = tab(activity, 99994, Fragment_Timelines.class);
        AppHarness.tap(((ViewGroup) tab.getView().findViewById(R.id.tab_control)).getChildAt(1));
        drawFrames(activity); // the pager slides to it
        return child(tab, Fragment_Timelines_Groups.class);
    }

    /** My groups, the group's row: its page, loaded. */
    static Fragment_Timelines_Group_Profile openGroup(Activity activity, String name) throws InterruptedException {
        Fragment_Timelines_Groups groups = myGroups(activity);
        waitUntil("the group's row", () -> ImScreens.rowOf(groups, R.id.list_view, name) >= 0);
        tapRow(groups, R.id.list_view, ImScreens.rowOf(groups, R.id.list_view, name));
        Fragment_Timelines_Group_Profile profile = AccountScreens.waitForScreen(Fragment_Timelines_Group_Profile.class);
        waitUntil("group profile", () -> ((TextView) profile.getView().findViewById(R.id.group_member)).length() > 0);
        return profile;
    }

    /** My groups, the add-group button on the title bar: the group edit screen. */
    static Fragment_Timelines_Group_Edit newGroupScreen(Activity activity) throws InterruptedException {
        myGroups(activity);
        screenshot(activity, "timeline_my_groups");
        tapTitle(activity, R.id.buttonLeft1);
        Fragment_Timelines_Group_Edit edit = AccountScreens.waitForScreen(Fragment_Timelines_Group_Edit.class);
        screenshot(activity, "timeline_group_new");
        return edit;
    }

    private static void screenshot(Activity activity, String name) throws InterruptedException {
        try {
            AppHarness.screenshot(activity, name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Creates a group from my groups' add button as its user would; returns the new group's id. */
    static String createGroup(Activity activity, String name) throws InterruptedException {
        Fragment_Timelines_Group_Edit edit = newGroupScreen(activity);
        View nameRow = edit.getView().findViewById(R.id.group_edit_Group_Name);
        ((TextView) nameRow.findViewById(R.id.me_edit_profile_row_Context_edt)).setText(name);
        AccountScreens.type(edit, R.id.group_edit_Des_edt, "about " + name);
        tapTitle(activity, R.id.button2);
        Fragment_Timelines_Group_Add_Member invite = AccountScreens.waitForScreen(Fragment_Timelines_Group_Add_Member.class);
        return invite.getArguments().getString("groupid");
    }

    /** The Discover tab's search (its title bar's search button), this text searched on the page of this tab (0 users, 1 groups). */
    static Fragment_Discover_Search discoverSearch(Activity activity, int tab, String query) throws InterruptedException {
        tab(activity, 99992, Fragment_Discover.class);
        tapTitle(activity, R.id.buttonRight1);
        Fragment_Discover_Search search = AccountScreens.waitForScreen(Fragment_Discover_Search.class);
        if (tab > 0)
            AppHarness.tap(((ViewGroup) search.getView().findViewById(R.id.discover_search_tabhost)).getChildAt(tab));
        EditText field = (EditText) shown(activity, R.id.title_bar_search_edt_search);
        field.setText(query);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle(100);
        return search;
    }

    /** A group found by the Discover search, its row tapped: the page of a group one is not in. */
    static Fragment_Timelines_Group_No_Join groupFromSearch(Activity activity, String name) throws InterruptedException {
        Fragment_Discover_Search search = discoverSearch(activity, 1, name);
        waitUntil(name + " found", () -> ImScreens.rowOf(search, R.id.discover_search_list, name) >= 0);
        screenshot(activity, "timeline_search_groups");
        ImScreens.tapItem(search, R.id.discover_search_list, ImScreens.rowOf(search, R.id.discover_search_list, name));
        return AccountScreens.waitForScreen(Fragment_Timelines_Group_No_Join.class);
    }
}