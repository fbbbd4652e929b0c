package social;

import com.gallerex.forex.StubServers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The social stub as the tests start it (StubServers): SocialServer with one more path,
 * /test/wallet, by which a test sets the coins and fuel of one user. It lies among the tests
 * alone; the stub itself gives no coins.
 */
public class TestSocialServer {

    public static void main(String[] args) throws IOException {
        SocialServer server = SocialServer.create();
        server.on("/test/wallet", r -> {
            Store.User u = r.store.user(r.require("userid"));
            u.coins = r.getInt("coins", u.coins);
            u.fuel = r.getInt("fuel", u.fuel);
            return SocialServer.ok();
        });
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : StubServers.SOCIAL_PORT);
    }

    /** Sets the coins of one user on the social stub that StubServers started. */
    public static void setCoins(String userid, int coins) throws IOException {
        URL url = new URL("http://127.0.0.1:" + StubServers.SOCIAL_PORT + "/test/wallet?userid="
                + URLEncoder.encode(userid, StandardCharsets.UTF_8) + "&coins=" + coins);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        if (c.getResponseCode() != 200)
            throw new IOException("the wallet of " + userid + " was not set: " + c.getResponseCode());
    }
}
