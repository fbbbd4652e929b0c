/*
 * Shows the current account's closed positions as a sortable list and keeps that list in step with
 * account events while the fragment is resumed. Each closed record becomes one row in m_SortTable,
 * keyed by the record id, whose value maps negative field ids to display cells; the list view
 * reads this same cache after each notifyDataSetChanged. onResume rebuilds every row and registers
 * on the account event bus, and onPause unregisters, so onEvent only edits rows in between.
 * Clicking the time or symbol header swaps the comparator and re-sorts, and the header caption
 * itself records the current direction.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppUtils;
import com.gallerex.common.SortedCache;
import com.gallerex.control.ListView.FDTListView;
import com.gallerex.control.ListView.LvData;
import com.gallerex.control.TabControl.FDTTabControl;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.core.manager.data.position.ClosedPositionCache;
import com.gallerex.core.manager.data.position.ClosedPositionItem;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class Fragment_Me_Close_Report extends BaseFragment implements FDTTabControl.ITabControl{
    /**
     * Bound in onCreateView to the same m_SortTable, so every change to the cache must be followed
     * by notifyDataSetChanged to appear.
     */
    private FDTListView listView;

    /**
     * Configured in initTabControl but hidden with GONE, so no tab ever shows.
     */
    private FDTTabControl	m_tabControl;
    private int				             m_nColorTabFocus;
    /**
     * Clickable column headers; the arrow in their caption text is the only record of the sort
     * direction.
     */
    private FDTTextView gFDTTvTime;
    private FDTTextView gFDTTvSymbol;
    /**
     * Header captions built in onCreate as the localized title, a space, and an arrow; the click
     * handlers test for the arrow with contains.
     */
    private String gTimeDown;
    private String gTimeUp;
    private String gSymbolDown;
    private String gSymbolUp;

    /**
     * Row cache: key is the closed record id, value maps the field ids below to the cell shown for
     * that column. Created in onCreate, so onCreateView and onResume must run after it.
     */
    private SortedCache<String,HashMap<Integer,LvData>> m_SortTable;

    /**
     * The account whose event bus this fragment registered on in onResume.
     */
    private AccountData m_eventAccount;

    /**
     * Arrow glyphs appended to header captions; clicks decide the next direction by searching the
     * caption for these.
     */
    private static final String UP="▲";
    private static final String DOWN="▼";


    /**
     * Keys into each row's map; the comparators read only the time and symbol entries, so every
     * sorted row needs both filled by updateCloseRecord.
     */
    private static final int  ID_FIELD_ID 						= -7777;
    private static final int  SYMBOL_FIELD_ID 					= -2222;
    private static final int  SYMBOL_DETAIL_FIELD_ID 			= -2223;
    private static final int  TIME_FIELD_ID 					= -1111;
    private static final int  QTY_FIELD_ID 						= -3333;
    private static final int  PRICE_FIELD_ID 					= -4444;
    private static final int  PL_FIELD_ID 						= -5555;

    /**
     * Case-sensitive lexical order of the two symbol strings; a null first argument throws inside
     * the try and the pair then compares as 0.
     */
    private int symbolComparator(String sb1,String sb2)
    {
        int i=0;
        try{
            i=sb1.compareTo(sb2);
        }catch(Exception e){
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Orders two cells already rendered by updateCloseRecord. Text that does not parse yields 0,
     * so such rows tie and fall back to the secondary key.
     */
    private int timeComparator(String sb1,String sb2)
    {
        int i=0;
        try{
            // The pattern has no year, so both values parse into the same default year and only
            // month, day, hour and minute decide the order.
            SimpleDateFormat sim = new SimpleDateFormat("MM/dd\nHH:mm", Locale.US);
            Date d1 =sim.parse( sb1);
            Date d2 =sim.parse( sb2);
            i=d1.compareTo(d2);
        }catch(Exception e){
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Empties the row cache; callers notify the list afterwards.
     */
    private void clearAllCloseRecord()
    {
        m_SortTable.clear();
    }

    /**
     * Removes the row by the same id insertCloseRecord keyed it under.
     */
    private void deleteCloseRecord(ClosedPositionItem cloeRecord)
    {
        m_SortTable.remove(cloeRecord.getId());
    }

    /**
     * Adds an empty row for the record; its cells are filled only by a following
     * updateCloseRecord, which is why every caller pairs the two.
     */
    private void insertCloseRecord(ClosedPositionItem cloeRecord)
    {
        HashMap<Integer, LvData> map = new HashMap<Integer, LvData>();

        // A null record or a cache not yet created by onCreate leaves the table untouched.
        if( cloeRecord != null && m_SortTable != null)
            m_SortTable.put(cloeRecord.getId(), map);
    }

    /**
     * Rebuilds every cell of an existing row from the record. Returns without change when the
     * fragment is detached or no row exists for the id, so an UPDATE for an unknown record adds
     * nothing.
     */
    private void updateCloseRecord(ClosedPositionItem cloeRecord)
    {
        if( getActivity() == null)	return;
        HashMap<Integer, LvData> map = m_SortTable.get(cloeRecord.getId());
        if( map == null)	return;

        //time
        String tempTime=cloeRecord.getCloseTime();
        // Reformats the close time from a compact date-time with seconds to month/day over
        // hour:minute on two lines; on a parse failure the raw text is kept and later sorts as a
        // tie.
        try{
            SimpleDateFormat sim = new SimpleDateFormat("yyyyMMdd-HHmmss",Locale.US);
            Date d1 =sim.parse(tempTime);
            SimpleDateFormat sim2 = new SimpleDateFormat("MM/dd\nHH:mm",Locale.US);
            tempTime=sim2.format(d1);
        }catch(Exception e){
            e.printStackTrace();
        }
        LvData lvDataTime	= new LvData();
        lvDataTime.m_FDT_TV_text			= tempTime;
        map.put(TIME_FIELD_ID, lvDataTime);

        //symbol
        LvData lvData2 = new LvData();
        // The symbol cell holds the instrument code; the symbol comparators sort on this text.
        lvData2.m_FDT_TV_text 				= cloeRecord.getInstrument().getCode();
        map.put(SYMBOL_FIELD_ID, lvData2);

        LvData lvData1 = new LvData();
        // Detail line beneath the symbol, read from the market's symbol info for this instrument.
        lvData1.m_FDT_TV_text = cloeRecord.getInstrument().getMarket().getSymbol().getInfoName(cloeRecord.getInstrument());
        map.put(SYMBOL_DETAIL_FIELD_ID, lvData1);


        // Also the instrument code, stored under the id key.
        LvData lvDataID = new LvData();
        lvDataID.m_FDT_TV_text = cloeRecord.getInstrument().getCode();
        map.put(ID_FIELD_ID, lvDataID);

        //qty and side
        LvData lvData3 = new LvData();
        String qty = cloeRecord.getQuantityText();
        // Null or empty quantity text is treated as 0 before parsing.
        long lQty = Long.parseLong(qty == null || qty.equals("") ? "0" : qty);
        qty = AppUtils.formatKiloValue(lQty,2);
        // When the current market config reports not tradable, the formatted quantity is passed
        // through formatNumberText as well.
        if(!AppConfig.Market.current().isTradable())
            qty = AppUtils.formatNumberText(qty);
        // Appends the unit text from the instrument's market order settings.
        qty = qty + cloeRecord.getInstrument().getMarket().getOrder().getPositionUnit();
        lvData3.m_FDT_TV_text = qty;
        // Quantity colour follows the position side through that side's label colour resource.
        lvData3.m_FDT_TV_text_color = BaseApplication.getInstance().getResources().getColor(cloeRecord.getSide().getLabelResId());
        map.put(QTY_FIELD_ID, lvData3);


        LvData lvData4 = new LvData();
        // Despite the field name, this cell shows the sell account and the open time on two lines.
        lvData4.m_FDT_TV_text = cloeRecord.getSellAccount()+"\n"+ cloeRecord.getOpenTime();
        map.put(PRICE_FIELD_ID, lvData4);

        // Profit colour comes from the trend helper applied to the numeric profit, while the text
        // is the record's own profit text.
        int ply = AppUtils.trendColorRes(cloeRecord.getProfit());
        LvData lvData6 = new LvData();
        lvData6.m_FDT_TV_text = cloeRecord.getProfitText();
        lvData6.m_FDT_TV_text_color = ply;
        map.put(PL_FIELD_ID, lvData6);
    }

    /**
     * Fills the cache from the tracker's closed positions in index order, skipping null entries;
     * each record is inserted then updated so its row has cells.
     */
    private void initCloseRecord(SortedCache<String,ClosedPositionItem> closePosList)
    {
        for(int i = 0,size = closePosList.size(); i < size; i++)
        {
            ClosedPositionItem cloeRecord = closePosList.getAt(i);
            if( cloeRecord != null  )
            {
                insertCloseRecord(cloeRecord);
                updateCloseRecord(cloeRecord);
            }
        }
    }


    /**
     * Event bus callback while registered between onResume and onPause. Work is posted to the UI
     * thread because it changes the cache the list view reads; nothing happens once the fragment
     * has no activity.
     */
    public void onEvent(final ClosedPositionCache.ClosedPositionEvent pEvent) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Logs the update mode to the crash reporter before handling it.
                    Crashlytics.log(""+pEvent.result.updateMode.toString());
                    switch(pEvent.result.updateMode)
                    {
                        case INSERT:
                            insertCloseRecord(pEvent.result.value);
                            listView.notifyDataSetChanged();
                            // falls through: a new record is filled in by the update step
                        case UPDATE:
                            updateCloseRecord(pEvent.result.value);
                            listView.notifyDataSetChanged();
                            break;
                        case DELETE:
                            deleteCloseRecord(pEvent.result.value);
                            listView.notifyDataSetChanged();
                            break;
                        case CLEAR:
                            clearAllCloseRecord();
                            listView.notifyDataSetChanged();
                            break;
                        case REFRESH:
                            // REFRESH reloads from whichever account is current now, which may
                            // differ from m_eventAccount; with no current account the list is left
                            // empty.
                            AccountData accountData = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();
                            clearAllCloseRecord();
                            listView.notifyDataSetChanged();
                            if (accountData != null)
                                initCloseRecord(accountData.getPositionTracker().getPositions());//closed position
                            listView.notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Applies titles, colours and background to the tab control and registers this fragment for
     * tab callbacks, then hides it.
     */
    private void initTabControl(View mLayoutMainView)
    {
        m_nColorTabFocus	= BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_tab_text_focus);

        String[] pszItems	= BaseApplication.getInstance().getResources().getStringArray(AppResources.StringRes.me_trading_report_title_tabs_name);
        m_tabControl 	= (FDTTabControl)mLayoutMainView.findViewById( AppResources.Id.me_tab_control);
        m_tabControl.setTabTitle( pszItems);
        m_tabControl.setFocusColor(m_nColorTabFocus);
        m_tabControl.setSeperateLineColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_layout_boarder));
        m_tabControl.setBackgroundResource(AppResources.ColorRes.sys_lightGray);
        m_tabControl.registerInterface( this);
        m_tabControl.setVisibility(View.GONE);
    }


    @Override
    public View getTitleBar() {
        FrameLayout layout = new FrameLayout(getActivity());
        layout.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);

        // Passing layout as the root attaches the inflated title bar to it, so returning layout
        // returns the whole bar.
        View view = LayoutInflater.from(getActivity()).inflate(AppResources.Layout.title_bar, layout);
        FDTTextView title = (FDTTextView)view.findViewById(AppResources.Id.textView1);
        title.setText( AppResources.StringIds.me_more_item_closed_positions);
        Button backBtn =(Button)view.findViewById(AppResources.Id.button1);
        // INVISIBLE keeps both buttons' space in the bar while hiding them.
        backBtn.setVisibility(View.INVISIBLE);

        Button button2 = (Button)view.findViewById(AppResources.Id.button2);
        button2.setVisibility(View.INVISIBLE);
        return layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onCreateView binds it to the list.
        m_SortTable = new SortedCache<String, HashMap<Integer, LvData>>();
        // Prebuilds the four arrow captions the header handlers switch between.
        gTimeDown = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.me_sub_form_title_time)+" "+DOWN;
        gTimeUp = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.me_sub_form_title_time)+" "+UP;
        gSymbolDown = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.me_sub_form_title_symbol)+" "+DOWN;
        gSymbolUp = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.me_sub_form_title_symbol)+" "+UP;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Builds the list with an empty-state view for when there are no closed positions, then
        // binds it to the shared row cache.
        View mView = inflater.inflate(AppResources.Layout.me_trade_report_main, container, false);
        listView = (FDTListView)mView.findViewById( AppResources.Id.fDTListView1);
        View v = inflater.inflate(AppResources.Layout.list_empty_view, null);
        ImageView emptyImage = (ImageView) v.findViewById(AppResources.Id.list_empty_view_img);
        emptyImage.setImageResource(AppResources.drawable.empty_trade);
        TextView emptyTV = (TextView) v.findViewById(AppResources.Id.list_empty_view_tv);
        emptyTV.setText(AppResources.StringIds.list_empty_view_no_data_close);
        listView.setEmptyView(v);
        listView.setAllData(m_SortTable);

        // header click toggles the sort direction: time first, symbol breaks ties
        gFDTTvTime = (FDTTextView) mView.findViewById(AppResources.Id.textView1);
        gFDTTvTime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                gFDTTvSymbol.setText(AppResources.StringIds.me_sub_form_title_symbol);
                gFDTTvSymbol.setTextColor(Color.BLACK);

                // Down caption means the next order is newest first, Up means oldest first, and a
                // caption with no arrow means the header was not active and starts oldest first.
                FDTTextView tmp =(FDTTextView) v;
                // Example for two rows on the same day at 14:30 and 09:05: timeComparator on them
                // gives a positive value, so this branch's reversed call puts 14:30 first.
                if(tmp.getText().toString().contains(UP))
                {
                    tmp.setText(gTimeDown);
                    m_SortTable.setComparator(new Comparator<HashMap<Integer,LvData>>()
                    {
                        @Override
                        public int compare(HashMap<Integer, LvData> o1,HashMap<Integer, LvData> o2)
                        {
                            int i=0;
                            // A null row compares equal to anything.
                            if (o1 == null || o2 == null){
                                return 0;
                            }else{
                                String date1 = o1.get(TIME_FIELD_ID).m_FDT_TV_text;
                                String date2 = o2.get(TIME_FIELD_ID).m_FDT_TV_text;
                                String sym1 = o1.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
                                String sym2 = o2.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
                                // Arguments swapped for newest first; ties then go to ascending
                                // symbol.
                                i = timeComparator(date2,date1);
                                if(i==0){
                                    i=symbolComparator(sym1,sym2);
                                }
                            }
                            return i;
                        }
                    });
                    m_SortTable.sort();
                }else if(tmp.getText().toString().contains(DOWN)){
                    tmp.setText(gTimeUp);
                    m_SortTable.setComparator(new Comparator<HashMap<Integer,LvData>>()
                    {
                        @Override
                        public int compare(HashMap<Integer, LvData> o1,HashMap<Integer, LvData> o2)
                        {
                            int i=0;
                            if (o1 == null || o2 == null){
                                return 0;
                            }else{
                                String date1 = o1.get(TIME_FIELD_ID).m_FDT_TV_text;
                                String date2 = o2.get(TIME_FIELD_ID).m_FDT_TV_text;
                                String sym1 = o1.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
                                String sym2 = o2.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
                                i = timeComparator(date1,date2);
                                if(i==0){
                                    i=symbolComparator(sym1,sym2);
                                }
                            }
                            return i;
                        }
                    });
                    m_SortTable.sort();
                }else{
                    tmp.setText(gTimeUp);
                    // Only this fallback branch recolours the header; the arrow branches keep
                    // whatever colour it already has.
                    tmp.setTextColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_bg));
                    m_SortTable.setComparator(new Comparator<HashMap<Integer,LvData>>()
                    {
                        @Override
                        public int compare(HashMap<Integer, LvData> o1,HashMap<Integer, LvData> o2)
                        {
                            int i=0;
                            if (o1 == null || o2 == null){
                                return 0;
                            }else{
                                String date1 = o1.get(TIME_FIELD_ID).m_FDT_TV_text;
                                String date2 = o2.get(TIME_FIELD_ID).m_FDT_TV_text;
                                String sym1 = o1.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
                                String sym2 = o2.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
                                i = timeComparator(date1,date2);
                                if(i==0){
                                    i=symbolComparator(sym1,sym2);
                                }
                            }
                            return i;
                        }
                    });
                    m_SortTable.sort();
                }
                // Sorting reorders the cache in place; the list must be told to redraw.
                listView.notifyDataSetChanged();
            }
        });
        // header click toggles the sort direction: symbol first, newest time breaks ties
        gFDTTvSymbol = (FDTTextView) mView.findViewById(AppResources.Id.textView2);
        gFDTTvSymbol.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The time header falls back to a plain caption with no arrow, so its next click
                // takes the fallback branch.
                gFDTTvTime.setText(AppResources.StringIds.me_sub_form_title_time);
                gFDTTvTime.setTextColor(Color.BLACK);
                FDTTextView tmp =(FDTTextView) v;
                // Same three-way switch as the time header, on the symbol caption.
                if(tmp.getText().toString().contains(UP))
                {
                    tmp.setText(gSymbolDown);
                    m_SortTable.setComparator(new Comparator<HashMap<Integer,LvData>>()
                    {
                        @Override
                        public int compare(HashMap<Integer, LvData> o1,HashMap<Integer, LvData> o2)
                        {
                            int i=0;
                            if (o1 == null || o2 == null){
                                return 0;
                            }else{
                                String date1 = o1.get(TIME_FIELD_ID).m_FDT_TV_text;
                                String date2 = o2.get(TIME_FIELD_ID).m_FDT_TV_text;
                                String sym1 = o1.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
                                String sym2 = o2.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
                                // Descending symbol order; equal symbols keep newest first.
                                i=symbolComparator(sym2,sym1);
                                if(i==0){
                                    i = timeComparator(date2,date1);
                                }
                            }
                            return i;
                        }
                    });
                    m_SortTable.sort();
                }else if(tmp.getText().toString().contains(DOWN)){
                    tmp.setText(gSymbolUp);
                    m_SortTable.setComparator(new Comparator<HashMap<Integer,LvData>>()
                    {
                        @Override
                        public int compare(HashMap<Integer, LvData> o1,HashMap<Integer, LvData> o2)
                        {
                            int i=0;
                            if (o1 == null || o2 == null){
                                return 0;
                            }else{
                                String date1 = o1.get(TIME_FIELD_ID).m_FDT_TV_text;
                                String date2 = o2.get(TIME_FIELD_ID).m_FDT_TV_text;
                                String sym1 = o1.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
                                String sym2 = o2.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
                                i=symbolComparator(sym1,sym2);
                                if(i==0){
                                    i = timeComparator(date2,date1);
                                }
                            }
                            return i;
                        }
                    });
                    m_SortTable.sort();
                }else{
                    // First activation of the symbol header gives ascending symbols and highlights
                    // the caption.
                    tmp.setText(gSymbolUp);
                    tmp.setTextColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_bg));
                    m_SortTable.setComparator(new Comparator<HashMap<Integer,LvData>>()
                    {
                        @Override
                        public int compare(HashMap<Integer, LvData> o1,HashMap<Integer, LvData> o2)
                        {
                            int i=0;
                            if (o1 == null || o2 == null){
                                return 0;
                            }else{
                                String date1 = o1.get(TIME_FIELD_ID).m_FDT_TV_text;
                                String date2 = o2.get(TIME_FIELD_ID).m_FDT_TV_text;
                                String sym1 = o1.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
                                String sym2 = o2.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
                                i=symbolComparator(sym1,sym2);
                                if(i==0){
                                    i = timeComparator(date2,date1);
                                }
                            }
                            return i;
                        }
                    });
                    m_SortTable.sort();
                }
                listView.notifyDataSetChanged();
            }
        });
        // Tab control set up once the view tree exists.
        initTabControl(mView);
        // Starts the time header showing Down in the active colour, but no comparator is set here,
        // so the first time click sees Down and switches to oldest first.
        gFDTTvTime.setText(gTimeDown);
        gFDTTvTime.setTextColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_bg));
        return mView;
    }

    /**
     * Rebuilds the whole table on each resume so rows missed while paused are picked up, then
     * listens for changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Cleared and notified first so the list never shows the previous account's rows mixed
        // with new ones.
        clearAllCloseRecord();
        listView.notifyDataSetChanged();
        AccountData accountData = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();
        if(accountData != null) {
            initCloseRecord(accountData.getPositionTracker().getPositions());//closed position
            // Registration happens after the initial fill, so events only adjust rows that already
            // exist.
            accountData.getEventBus().register(this);
            // Remembered so onPause unregisters from this same account even if the current account
            // has changed since.
            m_eventAccount = accountData;
        }
        listView.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        // The field is cleared before unregistering so a second pause finds null and does nothing.
        AccountData accountData = m_eventAccount;
        m_eventAccount = null;
        if(accountData != null)
            accountData.getEventBus().unregister(this);
        super.onPause();
    }

    /**
     * No action on login; the data is reloaded in onResume.
     */
    @Override
    public void loginOK() {

    }

    /**
     * The tab control is hidden, so tab selection has no effect here.
     */
    @Override
    public void onTabSelect(int Position) {

    }

}
