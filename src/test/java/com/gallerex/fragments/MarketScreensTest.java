/*
 * Drives the watchlist, quote detail, group editing, price alert and vote screens through taps,
 * with the app started against the stub gateway and the stub social API. Helpers read the
 * portfolio manager's groups and symbols, walk view trees for shown texts, lists and labels, and
 * wait on conditions because quotes, watchlists and server answers arrive later than the taps that
 * ask for them. Tests start as a guest, by the demo login, or from a freshly signed-up user, and
 * most save screenshots of the screens they reach. openQuoteDetail is also used by the IM tests to
 * reach a symbol's quote.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager.LoginState;
import com.gallerex.core.manager.data.alert.AlertList;
import com.gallerex.core.manager.data.chart.ChartData;
import com.gallerex.core.manager.data.chart.PortfolioManager;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.forex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The market screens, from the app's start against the stub gateway and the
 * stub social API (started by AppHarness).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarketScreensTest {
    /** The stub gateway's instruments; a new user's watchlist holds the first five of its list. */
    private static final List<String> ALL = Arrays.asList("EURUSD.FX", "GBPUSD.FX", "USDJPY.FX", "AUDUSD.FX",
            "USDCHF.FX", "USDCAD.FX", "NZDUSD.FX", "EURJPY.FX", "EURGBP.FX", "XAUUSD.FX");

    /**
     * Looked up on every call rather than kept, so each helper reads the manager's present groups
     * and symbols.
     */
    private static PortfolioManager portfolio() {
        return DataManager2.getInstance().getTradeData().getCurrentQuoteData();
    }

    /** The first watchlist group, once it and its symbols have arrived. */
    private static String firstGroup() throws InterruptedException {
        // Waits for a group and for symbols in it, since callers index get(0) into both.
        waitUntil("a watchlist group with symbols", () -> !portfolio().getGroups().isEmpty()
                && !portfolio().getSymbols(portfolio().getGroups().get(0).getId()).isEmpty());
        return portfolio().getGroups().get(0).getId();
    }

    /**
     * Does not wait: gives an empty id when there is no group yet, for use inside polled
     * conditions that are tried again.
     */
    private static String firstGroupNow() {
        return portfolio().getGroups().isEmpty() ? "" : portfolio().getGroups().get(0).getId();
    }

    /**
     * The group's symbol codes in the manager's list order.
     */
    private static List<String> codes(String group) {
        List<String> codes = new ArrayList<>();
        for (SymbolInfo s : portfolio().getSymbols(group))
            codes.add(s.getCode());
        return codes;
    }

    private static List<String> names(String group) {
        List<String> names = new ArrayList<>();
        for (SymbolInfo s : portfolio().getSymbols(group))
            names.add(s.getName());
        return names;
    }

    /** Taps the first watchlist row, then its chart, which opens the symbol's quote detail. */
    static void openQuoteByTaps(Activity activity) throws Exception {
        waitForScreen(Fragment_Portfolio_Multiple.class);
        String group = firstGroup();
        // The first ListView found depth-first under the main content is taken as the watchlist.
        ListView rows = listIn(activity.findViewById(R.id.maincontent));
        SymbolInfo first = portfolio().getSymbols(group).get(0);
        // Three conditions: rows are laid out, the adapter has a row for each symbol of the group,
        // and the first symbol's price text is on screen, so row 0 is drawn with its price before
        // it is tapped.
        waitUntil("the watchlist rows with prices", () -> rows.getChildCount() > 0
                && rows.getAdapter().getCount() == codes(group).size() && texts(activity).contains(first.getQuote(31)));
        // A tap on the first row opens it in place with its chart.
        com.gallerex.forex.AppHarness.tap(com.gallerex.forex.AppHarness.rowAt(rows, 0));
        // A width above zero means the chart has been laid out; a tap before that would land on
        // nothing.
        waitUntil("the row's chart", () -> activity.findViewById(R.id.ll_chart_container) != null
                && activity.findViewById(R.id.ll_chart_container).getWidth() > 0);
        com.gallerex.forex.AppHarness.screenshot(activity, "market_row_open");
        // The opened row's chart leads to the quote screen.
        com.gallerex.forex.AppHarness.tap(activity.findViewById(R.id.ll_chart_container));
        waitForScreen(Fragment_Quote.class);
        closeFirstVisitTip(activity);
    }

    /** The first visit to quote detail tells how to order quickly; a person's first tap there puts the tip away. */
    private static void closeFirstVisitTip(Activity activity) throws Exception {
        waitUntil("the quick order tip", () -> activity.findViewById(R.id.detail_tip_bubble) != null
                && activity.findViewById(R.id.detail_tip_bubble).isShown());
        settle(300);
        com.gallerex.forex.AppHarness.screenshot(activity, "quote_detail_tip");
        com.gallerex.forex.AppHarness.tap(activity.findViewById(R.id.detail_tip_bubble_mask));
        // Checked at once after the tap on the mask: the bubble must already be hidden, with no
        // wait.
        assertFalse(activity.findViewById(R.id.detail_tip_bubble).isShown());
    }

    private static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static List<String> texts(View v) {
        List<String> into = new ArrayList<>();
        collectTexts(v, into);
        return into;
    }

    private static void collectTexts(View v, List<String> into) {
        // A view that is not VISIBLE is skipped with its whole subtree, so only texts a person
        // could see are collected.
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView)
            into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collectTexts(((ViewGroup) v).getChildAt(i), into);
    }

    private static User signedUp() throws Exception {
        User u = new User();
        // Starts as a guest and signs up from there; the wait for LOGIN_OK makes sure the new
        // account is logged in before its watchlist is read.
        u.activity = startAsGuest();
        signUpNewUser("market123");
        waitForLoginState(LoginState.LOGIN_OK);
        // The group id kept here can go stale once the watchlist is saved; tests that save read
        // firstGroupNow instead.
        u.group = firstGroup();
        return u;
    }

    /**
     * A started activity and the first watchlist group id read when it started.
     */
    private static class User {
        Activity activity;
        String group;
    }

    @Test
    public void watchlistShowsLiveQuotesAsGuest() throws Exception {
        Activity activity = startAsGuest();
        waitForScreen(Fragment_Portfolio_Multiple.class);
        SymbolInfo first = portfolio().getSymbols(firstGroup()).get(0);
        // The price text is read with the same argument, 31, everywhere in this class, so screen
        // texts can be matched against it.
        waitUntil("a price for " + first.getCode(), () -> !first.getQuote(31).isEmpty());
        waitUntil("the row of " + first.getName() + " with its price", () -> texts(activity).contains(first.getName())
                && texts(activity).contains(first.getQuote(31)));

        String before = first.getQuote(31);
        // Waits for a live tick: the price string must differ from the one read first, then the
        // new string must reach the screen.
        waitUntil("the price to move", () -> !first.getQuote(31).equals(before));
        waitUntil("the new price on screen", () -> texts(activity).contains(first.getQuote(31)));

        // Chg %'s Sort orders the rows by change; the bar's Clear sort puts them back in the list's order
        ListView rows = listIn(activity.findViewById(R.id.maincontent));
        // The Chg % header opens its sort; button3 on the title bar then clears it.
        com.gallerex.forex.AppHarness.tap(activity.findViewById(R.id.list_title_chg_percentage_container));
        com.gallerex.forex.AppHarness.tap(activity.findViewById(R.id.titlecontainer).findViewById(R.id.button3));
        List<String> order = names(firstGroup());
        // texts(rows) holds every shown text of the rows; retainAll keeps only the names, so the
        // comparison is of the name order alone against the group's list order.
        waitUntil("the rows in the list's order", () -> { List<String> shown = texts(rows); shown.retainAll(order); return shown.equals(order); });
    }

    @Test
    public void addsASymbolFoundBySearch() throws Exception {
        User u = new User();
        u.activity = startAsGuest();
        // The demo account, logged in on screen from the guest start.
        logInOnScreen("demo", "demo1234");
        waitForLoginState(LoginState.LOGIN_OK);
        u.group = firstGroup();
        waitForScreen(Fragment_Portfolio_Multiple.class);
        // Every name of the group must be shown before the add button is tapped.
        waitUntil("the watchlist rows", () -> texts(u.activity).containsAll(names(u.group)));
        com.gallerex.forex.AppHarness.screenshot(u.activity, "market_watchlist");
        com.gallerex.forex.AppHarness.tap(u.activity.findViewById(R.id.titlecontainer).findViewById(R.id.buttonRight1));
        waitForScreen(Fragment_Portfolio_AddContract.class);

        ListView results = (ListView) u.activity.findViewById(R.id.portfolio_add_search_list);
        waitUntil("search results", () -> results.getChildCount() > 0);
        com.gallerex.forex.AppHarness.screenshot(u.activity, "market_add_symbol");
        // The first laid-out result whose code is not yet in the group; -1 if every one is already
        // there. Only laid-out children are tried, so rowAt taps a row that exists.
        int pick = -1;
        for (int i = 0; i < results.getChildCount() && pick < 0; i++)
            if (!codes(u.group).contains(((PortfolioManager.SymbolItem) results.getAdapter().getItem(i)).code))
                pick = i;
        assertTrue("a result not yet in the watchlist", pick >= 0);
        String code = ((PortfolioManager.SymbolItem) results.getAdapter().getItem(pick)).code;
        com.gallerex.forex.AppHarness.tap(com.gallerex.forex.AppHarness.rowAt(results, pick));
        // The app's own "added" toast confirms the tap added the symbol.
        waitForToast(string(R.string.add_contract_added));
        // saving the first list may give the group a new id, so it is looked up again
        waitUntil(code + " in the watchlist", () -> codes(firstGroupNow()).contains(code));

        // Back: the watchlist shows the new row
        u.activity.onBackPressed();
        waitForScreen(Fragment_Portfolio_Multiple.class);
        ListView rows = listIn(u.activity.findViewById(R.id.maincontent));
        // A row for each symbol, counted against the group as it is after the save.
        waitUntil("a row for each of the " + codes(firstGroupNow()).size() + " symbols",
                () -> rows.getAdapter().getCount() == codes(firstGroupNow()).size());
        // Scrolls to the end so the last rows are laid out; texts() reads only views that are laid
        // out and visible.
        rows.setSelection(rows.getAdapter().getCount() - 1);
        String name = DataManager2.getInstance().getTradeData().getSymbol(code).getName();
        waitUntil("the row of " + name + " on screen", () -> texts(u.activity).contains(name));
        com.gallerex.forex.AppHarness.screenshot(u.activity, "market_watchlist_added");
    }

    @Test
    public void reordersTheWatchlistAndCreatesAGroup() throws Exception {
        User u = signedUp();
        // The second symbol's code, which the reorder below must move to the top.
        String second = codes(u.group).get(1);
        waitForScreen(Fragment_Portfolio_Multiple.class);
        // the portfolio title bar's Edit
        com.gallerex.forex.AppHarness.tap(u.activity.findViewById(R.id.titlecontainer).findViewById(R.id.button1));
        waitForScreen(Fragment_Portfolio_Edit_New.class);

        ListView list = (ListView) u.activity.findViewById(android.R.id.list);
        waitUntil("the rows", () -> list.getChildCount() >= 2);
        com.gallerex.forex.AppHarness.screenshot(u.activity, "market_edit_watchlist");
        // A lone ACTION_DOWN on the second row's go_top control, with no UP after it; the test
        // expects the press alone to move that row to the top.
        long now = SystemClock.uptimeMillis();
        list.getChildAt(1).findViewById(R.id.go_top)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // button1 on the edit screen saves the new order.
        com.gallerex.forex.AppHarness.tap(u.activity.findViewById(R.id.button1));
        waitUntil(second + " first in the saved watchlist", () -> codes(firstGroupNow()).indexOf(second) == 0);

        // the group picker on the portfolio title, then its Edit group row
        waitForScreen(Fragment_Portfolio_Multiple.class);
        com.gallerex.forex.AppHarness.tap(u.activity.findViewById(R.id.titlecontainer).findViewById(R.id.textView1));
        // Lets the picker dialog open before getLatestDialog is read.
        idle();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        com.gallerex.forex.AppHarness.screenshot(picker.getWindow().getDecorView(), "market_group_picker");
        com.gallerex.forex.AppHarness.tap(picker.findViewById(R.id.popup_portfolio_edit_row_edit));
        Fragment_Portfolio_Edit_Group groups = waitForScreen(Fragment_Portfolio_Edit_Group.class);
        String name = portfolio().getGroupName(firstGroupNow());
        // The name must be shown with room for all of it, not only present in the tree.
        waitUntil("the row of " + name + " with room for its name", () -> shownWhole(u.activity.getWindow().getDecorView(), name));
        com.gallerex.forex.AppHarness.screenshot(u.activity, "market_edit_groups");

        // The number of groups before the add; the new group is expected at this index, after all
        // the old ones.
        int before = portfolio().getGroups().size();
        com.gallerex.forex.AppHarness.tap(groups.getView().findViewById(R.id.portfolio_edit_group_img_add));
        idle();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.etPort_Group)).setText("FX2");
        com.gallerex.forex.AppHarness.screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "market_new_group");
        com.gallerex.forex.AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_Port_OK));
        waitUntil("the new row", () -> shownWhole(u.activity.getWindow().getDecorView(), "FX2"));
        com.gallerex.forex.AppHarness.screenshot(u.activity, "market_edit_groups_added");
        com.gallerex.forex.AppHarness.tap(u.activity.findViewById(R.id.button1));
        // Both checks: one more group, and the group at the old size's index is named FX2; with
        // one group before, the new one must be at index 1.
        waitUntil("the new group", () -> portfolio().getGroups().size() == before + 1
                && portfolio().getGroupName(portfolio().getGroups().get(before).getId()).equals("FX2"));
    }

    /** Whether a shown label reads the text with the room to draw all of it. */
    private static boolean shownWhole(View v, String text) {
        // isShown is false when the view or any ancestor is hidden, which prunes the search.
        if (!v.isShown())
            return false;
        // A matching label decides its own branch: true if its width is at least the measured
        // width of the text. A matching label that is too narrow gives false here, but the loop in
        // its parent goes on to its siblings.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
            return v.getWidth() >= ((TextView) v).getPaint().measureText(text);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (shownWhole(((ViewGroup) v).getChildAt(i), text))
                return true;
        return false;
    }

    /** The watchlist row that shows the name, or null. */
    private static View rowOf(ListView rows, String name) {
        // Only laid-out children are searched, so a row scrolled off screen gives null.
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> into = new ArrayList<>();
            collectTexts(rows.getChildAt(i), into);
            if (into.contains(name))
                return rows.getChildAt(i);
        }
        return null;
    }

    /** The first list inside the view. */
    public static ListView listIn(View v) {
        if (v instanceof ListView)
            return (ListView) v;
        // Depth-first in child order; the first subtree holding a list is searched a second time
        // to return its list.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (listIn(((ViewGroup) v).getChildAt(i)) != null)
                return listIn(((ViewGroup) v).getChildAt(i));
        return null;
    }

    /** From the watchlist: taps the row of the symbol, draws it opened, and taps its Detail button. */
    public static void openQuoteDetail(Activity activity, String name) throws Exception {
        ListView rows = listIn(waitForScreen(Fragment_Portfolio_Multiple.class).getView());
        waitUntil("the row of " + name, () -> rowOf(rows, name) != null);
        View row = rowOf(rows, name);
        // The laid-out row is turned into its adapter position for rowAt.
        int position = rows.getPositionForView(row);
        com.gallerex.forex.AppHarness.tap(com.gallerex.forex.AppHarness.rowAt(rows, position));
        waitUntil("the opened row", () -> activity.findViewById(R.id.rl_view_detail) != null
                && activity.findViewById(R.id.rl_view_detail).isShown());
        // The chart container's parent holds the opened row's progress bar; the chart is ready
        // once that bar is no longer visible.
        View rowChart = (View) activity.findViewById(R.id.ll_chart_container).getParent();
        waitUntil("the row's chart", () -> rowChart.findViewById(R.id.chart_progressBar).getVisibility() != View.VISIBLE);
        com.gallerex.forex.AppHarness.screenshot(activity, "watchlist_row_opened");
        com.gallerex.forex.AppHarness.tap(activity.findViewById(R.id.rl_view_detail));
        waitForScreen(Fragment_Quote.class);
        // The quick order tip appears on the first visit and is closed here, so callers find the
        // detail page with nothing over it.
        closeFirstVisitTip(activity);
        waitUntil("the detail page", () -> activity.findViewById(R.id.quote_detail_chart) != null
                && activity.findViewById(R.id.quote_detail_chart).isShown());
    }

    @Test
    public void quoteDetailDrawsChartsAndShowsTheOrderBook() throws Exception {
        Activity activity = startAsGuest();
        SymbolInfo symbol = portfolio().getSymbols(firstGroup()).get(0);
        String code = symbol.getCode();
        openQuoteDetail(activity, symbol.getName());

        waitUntil("intraday candles", () -> {
            // Candles for the 1D period must be stored before the chart can be checked.
            ChartData chart = DataManager2.getInstance().getTradeData().getSymbolData(code, ChartData.ChartPeriod.CP_1D);
            return chart != null && !chart.getCandles().isEmpty();
        });
        waitUntil("the chart drawn", () -> activity.findViewById(R.id.chart_progressBar).getVisibility() != View.VISIBLE);
        TextView bid = (TextView) activity.findViewById(R.id.quote_detail_bid);
        TextView ask = (TextView) activity.findViewById(R.id.quote_detail_ask);
        waitUntil("bid and ask", () -> bid.getText().length() > 0 && ask.getText().length() > 0);
        com.gallerex.forex.AppHarness.screenshot(activity, "quote_detail");
        // Run on the intraday chart while it is shown, before the taps below change it.
        assertAveragesOnTheCandlesScale(activity.findViewById(R.id.quote_detail_chart), "quote_detail_cross");

        // a tap on the chart hides the line and shows the bars
        com.gallerex.forex.AppHarness.tap(activity.findViewById(R.id.quote_detail_chart));
        settle(300);
        com.gallerex.forex.AppHarness.screenshot(activity, "quote_detail_bars");

        // the third tab is a month of daily bars
        com.gallerex.forex.AppHarness.tap(((ViewGroup) activity.findViewById(R.id.quote_detail_tab_control)).getChildAt(2));
        waitUntil("daily candles", () -> {
            ChartData chart = DataManager2.getInstance().getTradeData().getSymbolData(code, ChartData.ChartPeriod.CP_1M);
            // More than one candle, so the daily chart has bars to draw.
            return chart != null && chart.getCandles().size() > 1;
        });
        com.gallerex.forex.AppHarness.screenshot(activity, "quote_detail_daily");

        // to the views page and back to the chart, which still follows the quotes
        com.gallerex.forex.AppHarness.tap(((ViewGroup) activity.findViewById(R.id.quote_main_tab)).getChildAt(1));
        settle(500);
        com.gallerex.forex.AppHarness.tap(((ViewGroup) activity.findViewById(R.id.quote_main_tab)).getChildAt(0));
        settle(500);
        // The bid is read after the return; a later change shows the chart page still receives
        // quotes.
        String before = bid.getText().toString();
        waitUntil("the bid to move", () -> !bid.getText().toString().equals(before));
        com.gallerex.forex.AppHarness.screenshot(activity, "quote_detail_again");

        // Next beside the name on the chart page shows the watchlist's next symbol; Prev on the views page the first again
        assertTrue(titleBesideArrows(activity, symbol.getName()));
        com.gallerex.forex.AppHarness.tap(activity.findViewById(R.id.titlecontainer).findViewById(R.id.right_img));
        // The next symbol is the second of the first group, as Next steps through the watchlist's
        // order.
        String next = portfolio().getSymbols(firstGroup()).get(1).getName();
        waitUntil(next + " in the title", () -> titleBesideArrows(activity, next));
        com.gallerex.forex.AppHarness.tap(((ViewGroup) activity.findViewById(R.id.quote_main_tab)).getChildAt(1));
        settle(500);
        com.gallerex.forex.AppHarness.screenshot(activity, "quote_views_next");
        assertTrue(titleBesideArrows(activity, next));
        // Prev on the views page leads back to the first symbol.
        com.gallerex.forex.AppHarness.tap(activity.findViewById(R.id.titlecontainer).findViewById(R.id.left_img));
        waitUntil(symbol.getName() + " in the title", () -> titleBesideArrows(activity, symbol.getName()));
    }

    /**
     * A finger resting on the 1D chart: the price the candles read at its height is the one each
     * moving average reads there, so the averages are drawn on the candles' scale.
     */
    static void assertAveragesOnTheCandlesScale(View view, String name) throws Exception {
        // The cast fails the test if the view passed is not this chart type.
        com.gallerex.control.ChartView.FDTChart chart = (com.gallerex.control.ChartView.FDTChart) view;
        int[] at = new int[2];
        chart.getLocationInWindow(at);
        // The point sits halfway across and a third of the way down the chart, in window
        // coordinates, since the event goes to the root view.
        float x = at[0] + chart.getWidth() / 2f, y = at[1] + chart.getHeight() / 3f;
        long now = SystemClock.uptimeMillis();
        // The press goes through the root view so it reaches the chart by normal dispatch; the
        // screenshot is taken while the finger is still down.
        chart.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        com.gallerex.forex.AppHarness.screenshot(chart, name);
        // The UP comes 80 ms after the down's time, at the same point.
        chart.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        // The candles must read a price at the finger's height; each moving average must then read
        // the same text.
        assertFalse(chart.getLayer("KBar").getYText().isEmpty());
        for (String average : new String[] {"MMA5", "MMA10", "MMA20"})
            assertEquals(average, chart.getLayer("KBar").getYText(), chart.getLayer(average).getYText());
    }

    /** Whether the title bar reads the name, drawn whole between Prev and Next, neither of them over it. */
    private static boolean titleBesideArrows(Activity activity, String name) {
        View bar = activity.findViewById(R.id.titlecontainer);
        View title = bar.findViewById(R.id.textView1);
        // Only a different title gives false; once the name is there, the layout checks fail the
        // test outright instead of being polled again.
        if (!((TextView) title).getText().toString().equals(name))
            return false;
        assertTrue(name + " drawn whole", shownWhole(title, name));
        for (int arrow : new int[] {R.id.left_img, R.id.right_img})
            assertFalse("an arrow over " + name, onScreen(title).intersect(onScreen(bar.findViewById(arrow))));
        return true;
    }

    private static android.graphics.Rect onScreen(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The view's bounds in window coordinates, from its location and size.
        return new android.graphics.Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    @Test
    public void createsListsAndDeletesAPriceAlert() throws Exception {
        User u = signedUp();
        String code = codes(u.group).get(0);
        SymbolInfo symbol = DataManager2.getInstance().getTradeData().getSymbol(code);
        waitUntil("a price", () -> !symbol.getQuote(31).isEmpty());
        // Twice the current price, so the level differs from the last price; a price of 1.0850
        // gives the level "2.17".
        String level = String.valueOf(symbol.getDoubleQuote(31) * 2);
        AlertList alerts = DataManager2.getInstance().getPositionData().getPriceAlerts();

        // quote detail's Alert opens a new alert at the last price, and the level is typed over it
        openQuoteDetail(u.activity, symbol.getName());
        // The Done button saves the alert with the typed level.
        tap(newAlert(u.activity, level), R.id.portfolio_create_alert_btn_done);
        // Exactly one alert for the symbol.
        waitUntil("the alert", () -> alerts.getAlertList(code).size() == 1);
        // back on quote detail, a badge in Alert's corner counts it
        waitForScreen(Fragment_Quote.class);
        // The badge is the second child, index 1, of the parent of quote_detail_badge.
        TextView badge = (TextView) ((ViewGroup) u.activity.findViewById(R.id.quote_detail_badge).getParent()).getChildAt(1);
        waitUntil("the badge", () -> badge.isShown() && badge.getText().toString().equals("1"));
        settle(300);
        com.gallerex.forex.AppHarness.screenshot(u.activity, "quote_detail_alert_badge");

        // the same level again is the app's own error
        tap(newAlert(u.activity, level), R.id.portfolio_create_alert_btn_done);
        // The same level a second time gives the app's same-price error dialog, and the alert
        // count stays at one.
        waitForDialogText(string(R.string.create_alert_error_msg_same_price));
        assertEquals(1, alerts.getAlertList(code).size());

        // the message's Close, then the list button at the right of Create alert's title bar
        TimelineScreens.tapDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        TimelineScreens.tapTitle(u.activity, R.id.buttonRight1);
        waitForScreen(Fragment_Portfolio_AlertList.class);
        ListView list = (ListView) u.activity.findViewById(R.id.portfolio_alert_list_list);
        waitUntil("the alert listed", () -> list.getChildCount() == 1);
        // a finger held on the row slides it aside to uncover Delete
        View row = list.getChildAt(0).findViewById(5678);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Pressed 20 px inside the row's top-left corner, held past the long-press timeout plus
        // 100 ms, then released at the same point.
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 20, 0));
        settle(android.view.ViewConfiguration.getLongPressTimeout() + 100);
        // The UP's event time is taken after the wait, so the press lasts as long as it was held.
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + 20, at[1] + 20, 0));
        settle(400);
        com.gallerex.forex.AppHarness.screenshot(u.activity, "market_alert_delete");
        // The view with id 1234 in the row is tapped as the uncovered Delete.
        com.gallerex.forex.AppHarness.tap(list.getChildAt(0).findViewById(1234));
        waitUntil("the alert deleted", () -> alerts.getAlertList(code).isEmpty());
    }

    @Test
    public void votesOnASymbol() throws Exception {
        User u = signedUp();
        openQuoteByTaps(u.activity);
        // Child 1 of the main tabs opens the views page.
        com.gallerex.forex.AppHarness.tap(((ViewGroup) u.activity.findViewById(R.id.quote_main_tab)).getChildAt(1));
        settle(500);
        com.gallerex.forex.AppHarness.screenshot(u.activity, "market_views"); // a drawn frame moves the pager to the page
        waitUntil("the views page", () -> u.activity.findViewById(R.id.quote_views_header_informate_bullish) != null
                && u.activity.findViewById(R.id.quote_views_header_informate_bullish).getGlobalVisibleRect(new android.graphics.Rect()));

        // a tap counts once the page has the symbol's votes; until then the app ignores it
        View bullishButton = u.activity.findViewById(R.id.quote_views_header_informate_bullish);
        View results = u.activity.findViewById(R.id.quote_views_header_vote);
        // Tapped on each poll while the results are hidden, since early taps are ignored; once
        // they show, no further tap is made, which would cancel the vote.
        waitUntil("the vote counted", () -> {
            if (!results.isShown())
                com.gallerex.forex.AppHarness.tap(bullishButton);
            return results.isShown();
        });
        TextView bullish = (TextView) u.activity.findViewById(R.id.quote_views_header_vote_tv_bullish_value);
        // The bullish share must have a value once the vote is counted.
        assertFalse(bullish.getText().toString().isEmpty());
        com.gallerex.forex.AppHarness.screenshot(u.activity, "market_vote_cast");

        // tapping one's own vote again cancels it: the page asks for a vote again
        com.gallerex.forex.AppHarness.tap(u.activity.findViewById(R.id.quote_views_header_vote_img_bullish));
        // Both: the results hidden and the vote button shown again.
        waitUntil("the vote cancelled", () -> !results.isShown() && bullishButton.isShown());
        com.gallerex.forex.AppHarness.screenshot(u.activity, "market_vote_cancelled");
    }

    /** Quote detail's Alert tapped, and the level typed on the new alert. */
    private static Fragment_Portfolio_CreateAlert newAlert(Activity activity, String level) throws Exception {
        com.gallerex.forex.AppHarness.tap(activity.findViewById(R.id.quote_detail_btn_alert));
        Fragment_Portfolio_CreateAlert create = waitForScreen(Fragment_Portfolio_CreateAlert.class);
        ((com.gallerex.control.NumberControl.FDTNumberControl) create.getView().findViewById(R.id.portfolio_create_alert_number_control))
                .setNumber(level);
        return create;
    }

    private static void idle() throws InterruptedException {
        // Waits 200 ms by a condition that never holds; callers use it before reading the latest
        // dialog, so the dialog the tap opened is there.
        com.gallerex.forex.AppHarness.waitFor(() -> false, 200);
    }
}
