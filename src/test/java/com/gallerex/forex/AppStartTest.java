package com.gallerex.forex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TabWidget;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.fragments.BaseFragment;
import com.gallerex.fragments.Fragment_Portfolio_Multiple;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: MainActivity against the stub servers reaches the portfolio tab as a guest, past the guide and the
 * licence that a new user is shown. Also the README's start command: each screen it reaches is written to
 * target/screens/ and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = {AppHarness.DeviceTabHost.class, AppHarness.DeviceTabSpec.class,
        AppHarness.DeviceToast.class})
public class AppStartTest {

    @Test
    public void startsAsGuestOnThePortfolioTab() throws Exception {
        MainActivity activity = AppHarness.startApp().get();
        // the new user was shown the guide and the licence (first_start_N.png) and got past both by taps
        assertEquals("done", PreferenceCache.getInstance().getPrefString("GUIDING_SLIDES_VIEWED", StorageConstants.appTag, ""));
        assertEquals("done", PreferenceCache.getInstance().getPrefString("END_USER_LICENSE_AGREEMENT_DONE", StorageConstants.appTag, ""));
        for (Dialog d : ShadowDialog.getShownDialogs())
            assertFalse(d instanceof PopupDialog && d.isShowing());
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
        assertFalse("a dialog is left showing", ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
        // at a phone's size each tab title reads on one line
        TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = (TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title);
            assertEquals(title.getText() + " on one line", 1, title.getLineCount());
        }
    }
}
