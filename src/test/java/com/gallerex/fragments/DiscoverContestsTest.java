/*
 * Tests contests from end to end against the social server's store (social.store), which the tests
 * fill and read directly. The flows are the Contests screen's three tabs, joining from the detail
 * screen with its pre-checks, picking a school, invites and the leaderboard, the web contest
 * page's requirements screen (phone, school, student id), refusals from the server, and recreating
 * the activity. The last tests drive the web page's JoinContest helper directly. joinAttempt
 * builds one for "c-going" with an empty ContestRule, each test sets the fields checkValid reads,
 * and then asserts the refusal dialog, the requirements screen's arguments or the server's answer.
 * Each test first calls DiscoverScreens.start, since the helpers share static state.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.dialogTexts;
import static com.gallerex.fragments.AccountScreens.login;
import static com.gallerex.fragments.AccountScreens.settle;
import static com.gallerex.fragments.AccountScreens.tap;
import static com.gallerex.fragments.AccountScreens.waitForLoginState;
import static com.gallerex.fragments.AccountScreens.waitForScreen;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static com.gallerex.fragments.DiscoverScreens.me;
import static com.gallerex.fragments.DiscoverScreens.social;
import static com.gallerex.fragments.DiscoverScreens.socialManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.social.ContestInviteUnit;
import com.gallerex.core.manager.data.social.SocialLeaders;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;
import com.gallerex.core.manager.data.social.account.ContestApi;
import com.gallerex.core.manager.data.social.account.RankingLoader;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;
import com.gallerex.web.manager.SchoolWebManager;
import com.gallerex.web.manager.data.ContestRule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Contest lists, details, joining with the app's pre-checks, invites and entrants. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // screens drawn as a device draws them
public class DiscoverContestsTest {
    /**
     * Collects the events that the buses post, for await. JUnit makes a new test instance per test
     * method, so every test gets its own collector.
     */
    private final DiscoverScreens.Events events = new DiscoverScreens.Events();

    @Test
    public void eachTabListsItsContestsAndAContestIsJoinedByTaps() throws Exception {
        MainActivity app = DiscoverScreens.start();
        // The demo account logs in through the login manager, with no screen involved.
        login().loginByPassword(LoginManager.LoginMethod.ID_EMAIL, "demo", "demo1234");
        waitForLoginState(LoginManager.LoginState.LOGIN_OK);
        // User 1003 is the one whose inbox gets the invite ("Carol"). Following that user is what
        // puts them in the invite picker.
        social.store.following(me()).put("1003", "1");
        // an entrant with a trading record, for the contest's leaderboard
        social.store.contestEntries.computeIfAbsent("c-going", k -> new java.util.HashSet<>()).add("1001");
        // the discover tab's page links to the contests
        DiscoverScreens.follow(app, "contests");
        // The Contests screen holds a tab control over a pager, with one list page per tab.
        Fragment_Discover_Contests contests = waitForScreen(Fragment_Discover_Contests.class);
        ViewGroup tabs = contests.getView().findViewById(R.id.dis_contest_tab_control);
        // The contest each tab must list: tab 0 the running one, tab 1 the upcoming school one,
        // tab 2 the past one.
        String[] names = {"Winter Forex Cup", "Campus Challenge", "Autumn Forex Cup"};
        for (int tab = 0; tab < 3; tab++) {
            AppHarness.tap(tabs.getChildAt(tab));
            settle(300);
            // The name is copied into a local that the lambda can capture, since the loop variable
            // changes.
            String name = names[tab];
            // listShowing looks only at the page the user sees, so this also proves the pager
            // moved to that tab.
            waitUntil(name + " on its tab", () -> listShowing(contests, name) != null);
            AppHarness.screenshot(app, "discover_contests_tab" + tab);
        }

        // the upcoming school contest refuses a user with no school on its pre-checks
        AppHarness.tap(tabs.getChildAt(1));
        // Lets tab 1's page come in before the contest is searched for.
        settle(300);
        // "Campus Challenge" is the contest with id c-ready, as the entry check below and the last
        // join test show.
        openContest(contests, "Campus Challenge");
        Fragment_Discover_Leaderboard_Contest ready = waitForScreen(Fragment_Discover_Leaderboard_Contest.class);
        TimelineScreens.waitForText(ready, "Campus Challenge");
        tap(ready, R.id.discover_contest_detail_header_tv_joinnow);
        // The pre-check refuses a user without a school in a dialog before anything is sent.
        waitUntil("the refusal", () -> dialogTexts().contains(AccountScreens.string(R.string.contest_list_dialog_msg_no_shcool)));
        // getOrDefault treats a contest with no entry set as one nobody has joined.
        assertFalse(social.store.contestEntries.getOrDefault("c-ready", Collections.emptySet()).contains(me()));
        TimelineProfileTest.drawDialog("discover_contest_refused");
        // Find my school lists the schools; the one picked is saved and the contest is back
        TimelineScreens.tapDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        // The dialog's positive button opens the school list.
        Fragment_Select_School schools = waitForScreen(Fragment_Select_School.class);
        ListView found = schools.getView().findViewById(R.id.lv_school);
        // Waits until more than two rows are loaded, so row 1 exists.
        waitUntil("the schools", () -> found.getCount() > 2);
        // Row 1 is picked, and the assertion below pins that it carries the key "mit".
        AppHarness.tap(AppHarness.rowAt(found, 1));
        tap(schools, R.id.btn_confirm);
        waitForScreen(Fragment_Discover_Leaderboard_Contest.class);
        assertEquals("mit", social.store.user(me()).school_key);
        // Goes back from the detail screen to the contest list.
        BaseApplication.getInstance().getServiceManager().goBack();
        settle(300);

        // the running one takes the user, then offers to invite friends
        Fragment_Discover_Contests list = waitForScreen(Fragment_Discover_Contests.class);
        // Tab 0 holds the running contest.
        AppHarness.tap(((ViewGroup) list.getView().findViewById(R.id.dis_contest_tab_control)).getChildAt(0));
        settle(300);
        openContest(list, "Winter Forex Cup");
        Fragment_Discover_Leaderboard_Contest going = waitForScreen(Fragment_Discover_Leaderboard_Contest.class);
        TimelineScreens.waitForText(going, "Winter Forex Cup");
        AppHarness.screenshot(app, "discover_contest_detail");
        // The demo user now has a school, so the join goes through to the server.
        tap(going, R.id.discover_contest_detail_header_tv_joinnow);
        waitUntil("the entrant kept", () -> social.store.contestEntries.getOrDefault("c-going", Collections.emptySet()).contains(me()));
        waitUntil("the offer to invite", () -> dialogTexts().contains(AccountScreens.string(R.string.contest_list_dialog_btn_invite_friends)));
        TimelineProfileTest.drawDialog("discover_contest_joined");
        TimelineScreens.tapDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        // Waits for the invite picker dialog to fill its list of friends.
        TimelineScreens.waitForDialogRows(R.id.contest_invite_picker_list);
        TimelineProfileTest.drawDialog("discover_contest_invite");
        ListView friends = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.contest_invite_picker_list);
        // Row 0 is picked, the followed user seeded at the start.
        AppHarness.tap(AppHarness.rowAt(friends, 0));
        settle(100);
        TimelineScreens.tapInDialog(R.id.contest_invite_picker_btn_invite);
        // The inbox maps a user id to a list of messages, and the invite must be the first one.
        waitUntil("the invite in Carol's inbox", () -> social.store.inbox.containsKey("1003")
                && "contestInvite".equals(social.store.inbox.get("1003").get(0).get("action")));

        // its leaderboard lists the entrant, and its rules open from the title bar
        waitUntil("the entrants ranked", () -> ImScreens.rowOf(going, R.id.dis_leader_contest_list, "Alice Chen") >= 0);
        // Gives the leaderboard rows time to lay out before their visibility is checked.
        settle(300);
        // the ranked row is seen on screen, above the own row
        assertTrue(AppHarness.rowAt((ListView) going.getView().findViewById(R.id.dis_leader_contest_list), 0).getGlobalVisibleRect(new android.graphics.Rect()));
        AppHarness.screenshot(app, "discover_contest_leaderboard");
        // button2 in the title bar opens the contest's rules.
        TimelineScreens.tapTitle(app, R.id.button2);
        Fragment_Discover_Contests_Join rules = waitForScreen(Fragment_Discover_Contests_Join.class);
        WebView page = rules.getView().findViewById(R.id.discover_contest_join_wb_content);
        // The WebView shadow records the last loadDataWithBaseURL call, which stays null until the
        // page has loaded its description.
        waitUntil("the contest's description", () -> Shadows.shadowOf(page).getLastLoadDataWithBaseURL() != null
                && Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("the best return wins"));
        AppHarness.screenshot(app, "discover_contest_rules");
    }

    @Test
    public void aSchoolContestAsksForThePhoneTheSchoolAndTheStudentIdInTurnAndIsJoined() throws Exception {
        MainActivity app = DiscoverScreens.start();
        // A new user has no bound phone and no school, so the requirements screen asks for all
        // three items in turn.
        AccountScreens.signUpNewUser("secret123"); // no phone bound, no school
        DiscoverScreens.follow(app, "contests?isNew=y");
        // Following the page's join link for c-ready starts the join checks.
        DiscoverScreens.tapLink(waitForScreen(Fragment_Discover_Contests_Web.class), "joinContest?contestid=c-ready");

        // the phone: the code sent to it, typed, then Bind
        Fragment_Discover_Check_Contest_Rule rule = waitForScreen(Fragment_Discover_Check_Contest_Rule.class);
        // Each requirement is a child fragment of the rule screen, and the phone one comes first.
        Fragment phone = TimelineScreens.child(rule, Fragment_Discover_Check_Contest_Rule.Custom_Fragment_Bind_Phone.class);
        settle(300);
        AppHarness.screenshot(app, "discover_contest_rule_phone");
        String number = AccountScreens.newPhone();
        AccountScreens.type(phone, R.id.et_mobile, number);
        tap(phone, R.id.btn_get_valicode);
        // A one-slot array lets the lambda hand the code back.
        String[] code = new String[1];
        // The stored keys end with the typed number, because the app adds the dial code in front.
        // peek takes the code of the key that matches.
        waitUntil("the code sent", () -> social.store.verifyCodes.keySet().stream().filter(k -> k.endsWith(number))
                .peek(k -> code[0] = social.store.verifyCodes.get(k)).count() > 0);
        AccountScreens.type(phone, R.id.et_valicode, code[0]);
        tap(phone, R.id.btn_next);

        // the school, picked from the list of its country, then Save
        Fragment school = TimelineScreens.child(rule, Fragment_Discover_Check_Contest_Rule.Custom_Edit_School_Fragment_Me_EditSchool.class);
        PreferenceCache.getInstance().putMemoryString("SchoolCountryCode", "TW"); // as the country screen leaves it
        tap(school, R.id.me_edit_school_btn_school);
        Fragment_Select_School schools = waitForScreen(Fragment_Select_School.class);
        ListView list = schools.getView().findViewById(R.id.lv_school);
        waitUntil("the school of TW", () -> TimelineScreens.shows(list, "National Taiwan University"));
        // Row 1 is picked, and the text checked below shows it is National Taiwan University.
        AppHarness.tap(AppHarness.rowAt(list, 1));
        tap(schools, R.id.btn_confirm);
        // After the school list the rule screen is found again, and so is its school child, so the
        // lines below use what is shown now.
        rule = waitForScreen(Fragment_Discover_Check_Contest_Rule.class);
        school = TimelineScreens.child(rule, Fragment_Discover_Check_Contest_Rule.Custom_Edit_School_Fragment_Me_EditSchool.class);
        TimelineScreens.waitForText(school, "National Taiwan University");
        AppHarness.screenshot(app, "discover_contest_rule_school");
        tap(school, R.id.me_edit_school_btn_send);
        // The "saved" dialog is closed by its first footer button, and then the student-id step
        // follows.
        tapOk(AccountScreens.string(R.string.edit_school_saved_success));

        // the student id: a photo from the album, sent for review
        Fragment verify = TimelineScreens.child(rule, Fragment_Discover_Check_Contest_Rule.Custom_Verify_Fragment_Me_EditSchool.class);
        // A 40×30 PNG in a temp file is the photo the album offers.
        java.io.File card = java.io.File.createTempFile("card", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", card);
        ImChatScreenTest.Photos.path = card.getAbsolutePath();
        // The Photos provider is registered under the "media" authority and serves the file at
        // that path when the album queries.
        org.robolectric.Robolectric.setupContentProvider(ImChatScreenTest.Photos.class, "media");
        tap(verify, R.id.me_edit_school_photo_one_btn_photo);
        Fragment_Timelines_Upload_Photo album = waitForScreen(Fragment_Timelines_Upload_Photo.class);
        AccountScreens.controller.pause().stop(); // behind the album, as with the system's picker
        // Together with the line above, this runs the pause, stop, restart and resume callbacks
        // that a return from a picker brings.
        AccountScreens.controller.restart().resume();
        ListView cells = album.getView().findViewById(R.id.uploadphoto_photo_lv);
        // The thumbnail lives in child 1 of the first row's cell, and it is drawn once its
        // drawable is set.
        waitUntil("the photo's thumbnail", () -> ((android.widget.ImageView) ((ViewGroup) ((ViewGroup) AppHarness.rowAt(cells, 0)).getChildAt(1)).getChildAt(0)).getDrawable() != null);
        AppHarness.tap(((ViewGroup) AppHarness.rowAt(cells, 0)).getChildAt(1));
        TimelineScreens.tapTitle(app, R.id.btn_confirm);
        rule = waitForScreen(Fragment_Discover_Check_Contest_Rule.class);
        verify = TimelineScreens.child(rule, Fragment_Discover_Check_Contest_Rule.Custom_Verify_Fragment_Me_EditSchool.class);
        View send = verify.getView().findViewById(R.id.me_edit_school_btn_send);
        // Send stays disabled until the photo's upload finishes.
        waitUntil("the photo uploaded", send::isEnabled);
        AppHarness.screenshot(app, "discover_contest_rule_verify");
        AppHarness.tap(send);
        tapOk(AccountScreens.string(R.string.edit_school_upload_success));

        // the screen goes back and the contest page joins
        waitForScreen(Fragment_Discover_Contests_Web.class);
        // The user becomes an entrant only after all three requirements are met.
        waitUntil("the entrant kept", () -> social.store.contestEntries.getOrDefault("c-ready", Collections.emptySet()).contains(me()));
    }

    @Test
    public void aJoinRefusedByTheServerSaysWhyInWords() throws Exception {
        MainActivity app = DiscoverScreens.start();
        AccountScreens.signUpNewUser("secret123");
        // With a phone on the server, the web page's checks pass. The runnable passed to tapLink
        // joins the user before the tap, so the server refuses.
        social.store.user(me()).phone = AccountScreens.newPhone();
        DiscoverScreens.follow(app, "contests?isNew=y");
        // the page shows Join; the user joins on another device before tapping it here
        DiscoverScreens.tapLink(waitForScreen(Fragment_Discover_Contests_Web.class), "joinContest?contestid=c-going",
                () -> social.store.contestEntries.computeIfAbsent("c-going", k -> new java.util.HashSet<>()).add(me()));
        // The server's refusal text appears word for word in the dialog.
        AccountScreens.waitForDialogText("You have already joined this contest.");
        TimelineProfileTest.drawDialog("discover_contest_web_refused");
    }

    @Test
    public void aJoinRefusedOnTheContestPageGivesTheJoinButtonBack() throws Exception {
        MainActivity app = DiscoverScreens.start();
        AccountScreens.signUpNewUser("secret123");
        // At first the user's school is one the campus contest takes, so the page shows Join.
        social.store.user(me()).school_key = "ntu"; // a student of a school the campus contest takes
        social.store.user(me()).school_region = "TW";
        DiscoverScreens.follow(app, "contests");
        Fragment_Discover_Contests contests = waitForScreen(Fragment_Discover_Contests.class);
        AppHarness.tap(((ViewGroup) contests.getView().findViewById(R.id.dis_contest_tab_control)).getChildAt(1));
        settle(300);
        openContest(contests, "Campus Challenge");
        TimelineScreens.waitForText(waitForScreen(Fragment_Discover_Leaderboard_Contest.class), "Campus Challenge");
        TimelineScreens.tapTitle(app, R.id.button2);
        Fragment_Discover_Contests_Join page = waitForScreen(Fragment_Discover_Contests_Join.class);
        View join = page.getView().findViewById(R.id.discover_contest_detail_header_tv_joinnow);
        View spinner = page.getView().findViewById(R.id.discover_contest_detail_header_pb_join);
        // The button shows only once the page has loaded the contest.
        waitUntil("the join button", () -> join.getVisibility() == View.VISIBLE);
        // the user moves to a school the contest does not take on another device, then taps Join here
        social.store.user(me()).school_key = "mit";
        // The school is changed in the store only, after the page has loaded, so the app still
        // offers Join.
        social.store.user(me()).school_region = "US";
        tap(page, R.id.discover_contest_detail_header_tv_joinnow);
        // After the refusal the spinner is hidden and the Join button is visible again.
        waitUntil("the join button back", () -> join.getVisibility() == View.VISIBLE && spinner.getVisibility() != View.VISIBLE);
        // The refused user did not become an entrant of c-ready.
        assertFalse(social.store.contestEntries.getOrDefault("c-ready", Collections.emptySet()).contains(me()));
    }

    /** Taps the first button of the app's dialog that says this. */
    private static void tapOk(String text) throws InterruptedException {
        // Waits for a dialog whose texts include this one, so the button tapped next belongs to
        // the right dialog.
        AccountScreens.waitForDialogText(text);
        // The first child of dialog_footer is the button that closes these dialogs.
        AppHarness.tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_footer)).getChildAt(0));
        // Lets the screen that follows the dialog settle.
        settle(300);
    }

    @Test
    public void afterTheSystemRecreatesTheAppThePastTabStillListsThePastContests() throws Exception {
        MainActivity app = DiscoverScreens.start();
        login().loginByPassword(LoginManager.LoginMethod.ID_EMAIL, "demo", "demo1234");
        // The demo account logs in through the login manager, so the lists load as a logged-in
        // user.
        waitForLoginState(LoginManager.LoginState.LOGIN_OK);
        DiscoverScreens.follow(app, "contests");
        waitForScreen(Fragment_Discover_Contests.class);
        // the system saves the screens and builds them anew, the lists through their empty constructor
        AccountScreens.controller.recreate();
        // recreate builds a new fragment, and waitForScreen returns the one that is current and
        // laid out.
        Fragment_Discover_Contests contests = waitForScreen(Fragment_Discover_Contests.class);
        // Tab 2 is the past contests.
        AppHarness.tap(((ViewGroup) contests.getView().findViewById(R.id.dis_contest_tab_control)).getChildAt(2));
        settle(300);
        // The past list must load again in the recreated fragment.
        waitUntil("the past contest on its tab", () -> listShowing(contests, "Autumn Forex Cup") != null);
    }

    /** The row of the shown contest page's list that shows this contest, or null. */
    private static View listShowing(Fragment_Discover_Contests contests, String name) {
        // Only the list pages that have a view and a true getUserVisibleHint are searched, and the
        // pager sets that hint on the page it shows.
        for (Fragment f : contests.getChildFragmentManager().getFragments()) {
            if (!(f instanceof Fragment_Discover_Contests_List) || f.getView() == null || !f.getUserVisibleHint())
                continue;
            ListView list = f.getView().findViewById(R.id.discover_contest_going_list);
            // A list with no adapter has not loaded yet. Only rows laid out as children are
            // searched, so rows off screen are not found.
            for (int i = 0; list.getAdapter() != null && i < list.getChildCount(); i++)
                if (TimelineScreens.shows(list.getChildAt(i), name))
                    return list.getChildAt(i);
        }
        // Null means no visible page shows the contest yet, and waitUntil keeps polling until one
        // does.
        return null;
    }

    private static void openContest(Fragment_Discover_Contests contests, String name) throws InterruptedException {
        // Drawing frames lets the pager finish sliding, and the list page it shows then counts as
        // visible.
        TimelineScreens.drawFrames(contests.getActivity()); // the pager slides to the tab's page
        waitUntil(name + " listed", () -> listShowing(contests, name) != null);
        // Taps the row that shows the contest, which opens the contest's detail screen.
        AppHarness.tap(listShowing(contests, name));
        settle(300);
    }

    @Test
    public void invitesReachTheFriendsInbox() throws Exception {
        DiscoverScreens.start();
        social.store.following(me()).put("1003", "1");
        // getSocialMail returns the ContestApi, which posts its answers on its own event bus, and
        // the events collector is registered on that bus.
        ContestApi contests = socialManager().getSocialMail();
        contests.getEventBus().register(events);

        // The search for "carol" must return exactly one unit, the followed user 1003.
        contests.fetchInviteList(0, 20, "carol");
        List<ContestInviteUnit> units = events.await(ContestApi.InviteListEvent.class).units;
        assertEquals(1, units.size());
        assertEquals("carol@example.com", units.get(0).email);

        // the picker sends the units with an e-mail as users
        contests.inviteJoinContest("c-going", null, Collections.singletonList(units.get(0).email));
        // await blocks until a StatusEvent arrives on the registered bus.
        assertEquals(ResultStatus.SUCCESS, events.await(ContestApi.StatusEvent.class).status);
        // The invite lands first in user 1003's inbox and names the contest.
        Map<String, String> msg = social.store.inbox.get("1003").get(0);
        assertEquals("contestInvite", msg.get("action"));
        assertEquals("c-going", msg.get("contest_id"));
    }

    @Test
    public void anAccountAboveTheCapIsRefusedOnTheSpot() throws Exception {
        Fragment_Discover_Contests_Web.JoinContest join = joinAttempt();
        // An account value equal to join_cond_max_money is already refused.
        join.m_ContestRule.join_cond_max_money = "1000000";
        join.m_AccountValue = 1000000;
        // A valid phone keeps the phone check from adding a requirement.
        join.m_Phone = "13800000000";
        join.checkValid();
        String title = BaseApplication.getInstance().getString(R.string.discover_contest_join_fail_title);
        waitUntil("the refusal", () -> dialogTexts().contains(title));
        // The refusal is a dialog on the spot, and no requirements are collected.
        assertTrue(join.m_CheckField.isEmpty());
    }

    @Test
    public void unmetConditionsOpenTheRequirementsScreen() throws Exception {
        Fragment_Discover_Contests_Web.JoinContest join = joinAttempt();
        // The school and check-first flags are "Y", and the school key with m_IsVerified "1.0"
        // satisfies both, so only the phone is unmet.
        join.m_ContestRule.join_cond_has_school = "Y";
        join.m_ContestRule.join_cond_school_checking_before = "Y";
        join.m_ContestRule.join_cond_least_money = "50000";
        // The text "null" counts as no phone.
        join.m_Phone = "null";
        join.m_School_key = "ntu";
        join.m_IsVerified = "1.0";
        // The value equals join_cond_least_money, which on its own would pass.
        join.m_AccountValue = 50000;
        join.checkValid();

        // The requirements screen reads what to ask for from its arguments.
        Bundle args = waitForScreen(Fragment_Discover_Check_Contest_Rule.class).getArguments();
        assertTrue(args.getBoolean(Fragment_Discover_Check_Contest_Rule.NEED_BIND_PHONE));
        assertFalse(args.getBoolean(Fragment_Discover_Check_Contest_Rule.NEED_EDIT_SCHOOL));
        assertFalse(args.getBoolean(Fragment_Discover_Check_Contest_Rule.NEED_VERIFY));
        // the least money is inclusive, and travels along once another condition is unmet
        assertTrue(args.getBoolean(Fragment_Discover_Check_Contest_Rule.NEED_RESET_ACCOUNT));
        // m_CheckField lists the unmet conditions in this order, phone first.
        assertEquals(Arrays.asList("join_cond_has_phone", "join_cond_least_money"), join.m_CheckField);
    }

    /** The retrofit call carries the caller only in its x-token header. */
    @Test
    public void aJoinThatPassesTheChecksIsSentAndAnswered() throws Exception {
        Fragment_Discover_Contests_Web.JoinContest join = joinAttempt();
        // The phone is set on the server too, so the server's own checks pass.
        social.store.user(me()).phone = "13800000000";
        // The user is removed from c-going's entrants, so the server does not refuse an entrant
        // who has already joined.
        social.store.contestEntries.computeIfAbsent("c-going", k -> new java.util.HashSet<>()).remove(me());
        SchoolWebManager web = socialManager().getWebManager();
        // The join answer arrives on the web manager's bus, not on ContestApi's.
        web.getEventBus().register(events);
        join.m_Phone = "13800000000";
        join.m_AccountValue = 100000;
        join.checkValid();
        // await blocks until the join's answer event arrives.
        SchoolWebManager.JoinContestEvent answer = events.await(SchoolWebManager.JoinContestEvent.class);
        assertEquals(ResultStatus.SUCCESS, answer.status);
        assertEquals("success", answer.joinResponse.status);
        // The server recorded the join.
        assertTrue(social.store.contestEntries.get("c-going").contains(me()));
    }

    /** A join attempt of the contest page for the running contest, with a rule that asks nothing. */
    private static Fragment_Discover_Contests_Web.JoinContest joinAttempt() throws Exception {
        // the discover page's Contests link opens the contest page
        DiscoverScreens.follow(DiscoverScreens.start(), "contests?isNew=y");
        // JoinContest is an inner class, so it is built on the page that is shown.
        Fragment_Discover_Contests_Web page = waitForScreen(Fragment_Discover_Contests_Web.class);
        Fragment_Discover_Contests_Web.JoinContest join = page.new JoinContest();
        join.m_ContestId = "c-going";
        // A new ContestRule sets none of the join_cond fields, so only what a test sets afterwards
        // is checked.
        join.m_ContestRule = new ContestRule();
        join.m_ContestRule.contest_id = "c-going";
        return join;
    }
}
