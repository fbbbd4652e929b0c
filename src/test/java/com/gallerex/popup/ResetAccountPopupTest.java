/*
 * Logs in, then walks the Me tab to the profile page's reset row the way a user would, closing the
 * first-visit fuel description and tip overlays, and returns the reset popup. One test places a
 * market buy so the symbol holds a position, gives the demo user 5 coins on the social test
 * server, confirms the reset, and waits for the position to be gone. The other sets 0 coins,
 * checks that the action button shows the free-coins text, and expects a Fragment_WebView screen
 * after the tap. Waits are polled conditions with timeouts, and one condition that is never true
 * serves as a pause for the pager.
 */
package com.gallerex.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.AppResources;
import com.gallerex.fragments.Fragment_Me;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import social.TestSocialServer;

/**
 * Resetting the demo account with coins from the Me profile's reset row (Popup_ResetAccount, then
 * the gateway reset the screen sends with the paid coin id), and the way to coins when too few are
 * left.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AppHarness.DeviceTabHost.class, AppHarness.DeviceTabSpec.class, AppHarness.DeviceToast.class})
public class ResetAccountPopupTest {
    // Symbol from the shared login; hasQuantity on its price alerts turns true after the buy and
    // false after the reset, and the first test relies on both.
    private SymbolInfo symbol;

    @Before
    public void setUp() throws Exception {
        symbol = OrderPopupTest.logIn();
    }

    /** Opens the reset popup as a person does: the Me tab, its Profile page, the reset row. */
    private static Dialog openResetPopup() throws Exception {
        // Taps the fifth tab of the session's TabWidget; the wait below confirms it brought up
        // Fragment_Me.
        AppHarness.tap(((android.widget.TabWidget) BaseApplication.getInstance().getSession().findViewById(android.R.id.tabs)).getChildTabViewAt(4));
        // Both the fragment type and a built view are required, since the next lines search that
        // view.
        assertTrue(OrderPopupTest.waitFor(() -> BaseApplication.getInstance().getServiceManager().currentFragment() instanceof Fragment_Me
                && BaseApplication.getInstance().getServiceManager().currentFragment().getView() != null, 20000));
        View me = BaseApplication.getInstance().getServiceManager().currentFragment().getView();
        // Taps the second child of me_tab_control; the reset button appearing is the sign that the
        // right page is up.
        AppHarness.tap(((ViewGroup) me.findViewById(AppResources.Id.me_tab_control)).getChildAt(1));
        assertTrue(OrderPopupTest.waitFor(() -> me.findViewById(AppResources.Id.me_tab_profile_ResetAccount_btn) != null, 10000));
        OrderPopupTest.waitFor(() -> false, 1000); // the pager settles on the page
        AppHarness.screenshot(BaseApplication.getInstance().getSession(), "me_profile");
        // the first visit tells what fuel is, then points at the wallet: a person closes both
        assertTrue(OrderPopupTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(AppResources.Id.popup_fuel_tv_only_description_close) != null, 10000));
        AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(AppResources.Id.popup_fuel_tv_only_description_close));
        // The tip mask is tapped first, then the first child of the latest dialog's content, which
        // closes the second of the two overlays.
        AppHarness.tap(me.findViewById(AppResources.Id.me_tab_profile_tip_mask));
        AppHarness.tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0));
        // The wait requires the action button, so a leftover overlay dialog is not returned as the
        // reset popup.
        AppHarness.tap(me.findViewById(AppResources.Id.me_tab_profile_ResetAccount_btn));
        assertTrue(OrderPopupTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(AppResources.Id.popup_reset_account_btn_action) != null, 20000));
        OrderPopupTest.screenshot(ShadowDialog.getLatestDialog(), "reset_account");
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void resetWithACoinEmptiesTheAccount() throws Exception {
        final AccountData account = DataManager2.getInstance().getMarketData().getCurrentAccount();
        // A market buy of quantity 1000 on the shared symbol gives the reset a position to close;
        // the account id goes in as the order number.
        Order buy = new Order();
        buy.setSymbol(OrderPopupTest.SYMBOL).setRequestType(Order.RequestType.NEW).setPriceType(Order.PriceType.MARKET)
                .setSide(Order.Side.BUY).setRouting(Order.Routing.SDMA).setQuantity(1000);
        buy.setOrderNo(account.getAccountId());
        DataManager2.getInstance().getMarketData().placeOrder(buy);
        // The reset is tried only once the buy shows on the symbol, otherwise the final check
        // could pass without anything having been opened.
        assertTrue(OrderPopupTest.waitFor(() -> symbol.getPriceAlerts().hasQuantity(), 20000));
        TestSocialServer.setCoins("demo", 5); // the reset's fee, as a payment would have brought it

        AppHarness.tap(openResetPopup().findViewById(AppResources.Id.popup_reset_account_btn_action));

        // the paid coin's id goes with the gateway's reset, which closes the position
        assertTrue(OrderPopupTest.waitFor(() -> !symbol.getPriceAlerts().hasQuantity(), 20000));
    }

    @Test
    public void tooFewCoinsLeadsToTheCoinsPageInsteadOfAReset() throws Exception {
        // With zero coins the popup's action button takes another role, which the label check
        // below confirms.
        TestSocialServer.setCoins("demo", 0);
        TextView action = (TextView) openResetPopup().findViewById(AppResources.Id.popup_reset_account_btn_action);
        // The label is compared with the resource string, so the test follows the app's language.
        assertEquals(BaseApplication.getInstance().getString(AppResources.StringIds.popup_reset_account_get_free), action.getText().toString());

        AppHarness.tap(action);

        // Reaching the Fragment_WebView screen is the pass condition for the too-few-coins path.
        assertTrue(OrderPopupTest.waitFor(() -> BaseApplication.getInstance().getServiceManager().currentFragment()
                instanceof com.gallerex.fragments.Fragment_WebView, 10000));
    }
}
