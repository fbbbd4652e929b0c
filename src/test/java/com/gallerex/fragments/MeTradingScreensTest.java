package com.gallerex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import social.TestSocialServer;

/**
 * The Me screens of the trading jobs, logged in as the gateway stub's demo user: account with its
 * position, orders, trades, closed positions, performance, the trading assistant paid with coins
 * and the market data mode. Runs once the tree compiles.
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

    private DataManager2 data;
    private SymbolInfo symbol;

    @Before
    public void logIn() throws Exception {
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
    }

    private BaseFragment open(int viewId, final Class<?> screen) throws Exception {
        BaseApplication.getInstance().getServiceManager().openViewAt(viewId, null, false);
        assertTrue(waitFor(() -> screen.isInstance(BaseApplication.getInstance().getServiceManager().currentFragment())
                && BaseApplication.getInstance().getServiceManager().currentFragment().getView() != null, 20000));
        return BaseApplication.getInstance().getServiceManager().currentFragment();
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
    public void accountOrdersTradesAndClosedPositionsShowTheTrading() throws Exception {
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

        BaseFragment me = open(99980, Fragment_Me.class);
        List<String> texts = AppHarness.screenshot(me.getActivity(), "me_account");
        assertTrue(texts.toString(), texts.contains(symbol.getName()));

        BaseFragment orders = open(99970, Fragment_Me_Orders.class);
        assertTrue(AppHarness.screenshot(orders.getActivity(), "me_orders").contains(symbol.getName()));

        BaseFragment trades = open(99971, Fragment_Me_Trades.class);
        assertTrue(AppHarness.screenshot(trades.getActivity(), "me_trades").contains(symbol.getName()));

        BaseFragment closed = open(99972, Fragment_Me_Close_Report.class);
        assertTrue(AppHarness.screenshot(closed.getActivity(), "me_closed_positions").contains(symbol.getCode()));
    }

    private static ListView listIn(View v) {
        if (v instanceof ListView)
            return (ListView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView found = listIn(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void pendingOrderIsCancelledFromTheOrdersList() throws Exception {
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

        Fragment_Me_Orders orders = (Fragment_Me_Orders) open(99970, Fragment_Me_Orders.class);
        final View page = orders.getView();
        final ListView rows = listIn(page);
        assertTrue(waitFor(() -> rows.getChildCount() > 0, 10000));
        int row = orders.m_SortTable.indexOfKey(id[0]) + rows.getHeaderViewsCount();
        rows.performItemClick(rows.getChildAt(row), row, row);
        waitFor(() -> page.findViewById(AppResources.Id.order_btn_cancel) != null, 5000);
        AppHarness.screenshot(orders.getActivity(), "me_orders_row_actions");

        page.findViewById(AppResources.Id.order_btn_cancel).performClick();

        assertTrue(waitFor(() -> account.getPositionById(id[0]).status == Order.OrderStatus.CANCEL, 20000));
    }

    @Test
    public void performanceShowsTheAccountValue() throws Exception {
        BaseFragment performance = open(86012, Fragment_Me_Performance.class);
        final View value = performance.getView().findViewById(AppResources.Id.me_performance_tv_account_vlaue);
        assertTrue(waitFor(() -> ((android.widget.TextView) value).getText().toString().matches(".*[1-9].*"), 20000));
        AppHarness.screenshot(performance.getActivity(), "me_performance");
    }

    /** Hears the gateway's answers to UseCoin on the login manager's bus. */
    public static class CoinAnswers {
        final List<LoginManager.UseCoinEvent> answers = new ArrayList<>();

        public void onEvent(LoginManager.UseCoinEvent event) {
            answers.add(event);
        }
    }

    @Test
    public void stopLossIsBoughtWithCoins() throws Exception {
        CoinAnswers listener = new CoinAnswers();
        final List<LoginManager.UseCoinEvent> answers = listener.answers;
        TestSocialServer.setCoins("demo", 10); // the coins a payment would have brought
        data.getAccountData().getEventBus().register(listener);
        BaseFragment screen = open(99988, Fragment_Me_Configuration_Coins.class);
        final View page = screen.getView();
        final View buy = page.findViewById(AppResources.Id.configuration_panel_stopLoss_coins);
        // the screen's own coin status has come: its loading overlay is hidden and the panels are filled
        assertTrue(waitFor(() -> page.findViewById(AppResources.Id.configuration_panel_progressBar).getVisibility() == View.INVISIBLE
                && buy.getVisibility() == View.VISIBLE, 20000));
        AppHarness.screenshot(screen.getActivity(), "me_configuration");

        buy.performClick();
        View panel = page.findViewById(AppResources.Id.configuration_coins_panel_stopLoss);
        panel.findViewById(AppResources.Id.configuration_panel_no_subscriptions_coins).performClick();
        ShadowDialog.getLatestDialog().findViewById(AppResources.Id.popup_configuration_coins_tv_confirm).performClick();

        assertTrue(waitFor(() -> !answers.isEmpty(), 20000));
        assertEquals(0, answers.get(0).feature);
        assertEquals(0, answers.get(0).type);
        data.getAccountData().getEventBus().unregister(listener);
    }

    /** Hears the gateway's answers to AccountSetting on the login manager's bus. */
    public static class SettingAnswers {
        final List<LoginManager.AccountSettingEvent> answers = new ArrayList<>();

        public void onEvent(LoginManager.AccountSettingEvent event) {
            answers.add(event);
        }
    }

    /** Types a value into the setting editor that a tap on the field opens, and saves it. */
    private static void edit(View field, String value) {
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        android.app.Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(AppResources.Id.popup_edit_ed)).setText(value);
        editor.findViewById(AppResources.Id.popup_edit_btn).performClick();
    }

    @Test
    public void defaultQuantityIsSavedWithTheGateway() throws Exception {
        SettingAnswers listener = new SettingAnswers();
        data.getAccountData().getEventBus().register(listener);
        BaseFragment screen = open(99988, Fragment_Me_Configuration_Coins.class);

        edit(screen.getView().findViewById(AppResources.Id.configuration_edt_quantity), "3000");

        assertTrue(waitFor(() -> !listener.answers.isEmpty(), 20000));
        assertEquals(0, listener.answers.get(0).errorCode);
        assertEquals("3000", data.getMarketData().getCurrentAccount().defaultQty.getForexOrFuturesCode());
        data.getAccountData().getEventBus().unregister(listener);
    }

    @Test
    public void defaultQuantityBelowTheMinimumIsRefused() throws Exception {
        SettingAnswers listener = new SettingAnswers();
        data.getAccountData().getEventBus().register(listener);
        BaseFragment screen = open(99988, Fragment_Me_Configuration_Coins.class);

        edit(screen.getView().findViewById(AppResources.Id.configuration_edt_quantity), "500");
        waitFor(() -> false, 2000);

        assertTrue(listener.answers.isEmpty());
        String message = String.format(BaseApplication.getInstance().getString(AppResources.StringIds.setting_quantity_error_msg), "1000");
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null
                && texts(ShadowToast.getLatestToast().getView()).contains(message), 5000));
        data.getAccountData().getEventBus().unregister(listener);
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
        TestSocialServer.setCoins("demo", 0);
        BaseFragment screen = open(99988, Fragment_Me_Configuration_Coins.class);
        final View page = screen.getView();
        final View dailyStopLoss = page.findViewById(AppResources.Id.configuration_panel_dailyStopLoss_coins);
        assertTrue(waitFor(() -> page.findViewById(AppResources.Id.configuration_panel_progressBar).getVisibility() == View.INVISIBLE
                && dailyStopLoss.getVisibility() == View.VISIBLE, 20000));
        dailyStopLoss.performClick();

        View panel = page.findViewById(AppResources.Id.configuration_coins_panel_dailyStopLoss);
        assertTrue(!panel.findViewById(AppResources.Id.configuration_panel_no_subscriptions_coins).isEnabled());
        View more = panel.findViewById(AppResources.Id.configuration_tv_no_subscriptions_coins_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        AppHarness.screenshot(screen.getActivity(), "me_configuration_no_coins");
        more.performClick();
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
            screen[0].getView().findViewById(AppResources.Id.settings_net).performClick();
            screen[0] = AccountScreens.waitForScreen(Fragment_Me_Market_Net.class);
            screen[0].getView().findViewById(rows[m]).performClick();
            assertEquals(modes[m], PreferenceCache.getInstance().getPrefString("Quote_SnapShot", StorageConstants.appTag, ""));
            screen[0] = AccountScreens.waitForScreen(Fragment_Me_Settings.class);
            // the app connects again 2 s after the old connection closes
            waitFor(() -> false, 5000);
            assertTrue(waitFor(() -> ForexApplication.getInstance2().getConnectManager().isReady(), 30000));

            // its row carries the mark
            screen[0].getView().findViewById(AppResources.Id.settings_net).performClick();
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
