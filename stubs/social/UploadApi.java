// Part of the social web API stand-in (see SocialServer): stands in for the cloud bucket. The
// cloud-upload SDK stand-in PUTs (or POSTs) objects to /upload/<key>; GET serves them back, DELETE
// drops them.
package social;

import social.SocialServer.ApiError;
import social.SocialServer.Raw;
import social.SocialServer.Req;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class UploadApi {
    public static void register(SocialServer s) {
        s.on("/upload/", UploadApi::handle);
    }

    static Object handle(Req r) throws ApiError {
        String key = URLDecoder.decode(r.path.substring("/upload/".length()), StandardCharsets.UTF_8);
        if (key.isEmpty())
            throw new ApiError(400, 7001, "missing object key");
        switch (r.method) {
            case "PUT":
            case "POST":
                r.store.uploads.put(key, r.body);
                r.store.uploadTypes.put(key, sniff(r.body));
                SocialServer.log("stored " + key + " (" + r.body.length + " bytes)");
                return SocialServer.ok(r.uploadUrl(key));
            case "DELETE":
                r.store.uploads.remove(key);
                return SocialServer.ok();
            default:
                byte[] body = r.store.uploads.get(key);
                if (body == null)
                    throw new ApiError(404, 7002, "no such object");
                return new Raw(r.store.uploadTypes.get(key), body);
        }
    }

    /** The SDK sends "raw/binary", so the image type is read from the bytes. */
    static String sniff(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G')
            return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8)
            return "image/jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F')
            return "image/gif";
        return "application/octet-stream";
    }
}
