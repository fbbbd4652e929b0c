/*
 * Runs the started app under Robolectric against the local social stub and checks manager rules
 * through the events their buses post. Setup puts MainActivity at the top of the reported task
 * list, starts the app and waits for the gateway's token; only then is the social manager taken.
 * Events collects every posted object, and its next method waits for the first event of a type and
 * removes it, so repeated calls walk through later events. The stub helper calls the stub directly
 * as another user to set up groups and join requests.
 */
package com.gallerex.core.manager.data.social.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.StubServers;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Rules of the social managers, in the started app against the social stub: what a failed like
 * hands back, where feed paging stops, and how group membership is read.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialFlowTest {

    /** Everything a manager's event bus posts. */
    public static class Events {
        final List<Object> seen = new ArrayList<>();

        public void onEvent(Object event) {
            seen.add(event);
        }

        <T> T next(Class<T> type) throws InterruptedException {
            // A one-element array lets the lambda hand out the event it found.
            Object[] found = {null};
            AppHarness.waitFor(() -> {
                for (Object o : seen)
                    if (type.isInstance(o)) {
                        found[0] = o;
                        return true;
                    }
                return false;
            }, 10000);
            // After 10 seconds without a match, the test fails and names the type, rather than
            // returning null.
            assertTrue("no " + type.getSimpleName() + " arrived", found[0] != null);
            // Removing the match means the next call for the same type returns a later event.
            seen.remove(found[0]);
            return type.cast(found[0]);
        }
    }

    private final Events events = new Events();
    private CommonParams social;

    @Before
    public void startApp() throws Exception {
        // the app's own task is on top, as a device reports it when the app is started by hand
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // Robolectric's shadow makes the ActivityManager report this single task.
        shadowOf(am).setTasks(Collections.singletonList(task));
        AppHarness.startApp();
        // Waits up to 30 seconds for the connect manager to hold a token.
        assertTrue("no token from the gateway", AppHarness.waitFor(
                () -> ForexApplication.getInstance2().getConnectManager().getToken() != null, 30000));
        // The social manager is read only after the token exists.
        social = ForexApplication.getInstance2().getSocialManager();
    }

    /** A fixture call to the social stub as another user. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> stub(String api, String form) throws Exception {
        // The api name is appended to the stub's /apis/ path on its fixed port.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServers.SOCIAL_PORT + "/apis/" + api).openConnection();
        c.setDoOutput(true);
        // The form goes as a url-encoded POST body; callers pass auth_token and their fields
        // joined with &.
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The start-of-input delimiter makes next return the whole response body as one token,
        // which Gson parses into a map.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new Gson().fromJson(in.next(), Map.class);
        }
    }

    @Test
    public void aFailedLikeHandsBackTheStateToRestore() throws Exception {
        SocialPostRepository posts = social.getSocialUsers();
        posts.getEventBus().register(events);

        // Liking a post the stub does not have fails; 3 is the list position, which the event
        // hands back.
        posts.togglePostLike("no-such-post", true, 3);
        SocialPostRepository.LikeEvent failed = events.next(SocialPostRepository.LikeEvent.class);
        assertEquals(CommonParams.ResultStatus.ERROR, failed.type);
        // The failed event carries -1 as the count and liked false, the opposite of the like
        // requested, as the state to restore.
        assertEquals(-1, failed.likeCount);
        assertFalse(failed.liked);
        assertEquals(3, failed.position);
    }

    @Test
    public void feedPagingStopsAfterAShortPage() throws Exception {
        SocialPostRepository posts = social.getSocialUsers();
        posts.getEventBus().register(events);

        posts.loadFeed(null, true);
        // A first load posts the cached feed first, then the server's page.
        assertEquals(CommonParams.ResultStatus.CACHE, events.next(SocialPostRepository.FeedEvent.class).type);
        SocialPostRepository.FeedEvent page = events.next(SocialPostRepository.FeedEvent.class);
        assertEquals(CommonParams.ResultStatus.SUCCESS, page.type);
        // A page of 20 posts, the full page size, may have more behind it, so the next page is
        // requested.
        while (page.posts.size() == 20) {
            posts.loadFeed(null, false);
            page = events.next(SocialPostRepository.FeedEvent.class);
            assertEquals(CommonParams.ResultStatus.SUCCESS, page.type);
        }

        // after a page shorter than the page size, asking for more answers at once that there is none
        posts.loadFeed(null, false);
        assertEquals(CommonParams.ResultStatus.ERROR, events.next(SocialPostRepository.FeedEvent.class).type);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void membershipIsReadFromTheGroupsMemberList() throws Exception {
        // members are users: a new one signs up and is logged in
        LoginManager account = DataManager2.getInstance().getAccountData();
        // The number adds nanoTime mod 100000000 to 13900000000, so each run is likely to sign up
        // a fresh number.
        account.registerByPhone(String.valueOf(13900000000L + System.nanoTime() % 100000000), "secret123", "");
        // Waits up to 15 seconds for LOGIN_OK.
        assertTrue("not logged in", AppHarness.waitFor(() -> account.getLoginState() == LoginManager.LoginState.LOGIN_OK, 15000));
        // The social manager is fetched again after login.
        social = ForexApplication.getInstance2().getSocialManager();
        String creator = "creator" + System.nanoTime();
        // The logged-in user's auth token also serves as its id in target_userids below.
        String me = CommonParams.getAuthToken();
        Map<String, Object> group = (Map<String, Object>) stub("createGroup",
                "auth_token=" + creator + "&name=members" + System.nanoTime()).get("group");
        String groupId = (String) group.get("groupid");
        GroupApi groups = social.getSocialBanners();
        groups.getEventBus().register(events);

        groups.fetchGroupProfile(groupId);
        // Before joining, the profile reports no membership.
        assertFalse(events.next(GroupApi.GroupProfileEvent.class).isMember);

        stub("requestToJoinGroup", "auth_token=" + me + "&groupid=" + groupId);
        // The creator approves the logged-in user's request, which makes the profile report
        // membership.
        stub("approveToJoinGroup", "auth_token=" + creator + "&groupid=" + groupId + "&target_userids=" + me);
        groups.fetchGroupProfile(groupId);
        assertTrue(events.next(GroupApi.GroupProfileEvent.class).isMember);
    }
}
