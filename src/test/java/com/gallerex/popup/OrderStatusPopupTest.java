/*
 * Drives the quote screen's pending-order popup end to end under Robolectric. setUp logs in
 * through OrderPopupTest, opens the quote detail for the returned symbol, and stores the symbol,
 * account and session activity that every helper reads, so it must run first. Each test places a
 * limit buy priced below the market so it stays NEW, then finds that order's row in the screen's
 * list to open the status popup. The first test amends the price and then cancels the order. The
 * second cancels the order outside the popup, taps the popup's cancel, and expects a refusal toast
 * and a closed dialog.
 */
package com.gallerex.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.app.BaseApplication;
import com.gallerex.control.ListView.LvData;
import com.gallerex.control.NumberControl.FDTNumberControl;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.OrderRecord;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.AppResources;
import com.gallerex.fragments.BaseFragment;
import com.gallerex.fragments.MarketScreensTest;

import java.util.HashMap;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Amending and cancelling a pending order through Popup_Order_Status, opened by a tap on the order's
 * row of the quote screen (reached by taps from the watchlist), and the refusal for an order that
 * is no longer working.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AppHarness.DeviceTabHost.class, AppHarness.DeviceTabSpec.class, AppHarness.DeviceToast.class})
public class OrderStatusPopupTest {
    // Symbol returned by the shared login; its quote and decimals feed belowMarket.
    private SymbolInfo symbol;
    // Current account at setup, polled by order id for the state of each order the tests place.
    private AccountData account;
    private BaseFragment screen;

    // Session activity that hosts the quote screen and the order list whose rows are tapped.
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Login comes first because the account and session read on the next two lines belong to
        // the logged-in user.
        symbol = OrderPopupTest.logIn();
        account = DataManager2.getInstance().getMarketData().getCurrentAccount();
        activity = BaseApplication.getInstance().getSession();
        MarketScreensTest.openQuoteDetail(activity, symbol.getName());
    }

    /** A price below the bid, with the symbol's decimals as a person would type it. */
    private String belowMarket(double factor) {
        // The quote times the factor is rounded toward zero to the symbol's decimals, and
        // toPlainString avoids exponent notation: a quote of 1.23456, factor 0.9 and 5 decimals
        // turn 1.111104 into 1.11110.
        return new java.math.BigDecimal(symbol.getDoubleQuote(132) * factor)
                .setScale(symbol.getDecimals(), java.math.RoundingMode.DOWN).toPlainString();
    }

    /** A limit buy well below the market, placed through the quote screen's order form: it stays working. */
    private OrderRecord pendingBuy() throws Exception {
        // Ids that exist before the confirm, so newOrder can tell the order this form creates
        // apart from earlier ones.
        Set<String> before = OrderPopupTest.orderIds(account);
        Dialog form = OrderPopupTest.form(activity, AppResources.Id.quote_detail_btn_buy);
        OrderPopupTest.number(form, AppResources.Id.order_number_control_limit_price).setNumber(belowMarket(0.9));
        OrderPopupTest.number(form, AppResources.Id.order_number_control_quantity).setNumber("1000");
        AppHarness.tap(form.findViewById(AppResources.Id.order_btn_confirm));
        // newOrder gets the earlier ids and the NEW status to pick out the created order; a null
        // result fails the assertion below.
        OrderRecord pending = OrderPopupTest.newOrder(account, before, Order.OrderStatus.NEW);
        assertTrue(pending != null);
        return pending;
    }

    /**
     * Taps the row of the quote screen's order list that reads the order's price, scrolled into view, and returns
     * the status popup it opens.
     */
    private Dialog tapOrderRow(String price) throws Exception {
        ListView rows = com.gallerex.fragments.MarketScreensTest.listIn(activity.findViewById(AppResources.Id.fDTListView1));
        // One-element array so the lambda can store the found index; it stays -1 until a row
        // matches.
        int[] at = {-1};
        // The adapter is rescanned on each poll because the list may still be filling; a row
        // matches when the text under key -222 ends with a space and the price, and if several
        // match, the last index wins.
        assertTrue(OrderPopupTest.waitFor(() -> {
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                Object item = rows.getAdapter().getItem(i);
                if (item instanceof HashMap && ((HashMap<Integer, LvData>) item).get(-222).m_FDT_TV_text.endsWith(" " + price))
                    at[0] = i;
            }
            return at[0] >= 0;
        }, 10000));
        // A ListView only builds views for visible rows, so the row is scrolled into view before
        // rowAt looks for it.
        rows.setSelection(at[0]);
        // A condition that is never true turns waitFor into a 300 ms pause for the scroll to
        // settle before the screenshot.
        OrderPopupTest.waitFor(() -> false, 300);
        AppHarness.screenshot(activity, "quote_detail_orders");
        // The popup is recognised as any dialog later than this one, so a dialog already open is
        // not mistaken for it.
        Dialog before = ShadowDialog.getLatestDialog();
        AppHarness.tap(AppHarness.rowAt(rows, at[0]));
        assertTrue(OrderPopupTest.waitFor(() -> ShadowDialog.getLatestDialog() != before, 5000));
        return ShadowDialog.getLatestDialog();
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns an empty string when no toast has shown yet, so the contains check keeps polling
        // instead of failing on null.
        return toast == null ? "" : texts(toast.getView());
    }

    private static String texts(View v) {
        // Walks the view tree depth first and concatenates every TextView's text in child order;
        // other non-group views add nothing.
        if (v instanceof TextView)
            return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    @Test
    public void pendingOrderIsAmendedThenCancelled() throws Exception {
        final OrderRecord pending = pendingBuy();
        final String newPrice = belowMarket(0.8);

        // The row is found by the price stored on the order record.
        Dialog amend = tapOrderRow(pending.price);
        ((FDTNumberControl) amend.findViewById(AppResources.Id.order_number_control_limit_price)).setNumber(newPrice);
        OrderPopupTest.screenshot(amend, "order_status");
        AppHarness.tap(amend.findViewById(AppResources.Id.order_btn_confirm));

        // Prices are compared as doubles within 1e-9, so different string forms of one price, such
        // as 1.1 and 1.10, still match.
        assertTrue(OrderPopupTest.waitFor(() -> {
            OrderRecord r = account.getPositionById(pending.orderId);
            return r != null && r.status == Order.OrderStatus.REPLACE
                    && Math.abs(Double.parseDouble(r.price) - Double.parseDouble(newPrice)) < 1e-9;
        }, 20000));

        // The row is looked up again by the amended price, because the list now shows the new
        // price instead of the original one.
        Dialog cancel = tapOrderRow(account.getPositionById(pending.orderId).price);
        AppHarness.tap(cancel.findViewById(AppResources.Id.order_btn_cancel));

        assertTrue(OrderPopupTest.waitFor(() -> account.getPositionById(pending.orderId).status == Order.OrderStatus.CANCEL, 20000));
        AppHarness.screenshot(activity, "quote_detail_order_cancelled");
    }

    @Test
    public void anOrderNoLongerWorkingIsNotCancelledAgain() throws Exception {
        final OrderRecord pending = pendingBuy();
        Dialog open = tapOrderRow(pending.price);
        // meanwhile the order is cancelled elsewhere (another device, Me -> Orders)
        DataManager2.getInstance().getMarketData().cancelOrder(new Order().setAccount(pending.orderId).setOrderNo(pending.clientId));
        // Waiting for CANCEL before the tap makes sure the popup's cancel meets an order that is
        // already cancelled.
        assertTrue(OrderPopupTest.waitFor(() -> account.getPositionById(pending.orderId).status == Order.OrderStatus.CANCEL, 20000));

        AppHarness.tap(open.findViewById(AppResources.Id.order_btn_cancel));

        // The expected text comes from the app's resources, so the check follows whatever language
        // the app runs in.
        String refused = BaseApplication.getInstance().getString(AppResources.StringIds.order_cancel_refuse_msg);
        assertTrue(OrderPopupTest.waitFor(() -> toastText().contains(refused), 5000));
        // The refusal must also dismiss the popup and leave the record at CANCEL.
        assertTrue(!open.isShowing());
        assertEquals(Order.OrderStatus.CANCEL, account.getPositionById(pending.orderId).status);
    }
}
