// Part of the social web API stand-in (see SocialServer): profiles (/user/v1/*), follows, user
// lists and user search, the find-people lists, and the open positions a profile shows (as the
// gateway reports them to /internal/positions); the mail the app sends and the feedback users send.
package social;

import social.SocialServer.ApiError;
import social.SocialServer.Req;
import social.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PeopleApi {
    /** Rows per page of the find-people lists. */
    static final int PAGE = 10;

    public static void register(SocialServer s) {
        s.on("/user/v1/getUserProfile", PeopleApi::profile);
        s.on("/user/v1/setUserProfile", PeopleApi::setProfile);
        s.on("/user/v1/getTopTrader", r -> traders(r, true, true));
        s.on("/user/v1/getPopularTrader", r -> traders(r, false, true));
        s.on("/user/v1/getTopTraderRandom", r -> traders(r, true, false));
        s.on("/user/v1/getPopularTraderRandom", r -> traders(r, false, false));
        s.on("/user/v1/getWishFollow", PeopleApi::wishFollow);
        s.on("/user/v1/getFriendList", PeopleApi::friends);
        s.on("/user/v1/uploadSocialList", PeopleApi::uploadSocialList);
        s.on("/user/v1/setEmailAddress", PeopleApi::setEmail);
        s.on("/user/v1/setPhoneNumber", PeopleApi::setPhone);
        s.on("/user/v1/resetPassword", PeopleApi::resetPassword);
        s.on("/apis/appSendMail", PeopleApi::sendMail);
        s.on("/apis/sendFeedback", PeopleApi::feedback);
        s.on("/apis/follow", r -> follow(r, true));
        s.on("/apis/unfollow", r -> follow(r, false));
        s.on("/apis/getUserFollowers", r -> list(r, "followers", r.store.followers(target(r))));
        s.on("/apis/getUserFollowings", r -> list(r, "followings", new ArrayList<>(r.store.following(target(r)).keySet())));
        s.on("/apis/getUserFollow", PeopleApi::connections);
        s.on("/apis/searchUser", PeopleApi::searchUser);
        s.on("/apis/getUserPositions", r -> {
            Map<String, Object> reply = SocialServer.ok();
            reply.put("positions", SocialServer.GSON.fromJson(r.store.user(target(r)).positions, List.class));
            return reply;
        });
        s.on("/internal/positions", r -> {
            r.store.user(r.require("userid")).positions = r.require("positions");
            return SocialServer.ok();
        });
    }

    static String target(Req r) throws ApiError {
        return r.get("target_userid", r.me().userid);
    }

    static Map<String, Object> profileJson(Req r, User u, String viewer) {
        Map<String, Object> m = TimelineApi.userJson(r, u, viewer);
        m.put("email", u.email);
        m.put("phone", u.phone);
        m.put("bio", u.bio);
        m.put("org", u.org);
        m.put("sex", u.sex);
        m.put("birthday", u.birthday);
        m.put("province", u.province);
        m.put("city", u.city);
        m.put("openid", u.openid);
        m.put("unionid", u.unionid);
        m.put("qq_vip", u.qq_vip);
        m.put("wechat_privilege", u.wechat_privilege);
        m.put("concentration_name", u.concentration_name);
        m.put("end_year", u.end_year);
        m.put("background_Url", u.background_Url);
        m.put("third_party_user", new ArrayList<>());
        m.put("numFollower", r.store.followers(u.userid).size());
        m.put("numMaster", r.store.following(u.userid).size());
        int groups = 0;
        for (Store.Group g : r.store.groups.values())
            if (g.members.contains(u.userid))
                groups++;
        m.put("numGroup", groups);
        m.put("coins", u.coins);
        m.put("fuel", u.fuel);
        return m;
    }

    static Object profile(Req r) throws ApiError {
        User me = r.me();
        User u = r.store.findUser(r.get("target_userid", me.userid));
        if (u == null)
            throw new ApiError(404, 2001, "user not found");
        Map<String, Object> reply = SocialServer.ok();
        reply.put("user", profileJson(r, u, me.userid));
        Map<String, Object> wallet = new LinkedHashMap<>();
        wallet.put("user_id", u.userid);
        wallet.put("coin", u.coins);
        wallet.put("fuel", u.fuel);
        wallet.put("last_update_time", Store.now());
        reply.put("walletData", wallet);
        reply.put("fuelData", CoinsApi.fuelJson(u));
        return reply;
    }

    static Object setProfile(Req r) throws ApiError {
        User me = r.me();
        String username = r.get("username");
        if (username != null) {
            for (User o : r.store.users.values())
                if (o != me && username.equalsIgnoreCase(o.username))
                    throw new ApiError(409, 2002, "username already taken");
            me.username = username;
        }
        me.firstname = r.get("firstname", me.firstname);
        me.lastname = r.get("lastname", me.lastname);
        me.org = r.get("org", me.org);
        me.bio = r.get("bio", me.bio);
        me.country = r.get("country", me.country);
        me.birthday = r.get("birthday", me.birthday);
        me.sex = r.get("sex", me.sex);
        me.openid = r.get("openid", me.openid);
        me.unionid = r.get("unionid", me.unionid);
        me.city = r.get("city", me.city);
        me.province = r.get("province", me.province);
        me.wechat_privilege = r.get("wechat_privilege", me.wechat_privilege);
        me.qq_vip = r.get("qq_vip", me.qq_vip);
        if (r.get("serving_url") != null)
            me.servingUrl = r.uploadUrl(r.get("serving_url"));
        if (r.get("background_url") != null)
            me.background_Url = r.uploadUrl(r.get("background_url"));
        return SocialServer.ok();
    }

    static Map<String, Object> traderJson(Req r, User u, String viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", u.userid);
        m.put("username", u.name());
        m.put("serving_url", u.servingUrl);
        m.put("isfollowing", r.store.followState(viewer, u.userid));
        m.put("roi", String.valueOf(Store.periodReturn(u, 7)));
        m.put("popular_sum", String.valueOf(r.store.followers(u.userid).size()));
        m.put("followers", String.valueOf(r.store.followers(u.userid).size()));
        m.put("school_name", u.school_name);
        return m;
    }

    /** Users other than the caller who have traded, best first. */
    static List<User> ranked(Req r, String me, boolean byRoi) {
        List<User> list = new ArrayList<>();
        for (User u : r.store.users.values())
            if (!u.userid.equals(me) && (byRoi ? !u.dailyPl.isEmpty() : !r.store.followers(u.userid).isEmpty()))
                list.add(u);
        Comparator<User> c = byRoi ? Comparator.comparingDouble(u -> Store.periodReturn(u, 7))
                : Comparator.comparingInt(u -> r.store.followers(u.userid).size());
        list.sort(c.reversed());
        return list;
    }

    /**
     * Paged lists answer the page to ask next, or the same page once the list is done. The
     * "random" lists give a few other users than those the app sent back in "users".
     */
    static Object traders(Req r, boolean byRoi, boolean paged) throws ApiError {
        String me = r.me().userid;
        List<User> all = ranked(r, me, byRoi);
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> reply = SocialServer.ok();
        if (paged) {
            int page = Math.max(0, r.getInt("page", 0));
            int from = page * PAGE;
            for (int i = from; i < Math.min(all.size(), from + PAGE); i++)
                rows.add(traderJson(r, all.get(i), me));
            reply.put("page", String.valueOf(from + PAGE < all.size() ? page + 1 : page));
        } else {
            Set<String> shown = new LinkedHashSet<>();
            for (String pair : TimelineApi.csv(r.get("users", "").replace(';', ',')))
                shown.add(pair.split(":")[0]);
            for (User u : all)
                if (!shown.contains(u.userid) && rows.size() < 3)
                    rows.add(traderJson(r, u, me));
        }
        reply.put("data", rows);
        return reply;
    }

    static Object wishFollow(Req r) throws ApiError {
        String me = r.me().userid;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User u : ranked(r, me, true))
            if (r.store.followState(me, u.userid).equals("0") && rows.size() < 5) {
                Map<String, Object> m = traderJson(r, u, me);
                m.put("type", "top");
                rows.add(m);
            }
        return SocialServer.ok(rows);
    }

    /** Friends are users whose email, phone or name is in the contact list the caller uploaded. */
    static Object friends(Req r) throws ApiError {
        User me = r.me();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User u : r.store.users.values())
            if (u != me && (me.contacts.contains(u.email) || me.contacts.contains(u.phone) || me.contacts.contains(u.username)))
                rows.add(traderJson(r, u, me.userid));
        Map<String, Object> reply = SocialServer.ok(rows);
        reply.put("page", "0");
        return reply;
    }

    static Object uploadSocialList(Req r) throws ApiError {
        User me = r.me();
        String list = r.require("social").trim();
        if (list.startsWith("[") && list.endsWith("]"))
            list = list.substring(1, list.length() - 1);
        me.contacts.addAll(TimelineApi.csv(list));
        return SocialServer.ok();
    }

    static Object setEmail(Req r) throws ApiError {
        User me = r.me();
        String email = r.require("email");
        Map<String, Object> reply = SocialServer.ok();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            throw new ApiError(400, 2003, "invalid email");
        me.email = email;
        reply.put("message", "update_success");
        return reply;
    }

    static Object setPhone(Req r) throws ApiError {
        User me = r.me();
        String phone = r.require("phone");
        Map<String, Object> reply = SocialServer.ok();
        for (User o : r.store.users.values())
            if (o != me && phone.equals(o.phone)) {
                reply.put("message", "has_been_used");
                return reply;
            }
        me.phone = phone;
        me.phone_country = r.get("phone_country");
        reply.put("message", "update_success");
        return reply;
    }

    /** The mail that would carry the reset link is written to the log. */
    static Object resetPassword(Req r) throws ApiError {
        String id = r.require("userid");
        User u = null;
        for (User o : r.store.users.values())
            if (id.equals(o.userid) || id.equalsIgnoreCase(o.email) || id.equalsIgnoreCase(o.username))
                u = o;
        if (u == null || u.email == null) // 400: the screen's "no account with this id or email"
            throw new ApiError(400, 2001, "user not found");
        SocialServer.log("password reset mail for " + u.userid + " sent to " + u.email);
        Map<String, Object> reply = SocialServer.ok();
        reply.put("mail", u.email);
        return reply;
    }

    /** No mail leaves the machine: it is written to the log. */
    static Object sendMail(Req r) throws ApiError {
        String to = r.require("to");
        SocialServer.log("mail to " + to + ": " + r.get("title", "") + "\n" + r.get("content", ""));
        return SocialServer.ok();
    }

    /** Keeps what the feedback page sends: who, the mail to answer and the comment. */
    static Object feedback(Req r) throws ApiError {
        Map<String, String> f = new LinkedHashMap<>();
        f.put("userid", r.me().userid);
        f.put("mail", r.get("mail", ""));
        f.put("comment", r.require("comment"));
        r.store.feedback.add(f);
        SocialServer.log("feedback from " + f.get("userid") + " (" + f.get("mail") + "): " + f.get("comment"));
        return SocialServer.ok();
    }

    static Object follow(Req r, boolean follow) throws ApiError {
        User me = r.me();
        String other = r.require("following_userid");
        if (other.equals(me.userid))
            throw new ApiError(400, 2004, "cannot follow yourself");
        if (r.store.findUser(other) == null)
            throw new ApiError(404, 2001, "user not found");
        if (follow) {
            boolean isNew = !r.store.following(me.userid).containsKey(other);
            r.store.following(me.userid).put(other, "1".equals(r.get("type")) ? "2" : "1");
            if (isNew)
                r.store.notify(other, me.userid, "BeginFollowed", null);
        } else {
            r.store.following(me.userid).remove(other);
        }
        Map<String, Object> reply = SocialServer.ok();
        reply.put("isfollowing", r.store.followState(me.userid, other));
        reply.put("numFollower", r.store.followers(other).size());
        return reply;
    }

    static Object list(Req r, String key, List<String> ids) throws ApiError {
        String me = r.me().userid;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : ids)
            rows.add(TimelineApi.userJson(r, r.store.user(id), me));
        Map<String, Object> reply = SocialServer.ok();
        reply.put(key, rows);
        return reply;
    }

    /** Everyone the target follows or is followed by. */
    static Object connections(Req r) throws ApiError {
        String target = target(r);
        Set<String> ids = new LinkedHashSet<>(r.store.following(target).keySet());
        ids.addAll(r.store.followers(target));
        return list(r, "users", new ArrayList<>(ids));
    }

    static Object searchUser(Req r) throws ApiError {
        String me = r.viewer();
        String q = r.get("query", "").toLowerCase();
        List<User> hits = new ArrayList<>();
        for (User u : r.store.users.values())
            if (!u.userid.equals(me) && (u.name().toLowerCase().contains(q) || u.userid.equals(q)
                    || (u.email != null && u.email.equalsIgnoreCase(q))))
                hits.add(u);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User u : TimelineApi.page(r, hits))
            rows.add(TimelineApi.userJson(r, u, me));
        Map<String, Object> reply = SocialServer.ok();
        reply.put("users", rows);
        return reply;
    }
}
