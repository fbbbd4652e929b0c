// Part of the social web API stand-in (see SocialServer): the discover page and the contest pages
// (HTML), contests with their rules, joins, invites and entrants, schools and brand ambassadors,
// the store's orders (never paid: the Alipay stand-in answers unpaid), the splash ad,
// announcements, the app update check, and the JSON API (v2) the app calls through retrofit:
// school/v2, user/v2/{id}/schoolProfile, concentration/v2, contest/v2; and the app's plain web pages (/web/...).
package social;

import social.SocialServer.ApiError;
import social.SocialServer.Raw;
import social.SocialServer.Req;
import social.Store.Group;
import social.Store.User;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

/**
 * Three contests are there from the start: one running, one that starts in a week (for the
 * students of Taiwan and Hong Kong, verified ones only) and one that is over. A contest's entrants
 * are kept in Store.contestEntries, which the contest ranking reads. Joining checks the contest's
 * rule on the server too: phone, school, verified school, account value between least and max
 * money, and not in the last days. A published app update is offered only to users whose school
 * is in its roll-out, so a plain start gets no update.
 */
public class DiscoverEndpoints {
    static final long DAY = 24L * 3600 * 1000;

    static class Contest {
        String id, name, title, description, reward, rule;
        Date start, end;
        long leastMoney, maxMoney = Long.MAX_VALUE;
        int lastDaysClosed, activeUsers, prize;
        boolean needPhone = true, needSchool, needVerified;
        List<String> schoolRegions = new ArrayList<>();

        String state(Date now) {
            return now.before(start) ? "ready" : now.after(end) ? "past" : "going";
        }
    }

    static class Order {
        String transactionId, userid, productId, mode;
        boolean paid;
    }

    static class Update {
        String version, info;
        int size, forceUpdate;
        final Set<String> schools = new HashSet<>();
    }

    /** Per store: contests, invites, orders, school profiles, concentrations, the app update. */
    static class State {
        final Map<String, Contest> contests = new LinkedHashMap<>();
        final Map<String, Set<String>> invited = new HashMap<>();
        final Map<String, Order> orders = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> schoolProfiles = new HashMap<>();
        final Map<String, String> concentrations = new LinkedHashMap<>();
        final Update update = new Update();
        int nextConcentration = 1;
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();
    /**
     * The store's products: the product_id a package query names ("" the coin packages, "pf"
     * premium follow), product id, name, price in CNY, and the payment mode that sells them.
     */
    static final String[][] PRODUCTS = {
            {"", "coin10", "10 Coins", "6", "Alipay"}, {"", "coin60", "60 Coins", "30", "Alipay"},
            {"", "coin130", "130 Coins", "60", "Alipay"},
            {"pf", "pf30", "Premium follow, 30 days", "18", "Alipay"}};
    static final String[][] SCHOOLS = {
            {"ntu", "National Taiwan University", "TW"}, {"hku", "The University of Hong Kong", "HK"},
            {"pku", "Peking University", "CN"}, {"tsinghua", "Tsinghua University", "CN"},
            {"mit", "Massachusetts Institute of Technology", "US"}, {"stanford", "Stanford University", "US"}};
    /** Brand ambassadors: school key, user id, faculty, year, description. */
    static final String[][] AMBASSADORS = {
            {"ntu", "1001", "Economics", "2017", "Runs the trading club"},
            {"ntu", "1005", "Finance", "2018", "Hosts the weekly market talk"},
            {"pku", "1003", "Mathematics", "2017", "Organizes the campus contest"}};
    private static byte[] image;

    public static void register(SocialServer s) {
        s.on("/discover/frontend/v1/", DiscoverEndpoints::discoverPage);
        s.on("/discover/img/", r -> new Raw("image/png", image()));
        s.on("/mobile/contest/", DiscoverEndpoints::contestPage);
        s.on("/apis/getGoingContestList", r -> contestList(r, "going"));
        s.on("/apis/getReadyContestList", r -> contestList(r, "ready"));
        s.on("/apis/getPastContestList", r -> contestList(r, "past"));
        s.on("/apis/getContestInfo", DiscoverEndpoints::contestInfo);
        s.on("/apis/joinContest", DiscoverEndpoints::joinContest);
        s.on("/apis/inviteJoinContest", DiscoverEndpoints::inviteJoinContest);
        s.on("/apis/getInviteList", DiscoverEndpoints::inviteList);
        s.on("/apis/getSchoolList", DiscoverEndpoints::schoolList);
        s.on("/apis/getBASchoolList", DiscoverEndpoints::baSchoolList);
        s.on("/apis/setUserSchool", DiscoverEndpoints::setUserSchool);
        s.on("/apis/getPackage", DiscoverEndpoints::packages);
        s.on("/apis/createOrder", DiscoverEndpoints::createOrder);
        s.on("/apis/validateAlipay", DiscoverEndpoints::validateOrders);
        s.on("/splashscreen/v0/", DiscoverEndpoints::splash);
        s.on("/announce/v1/getAnnouncement", DiscoverEndpoints::announcement);
        s.on("/im/checkUpdate", DiscoverEndpoints::checkUpdate);
        s.on("/download/", r -> new Raw("application/vnd.android.package-archive", apk(r)));
        s.on("/school/v2/", DiscoverEndpoints::schoolUpdate);
        s.on("/user/v2/", DiscoverEndpoints::schoolProfile);
        s.on("/concentration/v2/", DiscoverEndpoints::concentrations);
        s.on("/contest/v2/", DiscoverEndpoints::contestV2);
        s.on("/web/", DiscoverEndpoints::webPage);
    }

    static synchronized State state(Store store) {
        State st = STATES.get(store);
        if (st == null) {
            st = new State();
            seed(st);
            STATES.put(store, st);
        }
        return st;
    }

    static void seed(State st) {
        long now = System.currentTimeMillis();
        Contest going = contest(st, "c-going", "Winter Forex Cup", now - 10 * DAY, now + 20 * DAY);
        going.reward = "1000 coins for the best return";
        going.leastMoney = 50000;
        going.maxMoney = 2000000;
        going.lastDaysClosed = 3;
        going.activeUsers = 3;
        going.prize = 1000;
        Contest ready = contest(st, "c-ready", "Campus Challenge", now + 7 * DAY, now + 37 * DAY);
        ready.reward = "An internship interview for the top three";
        ready.needSchool = true;
        ready.needVerified = true;
        ready.schoolRegions.addAll(Arrays.asList("TW", "HK"));
        ready.activeUsers = 5;
        ready.prize = 3000;
        Contest past = contest(st, "c-past", "Autumn Forex Cup", now - 60 * DAY, now - 30 * DAY);
        past.reward = "500 coins for the best return";
        past.prize = 500;
        for (String c : Arrays.asList("wEconomics", "wFinance", "wComputer Science", "wMathematics"))
            st.concentrations.put("k" + st.nextConcentration++, c.substring(1));
        st.update.version = "9.9.9";
        st.update.info = "Faster quotes and a new contest page";
        st.update.size = apkBytes("9.9.9").length;
        st.update.schools.add("beta");
    }

    static Contest contest(State st, String id, String name, long start, long end) {
        Contest c = new Contest();
        c.id = id;
        c.name = name;
        c.title = name;
        c.description = name + ": trade the demo account, the best return wins.";
        c.rule = "One entry a user. Returns count from the day you join.";
        c.start = new Date(start);
        c.end = new Date(end);
        st.contests.put(id, c);
        return c;
    }

    static String date(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return f.format(d);
    }

    static Contest contest(Req r, String id) throws ApiError {
        Contest c = state(r.store).contests.get(id);
        if (c == null)
            throw new ApiError(404, 7001, "no such contest " + id);
        return c;
    }

    static Set<String> entrants(Req r, Contest c) {
        return r.store.contestEntries.computeIfAbsent(c.id, k -> new LinkedHashSet<>());
    }

    /** The words a refused join shows, by the refusal's code. */
    static final Map<String, String> REFUSALS = Map.of(
            "registerIsOver", "Registration for this contest is closed.",
            "hasJoin", "You have already joined this contest.",
            "hasPhone", "Bind a phone number to join this contest.",
            "hasSchool", "This contest is for the students of its schools.",
            "hasImageVerify", "Verify your student ID to join this contest.",
            "moneyIsHigh", "Your account value is above this contest's limit.",
            "moneyIsLow", "Your account value is below this contest's minimum.");

    /** Why user u may not join c, or null when u may join. */
    static String refusal(Req r, Contest c, User u, long accountValue) {
        Date now = new Date();
        if (c.state(now).equals("past"))
            return "registerIsOver";
        if (c.lastDaysClosed > 0 && c.end.getTime() - now.getTime() < c.lastDaysClosed * DAY)
            return "registerIsOver";
        if (entrants(r, c).contains(u.userid))
            return "hasJoin";
        if (c.needPhone && empty(u.phone))
            return "hasPhone";
        if (!fits(c, u))
            return "hasSchool";
        if (c.needVerified && !"1".equals(u.is_verified) && !"2".equals(u.is_verified))
            return "hasImageVerify";
        if (accountValue >= 0 && accountValue >= c.maxMoney)
            return "moneyIsHigh";
        if (accountValue >= 0 && c.leastMoney > 0 && accountValue <= c.leastMoney)
            return "moneyIsLow";
        return null;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty() || s.equals("null");
    }

    /** A school contest takes the students of its regions only. */
    static boolean fits(Contest c, User u) {
        String region = empty(u.school_region) ? schoolRegion(u.school_key) : u.school_region;
        return !c.needSchool || (!empty(u.school_key) && (c.schoolRegions.isEmpty()
                || c.schoolRegions.contains(region.toUpperCase())));
    }

    /**
     * ContestActiveUserSum is the number of entrants the contest needs to start (ContestEnable Y
     * once it has them); ContestJoinButton is JOINED for an entrant, CANJOIN while the contest takes
     * entrants (the app's join button then tells a viewer who does not fit why: Eligibility), else NOTFIT.
     */
    static Map<String, Object> contestJson(Req r, Contest c, User viewer) {
        Set<String> entrants = entrants(r, c);
        boolean past = c.state(new Date()).equals("past");
        boolean joined = viewer != null && entrants.contains(viewer.userid);
        boolean fits = viewer != null && fits(c, viewer);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ContestID", c.id);
        m.put("ContestName", c.name);
        m.put("ContestTitle", c.title);
        m.put("ContestIcon", r.base + "/discover/img/" + c.id + ".png");
        m.put("ContestJoinIcon", r.base + "/discover/img/" + c.id + "-join.png");
        m.put("ContestJoinButton", joined ? "JOINED" : !past ? "CANJOIN" : "NOTFIT");
        m.put("ContestReward", c.reward);
        m.put("ContestRule", c.rule);
        m.put("ContestBonus", c.reward);
        m.put("ContestEnable", past || entrants.size() >= c.activeUsers ? "Y" : "N");
        m.put("ContestVesion", "3");
        m.put("ContestActiveUserSum", String.valueOf(c.activeUsers));
        // the prize pool fills up with the entrants the contest needs
        int pool = past || c.activeUsers == 0 ? c.prize : Math.min(c.prize, c.prize * entrants.size() / c.activeUsers);
        m.put("ContestCurrentAmount", String.valueOf(pool));
        m.put("ContestMaxCoins", String.valueOf(c.prize));
        m.put("ContestantsCurrentTotal", String.valueOf(entrants.size()));
        m.put("CanInviteFriends", past ? "N" : "Y");
        m.put("CoinMark", "");
        m.put("CoinName", "Prize pool"); // the row reads its name, mark and amount: "Prize pool 500"
        // the coins each entrant adds to the pool
        m.put("PriceUnit", String.valueOf(c.activeUsers == 0 ? c.prize : c.prize / c.activeUsers));
        m.put("Description", c.description);
        m.put("StartDate", date(c.start));
        m.put("EndDate", date(c.end));
        m.put("Eligibility", fits);
        m.put("InContest", joined);
        m.put("IsSchoolContest", c.needSchool);
        m.put("UserSchoolSetting", viewer != null && !empty(viewer.school_key));
        return m;
    }

    static User viewer(Req r) {
        String id = r.get("userid", r.viewer());
        return id == null || id.isEmpty() ? null : r.store.user(id);
    }

    static Object contestList(Req r, String which) {
        User viewer = viewer(r);
        Date now = new Date();
        List<Object> list = new ArrayList<>();
        for (Contest c : state(r.store).contests.values())
            if (c.state(now).equals(which))
                list.add(contestJson(r, c, viewer));
        Map<String, Object> reply = SocialServer.ok();
        reply.put("contest", list);
        return reply;
    }

    static Object contestInfo(Req r) throws ApiError {
        Contest c = contest(r, r.require("contest_id"));
        Map<String, Object> reply = SocialServer.ok();
        reply.put("contest", List.of(contestJson(r, c, viewer(r))));
        return reply;
    }

    /** The join of the contest screens, which check the rest of the rule themselves. */
    static Object joinContest(Req r) throws ApiError {
        Contest c = contest(r, r.require("contest_id"));
        User u = r.store.user(r.get("userid", r.me().userid));
        if (c.state(new Date()).equals("past"))
            throw new ApiError(400, 7002, "the contest is over");
        if (!fits(c, u))
            throw new ApiError(403, 7004, "not eligible for " + c.title);
        entrants(r, c).add(u.userid);
        Map<String, Object> reply = SocialServer.ok();
        ((Map<String, Object>) reply.get("meta")).put("error_msg", "done");
        return reply;
    }

    /** Invites users (by user id or e-mail) and the members of groups; each gets an inbox message. */
    static Object inviteJoinContest(Req r) throws ApiError {
        User me = r.me();
        Contest c = contest(r, r.require("contest_id"));
        Set<String> targets = new LinkedHashSet<>();
        for (String id : r.get("userid", "").split(","))
            for (User u : r.store.users.values())
                if (!id.isEmpty() && (id.equals(u.userid) || id.equalsIgnoreCase(u.email)))
                    targets.add(u.userid);
        for (String gid : r.get("group_id", "").split(",")) {
            Group g = r.store.groups.get(gid);
            if (g != null)
                targets.addAll(g.members);
        }
        if (targets.isEmpty())
            throw new ApiError(400, 7003, "nobody to invite");
        targets.remove(me.userid);
        Set<String> invited = state(r.store).invited.computeIfAbsent(c.id, k -> new LinkedHashSet<>());
        for (String id : targets) {
            if (invited.add(id)) {
                Map<String, String> f = new LinkedHashMap<>();
                f.put("contest_id", c.id);
                f.put("contest_name", c.name);
                r.store.notify(id, me.userid, "contestInvite", f);
            }
        }
        Map<String, Object> reply = SocialServer.ok();
        ((Map<String, Object>) reply.get("meta")).put("error_msg", "done");
        return reply;
    }

    /** The caller's groups, then the people they follow or who follow them, filtered by name. */
    static Object inviteList(Req r) throws ApiError {
        User me = r.me();
        String keyword = r.get("keyword", "").toLowerCase();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Group g : r.store.groups.values()) {
            if (g.members.contains(me.userid) && g.name.toLowerCase().contains(keyword)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", g.groupid);
                m.put("email", "");
                m.put("image", r.uploadUrl(g.servingUrl));
                all.add(m);
            }
        }
        Set<String> people = new LinkedHashSet<>(r.store.following(me.userid).keySet());
        people.addAll(r.store.followers(me.userid));
        for (String id : people) {
            User u = r.store.user(id);
            if (!u.name().toLowerCase().contains(keyword))
                continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", u.name());
            m.put("email", empty(u.email) ? u.userid : u.email);
            m.put("image", r.uploadUrl(u.servingUrl));
            all.add(m);
        }
        int from = Math.max(0, r.getInt("rowStart", 0));
        int to = Math.min(all.size(), from + Math.max(0, r.getInt("maxGetCount", 20)));
        return SocialServer.ok(from >= to ? new ArrayList<>() : all.subList(from, to));
    }

    static String schoolName(String key) {
        for (String[] s : SCHOOLS)
            if (s[0].equals(key))
                return s[1];
        return key;
    }

    static String schoolRegion(String key) {
        for (String[] s : SCHOOLS)
            if (s[0].equals(key))
                return s[2];
        return "";
    }

    /** Schools that have students among the users, with their number of students. */
    static Object schoolList(Req r) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (User u : r.store.users.values())
            if (!empty(u.school_key))
                counts.merge(u.school_key, 1, Integer::sum);
        List<Object> schools = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("groupid", e.getKey());
            m.put("name", schoolName(e.getKey()));
            m.put("SchoolID", e.getKey());
            m.put("Name", schoolName(e.getKey()));
            m.put("SchoolFlagUrl", r.base + "/discover/img/" + e.getKey() + ".png");
            m.put("School_Region", schoolRegion(e.getKey()));
            m.put("User_Count", String.valueOf(e.getValue()));
            schools.add(m);
        }
        Map<String, Object> reply = SocialServer.ok();
        reply.put("schools", schools);
        return reply;
    }

    static Object baSchoolList(Req r) {
        Map<String, List<Object>> bySchool = new LinkedHashMap<>();
        for (String[] a : AMBASSADORS) {
            User u = r.store.user(a[1]);
            Map<String, Object> ba = new LinkedHashMap<>();
            ba.put("User_ID", u.userid);
            ba.put("First_Name", u.firstname);
            ba.put("Last_Name", u.lastname);
            ba.put("Faculty", a[2]);
            ba.put("Year", a[3]);
            ba.put("Depiction", a[4]);
            ba.put("Profile_Url", r.uploadUrl(u.servingUrl));
            bySchool.computeIfAbsent(a[0], k -> new ArrayList<>()).add(ba);
        }
        List<Object> schools = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : bySchool.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("groupid", e.getKey());
            m.put("name", schoolName(e.getKey()));
            m.put("Name", schoolName(e.getKey()));
            m.put("SchoolFlagUrl", r.base + "/discover/img/" + e.getKey() + ".png");
            m.put("BA_List", e.getValue());
            schools.add(m);
        }
        Map<String, Object> reply = SocialServer.ok();
        reply.put("schools", schools);
        return reply;
    }

    static Object setUserSchool(Req r) throws ApiError {
        User me = r.me();
        me.school_key = r.require("school_key");
        me.school_name = r.get("school_name", schoolName(me.school_key));
        me.school_region = r.get("school_region", schoolRegion(me.school_key));
        return SocialServer.ok();
    }

    /** The products of the kind that product_id names, sold through the payment mode asked for. */
    static Object packages(Req r) {
        List<Object> msgs = new ArrayList<>();
        for (String[] p : PRODUCTS) {
            if (!p[0].equals(r.get("product_id", "")) || !p[4].equals(r.get("mode")))
                continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("productId", p[1]);
            m.put("packageName", p[2]);
            m.put("price", Float.parseFloat(p[3]));
            m.put("currency", "\u00a5"); // the mark the store row puts before the price: "¥6.0"
            msgs.add(m);
        }
        Map<String, Object> reply = SocialServer.ok();
        reply.put("msgs", msgs);
        return reply;
    }

    static Object createOrder(Req r) throws ApiError {
        User me = r.me();
        String productId = r.require("product_id");
        boolean known = false;
        for (String[] p : PRODUCTS)
            known |= p[1].equals(productId);
        if (!known)
            throw new ApiError(400, 8001, "no such product " + productId);
        Order o = new Order();
        o.transactionId = "T" + r.store.newId();
        o.userid = me.userid;
        o.productId = productId;
        o.mode = r.get("mode", "Alipay");
        state(r.store).orders.put(o.transactionId, o);
        Map<String, Object> reply = SocialServer.ok();
        reply.put("transaction_id", o.transactionId);
        return reply;
    }

    /**
     * order is "transaction;data,transaction;data". No payment service confirms anything here, so
     * every order answers SOC002 (not paid) and no coins are added.
     */
    static Object validateOrders(Req r) throws ApiError {
        r.me();
        List<Object> statuses = new ArrayList<>();
        for (String entry : r.require("order").split(",")) {
            String tx = entry.split(";")[0];
            Order o = state(r.store).orders.get(tx);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("transact_id", tx);
            m.put("status", o == null ? "SOC004" : o.paid ? "SOC000" : "SOC002");
            statuses.add(m);
        }
        Map<String, Object> reply = SocialServer.ok();
        reply.put("order_status", statuses);
        return reply;
    }

    static Object splash(Req r) {
        if (r.path.endsWith(".png"))
            return new Raw("image/png", image());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("display", true);
        data.put("url", r.base + "/splashscreen/v0/ad.png");
        data.put("androidLink", "forexmaster://fdt/contests");
        data.put("displayUntil", date(new Date(System.currentTimeMillis() + 30 * DAY)).substring(0, 10));
        return SocialServer.ok(data);
    }

    static Object announcement(Req r) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("seqno", "1");
        a.put("msg_title", "Winter Forex Cup");
        a.put("msg_text", "The Winter Forex Cup is on. Join from the Discover page.");
        String language = r.get("language", "EN");
        String scheme = r.get("product", "ForexMaster").toLowerCase() + (language.equalsIgnoreCase("EN") ? "" : language.toLowerCase());
        a.put("button_type", "1,2");
        a.put("button_caption", "Later,Join");
        a.put("button_action", "," + scheme + "://fdt/contests");
        a.put("repeat", "0");
        Map<String, Object> reply = SocialServer.ok();
        reply.put("announcement", a);
        return reply;
    }

    /** meta.code 200 with the update for a school in its roll-out; 204 (no update) otherwise. */
    static Object checkUpdate(Req r) {
        Update u = state(r.store).update;
        String school = r.get("school", "");
        Map<String, Object> reply = SocialServer.ok();
        if (u.version == null || !u.schools.contains(school)) {
            ((Map<String, Object>) reply.get("meta")).put("code", 204);
            return reply;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("version", u.version);
        data.put("address", r.base + "/download/app-" + u.version + ".apk");
        data.put("size", u.size);
        data.put("versionInfo", u.info);
        data.put("forceUpdate", u.forceUpdate);
        reply.put("data", data);
        return reply;
    }

    static byte[] apk(Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        return apkBytes(name.replace("app-", "").replace(".apk", ""));
    }

    /** A stand-in package file: a small archive of its own version, not an installable app; the same bytes at each download. */
    static byte[] apkBytes(String version) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                java.util.zip.ZipEntry entry = new java.util.zip.ZipEntry("version.txt");
                entry.setTime(0); // not the time of the download
                zip.putNextEntry(entry);
                zip.write(version.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized byte[] image() {
        if (image == null) {
            BufferedImage img = new BufferedImage(320, 480, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x1565C0));
            g.fillRect(0, 0, 320, 480);
            g.setColor(Color.WHITE);
            g.fillOval(110, 190, 100, 100);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            image = out.toByteArray();
        }
        return image;
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The app's own web pages (FAQ, privacy, referral, academy, about, ...): a plain page for each path asked. */
    static Object webPage(Req r) {
        String name = esc(r.path.substring("/web/".length()));
        return new Raw("text/html; charset=utf-8", html(name, "<h1>" + name + "</h1><p>The " + name
                + " page of the app, served by the social stub.</p>").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The discover home: its links lead back into the app as protocol://fdt/... deep links. The school
     * ranking names its school: the one of the user whose token the page has (its script asks the app
     * for the token and loads the page again with it), else the first school with ambassadors.
     */
    static Object discoverPage(Req r) {
        String p = esc(r.get("protocol", "forexmaster"));
        User viewer = r.store.findUser(r.userOf(r.get("token", "")));
        String school = viewer != null && !empty(viewer.school_key) ? viewer.school_key : AMBASSADORS[0][0];
        String[][] links = {
                {"contests?isNew=y", "Contests"}, {"contests", "All contests"}, {"ranking", "Top traders"},
                {"schoolranking?schoolid=" + esc(school), "School ranking"}, {"school", "Schools"}, {"group", "Groups"},
                {"search", "Find people"}, {"wallet", "Wallet"}, {"invitefriends", "Invite friends"},
                {"pass", "FDT pass"}};
        StringBuilder b = new StringBuilder("<h1>Discover</h1><ul>");
        for (String[] l : links)
            b.append("<li><a href=\"").append(p).append("://fdt/").append(l[0]).append("\">")
                    .append(l[1]).append("</a></li>");
        b.append("</ul><p id=\"token\"></p><script>function setToken(t){document.getElementById('token')"
                + ".innerText=t?'signed in':'';if(t&&location.search.indexOf('&token=')<0)"
                + "location.replace(location.href+'&token='+encodeURIComponent(t));}location.href='")
                .append(p).append("://fdt/request/getToken';</script>");
        return new Raw("text/html; charset=utf-8", html("Discover", b.toString()).getBytes(StandardCharsets.UTF_8));
    }

    /** The contest pages (the app sends its token as "token"): a list, or one contest with its rule. */
    static Object contestPage(Req r) {
        String p = esc(r.get("protocol", "forexmaster"));
        String token = r.get("token", r.viewer());
        User viewer = token == null || token.isEmpty() ? null : r.store.user(r.userOf(token));
        Date now = new Date();
        State st = state(r.store);
        Contest one = st.contests.get(r.get("contestid", ""));
        StringBuilder b = new StringBuilder();
        for (Contest c : one == null ? st.contests.values() : List.of(one)) {
            b.append("<h2>").append(esc(c.title)).append("</h2><p>").append(date(c.start)).append(" - ")
                    .append(date(c.end)).append("</p><p>").append(esc(c.description)).append("</p>");
            if (one != null)
                b.append("<p>").append(esc(c.rule)).append("</p><p>").append(esc(c.reward)).append("</p>");
            boolean joined = viewer != null && entrants(r, c).contains(viewer.userid);
            if (joined)
                b.append("<p>Joined</p>");
            else if (!c.state(now).equals("past"))
                b.append("<a href=\"").append(p).append("://fdt/joinContest?contestid=").append(c.id).append("\">Join</a> ");
            b.append("<a href=\"").append(p).append("://fdt/contestmain?contestid=").append(c.id).append("\">Ranking</a> ");
            b.append("<a href=\"").append(p).append("://fdt/socialshare?title=").append(c.id).append("&msg=")
                    .append(c.id).append("&url=").append(r.base).append("/mobile/contest/%3Fcontestid%3D")
                    .append(c.id).append("\">Share</a>");
        }
        return new Raw("text/html; charset=utf-8", html("Contests", b.toString()).getBytes(StandardCharsets.UTF_8));
    }

    /** school/v2/?type=sqlite&date=: the schools added since date, as SQL for the app's school table. */
    static Object schoolUpdate(Req r) {
        Map<String, Object> reply = SocialServer.ok();
        String since = r.get("date", "");
        if (since.compareTo("2016-06-01 00:00:00") >= 0) {
            reply.put("data", "");
            reply.put("date", since);
            return reply;
        }
        reply.put("data", "INSERT OR REPLACE INTO school (school_key, en_name, en_short, sc_name, sc_pinyin, tc_name, region, is_del)"
                + " VALUES ('nus', 'National University of Singapore', 'nus', '新加坡国立大学', 'xinjiaboguolidaxue', '新加坡國立大學', 'SG', '0')");
        reply.put("date", "2016-06-01 00:00:00");
        return reply;
    }

    static Map<String, Object> profile(Req r, User u) {
        Map<String, Object> p = state(r.store).schoolProfiles.computeIfAbsent(u.userid, k -> new LinkedHashMap<>());
        p.put("school_key", u.school_key);
        p.put("school_name", u.school_name);
        p.put("concentration_name", u.concentration_name);
        p.put("end_year", u.end_year);
        p.put("is_verified", u.is_verified);
        return p;
    }

    /**
     * user/v2/{id}/schoolProfile: GET reads, PUT writes. New student-id photos put the profile
     * under review (is_verified 1); a profile without photos is not verified (0).
     */
    static Object schoolProfile(Req r) throws ApiError {
        String[] parts = r.path.split("/");
        if (parts.length < 5 || !parts[4].equals("schoolProfile"))
            throw new ApiError(404, 404, "no such api: " + r.path);
        User u = r.store.user(parts[3]);
        Map<String, Object> p = profile(r, u);
        if (r.method.equalsIgnoreCase("PUT")) {
            JsonObject body = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (String k : body.keySet())
                p.put(k, body.get(k).isJsonNull() ? null : body.get(k).getAsString());
            u.school_key = (String) p.get("school_key");
            u.school_name = (String) p.get("school_name");
            u.school_region = schoolRegion(u.school_key);
            u.concentration_name = (String) p.get("concentration_name");
            u.end_year = (String) p.get("end_year");
            boolean photos = !empty((String) p.get("url1")) || !empty((String) p.get("url2"));
            u.is_verified = !photos ? "0" : "2".equals(p.get("is_verified")) ? "2" : "1";
            p.put("is_verified", u.is_verified);
        }
        Map<String, Object> shown = new LinkedHashMap<>(p);
        shown.put("url1", r.uploadUrl((String) p.get("url1")));
        shown.put("url2", r.uploadUrl((String) p.get("url2")));
        return SocialServer.ok(shown);
    }

    /** concentration/v2/: GET ?name=&offset= pages the names containing name; POST adds one. */
    static Object concentrations(Req r) throws ApiError {
        State st = state(r.store);
        if (r.method.equalsIgnoreCase("POST")) {
            JsonObject body = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
            String name = body.has("name") ? body.get("name").getAsString().trim() : "";
            if (name.isEmpty())
                throw new ApiError(400, 9001, "name required");
            String key = null;
            for (Map.Entry<String, String> e : st.concentrations.entrySet())
                if (e.getValue().equalsIgnoreCase(name))
                    key = e.getKey();
            if (key == null) {
                key = "k" + st.nextConcentration++;
                st.concentrations.put(key, name);
            }
            return SocialServer.ok(List.of(Map.of("concentration_key", key, "name", name)));
        }
        String name = r.get("name", "").toLowerCase();
        int offset = Math.max(0, r.getInt("offset", 0));
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, String> e : st.concentrations.entrySet())
            if (e.getValue().toLowerCase().contains(name))
                rows.add(Map.of("concentration_key", e.getKey(), "name", e.getValue()));
        int pageSize = 20;
        List<Object> page = offset >= rows.size() ? new ArrayList<>() : rows.subList(offset, Math.min(rows.size(), offset + pageSize));
        Map<String, Object> reply = SocialServer.ok(page);
        reply.put("offset", offset + page.size() < rows.size() ? String.valueOf(offset + page.size()) : "");
        return reply;
    }

    /** contest/v2/{id}/rule/ (GET) and contest/v2/join/ (POST, body JoinContes). */
    static Object contestV2(Req r) throws ApiError {
        String[] parts = r.path.split("/");
        if (parts.length == 4 && parts[3].equals("join") && r.method.equalsIgnoreCase("POST"))
            return joinV2(r);
        if (parts.length == 5 && parts[4].equals("rule"))
            return SocialServer.ok(rule(contest(r, parts[3])));
        throw new ApiError(404, 404, "no such api: " + r.path);
    }

    static Map<String, Object> rule(Contest c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("contest_id", c.id);
        m.put("join_cond_enable", "Y");
        m.put("join_cond_has_phone", c.needPhone ? "Y" : "N");
        m.put("join_cond_has_school", c.needSchool ? "Y" : "N");
        m.put("join_cond_school_checking_before", c.needVerified ? "Y" : "N");
        m.put("join_cond_school_region", c.schoolRegions);
        m.put("join_cond_school_key", new ArrayList<String>());
        m.put("join_cond_least_money", c.leastMoney > 0 ? String.valueOf(c.leastMoney) : "");
        m.put("join_cond_max_money", c.maxMoney < Long.MAX_VALUE ? String.valueOf(c.maxMoney) : "");
        m.put("join_cond_before_the_end_day_can_not_join", String.valueOf(c.lastDaysClosed));
        m.put("status", c.state(new Date()));
        return m;
    }

    /** The caller is known by its token (x-token, merged into the parameters as auth_token). */
    static Object joinV2(Req r) throws ApiError {
        JsonObject body = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
        String id = body.has("contest_id") ? body.get("contest_id").getAsString() : "";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("buttonSum", 1);
        Contest c = state(r.store).contests.get(id);
        if (c == null) {
            data.put("status", "notFound");
            data.put("titleMsg", "Contest not found");
            data.put("subTitleMsg", "");
            data.put("buttonList", List.of(Map.of("caption", "OK", "link", "")));
            return SocialServer.ok(data);
        }
        User u = r.me();
        long value = -1;
        try {
            value = Long.parseLong(body.has("account_value") ? body.get("account_value").getAsString() : "-1");
        } catch (NumberFormatException e) {
            // no account value: the money rules are left out
        }
        String refusal = refusal(r, c, u, value);
        String protocol = body.has("protocol") ? body.get("protocol").getAsString() : "forexmaster";
        if (refusal != null) {
            data.put("status", refusal);
            data.put("titleMsg", "You cannot join " + c.title);
            data.put("subTitleMsg", REFUSALS.get(refusal));
            data.put("buttonList", List.of(Map.of("caption", "OK", "link", ""),
                    Map.of("caption", "Contests", "link", protocol + "://fdt/contests")));
            data.put("buttonSum", 2);
            return SocialServer.ok(data);
        }
        entrants(r, c).add(u.userid);
        data.put("status", "success");
        data.put("callbackUrl", r.base + "/mobile/contest/?contestid=" + c.id + "&joined=y");
        data.put("titleMsg", "You joined " + c.title);
        data.put("subTitleMsg", "");
        return SocialServer.ok(data);
    }
}
