package com.gallerex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.control.NumberControl.FDTNumberControl;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.TradeManager;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.StubServers;
import com.gallerex.popup.OrderPopupTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import social.SocialServer;

/**
 * The Me screens for trading, logged in as the gateway stub's demo user and reached by taps
 * from the Me tab, each screen drawn: account with its position, orders (an order amended and
 * cancelled), trades, closed positions, performance, the trading assistant (its settings edited
 * and saved, a feature paid with coins that the test credits) and the market data mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AppHarness.DeviceTabHost.class, AppHarness.DeviceTabSpec.class, AppHarness.DeviceToast.class})
public class MeTradingScreensTest {

    /** Runs the main looper with its clock moving along with real time while the app's network threads work. */
    static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return true;
    }

    static final String SYMBOL = "EURUSD.FX";

    /** The social API of this JVM (on the port the app and the gateway use), so that a test can credit coins. */
    private static SocialServer social;

    private DataManager2 data;
    private SymbolInfo symbol;
    private Activity activity;

    @Before
    public void logIn() throws Exception {
        if (social == null) {
            social = SocialServer.create();
            social.start(StubServers.SOCIAL_PORT);
        }
        AppHarness.startApp();
        data = DataManager2.getInstance();
        // the guest token, which the connection brings before a login
        assertTrue(waitFor(() -> {
            String token = ForexApplication.getInstance2().getConnectManager().getToken();
            return token != null && !token.isEmpty();
        }, 30000));
        data.getAccountData().loginByPassword(LoginManager.LoginMethod.ID_EMAIL, "demo", "demo1234");
        assertTrue(waitFor(() -> data.getAccountData().isLoggedIn()
                && data.getMarketData().getCurrentAccount() != null
                && data.getTradeData().getSymbol(SYMBOL) != null
                && data.getTradeData().getSymbol(SYMBOL).getLastPrice() > 0, 30000));
        symbol = data.getTradeData().getSymbol(SYMBOL);
        activity = BaseApplication.getInstance().getSession();
    }

    /**
     * The app of a test leaves the gateway (pointed at no server, it doesn't connect again), so that the quotes
     * of its subscriptions don't reach the next test's app: the data manager they go to is the newest one.
     */
    @After
    public void leaveGateway() throws Exception {
        ForexApplication.getInstance2().getConnectManager().setServer("", 0);
        waitFor(() -> false, 1000); // the closed socket reports back to this app
    }

    private static BaseFragment current() {
        return BaseApplication.getInstance().getServiceManager().currentFragment();
    }

    /** Taps the Me tab (the last of the tab bar) and waits for its account page. */
    private void meTab() throws Exception {
        TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
        AppHarness.tap(tabs.getChildTabViewAt(tabs.getTabCount() - 1));
        assertTrue(waitFor(() -> current() instanceof Fragment_Me
                && activity.findViewById(AppResources.Id.account_ll_Orders) != null
                && activity.findViewById(AppResources.Id.account_ll_Orders).isShown()
                && activity.findViewById(AppResources.Id.account_ll_Orders).getWidth() > 0, 20000));
    }

    /** Taps a row of Me's account page and waits for the screen it opens. */
    private BaseFragment tapRow(int row, final Class<?> screen) throws Exception {
        AppHarness.tap(activity.findViewById(row));
        assertTrue(waitFor(() -> screen.isInstance(current()) && current().getView() != null, 20000));
        waitFor(() -> false, 500);
        return current();
    }

    /** Back, as the device's back key, to Me's account page. */
    private void back() throws Exception {
        activity.onBackPressed();
        assertTrue(waitFor(() -> current() instanceof Fragment_Me && activity.findViewById(AppResources.Id.account_ll_Orders).getWidth() > 0, 10000));
    }

    private Order order(Order.Side side, Order.PriceType type, String price) {
        AccountData account = data.getMarketData().getCurrentAccount();
        Order order = new Order();
        order.setSymbol(SYMBOL).setRequestType(Order.RequestType.NEW).setPriceType(type).setSide(side)
                .setRouting(Order.Routing.SDMA).setQuantity(1000);
        order.setOrderNo(account.getAccountId());
        order.setPrice(price);
        return order;
    }

    @Test
    public void accountOrdersTradesClosedPositionsAndPerformanceShowTheTrading() throws Exception {
        final TradeManager trade = data.getMarketData();
        final AccountData account = trade.getCurrentAccount();
        // a round trip (a closed position), a new position and a working order
        final long held = symbol.getPriceAlerts().getQuantity();
        trade.placeOrder(order(Order.Side.BUY, Order.PriceType.MARKET, "0"));
        assertTrue(waitFor(() -> symbol.getPriceAlerts().getQuantity() != held, 20000));
        trade.closePosition(order(Order.Side.BUY, Order.PriceType.MARKET, "0"), null, null);
        assertTrue(waitFor(() -> !symbol.getPriceAlerts().hasQuantity()
                && account.getPositionTracker().getPositions().size() > 0, 20000));
        trade.placeOrder(order(Order.Side.BUY, Order.PriceType.MARKET, "0"));
        trade.placeOrder(order(Order.Side.BUY, Order.PriceType.LIMIT,
                symbol.formatPrice(String.valueOf(symbol.getDoubleQuote(132) * 0.9), Order.Side.BUY)));
        assertTrue(waitFor(() -> symbol.getPriceAlerts().hasQuantity(), 20000));

        meTab();
        List<String> texts = AppHarness.screenshot(activity, "me_account");
        assertTrue(texts.toString(), texts.contains(symbol.getName()));

        tapRow(AppResources.Id.account_ll_Orders, Fragment_Me_Orders.class);
        assertTrue(AppHarness.screenshot(activity, "me_orders").contains(symbol.getName()));
        back();

        tapRow(AppResources.Id.account_ll_Trades, Fragment_Me_Trades.class);
        assertTrue(AppHarness.screenshot(activity, "me_trades").contains(symbol.getName()));
        back();

        tapRow(AppResources.Id.account_ll_Closed_Positions, Fragment_Me_Close_Report.class);
        assertTrue(AppHarness.screenshot(activity, "me_closed_positions").contains(symbol.getCode()));
        back();

        BaseFragment performance = tapRow(AppResources.Id.account_ll_Performance, Fragment_Me_Performance.class);
        final View value = performance.getView().findViewById(AppResources.Id.me_performance_tv_account_vlaue);
        assertTrue(waitFor(() -> ((TextView) value).getText().toString().matches(".*[1-9].*"), 20000));
        // the closed round trip is counted, and its P&L makes a biggest win or loss
        List<String> shown = AppHarness.screenshot(activity, "me_performance");
        String trades = ((TextView) performance.getView().findViewById(AppResources.Id.me_performance_tv_trades)).getText().toString();
        String win = ((TextView) performance.getView().findViewById(AppResources.Id.me_performance_tv_win)).getText().toString();
        String loss = ((TextView) performance.getView().findViewById(AppResources.Id.me_performance_tv_loss)).getText().toString();
        assertTrue(shown.toString(), trades.matches("[1-9]\\d*") && !(win + loss).equals("0.00.0"));
    }

    /** Taps the order's row of Me -> Orders, scrolled into view, which opens its buttons below it. */
    private View tapOrderRow(Fragment_Me_Orders orders, String id) throws Exception {
        final ListView rows = MarketScreensTest.listIn(orders.getView());
        assertTrue(waitFor(() -> orders.m_SortTable.indexOfKey(id) >= 0 && rows.getChildCount() > 0, 10000));
        int row = orders.m_SortTable.indexOfKey(id) + rows.getHeaderViewsCount();
        AppHarness.tap(AppHarness.rowAt(rows, row));
        assertTrue(waitFor(() -> orders.getView().findViewById(AppResources.Id.order_btn_cancel) != null, 5000));
        return orders.getView();
    }

    @Test
    public void pendingOrderIsAmendedThenCancelledFromTheOrdersList() throws Exception {
        final AccountData account = data.getMarketData().getCurrentAccount();
        final java.util.Set<String> before = new java.util.HashSet<>(account.getFollowOrders().keySet());
        data.getMarketData().placeOrder(order(Order.Side.BUY, Order.PriceType.LIMIT,
                symbol.formatPrice(String.valueOf(symbol.getDoubleQuote(132) * 0.9), Order.Side.BUY)));
        final String[] id = new String[1];
        assertTrue(waitFor(() -> {
            for (String key : account.getFollowOrders().keySet())
                if (!before.contains(key) && account.getFollowOrders().get(key).status == Order.OrderStatus.NEW)
                    id[0] = key;
            return id[0] != null;
        }, 20000));

        meTab();
        Fragment_Me_Orders orders = (Fragment_Me_Orders) tapRow(AppResources.Id.account_ll_Orders, Fragment_Me_Orders.class);
        View page = tapOrderRow(orders, id[0]);
        AppHarness.screenshot(activity, "me_orders_row_actions");

        // the status button opens the order's popup, where its price is amended
        AppHarness.tap(page.findViewById(AppResources.Id.order_btn_confirm));
        waitFor(() -> false, 300);
        android.app.Dialog amend = ShadowDialog.getLatestDialog();
        final String newPrice = new java.math.BigDecimal(symbol.getDoubleQuote(132) * 0.8)
                .setScale(symbol.getDecimals(), java.math.RoundingMode.DOWN).toPlainString();
        ((FDTNumberControl) amend.findViewById(AppResources.Id.order_number_control_limit_price)).setNumber(newPrice);
        OrderPopupTest.screenshot(amend, "me_orders_amend");
        AppHarness.tap(amend.findViewById(AppResources.Id.order_btn_confirm));
        assertTrue(waitFor(() -> account.getPositionById(id[0]).status == Order.OrderStatus.REPLACE
                && Math.abs(Double.parseDouble(account.getPositionById(id[0]).price) - Double.parseDouble(newPrice)) < 1e-9, 20000));

        AppHarness.screenshot(activity, "me_orders_amended"); // the row's buttons stay open below it
        AppHarness.tap(page.findViewById(AppResources.Id.order_btn_cancel));

        assertTrue(waitFor(() -> account.getPositionById(id[0]).status == Order.OrderStatus.CANCEL, 20000));
        AppHarness.screenshot(activity, "me_orders_cancelled");
    }

    /** Hears the gateway's answers to UseCoin on the login manager's bus. */
    public static class CoinAnswers {
        final List<LoginManager.UseCoinEvent> answers = new ArrayList<>();

        public void onEvent(LoginManager.UseCoinEvent event) {
            answers.add(event);
        }
    }

    /** Me -> Trading assistant, once its own coin status has come: its loading overlay is hidden and the panels are filled. */
    private View tradingAssistant() throws Exception {
        meTab();
        final View page = tapRow(AppResources.Id.account_ll_Configuration, Fragment_Me_Configuration_Coins.class).getView();
        assertTrue(waitFor(() -> page.findViewById(AppResources.Id.configuration_panel_progressBar).getVisibility() == View.INVISIBLE, 20000));
        return page;
    }

    /** The demo user's wallet in the social API, with no feature bought yet. */
    private static void wallet(int coins) {
        synchronized (social.store) {
            social.store.user("demo").coins = coins;
            social.store.user("demo").subscriptions.clear();
        }
    }

    @Test
    public void stopLossIsBoughtWithCoins() throws Exception {
        wallet(100);
        CoinAnswers listener = new CoinAnswers();
        final List<LoginManager.UseCoinEvent> answers = listener.answers;
        data.getAccountData().getEventBus().register(listener);
        View page = tradingAssistant();
        assertEquals(View.VISIBLE, page.findViewById(AppResources.Id.configuration_panel_stopLoss_coins).getVisibility());
        AppHarness.screenshot(activity, "me_configuration");
        assertTrue("the gateway's caps", TimelineScreens.shows(page, "Max. 10000") && TimelineScreens.shows(page, "Max. 5000"));

        AppHarness.tap(page.findViewById(AppResources.Id.configuration_panel_stopLoss_coins));
        View panel = page.findViewById(AppResources.Id.configuration_coins_panel_stopLoss);
        AppHarness.tap(panel.findViewById(AppResources.Id.configuration_panel_no_subscriptions_coins));
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        OrderPopupTest.screenshot(confirm, "me_configuration_buy");
        AppHarness.tap(confirm.findViewById(AppResources.Id.popup_configuration_coins_tv_confirm));

        assertTrue(waitFor(() -> !answers.isEmpty(), 20000));
        assertEquals(0, answers.get(0).feature);
        assertEquals(0, answers.get(0).type);
        // the bought period reads beside Stop loss once the wallet's status comes back
        assertTrue(waitFor(() -> page.findViewById(AppResources.Id.configuration_tv_periods_stopLoss).isShown()
                && !text(page, AppResources.Id.configuration_tv_periods_stopLoss).trim().isEmpty(), 10000));
        AppHarness.screenshot(activity, "me_configuration_bought");
        data.getAccountData().getEventBus().unregister(listener);
    }

    /** Taps the setting's field, types the value into the editor it opens, draws it and taps its save button. */
    private static void edit(View field, String value, String name) throws Exception {
        AppHarness.tap(field);
        android.app.Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(AppResources.Id.popup_edit_ed)).setText(value);
        OrderPopupTest.screenshot(editor, name);
        AppHarness.tap(editor.findViewById(AppResources.Id.popup_edit_btn));
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Waits for the app's alert (its latest dialog), taps its OK and returns what it said. */
    private static List<String> closeAlert() throws Exception {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000));
        List<String> said = OrderPopupTest.screenshot(ShadowDialog.getLatestDialog(), "me_configuration_alert");
        AppHarness.tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(AppResources.Id.dialog_footer)).getChildAt(0));
        return said;
    }

    @Test
    public void eachSettingIsEditedAndSavedWithTheGateway() throws Exception {
        View page = tradingAssistant();
        String money = com.gallerex.common.AppConfig.Market.current().getLabel();
        String quantitySet = String.format(BaseApplication.getInstance().getString(AppResources.StringIds.configuration_default_quantity_ok), "3,000");

        edit(page.findViewById(AppResources.Id.configuration_edt_quantity), "3000", "me_configuration_edit_quantity");
        assertTrue(waitFor(() -> "3000".equals(data.getMarketData().getCurrentAccount().defaultQty.getForexOrFuturesCode())
                && text(page, AppResources.Id.configuration_edt_quantity).equals("3000"), 20000));
        assertTrue(closeAlert().contains(quantitySet));

        edit(page.findViewById(AppResources.Id.configuration_edt_stopLoss), "50", "me_configuration_edit_stop_loss");
        assertTrue(waitFor(() -> text(page, AppResources.Id.configuration_edt_stopLoss).equals(money + "50"), 20000));
        closeAlert();

        edit(page.findViewById(AppResources.Id.configuration_edt_dailyStopLoss), "200", "me_configuration_edit_daily_stop_loss");
        assertTrue(waitFor(() -> text(page, AppResources.Id.configuration_edt_dailyStopLoss).equals(money + "200"), 20000));
        closeAlert();

        edit(page.findViewById(AppResources.Id.configuration_edt_trailingStop), "2.5", "me_configuration_edit_trailing_stop");
        assertTrue(waitFor(() -> text(page, AppResources.Id.configuration_edt_trailingStop).startsWith("2.5"), 20000));
        closeAlert();

        // a quantity below the minimum is refused, and the field keeps the saved one
        edit(page.findViewById(AppResources.Id.configuration_edt_quantity), "500", "me_configuration_edit_quantity_refused");
        String refused = String.format(BaseApplication.getInstance().getString(AppResources.StringIds.setting_quantity_error_msg), "1000");
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null
                && texts(ShadowToast.getLatestToast().getView()).contains(refused), 5000));
        waitFor(() -> false, 1000);
        assertEquals("3000", text(page, AppResources.Id.configuration_edt_quantity));

        // day trading mode: switched on after its confirmation (its reply reports no quantity), then off
        AppHarness.tap(page.findViewById(AppResources.Id.configuration_img_tradingMode));
        waitFor(() -> false, 300);
        OrderPopupTest.screenshot(ShadowDialog.getLatestDialog(), "me_configuration_trading_mode");
        ViewGroup buttons = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(AppResources.Id.dialog_footer);
        AppHarness.tap(buttons.getChildAt(1));
        assertTrue(waitFor(() -> data.getMarketData().getCurrentAccount().sortIndex == 1, 20000));
        waitFor(() -> false, 1000);
        assertFalse("the refused quantity reported", ShadowDialog.getLatestDialog().isShowing() && AccountScreens.dialogTexts().contains(quantitySet));
        AppHarness.tap(page.findViewById(AppResources.Id.configuration_img_tradingMode));
        assertTrue(waitFor(() -> data.getMarketData().getCurrentAccount().sortIndex != 1, 20000));
        AppHarness.screenshot(activity, "me_configuration_saved");
    }

    private static String texts(View v) {
        if (v instanceof android.widget.TextView)
            return ((android.widget.TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    @Test
    public void aFeatureCostingMoreCoinsThanLeftCannotBeBought() throws Exception {
        wallet(1);
        View page = tradingAssistant();

        View panel = page.findViewById(AppResources.Id.configuration_coins_panel_stopLoss);
        AppHarness.tap(page.findViewById(AppResources.Id.configuration_panel_stopLoss_coins));
        AppHarness.screenshot(activity, "me_configuration_few_coins");
        assertTrue(!panel.findViewById(AppResources.Id.configuration_panel_no_subscriptions_coins).isEnabled());
        View more = panel.findViewById(AppResources.Id.configuration_tv_no_subscriptions_coins_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        AppHarness.tap(more);
        assertTrue(waitFor(() -> BaseApplication.getInstance().getServiceManager().currentFragment() instanceof Fragment_WebView, 10000));
    }

    @Test
    public void marketDataModeIsKeptForTheNextConnection() throws Exception {
        final android.app.Activity activity = BaseApplication.getInstance().getSession();
        final int[] rows = {AppResources.Id.market_net_item_timely, AppResources.Id.market_net_item_normal, AppResources.Id.market_net_item_thrift};
        final String[] modes = {"REALTIME", "NORMAL", "SAVING"};
        final int[] quotes = new int[rows.length];
        final BaseFragment[] screen = new BaseFragment[1];
        for (int m = 0; m < rows.length; m++) {
            screen[0] = DiscoverMeSettingsTest.settingsFromMe(activity);
            // Settings -> market data -> a mode: kept, and the connection is made again with it
            AppHarness.tap(screen[0].getView().findViewById(AppResources.Id.settings_net));
            screen[0] = AccountScreens.waitForScreen(Fragment_Me_Market_Net.class);
            AppHarness.tap(screen[0].getView().findViewById(rows[m]));
            assertEquals(modes[m], PreferenceCache.getInstance().getPrefString("Quote_SnapShot", StorageConstants.appTag, ""));
            screen[0] = AccountScreens.waitForScreen(Fragment_Me_Settings.class);
            // the app connects again 2 s after the old connection closes, twice (disconnect() and the closed socket
            // each report the failure): the quotes are counted once it has stayed ready for 3 s
            final long[] ready = {Long.MAX_VALUE};
            assertTrue(waitFor(() -> {
                ready[0] = ForexApplication.getInstance2().getConnectManager().isReady() ? Math.min(ready[0], System.currentTimeMillis()) : Long.MAX_VALUE;
                return System.currentTimeMillis() - ready[0] > 3000;
            }, 30000));

            // its row carries the mark
            AppHarness.tap(screen[0].getView().findViewById(AppResources.Id.settings_net));
            screen[0] = AccountScreens.waitForScreen(Fragment_Me_Market_Net.class);
            View mark = screen[0].getView().findViewById(rows[m]).findViewById(AppResources.Id.market_net_row_img_profilling);
            assertTrue(modes[m], mark.isShown() && mark.getWidth() > 0);
            AppHarness.screenshot(activity, "me_market_data_" + modes[m]);
            activity.onBackPressed();
            AccountScreens.waitForScreen(Fragment_Me_Settings.class);

            // the quotes the watchlist gets in 8 seconds (each carries its time, field 273)
            DiscoverMeSettingsTest.tapTab(activity, 99995);
            waitFor(() -> false, 1500);
            final String[] last = {symbol.getQuote(273)};
            final int mode = m;
            waitFor(() -> {
                String time = symbol.getQuote(273);
                if (time != null && !time.equals(last[0])) {
                    quotes[mode]++;
                    last[0] = time;
                }
                return false;
            }, 8000);
            AppHarness.screenshot(activity, "me_market_data_quotes_" + modes[m]);
        }
        // realtime, normal, saving: fewer quotes each
        assertTrue(java.util.Arrays.toString(quotes), quotes[0] > quotes[1] && quotes[1] > quotes[2] && quotes[2] > 0);
    }
}
