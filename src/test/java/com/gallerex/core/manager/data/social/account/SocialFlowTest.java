package com.gallerex.core.manager.data.social.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.data.social.SocialUser;
import com.network.http.HttpClient2;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import social.SocialServer;

/**
 * The social managers against the social stub: like counts, follows, group membership and feed
 * paging, each through the app's own requests and events.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialFlowTest {
    private static SocialServer social;
    private static HttpServer server;

    /** Collects the events a manager posts. */
    public static class Events {
        final List<Object> seen = new ArrayList<>();

        public void onEvent(Object event) {
            seen.add(event);
        }

        <T> T await(Class<T> type) throws InterruptedException {
            for (int i = 0; i < 250; i++) {
                ShadowLooper.idleMainLooper();
                for (Object o : seen)
                    if (type.isInstance(o)) {
                        seen.remove(o);
                        return type.cast(o);
                    }
                Thread.sleep(20);
            }
            throw new AssertionError("no " + type.getSimpleName() + " arrived");
        }
    }

    private final Events events = new Events();
    private String me;

    @BeforeClass
    public static void startStub() throws Exception {
        social = SocialServer.create();
        server = social.start(0);
    }

    @AfterClass
    public static void stopStub() {
        server.stop(0);
    }

    @Before
    public void pointAtStub() {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        PreferenceCache.getInstance().putMemoryString("SOCIAL", base);
        PreferenceCache.getInstance().putMemoryString("SOCIAL_API", base + "/apis/");
        me = CommonParams.createParams().get("auth_token");
        // the social API knows the caller by the app's token (the gateway's guest token when logged out)
        Assume.assumeTrue("no auth token to call the social API with", me != null && !me.isEmpty());
    }

    @Test
    public void likeCountFollowsTheLikes() throws Exception {
        String postId = social.store.posts.get(0).postid;
        SocialPostRepository posts = new SocialPostRepository(new HttpClient2());
        posts.getEventBus().register(events);

        posts.togglePostLike(postId, true, 3);
        SocialPostRepository.LikeEvent liked = events.await(SocialPostRepository.LikeEvent.class);
        assertEquals(CommonParams.ResultStatus.SUCCESS, liked.type);
        assertEquals(1, liked.likeCount);
        assertEquals(3, liked.position);

        posts.togglePostLike(postId, false, 3);
        assertEquals(0, events.await(SocialPostRepository.LikeEvent.class).likeCount);

        // a failed like hands back the state to restore
        posts.togglePostLike("no-such-post", true, 3);
        SocialPostRepository.LikeEvent failed = events.await(SocialPostRepository.LikeEvent.class);
        assertEquals(CommonParams.ResultStatus.ERROR, failed.type);
        assertEquals(-1, failed.likeCount);
        assertFalse(failed.liked);
    }

    @Test
    public void followPutsTheCallerAmongTheFollowers() throws Exception {
        FollowApi follow = new FollowApi(new HttpClient2());
        UserProfileManager profiles = new UserProfileManager(new HttpClient2());
        follow.getEventBus().register(events);
        profiles.getEventBus().register(events);

        follow.followUser("1004", FollowApi.FollowType.FREEFOLLOW);
        assertEquals(CommonParams.ResultStatus.SUCCESS, events.await(FollowApi.FollowEvent.class).status);

        profiles.fetchUserList("1004", UserProfileManager.UserListType.FOLLOWERS);
        UserProfileManager.UserListEvent list = events.await(UserProfileManager.UserListEvent.class);
        boolean found = false;
        for (SocialUser u : list.users)
            found |= u.userid.equals(me);
        assertTrue(found);
    }

    @Test
    public void membershipIsReadFromTheMemberList() throws Exception {
        String groupId = social.store.groups.keySet().iterator().next();
        GroupApi groups = new GroupApi(new HttpClient2());
        groups.getEventBus().register(events);

        groups.fetchGroupProfile(groupId);
        GroupApi.GroupProfileEvent outside = events.await(GroupApi.GroupProfileEvent.class);
        assertNotNull(outside.group);
        assertFalse(outside.isMember);

        social.store.groups.get(groupId).members.add(me);
        groups.fetchGroupProfile(groupId);
        assertTrue(events.await(GroupApi.GroupProfileEvent.class).isMember);
    }

    @Test
    public void feedStopsAfterAShortPage() throws Exception {
        SocialPostRepository posts = new SocialPostRepository(new HttpClient2());
        posts.getEventBus().register(events);

        posts.loadFeed(null, true);
        assertEquals(CommonParams.ResultStatus.CACHE, events.await(SocialPostRepository.FeedEvent.class).type);
        SocialPostRepository.FeedEvent first = events.await(SocialPostRepository.FeedEvent.class);
        assertEquals(CommonParams.ResultStatus.SUCCESS, first.type);
        assertFalse(first.posts.isEmpty());

        // fewer posts than a page: asking for more answers at once that there is none
        posts.loadFeed(null, false);
        assertEquals(CommonParams.ResultStatus.ERROR, events.await(SocialPostRepository.FeedEvent.class).type);
    }
}
