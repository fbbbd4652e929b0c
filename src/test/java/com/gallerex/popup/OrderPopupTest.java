package com.gallerex.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.OrderRecord;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.MainActivity;
import com.gallerex.fragments.BaseFragment;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The order jobs of the quote screens, logged in as the gateway stub's demo user: the order form
 * (limit and stop), the quick order, the landscape order and closing a position, each ending in
 * the order and position updates the gateway sends back. Runs once the tree compiles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AppHarness.DeviceTabHost.class, AppHarness.DeviceTabSpec.class, AppHarness.DeviceToast.class})
public class OrderPopupTest {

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
    private BaseFragment screen;

    /** Starts the app against the stubs and logs in, as the login screen does. */
    static SymbolInfo logIn() throws Exception {
        AppHarness.startApp();
        final DataManager2 data = DataManager2.getInstance();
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
        return data.getTradeData().getSymbol(SYMBOL);
    }

    /** The working orders (follow orders) and the filled ones (master orders). */
    static Set<String> orderIds(AccountData account) {
        Set<String> ids = new HashSet<>(account.getFollowOrders().keySet());
        ids.addAll(account.getMasterOrders().keySet());
        return ids;
    }

    /** The first order the account got after the given ids were taken, once it has that status. */
    static OrderRecord newOrder(final AccountData account, final Set<String> before, final Order.OrderStatus status)
            throws InterruptedException {
        final OrderRecord[] found = new OrderRecord[1];
        waitFor(() -> {
            for (String id : orderIds(account)) {
                OrderRecord r = account.getPositionById(id);
                if (r != null && !before.contains(id) && r.status == status) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        }, 20000);
        return found[0];
    }

    @Before
    public void setUp() throws Exception {
        symbol = logIn();
        data = DataManager2.getInstance();
        screen = BaseApplication.getInstance().getServiceManager().currentFragment();
    }

    /** The order the quote screen's buy button builds for the order form. */
    private Order limitBuy() {
        Order order = new Order();
        order.setSymbol(SYMBOL).setRequestType(Order.RequestType.NEW)
                .setPriceType(Order.PriceType.LIMIT).setSide(Order.Side.BUY);
        order.setPrice(symbol.formatPrice(symbol.getQuote(133), Order.Side.BUY));
        return order;
    }

    private Popup_Order openForm(Order order) throws Exception {
        final Popup_Order popup = new Popup_Order(screen, order, false);
        popup.show();
        // the gateway answers GetMaxOrderQtyAllow with the maximum the account can buy
        assertTrue(waitFor(() -> popup.m_fdtTvMaxQuantity.getText().toString().matches(".*[1-9].*"), 20000));
        return popup;
    }

    @Test
    public void limitOrderFromTheFormIsFilledAndTheFillShown() throws Exception {
        AccountData account = data.getMarketData().getCurrentAccount();
        Set<String> before = orderIds(account);
        long held = symbol.getPriceAlerts().getQuantity();
        Popup_Order popup = openForm(limitBuy());
        // a limit a little above the ask fills at once
        popup.m_tvOrderPrice.setNumber(symbol.formatPrice(String.valueOf(symbol.getDoubleQuote(133) * 1.001), Order.Side.BUY));
        popup.m_tvQuantity.setNumber("2000");
        AppHarness.screenshot(screen.getActivity(), "order_form");

        popup.m_btnOrderConfirm.performClick();

        OrderRecord filled = newOrder(account, before, Order.OrderStatus.FILL);
        assertTrue(filled != null);
        assertEquals(2000, filled.quantity);
        assertFalse(popup.isShowing());
        assertTrue(waitFor(() -> symbol.getPriceAlerts().getQuantity() != held, 10000));
    }

    @Test
    public void stopOrderWaitsForItsTrigger() throws Exception {
        AccountData account = data.getMarketData().getCurrentAccount();
        Set<String> before = orderIds(account);
        Popup_Order popup = openForm(limitBuy());
        // the order type list: limit, market, stop
        popup.m_popup.findViewById(AppResources.Id.order_tv_type).performClick();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = types.getListView();
        list.performItemClick(list.getChildAt(2), 2, 2);
        // a buy stop far above the market stays working
        popup.m_tvOrderPrice.setNumber(symbol.formatPrice(String.valueOf(symbol.getDoubleQuote(133) * 1.5), Order.Side.BUY));
        popup.m_tvQuantity.setNumber("1000");

        popup.m_btnOrderConfirm.performClick();

        OrderRecord working = newOrder(account, before, Order.OrderStatus.NEW);
        assertTrue(working != null);
        assertEquals(Order.Routing.STOP, working.strategy);
    }

    @Test
    public void quantityOverTheMaximumShowsTheMessageAndSendsNothing() throws Exception {
        AccountData account = data.getMarketData().getCurrentAccount();
        Set<String> before = orderIds(account);
        Popup_Order popup = openForm(limitBuy());
        popup.m_tvQuantity.setNumber(String.valueOf(symbol.getMaxLot() + symbol.getLotSize()));

        popup.m_btnOrderConfirm.performClick();
        waitFor(() -> false, 2000);

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert != null && alert.isShowing());
        String expected = BaseApplication.getInstance().getString(AppResources.StringIds.order_max_quantity_error_msg);
        assertTrue(org.robolectric.Shadows.shadowOf(alert).getMessage().toString().startsWith(expected));
        assertTrue(popup.isShowing());
        assertEquals(before, orderIds(account));
    }

    @Test
    public void quickOrderBuysTheDefaultQuantityThenTheQuickCloseFlattensIt() throws Exception {
        AccountData account = data.getMarketData().getCurrentAccount();
        Set<String> before = orderIds(account);
        // as the quote screen's quick buy builds it
        Order buy = new Order();
        buy.setSymbol(SYMBOL).setPriceType(Order.PriceType.MARKET).setRequestType(Order.RequestType.NEW);
        buy.setSide(Order.Side.BUY).setQuantity(buy.getOrderQuantity()).setRouting(Order.Routing.SDMA);
        buy.setPrice(symbol.formatPrice(symbol.getQuote(31), Order.Side.BUY));
        long held = symbol.getPriceAlerts().getQuantity();
        Popup_Order_Quick quick = new Popup_Order_Quick(screen, buy, false, null);
        quick.show();
        quick.m_btnConfirm.performClick();
        OrderRecord filled = newOrder(account, before, Order.OrderStatus.FILL);
        assertTrue(filled != null);
        assertTrue(waitFor(() -> symbol.getPriceAlerts().getQuantity() != held, 10000));

        // as the quote screen's quick close builds it
        Order close = new Order();
        close.setSymbol(SYMBOL).setPriceType(Order.PriceType.MARKET).setRequestType(Order.RequestType.NEW)
                .setRouting(Order.Routing.SDMA);
        close.setSide(symbol.getPriceAlerts().getSide());
        close.setQuantity(symbol.getPriceAlerts().getAvalQuantity());
        close.setPrice(symbol.formatPrice(symbol.getQuote(31),
                symbol.getPriceAlerts().getSide() == Order.Side.BUY ? Order.Side.SELL : Order.Side.BUY));
        Popup_Order_Quick closing = new Popup_Order_Quick(screen, close, true, null);
        closing.show();
        closing.m_btnConfirm.performClick();

        assertTrue(waitFor(() -> !symbol.getPriceAlerts().hasQuantity(), 20000));
    }

    @Test
    public void closeFromTheOrderFormFlattensThePosition() throws Exception {
        Order buy = new Order();
        buy.setSymbol(SYMBOL).setRequestType(Order.RequestType.NEW).setPriceType(Order.PriceType.MARKET)
                .setSide(Order.Side.BUY).setRouting(Order.Routing.SDMA).setQuantity(1000);
        buy.setOrderNo(data.getMarketData().getCurrentAccount().getAccountId());
        long held = symbol.getPriceAlerts().getQuantity();
        data.getMarketData().placeOrder(buy);
        assertTrue(waitFor(() -> symbol.getPriceAlerts().getQuantity() != held, 20000));

        // as the quote screen's close button builds it: the side opposite the position
        Order close = new Order();
        Order.Side side = symbol.getPriceAlerts().getSide() == Order.Side.BUY ? Order.Side.SELL : Order.Side.BUY;
        close.setOrderNo(data.getMarketData().getCurrentAccount().getAccountId())
                .setSymbol(SYMBOL).setRequestType(Order.RequestType.NEW).setPriceType(Order.PriceType.LIMIT).setSide(side);
        close.setPrice(symbol.formatPrice(symbol.getQuote(side == Order.Side.BUY ? 133 : 132), side));
        close.setQuantity(symbol.getPriceAlerts().getAvalQuantity());
        Popup_Order popup = new Popup_Order(screen, close, true);
        popup.show();
        // the close form offers limit and market; market closes at once
        popup.m_popup.findViewById(AppResources.Id.order_tv_type).performClick();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(2, list.getCount());
        list.performItemClick(list.getChildAt(1), 1, 1);

        popup.m_btnOrderConfirm.performClick();

        assertTrue(waitFor(() -> !symbol.getPriceAlerts().hasQuantity(), 20000));
    }

    @Test
    public void landscapeOrderBuysTheSliderQuantity() throws Exception {
        AccountData account = data.getMarketData().getCurrentAccount();
        Set<String> before = orderIds(account);
        // as the landscape quote screen builds a buy at the market
        Order order = new Order();
        order.setSymbol(SYMBOL);
        order.setSide(Order.Side.BUY);
        order.setOrderNo(account.getAccountId());
        order.setRequestType(Order.RequestType.NEW);
        order.setRouting(Order.Routing.SDMA);
        order.setPriceType(Order.PriceType.LIMIT);
        order.setPrice(symbol.formatPrice(String.valueOf(symbol.getDoubleQuote(133) * 1.001), Order.Side.BUY));
        Popup_Horizontal_Order popup = new Popup_Horizontal_Order(BaseApplication.getInstance().getSession(), symbol.getName());
        popup.show(popup.createHorizontalOrder(Popup_Horizontal_Order.HorizontalOrderMode.Buy, order));
        // one slider step: 10,000 for each whole million the account may buy, else 5,000
        ((SeekBar) popup.m_popup.findViewById(AppResources.Id.popup_horizontal_order_seek_qty)).setProgress(1);
        String step = ((android.widget.TextView) popup.m_popup.findViewById(AppResources.Id.popup_horizontal_order_edt_qty))
                .getText().toString().replace(",", "");
        assertTrue(step.equals("5000") || step.equals("10000"));

        popup.m_popup.findViewById(AppResources.Id.popup_hotizontal_order_btn_action).performClick();

        OrderRecord filled = newOrder(account, before, Order.OrderStatus.FILL);
        assertTrue(filled != null);
        assertEquals(Long.parseLong(step), filled.quantity);
    }
}
