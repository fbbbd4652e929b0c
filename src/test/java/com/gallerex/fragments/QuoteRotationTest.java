package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.*;

import com.gallerex.forex.AppHarness;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Turning the device on quote detail opens the landscape chart, and turning it back returns. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuoteRotationTest {

    /**
     * The device turns: the display takes the new orientation, and the activity, which the manifest
     * lets handle it itself, gets onConfigurationChanged.
     */
    private static void turn(ActivityController<MainActivity> app, String orientation) throws InterruptedException {
        RuntimeEnvironment.setQualifiers(orientation);
        app.configurationChange();
        settle(300);
    }

    @Test
    public void turningQuoteDetailOpensTheLandscapeChartAndBack() throws Exception {
        ActivityController<MainActivity> app = AppHarness.startApp();
        waitUntil("guest token", () -> ForexApplication.getInstance2().getConnectManager().getToken() != null);
        MarketJobsTest.openQuoteByTaps(app.get());
        AppHarness.screenshot(app.get(), "rotation_portrait");

        turn(app, "+land");
        waitForScreen(Fragment_Quote_Detail_Orient.class);
        settle(1000);
        AppHarness.screenshot(app.get(), "rotation_landscape");

        turn(app, "+port");
        waitForScreen(Fragment_Quote.class);
        AppHarness.screenshot(app.get(), "rotation_portrait_again");
    }
}
