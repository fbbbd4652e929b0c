package com.gallerex.forex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TabWidget;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.fragments.BaseFragment;
import com.gallerex.fragments.Fragment_Portfolio_Multiple;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: MainActivity against the stub servers reaches the portfolio tab as a guest. Also the README's start
 * command: each screen it reaches is written to target/screens/ and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = {AppHarness.DeviceTabHost.class, AppHarness.DeviceTabSpec.class,
        AppHarness.DeviceToast.class})
public class AppStartTest {

    @Test
    public void startsAsGuestOnThePortfolioTab() throws Exception {
        MainActivity activity = AppHarness.startApp().get();
        String[] last = {null};
        boolean reached = AppHarness.waitFor(() -> {
            BaseFragment current = BaseApplication.getInstance().getServiceManager().currentFragment();
            String name = current == null ? null : current.getClass().getSimpleName();
            if (name != null && !name.equals(last[0])) {
                last[0] = name;
                try {
                    AppHarness.screenshot(activity, name);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            return current instanceof Fragment_Portfolio_Multiple
                    && ForexApplication.getInstance2().getConnectManager().getToken() != null;
        }, 30000);
        AppHarness.waitFor(() -> false, 2000); // let the quotes arrive before the last picture
        AppHarness.screenshot(activity, "start_" + last[0]);
        assertTrue("portfolio tab not reached, last screen: " + last[0], reached);
        assertNotNull(activity.findViewById(android.R.id.tabs));
        // at a phone's size each tab title reads on one line
        TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = (TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title);
            assertEquals(title.getText() + " on one line", 1, title.getLineCount());
        }
    }
}
