package com.gallerex.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.control.NumberControl.FDTNumberControl;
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
import com.gallerex.fragments.MarketScreensTest;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * Ordering from the quote screens, logged in as the gateway stub's demo user and reached by
 * taps from the watchlist (row, Detail): the order form (limit, market and stop, a quantity
 * refused), the quick order, closing a position and the landscape order, each ending in the order
 * and position updates the gateway sends back, with each screen and form drawn.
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

    /** The running app, which the device's turns reach. */
    private static org.robolectric.android.controller.ActivityController<MainActivity> app;

    /** Starts the app against the stubs and logs in, as the login screen does. */
    static SymbolInfo logIn() throws Exception {
        app = AppHarness.startApp();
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

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        symbol = logIn();
        data = DataManager2.getInstance();
        activity = BaseApplication.getInstance().getSession();
        MarketScreensTest.openQuoteDetail(activity, symbol.getName());
        screen = BaseApplication.getInstance().getServiceManager().currentFragment();
    }

    /** Draws the dialog's window to target/screens/NAME.png, as it shows over the screen, and returns its texts. */
    public static List<String> screenshot(Dialog dialog, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the form lays out what changed
        View root = dialog.getWindow().getDecorView();
        if (root.getWidth() == 0) {
            // a dialog not laid out yet is drawn from its content
            root = dialog.findViewById(android.R.id.content);
            root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== dialog " + name + ": " + texts);
        return texts;
    }

    private static void collect(View v, List<String> into) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            into.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            collect(((ViewGroup) v).getChildAt(i), into);
    }

    /** Taps a button of the quote screen (scrolled into its list) and returns the dialog it opens. */
    static Dialog tap(Activity activity, int button) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        AppHarness.tap(activity.findViewById(button));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 5000));
        return ShadowDialog.getLatestDialog();
    }

    /** The order form that a tap on the button opens, once the gateway has sent the maximum the account can buy. */
    static Dialog form(Activity activity, int button) throws Exception {
        Dialog form = tap(activity, button);
        TextView max = (TextView) form.findViewById(AppResources.Id.order_layout_max_quantity);
        assertTrue(waitFor(() -> max.getText().toString().matches(".*[1-9].*"), 20000));
        return form;
    }

    static FDTNumberControl number(Dialog form, int id) {
        return (FDTNumberControl) form.findViewById(id);
    }

    /** Picks the order type from the list that the form's type row opens: limit, market, stop. */
    private static void chooseType(Dialog form, int index, int count) throws InterruptedException {
        AppHarness.tap(form.findViewById(AppResources.Id.order_tv_type));
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(count, list.getCount());
        AppHarness.tap(AppHarness.rowAt(list, index));
        // the list closes once the row's press has shown
        assertTrue(waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing(), 2000));
    }

    /** The ask times the factor, with the symbol's decimals as a person would type it. */
    private String aboveAsk(double factor) {
        return new java.math.BigDecimal(symbol.getDoubleQuote(133) * factor)
                .setScale(symbol.getDecimals(), java.math.RoundingMode.UP).toPlainString();
    }

    @Test
    public void limitOrderFromTheFormIsFilledAndTheFillShown() throws Exception {
        AccountData account = data.getMarketData().getCurrentAccount();
        Set<String> before = orderIds(account);
        long held = symbol.getPriceAlerts().getQuantity();
        Dialog form = form(activity, AppResources.Id.quote_detail_btn_buy);
        // a limit a little above the ask fills at once
        number(form, AppResources.Id.order_number_control_limit_price).setNumber(aboveAsk(1.001));
        number(form, AppResources.Id.order_number_control_quantity).setNumber("2000");
        screenshot(form, "order_form");

        AppHarness.tap(form.findViewById(AppResources.Id.order_btn_confirm));

        OrderRecord filled = newOrder(account, before, Order.OrderStatus.FILL);
        assertTrue(filled != null);
        assertEquals(2000, filled.quantity);
        assertFalse(form.isShowing());
        assertTrue(waitFor(() -> symbol.getPriceAlerts().getQuantity() != held, 10000));
        AppHarness.screenshot(activity, "quote_detail_filled");
    }

    @Test
    public void stopOrderWaitsForItsTrigger() throws Exception {
        AccountData account = data.getMarketData().getCurrentAccount();
        Set<String> before = orderIds(account);
        Dialog form = form(activity, AppResources.Id.quote_detail_btn_sell);
        chooseType(form, 2, 3);
        // the type reads Stop, with no steps beside it that would turn it into a number
        FDTNumberControl type = number(form, AppResources.Id.order_number_control_order_type);
        assertEquals(Order.Routing.STOP.getLabel(), type.getValue());
        assertFalse(type.getChildAt(0).isShown() || type.getChildAt(2).isShown());
        // a sell stop far below the market stays working
        number(form, AppResources.Id.order_number_control_limit_price).setNumber(aboveAsk(0.5));
        number(form, AppResources.Id.order_number_control_quantity).setNumber("1000");
        screenshot(form, "order_form_stop");

        AppHarness.tap(form.findViewById(AppResources.Id.order_btn_confirm));

        OrderRecord working = newOrder(account, before, Order.OrderStatus.NEW);
        assertTrue(working != null);
        assertEquals(Order.Routing.STOP, working.strategy);
    }

    @Test
    public void quantityEmptyOrOverTheMaximumShowsTheMessageAndSendsNothing() throws Exception {
        AccountData account = data.getMarketData().getCurrentAccount();
        Set<String> before = orderIds(account);
        Dialog form = form(activity, AppResources.Id.quote_detail_btn_buy);
        FDTNumberControl quantity = number(form, AppResources.Id.order_number_control_quantity);

        quantity.setNumber("");
        AppHarness.tap(form.findViewById(AppResources.Id.order_btn_confirm));
        waitFor(() -> false, 1000);
        String under = String.format(BaseApplication.getInstance().getString(AppResources.StringIds.order_quantity_error_msg),
                String.valueOf(symbol.getLotSize()));
        assertEquals(under, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        screenshot(ShadowAlertDialog.getLatestAlertDialog(), "order_form_quantity_refused");
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        quantity.setNumber(String.valueOf(symbol.getMaxLot() + symbol.getLotSize()));
        AppHarness.tap(form.findViewById(AppResources.Id.order_btn_confirm));
        waitFor(() -> false, 1000);
        String over = BaseApplication.getInstance().getString(AppResources.StringIds.order_max_quantity_error_msg);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith(over));

        assertTrue(form.isShowing());
        waitFor(() -> false, 1000);
        assertEquals(before, orderIds(account));
    }

    @Test
    public void quickOrderBuysTheDefaultQuantityThenTheQuickCloseFlattensIt() throws Exception {
        AccountData account = data.getMarketData().getCurrentAccount();
        Set<String> before = orderIds(account);
        long held = symbol.getPriceAlerts().getQuantity();
        AppHarness.tap(activity.findViewById(AppResources.Id.quote_detail_btn_quick));
        waitFor(() -> activity.findViewById(AppResources.Id.quote_detail_quick_btn_buy).isShown(), 2000);
        AppHarness.screenshot(activity, "quote_detail_quick_mode");

        Dialog quick = tap(activity, AppResources.Id.quote_detail_quick_btn_buy);
        screenshot(quick, "order_quick");
        AppHarness.tap(quick.findViewById(AppResources.Id.order_quick_btn_confirm));
        assertTrue(newOrder(account, before, Order.OrderStatus.FILL) != null);
        assertTrue(waitFor(() -> symbol.getPriceAlerts().getQuantity() != held, 10000));

        Dialog closing = tap(activity, AppResources.Id.quote_detail_quick_btn_close);
        screenshot(closing, "order_quick_close");
        AppHarness.tap(closing.findViewById(AppResources.Id.order_quick_btn_confirm));
        assertTrue(waitFor(() -> !symbol.getPriceAlerts().hasQuantity(), 20000));

        // back to the order form for the tests that follow
        AppHarness.tap(activity.findViewById(AppResources.Id.quote_detail_btn_quick));
    }

    @Test
    public void marketOrderFromTheFormThenTheCloseFormFlattensThePosition() throws Exception {
        long held = symbol.getPriceAlerts().getQuantity();
        Dialog buy = form(activity, AppResources.Id.quote_detail_btn_buy);
        chooseType(buy, 1, 3);
        number(buy, AppResources.Id.order_number_control_quantity).setNumber("1000");
        screenshot(buy, "order_form_market");
        AppHarness.tap(buy.findViewById(AppResources.Id.order_btn_confirm));
        assertTrue(waitFor(() -> symbol.getPriceAlerts().getQuantity() != held, 20000));
        AppHarness.screenshot(activity, "quote_detail_position");

        // the close form offers limit and market; market closes at once
        Dialog close = tap(activity, AppResources.Id.quote_detail_btn_close);
        chooseType(close, 1, 2);
        screenshot(close, "order_form_close");
        AppHarness.tap(close.findViewById(AppResources.Id.order_btn_confirm));

        assertTrue(waitFor(() -> !symbol.getPriceAlerts().hasQuantity(), 20000));
        AppHarness.screenshot(activity, "quote_detail_closed");
    }

    /** The quote detail page of the quote screen. */
    private Object detailPage() {
        for (android.support.v4.app.Fragment f : screen.getChildFragmentManager().getFragments())
            if (f instanceof com.gallerex.fragments.Fragment_Quote_Detail)
                return f;
        return null;
    }

    @Test
    public void backFromTheBackgroundWithTheFormOpenTheOrderGoesThrough() throws Exception {
        AccountData account = data.getMarketData().getCurrentAccount();
        Set<String> before = orderIds(account);
        Dialog form = form(activity, AppResources.Id.quote_detail_btn_buy);
        number(form, AppResources.Id.order_number_control_limit_price).setNumber(aboveAsk(1.001));
        number(form, AppResources.Id.order_number_control_quantity).setNumber("2000");
        // Home, then back to the app
        app.pause().stop();
        app.restart().start().resume();
        AppHarness.tap(form.findViewById(AppResources.Id.order_btn_confirm));

        assertTrue(newOrder(account, before, Order.OrderStatus.FILL) != null);
        assertTrue(waitFor(() -> !form.isShowing(), 5000));
        waitFor(() -> false, 300);
        assertTrue(data.getTradeData().getEventBus().isRegistered(detailPage()));
    }

    @Test
    public void theSystemClosingTheAppWithTheFormOpenReleasesTheQuoteScreen() throws Exception {
        form(activity, AppResources.Id.quote_detail_btn_buy);
        Object detail = detailPage();
        app.pause().stop().destroy();
        waitFor(() -> false, 300);
        assertFalse(data.getTradeData().getEventBus().isRegistered(detail));
    }

    @Test
    public void landscapeOrderBuysTheSliderQuantity() throws Exception {
        AccountData account = data.getMarketData().getCurrentAccount();
        Set<String> before = orderIds(account);
        // the device turns on quote detail: the landscape chart
        RuntimeEnvironment.setQualifiers("+land");
        app.configurationChange();
        assertTrue(waitFor(() -> BaseApplication.getInstance().getServiceManager().currentFragment()
                instanceof com.gallerex.fragments.Fragment_Quote_Detail_Orient, 5000));
        View landscape = BaseApplication.getInstance().getServiceManager().currentFragment().getView();
        assertTrue(waitFor(() -> landscape.findViewById(AppResources.Id.chart) != null
                && landscape.findViewById(AppResources.Id.chart).isShown(), 5000));
        View chart = landscape.findViewById(AppResources.Id.chart);
        waitFor(() -> false, 1500);
        AppHarness.screenshot(activity, "quote_landscape");

        // a long press on the chart opens the order bubble at the price pressed
        Dialog shown = ShadowDialog.getLatestDialog();
        long t = android.os.SystemClock.uptimeMillis();
        float x = chart.getWidth() / 2f, y = chart.getHeight() / 3f;
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // the chart draws its cross line at the finger, the price there and the bar's values above, while it is held
        for (int frame = 0; frame < 2; frame++) { // the first frame drawn gives the values, the next shows them
            shadowOf(Looper.getMainLooper()).idle();
            AppHarness.screenshot(activity, "quote_landscape_pressed");
        }
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog bubble = ShadowDialog.getLatestDialog();
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, x, y, 0));
        screenshot(bubble, "quote_landscape_bubble");
        View buy = bubble.findViewById(AppResources.Id.quote_detail_orient_bubble_tv_buy);
        assertTrue(buy.isEnabled());
        Dialog popup = tap(buy);
        // the form opens at the default quantity
        String start = ((TextView) popup.findViewById(AppResources.Id.popup_horizontal_order_edt_qty)).getText().toString();
        assertTrue(start, Long.parseLong(start.replace(",", "")) > 0);

        // one slider step: 10,000 for each whole million the account may buy, else 5,000
        ((SeekBar) popup.findViewById(AppResources.Id.popup_horizontal_order_seek_qty)).setProgress(1);
        String step = ((TextView) popup.findViewById(AppResources.Id.popup_horizontal_order_edt_qty))
                .getText().toString().replace(",", "");
        assertTrue(step.equals("5000") || step.equals("10000"));
        screenshot(popup, "order_landscape");
        AppHarness.tap(popup.findViewById(AppResources.Id.popup_hotizontal_order_btn_action));

        // the gateway has the order at the slider's quantity (it waits or fills by where the press was)
        assertTrue(waitFor(() -> {
            for (String id : orderIds(account))
                if (!before.contains(id) && account.getPositionById(id) != null
                        && account.getPositionById(id).quantity == Long.parseLong(step))
                    return true;
            return false;
        }, 20000));
    }

    /** Taps a view of a dialog and returns the dialog that the tap opens. */
    private static Dialog tap(View view) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        AppHarness.tap(view);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 5000));
        return ShadowDialog.getLatestDialog();
    }
}
