// Part of the social web API stand-in (see SocialServer): feed, posts, comments, likes, reposts,
// post search, reports and symbol votes under /apis/.
package social;

import social.SocialServer.ApiError;
import social.SocialServer.Req;
import social.Store.Comment;
import social.Store.Group;
import social.Store.Post;
import social.Store.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class TimelineApi {
    public static void register(SocialServer s) {
        s.on("/apis/getFeed", TimelineApi::feed);
        s.on("/apis/searchPost", TimelineApi::searchPost);
        s.on("/apis/getUserWall", TimelineApi::userWall);
        s.on("/apis/getPostComments", TimelineApi::postComments);
        s.on("/apis/getCommentLikeUsers", r -> users(r, comment(r).likes));
        s.on("/apis/getPostLikedUsers", r -> users(r, page(r, new ArrayList<>(post(r, r.require("post_id")).likes))));
        s.on("/apis/post", TimelineApi::newPost);
        s.on("/apis/comment", TimelineApi::newComment);
        s.on("/apis/like", r -> like(r, true));
        s.on("/apis/unlike", r -> like(r, false));
        s.on("/apis/commentLike", r -> commentLike(r, true));
        s.on("/apis/commentUnLike", r -> commentLike(r, false));
        s.on("/apis/repost", TimelineApi::repost);
        s.on("/apis/deleteComment", TimelineApi::deleteComment);
        s.on("/apis/deletePost", TimelineApi::deletePost);
        s.on("/apis/postReport", TimelineApi::report);
        s.on("/apis/symbolVoting", TimelineApi::vote);
        s.on("/apis/getSymbolVotes", TimelineApi::votes);
    }

    static <T> List<T> page(Req r, List<T> all) {
        int offset = Math.max(0, r.getInt("offset", 0));
        int hits = r.getInt("hits", 20);
        if (offset >= all.size())
            return new ArrayList<>();
        return new ArrayList<>(all.subList(offset, Math.min(all.size(), offset + Math.max(0, hits))));
    }

    static List<Post> select(Req r, Predicate<Post> filter) {
        List<Post> list = new ArrayList<>();
        for (Post p : r.store.posts)
            if (filter.test(p))
                list.add(p);
        list.sort(Comparator.comparing((Post p) -> p.time).reversed());
        return list;
    }

    static List<Map<String, Object>> json(Req r, List<Post> posts, String viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Post p : posts)
            out.add(postJson(r, p, viewer));
        return out;
    }

    /**
     * A repost is shown as the original post (postid, text, counts) with the reposter's name and
     * the repost's own id in repostid.
     */
    static Map<String, Object> postJson(Req r, Post p, String viewer) {
        Post shown = p.repostOf != null && r.store.post(p.repostOf) != null ? r.store.post(p.repostOf) : p;
        User author = r.store.user(shown.userid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("objecttype", p == shown ? "post" : "repost");
        m.put("postid", shown.postid);
        m.put("objectid", shown.postid);
        m.put("userid", author.userid);
        m.put("username", author.name());
        m.put("userimg", author.servingUrl);
        m.put("publishtime", p.time);
        m.put("msg", shown.msg);
        m.put("servingUrl", r.uploadUrl(shown.img));
        m.put("mentionuseridarray", shown.mentionUsers);
        m.put("mentioncur", shown.mentionCur);
        m.put("liked", shown.likes.contains(viewer) ? "1" : "0");
        int comments = 0, reposts = 0;
        boolean commented = false, reposted = false;
        for (Comment c : r.store.comments.values())
            if (c.postid.equals(shown.postid)) {
                comments++;
                commented |= c.userid.equals(viewer);
            }
        for (Post o : r.store.posts)
            if (shown.postid.equals(o.repostOf)) {
                reposts++;
                reposted |= o.userid.equals(viewer);
            }
        m.put("commented", commented ? "1" : "0");
        m.put("reposted", reposted ? "1" : "0");
        m.put("numComment", comments);
        m.put("numLike", shown.likes.size());
        m.put("numRepost", reposts);
        if (p != shown) {
            User reposter = r.store.user(p.userid);
            m.put("repostid", p.postid);
            m.put("parent_postid", shown.postid);
            m.put("reposterid", reposter.userid);
            m.put("repostername", reposter.name());
            m.put("reposterimg", reposter.servingUrl);
        }
        return m;
    }

    static Object feed(Req r) throws ApiError {
        String me = r.me().userid;
        String groupid = r.get("groupid");
        if (groupid != null && !r.store.groups.containsKey(groupid))
            throw new ApiError(404, 3001, "no such group");
        List<Post> list = select(r, p -> groupid == null ? p.groupid == null : groupid.equals(p.groupid));
        Map<String, Object> reply = SocialServer.ok();
        reply.put("feeds", json(r, page(r, list), me));
        return reply;
    }

    /** Matches the text, a $symbol tag or the author's name, ignoring case; posts of groups are left out. */
    static Object searchPost(Req r) throws ApiError {
        String me = r.me().userid;
        String q = r.get("query", "").toLowerCase();
        String symbol = q.startsWith("$") ? q.substring(1) : q;
        List<Post> list = select(r, p -> p.groupid == null && p.repostOf == null && (q.isEmpty()
                || p.msg.toLowerCase().contains(q)
                || p.mentionCur.stream().anyMatch(c -> c.equalsIgnoreCase(symbol))
                || r.store.user(p.userid).name().toLowerCase().contains(q)));
        Map<String, Object> reply = SocialServer.ok();
        reply.put("posts", json(r, page(r, list), me));
        return reply;
    }

    static Object userWall(Req r) throws ApiError {
        String me = r.me().userid;
        String target = r.get("target_userid", me);
        List<Post> list = select(r, p -> p.userid.equals(target) && p.groupid == null);
        Map<String, Object> reply = SocialServer.ok();
        reply.put("posts", json(r, page(r, list), me));
        return reply;
    }

    static Post post(Req r, String id) throws ApiError {
        Post p = r.store.post(id);
        if (p == null)
            throw new ApiError(404, 4004, "post not found");
        return p;
    }

    static Comment comment(Req r) throws ApiError {
        Comment c = r.store.comments.get(r.require("comment_id"));
        if (c == null)
            throw new ApiError(404, 4005, "comment not found");
        return c;
    }

    static Map<String, Object> userJson(Req r, User u, String viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userid", u.userid);
        m.put("username", u.name());
        m.put("firstname", u.firstname);
        m.put("lastname", u.lastname);
        m.put("servingUrl", u.servingUrl);
        m.put("identify", u.identify);
        m.put("is_verified", u.is_verified);
        m.put("country", u.country);
        m.put("school_key", u.school_key);
        m.put("school_name", u.school_name);
        m.put("isfollowing", viewer == null ? "0" : r.store.followState(viewer, u.userid));
        return m;
    }

    static Object users(Req r, Iterable<String> ids) throws ApiError {
        String me = r.me().userid;
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : ids)
            list.add(userJson(r, r.store.user(id), me));
        Map<String, Object> reply = SocialServer.ok();
        reply.put("users", list);
        return reply;
    }

    /** A deleted or unknown post answers with an empty post and the error code in meta. */
    @SuppressWarnings("unchecked")
    static Object postComments(Req r) throws ApiError {
        String me = r.me().userid;
        Post p = r.store.post(r.require("post_id"));
        Map<String, Object> reply = SocialServer.ok();
        if (p == null) {
            ((Map<String, Object>) reply.get("meta")).put("error_code", "4004");
            reply.put("post", new LinkedHashMap<>());
            reply.put("comments", new ArrayList<>());
            return reply;
        }
        List<Comment> all = new ArrayList<>();
        for (Comment c : r.store.comments.values())
            if (c.postid.equals(p.postid))
                all.add(c);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Comment c : page(r, all)) {
            User u = r.store.user(c.userid);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("commentid", c.commentid);
            m.put("userid", u.userid);
            m.put("username", u.name());
            m.put("userimg", u.servingUrl);
            m.put("publishtime", c.time);
            m.put("comment", c.comment);
            m.put("liked", c.likes.contains(me) ? "1" : "0");
            m.put("numLike", c.likes.size());
            m.put("mentionuseridarray", c.mentionUsers);
            m.put("mentioncur", c.mentionCur);
            User replied = c.replyid == null ? null : r.store.users.get(c.replyid); // the app's reply_id is the replied user's id
            if (replied != null) {
                m.put("replyuserid", replied.userid);
                m.put("replyusername", replied.name());
            }
            list.add(m);
        }
        reply.put("post", postJson(r, p, me));
        reply.put("comments", list);
        return reply;
    }

    static List<String> csv(String value) {
        List<String> list = new ArrayList<>();
        if (value != null)
            for (String s : value.split(","))
                if (!s.trim().isEmpty())
                    list.add(s.trim());
        return list;
    }

    /** Mention entries are "id:urlencodedName" or a bare id. */
    static String mentionId(String entry) {
        return entry.contains(":") ? entry.substring(0, entry.indexOf(':')) : entry;
    }

    static Object newPost(Req r) throws ApiError {
        User me = r.me();
        String msg = r.get("msg", "").trim();
        String img = r.get("img_url");
        if (msg.isEmpty() && img == null)
            throw new ApiError(400, 4001, "empty post");
        String groupid = r.get("groupid");
        Group g = groupid == null ? null : r.store.groups.get(groupid);
        if (groupid != null && (g == null || !g.members.contains(me.userid)))
            throw new ApiError(403, 3002, "not a member of this group");
        Post p = new Post();
        p.postid = r.store.newId();
        p.userid = me.userid;
        p.msg = msg;
        p.img = img;
        p.groupid = groupid;
        p.time = Store.now();
        p.mentionUsers = csv(r.get("mention_userids"));
        p.mentionCur = csv(r.get("mention_currencies"));
        r.store.posts.add(p);
        for (String m : p.mentionUsers)
            r.store.notify(mentionId(m), me.userid, "MentionInPost", Map.of("post_id", p.postid, "comment", msg));
        if (g != null)
            for (String member : g.members)
                if (!g.notificationOff.contains(member))
                    r.store.notify(member, me.userid, "PostInGroup", Map.of("post_id", p.postid, "comment", msg,
                            "group_id", g.groupid, "group_name", g.name));
        Map<String, Object> reply = SocialServer.ok();
        reply.put("post", postJson(r, p, me.userid));
        return reply;
    }

    static Object newComment(Req r) throws ApiError {
        User me = r.me();
        Post p = post(r, r.require("post_id"));
        String text = r.get("comment", "").trim();
        if (text.isEmpty())
            throw new ApiError(400, 4002, "empty comment");
        Comment c = new Comment();
        c.commentid = r.store.newId();
        c.postid = p.postid;
        c.userid = me.userid;
        c.comment = text;
        c.replyid = r.get("reply_id");
        c.time = Store.now();
        c.mentionUsers = csv(r.get("mention_userids"));
        c.mentionCur = csv(r.get("mention_currencies"));
        r.store.comments.put(c.commentid, c);
        r.store.notify(p.userid, me.userid, "Commented", Map.of("post_id", p.postid, "comment", text));
        for (String m : c.mentionUsers)
            r.store.notify(mentionId(m), me.userid, "MentionInComment", Map.of("post_id", p.postid, "comment", text));
        Map<String, Object> reply = SocialServer.ok();
        reply.put("commentid", c.commentid);
        return reply;
    }

    static Object like(Req r, boolean like) throws ApiError {
        User me = r.me();
        Post p = post(r, r.require("post_id"));
        if (like && p.likes.add(me.userid))
            r.store.notify(p.userid, me.userid, "PostLiked", Map.of("post_id", p.postid, "comment", p.msg));
        if (!like)
            p.likes.remove(me.userid);
        Map<String, Object> reply = SocialServer.ok();
        // a string: the app reads it with Integer.valueOf(json.get("numLike").toString())
        reply.put("numLike", String.valueOf(p.likes.size()));
        return reply;
    }

    static Object commentLike(Req r, boolean like) throws ApiError {
        User me = r.me();
        Comment c = comment(r);
        if (like && c.likes.add(me.userid))
            r.store.notify(c.userid, me.userid, "CommentLike", Map.of("post_id", c.postid, "comment", c.comment));
        if (!like)
            c.likes.remove(me.userid);
        Map<String, Object> reply = SocialServer.ok();
        reply.put("numLike", String.valueOf(c.likes.size()));
        return reply;
    }

    static Object repost(Req r) throws ApiError {
        User me = r.me();
        Post original = post(r, r.require("post_id"));
        if (original.repostOf != null)
            original = post(r, original.repostOf);
        String groupid = r.get("groupid");
        if (groupid != null && (!r.store.groups.containsKey(groupid) || !r.store.groups.get(groupid).members.contains(me.userid)))
            throw new ApiError(403, 3002, "not a member of this group");
        Post p = new Post();
        p.postid = r.store.newId();
        p.userid = me.userid;
        p.repostOf = original.postid;
        p.msg = original.msg;
        p.groupid = groupid;
        p.time = Store.now();
        r.store.posts.add(p);
        Map<String, Object> reply = SocialServer.ok();
        reply.put("post", postJson(r, p, me.userid));
        return reply;
    }

    /** The comment's author or the post's author may delete a comment. */
    static Object deleteComment(Req r) throws ApiError {
        User me = r.me();
        Comment c = comment(r);
        Post p = r.store.post(c.postid);
        if (!c.userid.equals(me.userid) && (p == null || !p.userid.equals(me.userid)))
            throw new ApiError(403, 4003, "not your comment");
        r.store.comments.remove(c.commentid);
        return SocialServer.ok();
    }

    /** Deleting a post removes its comments and its reposts too. */
    static Object deletePost(Req r) throws ApiError {
        User me = r.me();
        Post p = post(r, r.get("postid", r.get("post_id")));
        if (!p.userid.equals(me.userid))
            throw new ApiError(403, 4003, "not your post");
        r.store.posts.removeIf(o -> o == p || p.postid.equals(o.repostOf));
        r.store.comments.values().removeIf(c -> c.postid.equals(p.postid));
        return SocialServer.ok();
    }

    static Object report(Req r) throws ApiError {
        User me = r.me();
        Post p = post(r, r.require("post_id"));
        p.reportedBy.add(me.userid);
        SocialServer.log("post " + p.postid + " reported by " + me.userid + " as " + r.get("type"));
        return SocialServer.ok();
    }

    static Object vote(Req r) throws ApiError {
        String user = r.get("userid", r.me().userid);
        String vote = r.require("vote");
        if (!Arrays.asList("Bullish", "Bearish", "Cancel").contains(vote))
            throw new ApiError(400, 4006, "vote must be Bullish, Bearish or Cancel");
        Map<String, String> votes = r.store.votes.computeIfAbsent(r.require("symbol"), k -> new LinkedHashMap<>());
        if (vote.equals("Cancel"))
            votes.remove(user);
        else
            votes.put(user, vote);
        return votes(r);
    }

    /** bullish and bearish are whole percents of the votes, summing to 100 when anyone voted. */
    static Object votes(Req r) throws ApiError {
        String user = r.get("userid", r.me().userid);
        Map<String, String> all = r.store.votes.getOrDefault(r.require("symbol"), new LinkedHashMap<>());
        long bulls = all.values().stream().filter("Bullish"::equals).count();
        Map<String, Object> voting = new LinkedHashMap<>();
        int bullish = all.isEmpty() ? 0 : (int) Math.round(bulls * 100.0 / all.size());
        voting.put("bullish", bullish);
        voting.put("bearish", all.isEmpty() ? 0 : 100 - bullish);
        voting.put("votes", String.valueOf(all.size()));
        voting.put("myvote", all.getOrDefault(user, "none"));
        Map<String, Object> reply = SocialServer.ok();
        reply.put("voting", voting);
        return reply;
    }
}
