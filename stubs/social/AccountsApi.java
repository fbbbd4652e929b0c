// Part of the social web API stand-in (see SocialServer): the account calls of the sign-in and
// sign-up screens: the social login after the gateway login, and referral codes.
// (Verify codes, e-mail/phone binding and password reset mails are in VerifyApi and PeopleApi.)
package social;

import social.SocialServer.ApiError;
import social.SocialServer.Req;
import social.Store.User;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Each user has a referral code of six letters and digits, made at its first use. A new user may
 * name once who referred them (setReferralCode); the answer carries the referrer's name in
 * meta.referredBy, as the screens read it.
 */
public class AccountsApi {
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Per store: user id -> own referral code, and user id -> id of the user who referred them. */
    static class Referrals {
        final Map<String, String> codes = new HashMap<>();
        final Map<String, String> referredBy = new HashMap<>();
    }

    private static final Map<Store, Referrals> REFERRALS = new WeakHashMap<>();

    public static void register(SocialServer s) {
        s.on("/apis/login", AccountsApi::login);
        s.on("/user/v1/checkReferral", AccountsApi::checkReferral);
        s.on("/apis/getReferralCode", AccountsApi::getReferralCode);
        s.on("/apis/setReferralCode", AccountsApi::setReferralCode);
    }

    static synchronized Referrals referrals(Store store) {
        return REFERRALS.computeIfAbsent(store, k -> new Referrals());
    }

    /** The user known by the token starts its social session; location is its country. */
    static Object login(Req r) throws ApiError {
        User me = r.me();
        String location = r.get("location", "");
        if (!location.isEmpty())
            me.country = location.toLowerCase();
        SocialServer.log("social login of " + me.userid + " (" + r.get("lan", "") + ")");
        return SocialServer.ok();
    }

    static String codeOf(Store store, String userid) {
        Map<String, String> codes = referrals(store).codes;
        String code = codes.get(userid);
        while (code == null) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++)
                b.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
            code = codes.containsValue(b.toString()) ? null : b.toString();
        }
        codes.put(userid, code);
        return code;
    }

    static String ownerOf(Store store, String code) throws ApiError {
        if (code != null)
            for (Map.Entry<String, String> e : referrals(store).codes.entrySet())
                if (e.getValue().equalsIgnoreCase(code.trim()))
                    return e.getKey();
        throw new ApiError(400, 4001, "invalid referral code");
    }

    static Object checkReferral(Req r) throws ApiError {
        ownerOf(r.store, r.require("ref_code"));
        return SocialServer.ok();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> withMeta(String key, Object value, Map<String, Object> reply) {
        ((Map<String, Object>) reply.get("meta")).put(key, value);
        return reply;
    }

    static String referredByName(Store store, String userid) {
        String by = referrals(store).referredBy.get(userid);
        return by == null ? "" : store.user(by).name();
    }

    static Object getReferralCode(Req r) throws ApiError {
        User me = r.me();
        Map<String, Object> reply = withMeta("referralCode", codeOf(r.store, me.userid), SocialServer.ok());
        return withMeta("referredBy", referredByName(r.store, me.userid), reply);
    }

    static Object setReferralCode(Req r) throws ApiError {
        User me = r.me();
        String owner = ownerOf(r.store, r.require("referralCode"));
        if (owner.equals(me.userid))
            throw new ApiError(400, 4002, "own referral code");
        if (referrals(r.store).referredBy.containsKey(me.userid))
            throw new ApiError(400, 4003, "referral code already set");
        referrals(r.store).referredBy.put(me.userid, owner);
        return withMeta("referredBy", referredByName(r.store, me.userid), SocialServer.ok());
    }
}
