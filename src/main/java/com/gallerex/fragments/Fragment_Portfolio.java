/*
 * Shows the user's symbol list as a sortable list view, where each row is a map from field ID to
 * an LvData cell and all rows sit in m_SortTableLvData, keyed by symbol code in display order.
 * onResume and PortfolioManager symbol-list events either rebuild that table from the current
 * symbols or refresh it in place; they then sort it, subscribe quotes and register this fragment
 * on several event buses, and onPause drops those registrations again. Quote, position, alert,
 * visibility and account events update the cells from whatever thread delivers them and then post
 * row refreshes to the UI thread. Tapping a row opens an expanded panel under it with a small
 * chart, buy, sell and close buttons and an alert badge. The sort header cycles through three
 * orders, and sort() re-creates the expanded panel at the symbol's new position.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.app.BaseActivity.DialogButton;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppDefine;
import com.gallerex.common.AppUtils;
import com.gallerex.common.SortedCache;
import com.gallerex.common.net.NetChangeEvent;
import com.gallerex.common.net.NetworkUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.control.ChartView.FDTChart;
import com.gallerex.control.ListView.FDTListView;
import com.gallerex.control.ListView.LvData;
import com.gallerex.control.TextView.FDTFontText;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.connect.BundleDownloader;
import com.gallerex.core.manager.connect.ConnectManager;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.account.LoginManager.LoginState;
import com.gallerex.core.manager.data.alert.AlertList;
import com.gallerex.core.manager.data.chart.ChartData.ChartPeriod;
import com.gallerex.core.manager.data.chart.PortfolioManager;
import com.gallerex.core.manager.data.chart.QuoteDataManager;
import com.gallerex.core.manager.data.chart.SubscribeQuoteTypes;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.Order.PriceType;
import com.gallerex.core.manager.data.order.Order.RequestType;
import com.gallerex.core.manager.data.order.Order.Routing;
import com.gallerex.core.manager.data.order.Order.Side;
import com.gallerex.core.manager.data.order.PositionRecord;
import com.gallerex.core.manager.data.order.VisibilityController;
import com.gallerex.core.manager.data.order.VisibilityController.Visibility;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.core.manager.data.position.AccountData.AccountState;
import com.gallerex.core.manager.data.social.SocialAnnouncement;
import com.gallerex.core.manager.data.social.account.AnnouncementRequest;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;
import com.gallerex.image.ToastTask;
import com.gallerex.image2.ExpiredLoginAlert;
import com.gallerex.popup.Popup_Order_Quick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * List fragment whose state is split between the shared table m_SortTableLvData, the currently
 * expanded panel m_LlAppendRowView with its symbol m_SymbolCode, and the sort mode. Subclasses can
 * change layout, chart and button behaviour through the protected hook methods.
 */
public class Fragment_Portfolio extends BaseFragment
{
    /**
     * Negative pseudo field IDs mark cells that are not quote fields. SYMBOL_FIELD_ID holds the
     * symbol name, CN_FIELD_ID the market's info name and SYMBOL_CODE_FIELD_ID the code itself.
     * initAndRegisterSymbolEventBus and updateQuoteRow fill these by hand instead of through
     * updateQuoteColumn.
     */
    private static final int SYMBOL_FIELD_ID = -9999;
    private static final int CN_FIELD_ID = -1111;
    /**
     * Appended to m_RowFieldID in onCreateView, so every row map gets a code cell; sortPosition
     * reads the code from it and setSymbolAlert stores the alert flag in it.
     */
    private static final int SYMBOL_CODE_FIELD_ID = -1234;
    /**
     * View ID given to the badge created in appendRow, so BadgeViewRunnable can find it again with
     * findViewById.
     */
    private static final int BADGE_VIEW_ID = 44444444;

    /**
     * Built lazily by the first showToast call and reused afterwards; later calls only change its
     * text and icon.
     */
    private Toast m_toast;

    /**
     * Field IDs of every FDTTextView in the list's row template, followed by SYMBOL_CODE_FIELD_ID.
     * It is filled once in onCreateView, and initAndRegisterSymbolEventBus creates one LvData per
     * entry for each symbol.
     */
    private ArrayList<Integer> m_RowFieldID;
    /**
     * Maps view IDs in the expanded panel to the quote field IDs they show. The first appendRow
     * fills it, and updateAppendRow walks it to copy quotes into the panel.
     */
    private HashMap<Integer, Integer> m_AppendViewFieldID = null;

    protected Button m_btnEdit;

    protected Button m_btnClearSort;

    /**
     * Overlay over the title text that is visible only while login is in progress; created in
     * getTitleBar, so the show and hide methods do nothing before that.
     */
    private FDTFontText m_FdtTvLoginMsg;

    /**
     * Striped backgrounds for the frozen and terminated account states; setAccountState builds
     * each one on first use and reuses it afterwards.
     */
    BitmapDrawable m_BitmapFrozen;
    BitmapDrawable m_BitmapTerminated;

    protected ImageView m_ImgAddContract;
    protected View m_RlSort;

    protected FDTListView m_ListView;
    /**
     * Panel currently expanded under a row, or null when none is open. Its tag holds the symbol
     * code, and event handlers compare that tag with the event's symbol to decide whether to
     * refresh it.
     */
    protected LinearLayout m_LlAppendRowView;
    /**
     * Code of the symbol whose panel sort() reopens after reordering; appendRow sets it, and it is
     * cleared whenever the panel is closed on purpose.
     */
    protected String m_SymbolCode;
    /**
     * Empty view of the list; its setVisibility override also picks spinner or no-network content.
     */
    protected RelativeLayout m_RlEmptyView;
    protected ProgressBar m_ProgressBar;
    protected LinearLayout m_EmptyNoNetwork;
    private View m_PanelNoNetwork;

    /**
     * Downloader that getAnnouncement registers on while the bundle is not yet downloaded; the
     * StatusEvent handler and unregister() detach from its client.
     */
    protected BundleDownloader m_ResourceDownaload;
    /**
     * Makes checkLoginExpired run only on the first onResume of this fragment instance.
     */
    private boolean m_checkWechatExpired = true;
    /**
     * Quote types passed to every subscribeQuotes call, so subscribing and unsubscribing use the
     * same set.
     */
    protected SubscribeQuoteTypes m_SubscribeQuoteObject;

    /**
     * ID that appendRow assigns to the expanded panel's chart, so the SymbolIndex handler can look
     * the chart up later.
     */
    private int m_nChartID = 13431;

    /**
     * Header taps cycle NORMAL to HIGH2LOW to LOW2HIGH and back to NORMAL; sort() maps each mode
     * to a comparator.
     */
    public static enum SortMode
    {
        NORMAL, HIGH2LOW, LOW2HIGH
    }

    /**
     * Click handler for the buy, sell and close buttons of the expanded panel, created in
     * onCreate.
     */
    private View.OnClickListener m_AppendRowBtnClickListener;

    /**
     * Click handler for the detail button of the expanded panel; it opens the quote view.
     */
    private View.OnClickListener m_AppendRowDetailBtnClickListener;

    /**
     * Backing data of the list, handed to it by setAllData, so changes show after
     * notifyDataSetChanged or updateRow. Outer key is the symbol code, and its key order is the
     * row order; the inner map goes from field ID to cell.
     */
    private SortedCache<String, HashMap<Integer, LvData>> m_SortTableLvData;

    protected SortMode m_CurrentSortMode = SortMode.NORMAL;

    private ImageView m_ImgUpDownRatio;

    private TextView m_tvUpdateMsg;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // One subscription object covers the order and level-one order book quote types for every
        // symbol this fragment subscribes.
        m_SubscribeQuoteObject = new SubscribeQuoteTypes(AppDefine.SubscribeQuoteType.ORDER,
                AppDefine.SubscribeQuoteType.ORDER_BOOK_LV1);

        // Created here rather than in onCreateView so they outlive view re-creation; onCreateView
        // fills m_RowFieldID only while it is still empty.
        m_RowFieldID = new ArrayList<>();
        m_AppendViewFieldID = new HashMap<>();
        m_SortTableLvData = new SortedCache<>();

        // On finger lift inside the expanded panel's chart container, this listener opens the
        // quote view for the symbol in the panel tag. It returns true for every event, consuming
        // it.
        m_Change2QuoteListener = new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event != null)
                {
                    if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        int tId = v.getId();
                        if (m_LlAppendRowView != null && m_LlAppendRowView.getTag() != null)
                        {
                            String tSymbolCode = m_LlAppendRowView.getTag().toString();
                            // Change to Quote
                            if (tId == R.id.ll_chart_container)
                            {
                                change2Quote(tSymbolCode);
                            }
                        }
                    }
                }
                return true;
            }
        };

        // Builds a market order for the panel's symbol and shows the quick order popup, but only
        // when login is OK. While login is in progress it shows a wait toast, and otherwise it
        // opens another view instead.
        m_AppendRowBtnClickListener = new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int tId = v.getId();
                // Listener is attached only to views inside the current panel, so the panel tag
                // names the symbol and its row in the table.
                String tSymbolCode = m_LlAppendRowView.getTag().toString();

                HashMap<Integer, LvData> tRow = m_SortTableLvData.get(tSymbolCode);

                if (tId == R.id.rl_buy || tId == R.id.rl_sell
                        || tId == R.id.rl_close || tId == R.id.rl_view_detail)
                {
                    LoginState tLoginState = ForexApplication.getInstance2().getDataManager().getAccountData()
                            .getLoginState();
                    if (tLoginState == LoginState.LOGIN_OK)
                    {
                        Order tOrder = new Order();
                        tOrder.setSymbol(tSymbolCode).setPriceType(PriceType.MARKET)
                                .setRequestType(RequestType.NEW);

                        boolean tIsCloseOrder = false;

                        // A close order takes its side and quantity from the symbol's position
                        // record, as returned by getPriceAlerts. Without a symbol or a side, the
                        // click does nothing.
                        if (tId == R.id.rl_close)
                        {
                            SymbolInfo tSymbol = ForexApplication.getInstance2().getDataManager().getTradeData()
                                    .getSymbol(tSymbolCode);
                            if (tSymbol != null && tSymbol.getPriceAlerts() != null
                                    && tSymbol.getPriceAlerts().getSide() != null)
                            {
                                tOrder.setSide(tSymbol.getPriceAlerts().getSide());
                                tOrder.setQuantity(tSymbol.getPriceAlerts().getQuantity());
                            }
                            else
                            {
                                return;
                            }

                            tIsCloseOrder = true;
                        }

                        // Buy and sell take the quantity from the order's own getOrderQuantity and
                        // use SDMA routing. A NumberFormatException ends the click without a
                        // popup.
                        if (tId == R.id.rl_buy)
                        {
                            try
                            {
                                tOrder.setSide(Side.BUY);
                                tOrder.setQuantity(tOrder.getOrderQuantity());
                                tOrder.setRouting(Routing.SDMA);
                            }
                            catch (NumberFormatException e)
                            {
                                e.printStackTrace();
                                return;
                            }
                        }
                        else if (tId == R.id.rl_sell)
                        {
                            try
                            {
                                tOrder.setSide(Side.SELL);
                                tOrder.setQuantity(tOrder.getOrderQuantity());
                                tOrder.setRouting(Routing.SDMA);
                            }
                            catch (NumberFormatException e)
                            {
                                e.printStackTrace();
                                return;
                            }
                        }

                        // Price comes from cell 31 of the symbol's row and is formatted by the
                        // instrument for the chosen side. A parse failure ends the click without a
                        // popup.
                        String tPrice = tRow.get(31).m_FDT_TV_text;
                        try
                        {
                            String tPriceFormat = tOrder.getInstrument().formatPrice(tPrice, tOrder.getSide());
                            tOrder.setPrice(tPriceFormat);
                        }
                        catch (NumberFormatException e)
                        {
                            e.printStackTrace();
                            return;
                        }

                        // createOrderPopup and showOrderPopup are overridable, so subclasses can
                        // swap or wrap the popup.
                        Popup_Order_Quick tPopup = createOrderPopup(Fragment_Portfolio.this, tOrder, tIsCloseOrder);

                        showOrderPopup(tPopup);
                    }
                    else if (tLoginState == LoginState.LOGIN_ING)
                    {
                        // Show please wait Toast
                        ToastTask tToast = new ToastTask();
                        tToast.execute(BaseApplication.getInstance().getResources()
                                .getString(R.string.login_msg));
                    }
                    else
                    {
                        // Show Login
                        BaseApplication.getInstance().getServiceManager()
                                .openViewAt(70001, null, false);
                    }
                }
            }
        };

        // Only the view-detail button uses this listener; it switches to the quote view for the
        // panel's symbol.
        m_AppendRowDetailBtnClickListener = new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int tId = v.getId();
                String tSymbolCode = m_LlAppendRowView.getTag().toString();

                if (tId == R.id.rl_view_detail)
                {
                    // Change to Quote
                    change2Quote(tSymbolCode);
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without attaching; the caller places the returned root.
        View tRootView = inflater.inflate(R.layout.portfolio_main, container, false);

        m_tvUpdateMsg = (TextView) tRootView.findViewById(R.id.portfolio_tv_update_msg);

        m_PanelNoNetwork = tRootView.findViewById(R.id.portfolio_panel_no_network_msg);
        // Tapping the no-network panel opens another view through the service manager.
        m_PanelNoNetwork.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                BaseApplication.getInstance().getServiceManager()
                        .openViewAt(66664, null, false);
            }
        });

        // Subclass hook that runs before the list is looked up, so it can adjust the root layout
        // first.
        customView(tRootView);

        m_ListView = (FDTListView) tRootView.findViewById(R.id.fDTListView1);

        // Each time the list shows or hides this empty view, the override first checks the
        // network, so the spinner shows when connected and the no-network block shows when
        // offline.
        m_RlEmptyView = new RelativeLayout(tRootView.getContext())
        {
            @Override
            public void setVisibility(int visibility)
            {
                boolean tIsNetworkConnected = NetworkUtils.isNetworkAvailable(BaseApplication.getInstance());
                setEmptyViewStatus(visibility, tIsNetworkConnected);
                super.setVisibility(visibility);
            }
        };

        m_RlEmptyView.setBackgroundColor(BaseApplication.getInstance().getResources()
                .getColor(R.color.sys_lightGray));

        customCreateEmptyView(m_RlEmptyView);

        m_ListView.setEmptyView(m_RlEmptyView);

        // Row taps are refused with a toast while the connection manager disallows access.
        // Otherwise a row that already holds a child with ID Integer.MAX_VALUE counts as expanded,
        // and the tap closes its panel and forgets m_SymbolCode; any other row gets a new panel
        // from appendRow.
        m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (!ForexApplication.getInstance2().getConnectManager().isAccessAllowed())
                {
                    showToast(getString(R.string.lts_updating), false);
                    return;
                }

                View tAppendRowView = view.findViewById(Integer.MAX_VALUE);

                if (tAppendRowView != null)
                {
                    m_SymbolCode = "";
                    m_ListView.deleteAppendRow();
                    m_LlAppendRowView = null;
                }
                else
                {
                    appendRow(position);
                }
                parent.setSelection(position);
            }
        });

        // Sort arrow icon and clickable header sit in the list's title view, not in this
        // fragment's layout.
        m_ImgUpDownRatio = (ImageView) m_ListView.getTitleView().findViewById(R.id.list_title_sort);
        m_RlSort = m_ListView.getTitleView().findViewById(R.id.list_title_chg_percentage_container);
        m_RlSort.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Example: two taps from NORMAL give HIGH2LOW and then LOW2HIGH, and a third tap
                // returns to NORMAL.
                if (m_CurrentSortMode == SortMode.LOW2HIGH)
                {
                    m_CurrentSortMode = SortMode.NORMAL;
                }
                else if (m_CurrentSortMode == SortMode.HIGH2LOW)
                {
                    m_CurrentSortMode = SortMode.LOW2HIGH;
                }
                else if (m_CurrentSortMode == SortMode.NORMAL)
                {
                    m_CurrentSortMode = SortMode.HIGH2LOW;
                }

                // Cleared so sort() does not reopen a panel after the rows move.
                m_SymbolCode = "";
                sort();
            }
        });

        // Runs only for the first view creation. It walks the row template collecting the field ID
        // of every FDTTextView, because invisible ones are not skipped, and then adds the code
        // pseudo field.
        if (m_RowFieldID.size() == 0)
        {
            getFDTTextView(m_ListView.getRowContainer(), null, m_RowFieldID, false);
            m_RowFieldID.add(SYMBOL_CODE_FIELD_ID);
        }

        // Shares the table object with the list, so later edits to m_SortTableLvData need only
        // notify calls.
        m_ListView.setAllData(m_SortTableLvData);

        return tRootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Saves the quote cache on a new thread, so view destruction does not wait on it.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().saveCache();
            }
        }).start();
    }

    /**
     * Current symbol list from trade data; onResume tolerates null, and sortPosition uses it for
     * original order.
     */
    protected ArrayList<SymbolInfo> getSymbols()
    {
        return ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().getCurrentSymbols();
    }

    /**
     * Called from onResume and from connection events, so view changes go through the session's
     * runOnUiThread. When access is refused, it shows the update message and closes the expanded
     * panel, clearing m_SymbolCode so a later sort does not reopen it.
     */
    private void checkIsLTSOnService()
    {
        if (getView() == null)
        {
            return;
        }

        if (ForexApplication.getInstance2().getConnectManager().isAccessAllowed())
        {
            BaseApplication.getInstance().getSession().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    m_tvUpdateMsg.setVisibility(View.GONE);
                }
            });
        }
        else
        {
            BaseApplication.getInstance().getSession().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    m_tvUpdateMsg.setVisibility(View.VISIBLE);
                    m_SymbolCode = "";
                    m_ListView.deleteAppendRow();
                    m_LlAppendRowView = null;
                }
            });
        }

    }

    @Override
    public View getTitleBar()
    {
        // Title bar is a black FrameLayout holding the inflated title_bar plus the login overlay
        // on top.
        FrameLayout tFL = new FrameLayout(getActivity());
        tFL.setBackgroundColor(Color.BLACK);
        tFL.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflating with a root attaches to it and returns that root, so tbar is tFL and the
        // lookups below search the whole bar.
        View tbar = inflater.inflate(R.layout.title_bar, tFL);

        FDTTextView tTvTitle = (FDTTextView) tbar.findViewById(R.id.textView1);
        tTvTitle.setText(R.string.portfolio_list_titlebar);

        tbar.findViewById(R.id.imageView1).setVisibility(View.GONE);
        tbar.findViewById(R.id.buttonLeft1).setVisibility(View.GONE);
        tbar.findViewById(R.id.buttonRight2).setVisibility(View.GONE);
        tbar.findViewById(R.id.button_showmenu).setVisibility(View.GONE);

        // sortTitleController and customSortTitleController use m_btnEdit, m_btnClearSort and
        // m_ImgAddContract, so they rely on this method having already run.
        m_btnEdit = (Button) tbar.findViewById(R.id.button1);
        m_btnEdit.setVisibility(View.VISIBLE);

        m_btnEdit.setText(R.string.sys_edit);

        // Edit opens one view when logged in and another otherwise; both are blocked while access
        // is refused.
        m_btnEdit.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!ForexApplication.getInstance2().getConnectManager().isAccessAllowed())
                {
                    showToast(getString(R.string.lts_updating), false);
                    return;
                }

                LoginState tLoginState = ForexApplication.getInstance2().getDataManager().getAccountData()
                        .getLoginState();
                if (tLoginState == LoginState.LOGIN_OK)
                {
                    BaseApplication.getInstance().getServiceManager()
                            .openViewAt(99979, null, false);
                }
                else
                {
                    BaseApplication.getInstance().getServiceManager()
                            .openViewAt(70001, null, false);
                }
            }
        });

        m_btnClearSort = (Button) tbar.findViewById(R.id.button3);
        m_btnClearSort.setText(R.string.portfolio_list_titlebar_clear_sort);
        // Clear sort returns to NORMAL order and forgets the expanded symbol, so the list reopens
        // at the top with no panel.
        m_btnClearSort.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                m_SymbolCode = "";
                m_CurrentSortMode = SortMode.NORMAL;
                sort();
            }
        });

        Button tSubTitle = (Button) tbar.findViewById(R.id.button2);
        tSubTitle.setVisibility(View.GONE);

        m_ImgAddContract = (ImageView) tbar.findViewById(R.id.buttonRight1);
        m_ImgAddContract.setVisibility(View.VISIBLE);
        m_ImgAddContract.setImageResource(R.drawable.portfolio_add_contract);
        // Add button follows the same access and login checks as edit; the empty view's image
        // forwards its clicks here too.
        m_ImgAddContract.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!ForexApplication.getInstance2().getConnectManager().isAccessAllowed())
                {
                    showToast(getString(R.string.lts_updating), false);
                    return;
                }

                LoginState tLoginState = ForexApplication.getInstance2().getDataManager().getAccountData()
                        .getLoginState();
                if (tLoginState == LoginState.LOGIN_OK)
                {
                    BaseApplication.getInstance().getServiceManager()
                            .openViewAt(99976, null, false);
                }
                else
                {
                    // Show Login
                    BaseApplication.getInstance().getServiceManager()
                            .openViewAt(70001, null, false);
                }
            }
        });

        // Overlay starts hidden and fills the bar except for 80dp on each side; the login handlers
        // and onResume toggle it.
        m_FdtTvLoginMsg = new FDTFontText(getActivity());
        m_FdtTvLoginMsg.setFontType(FDTFontText.FONT_TYPE.DIN_ALTERNATE_BOLD);
        m_FdtTvLoginMsg.setText(R.string.portfolio_updating);
        m_FdtTvLoginMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(20));
        m_FdtTvLoginMsg.setTextColor(Color.WHITE);
        m_FdtTvLoginMsg.setGravity(Gravity.CENTER);
        m_FdtTvLoginMsg.setBackgroundResource(R.color.sys_bg);
        m_FdtTvLoginMsg.setVisibility(View.GONE);

        FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        tlp.leftMargin = (int) AppUtils.dpToPx(80);
        tlp.rightMargin = (int) AppUtils.dpToPx(80);

        tFL.addView(m_FdtTvLoginMsg, tlp);

        return tFL;
    }

    protected void customView(View rootView)
    {

    }

    /**
     * Overridable factory; the default passes null as the popup's last argument.
     */
    public Popup_Order_Quick createOrderPopup(Fragment_Portfolio f, Order order, boolean isCloseOrder)
    {
        return new Popup_Order_Quick(f, order, isCloseOrder, null);
    }

    protected void showOrderPopup(Popup_Order_Quick popup)
    {
        popup.show();
    }

    @Override
    public void loginOK()
    {
    }

    /**
     * Shows the overlay only for LOGIN_ING; every other login state hides it.
     */
    public void onEvent(LoginManager.LoginStateEvent aEvent)
    {
        if (aEvent.state == LoginState.LOGIN_ING)
        {
            showLoginMsg();
        }
        else
        {
            hideLoginMsg();
        }
    }

    /**
     * Posts to the overlay view, so it can be called from any thread.
     */
    public void showLoginMsg()
    {
        if (m_FdtTvLoginMsg != null)
        {
            m_FdtTvLoginMsg.post(new Runnable()
            {
                @Override
                public void run()
                {
                    m_FdtTvLoginMsg.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void hideLoginMsg()
    {
        if (m_FdtTvLoginMsg != null)
        {
            m_FdtTvLoginMsg.post(new Runnable()
            {
                @Override
                public void run()
                {
                    m_FdtTvLoginMsg.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Clear-sort button is visible only in the two sorted modes; the remaining title changes are
     * left to the overridable hook.
     */
    private void sortTitleController(SortMode sm)
    {
        switch (sm)
        {
            case NORMAL:
                m_btnClearSort.setVisibility(View.GONE);
                break;

            case LOW2HIGH:
            case HIGH2LOW:
                m_btnClearSort.setVisibility(View.VISIBLE);
                break;
        }

        customSortTitleController(sm);
    }

    /**
     * Default hook shows the add and edit buttons only in NORMAL mode and hides them while sorted.
     */
    protected void customSortTitleController(SortMode sm)
    {
        switch (sm)
        {
            case NORMAL:
                m_ImgAddContract.setVisibility(View.VISIBLE);
                m_btnEdit.setVisibility(View.VISIBLE);
                break;
            case LOW2HIGH:
            case HIGH2LOW:
                m_ImgAddContract.setVisibility(View.GONE);
                m_btnEdit.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * When the connection becomes ready, quotes are re-subscribed for every symbol now in the
     * table.
     */
    public void onEvent(ConnectManager.ReadyEvent aEvent)
    {
        ForexApplication.getInstance2().getDataManager().getTradeData().subscribeQuotes(
                new ArrayList<String>(m_SortTableLvData.keySet()), null, m_SubscribeQuoteObject);
    }

    public void onEvent(ConnectManager.LoginBlockedEvent aEvent)
    {
        checkIsLTSOnService();
    }

    public void onEvent(ConnectManager.LoginStatusEvent aEvent)
    {
        checkIsLTSOnService();
    }

    /**
     * Unregisters first, so each registration made in onResume handles at most one announcement.
     * The caption, action and type strings are split on commas and used by matching index, so
     * index i of each array describes the same button.
     */
    public void onEvent(AnnouncementRequest.AnnouncementEvent event)
    {
        ForexApplication.getInstance2().getSocialManager().getSocialRequest().getEventBus().unregister(this);

        if (event.type == ResultStatus.SUCCESS)
        {
            SocialAnnouncement tSocialAnnouncement = event.announcement;

            final String[] tButtonType = tSocialAnnouncement.button_type.split(",");
            final String[] tButtonLink = tSocialAnnouncement.button_action.split(",");
            final String[] tButtonCaption = tSocialAnnouncement.button_caption.split(",");

            if (tButtonType.length > 0)
            {
                ArrayList<DialogButton> tDlgBtnList = new ArrayList<DialogButton>();

                for (int i = 0; i < tButtonType.length; i++)
                {
                    // Type "1" is a plain button whose caption falls back to the cancel string; a
                    // missing caption index is caught and ignored.
                    if (tButtonType[i].equals("1"))
                    {
                        String tButtonTitle = getString(R.string.cancel);
                        try
                        {
                            if (!TextUtils.isEmpty(tButtonCaption[i]))
                            {
                                tButtonTitle = tButtonCaption[i];
                            }
                        }
                        catch (ArrayIndexOutOfBoundsException e)
                        {
                        }

                        tDlgBtnList.add(new DialogButton(tButtonTitle, "0", new DialogButton.BeforeDismissListener()
                        {
                            @Override
                            public void beforeDismiss()
                            {
                            }
                        }));
                    }
                    else if (tButtonType[i].equals("2"))
                    {
                        String tButtonTitle = "";
                        try
                        {
                            if (!TextUtils.isEmpty(tButtonCaption[i]))
                            {
                                // split drops trailing empty items, so captions "Later," give one
                                // entry; a second button then hits the caught index error and gets
                                // an empty title.
                                tButtonTitle = tButtonCaption[i];
                            }
                        }
                        catch (ArrayIndexOutOfBoundsException e)
                        {
                        }

                        final int z = i;
                        tDlgBtnList.add(new DialogButton(tButtonTitle, "1", new DialogButton.BeforeDismissListener()
                        {
                            @Override
                            public void beforeDismiss()
                            {
                                try
                                {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(tButtonLink[z]));
                                    startActivity(i);
                                }
                                catch (ActivityNotFoundException e)
                                {
                                    e.printStackTrace();
                                }
                                catch (ArrayIndexOutOfBoundsException e)
                                {
                                    e.printStackTrace();
                                }

                            }
                        }));
                    }
                    else if (tButtonType[i].equals("3"))
                    {
                        String tButtonTitle = "";
                        try
                        {
                            if (!TextUtils.isEmpty(tButtonCaption[i]))
                            {
                                tButtonTitle = tButtonCaption[i];
                            }
                        }
                        catch (ArrayIndexOutOfBoundsException e)
                        {
                        }

                        final int z = i;
                        tDlgBtnList.add(new DialogButton(tButtonTitle, "1", new DialogButton.BeforeDismissListener()
                        {
                            @Override
                            public void beforeDismiss()
                            {
                                try
                                {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(tButtonLink[z]));
                                    startActivity(i);
                                }
                                catch (ActivityNotFoundException e)
                                {
                                    e.printStackTrace();
                                }
                                catch (ArrayIndexOutOfBoundsException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }));
                    }
                }

                // Dialog is shown only when the type list is non-empty, and the request is then
                // marked as loading, which stops the download paths from queueing another request.
                ForexApplication.getInstance2().getSession().showDialogWithButtons(tSocialAnnouncement.msg_title,
                        tSocialAnnouncement.msg_text, tDlgBtnList);

                ForexApplication.getInstance2().getSocialManager().getSocialRequest().setLoading(true);
            }
        }
    }

    /**
     * On a finished download, unless a request is already loading, the announcement request is set
     * to run when the main activity's current dialog is dismissed. The fragment then stops
     * listening to the downloader.
     */
    public void onEvent(BundleDownloader.StatusEvent aEvent)
    {
        if (aEvent.status.equals(BundleDownloader.DownloadStatus.OK))
        {
            if (!ForexApplication.getInstance2().getSocialManager().getSocialRequest().isLoading())
            {
                ForexApplication.getInstance2().getMainActivity().setDismissCallback(new MainActivity.DismissCallback()
                {
                    @Override
                    public void onDismiss()
                    {
                        ForexApplication.getInstance2().getSocialManager().getSocialRequest().requestAnnouncement();
                    }
                });
            }

            if (m_ResourceDownaload != null)
            {
                m_ResourceDownaload.getClient().unregister(this);
            }
        }
    }

    /**
     * Reads the download status kept in memory, defaulting to INIT. If it is OK, the request is
     * scheduled right away as in the StatusEvent handler; otherwise the fragment registers on the
     * downloader and waits for that event.
     */
    private void getAnnouncement()
    {
        String t = PreferenceCache.getInstance().getMemoryString("BundleDownloadStatus",
                BundleDownloader.DownloadStatus.INIT.name());
        if (t.equals(BundleDownloader.DownloadStatus.OK.name()))
        {
            if (!ForexApplication.getInstance2().getSocialManager().getSocialRequest().isLoading())
            {
                ForexApplication.getInstance2().getMainActivity().setDismissCallback(new MainActivity.DismissCallback()
                {
                    @Override
                    public void onDismiss()
                    {
                        ForexApplication.getInstance2().getSocialManager().getSocialRequest().requestAnnouncement();
                    }
                });
            }
        }
        else
        {
            // Register to BundleDownloader
            m_ResourceDownaload = ForexApplication.getInstance2().getMainActivity().getConnectionManager();
            if (m_ResourceDownaload != null)
            {
                m_ResourceDownaload.getClient().register(this);
            }
        }
    }

    /**
     * Looks up the row by the event account's code, updates its position cells at once on the
     * event thread, and then posts the row refresh to the UI thread.
     */
    public void onEvent(final PositionRecord.PositionEvent aPositionEvent)
    {
        if (aPositionEvent.account != null)
        {
            final int index = setPositionData(aPositionEvent.account.getCode(), aPositionEvent.position);
            Activity activity = getActivity();
            if (activity != null)
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        m_ListView.updateRow(index);

                        if (aPositionEvent.changed == true)
                        {
                        }
                    }
                });
            }
        }
    }

    /**
     * Refreshes only field 31 from this event; updateQuoteRow also refreshes the name cells and
     * any open panel of the symbol.
     */
    public void onEvent(QuoteDataManager.SymbolHolder aSymbolHolder)
    {
        // Field 31, the last price, is refreshed along with the name columns and the expanded row.
        updateQuoteRow(aSymbolHolder.symbol, new HashSet<Integer>(Arrays.asList(31)));
    }

    public void onEvent(QuoteDataManager.MarketEntry testEvent)
    {

    }

    /**
     * Acts only when the symbol is in the table and its panel is open. It sets the chart's
     * reference line to the quote at the event's field index and queries the chart again on the UI
     * thread.
     */
    public void onEvent(QuoteDataManager.SymbolIndex aSymbolHolder)
    {
        final SymbolInfo tSymbol = aSymbolHolder.symbol;
        final int tFieldID = aSymbolHolder.index;

        Activity activity = getActivity();

        if (activity != null && tSymbol != null)
        {
            String tSymbolCode = tSymbol.getCode();
            HashMap<Integer, LvData> tQuery = m_SortTableLvData.get(tSymbolCode);
            if (tQuery != null)
            {
                // Captured in a local because other code can null m_LlAppendRowView before the
                // posted runnable runs.
                final LinearLayout tLlAppendRowView = m_LlAppendRowView;
                if (tLlAppendRowView != null && tSymbolCode != null && tSymbolCode.equals(tLlAppendRowView.getTag()))
                {
                    activity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {

                            // Chart was given m_nChartID in appendRow, so this lookup finds the
                            // chart of the captured panel.
                            FDTChart chart = (FDTChart) tLlAppendRowView.findViewById(m_nChartID);
                            chart.getLayer(0).setYesterClose((float) tSymbol.getDoubleQuote(tFieldID));
                            chart.queryData();
                        }
                    });
                }
            }
        }

    }

    /**
     * Refreshes exactly the field IDs the subscription reports for the symbol.
     */
    public void onEvent(QuoteDataManager.SymbolSubscription aSymbolSubscription)
    {
        updateQuoteRow(aSymbolSubscription.symbol, aSymbolSubscription.subscribedIds);
    }

    /**
     * A visibility change for the expanded symbol refreshes only the panel's buttons, through the
     * runnable's close flag.
     */
    public void onEvent(VisibilityController.VisibilityEvent aVisibilityEvent)
    {
        if (aVisibilityEvent.manager != null)
        {
            SymbolInfo tSymbol = aVisibilityEvent.manager;

            String tSymbolCode = tSymbol.getCode();

            if (m_LlAppendRowView != null && tSymbolCode != null && tSymbolCode.equals(m_LlAppendRowView.getTag()))
            {
                Activity activity = getActivity();

                if (activity != null)
                {
                    activity.runOnUiThread(new AppendViewRunnable(tSymbol, m_LlAppendRowView, true,
                            aVisibilityEvent.visibility));
                }
            }
        }
    }

    /**
     * With aClose true, only the buttons are refreshed. Otherwise every mapped panel view gets its
     * field's quote, and empty quotes are skipped so the previous text stays; the colour goes to
     * the overridable updateAppendViewQuote.
     */
    private void updateAppendRow(SymbolInfo aSymbol, LinearLayout aAppendRow, boolean aClose)
    {
        if (aClose)
        {
            setButtonStatus(aSymbol, aAppendRow);
        }
        else
        {
            for (Map.Entry<Integer, Integer> entry : m_AppendViewFieldID.entrySet())
            {
                String tQuote = aSymbol.getQuote(entry.getValue());
                View tViewQuote = aAppendRow.findViewById(entry.getKey());
                if (tViewQuote != null && tViewQuote instanceof FDTTextView && !tQuote.equals(""))
                {
                    FDTTextView tFDTQuote = (FDTTextView) tViewQuote;
                    tFDTQuote.setFDTText(tQuote);

                    TextView tQuotes = (TextView) tViewQuote;
                    updateAppendViewQuote(tQuotes, aSymbol.getColor(entry.getValue()).getColor());
                }
            }
        }
    }

    protected void updateAppendViewQuote(TextView aQuotes, int aColor)
    {

    }

    /**
     * Runs on the event thread and edits cells in place, posting a row refresh only if something
     * changed. Name and info-name cells count as changed only when their text differs, while any
     * requested key that has a cell always counts. Example: keys {31} for the symbol at index 2
     * update cell 31 and post updateRow(2); a symbol not in the table posts nothing.
     */
    private void updateQuoteRow(SymbolInfo aSymbol, Set<Integer> aKeys)
    {
        int index = -1;
        boolean dataChanged = false;

        Activity activity = getActivity();

        if (activity != null && aSymbol != null && aKeys != null)
        {
            String tSymbolCode = aSymbol.getCode();

            HashMap<Integer, LvData> tQuote = m_SortTableLvData.get(tSymbolCode);

            if (tQuote != null)
            {
                index = m_SortTableLvData.indexOfKey(tSymbolCode);

                if (tQuote.get(SYMBOL_FIELD_ID) != null)
                {
                    LvData tLvData = tQuote.get(SYMBOL_FIELD_ID);
                    String tNewText = aSymbol.getName();
                    if (tLvData.m_FDT_TV_text == null || !tLvData.m_FDT_TV_text.equals(tNewText))
                    {
                        dataChanged = true;
                        tLvData.m_FDT_TV_text = tNewText;
                    }
                }

                if (tQuote.get(CN_FIELD_ID) != null)
                {
                    LvData tLvData = tQuote.get(CN_FIELD_ID);
                    String tNewText = aSymbol.getMarket().getSymbol().getInfoName(aSymbol);
                    if (tLvData.m_FDT_TV_text == null || !tLvData.m_FDT_TV_text.equals(tNewText))
                    {
                        dataChanged = true;
                        tLvData.m_FDT_TV_text = tNewText;
                    }
                }

                for (Integer key : aKeys)
                {
                    LvData tLvData = tQuote.get(key);

                    if (tLvData != null)
                    {
                        updateQuoteColumn(aSymbol, key, tLvData);

                        dataChanged = true;
                    }
                }

                // Open panel of the same symbol is refreshed with quotes, not buttons, because the
                // close flag is false.
                LinearLayout tLlAppendRowView = m_LlAppendRowView;
                if (tLlAppendRowView != null && tSymbolCode != null && tSymbolCode.equals(tLlAppendRowView.getTag()))
                {
                    activity.runOnUiThread(new AppendViewRunnable(aSymbol, tLlAppendRowView, false,
                            VisibilityController.Visibility.INVISIBLE));
                }

            }

            if (dataChanged)
            {
                final int tRow = index;
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        m_ListView.updateRow(tRow);
                    }
                });
            }
        }
    }

    /**
     * Carries a symbol, a panel and the buttons-only flag to the UI thread. run() checks
     * getActivity again, because the fragment can detach between posting and running.
     */
    private class AppendViewRunnable implements Runnable
    {
        SymbolInfo m_Symbol;
        LinearLayout m_LlAppendView;
        boolean m_IsCloseOrder;
        Visibility m_enCloseStatus;

        public AppendViewRunnable(SymbolInfo aSymbol, LinearLayout aLlAppendView, boolean aIsCloseOrder,
                Visibility aEnCloseStatus)
        {
            m_Symbol = aSymbol;
            m_LlAppendView = aLlAppendView;
            m_IsCloseOrder = aIsCloseOrder;
            m_enCloseStatus = aEnCloseStatus;
        }

        @Override
        public void run()
        {
            if (getActivity() != null)
            {
                updateAppendRow(m_Symbol, m_LlAppendView, m_IsCloseOrder);
            }
        }
    }

    /**
     * Text is always replaced with the current quote. Text and background colours change only when
     * the symbol has a colour for the column; otherwise the earlier colours stay.
     */
    private void updateQuoteColumn(SymbolInfo symbol, Integer column, LvData aLvData)
    {
        if (aLvData != null)
        {
            aLvData.m_FDT_TV_text = symbol.getQuote(column);
            if (symbol.getColor(column) != null)
            {
                aLvData.m_FDT_TV_text_color = symbol.getColor(column).getColor();
                aLvData.m_FDT_TV_Bgcolor = symbol.getBgColor(column).getColor();
            }
        }
    }

    /**
     * Close button takes the colours of the position side, with BUY when there is none; its icon
     * is the sell drawable for a buy position and the buy drawable otherwise. The stats visibility
     * sets its enabled state; INVISIBLE or null hides it, DISABLE disables it, and VISIBLE enables
     * it only when tradable.
     */
    protected void setButtonStatus(SymbolInfo aSymbol, LinearLayout aAppendRow)
    {
        View tBtnClose = aAppendRow.findViewById(R.id.rl_close);
        View tBtnBuy = aAppendRow.findViewById(R.id.rl_buy);
        View tBtnSell = aAppendRow.findViewById(R.id.rl_sell);

        Side tSide = aSymbol.getPriceAlerts().getSide();
        if (tSide == null)
        {
            tSide = Side.BUY;
        }

        ColorStateList tColorStateList = tSide.getTextColor();
        Drawable tDrawable = tSide.getBackground();

        FDTTextView tFDTTextCloseView = (FDTTextView) aAppendRow.findViewById(R.id.fdttv_close);
        tFDTTextCloseView.setTextColor(tColorStateList);
        tBtnClose.setBackgroundDrawable(tDrawable);

        ImageView tImgClose = (ImageView) aAppendRow.findViewById(R.id.img_close);
        if (tSide == Side.BUY)
        {
            tImgClose.setImageResource(R.drawable.sys_selector_btn_thunder_sell);
        }
        else
        {
            tImgClose.setImageResource(R.drawable.sys_selector_btn_thunder_buy);
        }

        VisibilityController.Visibility tVisibility = aSymbol.getPriceAlerts().getStats()
                .getVisibility();
        boolean tTradable = aSymbol.isTradable2();
        if (tVisibility == null || tVisibility == VisibilityController.Visibility.INVISIBLE)
        {
            tBtnClose.setVisibility(View.GONE);
        }
        else if (tVisibility == VisibilityController.Visibility.DISABLE)
        {
            tBtnClose.setVisibility(View.VISIBLE);
            AppUtils.setViewEnabledRecursive(tBtnClose, false);
        }
        else if (tVisibility == VisibilityController.Visibility.VISIBLE)
        {
            tBtnClose.setVisibility(View.VISIBLE);
            AppUtils.setViewEnabledRecursive(tBtnClose, tTradable);
        }

        // Final visibility of the close button depends only on whether the position has a
        // quantity; the block above still decides its enabled state.
        if (aSymbol.getPriceAlerts().hasQuantity())
        {
            tBtnClose.setVisibility(View.VISIBLE);
        }
        else
        {
            tBtnClose.setVisibility(View.GONE);
        }

        // Buy and sell stay visible and are enabled exactly when the symbol is tradable.
        AppUtils.setViewEnabledRecursive(tBtnBuy, tTradable);
        AppUtils.setViewEnabledRecursive(tBtnSell, tTradable);
    }

    /**
     * Handled on the UI thread and only for successful events. It rebuilds the table when the
     * symbol codes differ in count or order, or refreshes rows in place otherwise, then sorts,
     * subscribes and applies alerts. A null symbol list keeps the header enabled and always leads
     * to a rebuild.
     */
    public void onEvent(final PortfolioManager.SymbolListEvent aSymbolListEvent)
    {
        Activity activity = getActivity();
        if (activity != null)
        {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (aSymbolListEvent.success)
                    {
                        // Sorting is disabled for an empty list
                        if (aSymbolListEvent.symbols != null && aSymbolListEvent.symbols.size() == 0)
                        {
                            m_RlSort.setEnabled(false);
                        }
                        else
                        {
                            m_RlSort.setEnabled(true);
                        }

                        // Example: table order [A, B] and event order [B, A] are unequal, so the
                        // table is rebuilt even though it holds the same symbols.
                        if (!IsEquals(aSymbolListEvent.symbols, m_SortTableLvData))
                        {
                            m_ListView.deleteAppendRow();
                            // unregisterSymbols() walks the keys of m_SortTableLvData to unsubscribe
                            // quotes and symbol event buses, so it has to run before the table is
                            // cleared.
                            unregisterSymbols();
                            m_SortTableLvData.clear();
                            m_ListView.notifyDataSetChanged();
                            m_LlAppendRowView = null;
                            sortTitleController(m_CurrentSortMode);
                            m_ImgUpDownRatio.setImageResource(R.drawable.icon_subtitle_sort);
                            initAndRegisterSymbolEventBus(m_ListView, aSymbolListEvent.symbols, m_SortTableLvData,
                                    m_RowFieldID);
                        }
                        else
                        {
                            sortTitleController(m_CurrentSortMode);
                            // Reached only when IsEquals is true, which rules out a null symbol
                            // list.
                            for (int i = 0; i < aSymbolListEvent.symbols.size(); i++)
                            {
                                SymbolInfo tSymbolInfo = aSymbolListEvent.symbols.get(i);
                                if (tSymbolInfo != null)
                                {
                                    updateQuoteRow(tSymbolInfo, tSymbolInfo.getQuoteKeys());

                                    setPositionData(tSymbolInfo.getCode(), tSymbolInfo.getPriceAlerts());
                                    tSymbolInfo.getEventBus().register(Fragment_Portfolio.this);
                                    m_ListView.notifyDataSetChanged();
                                }

                            }
                        }

                        // Sort runs after the table is complete, so comparators find every cell
                        // and the panel can reopen.
                        sort();

                        ForexApplication.getInstance2().getDataManager().getTradeData().getEventBus()
                                .register(Fragment_Portfolio.this);
                        ForexApplication.getInstance2()
                                .getDataManager()
                                .getTradeData()
                                .subscribeQuotes(new ArrayList<String>(m_SortTableLvData.keySet()), null,
                                        m_SubscribeQuoteObject);

                        // Registers for position events and immediately applies the current alert
                        // list, so badges don't wait for the next alert event.
                        DataManager2.getInstance().getPositionData().getEventBus().register(Fragment_Portfolio.this);
                        AlertList tAlertList = DataManager2.getInstance().getPositionData().getPriceAlerts();
                        setSymbolAlert(tAlertList, m_SortTableLvData);
                    }
                }
            });
        }

    }

    /**
     * Re-reads the whole alert list on the UI thread for any alert change.
     */
    public void onEvent(AlertList.AlertListEvent aEvent)
    {
        Activity activity = getActivity();
        if (activity != null)
        {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    AlertList tAlertList = DataManager2.getInstance().getPositionData().getPriceAlerts();
                    setSymbolAlert(tAlertList, m_SortTableLvData);
                }
            });
        }
    }

    /**
     * For each row, the code cell's visibility flag becomes VISIBLE when the symbol has alerts and
     * GONE otherwise, creating the cell if missing. Example: 3 alerts for the expanded symbol set
     * VISIBLE and post a badge showing "3". Does nothing when the list is null.
     */
    private void setSymbolAlert(AlertList aList, SortedCache<String, HashMap<Integer, LvData>> aTable)
    {
        if (aList != null)
        {
            for (String i : aTable.keySet())
            {
                HashMap<Integer, LvData> tItem = aTable.get(i);
                LvData tLvData = tItem.get(SYMBOL_CODE_FIELD_ID);
                if (tLvData == null)
                {
                    tLvData = new LvData();
                    tItem.put(SYMBOL_CODE_FIELD_ID, tLvData);
                }
                int alertNum = aList.getAlertList(i).size();
                if (alertNum > 0)
                {
                    tLvData.m_FDT_Visibility = View.VISIBLE;
                }
                else
                {
                    tLvData.m_FDT_Visibility = View.GONE;
                }

                // Update the badge of the expanded row
                LinearLayout tLlAppendRowView = m_LlAppendRowView;

                Activity tActivity = getActivity();
                if (tActivity != null)
                {
                    if (tLlAppendRowView != null && i.equals(tLlAppendRowView.getTag()))
                    {
                        tActivity.runOnUiThread(new BadgeViewRunnable(alertNum, tLlAppendRowView));
                    }
                }
            }
            m_ListView.notifyDataSetChanged();
        }
    }

    /**
     * Updates the alert badge of a given panel on the UI thread.
     */
    private class BadgeViewRunnable implements Runnable
    {
        int m_Count = 0;
        LinearLayout m_LlAppendView;

        public BadgeViewRunnable(int aCount, LinearLayout aLlAppendView)
        {
            m_Count = aCount;
            m_LlAppendView = aLlAppendView;
        }

        @Override
        public void run()
        {
            // Panels without a badge, such as one from a layout lacking it, are left as they are.
            View aView = m_LlAppendView.findViewById(BADGE_VIEW_ID);
            if (aView == null || !(aView instanceof com.widget.badge.BadgeView))
            {
                return;
            }

            com.widget.badge.BadgeView tBadgeView = (com.widget.badge.BadgeView) aView;
            if (m_Count > 0)
            {
                tBadgeView.setText(m_Count + "");
                tBadgeView.show();
            }
            else
            {
                tBadgeView.setText("");
                tBadgeView.hide();
            }
        }
    }

    /**
     * Returns the row index of the code, or -1 when there is no activity or no such row. It
     * requires the row template to contain cells for each negative field ID used below. With a
     * quantity, the side colour goes to the quantity and unit cells and the profit trend colour to
     * the price and profit cells; without one, those cells are hidden and emptied.
     */
    private int setPositionData(String aSymbolCode, PositionRecord position)
    {
        int index = -1;

        if (getActivity() == null)
        {
            return index;
        }

        SortedCache<String, HashMap<Integer, LvData>> tTable;
        HashMap<Integer, LvData> tItem;
        tTable = m_SortTableLvData;
        tItem = tTable.get(aSymbolCode);
        index = tTable.indexOfKey(aSymbolCode);

        if (tItem != null)
        {
            if (position.hasQuantity())
            {
                int tTrendColor;
                int tPosSideColor;

                tPosSideColor = BaseApplication.getInstance().getResources().getColor(position.getSide().getLabelResId());

                // Non-buy positions are shown negative, e.g. quantity text "5" on a sell becomes
                // "-5".
                if (position.getSide() == Side.BUY)
                {
                    tItem.get(-6666).m_FDT_TV_text = position.getQuantityText();
                }
                else
                {
                    tItem.get(-6666).m_FDT_TV_text = "-" + position.getQuantityText();
                }

                tTrendColor = AppUtils.trendColorRes(position.getProfit());
                tItem.get(-7777).m_FDT_Visibility = View.VISIBLE;
                tItem.get(-6666).m_FDT_TV_text_color = tPosSideColor;
                tItem.get(-6666).m_FDT_Visibility = View.VISIBLE;
                tItem.get(-6660).m_FDT_TV_text = position.getAccount().getMarket().getOrder()
                        .getPositionUnit();
                tItem.get(-6660).m_FDT_TV_text_color = tPosSideColor;
                tItem.get(-6660).m_FDT_Visibility = View.VISIBLE;
                tItem.get(-5555).m_FDT_Visibility = View.VISIBLE;
                tItem.get(-4444).m_FDT_TV_text = position.getPriceText();
                tItem.get(-4444).m_FDT_TV_text_color = tTrendColor;
                tItem.get(-4444).m_FDT_Visibility = View.VISIBLE;
                tItem.get(-3333).m_FDT_Visibility = View.VISIBLE;
                tItem.get(-2222).m_FDT_TV_text = position.getProfitText();
                tItem.get(-2222).m_FDT_Visibility = View.VISIBLE;
                tItem.get(-2222).m_FDT_TV_text_color = tTrendColor;
            }
            else
            {
                tItem.get(-7777).m_FDT_Visibility = View.GONE;

                tItem.get(-6666).m_FDT_TV_text = "";
                tItem.get(-6666).m_FDT_Visibility = View.GONE;

                tItem.get(-5555).m_FDT_Visibility = View.GONE;

                tItem.get(-4444).m_FDT_TV_text = "";
                tItem.get(-4444).m_FDT_Visibility = View.GONE;

                tItem.get(-3333).m_FDT_Visibility = View.GONE;

                tItem.get(-2222).m_FDT_TV_text = "";
                tItem.get(-2222).m_FDT_Visibility = View.GONE;

                tItem.get(-6660).m_FDT_TV_text = "";
                tItem.get(-6660).m_FDT_Visibility = View.GONE;
            }
        }

        return index;
    }

    /**
     * Account state changes are applied on the UI thread, and only while attached.
     */
    public void onEvent(final AccountData.AccountStateEvent aAccountStateEvent)
    {
        Activity activity = getActivity();
        if (activity != null)
        {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    setAccountState(aAccountStateEvent.state);
                }
            });
        }
    }

    /**
     * Frozen and Terminated each set a striped background, an icon and a text; Normal and any
     * other state clear all three. getView() is dereferenced, so the view must exist.
     */
    private void setAccountState(AccountState aAcountState)
    {
        BitmapDrawable aBackgroundDrawable = null;
        String aStateText = "";

        int aRightImgId = -1;

        switch (aAcountState)
        {
            case Frozen:
                if (m_BitmapFrozen == null)
                {
                    m_BitmapFrozen = createRepeaterDrawable(R.drawable.account_frozen_bar);
                }
                aBackgroundDrawable = m_BitmapFrozen;
                aRightImgId = R.drawable.account_frozen_icon;
                aStateText = BaseApplication.getInstance().getResources()
                        .getString(R.string.account_frozen);
                break;
            case Terminated:
                if (m_BitmapTerminated == null)
                {
                    m_BitmapTerminated = createRepeaterDrawable(R.drawable.account_terminated_bar);
                }
                aBackgroundDrawable = m_BitmapTerminated;
                aRightImgId = R.drawable.account_terminated_icon;
                aStateText = BaseApplication.getInstance().getResources()
                        .getString(R.string.account_terminated);
                break;
            case Normal:
            default:
                break;
        }

        ImageView aBgImg = (ImageView) getView().findViewById(R.id.account_state_bg_img);
        ImageView aRightImg = (ImageView) getView().findViewById(R.id.account_state_right_img);

        TextView aStateTv = (TextView) getView().findViewById(R.id.account_state_tv);

        aStateTv.setText(aStateText);

        aBgImg.setBackgroundDrawable(aBackgroundDrawable);

        if (aRightImgId == -1)
        {
            // empty status
            aRightImg.setImageDrawable(null);
        }
        else
        {
            aRightImg.setImageResource(aRightImgId);
        }

    }

    /**
     * Scales the resource to 30dp high while keeping its aspect ratio, then repeats it
     * horizontally and clamps it vertically. Example: a 20x10 px bitmap with 30dp = 90 px gives
     * width 90*20/10 = 180; multiplying before dividing keeps integer precision.
     */
    private BitmapDrawable createRepeaterDrawable(int bitmapId)
    {
        Bitmap bitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), bitmapId);

        int dValue = (int) AppUtils.dpToPx(30);

        int scaleW = dValue * bitmap.getWidth() / bitmap.getHeight();

        Bitmap b = Bitmap.createScaledBitmap(bitmap, scaleW, dValue, false);

        BitmapDrawable bd = new BitmapDrawable(BaseApplication.getInstance().getResources(), b);

        bd.setTileModeX(Shader.TileMode.REPEAT);
        bd.setTileModeY(Shader.TileMode.CLAMP);
        return bd;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registers on the social event bus for one announcement, since the announcement handler
        // unregisters after firing.
        ForexApplication.getInstance2().getSocialManager().getSocialRequest().getEventBus().register(this);
        getAnnouncement();

        checkIsLTSOnService();

        ArrayList<SymbolInfo> tSymbols = getSymbols();
        // Header can be sorted unless the list is known to be empty; null keeps it enabled.
        if (tSymbols != null && tSymbols.size() == 0)
        {
            m_RlSort.setEnabled(false);
        }
        else
        {
            m_RlSort.setEnabled(true);
        }

        // Same rebuild test as the symbol-list event, but nothing is unregistered here because
        // onPause already did that.
        if (!IsEquals(tSymbols, m_SortTableLvData))
        {
            m_SortTableLvData.clear();
            m_ListView.notifyDataSetChanged();
            m_LlAppendRowView = null;
            sortTitleController(m_CurrentSortMode);
            m_ImgUpDownRatio.setImageResource(R.drawable.icon_subtitle_sort);
            initAndRegisterSymbolEventBus(m_ListView, tSymbols, m_SortTableLvData, m_RowFieldID);
        }
        else
        {
            sortTitleController(m_CurrentSortMode);
            for (SymbolInfo tSymbolInfo : tSymbols)
            {
                if (tSymbolInfo != null)
                {
                    updateQuoteRow(tSymbolInfo, tSymbolInfo.getQuoteKeys());
                    setPositionData(tSymbolInfo.getCode(), tSymbolInfo.getPriceAlerts());
                    m_ListView.notifyDataSetChanged();
                    tSymbolInfo.getEventBus().register(Fragment_Portfolio.this);

                }

            }
        }

        // Sorting before subscribing also reopens the panel for m_SymbolCode if it is still
        // listed.
        sort();

        ForexApplication.getInstance2().getConnectManager().getEventBus().register(this);

        ForexApplication.getInstance2().getDataManager().getTradeData().getEventBus().register(this);

        String aMarket = ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentMarketName();

        // Requests quote data for the current market only when a market name is set.
        if (aMarket != null && !aMarket.equals(""))
        {
            ForexApplication.getInstance2().getDataManager().getTradeData().getQuoteData(aMarket);
        }

        // Subscribes every code now in the table, which after a rebuild includes the new symbols.
        ForexApplication.getInstance2().getDataManager().getTradeData().subscribeQuotes(
                new ArrayList<String>(m_SortTableLvData.keySet()), null, m_SubscribeQuoteObject);

        DataManager2.getInstance().getPositionData().getEventBus().register(this);
        AlertList tAlertList = DataManager2.getInstance().getPositionData().getPriceAlerts();
        setSymbolAlert(tAlertList, m_SortTableLvData);

        AccountData tAccountData = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();
        if (tAccountData != null)
        {
            setAccountState(tAccountData.getState());
        }

        ForexApplication.getInstance2().getDataManager().getMarketData().getEventBus().register(this);

        ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus().register(this);

        // Covers a login that started before registration, since only later state events reach
        // onEvent.
        if (ForexApplication.getInstance2().getDataManager().getAccountData().getLoginState() == LoginState.LOGIN_ING)
        {
            m_FdtTvLoginMsg.setVisibility(View.VISIBLE);
        }

        if (m_checkWechatExpired == true)
        {
            m_checkWechatExpired = false;
            checkLoginExpired();
        }
    }

    /**
     * Closes the panel and drops every registration and subscription; onResume rebuilds them.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        m_ListView.deleteAppendRow();
        unregister();
    }

    private void checkLoginExpired()
    {
        if (ForexApplication.getInstance2().getDataManager().getAccountData().isSocialUser())
        {
            ExpiredLoginAlert.showExpiredLoginAlert(getActivity());
        }
    }

    /**
     * Trade-data and position buses, per-symbol buses and quote subscriptions are released in
     * unregisterSymbols.
     */
    private void unregister()
    {
        ForexApplication.getInstance2().getSocialManager().getSocialRequest().getEventBus().unregister(this);
        ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus().unregister(this);
        ForexApplication.getInstance2().getDataManager().getMarketData().getEventBus().unregister(this);
        ForexApplication.getInstance2().getConnectManager().getEventBus().unregister(this);

        unregisterSymbols();

        if (m_ResourceDownaload != null)
        {
            m_ResourceDownaload.getClient().unregister(this);
        }
    }

    /**
     * Passes the codes as the second subscribeQuotes argument, which unsubscribes them. It must
     * run before the table is cleared, because both the unsubscription and the per-symbol bus loop
     * walk its keys.
     */
    private void unregisterSymbols()
    {
        ForexApplication.getInstance2().getDataManager().getTradeData().getEventBus().unregister(this);
        ForexApplication.getInstance2()
                .getDataManager()
                .getTradeData()
                .subscribeQuotes(null, new ArrayList<String>(m_SortTableLvData.keySet()), m_SubscribeQuoteObject);
        DataManager2.getInstance().getPositionData().getEventBus().unregister(this);
        for (String tSymbolCode : m_SortTableLvData.keySet())
        {
            SymbolInfo tSymbol = ForexApplication.getInstance2().getDataManager().getTradeData().getSymbol(tSymbolCode);
            if (tSymbol != null)
            {
                tSymbol.getEventBus().unregister(this);
            }
        }
    }

    /**
     * Switches the no-network panel only while the list's empty view is gone, meaning rows are
     * shown; with no rows, the empty view shows its own offline content. Posts to the panel view,
     * so the event can come from any thread.
     */
    @Override
    public void netChange(final NetChangeEvent event)
    {
        if (m_PanelNoNetwork != null)
        {
            m_PanelNoNetwork.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (m_RlEmptyView.getVisibility() == View.GONE)
                    {
                        if (event.isConnected())
                        {
                            m_PanelNoNetwork.setVisibility(View.GONE);
                        }
                        else
                        {
                            m_PanelNoNetwork.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Orders rows by the numeric value of field 20005, largest first, breaking ties by the
     * SYMBOL_FIELD_ID text in reverse. Example: "1.5%" and "-0.3%" compare as (-0.3, 1.5), giving
     * -1, so the 1.5% row goes first.
     */
    protected void high2lowSort()
    {
        m_ImgUpDownRatio.setImageResource(R.drawable.icon_subtitle_sort_high2low);

        m_SortTableLvData.setComparator(new Comparator<HashMap<Integer, LvData>>()
        {
            @Override
            public int compare(HashMap<Integer, LvData> aFirst, HashMap<Integer, LvData> aSecond)
            {
                int tCompare = 0;

                if (aFirst != null && aSecond != null)
                {
                    String tFirstText = aFirst.get(20005).m_FDT_TV_text;

                    String tSencondText = aSecond.get(20005).m_FDT_TV_text;

                    String tFirstSymbol = aFirst.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
                    String tSecondSymbol = aSecond.get(SYMBOL_FIELD_ID).m_FDT_TV_text;

                    tCompare = upDownRatioComparator(tSencondText, tFirstText);
                    if (tCompare == 0)
                    {
                        tCompare = symbolComparator(tSecondSymbol, tFirstSymbol);
                    }
                }
                return tCompare;

            }
        });
    }

    /**
     * Same value smallest first; ties still fall back to reverse name order.
     */
    protected void low2highSort()
    {
        m_ImgUpDownRatio.setImageResource(R.drawable.icon_subtitle_sort_low2high);

        m_SortTableLvData.setComparator(new Comparator<HashMap<Integer, LvData>>()
        {
            @Override
            public int compare(HashMap<Integer, LvData> aFirst, HashMap<Integer, LvData> aSecond)
            {
                int tCompare = 0;
                if (aFirst != null && aSecond != null)
                {
                    String tFirstText = aFirst.get(20005).m_FDT_TV_text;

                    String tSencondText = aSecond.get(20005).m_FDT_TV_text;

                    String tFirstSymbol = aFirst.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
                    String tSecondSymbol = aSecond.get(SYMBOL_FIELD_ID).m_FDT_TV_text;

                    tCompare = upDownRatioComparator(tFirstText, tSencondText);
                    if (tCompare == 0)
                    {
                        tCompare = symbolComparator(tSecondSymbol, tFirstSymbol);
                    }
                }
                return tCompare;
            }
        });
    }

    /**
     * NORMAL mode delegates each comparison to the overridable sortPosition.
     */
    private void clearSort()
    {
        m_ImgUpDownRatio.setImageResource(R.drawable.icon_subtitle_sort);
        m_SortTableLvData.setComparator(new Comparator<HashMap<Integer, LvData>>()
        {
            @Override
            public int compare(HashMap<Integer, LvData> aFirst, HashMap<Integer, LvData> aSecond)
            {
                return sortPosition(aFirst, aSecond);
            }
        });
    }

    /**
     * Rows with a positive position quantity come first, larger quantities earlier, and equal
     * quantities by code ascending. Two rows without quantity keep their order in getSymbols.
     * Example: quantities 10 and 5 put the 10 row first; two zero rows at list indexes 4 and 1 put
     * index 1 first.
     */
    protected int sortPosition(HashMap<Integer, LvData> aFirst, HashMap<Integer, LvData> aSecond)
    {
        int tCompare = 0;

        if (aFirst != null && aSecond != null)
        {
            ArrayList<SymbolInfo> symbols = getSymbols();
            String t1Symbol = aFirst.get(SYMBOL_CODE_FIELD_ID).m_FDT_TV_text;
            String t2Symbol = aSecond.get(SYMBOL_CODE_FIELD_ID).m_FDT_TV_text;

            SymbolInfo tSymbolFirst = ForexApplication.getInstance2().getDataManager().getTradeData().getSymbol(t1Symbol);
            SymbolInfo tSymbolSecond = ForexApplication.getInstance2().getDataManager().getTradeData()
                    .getSymbol(t2Symbol);

            Long tFirstValue = tSymbolFirst.getPriceAlerts().getQuantity();
            Long tSecondValue = tSymbolSecond.getPriceAlerts().getQuantity();

            if (tFirstValue > 0 && tSecondValue > 0)
            {
                if (tFirstValue.equals(tSecondValue))
                {
                    tCompare = t1Symbol.compareTo(t2Symbol);
                }
                else
                {
                    tCompare = tFirstValue > tSecondValue ? -1 : 1;
                }
            }
            else if (tFirstValue == 0 && tSecondValue == 0)
            {
                // Without positions keep the order of the symbol list
                Integer i1 = symbols.indexOf(tSymbolFirst);
                Integer i2 = symbols.indexOf(tSymbolSecond);
                tCompare = i1 > i2 ? 1 : -1;
            }
            else
            {
                tCompare = tFirstValue > 0 ? -1 : 1;
            }
        }
        return tCompare;
    }

    /**
     * Built once with the custom layout replacing the default toast content; LENGTH_LONG replaces
     * the short duration given to makeText. aFlag picks the success or failure icon.
     */
    protected void showToast(String aMsg, boolean aFlag)
    {
        if (m_toast == null)
        {
            View tToastView = LayoutInflater.from(BaseApplication.getInstance()).inflate(
                    R.layout.toast_delete_post, null);

            m_toast = Toast.makeText(BaseApplication.getInstance(), "", Toast.LENGTH_SHORT);
            m_toast.setDuration(Toast.LENGTH_LONG);
            m_toast.setGravity(Gravity.CENTER, 0, 0);

            ViewGroup view = (ViewGroup) m_toast.getView();
            view.setBackgroundColor(Color.TRANSPARENT);
            view.removeAllViews();
            view.addView(tToastView);
        }

        TextView tTv = (TextView) m_toast.getView().findViewById(R.id.toast_delete_post_tv);
        tTv.setText(aMsg);

        if (aFlag)
        {
            ImageView tImg = (ImageView) m_toast.getView().findViewById(R.id.toast_delete_post_img);
            tImg.setImageResource(R.drawable.message_success);
        }
        else
        {
            ImageView tImg = (ImageView) m_toast.getView().findViewById(R.id.toast_delete_post_img);
            tImg.setImageResource(R.drawable.message_failed);
        }

        m_toast.show();
    }

    /**
     * Passes every code in current row order, placing each at its indexOfKey slot, plus the
     * selected code, so the quote view can page through the list.
     */
    protected void change2Quote(String aSymbolCode)
    {
        String[] tSymbolArray = new String[m_SortTableLvData.size()];
        for (String aSymbol : m_SortTableLvData.keySet())
        {
            tSymbolArray[m_SortTableLvData.indexOfKey(aSymbol)] = aSymbol;
        }

        ArrayList symbolArray = new ArrayList(Arrays.asList(tSymbolArray));
        Bundle tBundle = new Bundle();
        tBundle.putString("symbolid", aSymbolCode);
        tBundle.putStringArrayList("Symbol Code Array", symbolArray);

        BaseApplication.getInstance().getServiceManager().openViewAt(80005, tBundle, false);
    }

    /**
     * Steps run in this order: inflate, tag the panel with the symbol, insert it below the row,
     * wire buttons, add the badge, map fields once, subscribe this symbol, read the stored chart
     * type, set up the chart and fill the panel. Filling is skipped when trade data does not know
     * the symbol.
     */
    private void appendRow(int aPosition)
    {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        String aSymbolCode = m_SortTableLvData.getKeyAt(aPosition);
        m_SymbolCode = aSymbolCode;

        m_LlAppendRowView = new LinearLayout(getActivity());
        // Layout comes from the overridable getAppendRowResId, so subclasses can vary the panel
        // per symbol.
        View tView = inflater.inflate(getAppendRowResId(aSymbolCode), m_LlAppendRowView);

        m_LlAppendRowView.setTag(aSymbolCode);

        m_ListView.setAppendRow(m_LlAppendRowView, aPosition);

        RelativeLayout tRlBuy = (RelativeLayout) tView.findViewById(R.id.rl_buy);
        tRlBuy.setOnClickListener(m_AppendRowBtnClickListener);

        RelativeLayout tRlSell = (RelativeLayout) tView.findViewById(R.id.rl_sell);
        tRlSell.setOnClickListener(m_AppendRowBtnClickListener);

        RelativeLayout tRlClose = (RelativeLayout) tView.findViewById(R.id.rl_close);
        tRlClose.setOnClickListener(m_AppendRowBtnClickListener);

        RelativeLayout tvViewDetail = (RelativeLayout) tView.findViewById(R.id.rl_view_detail);
        tvViewDetail.setOnClickListener(m_AppendRowDetailBtnClickListener);

        // Badge is attached to the panel's controls view, stays hidden until a count is set, and
        // gets BADGE_VIEW_ID so BadgeViewRunnable can find it later.
        com.widget.badge.BadgeView tAlertBv = new com.widget.badge.BadgeView(getActivity(), tView.findViewById(R.id.controlers));
        tAlertBv.setBadgeMargin(0, 0);
        tAlertBv.setId(BADGE_VIEW_ID);
        tAlertBv.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(13));
        tAlertBv.hide();

        // Done only on the first panel: it collects FDTTextViews whose IO type value is 2 and maps
        // their view IDs to field IDs, skipping views without an ID (View.NO_ID is -1).
        if (m_AppendViewFieldID.size() == 0)
        {
            ArrayList<FDTTextView> tFDTTVList = new ArrayList<FDTTextView>();
            getFDTTextView(m_LlAppendRowView, tFDTTVList, null, true);
            for (FDTTextView tFDTTV : tFDTTVList)
            {
                int tId = tFDTTV.getId();
                if (tId != -1)
                {
                    m_AppendViewFieldID.put(tId, tFDTTV.getFieldID());
                }
            }
        }

        ArrayList<String> symbolcodes = new ArrayList<String>();
        symbolcodes.add(aSymbolCode);

        ForexApplication.getInstance2().getDataManager().getTradeData().subscribeQuotes(symbolcodes, null,
                m_SubscribeQuoteObject);

        // Stored chart type is read and reset to empty, so it applies to this panel only; empty
        // selects the default chart.
        String ctype = PreferenceCache.getInstance().getMemoryString("CTYPE", "");
        PreferenceCache.getInstance().putMemoryString("CTYPE", "");
        SymbolInfo tSymbol = ForexApplication.getInstance2().getDataManager().getTradeData().getSymbol(aSymbolCode);

        final ProgressBar tProgressBar = (ProgressBar) tView.findViewById(R.id.chart_progressBar);
        final FDTChart chart = (FDTChart) tView.findViewById(R.id.chart);
        // Fixed ID lets the SymbolIndex handler find this chart in the panel.
        chart.setId(m_nChartID);
        LinearLayout tLLMask = (LinearLayout) tView.findViewById(R.id.ll_chart_container);
        tLLMask.setOnTouchListener(m_Change2QuoteListener);
        chart.setSimpleMode(true);
        chart.setSymbolCode(aSymbolCode);
        // Progress bar is shown while the chart queries and hidden when data arrives.
        chart.setDataCallback(new FDTChart.IDataCallback()
        {
            @Override
            public void onReceiveData()
            {
                tProgressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onQueryData()
            {
                tProgressBar.setVisibility(View.VISIBLE);
            }
        });
        customAppendChart(m_LlAppendRowView, chart, ctype, tSymbol);

        if (tSymbol != null)
        {
            AlertList tList = DataManager2.getInstance().getPositionData().getPriceAlerts();
            int alertNum = tList.getAlertList(tSymbol.getCode()).size();
            if (alertNum > 0)
            {
                tAlertBv.setText(alertNum + "");
                tAlertBv.show();
            }
            else
            {
                tAlertBv.setText("");
                tAlertBv.hide();
            }

            updateAppendRow(tSymbol, m_LlAppendRowView, false);

            setButtonStatus(tSymbol, m_LlAppendRowView);
        }
    }

    /**
     * Default chart setup draws the line in the portfolio colour with the previous close as the
     * reference value. An empty type gives a 1-day chart with that line shown; any other code is
     * parsed to a period, and the line is shown only if that period is 1-day.
     */
    protected void customAppendChart(LinearLayout aAppdenRowView, FDTChart aChart, String aChartType, SymbolInfo aSymbol)
    {
        aChart.getLayer(0).setColor(BaseApplication.getInstance().getResources().getColor(R.color.portfolio_chart_line_color));
        aChart.getLayer(0).setYesterClose((float) aSymbol.getPreClose());

        if (aChartType.equals(""))
        {
            aChart.setChartType(ChartPeriod.CP_1D);
            aChart.getLayer(0).showYesterClose(true);
            aChart.queryData();
        }
        else
        {
            ChartPeriod chartType = ChartPeriod.fromCode(aChartType);
            aChart.setChartType(chartType);
            if (chartType == ChartPeriod.CP_1D)
            {
                aChart.getLayer(0).showYesterClose(true);
            }
            else
            {
                aChart.getLayer(0).showYesterClose(false);
            }
            aChart.queryData();
        }
    }

    /**
     * Adds both a spinner and a no-network block to the empty view, and setEmptyViewStatus chooses
     * which one shows. The block's top row has weights 5:2:5, centring the image, and the image
     * forwards clicks to the add button.
     */
    protected void customCreateEmptyView(RelativeLayout aRlEmptyView)
    {
        m_ProgressBar = new ProgressBar(aRlEmptyView.getContext());
        m_ProgressBar.setIndeterminate(true);
        Drawable tDrawableProgress = BaseApplication.getInstance().getResources()
                .getDrawable(R.drawable.sys_progressbar_bg);
        m_ProgressBar.setIndeterminateDrawable(tDrawableProgress);

        RelativeLayout.LayoutParams tLayoutParamsPb = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.spToPx(35));
        tLayoutParamsPb.addRule(RelativeLayout.CENTER_VERTICAL);
        aRlEmptyView.addView(m_ProgressBar, tLayoutParamsPb);

        RelativeLayout.LayoutParams tLayoutParamsEmptyNoNetwork = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tLayoutParamsEmptyNoNetwork.addRule(RelativeLayout.CENTER_VERTICAL);
        m_EmptyNoNetwork = new LinearLayout(aRlEmptyView.getContext());
        m_EmptyNoNetwork.setOrientation(LinearLayout.VERTICAL);
        m_EmptyNoNetwork.setGravity(Gravity.CENTER);
        aRlEmptyView.addView(m_EmptyNoNetwork, tLayoutParamsEmptyNoNetwork);

        LinearLayout tLl = new LinearLayout(aRlEmptyView.getContext());
        tLl.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams tLinearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        m_EmptyNoNetwork.addView(tLl, tLinearLayoutParams);

        TextView tTvEmpty = new TextView(aRlEmptyView.getContext());
        LinearLayout.LayoutParams tLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 5);
        tLl.addView(tTvEmpty, tLp);

        ImageView tImgView = new ImageView(aRlEmptyView.getContext());
        tImgView.setAdjustViewBounds(true);
        tImgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        try
        {
            // An OutOfMemoryError while decoding is caught, so the empty view is still built
            // without the image.
            tImgView.setImageResource(R.drawable.icon_empty_no_internet);
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();// OutOfMemory
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        LinearLayout.LayoutParams tImgLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2);
        tLl.addView(tImgView, tImgLp);

        tTvEmpty = new TextView(aRlEmptyView.getContext());
        tLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 5);
        tLl.addView(tTvEmpty, tLp);

        tImgView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                m_ImgAddContract.performClick();
            }
        });

        TextView tTv = new TextView(aRlEmptyView.getContext());
        tTv.setTextColor(Color.parseColor("#AAAAAA"));
        tTv.setTypeface(tTv.getTypeface(), Typeface.BOLD);
        tTv.setText(R.string.sys_check_your_network);
        tTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(14));
        tTv.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams tLayoutParamsTv = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tLayoutParamsTv.bottomMargin = (int) AppUtils.dpToPx(60);
        tLayoutParamsTv.topMargin = (int) AppUtils.dpToPx(15);
        tLayoutParamsTv.rightMargin = (int) AppUtils.dpToPx(30);
        tLayoutParamsTv.leftMargin = (int) AppUtils.dpToPx(30);

        m_EmptyNoNetwork.addView(tTv, tLayoutParamsTv);
    }

    /**
     * Visible and connected shows the spinner, and visible while offline shows the no-network
     * block; any hidden state hides both.
     */
    protected void setEmptyViewStatus(int aVisibility, boolean aIsNetworkConnected)
    {
        if (aVisibility == View.VISIBLE)
        {
            if (aIsNetworkConnected)
            {
                m_ProgressBar.setVisibility(View.VISIBLE);
                m_EmptyNoNetwork.setVisibility(View.GONE);
            }
            else
            {
                m_ProgressBar.setVisibility(View.GONE);
                m_EmptyNoNetwork.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            m_ProgressBar.setVisibility(View.GONE);
            m_EmptyNoNetwork.setVisibility(View.GONE);
        }
    }

    /**
     * Assigned in onCreate and attached to each panel's chart container in appendRow.
     */
    private OnTouchListener m_Change2QuoteListener = null;

    protected int getAppendRowResId(String aSymbolCode)
    {
        return R.layout.portfolio_fdtlist_content;
    }

    /**
     * Installs the comparator for the current mode, sorts, and then clears it again. The list is
     * refreshed, the panel is closed and reopened at the new position of m_SymbolCode, or the list
     * scrolls to the top when that symbol is absent. Example: an expanded symbol that moves from
     * row 0 to row 3 gets appendRow(3) and setSelection(3).
     */
    private void sort()
    {
        if (m_CurrentSortMode == SortMode.LOW2HIGH)
        {
            low2highSort();
        }
        else if (m_CurrentSortMode == SortMode.HIGH2LOW)
        {
            high2lowSort();
        }
        else if (m_CurrentSortMode == SortMode.NORMAL)
        {
            clearSort();
        }

        // Sort

        m_SortTableLvData.sort();
        sortTitleController(m_CurrentSortMode);

        m_SortTableLvData.setComparator(null);

        m_ListView.notifyDataSetChanged();

        m_ListView.deleteAppendRow();
        int pos = m_SortTableLvData.indexOfKey(m_SymbolCode);
        if (pos != -1)
        {
            appendRow(pos);
            m_ListView.setSelection(pos);
        }
        else
        {
            m_ListView.setSelection(0);
        }

    }

    /**
     * A null on either side raises an exception that is caught, and the pair then counts as equal.
     */
    private int symbolComparator(String aFirstSymbol, String aSecondSymbol)
    {
        int tCompare = 0;

        try
        {
            tCompare = aFirstSymbol.compareTo(aSecondSymbol);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return tCompare;
    }

    /**
     * Strips every "%" and parses what is left as a double; null or unparsable text counts as 0.
     * Example: "2.5%" against "abc" compares 2.5 with 0 and returns 1.
     */
    private int upDownRatioComparator(String aFirstText, String aSecondText)
    {
        int tCompare = 0;

        Double tVlue1 = Double.valueOf("0");
        Double tVluet = Double.valueOf("0");

        String tVlueTemp1 = "";
        String tVlueTemp2;

        try
        {
            if (aFirstText != null)
            {
                tVlueTemp1 = aFirstText.replaceAll("%", "");
            }
            tVlueTemp2 = aSecondText != null ? aSecondText.replaceAll("%", "") : "";
        }
        catch (Exception e)
        {
            e.printStackTrace();
            tVlueTemp2 = "";
        }

        try
        {
            tVlue1 = Double.valueOf(tVlueTemp1);
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }

        try
        {
            tVluet = Double.valueOf(tVlueTemp2);
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }

        tCompare = tVlue1.compareTo(tVluet);
        return tCompare;
    }

    /**
     * First reads quote 31 of every symbol in parallel and waits for all of them. It then creates
     * one cell per row field ID for each symbol, fills in position data, and registers on the
     * symbol's event bus.
     */
    private void initAndRegisterSymbolEventBus(FDTListView aListView, ArrayList<SymbolInfo> aSymbolsList,
            SortedCache<String, HashMap<Integer, LvData>> aTableLvData, ArrayList<Integer> aRowFieldID)
    {
        if (aSymbolsList != null)
        {
            int size = aSymbolsList.size();

            // Query field 31 of every symbol in parallel and wait for all of them
            try
            {
                ExecutorService es = Executors.newCachedThreadPool();
                for (int i = 0; i < size; i++)
                {
                    final SymbolInfo tSymbol = aSymbolsList.get(i);
                    es.execute(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            tSymbol.getQuote(31);
                        }
                    });
                }

                // Shutdown lets the queued tasks finish; the loop polls every 10 ms and blocks the
                // caller until they all have. Any exception, including an interrupt, is logged and
                // building continues.
                es.shutdown();

                while (!es.awaitTermination(10, TimeUnit.MILLISECONDS))
                {
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            for (int i = 0; i < size; i++)
            {
                SymbolInfo tSymbol = aSymbolsList.get(i);
                String tSymbolCode = tSymbol.getCode();
                Iterator<Integer> iterator = aRowFieldID.iterator();
                while (iterator.hasNext())
                {
                    int tFieldID = iterator.next();
                    HashMap<Integer, LvData> tLvTable = aTableLvData.get(tSymbolCode);
                    if (tLvTable == null)
                    {
                        tLvTable = new HashMap<Integer, LvData>();
                        aTableLvData.put(tSymbolCode, tLvTable);
                    }

                    LvData tLvData = new LvData();
                    tLvTable.put(tFieldID, tLvData);

                    // Name, info name and code fill the pseudo fields; positive IDs are quote
                    // fields, and other negative IDs start hidden until setPositionData shows
                    // them.
                    if (tFieldID == SYMBOL_FIELD_ID)
                    {
                        tLvData.m_FDT_TV_text = tSymbol.getName();
                        tLvTable.put(tFieldID, tLvData);
                    }
                    else if (tFieldID == CN_FIELD_ID)
                    {
                        tLvData.m_FDT_TV_text = tSymbol.getMarket().getSymbol().getInfoName(tSymbol);
                        tLvTable.put(tFieldID, tLvData);
                    }
                    else if (tFieldID == SYMBOL_CODE_FIELD_ID)
                    {
                        tLvData.m_FDT_TV_text = tSymbol.getCode();
                        tLvTable.put(tFieldID, tLvData);
                    }
                    else if (tFieldID > 0)
                    {
                        updateQuoteColumn(tSymbol, tFieldID, tLvData);
                    }
                    else
                    {
                        tLvData.m_FDT_Visibility = View.GONE;
                    }
                    tLvTable.put(tFieldID, tLvData);
                }

                // Position cells depend on the cells created above, so this call must follow the
                // field loop.
                PositionRecord tPosition = tSymbol.getPriceAlerts();
                setPositionData(tSymbolCode, tPosition);

                aListView.notifyDataSetChanged();

                tSymbol.getEventBus().register(this);
            }
        }
    }

    /**
     * True only when both exist, have the same size and match code by code at each position.
     * Example: symbols [A, B] against table keys [A, C] give false at index 1; a null list or
     * table also gives false.
     */
    private boolean IsEquals(ArrayList<SymbolInfo> aSymbolsList,
            SortedCache<String, HashMap<Integer, LvData>> aTableLvData)
    {
        if (aSymbolsList == null)
        {
            return false;
        }

        if (aTableLvData == null)
        {
            return false;
        }

        if (aSymbolsList.size() != aTableLvData.size())
        {
            return false;
        }

        for (int i = 0; i < aSymbolsList.size(); i++)
        {
            String tSymbolCode = aTableLvData.getKeyAt(i);
            if (tSymbolCode == null)
            {
                return false;
            }

            if (aSymbolsList.get(i).getCode() == null)
            {
                return false;
            }

            if (!tSymbolCode.equals(aSymbolsList.get(i).getCode()))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Depth-first walk that recurses into ViewGroups and collects FDTTextView leaves into either
     * output list, each of which may be null. With isSkipInvisible set, only views whose IO type
     * value is 2 are kept.
     */
    private void getFDTTextView(View root, ArrayList<FDTTextView> tvList, ArrayList<Integer> aTvList,
            boolean isSkipInvisible)
    {
        if (root instanceof ViewGroup)
        {
            ViewGroup vGroup = (ViewGroup) root;
            int childCount = vGroup.getChildCount();
            View child;
            for (int i = 0; i < childCount; i++)
            {
                child = vGroup.getChildAt(i);
                getFDTTextView(child, tvList, aTvList, isSkipInvisible);
            }
        }
        else if (root instanceof FDTTextView)
        {
            if (isSkipInvisible)
            {
                if (((FDTTextView) root).getIOType().getValue() == 2)
                {
                    if (tvList != null)
                    {
                        tvList.add((FDTTextView) root);
                    }

                    if (aTvList != null)
                    {
                        aTvList.add(((FDTTextView) root).getFieldID());
                    }
                }
            }
            else
            {
                if (tvList != null)
                {
                    tvList.add((FDTTextView) root);
                }

                if (aTvList != null)
                {
                    aTvList.add(((FDTTextView) root).getFieldID());
                }
            }
        }
    }
}
