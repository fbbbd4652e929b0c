/*
 * Robolectric tests of user profiles. One follows a user from his profile and checks the follower
 * count and the followers list, then unfollows and checks the count again. Others check that a
 * second tap on the timeline tab does not duplicate rows, that one's own post shows on one's own
 * wall, and that an edited name appears on the Me profile. Each test starts as a new user. Where
 * the app answers through an event bus, an Events listener is registered before the tap and then
 * awaited. Helpers open the profile through the Discover search, render the latest dialog to a
 * PNG, and parse the follower count.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.tap;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.FollowApi;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.core.manager.data.social.account.UserProfileManager;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** User profiles, follow and unfollow, followers and followings, own wall; editing one's own profile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the profile's chart fits its labels by measuring text, as a device does
public class TimelineProfileTest {

    @Test
    public void followFromAProfileCountsAndListsTheFollowerThenUnfollowUndoesIt() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        Fragment_Timelines_User_Profile profile = davidsProfile(app);
        // Counts are compared against this starting value, so followers that already exist in the
        // data do not matter.
        int before = followers(profile);

        // The listener is registered before any sheet is tapped, so the FollowEvent is recorded
        // whenever it arrives.
        TimelineScreens.Events follows = TimelineScreens.Events.on(TimelineScreens.social().getSocialGroups());
        // the sheet cancelled leaves the button as it was, not loading
        tap(profile, R.id.user_profile_header_follow_img);
        TimelineScreens.tapInDialog(R.id.popup_follow_Unfollow_btn_cancel);
        // Cancelling must leave the follow button showing; a second tap on it reopens the sheet.
        assertTrue(profile.getView().findViewById(R.id.user_profile_header_follow_img).isShown());
        tap(profile, R.id.user_profile_header_follow_img);
        drawDialog("timeline_follow_sheet");
        TimelineScreens.tapInDialog(R.id.popup_follow_Unfollow_btn_follow);
        // The predicate matches only a successful FREEFOLLOW; events are kept, so the later
        // UNFOLLOW wait cannot match this one.
        follows.await(FollowApi.FollowEvent.class, e -> e.status == CommonParams.ResultStatus.SUCCESS
                && e.followType == FollowApi.FollowType.FREEFOLLOW);

        // The profile is reopened through the search, so the count comes from a fresh load and not
        // from a local update.
        profile = davidsProfile(app);
        assertEquals(before + 1, followers(profile));
        AppHarness.screenshot(app, "timeline_user_profile");
        tap(profile, R.id.user_profile_header_followers_btn);
        Fragment_Timelines_User_List list = AccountScreens.waitForScreen(Fragment_Timelines_User_List.class);
        // The followers list must hold exactly one more row, so the new follower appears once.
        waitUntil("the followers", () -> TimelineScreens.rows(list, R.id.timelines_user_list_lv) == before + 1);

        profile = davidsProfile(app);
        tap(profile, R.id.user_profile_header_follow_img);
        drawDialog("timeline_unfollow_sheet");
        TimelineScreens.tapInDialog(R.id.popup_follow_Free_btn_unfollow);
        follows.await(FollowApi.FollowEvent.class, e -> e.status == CommonParams.ResultStatus.SUCCESS
                && e.followType == FollowApi.FollowType.UNFOLLOW);
        assertEquals(before, followers(davidsProfile(app)));
    }

    @Test
    public void aProfilesTimelineTabTappedAgainShowsEachPostOnce() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        // Tab 0 is the users page of the search.
        Fragment_Discover_Search search = TimelineScreens.discoverSearch(app, 0, "Alice");
        waitUntil("Alice found", () -> ImScreens.rowOf(search, R.id.discover_search_list, "Alice Chen") >= 0);
        ImScreens.tapItem(search, R.id.discover_search_list, ImScreens.rowOf(search, R.id.discover_search_list, "Alice Chen"));
        Fragment_Timelines_User_Profile profile = TimelineScreens.child(AccountScreens.waitForScreen(Fragment_Timelines_User.class),
                Fragment_Timelines_User_Profile.class);
        TimelineScreens.waitForText(profile, "Alice Chen");
        tap(profile, R.id.timelines_user_profile_tab_timeline);
        // Waiting for a post's text makes sure the rows are in before they are counted; the second
        // tap must reload in place, not append, so the count stays the same.
        TimelineScreens.waitForText(profile, "here, stop under 1.08");
        ListView list = (ListView) profile.getView().findViewById(R.id.timeline_profile_list);
        int rows = list.getCount();
        tap(profile, R.id.timelines_user_profile_tab_timeline);
        assertEquals(rows, list.getCount());
    }

    @Test
    public void ownWallShowsOwnPosts() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        String text = TimelineScreens.unique("on my wall");
        // "-1" posts to the main feed; post returns only after the repository reports success.
        TimelineScreens.post("-1", text);
        // Me, its profile page, the arrow of its header: the own wall
        tap(MePagesTest.meProfile(app), R.id.me_tab_profile_Header_Enter_img);
        TimelineScreens.waitForText(AccountScreens.waitForScreen(Fragment_Me_MyTimeline.class), text);
        AppHarness.screenshot(app, "timeline_my_wall");
    }

    @Test
    public void editedNameShowsOnOwnProfile() throws Exception {
        MainActivity app = TimelineScreens.startAsNewUser();
        String name = TimelineScreens.unique("Trader");
        tap(MePagesTest.meProfile(app), R.id.me_tab_profile_EditProfile_btn);
        Fragment_Me_EditProfile edit = AccountScreens.waitForScreen(Fragment_Me_EditProfile.class);
        View row = edit.getView().findViewById(R.id.me_edit_profile_UserName_row);
        ((TextView) row.findViewById(R.id.me_edit_profile_row_Context_edt)).setText(name);
        AppHarness.screenshot(app, "timeline_edit_profile");
        TimelineScreens.Events saved = TimelineScreens.Events.on(TimelineScreens.social().getSocialVotes());
        TimelineScreens.tapTitle(app, R.id.button2);
        // SETTER singles out the save's result from profile loads that send the same event type.
        saved.await(SocialService.SocialUserEvent.class, e -> e.status == CommonParams.ResultStatus.SUCCESS
                && e.source == UserProfileManager.AccessMode.SETTER);

        // tab presses back until Me's first screen is on top, and meProfile then opens the profile
        // again so it shows the saved name.
        TimelineScreens.tab(app, 99980, Fragment_Me.class);
        MePagesTest.meProfile(app);
        // The whole window is searched, since the name may be drawn outside the profile fragment's
        // own view.
        waitUntil("the name on Me's profile", () -> TimelineScreens.shows(app.getWindow().getDecorView(), name));
    }

    /** The Discover tab's search, David searched, his row tapped: his profile, loaded. */
    static Fragment_Timelines_User_Profile davidsProfile(MainActivity app) throws InterruptedException {
        Fragment_Discover_Search search = TimelineScreens.discoverSearch(app, 0, "David");
        waitUntil("David found", () -> ImScreens.rowOf(search, R.id.discover_search_list, "David Lee") >= 0);
        ImScreens.tapItem(search, R.id.discover_search_list, ImScreens.rowOf(search, R.id.discover_search_list, "David Lee"));
        // The profile is a pager page of the user screen; child waits until that page has a view.
        Fragment_Timelines_User_Profile profile = TimelineScreens.child(AccountScreens.waitForScreen(Fragment_Timelines_User.class),
                Fragment_Timelines_User_Profile.class);
        TextView count = (TextView) profile.getView().findViewById(R.id.user_profile_header_followers_tv);
        // An empty follower count means the profile has not loaded yet, so the caller gets a fully
        // loaded page.
        waitUntil("David's profile", () -> count.getText().length() > 0);
        return profile;
    }

    /** Draws the sheet the app shows (a dialog window of its own) to target/screens/NAME.png. */
    static void drawDialog(String name) throws Exception {
        AccountScreens.waitUntil("a sheet shown", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A dialog that has not been laid out has width or height 0, which createBitmap rejects,
        // so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs makes sure the folder exists before the first write, and it does nothing if the
        // folder is already there.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static int followers(Fragment_Timelines_User_Profile profile) {
        String text = ((TextView) profile.getView().findViewById(R.id.user_profile_header_followers_tv)).getText().toString();
        // Only plain digits pass, so "12" gives 12, while empty or formatted text fails here
        // instead of throwing in parseInt.
        assertTrue(text.matches("\\d+"));
        return Integer.parseInt(text);
    }
}
