/*
 * Starts the social stub and points the gateway.social property at it, then starts the gateway. It
 * puts a stop order in the account "filluser" and fills it through OrderHandlers. The test then
 * polls ImApi.messages for a message to that user and parses its attachment the way the app does,
 * through CustomAttachmentParser and AlertMessage. Finally it checks each alert field against the
 * order.
 */
package gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gallerex.thridparty.im.Data.ClipboardUtil;
import com.gallerex.thridparty.im.Data.CustomAttachmentParser;
import com.gallerex.thridparty.im.Data.social.AlertMessage;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import social.ImApi;
import social.SocialServer;

/** A fill on the gateway reaches the user's IM trade chat (the social stub) as the app reads it. */
@RunWith(RobolectricTestRunner.class)
public class FillAlertTest {
    GatewayServer gateway;
    com.sun.net.httpserver.HttpServer social;

    @After
    public void tearDown() throws Exception {
        // Clears the property so that tests run later in the same JVM do not inherit it.
        System.clearProperty("gateway.social");
        gateway.stop();
        social.stop(0);
    }

    @Test
    public void aFillBecomesATradeAlertInTheImTradeChat() throws Exception {
        social = SocialServer.create().start(0);
        // Set before the gateway is built and started, with the stub's real port.
        System.setProperty("gateway.social", "http://127.0.0.1:" + social.getAddress().getPort());
        gateway = new GatewayServer(Files.readAllBytes(Paths.get("stubs/gateway/public_key.der")));
        gateway.start(0);
        OrderHandlers.Account account = OrderHandlers.accountOf("filluser");
        QuoteHandlers.Instrument eur = QuoteHandlers.get("EURUSD.FX");
        OrderHandlers.Order order = new OrderHandlers.Order();
        order.id = "F1";
        order.sym = eur.code;
        order.side = OrderHandlers.SELL;
        order.qty = 1000;
        order.reason = OrderHandlers.R_STOPORDER;
        // Taken just before the fill and used later to predict the alert's clock text.
        long filledAt = System.currentTimeMillis();
        // The order is stored and filled while this thread holds the account's lock, so no other
        // thread synchronizing on the account sees the order between the two steps.
        synchronized (account) {
            account.orders.put(order.id, order);
            OrderHandlers.fill(gateway, account, order, eur, 1.0851);
        }

        ImApi.Msg msg = null;
        // Polls for up to 5 s in 50 ms steps; if several messages went to filluser, the last one
        // in the list is kept.
        for (long end = System.currentTimeMillis() + 5000; msg == null && System.currentTimeMillis() < end; Thread.sleep(50))
            for (ImApi.Msg m : ImApi.messages)
                if ("filluser".equals(m.to))
                    msg = m;
        assertEquals("im_trade", msg.from);
        AlertMessage alert = new AlertMessage();
        // The attachment is parsed as a custom attachment, and its data string is handed to
        // AlertMessage as JSON.
        alert.parseJson(((CustomAttachmentParser.CustomAttachment) new CustomAttachmentParser().parse(msg.attach)).getData());
        assertEquals(AlertMessage.AlertType.Order, alert.getType2());
        assertEquals("F1", alert.getMsgId());
        // The price is formatted to five decimals, so a fill at 1.0851 reads "1.08510".
        assertEquals("1.08510", alert.getPrice());
        assertEquals(1000, alert.getQuantity());
        assertTrue(alert.isSold());
        // The fill reason is read back through getCount.
        assertEquals(OrderHandlers.R_STOPORDER, alert.getCount());
        // the time is read in GMT+8: it must come out as the fill's own clock time
        assertEquals(ClipboardUtil.formatTime(filledAt, "hh:mm"), alert.getTimeText());
    }
}
