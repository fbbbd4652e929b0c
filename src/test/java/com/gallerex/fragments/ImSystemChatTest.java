/*
 * Checks that system messages reach the IM home and its chats. The first test has Bob follow the
 * new user and posts a trade fill straight to the stub's system endpoint, then expects a
 * social-center unread count of 1, the follow line, and the fill's text on the Trade row, and
 * opens both the trade chat and the social center. The second places a real quick Buy from a quote
 * detail screen, so the fill notice comes through the gateway stub, then opens the Trade chat and
 * checks that a tap on the notice opens the quote screen for the same symbol.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.waitForScreen;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.chart.PortfolioManager;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** System chats and their alerts: a filled order in the trade chat, a new follower in the social center. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // screens drawn as a device draws them
public class ImSystemChatTest {

    @Test
    public void aFillReachesTheTradeChatAndAFollowerTheSocialCenter() throws Exception {
        MainActivity app = ImScreens.startLoggedIn();
        String me = TimelineScreens.me();
        // The follow is made before the IM tab is opened, so it is already there to be counted
        // when the home loads.
        ImScreens.follow(ImScreens.BOB, me);
        // what the gateway stub posts when an order of the user fills
        ImScreens.call("/im/nim/system", "from", "im_trade", "to", me, "content", "Bought 1000 Euro at 1.0850", "attach",
                "{\"type\":\"3\",\"data\":{\"msgType\":2,\"KeyValue\":\"EURUSD.FX,1.0850,1000,BOUGHT,0\"}}");

        Fragment_IM home = ImScreens.imTab(app);
        TextView socialCount = (TextView) home.getView().findViewById(R.id.im_main_header_tv_social_count);
        // Polled because the follow reaches the app later; the badge must be visible and read
        // exactly 1, for Bob's single follow.
        waitUntil("the social center's unread count", () -> socialCount.getVisibility() == View.VISIBLE
                && "1".equals(socialCount.getText().toString()));
        TimelineScreens.waitForText(home, "started following you");
        TimelineScreens.waitForText(home, "Trade");
        // the trade chat's row shows the fill's own text
        TimelineScreens.waitForText(home, "Bought 1000 Euro at 1.0850");
        AppHarness.screenshot(app, "im_system_chats");

        // Tapped by position: row 1 is where this test expects the Trade chat, and the check for
        // EURUSD that follows fails if another chat opens instead.
        ImScreens.tapItem(home, R.id.im_main_list_view, 1);
        TimelineScreens.waitForText(waitForScreen(Fragment_IM_Message.class), "EURUSD");

        // After back, waitForScreen looks up the IM home that is then showing instead of reusing
        // home.
        app.onBackPressed();
        AccountScreens.settle(300);
        Fragment_IM back = waitForScreen(Fragment_IM.class);
        AppHarness.tap(back.getView().findViewById(R.id.im_main_header_panel_social));
        AccountScreens.settle(100);
        TimelineScreens.waitForText(waitForScreen(Fragment_IM_Social.class), "Bob Lin started following you");
    }

    @Test
    public void aFillsNoticeInTheTradeChatOpensItsQuote() throws Exception {
        MainActivity app = ImScreens.startLoggedIn();
        PortfolioManager watchlist = DataManager2.getInstance().getTradeData().getCurrentQuoteData();
        // The watchlist loads later; both a group and a symbol in it must exist before get(0) is
        // called on each.
        waitUntil("the watchlist", () -> !watchlist.getGroups().isEmpty() && !watchlist.getSymbols(watchlist.getGroups().get(0).getId()).isEmpty());
        SymbolInfo symbol = watchlist.getSymbols(watchlist.getGroups().get(0).getId()).get(0);
        // a quick Buy on the symbol's quote, confirmed: the gateway fills it and tells the Trade chat
        MarketScreensTest.openQuoteDetail(app, symbol.getName());
        AppHarness.tap(app.findViewById(R.id.quote_detail_btn_quick));
        waitUntil("the quick Buy", () -> app.findViewById(R.id.quote_detail_quick_btn_buy).isShown());
        AppHarness.tap(app.findViewById(R.id.quote_detail_quick_btn_buy));
        // The confirm button is only tapped once the quick order dialog is both showing and holds
        // it.
        waitUntil("the quick order", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.order_quick_btn_confirm) != null);
        AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(R.id.order_quick_btn_confirm));

        Fragment_IM home = ImScreens.imTab(app);
        // The Trade chat's row is found by its text, since its place in the list is not fixed
        // here.
        waitUntil("the Trade chat", () -> ImScreens.rowOf(home, R.id.im_main_list_view, "Trade") >= 0);
        ImScreens.tapItem(home, R.id.im_main_list_view, ImScreens.rowOf(home, R.id.im_main_list_view, "Trade"));
        Fragment_IM_Message chat = waitForScreen(Fragment_IM_Message.class);
        // The symbol's code carries a ".FX" suffix that the chat's notice does not show, so
        // EURUSD.FX is looked for as EURUSD.
        TimelineScreens.waitForText(chat, symbol.getCode().replace(".FX", ""));
        AppHarness.screenshot(app, "im_trade_chat_fill");
        // a tap on the notice opens the symbol's quote
        AppHarness.tap(TimelineScreens.shown(app, R.id.alert_and_trade));
        AccountScreens.settle(300);
        // The quote screen gets the full code, suffix included, as its "symbolid" argument.
        assertEquals(symbol.getCode(), waitForScreen(Fragment_Quote.class).getArguments().getString("symbolid"));
    }
}
