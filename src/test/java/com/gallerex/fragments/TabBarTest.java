/*
 * Checks the main screen's bottom tab bar, first as a guest and then as a logged-in user.
 * shownSelected visits each tab view of the TabWidget and uses the recursive anySelected to count
 * a tab as selected when the tab, or any view nested in it, reports selected. The test expects
 * exactly one index. tapTab sends real down and up touches at the tab's centre, so the tab's own
 * touch handling is exercised. After each tap the test waits for that tab's fragment from TABS,
 * then compares the selection.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;

import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.account.LoginManager.LoginState;
import com.gallerex.forex.R;
import com.gallerex.forex.AppHarness;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The tab bar at the bottom of the main screen: one tab shows selected, and each tab tap opens its tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabBarTest {
    /** The screens of the five tabs, in the bar's order. */
    private static final Class<?>[] TABS = {Fragment_Portfolio_Multiple.class, Fragment_Timelines.class,
            Fragment_Discover.class, Fragment_IM.class, Fragment_Me.class};

    /** The tabs that show selected: the tab view or a view inside it. */
    private static List<Integer> shownSelected(Activity activity) {
        // android.R.id.tabs is the id a TabHost requires for its TabWidget, so this finds the bar
        // itself.
        TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
        List<Integer> selected = new ArrayList<>();
        // Every tab is checked instead of stopping at the first match. Two tabs shown as selected
        // therefore give a list of two, which fails the equality checks.
        for (int i = 0; i < tabs.getTabCount(); i++)
            if (anySelected(tabs.getChildTabViewAt(i)))
                selected.add(i);
        return selected;
    }

    private static boolean anySelected(View v) {
        if (v.isSelected())
            return true;
        // The loop condition tests instanceof on each pass. For a plain View, which has no
        // children, the search ends after its own isSelected.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (anySelected(((ViewGroup) v).getChildAt(i)))
                return true;
        return false;
    }

    /** A finger down and up in the middle of the tab. */
    private static void tapTab(Activity activity, int index) throws InterruptedException {
        View tab = ((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(index);
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        // The window location plus half the size gives the centre. For example, a tab at x 200
        // that is 100 wide gives x 250.
        float x = at[0] + tab.getWidth() / 2f, y = at[1] + tab.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event shares the down's start time and comes 50 ms later at the same point, so
        // the pair reads as one short tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(100);
    }

    @Test
    public void oneTabShowsSelectedAndEachTapOpensItsTab() throws Exception {
        Activity activity = startAsGuest();
        waitForScreen(Fragment_Portfolio_Multiple.class);
        AppHarness.screenshot(activity, "tabs_start");
        assertEquals("the tabs shown selected", List.of(0), shownSelected(activity));
        // The order visits tabs 1 to 4 and ends on 0. This checks that a tap moves the selection
        // back to the first tab, not only away from it.
        for (int i : new int[] {1, 2, 3, 4, 0}) {
            tapTab(activity, i);
            waitForScreen(TABS[i]);
            AppHarness.screenshot(activity, "tabs_" + TABS[i].getSimpleName());
            assertEquals("the tabs shown selected", List.of(i), shownSelected(activity));
        }

        // a guest's like on the timeline opens the login page; once logged in the app shows the portfolio
        tapTab(activity, 1);
        waitForScreen(Fragment_Timelines.class);
        waitUntil("a post", () -> activity.findViewById(R.id.post_panel_like) != null);
        AppHarness.tap(activity.findViewById(R.id.post_panel_like));
        // For a guest, the like opens the login host instead of counting. The login form sits in a
        // pager page inside that host.
        Fragment_Login_NNew host = waitForScreen(Fragment_Login_NNew.class);
        tap(host, R.id.tv_login);
        Fragment_Login_Pager page = page(host, Fragment_Login_Pager.class);
        settle(500);
        AppHarness.screenshot(activity, "tabs_login"); // a drawn frame moves the pager to the page
        // The pager may open on another login method. The switch is tapped only when the method is
        // not ID_EMAIL.
        if (page.m_LoginWay != LoginManager.LoginMethod.ID_EMAIL)
            tap(page, R.id.tv_login_by_mail);
        type(page, R.id.et_mobile, "demo");
        type(page, R.id.et_password, "demo1234");
        tap(page, R.id.btn_login);
        waitForLoginState(LoginState.LOGIN_OK);
        // After login the app returns to the portfolio. The selection must follow it back to tab
        // 0, even though tab 1 was tapped last.
        waitForScreen(Fragment_Portfolio_Multiple.class);
        AppHarness.screenshot(activity, "tabs_logged_in");
        assertEquals("the tabs shown selected", List.of(0), shownSelected(activity));
        tapTab(activity, 1);
        waitForScreen(Fragment_Timelines.class);
        AppHarness.screenshot(activity, "tabs_logged_in_Fragment_Timelines");
        assertEquals("the tabs shown selected", List.of(1), shownSelected(activity));
    }
}
