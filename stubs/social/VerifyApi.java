// Part of the social web API stand-in (see SocialServer): SMS verify codes under /im/. No SMS is
// sent; the code is written to the server's log.
package social;

import social.SocialServer.ApiError;
import social.SocialServer.Req;

import java.security.SecureRandom;

public class VerifyApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(SocialServer s) {
        s.on("/im/getVerifyCode", VerifyApi::send);
        s.on("/im/checkVerifyCode", VerifyApi::check);
    }

    static String key(Req r) throws ApiError {
        return r.get("type", "") + "|" + r.require("phone");
    }

    static Object send(Req r) throws ApiError {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        r.store.verifyCodes.put(key(r), code);
        SocialServer.log("verify code for " + r.get("phone") + " (" + r.get("type", "") + "): " + code);
        return SocialServer.ok();
    }

    /** A code is good once; a wrong one is a 200 answer with meta.code -15, as the screens read it. */
    static Object check(Req r) throws ApiError {
        String k = key(r);
        String code = r.store.verifyCodes.get(k);
        if (code == null || !code.equals(r.require("code")))
            return ImApi.fail(-15, "wrong verify code");
        r.store.verifyCodes.remove(k);
        return SocialServer.ok();
    }
}
