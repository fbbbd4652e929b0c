package com.gallerex.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.app.BaseApplication;
import com.gallerex.control.NumberControl.FDTNumberControl;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.OrderRecord;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.AppResources;
import com.gallerex.fragments.BaseFragment;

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
 * Amending and cancelling a pending order through Popup_Order_Status, as the quote screen opens it,
 * and the refusal for an order that is no longer working. Runs once the tree compiles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AppHarness.DeviceTabHost.class, AppHarness.DeviceTabSpec.class, AppHarness.DeviceToast.class})
public class OrderStatusPopupTest {
    private SymbolInfo symbol;
    private AccountData account;
    private BaseFragment screen;

    @Before
    public void setUp() throws Exception {
        symbol = OrderPopupTest.logIn();
        account = DataManager2.getInstance().getMarketData().getCurrentAccount();
        screen = BaseApplication.getInstance().getServiceManager().currentFragment();
    }

    /** A price below the bid, with the symbol's decimals as a person would type it. */
    private String belowMarket(double factor) {
        return symbol.formatPrice(new java.math.BigDecimal(symbol.getDoubleQuote(132) * factor)
                .setScale(symbol.getDecimals(), java.math.RoundingMode.DOWN).toPlainString(), Order.Side.BUY);
    }

    /** A limit buy well below the market, placed through the order form: it stays working. */
    private OrderRecord pendingBuy() throws Exception {
        Set<String> before = OrderPopupTest.orderIds(account);
        Order order = new Order();
        order.setSymbol(OrderPopupTest.SYMBOL).setRequestType(Order.RequestType.NEW)
                .setPriceType(Order.PriceType.LIMIT).setSide(Order.Side.BUY);
        order.setPrice(belowMarket(0.9));
        Popup_Order form = new Popup_Order(screen, order, false);
        form.show();
        form.m_tvQuantity.setNumber("1000");
        form.m_btnOrderConfirm.performClick();
        OrderRecord pending = OrderPopupTest.newOrder(account, before, Order.OrderStatus.NEW);
        assertTrue(pending != null);
        return pending;
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : texts(toast.getView());
    }

    private static String texts(View v) {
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

        Popup_Order_Status amend = new Popup_Order_Status(screen, pending);
        amend.show();
        ((FDTNumberControl) ShadowDialog.getLatestDialog().findViewById(AppResources.Id.order_number_control_limit_price)).setNumber(newPrice);
        AppHarness.screenshot(screen.getActivity(), "order_status");
        ShadowDialog.getLatestDialog().findViewById(AppResources.Id.order_btn_confirm).performClick();

        assertTrue(OrderPopupTest.waitFor(() -> {
            OrderRecord r = account.getPositionById(pending.orderId);
            return r != null && r.status == Order.OrderStatus.REPLACE
                    && Math.abs(Double.parseDouble(r.price) - Double.parseDouble(newPrice)) < 1e-9;
        }, 20000));

        Popup_Order_Status cancel = new Popup_Order_Status(screen, account.getPositionById(pending.orderId));
        cancel.show();
        ShadowDialog.getLatestDialog().findViewById(AppResources.Id.order_btn_cancel).performClick();

        assertTrue(OrderPopupTest.waitFor(() -> account.getPositionById(pending.orderId).status == Order.OrderStatus.CANCEL, 20000));
    }

    @Test
    public void anOrderNoLongerWorkingIsNotCancelledAgain() throws Exception {
        final OrderRecord pending = pendingBuy();
        Popup_Order_Status first = new Popup_Order_Status(screen, pending);
        first.show();
        ShadowDialog.getLatestDialog().findViewById(AppResources.Id.order_btn_cancel).performClick();
        assertTrue(OrderPopupTest.waitFor(() -> account.getPositionById(pending.orderId).status == Order.OrderStatus.CANCEL, 20000));

        Popup_Order_Status again = new Popup_Order_Status(screen, account.getPositionById(pending.orderId));
        again.show();
        ShadowDialog.getLatestDialog().findViewById(AppResources.Id.order_btn_cancel).performClick();

        String refused = BaseApplication.getInstance().getString(AppResources.StringIds.order_cancel_refuse_msg);
        assertTrue(OrderPopupTest.waitFor(() -> toastText().contains(refused), 5000));
        assertTrue(!again.isShowing());
        assertEquals(Order.OrderStatus.CANCEL, account.getPositionById(pending.orderId).status);
    }
}
