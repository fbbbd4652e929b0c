// Part of the social web API stand-in (see SocialServer): the IM helper API under /im/ (IM account,
// user lists, chat groups, mute/block/report, friend approval, client error reports) and the
// message transport that the IM SDK stand-in (com.netease.nimlib.sdk) uses under /im/nim/: login,
// send, upload, sync, read, clear, delete, plus /im/nim/system through which the other stubs post
// alerts from system users, and socialNotice for social events shown in the IM social center.
package social;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import social.SocialServer.ApiError;
import social.SocialServer.Req;
import social.Store.User;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM account of a user is its user id. Groups (IM teams) are kept here: an owner ("master"),
 * admins and members; the owner and admins may rename, kick and set admins, the owner's exit
 * dismisses the group. Group events are posted into the group as notification messages. A user who
 * blocked another gets none of its messages. Read marks, cleared histories and deleted messages
 * are kept per account, so they hold across logins.
 */
public class ImApi {
    static final String[] SYSTEM_USERS = {"im_social", "im_trade", "im_price", "im_contest"};
    static final int PAGE = 20;
    /** groups a user may be in, members a group may have */
    static final int MAX_GROUPS = 50, MAX_MEMBERS = 200;

    static class Team {
        String gid, title, pic = "", master;
        final Set<String> admins = new LinkedHashSet<>(), members = new LinkedHashSet<>(), muted = new HashSet<>();
    }

    public static class Msg {
        public long seq, time;
        public String uuid, from, to, sessionType, type, content, attach;
        /** accounts that must not get it (the receiver blocked the sender) */
        final Set<String> hiddenFor = new HashSet<>();
    }

    static final Map<String, String> tokens = new HashMap<>();
    static final Map<String, Integer> sessions = new HashMap<>();
    static final Map<String, Team> teams = new LinkedHashMap<>();
    /** Every message, in order; other threads (tests, other stubs in this process) may post too. */
    public static final List<Msg> messages = new CopyOnWriteArrayList<>();
    static final Map<String, Map<String, Long>> reads = new HashMap<>(), cleared = new HashMap<>();
    static final Map<String, Set<String>> deleted = new HashMap<>(), blocks = new HashMap<>(), mutes = new HashMap<>();
    static long seq = 0;

    public static void register(SocialServer s) {
        s.on("/im/getAccidAndToken", ImApi::accidAndToken);
        s.on("/im/getUserInfo", ImApi::userInfo);
        s.on("/im/getUserList", ImApi::userList);
        s.on("/im/myGroups", ImApi::myGroups);
        s.on("/im/createGroup", ImApi::createGroup);
        s.on("/im/updateGroup", ImApi::updateGroup);
        s.on("/im/groupUserList", ImApi::groupUsers);
        s.on("/im/addUserToGroup", ImApi::addUsers);
        s.on("/im/kickGroupUser", ImApi::kick);
        s.on("/im/exitGroup", ImApi::exit);
        s.on("/im/changeAdmin", ImApi::changeAdmin);
        s.on("/im/manipulateUser", ImApi::manipulate);
        s.on("/im/approveFriend", ImApi::approveFriend);
        s.on("/im/reportInfo", r -> {
            SocialServer.log("client report " + r.get("type") + ": " + r.get("info"));
            return SocialServer.ok();
        });
        s.on("/im/nim/login", ImApi::login);
        s.on("/im/nim/sync", ImApi::sync);
        s.on("/im/nim/send", ImApi::send);
        s.on("/im/nim/upload", ImApi::upload);
        s.on("/im/nim/read", r -> mark(r, reads));
        s.on("/im/nim/clear", r -> mark(r, cleared));
        s.on("/im/nim/delete", r -> {
            deleted.computeIfAbsent(account(r), k -> new HashSet<>()).add(r.require("uuid"));
            return SocialServer.ok();
        });
        s.on("/im/nim/system", ImApi::system);
    }

    /**
     * A 200 answer whose meta.code tells the IM client what went wrong. A refused call that throws
     * ApiError answers with the IM code as its status, the code the app reads from an error answer.
     */
    static Map<String, Object> fail(int code, String message) {
        Map<String, Object> reply = SocialServer.ok();
        @SuppressWarnings("unchecked")
        Map<String, Object> meta = (Map<String, Object>) reply.get("meta");
        meta.put("code", code);
        meta.put("error_msg", message + ", code " + code);
        return reply;
    }

    /** uids come as a JSON array ["a","b"] or as "a,b". */
    static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        if (text == null || text.trim().isEmpty())
            return ids;
        if (text.trim().startsWith("[")) {
            JsonArray array = JsonParser.parseString(text).getAsJsonArray();
            for (int i = 0; i < array.size(); i++)
                ids.add(array.get(i).getAsString());
        } else {
            for (String id : text.split(","))
                if (!id.trim().isEmpty())
                    ids.add(id.trim());
        }
        return ids;
    }

    static String relation(Req r, String me, String other) {
        boolean following = r.store.following(me).containsKey(other);
        boolean follower = r.store.following(other).containsKey(me);
        return following && follower ? "friend" : following ? "following" : follower ? "follower" : "stranger";
    }

    static Map<String, Object> userJson(Req r, String id, String me) {
        User u = r.store.user(id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userid", u.userid);
        m.put("username", u.name());
        m.put("servingUrl", u.servingUrl);
        m.put("relation", relation(r, me, id));
        m.put("isMute", mutes.getOrDefault(me, Set.of()).contains(id) ? "1" : "0");
        m.put("isBlock", blocks.getOrDefault(me, Set.of()).contains(id) ? "1" : "0");
        return m;
    }

    static Map<String, Object> teamJson(Req r, Team t, String me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("gid", t.gid);
        m.put("title", t.title);
        m.put("group_pic", r.uploadUrl(t.pic));
        m.put("master", t.master);
        m.put("member_num", t.members.size());
        m.put("isMute", t.muted.contains(me) ? "1" : "0");
        return m;
    }

    // ---- the IM helper API ----

    static Object accidAndToken(Req r) throws ApiError {
        String me = r.me().userid;
        String token = tokens.computeIfAbsent(me, k -> UUID.randomUUID().toString());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accid", me);
        data.put("nim_token", token);
        return SocialServer.ok(data);
    }

    /** Users and groups by id: a group in a user's fields marked isGroup; an id it does not know is left out. */
    static Object userInfo(Req r) throws ApiError {
        String me = r.me().userid;
        List<String> wanted = r.get("userids") != null ? ids(r.get("userids")) : ids(r.require("userid"));
        List<Object> users = new ArrayList<>();
        for (String id : wanted) {
            Team t = teams.get(id);
            if (t != null) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userid", t.gid);
                m.put("username", t.title);
                m.put("servingUrl", r.uploadUrl(t.pic));
                m.put("isGroup", true);
                m.put("groupMemberNum", t.members.size());
                m.put("master", t.master);
                m.put("isMute", t.muted.contains(me) ? "1" : "0");
                users.add(m);
            } else if (r.store.findUser(id) != null || List.of(SYSTEM_USERS).contains(id)) {
                users.add(userJson(r, id, me));
            }
        }
        return SocialServer.ok(Map.of("users", users));
    }

    /** type following / follow (followers) / friend, 20 a page; members of gid are marked with groupId. */
    static Object userList(Req r) throws ApiError {
        String me = r.me().userid;
        String type = r.get("type", "friend");
        Set<String> ids = new LinkedHashSet<>();
        if (type.equals("following") || type.equals("friend"))
            ids.addAll(r.store.following(me).keySet());
        if (type.equals("follow"))
            ids.addAll(r.store.followers(me));
        if (type.equals("friend"))
            ids.retainAll(r.store.followers(me));
        List<String> all = new ArrayList<>(ids);
        int page = Math.max(1, r.getInt("page", 1));
        Team team = r.get("gid") == null ? null : teams.get(r.get("gid"));
        List<Object> users = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < all.size() && i < page * PAGE; i++) {
            Map<String, Object> u = userJson(r, all.get(i), me);
            if (team != null && team.members.contains(all.get(i)))
                u.put("groupId", team.gid);
            users.add(u);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("users", users);
        if (page * PAGE < all.size())
            data.put("next", String.valueOf(page + 1));
        return SocialServer.ok(data);
    }

    /** The caller's groups; with gid just that one: 778 when it is gone, 777 when the caller left it. */
    static Object myGroups(Req r) throws ApiError {
        String me = r.me().userid;
        List<Object> list = new ArrayList<>();
        String gid = r.get("gid");
        if (gid != null && !gid.isEmpty()) {
            Team t = teams.get(gid);
            if (t == null)
                return fail(778, "the group was dismissed");
            if (!t.members.contains(me))
                return fail(777, "not a member of the group");
            list.add(teamJson(r, t, me));
        } else {
            for (Team t : teams.values())
                if (t.members.contains(me))
                    list.add(teamJson(r, t, me));
        }
        return SocialServer.ok(Map.of("groups", list));
    }

    static Team member(Req r, String me) throws ApiError {
        Team t = teams.get(r.require("gid"));
        if (t == null)
            return null;
        if (!t.members.contains(me))
            throw new ApiError(777, 777, "not a member of the group, code 777");
        return t;
    }

    static void requireManager(Team t, String me) throws ApiError {
        if (!me.equals(t.master) && !t.admins.contains(me))
            throw new ApiError(755, 755, "only the owner or an admin may do this, code 755");
    }

    static Object createGroup(Req r) throws ApiError {
        String me = r.me().userid;
        if (teams.values().stream().filter(x -> x.members.contains(me)).count() >= MAX_GROUPS)
            throw new ApiError(750, 750, "too many groups, code 750");
        Team t = new Team();
        t.gid = r.store.newId();
        t.master = me;
        t.members.add(me);
        List<String> invited = ids(r.require("uids"));
        t.members.addAll(invited);
        if (t.members.size() > MAX_MEMBERS)
            throw new ApiError(756, 756, "too many members, code 756");
        List<String> names = new ArrayList<>();
        for (String id : t.members)
            names.add(r.store.user(id).name());
        t.title = String.join(",", names);
        teams.put(t.gid, t);
        teamEvent(t, me, "InviteMember", invited);
        return SocialServer.ok(Map.of("group", teamJson(r, t, me)));
    }

    static Object updateGroup(Req r) throws ApiError {
        String me = r.me().userid;
        Team t = member(r, me);
        if (t == null)
            return fail(778, "the group was dismissed");
        requireManager(t, me);
        if (r.get("title") != null)
            t.title = r.get("title");
        if (r.get("group_pic") != null)
            t.pic = r.get("group_pic");
        teamEvent(t, me, "UpdateTeam", null);
        return SocialServer.ok(Map.of("group", teamJson(r, t, me)));
    }

    /** master, admin and users (the rest); type "pages" gives the users page by page. */
    static Object groupUsers(Req r) throws ApiError {
        String me = r.me().userid;
        Team t = member(r, me);
        if (t == null)
            return fail(778, "the group was dismissed");
        List<Object> master = new ArrayList<>(), admin = new ArrayList<>(), users = new ArrayList<>();
        master.add(userJson(r, t.master, me));
        for (String id : t.admins)
            admin.add(userJson(r, id, me));
        List<String> rest = new ArrayList<>(t.members);
        rest.remove(t.master);
        rest.removeAll(t.admins);
        boolean paged = "pages".equals(r.get("type"));
        int page = Math.max(1, r.getInt("page", 1));
        for (int i = paged ? (page - 1) * PAGE : 0; i < rest.size() && (!paged || i < page * PAGE); i++)
            users.add(userJson(r, rest.get(i), me));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("master", master);
        data.put("admin", admin);
        data.put("users", users);
        return SocialServer.ok(data);
    }

    static Object addUsers(Req r) throws ApiError {
        String me = r.me().userid;
        Team t = member(r, me);
        if (t == null)
            return fail(778, "the group was dismissed");
        List<String> added = new ArrayList<>(new LinkedHashSet<>(ids(r.require("userids"))));
        added.removeAll(t.members);
        if (t.members.size() + added.size() > MAX_MEMBERS)
            return fail(756, "too many members");
        t.members.addAll(added);
        if (!added.isEmpty())
            teamEvent(t, me, "InviteMember", added);
        return SocialServer.ok();
    }

    static Object kick(Req r) throws ApiError {
        String me = r.me().userid;
        Team t = member(r, me);
        if (t == null)
            return fail(778, "the group was dismissed");
        requireManager(t, me);
        String who = r.require("userid");
        if (who.equals(t.master) || (t.admins.contains(who) && !me.equals(t.master)))
            throw new ApiError(755, 755, "the owner or an admin cannot be removed by you, code 755");
        teamEvent(t, me, "KickMember", List.of(who));
        t.members.remove(who);
        t.admins.remove(who);
        return SocialServer.ok();
    }

    static Object exit(Req r) throws ApiError {
        String me = r.me().userid;
        Team t = member(r, me);
        if (t == null)
            return fail(778, "the group was dismissed");
        if (me.equals(t.master)) {
            teamEvent(t, me, "DismissTeam", null);
            teams.remove(t.gid);
        } else {
            teamEvent(t, me, "LeaveTeam", null);
            t.members.remove(me);
            t.admins.remove(me);
        }
        return SocialServer.ok();
    }

    /** type "1" makes admins, "0" takes it back, anything else swaps each user's state. */
    static Object changeAdmin(Req r) throws ApiError {
        String me = r.me().userid;
        Team t = member(r, me);
        if (t == null)
            return fail(778, "the group was dismissed");
        if (!me.equals(t.master))
            throw new ApiError(755, 755, "only the owner may set admins, code 755");
        String type = r.get("type", "");
        List<String> added = new ArrayList<>(), removed = new ArrayList<>();
        for (String id : ids(r.require("uids"))) {
            if (!t.members.contains(id) || id.equals(t.master))
                continue;
            boolean admin = type.equals("1") || (!type.equals("0") && !t.admins.contains(id));
            if (admin && t.admins.add(id))
                added.add(id);
            else if (!admin && t.admins.remove(id))
                removed.add(id);
        }
        if (!added.isEmpty())
            teamEvent(t, me, "AddTeamManager", added);
        if (!removed.isEmpty())
            teamEvent(t, me, "RemoveTeamManager", removed);
        return SocialServer.ok();
    }

    /** operation mute / unmute / block / unblock / abuse on a user (type 0) or a group (type 1). */
    static Object manipulate(Req r) throws ApiError {
        String me = r.me().userid;
        String target = r.require("userid");
        boolean group = "1".equals(r.get("type"));
        String op = r.require("operation");
        switch (op) {
            case "mute":
            case "unmute":
                if (group) {
                    Team t = teams.get(target);
                    if (t == null)
                        return fail(778, "the group was dismissed");
                    if (op.equals("mute")) t.muted.add(me);
                    else t.muted.remove(me);
                } else if (op.equals("mute")) {
                    mutes.computeIfAbsent(me, k -> new HashSet<>()).add(target);
                } else {
                    mutes.computeIfAbsent(me, k -> new HashSet<>()).remove(target);
                }
                break;
            case "block":
            case "unblock":
                boolean block = op.equals("block");
                if (block) blocks.computeIfAbsent(me, k -> new HashSet<>()).add(target);
                else blocks.computeIfAbsent(me, k -> new HashSet<>()).remove(target);
                // only the blocker's own chat shows the change
                post(me, target, "P2P", "custom", "", "{\"type\":\"4\",\"data\":{\"flag\":" + (block ? 3 : 4) + ",\"value\":\"" + target + "\"}}")
                        .hiddenFor.add(target);
                break;
            case "abuse":
                SocialServer.log("report by " + me + " on " + (group ? "group " : "user ") + target + ": " + r.get("comment"));
                break;
            default:
                throw new ApiError(400, 1001, "unknown operation " + op);
        }
        return SocialServer.ok();
    }

    /** Accepting a friend request: the caller follows back and tells the requester. */
    static Object approveFriend(Req r) throws ApiError {
        String me = r.me().userid;
        String friend = r.require("friendid");
        r.store.following(me).put(friend, "1");
        String value = String.valueOf(r.get("message", "")).replace("\\", "\\\\").replace("\"", "\\\"");
        post(me, friend, "P2P", "custom", "", "{\"type\":\"1\",\"data\":{\"flag\":2,\"value\":\"" + value + "\"}}");
        return SocialServer.ok();
    }

    // ---- message transport of the IM SDK stand-in ----

    /** Stores a message; a P2P message is kept from a receiver who blocked the sender. */
    public static synchronized Msg post(String from, String to, String sessionType, String type, String content, String attach) {
        Msg m = new Msg();
        m.seq = ++seq;
        m.uuid = UUID.randomUUID().toString();
        m.time = System.currentTimeMillis();
        m.from = from;
        m.to = to;
        m.sessionType = sessionType;
        m.type = type;
        m.content = content;
        m.attach = attach;
        if (sessionType.equals("P2P") && blocks.getOrDefault(to, Set.of()).contains(from))
            m.hiddenFor.add(to);
        messages.add(m);
        return m;
    }

    /** A group event as a notification message of the group, e.g. {"type":"KickMember","targets":[...]}. */
    static void teamEvent(Team t, String from, String type, Collection<String> targets) {
        StringBuilder attach = new StringBuilder("{\"type\":\"" + type + "\"");
        if (targets != null) {
            attach.append(",\"targets\":[");
            int i = 0;
            for (String id : targets)
                attach.append(i++ > 0 ? "," : "").append('"').append(id).append('"');
            attach.append(']');
        }
        post(from, t.gid, "Team", "notification", "", attach.append('}').toString());
    }

    /** The account of an SDK call; its token and login session must be the current ones. */
    static String account(Req r) throws ApiError {
        String accid = r.require("accid");
        if (!r.require("token").equals(tokens.get(accid)))
            throw new ApiError(403, 302, "wrong IM token");
        if (!String.valueOf(sessions.get(accid)).equals(r.get("session")))
            throw new ApiError(403, 417, "logged in on another device");
        return accid;
    }

    static Object login(Req r) throws ApiError {
        String accid = r.require("accid");
        if (!r.require("token").equals(tokens.get(accid)))
            return fail(302, "wrong IM token");
        int session = sessions.getOrDefault(accid, 0) + 1;
        sessions.put(accid, session);
        return SocialServer.ok(Map.of("session", String.valueOf(session)));
    }

    static String sessionKey(Msg m, String me) {
        return m.sessionType.equals("Team") ? "Team:" + m.to : "P2P:" + (m.from.equals(me) ? m.to : m.from);
    }

    static boolean visible(Msg m, String me) {
        if (m.sessionType.equals("Team")) {
            Team t = teams.get(m.to);
            if (t == null || !t.members.contains(me))
                return false;
        } else if (!m.from.equals(me) && !m.to.equals(me)) {
            return false;
        }
        if (m.hiddenFor.contains(me) || deleted.getOrDefault(me, Set.of()).contains(m.uuid))
            return false;
        Long clearedAt = cleared.getOrDefault(me, Map.of()).get(sessionKey(m, me));
        return clearedAt == null || m.time > clearedAt;
    }

    static Object sync(Req r) throws ApiError {
        String me = account(r);
        long since = Long.parseLong(r.get("since", "0"));
        List<Object> list = new ArrayList<>();
        for (Msg m : messages) {
            if (m.seq <= since || !visible(m, me))
                continue;
            Map<String, Object> j = new LinkedHashMap<>();
            j.put("seq", m.seq);
            j.put("uuid", m.uuid);
            j.put("from", m.from);
            j.put("to", m.to);
            j.put("session_type", m.sessionType);
            j.put("type", m.type);
            j.put("content", m.content);
            j.put("attach", m.attach);
            j.put("time", m.time);
            list.add(j);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("messages", list);
        data.put("reads", reads.getOrDefault(me, Map.of()));
        return SocialServer.ok(data);
    }

    static Object send(Req r) throws ApiError {
        String me = account(r);
        String to = r.require("to");
        String sessionType = r.get("session_type", "P2P");
        if (sessionType.equals("Team")) {
            Team t = teams.get(to);
            if (t == null || !t.members.contains(me))
                return fail(803, "not a member of the group");
        }
        for (Msg m : messages)
            if (m.uuid.equals(r.get("uuid")))
                return SocialServer.ok(Map.of("seq", m.seq));
        Msg m = post(me, to, sessionType, r.get("type", "text"), r.get("content"), r.get("attach"));
        m.uuid = r.require("uuid");
        return SocialServer.ok(Map.of("seq", m.seq));
    }

    /** A picture of a message, kept with the other uploads and served from /upload/<key>. */
    static Object upload(Req r) throws ApiError {
        account(r);
        byte[] bytes = Base64.getDecoder().decode(r.require("data"));
        String key = "im-" + r.store.newId() + "-" + r.get("name", "image");
        r.store.uploads.put(key, bytes);
        r.store.uploadTypes.put(key, UploadApi.sniff(bytes));
        return SocialServer.ok(Map.of("url", r.uploadUrl(key)));
    }

    /** Read marks and cleared histories: the time up to which a session is read or cleared. */
    static Object mark(Req r, Map<String, Map<String, Long>> marks) throws ApiError {
        String me = account(r);
        marks.computeIfAbsent(me, k -> new HashMap<>()).put(r.require("session"), Long.parseLong(r.require("time")));
        return SocialServer.ok();
    }

    /** Social event name: notification code, work type (the row's buttons), icon, wording. */
    static final Map<String, Object[]> NOTICES = Map.ofEntries(
            Map.entry("BeginFollowed", new Object[]{4, 5, "follow", "started following you"}), Map.entry("PostLiked", new Object[]{5, 1, "like", "liked your post"}),
            Map.entry("Commented", new Object[]{6, 1, "comment", "commented on your post"}), Map.entry("MentionInPost", new Object[]{7, 1, "comment", "mentioned you in a post"}),
            Map.entry("MentionInComment", new Object[]{8, 1, "comment", "mentioned you in a comment"}), Map.entry("CreateGroup", new Object[]{9, 1, "group", "created the group"}),
            Map.entry("GroupInvite", new Object[]{10, 7, "group", "invited you to the group"}), Map.entry("AcceptedGroup", new Object[]{11, 1, "group", "joined your group"}),
            Map.entry("KickOutGroup", new Object[]{12, 1, "group", "removed you from the group"}), Map.entry("DeleteGroup", new Object[]{13, 1, "group", "deleted the group"}),
            Map.entry("PostInGroup", new Object[]{14, 1, "group", "posted in the group"}), Map.entry("RequestJoinGroup", new Object[]{16, 7, "group", "asks to join your group"}),
            Map.entry("ApprovedJoinGroup", new Object[]{17, 1, "group", "let you into the group"}), Map.entry("CommentLike", new Object[]{19, 1, "like", "liked your comment"}));

    /**
     * A social event (Store.notify: action is the event name, fields may hold group_id, group_name,
     * post_id, comment) as a notice of the social center user im_social in the user's IM.
     */
    public static void socialNotice(Store store, String userid, String from, String action, Map<String, String> fields) {
        Object[] kind = NOTICES.get(action);
        if (kind == null || userid == null || userid.equals(from))
            return;
        Map<String, String> f = fields == null ? Map.of() : fields;
        User who = store.user(from);
        String what = f.containsKey("group_name") ? f.get("group_name") : f.getOrDefault("comment", "");
        Store.Group g = f.containsKey("group_id") ? store.groups.get(f.get("group_id")) : null;
        // a member's notice opens the group itself (inside=y), anyone else's its Ask to join page
        String link = f.containsKey("group_id") ? "forexmaster://fdt/group?groupid=" + f.get("group_id")
                + (g != null && g.members.contains(userid) ? "&inside=y" : "")
                : f.containsKey("post_id") ? "forexmaster://fdt/post?postid=" + f.get("post_id")
                : "forexmaster://fdt/profile?userid=" + from;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", from);
        data.put("msg_type", kind[0]);
        data.put("work_type", kind[1]);
        data.put("icon", kind[2]);
        data.put("message", who.name() + " " + kind[3] + " " + what);
        data.put("html_msg", "<b>" + who.name() + "</b> " + kind[3] + " " + what);
        data.put("deep_link", link);
        data.put("target_id", from);
        data.put("serving_url", who.servingUrl);
        post("im_social", userid, "P2P", "custom", "", SocialServer.GSON.toJson(Map.of("type", "2", "data", data)));
    }

    /**
     * A message from a system user (im_trade, im_price, im_contest, im_social) to a user: attach is
     * the custom payload, e.g. {"type":"3","data":{"msgType":2,"KeyValue":"EURUSD,1.1,1000,SOLD,1",...}}.
     */
    static Object system(Req r) throws ApiError {
        String from = r.require("from");
        if (!List.of(SYSTEM_USERS).contains(from))
            throw new ApiError(403, 1003, "not a system user: " + from);
        post(from, r.require("to"), "P2P", "custom", r.get("content", ""), r.require("attach"));
        return SocialServer.ok();
    }
}
