/*
 * Drives the app under Robolectric through a device rotation on quote detail. A new user opens a
 * quote and buys through the quick order, so a position exists. Then the display turns to
 * landscape and back. The private turn helper changes the qualifiers and delivers the change to
 * the same running controller, so the activity handles it rather than being rebuilt. The landscape
 * page is checked for the position, the chart's averages and the gaps between the position fields.
 * The return is checked by the quote screen showing again, with screenshots at each stage.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.*;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Turning the device on quote detail opens the landscape chart, with the position held, and turning it back returns. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuoteRotationTest {

    /**
     * The device turns: the display takes the new orientation, and the activity, which the manifest
     * lets handle it itself, gets onConfigurationChanged.
     */
    private static void turn(ActivityController<MainActivity> app, String orientation) throws InterruptedException {
        // A qualifier starting with "+" is added to the current ones, so only the orientation
        // changes. It is set before configurationChange so that the activity reads the new
        // orientation.
        RuntimeEnvironment.setQualifiers(orientation);
        app.configurationChange();
        // The short settle lets posted work run. Callers still wait for the screen they expect, so
        // nothing depends on this pause alone.
        settle(300);
    }

    @Test
    public void turningQuoteDetailOpensTheLandscapeChartAndBack() throws Exception {
        MainActivity activity = startAsGuest();
        // The controller is read after startAsGuest, so turn drives the activity that was just
        // started.
        ActivityController<MainActivity> app = controller;
        signUpNewUser("rotate123");
        MarketScreensTest.openQuoteByTaps(activity);
        // a position held: the quick order's Buy, confirmed
        AppHarness.tap(activity.findViewById(R.id.quote_detail_btn_quick));
        waitUntil("the quick Buy", () -> activity.findViewById(R.id.quote_detail_quick_btn_buy).isShown());
        AppHarness.tap(activity.findViewById(R.id.quote_detail_quick_btn_buy));
        // The confirm sits in a dialog outside the activity's view tree. The dialog is reached
        // through Robolectric's shadow, and the wait checks that it is showing.
        waitUntil("the quick order", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(R.id.order_quick_btn_confirm));
        waitUntil("the position", () -> activity.findViewById(R.id.quote_detail_position_layout).isShown());
        AppHarness.screenshot(app.get(), "rotation_portrait");

        turn(app, "+land");
        // In landscape, quote detail is held by a different fragment class. The position and the
        // chart are looked up in that fragment's view.
        View page = waitForScreen(Fragment_Quote_Detail_Orient.class).getView();
        waitUntil("the position", () -> page.findViewById(R.id.quote_detail_position_layout).isShown());
        // The extra second lets the chart draw before the screenshot and the averages check read
        // it.
        settle(1000);
        AppHarness.screenshot(app.get(), "rotation_landscape");
        MarketScreensTest.assertAveragesOnTheCandlesScale(page.findViewById(R.id.chart), "rotation_landscape_cross");
        // quantity with its unit, average and P/L each stand apart
        int[] apart = {R.id.quote_detail_position_nuit, R.id.quote_detail_avg, R.id.quote_detail_pl};
        // Each neighbour pair, in array order, must leave at least 4 px between the left view's
        // right edge and the next view's left edge. For example, a right edge of 120 and a left
        // edge of 126 give 6, which passes.
        for (int i = 1; i < apart.length; i++)
            assertTrue("room before " + ((android.widget.TextView) page.findViewById(apart[i])).getText(),
                    page.findViewById(apart[i]).getLeft() - page.findViewById(apart[i - 1]).getRight() >= 4);

        turn(app, "+port");
        // Back in portrait, the plain quote fragment must return, which shows that the landscape
        // page was left.
        waitForScreen(Fragment_Quote.class);
        AppHarness.screenshot(app.get(), "rotation_portrait_again");
    }
}
