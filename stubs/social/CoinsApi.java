// Part of the social web API stand-in (see SocialServer): coins and fuel of the wallet under
// /apis/: the profile with its wallet, coin status with the fees of the paid features, fuel to
// coins, account reset; and the gateway's coin use for paid settings (/internal/useCoin).
package social;

import social.SocialServer.ApiError;
import social.SocialServer.Req;
import social.Store.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fuel turns into coins at FUEL_PER_COIN once the wallet holds FUEL_LIMIT, always keeping
 * FUEL_HOLD. Feature fees: 0 stop loss, 1 trailing stop, 2 daily stop loss, 3 trading mode,
 * 5 account reset.
 */
public class CoinsApi {
    static final int FUEL_HOLD = 100, FUEL_MAX = 10000, FUEL_LIMIT = 200, FUEL_PER_COIN = 100;
    static final int[][] FEES = {{0, 2, 30}, {1, 2, 30}, {2, 2, 30}, {3, 3, 30}, {5, 5, 0}};

    public static void register(SocialServer s) {
        s.on("/apis/getCoinStatus", CoinsApi::status);
        s.on("/apis/getUserProfile", PeopleApi::profile); // the profile with its wallet, as the store asks it
        s.on("/apis/convertFromFuel", CoinsApi::convert);
        s.on("/apis/accountReset", CoinsApi::reset);
        s.on("/internal/useCoin", CoinsApi::useCoin);
    }

    static Map<String, Object> fuelJson(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fuelHold", FUEL_HOLD);
        m.put("fuelMaxLimit", FUEL_MAX);
        m.put("fuelCanChangeLimit", FUEL_LIMIT);
        m.put("fuelChangeCoinQuantity", FUEL_PER_COIN);
        return m;
    }

    static User target(Req r) throws ApiError {
        User me = r.me();
        String target = r.get("target_userid", me.userid);
        if (!target.equals(me.userid))
            throw new ApiError(403, 6001, "not your wallet");
        return me;
    }

    static int fee(int feature) {
        for (int[] f : FEES)
            if (f[0] == feature)
                return f[1];
        return 0;
    }

    static Object status(Req r) throws ApiError {
        User u = target(r);
        Map<String, Object> reply = SocialServer.ok();
        reply.put("coins", u.coins);
        List<Object> fees = new ArrayList<>();
        for (int[] f : FEES) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("feature", f[0]);
            m.put("coins", f[1]);
            m.put("days", f[2]);
            fees.add(m);
        }
        reply.put("fees", fees);
        List<Object> subs = new ArrayList<>();
        for (Map.Entry<Integer, String[]> e : u.subscriptions.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("feature", e.getKey());
            m.put("auto_renew", Boolean.TRUE.equals(u.autoRenew.get(e.getKey())) ? 1 : 0);
            m.put("date_start", e.getValue()[0]);
            m.put("date_end", e.getValue()[1]);
            subs.add(m);
        }
        reply.put("subscriptions", subs);
        return reply;
    }

    static Object convert(Req r) throws ApiError {
        User u = target(r);
        int coins = r.getInt("coins", 0);
        if (coins <= 0)
            throw new ApiError(400, 6002, "coins must be a positive number");
        if (u.fuel < FUEL_LIMIT || coins * FUEL_PER_COIN > u.fuel - FUEL_HOLD)
            throw new ApiError(400, 6003, "not enough fuel");
        u.fuel -= coins * FUEL_PER_COIN;
        u.coins += coins;
        Map<String, Object> reply = SocialServer.ok();
        reply.put("newCoins", u.coins);
        reply.put("newFuel", u.fuel);
        return reply;
    }

    static Object reset(Req r) throws ApiError {
        User u = target(r);
        int fee = fee(5);
        if (u.coins < fee)
            throw new ApiError(402, 6004, "not enough coins");
        u.coins -= fee;
        Map<String, Object> reply = SocialServer.ok();
        reply.put("coin_id", r.store.newId());
        reply.put("coin_num", String.valueOf(u.coins));
        return reply;
    }

    /**
     * The gateway's UseCoin (gateway.OrderHandlers.useSocialCoins): a paid setting for quantity
     * periods, paid from the user's wallet; 402 when the coins are short.
     */
    static Object useCoin(Req r) throws ApiError {
        User u = r.store.user(r.require("userid"));
        int feature = r.getInt("feature", -1), quantity = Math.max(0, r.getInt("quantity", 0));
        if (u.coins < fee(feature) * quantity)
            throw new ApiError(402, 6004, "not enough coins");
        u.coins -= fee(feature) * quantity;
        long start = System.currentTimeMillis();
        // in the shape the app parses (Fragment_Me_Configuration_Coins): yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
        String[] dates = {Store.gmt(new Date(start)).replace(' ', 'T') + ".000Z",
                Store.gmt(new Date(start + Math.max(1, quantity) * 30L * 86400000L)).replace(' ', 'T') + ".000Z"};
        u.subscriptions.put(feature, dates);
        u.autoRenew.put(feature, r.getInt("auto_expand", 0) == 1);
        Map<String, Object> reply = SocialServer.ok();
        reply.put("date_start", dates[0]);
        reply.put("date_end", dates[1]);
        return reply;
    }
}
