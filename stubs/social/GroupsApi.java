// Part of the social web API stand-in (see SocialServer): groups under /apis/: profiles, create and
// edit, join requests and approvals, invitations, kicking, leaving, deleting, notifications.
package social;

import social.SocialServer.ApiError;
import social.SocialServer.Req;
import social.Store.Group;
import social.Store.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Membership rules: the creator is a member and the only one who may edit, approve, kick or
 * delete; members may invite and leave (the creator deletes instead); others ask to join and are
 * let in by the creator's approval, or join directly when invited.
 */
public class GroupsApi {
    public static void register(SocialServer s) {
        s.on("/apis/getUserGroups", GroupsApi::userGroups);
        s.on("/apis/getGroupProfile", r -> groupReply(r, group(r), r.me().userid));
        s.on("/apis/createGroup", GroupsApi::create);
        s.on("/apis/setGroupProfile", GroupsApi::edit);
        s.on("/apis/requestToJoinGroup", GroupsApi::requestJoin);
        s.on("/apis/joinGroup", GroupsApi::join);
        s.on("/apis/approveToJoinGroup", r -> answerRequest(r, true));
        s.on("/apis/disapproveJoinGroup", r -> answerRequest(r, false));
        s.on("/apis/declineInviteGroup", GroupsApi::declineInvite);
        s.on("/apis/inviteGroup", GroupsApi::invite);
        s.on("/apis/kickGroup", GroupsApi::kick);
        s.on("/apis/leaveGroup", GroupsApi::leave);
        s.on("/apis/deleteGroup", GroupsApi::delete);
        s.on("/apis/setGroupNotification", GroupsApi::notification);
        s.on("/apis/searchGroup", GroupsApi::search);
    }

    static Group group(Req r) throws ApiError {
        Group g = r.store.groups.get(r.require("groupid"));
        if (g == null)
            throw new ApiError(404, 3001, "group not found");
        return g;
    }

    static void requireCreator(Group g, User me) throws ApiError {
        if (!me.userid.equals(g.create_userid))
            throw new ApiError(403, 3003, "only the group's creator may do this");
    }

    static Map<String, Object> groupJson(Req r, Group g, String viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("groupid", g.groupid);
        m.put("name", g.name);
        m.put("description", g.description);
        m.put("type", g.type);
        m.put("servingUrl", g.servingUrl);
        m.put("create_userid", g.create_userid);
        m.put("notification", g.notificationOff.contains(viewer) ? "off" : "on");
        m.put("numMembers", g.members.size());
        m.put("numInvited", g.invited.size());
        m.put("member_userids", new ArrayList<>(g.members));
        m.put("requested_userids", new ArrayList<>(g.requested));
        List<Object> members = new ArrayList<>(), invited = new ArrayList<>();
        for (String id : g.members)
            members.add(TimelineApi.userJson(r, r.store.user(id), viewer));
        for (String id : g.invited)
            invited.add(TimelineApi.userJson(r, r.store.user(id), viewer));
        m.put("member_users", members);
        m.put("invited_users", invited);
        return m;
    }

    static Object groupReply(Req r, Group g, String viewer) {
        Map<String, Object> reply = SocialServer.ok();
        reply.put("group", groupJson(r, g, viewer));
        return reply;
    }

    /** The groups of userid (default the caller). */
    static Object userGroups(Req r) throws ApiError {
        String me = r.me().userid;
        String userid = r.get("userid", me);
        List<Object> groups = new ArrayList<>();
        for (Group g : r.store.groups.values())
            if (g.members.contains(userid))
                groups.add(groupJson(r, g, me));
        Map<String, Object> reply = SocialServer.ok();
        reply.put("groups", groups);
        return reply;
    }

    static Object create(Req r) throws ApiError {
        User me = r.me();
        String name = r.require("name").trim();
        for (Group o : r.store.groups.values())
            if (o.name.equalsIgnoreCase(name))
                throw new ApiError(409, 3004, "group name already taken");
        Group g = new Group();
        g.groupid = r.store.newId();
        g.name = name;
        g.description = r.get("description", "");
        g.type = r.get("type", "public");
        g.servingUrl = r.uploadUrl(r.get("serving_url"));
        g.create_userid = me.userid;
        g.members.add(me.userid);
        r.store.groups.put(g.groupid, g);
        for (String follower : r.store.followers(me.userid))
            r.store.notify(follower, me.userid, "CreateGroup", Map.of("group_id", g.groupid, "group_name", g.name));
        return groupReply(r, g, me.userid);
    }

    static Object edit(Req r) throws ApiError {
        User me = r.me();
        Group g = group(r);
        requireCreator(g, me);
        g.name = r.get("name", g.name).trim();
        g.description = r.get("description", g.description);
        g.type = r.get("type", g.type);
        if (r.get("serving_url") != null)
            g.servingUrl = r.uploadUrl(r.get("serving_url"));
        return groupReply(r, g, me.userid);
    }

    static Object requestJoin(Req r) throws ApiError {
        User me = r.me();
        Group g = group(r);
        if (g.members.contains(me.userid))
            throw new ApiError(409, 3005, "already a member");
        if (g.invited.remove(me.userid)) {
            g.members.add(me.userid);
            r.store.notify(g.create_userid, me.userid, "AcceptedGroup", Map.of("group_id", g.groupid, "group_name", g.name));
        } else if (g.requested.add(me.userid)) {
            r.store.notify(g.create_userid, me.userid, "RequestJoinGroup", Map.of("group_id", g.groupid, "group_name", g.name));
        }
        return groupReply(r, g, me.userid);
    }

    /** Accepting an invitation. */
    static Object join(Req r) throws ApiError {
        User me = r.me();
        Group g = group(r);
        if (!g.members.contains(me.userid)) {
            if (!g.invited.remove(me.userid))
                throw new ApiError(403, 3006, "not invited to this group");
            g.members.add(me.userid);
            g.requested.remove(me.userid);
            r.store.notify(g.create_userid, me.userid, "AcceptedGroup", Map.of("group_id", g.groupid, "group_name", g.name));
        }
        return groupReply(r, g, me.userid);
    }

    static List<String> targets(Req r) throws ApiError {
        List<String> ids = TimelineApi.csv(r.get("target_userids", r.get("userid")));
        if (ids.isEmpty())
            throw new ApiError(400, 1001, "missing parameter target_userids");
        return ids;
    }

    static Object answerRequest(Req r, boolean approve) throws ApiError {
        User me = r.me();
        Group g = group(r);
        requireCreator(g, me);
        for (String id : targets(r)) {
            if (!g.requested.remove(id))
                continue;
            if (approve) {
                g.members.add(id);
                r.store.notify(id, me.userid, "ApprovedJoinGroup", Map.of("group_id", g.groupid, "group_name", g.name));
            }
        }
        return groupReply(r, g, me.userid);
    }

    static Object declineInvite(Req r) throws ApiError {
        User me = r.me();
        Group g = group(r);
        g.invited.remove(me.userid);
        return SocialServer.ok();
    }

    static Object invite(Req r) throws ApiError {
        User me = r.me();
        Group g = group(r);
        if (!g.members.contains(me.userid))
            throw new ApiError(403, 3002, "not a member of this group");
        for (String id : targets(r)) {
            if (g.members.contains(id) || r.store.findUser(id) == null)
                continue;
            if (g.requested.remove(id)) {
                g.members.add(id);
                continue;
            }
            if (g.invited.add(id))
                r.store.notify(id, me.userid, "GroupInvite", Map.of("group_id", g.groupid, "group_name", g.name));
        }
        return groupReply(r, g, me.userid);
    }

    static Object kick(Req r) throws ApiError {
        User me = r.me();
        Group g = group(r);
        requireCreator(g, me);
        for (String id : targets(r)) {
            if (id.equals(g.create_userid))
                throw new ApiError(400, 3007, "the creator cannot be kicked");
            if (g.members.remove(id) | g.invited.remove(id))
                r.store.notify(id, me.userid, "KickOutGroup", Map.of("group_id", g.groupid, "group_name", g.name));
        }
        return groupReply(r, g, me.userid);
    }

    static Object leave(Req r) throws ApiError {
        User me = r.me();
        Group g = group(r);
        if (me.userid.equals(g.create_userid))
            throw new ApiError(403, 3008, "the creator deletes the group instead of leaving it");
        if (!g.members.remove(me.userid))
            throw new ApiError(403, 3002, "not a member of this group");
        g.notificationOff.remove(me.userid);
        return SocialServer.ok();
    }

    static Object delete(Req r) throws ApiError {
        User me = r.me();
        Group g = group(r);
        requireCreator(g, me);
        r.store.groups.remove(g.groupid);
        r.store.posts.removeIf(p -> g.groupid.equals(p.groupid));
        for (String id : g.members)
            r.store.notify(id, me.userid, "DeleteGroup", Map.of("group_id", g.groupid, "group_name", g.name));
        return SocialServer.ok();
    }

    /** action "disable" or "off" mutes the groups' posts for the caller, anything else unmutes. */
    static Object notification(Req r) throws ApiError {
        User me = r.me();
        boolean off = r.require("action").equals("disable") || r.get("action").equals("off");
        for (String id : TimelineApi.csv(r.require("groupids"))) {
            Group g = r.store.groups.get(id);
            if (g == null || !g.members.contains(me.userid))
                continue;
            if (off)
                g.notificationOff.add(me.userid);
            else
                g.notificationOff.remove(me.userid);
        }
        return SocialServer.ok();
    }

    static Object search(Req r) throws ApiError {
        String me = r.viewer();
        String q = r.get("query", "").toLowerCase();
        List<Group> hits = new ArrayList<>();
        for (Group g : r.store.groups.values())
            if (g.name.toLowerCase().contains(q) || (g.description != null && g.description.toLowerCase().contains(q)))
                hits.add(g);
        List<Object> rows = new ArrayList<>();
        for (Group g : TimelineApi.page(r, hits))
            rows.add(groupJson(r, g, me));
        Map<String, Object> reply = SocialServer.ok();
        reply.put("groups", rows);
        return reply;
    }
}
