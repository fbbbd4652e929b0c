package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.dialogTexts;
import static com.gallerex.fragments.AccountScreens.open;
import static com.gallerex.fragments.AccountScreens.waitForScreen;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static com.gallerex.fragments.DiscoverScreens.me;
import static com.gallerex.fragments.DiscoverScreens.social;
import static com.gallerex.fragments.DiscoverScreens.socialManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.ListView;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.social.ContestInviteUnit;
import com.gallerex.core.manager.data.social.SocialLeaders;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;
import com.gallerex.core.manager.data.social.account.ContestApi;
import com.gallerex.core.manager.data.social.account.RankingLoader;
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

/** Job 31: contest lists, details, joining with the app's pre-checks, invites and entrants. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverContestsTest {
    private final DiscoverScreens.Events events = new DiscoverScreens.Events();

    @Test
    public void listsJoinsAndCountsTheEntrant() throws Exception {
        DiscoverScreens.start();
        open(81001, null);
        waitForScreen(Fragment_Discover_Contests.class);
        waitUntil("the running contest on screen", () -> {
            ListView list = AccountScreens.current().getView().findViewById(R.id.discover_contest_going_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1;
        });

        ContestApi contests = socialManager().getSocialMail();
        contests.getEventBus().register(events);
        contests.fetchContestList(me(), 2);
        ContestApi.ContestListEvent past = events.await(ContestApi.ContestListEvent.class);
        assertEquals(2, past.type);
        assertEquals("c-past", past.contests.get(0).ContestID);

        contests.joinContest("c-going", me());
        assertEquals(ResultStatus.SUCCESS, events.await(ContestApi.JoinContestEvent.class).status);
        contests.joinContest("c-past", me());
        assertEquals(ResultStatus.ERROR, events.await(ContestApi.JoinContestEvent.class).status);

        contests.fetchContestInfo("c-going");
        ContestApi.ContestInfoEvent info = events.await(ContestApi.ContestInfoEvent.class);
        assertTrue(info.contest.InContest);
        assertEquals("JOINED", info.contest.ContestJoinButton);

        // the contest leaderboard ranks the entrants with a trading record
        contests.joinContest("c-going", "1001");
        events.await(ContestApi.JoinContestEvent.class);
        RankingLoader rankings = socialManager().getSocialProfiles();
        rankings.getEventBus().register(events);
        rankings.loadRanking(RankingLoader.RankingType.CONTESTS, RankingLoader.RankingPeriod.ALLTIME, "c-going", me());
        RankingLoader.RankingEvent ranking = events.await(RankingLoader.RankingEvent.class);
        if (ranking.status == ResultStatus.CACHE) // the stored copy comes first
            ranking = events.await(RankingLoader.RankingEvent.class);
        SocialLeaders leaders = ranking.leaders;
        assertEquals(1, leaders.size());
        assertEquals("1001", leaders.get(0).userid);
    }

    @Test
    public void invitesReachTheFriendsInbox() throws Exception {
        DiscoverScreens.start();
        social.store.following(me()).put("1003", "1");
        ContestApi contests = socialManager().getSocialMail();
        contests.getEventBus().register(events);

        contests.fetchInviteList(0, 20, "carol");
        List<ContestInviteUnit> units = events.await(ContestApi.InviteListEvent.class).units;
        assertEquals(1, units.size());
        assertEquals("carol@example.com", units.get(0).email);

        // the picker sends the units with an e-mail as users
        contests.inviteJoinContest("c-going", null, Collections.singletonList(units.get(0).email));
        assertEquals(ResultStatus.SUCCESS, events.await(ContestApi.StatusEvent.class).status);
        Map<String, String> msg = social.store.inbox.get("1003").get(0);
        assertEquals("contestInvite", msg.get("action"));
        assertEquals("c-going", msg.get("contest_id"));
    }

    @Test
    public void anAccountAboveTheCapIsRefusedOnTheSpot() throws Exception {
        Fragment_Discover_Contests_Web.JoinContest join = joinAttempt();
        join.m_ContestRule.join_cond_max_money = "1000000";
        join.m_AccountValue = 1000000;
        join.m_Phone = "13800000000";
        join.checkValid();
        String title = BaseApplication.getInstance().getString(R.string.discover_contest_join_fail_title);
        waitUntil("the refusal", () -> dialogTexts().contains(title));
        assertTrue(join.m_CheckField.isEmpty());
    }

    @Test
    public void unmetConditionsOpenTheRequirementsScreen() throws Exception {
        Fragment_Discover_Contests_Web.JoinContest join = joinAttempt();
        join.m_ContestRule.join_cond_has_school = "Y";
        join.m_ContestRule.join_cond_school_checking_before = "Y";
        join.m_ContestRule.join_cond_least_money = "50000";
        join.m_Phone = "null";
        join.m_School_key = "ntu";
        join.m_IsVerified = "1.0";
        join.m_AccountValue = 50000;
        join.checkValid();

        Bundle args = waitForScreen(Fragment_Discover_Check_Contest_Rule.class).getArguments();
        assertTrue(args.getBoolean(Fragment_Discover_Check_Contest_Rule.NEED_BIND_PHONE));
        assertFalse(args.getBoolean(Fragment_Discover_Check_Contest_Rule.NEED_EDIT_SCHOOL));
        assertFalse(args.getBoolean(Fragment_Discover_Check_Contest_Rule.NEED_VERIFY));
        // the least money is inclusive, and travels along once another condition is unmet
        assertTrue(args.getBoolean(Fragment_Discover_Check_Contest_Rule.NEED_RESET_ACCOUNT));
        assertEquals(Arrays.asList("join_cond_has_phone", "join_cond_least_money"), join.m_CheckField);
    }

    /** The retrofit call carries the caller only in its x-token header. */
    @Test
    public void aJoinThatPassesTheChecksIsSentAndAnswered() throws Exception {
        Fragment_Discover_Contests_Web.JoinContest join = joinAttempt();
        social.store.user(me()).phone = "13800000000";
        social.store.contestEntries.computeIfAbsent("c-going", k -> new java.util.HashSet<>()).remove(me());
        SchoolWebManager web = socialManager().getWebManager();
        web.getEventBus().register(events);
        join.m_Phone = "13800000000";
        join.m_AccountValue = 100000;
        join.checkValid();
        SchoolWebManager.JoinContestEvent answer = events.await(SchoolWebManager.JoinContestEvent.class);
        assertEquals(ResultStatus.SUCCESS, answer.status);
        assertEquals("success", answer.joinResponse.status);
        assertTrue(social.store.contestEntries.get("c-going").contains(me()));
    }

    /** A join attempt of the contest page for the running contest, with a rule that asks nothing. */
    private static Fragment_Discover_Contests_Web.JoinContest joinAttempt() throws Exception {
        DiscoverScreens.start();
        Bundle args = new Bundle();
        args.putString(Fragment_Discover_Contests_Web.CONTESTS_WEB_CONTEST_ID_TAG, "c-going");
        open(66663, args);
        Fragment_Discover_Contests_Web page = waitForScreen(Fragment_Discover_Contests_Web.class);
        Fragment_Discover_Contests_Web.JoinContest join = page.new JoinContest();
        join.m_ContestId = "c-going";
        join.m_ContestRule = new ContestRule();
        join.m_ContestRule.contest_id = "c-going";
        return join;
    }
}
