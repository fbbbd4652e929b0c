// Part of the social web API stand-in (see SocialServer): the notification inbox under /apis/.
package social;

import social.SocialServer.ApiError;
import social.SocialServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Messages are added by the other areas (Store.notify) when someone follows, likes, comments,
 * mentions, invites or asks to join; newest first.
 */
public class InboxApi {
    public static void register(SocialServer s) {
        s.on("/apis/getInBox", InboxApi::inbox);
        s.on("/apis/setInBoxRead", InboxApi::read);
    }

    static List<Map<String, String>> messages(Req r) throws ApiError {
        return r.store.inbox.computeIfAbsent(r.me().userid, k -> new ArrayList<>());
    }

    static Object inbox(Req r) throws ApiError {
        Map<String, Object> reply = SocialServer.ok();
        reply.put("msgs", TimelineApi.page(r, messages(r)));
        return reply;
    }

    static Object read(Req r) throws ApiError {
        String id = r.require("inbox_id");
        for (Map<String, String> m : messages(r))
            if (id.equals(m.get("inbox_id"))) {
                m.put("hasread", "1");
                return SocialServer.ok();
            }
        throw new ApiError(404, 5001, "no such message");
    }
}
