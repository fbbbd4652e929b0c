// Part of the social web API stand-in (see SocialServer): the data it keeps in memory while it runs.
package social;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

/**
 * Users, follows, posts, comments, likes, groups, inboxes, uploads and verify codes. A user is
 * known by the id the app sends as auth_token; an unknown id becomes a new user on first use.
 * A few users with trading history are there from the start, so lists and rankings have rows.
 * Every access runs under the store's lock (SocialServer synchronizes on it).
 */
public class Store {
    public static class User {
        public String userid, username, firstname, lastname, email, phone, phone_country, bio, org, sex, birthday;
        public String country = "us", province, city, school_key, school_name, school_region, concentration_name, end_year;
        public String servingUrl = "", background_Url = "", identify = "01", is_verified = "0";
        public String openid, unionid, qq_vip, wechat_privilege;
        public int coins, fuel;
        public String since;
        /** Daily account value change in percent, oldest first; the last entry is today. */
        public final List<Double> dailyPl = new ArrayList<>();
        public int numtrades, wins;
        /** P&L of each trade the gateway closed (/internal/trade), in the account's currency, oldest first. */
        public final List<Double> tradePl = new ArrayList<>();
        /** Open positions as the gateway last reported them: a JSON array of symbol, side, quantity, price, pl. */
        public String positions = "[]";
        public final Set<String> contacts = new LinkedHashSet<>();
        /** Paid features: feature code to "start,end" dates. */
        public final Map<Integer, String[]> subscriptions = new LinkedHashMap<>();
        public final Map<Integer, Boolean> autoRenew = new HashMap<>();

        public String name() {
            return username != null && !username.isEmpty() ? username : userid;
        }
    }

    public static class Post {
        public String postid, userid, msg, img, groupid, repostOf;
        public List<String> mentionUsers = new ArrayList<>(), mentionCur = new ArrayList<>();
        public String time;
        public final Set<String> likes = new LinkedHashSet<>();
        public final Set<String> reportedBy = new LinkedHashSet<>();
    }

    public static class Comment {
        public String commentid, postid, userid, comment, replyid, time;
        public List<String> mentionUsers = new ArrayList<>(), mentionCur = new ArrayList<>();
        public final Set<String> likes = new LinkedHashSet<>();
    }

    public static class Group {
        public String groupid, name, description, type = "public", servingUrl = "", create_userid;
        public final Set<String> members = new LinkedHashSet<>(), invited = new LinkedHashSet<>(),
                requested = new LinkedHashSet<>(), notificationOff = new LinkedHashSet<>();
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    /** follower -> (followed -> "1" free or "2" premium) */
    public final Map<String, Map<String, String>> follows = new HashMap<>();
    public final List<Post> posts = new ArrayList<>();
    public final Map<String, Comment> comments = new LinkedHashMap<>();
    public final Map<String, Group> groups = new LinkedHashMap<>();
    public final Map<String, List<Map<String, String>>> inbox = new HashMap<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final Map<String, String> uploadTypes = new HashMap<>();
    public final Map<String, String> verifyCodes = new HashMap<>();
    /** contest id -> users who joined it (filled by the contests area), for the contest ranking */
    public final Map<String, Set<String>> contestEntries = new HashMap<>();
    /** symbol -> (user -> "Bullish" / "Bearish") */
    public final Map<String, Map<String, String>> votes = new HashMap<>();
    /** what users sent from the feedback page (userid, mail, comment), oldest first */
    public final List<Map<String, String>> feedback = new ArrayList<>();
    private int nextId = 1000;
    private final Random random = new Random(7);

    public Store() {
        seed();
    }

    public synchronized String newId() {
        while (users.containsKey(String.valueOf(++nextId)))
            ; // a user's id is not given to anything else (an IM group's id must not name a user)
        return String.valueOf(nextId);
    }

    public static String now() {
        return gmt(new Date());
    }

    public static String gmt(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(date);
    }

    public User user(String id) {
        User u = users.get(id);
        if (u == null) {
            u = new User();
            u.userid = id;
            u.since = now().substring(0, 10);
            users.put(id, u);
        }
        return u;
    }

    public User findUser(String id) {
        return id == null ? null : users.get(id);
    }

    public Map<String, String> following(String userid) {
        return follows.computeIfAbsent(userid, k -> new LinkedHashMap<>());
    }

    public List<String> followers(String userid) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> e : follows.entrySet())
            if (e.getValue().containsKey(userid))
                ids.add(e.getKey());
        return ids;
    }

    /** "0" not followed, else the follow type code. */
    public String followState(String follower, String followed) {
        String t = follows.containsKey(follower) ? follows.get(follower).get(followed) : null;
        return t == null ? "0" : t;
    }

    public Post post(String id) {
        for (Post p : posts)
            if (p.postid.equals(id))
                return p;
        return null;
    }

    /**
     * Adds an inbox message for userid, unless it is the user acting on themself, and shows the
     * event in the user's IM social center.
     */
    public void notify(String userid, String from, String action, Map<String, String> fields) {
        if (userid == null || userid.equals(from))
            return;
        Map<String, String> m = new LinkedHashMap<>();
        m.put("inbox_id", newId());
        m.put("action", action);
        m.put("time", now());
        m.put("hasread", "0");
        User f = findUser(from);
        m.put("from_userid", from);
        m.put("userid", from);
        m.put("user", f == null ? from : f.name());
        m.put("servingurl", f == null ? "" : f.servingUrl);
        if (fields != null)
            m.putAll(fields);
        inbox.computeIfAbsent(userid, k -> new ArrayList<>()).add(0, m);
        ImApi.socialNotice(this, userid, from, action, fields);
    }

    /** Return in percent over the last days (days <= 0: since the user started). */
    public static double periodReturn(User u, int days) {
        double value = 1;
        int from = days <= 0 ? 0 : Math.max(0, u.dailyPl.size() - days);
        for (int i = from; i < u.dailyPl.size(); i++)
            value *= 1 + u.dailyPl.get(i) / 100;
        return Math.round((value - 1) * 10000) / 100.0;
    }

    private void seed() {
        String[][] people = {
                {"1001", "Alice Chen", "Alice", "Chen", "tw", "ntu", "National Taiwan University"},
                {"1002", "Bob Lin", "Bob", "Lin", "us", null, null},
                {"1003", "Carol Wang", "Carol", "Wang", "cn", "pku", "Peking University"},
                {"1004", "David Lee", "David", "Lee", "hk", null, null},
                {"1005", "Erin Wu", "Erin", "Wu", "tw", "ntu", "National Taiwan University"},
        };
        long day = 24L * 3600 * 1000;
        for (String[] p : people) {
            User u = user(p[0]);
            u.username = p[1];
            u.firstname = p[2];
            u.lastname = p[3];
            u.country = p[4];
            u.school_key = p[5];
            u.school_name = p[6];
            u.email = p[2].toLowerCase() + "@example.com";
            u.since = gmt(new Date(System.currentTimeMillis() - 400 * day)).substring(0, 10);
            for (int i = 0; i < 400; i++)
                u.dailyPl.add(Math.round((random.nextGaussian() * 1.2 + 0.05) * 100) / 100.0);
            u.numtrades = 50 + random.nextInt(200);
            u.wins = u.numtrades * (40 + random.nextInt(30)) / 100;
        }
        User demo = user("demo"); // the gateway's demo user
        demo.email = "demo@example.com";
        demo.phone = "8613800000000";
        following("1002").put("1001", "1");
        following("1003").put("1001", "1");
        following("1004").put("1003", "1");
        following("1001").put("1005", "1");

        Group g = new Group();
        g.groupid = newId();
        g.name = "FX Beginners";
        g.description = "Questions and answers on the first trades";
        g.create_userid = "1001";
        g.members.add("1001");
        g.members.add("1003");
        groups.put(g.groupid, g);

        String[][] texts = {
                {"1001", "Long $EURUSD here, stop under 1.08", "EURUSD"},
                {"1003", "$USDJPY looks tired after the rally. @Alice Chen what do you think?", "USDJPY"},
                {"1002", "First week done, account up 2%", null},
        };
        for (String[] t : texts) {
            Post post = new Post();
            post.postid = newId();
            post.userid = t[0];
            post.msg = t[1];
            post.time = gmt(new Date(System.currentTimeMillis() - (posts.size() + 1) * 3600 * 1000L));
            if (t[2] != null)
                post.mentionCur.add(t[2]);
            if (t[1].contains("@Alice Chen"))
                post.mentionUsers.add("1001:Alice%20Chen");
            posts.add(0, post);
        }
    }
}
