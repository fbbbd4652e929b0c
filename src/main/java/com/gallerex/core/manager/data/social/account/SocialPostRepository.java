/*
 * Keeps the social feed, search results, user walls and post comments in pages, and also keeps
 * locally drafted posts until the server accepts them. Each public call builds request parameters,
 * sends an HTTP request and reports the outcome by posting an event object on the inherited event
 * bus instead of returning a value. Feed pages and drafts are stored in the "SocialFile"
 * preference store, so a refresh can show stored data first and the network result after it. A
 * draft moves through createCachedPost or submitPost, then an optional image upload, then
 * sendTextPost, which removes it from the draft cache when the server accepts it.
 */
package com.gallerex.core.manager.data.social.account;

import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.cloud.storage.sdk.upload.callback.UploadListener;
import com.cloud.storage.sdk.upload.exception.UploadException;
import com.network.http.HttpOptions;
import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallerex.app.BaseActivity;
import com.gallerex.common.log.Logger;
import com.gallerex.common.oss.OssUploadTask;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.EventBusOwner;
import com.gallerex.core.manager.connect.ConnectManager;
import com.gallerex.core.manager.data.social.SocialPost;
import com.gallerex.core.manager.data.social.SocialPostComment;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SocialPostRepository extends EventBusOwner {

    /**
     * Shared client for the paged loads and the other calls. sendTextPost creates its own instance
     * instead.
     */
    private HttpClient2 client;
    /**
     * Together with sectionSeparator and a group id, this forms the preference key holding the
     * last server feed JSON for that group, e.g. "AllPost§-1" for the unfiltered feed.
     */
    private final String allPostKeyPrefix = "AllPost";
    private final String sectionSeparator = "§";

    /**
     * Together with cacheSeparator and a group id, this forms the preference key holding that
     * group's draft posts as a list of cache strings. The constructor reads the group id back as
     * the text after the last separator.
     */
    private final String postCacheKeyPrefix = "PostPostCacheKey";
    private final String cacheSeparator = "\uf8ff";

    /**
     * Draft posts per group id, filled from preferences in the constructor. It must be kept in
     * step with the stored lists, which is why each change here is followed by a putPrefList
     * rewrite.
     */
    private HashMap<String, List<SocialPost>> cachedPostsByGroup = new HashMap<>();

    /**
     * One pager per paged endpoint. The cursor holds the in-flight request handle while a request
     * runs, and is cleared on success or error, so a cursor of 0 or more means a page request is
     * already running.
     */
    private Paginator feedPager;
    private Paginator searchPager;
    private Paginator userWallPager;
    private Paginator commentPager;

    /**
     * Rebuilds the in-memory draft cache from every preference key that starts with the draft
     * prefix. For a key formed as prefix, separator, "42", the group id is "42". Entries with an
     * empty group id are skipped, and cache strings that SocialPost.getCachePost cannot turn into
     * a post are dropped.
     */
    public SocialPostRepository(HttpClient2 client) {
        this.client = client;
        feedPager = new Paginator();
        searchPager = new Paginator();
        userWallPager = new Paginator();
        commentPager = new Paginator();

        Set<String> prefs = PreferenceCache.getInstance().getAllPrefs("SocialFile").keySet();
        for (String key : prefs) {
            if (key.startsWith(postCacheKeyPrefix + cacheSeparator)) {
                String groupId = key.substring(key.lastIndexOf(cacheSeparator) + 1, key.length());
                if (groupId == null || groupId.equals("")) {
                    continue;
                }
                List<String> cachedPostStrs = PreferenceCache.getInstance().getPrefList(key, "SocialFile");
                if (cachedPostStrs != null) {
                    List<SocialPost> cachedPosts = new ArrayList<>();
                    for (String cPostStr : cachedPostStrs) {
                        SocialPost post = SocialPost.getCachePost(cPostStr, cacheSeparator);
                        if (post != null) {
                            cachedPosts.add(post);
                        }
                    }
                    cachedPostsByGroup.put(groupId, cachedPosts);
                }
            }
        }
    }

    /**
     * Clears the in-memory drafts and removes both the stored feed pages and the stored drafts for
     * every group. The key set is read before clear(), but only preference keys are removed while
     * iterating it.
     */
    public void clearCache() {
        Set<String> prefs = PreferenceCache.getInstance().getAllPrefs("SocialFile").keySet();
        cachedPostsByGroup.clear();

        for (String key : prefs) {
            if (key.startsWith(allPostKeyPrefix + sectionSeparator) || key.startsWith(postCacheKeyPrefix + cacheSeparator)) {
                PreferenceCache.getInstance().removePref(key, "SocialFile");
            }
        }
    }

    /**
     * Deserializes a JSON array of posts with Gson and calls convertTags on each post before
     * returning, so callers always get converted posts.
     */
    private ArrayList<SocialPost> parsePosts(String postsJson) {
        ArrayList<SocialPost> posts = new Gson().fromJson(postsJson, new TypeToken<ArrayList<SocialPost>>() {
        }.getType());
        for (SocialPost p : posts) {
            p.convertTags();
        }
        return posts;
    }

    /**
     * A null or empty group is treated as "-1". That value stands for the unfiltered feed and
     * leaves out the groupid parameter.
     */
    public void loadFeed(String pGroupId, boolean isRefresh) {
        final String groupId = (pGroupId == null || pGroupId.equals("")) ? "-1" : pGroupId;
        final boolean refresh = isRefresh;

        // A refresh cancels any page request still pending and resets the pager. It then posts a
        // CACHE event at once, built from the stored feed and this group's drafts, before falling
        // through to the network request below.
        if (refresh) {
            if (client.isPending(feedPager.getCursor())) {
                client.cancel(feedPager.getCursor());
            }
            feedPager.reset();

            List<SocialPost> posts = null;

            String postsJson = PreferenceCache.getInstance().getPrefString(allPostKeyPrefix + sectionSeparator + groupId, "SocialFile", null);
            if (postsJson == null) {
                posts = new ArrayList<>();
            } else {
                posts = parsePosts(postsJson);
            }

            List<SocialPost> cachedPosts = cachedPostsByGroup.get(groupId);
            if (cachedPosts != null) {
                for (SocialPost cachedPost : cachedPosts) {
                    // Inserting each draft at index 0 puts the drafts ahead of the stored posts in
                    // reverse order. Drafts [A, B] over stored [X] become [B, A, X].
                    posts.add(0, cachedPost);
                }
            }

            //We always send cache result first even there's no cached posts
            getEventBus().post(new FeedEvent(ResultStatus.CACHE, posts, refresh));
        } else if (feedPager.getCursor() >= 0 || !feedPager.isFull()) {
            if (feedPager.getCursor() >= 0) {
                return;
            } else {
                getEventBus().post(new FeedEvent(ResultStatus.ERROR, null, refresh));
                return;
            }
        }

        HashMap<String, String> params = CommonParams.createParams();

        // The offset and page size come from the pager, so the next page starts where the last
        // successful advance left off.
        params.put("offset", "" + feedPager.getOffset());
        params.put("hits", "" + feedPager.getPageSize());
        if (!groupId.equals("-1")) {
            params.put("groupid", groupId);
        }

        int handler = client.request(BaseActivity.getSocialApi() + "getFeed", params, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // Only a refresh overwrites the stored feed, and it stores the raw server page
                // without drafts. Later pages are never written, so the cache always holds just
                // the first page.
                String postsJson = new Gson().toJson(json.get("feeds"));

                if (refresh) {
                    PreferenceCache.getInstance().putPref(allPostKeyPrefix + sectionSeparator + groupId, postsJson, "SocialFile");
                }

                ArrayList<SocialPost> posts = parsePosts(postsJson);

                // The pager advances by the number of posts actually returned. Its cursor is
                // cleared so the next load-more can pass the in-flight check.
                feedPager.advance(posts.size());
                feedPager.clearCursor();

                // Drafts are prepended again on a refreshed page, in the same reversed order as
                // the cache result, so the SUCCESS list replaces the CACHE list without losing
                // local drafts.
                if (refresh) {
                    List<SocialPost> cachedPosts = cachedPostsByGroup.get(groupId);
                    if (cachedPosts != null) {
                        for (SocialPost cachedPost : cachedPosts) {
                            Logger.error("devtrace2", "reposterid = " + cachedPost.reposterid + ", tPost.postid = " + cachedPost.postid);
                            cachedPost.convertTags();
                            posts.add(0, cachedPost);
                        }
                    }
                }

                getEventBus().post(new FeedEvent(ResultStatus.SUCCESS, posts, refresh));
            }

            @Override
            public void onError(String httpCode, String resultCode, String errMsg) {
                // Clearing the cursor on error lets a later load-more or refresh go ahead instead
                // of being dropped as in-flight.
                feedPager.clearCursor();
                getEventBus().post(new FeedEvent(ResultStatus.ERROR, null, refresh));
            }
        });
        // The request handle is stored only after request() returns. A refresh uses it to cancel,
        // and load-more uses it to tell whether a request is running.
        feedPager.setCursor(handler);
    }

    /**
     * Same paging rules as loadFeed, but without any cache. A null or empty query sends no query
     * parameter. Results are posted as FeedEvent, so listeners must tell the source apart from
     * their own context.
     */
    public void searchPosts(String query, boolean isRefresh) {

        final boolean refresh = isRefresh;

        if (refresh) {
            if (client.isPending(searchPager.getCursor())) {
                client.cancel(searchPager.getCursor());
            }
            searchPager.reset();
        } else if (searchPager.getCursor() >= 0 || !searchPager.isFull()) {
            if (searchPager.getCursor() >= 0) {
                return;
            } else {
                getEventBus().post(new FeedEvent(ResultStatus.ERROR, null, refresh));
                return;
            }
        }

        HashMap<String, String> params = CommonParams.createParams();

        params.put("offset", "" + searchPager.getOffset());
        params.put("hits", "" + searchPager.getPageSize());
        if (query != null && !query.equals("")) {
            params.put("query", query);
        }

        int handler = client.request(BaseActivity.getSocialApi() + "searchPost", params, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                String postsJson = new Gson().toJson(json.get("posts"));

                ArrayList<SocialPost> posts = parsePosts(postsJson);

                searchPager.advance(posts.size());
                searchPager.clearCursor();

                getEventBus().post(new FeedEvent(ResultStatus.SUCCESS, posts, refresh));
            }

            @Override
            public void onError(String httpCode, String resultCode, String errMsg) {
                searchPager.clearCursor();
                getEventBus().post(new FeedEvent(ResultStatus.ERROR, null, refresh));
            }
        });
        searchPager.setCursor(handler);
    }

    /**
     * Pages through one user's posts with the same in-flight and full checks as loadFeed, and
     * reports through FeedEvent. targetUserId is sent as given.
     */
    public void loadUserWall(String targetUserId, boolean isRefresh) {

        final boolean refresh = isRefresh;

        if (refresh) {
            if (client.isPending(userWallPager.getCursor())) {
                client.cancel(userWallPager.getCursor());
            }
            userWallPager.reset();
        } else if (userWallPager.getCursor() >= 0 || !userWallPager.isFull()) {
            if (userWallPager.getCursor() >= 0) {
                return;
            } else {
                getEventBus().post(new FeedEvent(ResultStatus.ERROR, null, refresh));
                return;
            }
        }

        HashMap<String, String> params = CommonParams.createParams();

        params.put("offset", "" + userWallPager.getOffset());
        params.put("hits", "" + userWallPager.getPageSize());
        params.put("target_userid", targetUserId);

        int handler = client.request(BaseActivity.getSocialApi() + "getUserWall", params, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                String postsJson = new Gson().toJson(json.get("posts"));

                ArrayList<SocialPost> posts = parsePosts(postsJson);

                userWallPager.advance(posts.size());
                userWallPager.clearCursor();

                getEventBus().post(new FeedEvent(ResultStatus.SUCCESS, posts, refresh));
            }

            @Override
            public void onError(String httpCode, String resultCode, String errMsg) {
                userWallPager.clearCursor();

                getEventBus().post(new FeedEvent(ResultStatus.ERROR, null, refresh));
            }
        });
        userWallPager.setCursor(handler);
    }

    /**
     * Pages through one post's comments. Every page also returns the post itself, and a reply
     * whose post has no postid is reported as an ERROR carrying the server error_code.
     */
    public void loadPostComments(String pPostId, boolean isRefresh) {

        final String postId = pPostId;
        final boolean refresh = isRefresh;

        if (refresh) {
            if (client.isPending(commentPager.getCursor())) {
                client.cancel(commentPager.getCursor());
            }
            commentPager.reset();
        } else if (commentPager.getCursor() >= 0 || !commentPager.isFull()) {
            if (commentPager.getCursor() >= 0) {
                return;
            } else {
                // The ERROR event carries an empty comment list rather than null, so listeners can
                // iterate it without a check.
                getEventBus().post(new PostCommentsEvent(ResultStatus.ERROR, null, new ArrayList<SocialPostComment>(), refresh, null));
                return;
            }
        }

        HashMap<String, String> params = CommonParams.createParams();

        params.put("offset", "" + commentPager.getOffset());
        params.put("hits", "" + commentPager.getPageSize());
        params.put("post_id", postId);

        int handler = client.request(BaseActivity.getSocialApi() + "getPostComments", params, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                String postJson = new Gson().toJson(json.get("post"));

                SocialPost post = new Gson().fromJson(postJson, SocialPost.class);
                post.convertTags();

                // A post with no postid is reported as ERROR, and the pager is neither advanced
                // nor cleared on this branch.
                if (post.postid == null) {
                    getEventBus().post(new PostCommentsEvent(ResultStatus.ERROR, null, new ArrayList<SocialPostComment>(), refresh, meta.get("error_code").toString()));
                } else {
                    String commentsJson = new Gson().toJson(json.get("comments"));

                    ArrayList<SocialPostComment> comments = new Gson().fromJson(commentsJson, new TypeToken<ArrayList<SocialPostComment>>() {
                    }.getType());
                    for (SocialPostComment comment : comments) {
                        comment.convertTags();
                    }

                    // Advances by the number of comments, not posts, since the comments are what
                    // this pager counts.
                    commentPager.advance(comments.size());
                    commentPager.clearCursor();

                    getEventBus().post(new PostCommentsEvent(ResultStatus.SUCCESS, post, comments, refresh, null));
                }
            }

            @Override
            public void onError(String httpCode, String resultCode, String errMsg) {
                commentPager.clearCursor();
                getEventBus().post(new PostCommentsEvent(ResultStatus.ERROR, null, new ArrayList<SocialPostComment>(), refresh, errMsg));
            }
        });
        commentPager.setCursor(handler);
    }

    /**
     * Fetches the users who liked one comment, with no paging. The ERROR event carries a null user
     * list.
     */
    public void loadCommentLikeUsers(String commentId) {

        HashMap<String, String> params = CommonParams.createParams();
        params.put("comment_id", commentId);

        client.send(BaseActivity.getSocialApi() + "getCommentLikeUsers", params, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                String usersJson = new Gson().toJson(json.get("users"));

                ArrayList<SocialUser> users = new Gson().fromJson(usersJson, new TypeToken<ArrayList<SocialUser>>() {
                }.getType());

                getEventBus().post(new CommentLikeUsersEvent(ResultStatus.SUCCESS, users));
            }

            @Override
            public void onError(String httpCode, String resultCode, String errMsg) {
                getEventBus().post(new CommentLikeUsersEvent(ResultStatus.ERROR, null));
            }
        }, HttpOptions.DEFAULT, 1, null);
    }

    /**
     * Reposts a post, optionally into a group. A null group or "-1" sends no groupid. Only a
     * success or error status is reported, with no post data.
     */
    public void repost(String pPostId, String pGroupId) {

        HashMap<String, String> params = CommonParams.createParams();

        params.put("post_id", pPostId);
        if (!(pGroupId == null || pGroupId.equals("-1"))) {
            params.put("groupid", pGroupId);
        }

        client.request(BaseActivity.getSocialApi() + "repost", params, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                getEventBus().post(new RepostEvent(ResultStatus.SUCCESS));
            }

            @Override
            public void onError(String httpCode, String resultCode, String errMsg) {
                getEventBus().post(new RepostEvent(ResultStatus.ERROR));
            }
        });
    }

    /**
     * The comment id is echoed in both the success and the error event, so a listener can match
     * the result to the row it changed.
     */
    public void deleteComment(String commentId) {
        HashMap<String, String> params = CommonParams.createParams();
        params.put("comment_id", commentId);

        final String fCommentId = commentId;
        client.send(BaseActivity.getSocialApi() + "deleteComment", params, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                getEventBus().post(new DeleteCommentEvent(ResultStatus.SUCCESS, fCommentId));
            }

            @Override
            public void onError(String httpCode, String resultCode, String errMsg) {
                getEventBus().post(new DeleteCommentEvent(ResultStatus.ERROR, fCommentId));
            }
        }, HttpOptions.DEFAULT, 1, null);
    }

    /**
     * Removes a draft from its group and rewrites that group's stored draft list. List.remove
     * matches by SocialPost equality, so the argument must equal a cached entry. If the group has
     * no list in memory, an empty list is stored but not put into the map.
     */
    public void deleteCachedPost(final SocialPost pPost) {
        SocialPost post = pPost;

        post.convertTags();
        List<SocialPost> cachedPosts = cachedPostsByGroup.get(post.cacheGroupId);
        if (cachedPosts == null) {
            cachedPosts = new ArrayList<>();
        }

        cachedPosts.remove(post);

        ArrayList<String> cachedPostStrs = new ArrayList<>();
        // Each remaining draft is serialized before convertTags is called on it, so the stored
        // string reflects the post as it was before this call.
        for (SocialPost p : cachedPosts) {
            cachedPostStrs.add(p.getCacheStr(cacheSeparator));
            p.convertTags();
        }

        PreferenceCache.getInstance().putPrefList(postCacheKeyPrefix + cacheSeparator + post.cacheGroupId, cachedPostStrs, "SocialFile");

        getEventBus().post(new CachedPostEvent(ResultStatus.SUCCESS, post));
    }

    /**
     * Resends an existing draft. It is marked "2" and a status-change event is posted first, then
     * it goes through the image upload when cacheImg is set, or straight to sendTextPost when it
     * is not.
     */
    public void submitPost(SocialPost pPost) {
        final SocialPost post = pPost;

        post.cacheStatus = "2";
        getEventBus().post(new PostStatusChangedEvent());

        if (post.cacheImg != null) {
            uploadPostWithImage(post);
        } else {
            sendTextPost(post);
        }
    }

    /**
     * Builds a new draft with a fresh unique id, appends it to the group's drafts, stores the
     * whole group list and then starts sending it. A CACHE PostEvent is posted before any network
     * work, so the draft can be shown at once.
     */
    public void createCachedPost(String groupId, String text, List<String> mentionUserIds, List<String> mentionCurrencies, Uri path) {
        final SocialPost post = SocialPost.getCachePost(ConnectManager.newUniqueId(), groupId, text, mentionUserIds, mentionCurrencies, path);
        post.convertTags();
        // The status is "1" when the draft list is serialized and is raised to "2" only after the
        // store below, so the in-memory post reads "2" during the send.
        post.cacheStatus = "1";

        List<SocialPost> cachedPosts = cachedPostsByGroup.get(groupId);
        if (cachedPosts == null) {
            cachedPosts = new ArrayList<>();
        }
        cachedPosts.add(post);

        ArrayList<String> cachedPostStrs = new ArrayList<>();
        for (SocialPost p : cachedPosts) {
            cachedPostStrs.add(p.getCacheStr(cacheSeparator));
            p.convertTags();
        }

        //save all cached posts
        cachedPostsByGroup.put(groupId, cachedPosts);
        PreferenceCache.getInstance().putPrefList(postCacheKeyPrefix + cacheSeparator + groupId, cachedPostStrs, "SocialFile");

        post.cacheStatus = "2";
        getEventBus().post(new PostEvent(ResultStatus.CACHE, post));

        // The branch here tests the path argument, while submitPost tests cacheImg on the post.
        if (path != null) {
            uploadPostWithImage(post);
        } else {
            sendTextPost(post);
        }
    }

    /**
     * Runs an upload task on a new thread and forwards its progress, failure and completion to the
     * post and the event bus. All listener callbacks change the shared post object.
     */
    private void uploadPostWithImage(final SocialPost post) {
        UploadListener listener = new UploadListener() {
            @Override
            public void onProgress(String objectKey, int byteCount, int totalSize) {
                post.cacheStatus = "2";
                // maxSize is scaled 5% above the byte total, so currentSize/maxSize stays below 1
                // even when every byte is sent. A total of 1000 gives a maxSize of 1050 and a
                // final ratio of about 0.95.
                post.maxSize = (long) (totalSize * 1.05);
                post.currentSize = byteCount;
                getEventBus().post(new PostStatusChangedEvent());
            }

            @Override
            public void onFailure(String objectKey, UploadException ex) {
                // A failed upload puts the draft back to "1" and posts an ERROR CachedPostEvent.
                // The draft stays in the cache for a later submitPost.
                post.cacheStatus = "1";
                getEventBus().post(new CachedPostEvent(ResultStatus.ERROR, post));
            }

            @Override
            public void onSuccess(String objectKey) {
                // sendTextPost is called from the upload worker thread, so a Looper is first
                // prepared for that thread. loop() then blocks, keeping the thread alive to
                // process its message queue.
                Looper.prepare();
                sendTextPost(post);
                Looper.loop();
            }
        };

        // The draft's cacheId serves as the upload object key, and sendTextPost later sends the
        // same cacheId as img_url.
        OssUploadTask task = new OssUploadTask(post.cacheId, post.cacheImg);
        task.setListener(listener);
        new Thread(task).start();
    }

    /**
     * Sends a draft to the "post" endpoint and clears it from the draft cache on success. A group
     * of "-1" sends no groupid. Empty mention lists are left out, and the two mention lists are
     * joined with commas, e.g. ["7","9"] becomes "7,9". cacheGroupId must be non-null because
     * equals is called on it.
     */
    private void sendTextPost(final SocialPost pPost) {

        HashMap<String, String> params = CommonParams.createParams();
        final SocialPost post = pPost;

        if (!(post.cacheGroupId.equals("-1"))) {
            params.put("groupid", post.cacheGroupId);
        }

        if (post.mentionuseridarray != null && post.mentionuseridarray.size() > 0) {
            params.put("mention_userids", TextUtils.join(",", post.mentionuseridarray));
        }

        if (post.mentioncur != null && post.mentioncur.size() > 0) {
            params.put("mention_currencies", TextUtils.join(",", post.mentioncur));
        }

        params.put("msg", post.msg);

        if (post.cacheImg != null && !post.cacheImg.equals("")) {
            params.put("img_url", post.cacheId);
        }

        post.convertTags();

        // This local client shadows the field, so this request is not tracked by any pager handle
        // and cannot be cancelled by a refresh.
        HttpClient2 client = new HttpClient2();
        client.request(BaseActivity.getSocialApi() + "post", params, new HttpCallback() {

            @Override
            public void onStart() {
                // The CACHE CachedPostEvent is posted from onStart, when the request begins,
                // rather than when the draft was created.
                getEventBus().post(new CachedPostEvent(ResultStatus.CACHE, post));
            }

            @Override
            public void onSuccess(String result) {
                // On success the draft is marked "0" and removed from its group's in-memory list,
                // and the remaining drafts are serialized and stored, so it is gone after the next
                // constructor run.
                post.cacheStatus = "0";

                List<SocialPost> cachedPosts = cachedPostsByGroup.get(post.cacheGroupId);
                if (cachedPosts == null) {
                    cachedPosts = new ArrayList<>();
                }
                cachedPosts.remove(post);

                ArrayList<String> cachedPostStrs = new ArrayList<>();
                for (SocialPost p : cachedPosts) {
                    cachedPostStrs.add(p.getCacheStr(cacheSeparator));
                    p.convertTags();
                }

                PreferenceCache.getInstance().putPrefList(postCacheKeyPrefix + cacheSeparator + post.cacheGroupId, cachedPostStrs, "SocialFile");

                getEventBus().post(new PostEvent(ResultStatus.SUCCESS, post));
            }

            @Override
            public void onError(String httpCode, String resultCode, String errMsg) {
                // On failure the draft keeps its place in the cache and goes back to "1", so
                // submitPost can retry it.
                post.cacheStatus = "1";
                getEventBus().post(new CachedPostEvent(ResultStatus.ERROR, post));
            }
        });
    }

    /**
     * Returns the repository's own list for the group when one exists, not a copy, so a caller's
     * changes to it alter the in-memory draft cache. An unknown group yields a new empty list.
     */
    public List<SocialPost> getCachedPosts(String groupId) {
        List<SocialPost> cachedPosts = cachedPostsByGroup.get(groupId);
        return cachedPosts == null ? new ArrayList<SocialPost>() : cachedPosts;
    }

    /**
     * Posts a comment, or a reply when a non-empty comment id is given. postId and the comment
     * text must be non-null, since equals and trim are called on them. A postId of "-1" leaves out
     * post_id.
     */
    public void commentOnPost(String pPostId, String pCommentTxt, List<String> pMentionUserIds, List<String> pMentionCurrencies, String pCommentId) {
        String postId = pPostId;
        String comment = pCommentTxt;
        String commentId = pCommentId;

        List<String> mentionUserIds = pMentionUserIds;
        List<String> mentionCurrencies = pMentionCurrencies;

        HashMap<String, String> params = CommonParams.createParams();

        if (!postId.equals("-1")) {
            params.put("post_id", postId);
        }

        if (mentionUserIds != null && mentionUserIds.size() > 0) {
            params.put("mention_userids", TextUtils.join(",", mentionUserIds));
        }

        if (mentionCurrencies != null && mentionCurrencies.size() > 0) {
            params.put("mention_currencies", TextUtils.join(",", mentionCurrencies));
        }

        if (commentId != null && commentId.length() > 0) {
            params.put("reply_id", commentId);
        }

        //Remove the space on both sides
        comment = comment.trim();

        params.put("comment", comment);

        client.send(BaseActivity.getSocialApi() + "comment", params, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                getEventBus().post(new CommentEvent(ResultStatus.SUCCESS));
            }

            @Override
            public void onError(String httpCode, String resultCode, String errMsg) {
                getEventBus().post(new CommentEvent(ResultStatus.ERROR));
            }
        }, HttpOptions.DEFAULT, 1, null);
    }

    /**
     * Here liked is the state wanted: true calls "like" and false calls "unlike". The list
     * position is passed back so the listener can update the right row.
     */
    public void togglePostLike(String pPostId, final boolean pLiked, final int pPosition) {

        String postId = pPostId;
        final int position = pPosition;
        final boolean liked = pLiked;

        String ext = liked ? "like" : "unlike";
        HashMap<String, String> params = CommonParams.createParams();
        params.put("post_id", postId);
        client.request(BaseActivity.getSocialApi() + ext, params, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // numLike from the reply becomes the event's like count. Integer.valueOf throws on
                // text that is not a number.
                getEventBus().post(new LikeEvent(ResultStatus.SUCCESS, position, Integer.valueOf(json.get("numLike").toString()), liked));
            }

            @Override
            public void onError(String httpCode, String resultCode, String errMsg) {
                // The error event carries the opposite of the requested state and a count of -1,
                // which gives the listener what it needs to undo an optimistic toggle.
                getEventBus().post(new LikeEvent(ResultStatus.ERROR, position, -1, !liked));
            }
        });
    }

    /**
     * Here liked is the current state: true calls "commentUnLike" and false calls "commentLike",
     * the reverse of togglePostLike. Both events return the liked value unchanged.
     */
    public void toggleCommentLike(String pCommentId, final int pPosition, final boolean pLiked) {

        String commentId = pCommentId;
        final int position = pPosition;
        final boolean liked = pLiked;

        String ext = liked ? "commentUnLike" : "commentLike";
        HashMap<String, String> params = CommonParams.createParams();
        params.put("comment_id", commentId);
        client.send(BaseActivity.getSocialApi() + ext, params, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                String likeCountTxt = json.get("numLike").toString();
                int likeCount = 0;
                // A like count that cannot be parsed falls back to 0 instead of failing the
                // success event.
                try {
                    likeCount = Integer.valueOf(likeCountTxt);
                } catch (Exception ex) {
                    //Do nothing.
                }
                getEventBus().post(new CommentLikeEvent(ResultStatus.SUCCESS, position, pCommentId, pLiked, likeCount));
            }

            @Override
            public void onError(String httpCode, String resultCode, String errMsg) {
                getEventBus().post(new CommentLikeEvent(ResultStatus.ERROR, position, pCommentId, pLiked, 0));
            }
        }, HttpOptions.DEFAULT, 1, null);
    }

    /**
     * Removes a post and every repost of it from the stored feed for one group, leaving the
     * in-memory drafts alone. The group key is used as given, so the unfiltered feed needs "-1",
     * not null or an empty string. An empty postId does nothing.
     */
    public void removeReposts(String pPostId, String groupId) {

        String postId = pPostId;

        if (TextUtils.isEmpty(postId))
            return;

        String postsJson = PreferenceCache.getInstance().getPrefString(SocialPostRepository.this.allPostKeyPrefix + sectionSeparator + groupId, "SocialFile", null);
        List<SocialPost> posts;
        if (postsJson == null) {
            posts = new ArrayList<>();
        } else {
            posts = parsePosts(postsJson);
        }

        List<SocialPost> itemsToBeRemoved = new ArrayList<>();
        for (SocialPost p : posts) {
            // A post can match both repostid and postid and be added twice, which removeAll
            // handles, since it removes every element equal to any listed item.
            if (!TextUtils.isEmpty(p.repostid) && postId.equals(p.repostid)) {
                itemsToBeRemoved.add(p);
            }
            if (!TextUtils.isEmpty(p.postid) && postId.equals(p.postid)) {
                itemsToBeRemoved.add(p);
            }
        }

        if (!itemsToBeRemoved.isEmpty()) {
            posts.removeAll(itemsToBeRemoved);
        }

        // The stored feed is always rewritten, even when nothing matched. With no stored feed, an
        // empty JSON array is written.
        postsJson = new Gson().toJson(posts);
        PreferenceCache.getInstance().putPref(SocialPostRepository.this.allPostKeyPrefix + sectionSeparator + groupId, postsJson, "SocialFile");
    }

////////EVENTS///////////////////////////////////////////////////////////////////////////////////

    public static class FeedEvent {
        /**
         * Posts are null on ERROR, and on a refreshed feed they include local drafts at the front.
         */
        public List<SocialPost> posts;
        public ResultStatus type;
        public boolean refresh;

        public FeedEvent(ResultStatus type, List<SocialPost> posts, boolean refresh) {
            this.posts = posts;
            this.type = type;
            this.refresh = refresh;
        }
    }

    /**
     * Result of a post like toggle. A likeCount of -1 marks an error, and liked then holds the
     * state to restore.
     */
    public static class LikeEvent {
        public ResultStatus type;
        public int position = -1;
        public int likeCount = -1;
        public boolean liked = false;

        public LikeEvent(ResultStatus type, int position, int likeCount, boolean liked) {
            this.type = type;
            this.position = position;
            this.likeCount = likeCount;
            this.liked = liked;
        }
    }

    /**
     * Carries no data. It signals that some draft's cacheStatus or upload progress changed, and
     * listeners re-read the posts they hold.
     */
    public static class PostStatusChangedEvent {
        public PostStatusChangedEvent() {
        }
    }

    /**
     * Reports a draft's send state: CACHE when sending starts, ERROR after a failed upload or
     * request, and SUCCESS after deleteCachedPost.
     */
    public static class CachedPostEvent {
        public ResultStatus type;
        public SocialPost post;

        public CachedPostEvent(ResultStatus type, SocialPost post) {
            this.type = type;
            this.post = post;
        }
    }

    /**
     * CACHE when createCachedPost adds a draft, and SUCCESS when the server accepts a draft, with
     * the same post object both times.
     */
    public static class PostEvent {
        public ResultStatus type;
        public SocialPost post;

        public PostEvent(ResultStatus type, SocialPost post) {
            this.type = type;
            this.post = post;
        }
    }

    public static class CommentEvent {
        public ResultStatus type;

        public CommentEvent(ResultStatus type) {
            this.type = type;
        }
    }

    /**
     * Result of a comment like toggle. likeCount is 0 on error or when the count could not be
     * parsed.
     */
    public static class CommentLikeEvent {
        public ResultStatus type;
        public int position;
        public String commentId;
        public boolean liked;
        public int likeCount;

        public CommentLikeEvent(ResultStatus type, int position, String commentId, boolean liked, int likeCount) {
            this.type = type;
            this.position = position;
            this.commentId = commentId;
            this.liked = liked;
            this.likeCount = likeCount;
        }
    }

    /**
     * comments is never null in events posted here. errorCode holds either the server error_code
     * or the HTTP error message, and null on success.
     */
    public static class PostCommentsEvent {
        public ResultStatus type;
        public SocialPost post;
        public List<SocialPostComment> comments;
        public boolean refresh;
        public String errorCode;

        public PostCommentsEvent(ResultStatus type, SocialPost post, List<SocialPostComment> comments, boolean refresh, String errorCode) {
            this.type = type;
            this.post = post;
            this.comments = comments;
            this.refresh = refresh;
            this.errorCode = errorCode;
        }
    }

    public static class RepostEvent {
        public ResultStatus type;

        public RepostEvent(ResultStatus type) {
            this.type = type;
        }
    }

    /**
     * Carries the id of the comment whose deletion was attempted, for success and error alike.
     */
    public static class DeleteCommentEvent {
        public ResultStatus type;
        public String commentId;

        public DeleteCommentEvent(ResultStatus type, String commentId) {
            this.type = type;
            this.commentId = commentId;
        }
    }

    /**
     * users is null when the request fails.
     */
    public static class CommentLikeUsersEvent {
        public ResultStatus type;
        public List<SocialUser> users;

        public CommentLikeUsersEvent(ResultStatus type, List<SocialUser> users) {
            this.type = type;
            this.users = users;
        }
    }
}
