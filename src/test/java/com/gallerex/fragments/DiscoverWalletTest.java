/*
 * Tests the wallet's fuel-to-coins claim and the store's coin and premium-follow products against
 * the social stub. Tests that change balances set them on the stub's Store.User and read the
 * result back from it, then restore the values so the other tests of the class start from an empty
 * wallet. The fuel popup is driven by taps on its plus, minus and claim views, found through
 * fuelDialog. user builds a SocialUser with the fuel numbers the popup works from, so the popup
 * can also be tested without the server.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.login;
import static com.gallerex.fragments.AccountScreens.waitForLoginState;
import static com.gallerex.fragments.AccountScreens.waitForScreen;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static com.gallerex.fragments.DiscoverScreens.me;
import static com.gallerex.fragments.DiscoverScreens.social;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.social.Fuel;
import com.gallerex.core.manager.data.social.Product;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.core.manager.data.social.Wallet;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.PaymentHandler;
import com.gallerex.core.manager.data.social.account.UserAccountRequest;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;
import com.gallerex.popup.Popup_Fuel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import social.Store;

/** The wallet turns fuel into coins; the store orders coins, and nothing is ever paid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoverWalletTest {

    @Test
    public void fuelIsClaimedAsCoinsFromTheWallet() throws Exception {
        MainActivity app = loggedIn();
        // the wallet is the one of the user the app names in its wallet calls (target_userid)
        String owner = CommonParams.getAuthToken();
        // The record is the stub's own, so the fuel set here is what the wallet call serves.
        Store.User user = social.store.user(owner);
        user.fuel = 1000;
        int coins = user.coins;

        DiscoverScreens.follow(app, "wallet");
        Fragment_Me_Coins wallet = waitForScreen(Fragment_Me_Coins.class);
        // Early taps may land before the wallet has loaded, so the tap is repeated on each poll
        // until the popup shows.
        waitUntil("the fuel popup", () -> {
            AppHarness.tap(wallet.getView().findViewById(R.id.me_coins_tv_get));
            return fuelDialog() != null;
        });
        Dialog popup = fuelDialog();
        TimelineProfileTest.drawDialog("wallet_fuel_popup");
        // (1000 fuel - 100 held) / 100 a coin
        assertEquals("9", text(popup, R.id.popup_fuel_tv_exchange));
        // One minus step takes the claim from 9 down to 8 coins.
        AppHarness.tap(popup.findViewById(R.id.popup_fuel_img_minus));
        AppHarness.tap(popup.findViewById(R.id.popup_fuel_tv_claim));
        // Claiming 8 coins at 100 fuel each uses 800 of the 1000, which leaves the 200 checked
        // next.
        waitUntil("the coins", () -> social.store.user(owner).coins == coins + 8);
        assertEquals(200, social.store.user(owner).fuel);
        user.coins = coins; // back to the empty wallet that the other tests of the class start from
        user.fuel = 0;
    }

    @Test
    public void aNewWalletHasNoCoinsAndNoFuelToClaim() throws Exception {
        Fragment_Me me = MePagesTest.meProfile(loggedIn());
        AppHarness.screenshot(me.getActivity(), "me_profile_new_user");
        AppHarness.tap(me.getView().findViewById(R.id.me_tab_profile_wallet_btn));
        Fragment_Me_Coins wallet = waitForScreen(Fragment_Me_Coins.class);
        TextView coins = (TextView) wallet.getView().findViewById(R.id.me_coins_tv_coins);
        waitUntil("the wallet's coins", () -> "0".equals(coins.getText().toString()));
        // The app's own copy of the wallet has no fuel either, not just the screen.
        assertEquals(0, ForexApplication.getInstance2().getSocialManager().getSocialSettings().user.walletData.fuel);
        AppHarness.screenshot(wallet.getActivity(), "wallet_new_user");

        AppHarness.tap(wallet.getView().findViewById(R.id.me_coins_tv_get));
        Dialog popup = fuelDialog();
        // With no fuel, the popup shows its insufficient part and hides the exchange part.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.popup_fuel_insufficient_container).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.popup_fuel_exchange_container).getVisibility());
    }

    @Test
    public void theClaimStaysWithinTheFuelAboveTheHold() throws Exception {
        MainActivity activity = DiscoverScreens.start();
        // The popup is built straight from user(1000, 100, 50, 200): 1000 fuel, 100 held, 50 fuel
        // a coin, a limit of 200.
        Popup_Fuel popup = new Popup_Fuel(activity, null).setMode(Popup_Fuel.PopupFuelMode.HIDE_DESCRIPTION)
                .setData(user(1000, 100, 50, 200));
        popup.show();
        AccountScreens.settle(100);
        Dialog d = fuelDialog();
        // (1000 - 100) / 50 = 18 is the maximum, so plus is disabled and tapping it leaves 18.
        assertEquals("18", text(d, R.id.popup_fuel_tv_exchange));
        assertFalse(d.findViewById(R.id.popup_fuel_img_plus).isEnabled());
        AppHarness.tap(d.findViewById(R.id.popup_fuel_img_plus));
        assertEquals("18", text(d, R.id.popup_fuel_tv_exchange));
        // Twenty minus taps from 18 stop at 0, where Claim is disabled; one plus then gives 1 and
        // enables Claim.
        for (int i = 0; i < 20; i++)
            AppHarness.tap(d.findViewById(R.id.popup_fuel_img_minus));
        assertEquals("0", text(d, R.id.popup_fuel_tv_exchange));
        assertFalse(d.findViewById(R.id.popup_fuel_tv_claim).isEnabled());
        AppHarness.tap(d.findViewById(R.id.popup_fuel_img_plus));
        assertEquals("1", text(d, R.id.popup_fuel_tv_exchange));
        assertTrue(d.findViewById(R.id.popup_fuel_tv_claim).isEnabled());
        popup.dismiss();

        // under the limit there is nothing to claim
        new Popup_Fuel(activity, null).setMode(Popup_Fuel.PopupFuelMode.HIDE_DESCRIPTION)
                .setData(user(150, 100, 50, 200)).show();
        // 150 fuel is under the limit of 200, so the count is 0, even though the 50 above the hold
        // would make one coin at 50 a coin.
        Dialog low = fuelDialog();
        assertEquals("0", text(low, R.id.popup_fuel_tv_exchange));
        assertEquals(View.VISIBLE, low.findViewById(R.id.popup_fuel_insufficient_container).getVisibility());
        assertEquals(View.GONE, low.findViewById(R.id.popup_fuel_exchange_container).getVisibility());
    }

    @Test
    public void anOrderOfCoinsIsNotPaid() throws Exception {
        MePagesTest.meProfile(loggedIn());
        // The coins before the order, kept to show afterwards that none were added.
        int coins = social.store.user(me()).coins;
        // the Me page opens the store with the profile it loads for the store; the app hides its Store row, so no
        // button leads there and the test asks as that row would
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().loadUserProfile(UserAccountRequest.CoinRequestType.STORE);
        waitForScreen(Fragment_Me_Store.class);

        DiscoverScreens.Events events = new DiscoverScreens.Events();
        PaymentHandler store = ForexApplication.getInstance2().getPaymentManager();
        store.getEventBus().register(events);
        store.queryCoinProducts();
        List<Product> products = events.await(PaymentHandler.ProductListEvent.class).products;
        // The coin store is expected to offer three products, and the first one is ordered.
        assertEquals(3, products.size());

        // Paying ends in the app's failed-transaction toast; hasNotUploadedData being false means
        // no purchase is left waiting to be sent, and the stub's coins stay the same.
        store.payment(products.get(0));
        String failed = BaseApplication.getInstance().getString(R.string.payment_transaction_failed);
        waitUntil("the app's unpaid message", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(store.hasNotUploadedData());
        assertEquals(coins, social.store.user(me()).coins);
    }

    @Test
    public void thePremiumFollowStoreListsItsOwnProducts() throws Exception {
        loggedIn();
        DiscoverScreens.Events events = new DiscoverScreens.Events();
        PaymentHandler store = ForexApplication.getInstance2().getPaymentManager();
        store.getEventBus().register(events);
        // as a user's profile asks for a premium follow of user 1001
        store.queryFollowProducts("1001", "Ddemo");
        List<Product> products = events.await(PaymentHandler.ProductListEvent.class).products;
        assertEquals(1, products.size());
        assertEquals("pf30", products.get(0).productId);
        // The product carries the followed user's id in its params, which ties the purchase to
        // user 1001.
        assertEquals("1001", products.get(0).params.get("userid"));
    }

    /**
     * Starts as a guest, then logs the demo user in and blocks until LOGIN_OK, so later calls run
     * as that user.
     */
    private static MainActivity loggedIn() throws Exception {
        MainActivity app = DiscoverScreens.start();
        login().loginByPassword(LoginManager.LoginMethod.ID_EMAIL, "demo", "demo1234");
        waitForLoginState(LoginManager.LoginState.LOGIN_OK);
        return app;
    }

    /**
     * Fills in only the wallet and fuel fields that Popup_Fuel reads for its count.
     */
    private static SocialUser user(int fuel, int hold, int perCoin, int limit) {
        SocialUser u = new SocialUser();
        u.walletData = new Wallet();
        u.walletData.fuel = fuel;
        u.fuelData = new Fuel();
        u.fuelData.fuelHold = hold;
        u.fuelData.fuelChangeCoinQuantity = perCoin;
        u.fuelData.fuelCanChangeLimit = limit;
        return u;
    }

    /**
     * Returns null unless the latest dialog is showing and has the exchange field, so a closed
     * dialog or a different dialog does not count.
     */
    private static Dialog fuelDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.popup_fuel_tv_exchange) != null ? d : null;
    }

    /**
     * The view is cast to TextView, so an id of another view type fails with a ClassCastException.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
