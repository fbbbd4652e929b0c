// Part of the social web API stand-in (see SocialServer): leaderboards of users, groups, schools
// and contests, and a user's performance and its chart, all computed from the users' daily
// results kept in the Store and the trades the gateway closed for them (/internal/trade).
package social;

import social.SocialServer.ApiError;
import social.SocialServer.Req;
import social.Store.Group;
import social.Store.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class RankingApi {
    public static void register(SocialServer s) {
        s.on("/apis/getUserRanking", r -> wrap("Ranking", board(r, r.store.users.values())));
        s.on("/apis/getGroupRanking", RankingApi::groupRanking);
        s.on("/apis/getSchoolRanking", RankingApi::schoolRanking);
        s.on("/apis/getContestRanking", RankingApi::contestRanking);
        s.on("/apis/getPerformance", RankingApi::performance);
        s.on("/apis/getPerformanceChartInfo", RankingApi::chart);
        s.on("/internal/trade", r -> { // a trade the gateway closed, counted with its P&L
            User u = r.store.user(r.require("userid"));
            double pl = Double.parseDouble(r.require("pl"));
            u.tradePl.add(pl);
            u.numtrades++;
            if (pl > 0)
                u.wins++;
            return SocialServer.ok();
        });
    }

    /** Days an orderby code covers; 0 means since the user started. */
    static int days(String orderby) {
        switch (orderby == null ? "d" : orderby) {
            case "w": return 7;
            case "m": return daysSince(Calendar.MONTH); // the tab named after the month: month to date
            case "q": return 91;
            case "y": return daysSince(Calendar.YEAR); // the tab named after the year: year to date
            case "all": return 0;
            default: return 1;
        }
    }

    static double best(List<Double> values, boolean max) {
        double b = 0;
        for (double v : values)
            b = max ? Math.max(b, v) : Math.min(b, v);
        return b;
    }

    static String winratio(User u) {
        return u.numtrades == 0 ? "0" : String.valueOf(Math.round(u.wins * 1000.0 / u.numtrades) / 10.0);
    }

    /** Users with a trading history, best return over the period first. */
    static List<Map<String, Object>> rows(Req r, Collection<User> users, int days) {
        String viewer = r.viewer();
        List<User> ranked = new ArrayList<>();
        for (User u : users)
            if (!u.dailyPl.isEmpty())
                ranked.add(u);
        ranked.sort(Comparator.comparingDouble((User u) -> Store.periodReturn(u, days)).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User u : ranked) {
            Map<String, Object> m = new LinkedHashMap<>();
            String place = String.valueOf(rows.size() + 1);
            m.put("seq", place);
            m.put("ranking", place);
            m.put("userid", u.userid);
            m.put("username", u.name());
            m.put("identify", u.identify);
            m.put("sex", u.sex);
            m.put("country", u.country);
            m.put("servingurl", u.servingUrl);
            m.put("pl", String.valueOf(Store.periodReturn(u, days)));
            m.put("pl_per", String.valueOf(Store.periodReturn(u, days)));
            m.put("numtrades", String.valueOf(u.numtrades));
            m.put("winratio", winratio(u));
            m.put("followers", String.valueOf(r.store.followers(u.userid).size()));
            m.put("isfollowing", viewer == null ? "0" : r.store.followState(viewer, u.userid));
            m.put("since", u.since);
            m.put("school_key", u.school_key);
            m.put("school_name", u.school_name);
            rows.add(m);
        }
        return rows;
    }

    static Map<String, Object> board(Req r, Collection<User> users) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("needupdate", "false");
        b.put("updatetime", Store.now());
        b.put("type", r.get("orderby", "d"));
        b.put("data", rows(r, users, days(r.get("orderby"))));
        return b;
    }

    static Object wrap(String key, Map<String, Object> board) {
        Map<String, Object> reply = SocialServer.ok();
        reply.put(key, board);
        return reply;
    }

    static List<User> users(Req r, Collection<String> ids) {
        List<User> list = new ArrayList<>();
        for (String id : ids)
            list.add(r.store.user(id));
        return list;
    }

    static Object groupRanking(Req r) throws ApiError {
        Group g = r.store.groups.get(r.require("groupid"));
        if (g == null)
            throw new ApiError(404, 3001, "group not found");
        return wrap("GroupRanking", board(r, users(r, g.members)));
    }

    static Object schoolRanking(Req r) throws ApiError {
        String school = r.require("school_id");
        List<User> list = new ArrayList<>();
        for (User u : r.store.users.values())
            if (school.equals(u.school_key))
                list.add(u);
        Map<String, Object> reply = SocialServer.ok();
        reply.putAll(board(r, list));
        return reply;
    }

    /** The caller's own row goes in myranking, empty when they are not in the contest. */
    static Object contestRanking(Req r) throws ApiError {
        Set<String> entries = r.store.contestEntries.get(r.require("contest_id"));
        Map<String, Object> b = board(r, entries == null ? new ArrayList<User>() : users(r, entries));
        String me = r.get("userid", r.viewer());
        List<Object> mine = new ArrayList<>();
        for (Object row : (List<?>) b.get("data"))
            if (me != null && me.equals(((Map<?, ?>) row).get("userid")))
                mine.add(row);
        b.put("myranking", mine);
        return wrap("ranking", b);
    }

    static int daysSince(int field) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        Calendar start = (Calendar) c.clone();
        if (field == Calendar.MONTH)
            start.set(Calendar.DAY_OF_MONTH, 1);
        else if (field == Calendar.YEAR)
            start.set(Calendar.DAY_OF_YEAR, 1);
        else {
            start.set(Calendar.DAY_OF_MONTH, 1);
            start.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3);
        }
        return (int) ((c.getTimeInMillis() - start.getTimeInMillis()) / (24L * 3600 * 1000)) + 1;
    }

    static Object performance(Req r) throws ApiError {
        User u = r.store.findUser(r.get("userid", r.me().userid));
        if (u == null)
            throw new ApiError(404, 2001, "user not found");
        Map<String, Object> p = new LinkedHashMap<>();
        String rank = "0";
        for (Map<String, Object> row : rows(r, r.store.users.values(), 0))
            if (u.userid.equals(row.get("userid")))
                rank = (String) row.get("ranking");
        double itd = Store.periodReturn(u, 0);
        p.put("ranking", rank);
        p.put("publishtime", u.since);
        p.put("dataupdatetime", Store.now());
        p.put("userid", u.userid);
        p.put("trading_acc", u.userid);
        p.put("pl_per", String.valueOf(itd));
        p.put("pl", String.valueOf(itd));
        p.put("itd", String.valueOf(itd));
        p.put("ytd", String.valueOf(Store.periodReturn(u, daysSince(Calendar.YEAR))));
        p.put("qtd", String.valueOf(Store.periodReturn(u, daysSince(Calendar.DAY_OF_MONTH))));
        p.put("mtd", String.valueOf(Store.periodReturn(u, daysSince(Calendar.MONTH))));
        p.put("daily_pnl", String.valueOf(u.dailyPl.isEmpty() ? 0 : u.dailyPl.get(u.dailyPl.size() - 1)));
        List<Double> results = u.tradePl.isEmpty() ? u.dailyPl : u.tradePl; // the user's own trades once there are any
        p.put("biggest_win", String.valueOf(best(results, true)));
        p.put("biggest_loss", String.valueOf(best(results, false)));
        p.put("numtrades", String.valueOf(u.numtrades));
        p.put("winratio", winratio(u));
        Map<String, Object> reply = SocialServer.ok();
        reply.put("performance", p);
        return reply;
    }

    /** type '0'..'5': 1 week, 1, 3, 6 months, 1 year, all; points are the return since the window began. */
    static Object chart(Req r) throws ApiError {
        User u = r.store.findUser(r.get("userid", r.me().userid));
        if (u == null)
            throw new ApiError(404, 2001, "user not found");
        int[] windows = {7, 30, 91, 182, 365, 0};
        int type = r.getInt("type", 0);
        int days = type >= 0 && type < windows.length ? windows[type] : 7;
        int from = days == 0 ? 0 : Math.max(0, u.dailyPl.size() - days);
        List<Map<String, Object>> data = new ArrayList<>();
        double value = 1;
        long today = System.currentTimeMillis();
        for (int i = from; i < u.dailyPl.size(); i++) {
            value *= 1 + u.dailyPl.get(i) / 100;
            Map<String, Object> point = new LinkedHashMap<>();
            long at = today - (u.dailyPl.size() - 1 - i) * 24L * 3600 * 1000;
            point.put("date", Store.gmt(new Date(at)).substring(0, 10));
            point.put("pl_per", String.valueOf(Math.round((value - 1) * 10000) / 100.0));
            data.add(point);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userid", u.userid);
        info.put("data", data);
        Map<String, Object> reply = SocialServer.ok();
        reply.put("performance", info);
        return reply;
    }
}
