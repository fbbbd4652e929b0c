package com.gallerex.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.core.manager.data.social.CoinStatus;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.UserAccountRequest;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Resetting the demo account with a coin (Popup_ResetAccount, then the gateway reset the screens
 * send with the paid coin id), and the way to coins when too few are left. Runs once the tree
 * compiles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AppHarness.DeviceTabHost.class, AppHarness.DeviceTabSpec.class, AppHarness.DeviceToast.class})
public class ResetAccountPopupTest {
    private SymbolInfo symbol;

    @Before
    public void setUp() throws Exception {
        symbol = OrderPopupTest.logIn();
    }

    /** Hears the social API's answer to the reset on its bus. */
    public static class ResetAnswers {
        final List<UserAccountRequest.AccountResetEvent> answers = new ArrayList<>();

        public void onEvent(UserAccountRequest.AccountResetEvent event) {
            answers.add(event);
        }
    }

    private static CoinStatus coins(int have, int resetFee) {
        CoinStatus status = new CoinStatus();
        status.coins = have;
        status.fees = new ArrayList<>();
        CoinStatus.CoinStatusFees reset = new CoinStatus.CoinStatusFees();
        reset.feature = 5;
        reset.coins = resetFee;
        status.fees.add(reset);
        return status;
    }

    @Test
    public void resetWithACoinEmptiesTheAccount() throws Exception {
        final AccountData account = DataManager2.getInstance().getMarketData().getCurrentAccount();
        Order buy = new Order();
        buy.setSymbol(OrderPopupTest.SYMBOL).setRequestType(Order.RequestType.NEW).setPriceType(Order.PriceType.MARKET)
                .setSide(Order.Side.BUY).setRouting(Order.Routing.SDMA).setQuantity(1000);
        buy.setOrderNo(account.getAccountId());
        DataManager2.getInstance().getMarketData().placeOrder(buy);
        assertTrue(OrderPopupTest.waitFor(() -> symbol.getPriceAlerts().hasQuantity(), 20000));

        ResetAnswers listener = new ResetAnswers();
        UserAccountRequest social = ForexApplication.getInstance2().getSocialManager().getSocialRankings();
        social.getEventBus().register(listener);
        Popup_ResetAccount popup = new Popup_ResetAccount(BaseApplication.getInstance().getSession());
        popup.show(coins(3, 1));
        AppHarness.screenshot(BaseApplication.getInstance().getSession(), "reset_account");
        ShadowDialog.getLatestDialog().findViewById(AppResources.Id.popup_reset_account_btn_action).performClick();

        assertTrue(OrderPopupTest.waitFor(() -> !listener.answers.isEmpty(), 20000));
        UserAccountRequest.AccountResetEvent paid = listener.answers.get(0);
        assertEquals(CommonParams.ResultStatus.SUCCESS, paid.type);
        // as the contest screens do with the paid coin
        DataManager2.getInstance().getMarketData().resetAccount(paid.reset.coin_id);

        assertTrue(OrderPopupTest.waitFor(() -> !symbol.getPriceAlerts().hasQuantity(), 20000));
        social.getEventBus().unregister(listener);
    }

    @Test
    public void tooFewCoinsLeadsToTheCoinsPageInsteadOfAReset() throws Exception {
        Popup_ResetAccount popup = new Popup_ResetAccount(BaseApplication.getInstance().getSession());
        popup.show(coins(0, 1));
        TextView action = (TextView) ShadowDialog.getLatestDialog().findViewById(AppResources.Id.popup_reset_account_btn_action);
        assertEquals(BaseApplication.getInstance().getString(AppResources.StringIds.popup_reset_account_get_free), action.getText().toString());

        action.performClick();

        assertTrue(OrderPopupTest.waitFor(() -> BaseApplication.getInstance().getServiceManager().currentFragment()
                instanceof com.gallerex.fragments.Fragment_WebView, 10000));
    }
}
