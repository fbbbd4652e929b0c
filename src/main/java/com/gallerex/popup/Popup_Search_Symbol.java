/*
 * Runs a full-screen symbol search dialog with Popular, Volatile and All tabs above a results
 * list. A tab change or the Enter key calls search(), which sends an asynchronous request through
 * the quote data with the current category, the account id and the upper-cased query. Results come
 * back as SymbolSearchEvent on the trade-data event bus. show() registers on that bus and the
 * dismiss listener unregisters. onEvent moves to the UI thread, drops results whose category or
 * keyword no longer match, and refills the adapter's list. Scrolling to the very bottom asks for
 * the next page, and tapping a row passes the item to the selected listener and closes the dialog.
 */
package com.gallerex.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.control.InputField.InputFieldQueryItem;
import com.gallerex.control.InputField.PopupQueryList;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.chart.PortfolioManager;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.R;

import java.util.ArrayList;
import java.util.Locale;

public class Popup_Search_Symbol {

    private PopupDialog m_popup;
    protected EditText m_EdSearch;
    private PopupQueryList.OnSelectedListener m_listener;


    /**
     * Category of the active search. Tab clicks, Enter and show can change it, and incoming events
     * are compared against it.
     */
    protected PortfolioManager.SearchCategory m_enCurrent;


    protected View m_vTabPanel;
    private Button m_btnPopular;
    private Button m_btnVolatile;
    private Button m_btnAll;

    private AddAdapter m_Adapter = null;
    /**
     * Backing list of m_Adapter. onEvent clears and refills it, then calls notifyDataSetChanged to
     * update the list.
     */
    private ArrayList<InputFieldQueryItem> m_ListData = null;
    private ArrayList<PortfolioManager.SymbolItem> m_SearchSymbols;
    private ListView m_ListView = null;

    /**
     * Loading overlay. Its touch listener consumes every touch, so the list behind it can't be
     * used while a request is running.
     */
    private View m_Progress;

    /**
     * Query text of the last search, upper-cased with the English locale both when sent and when
     * matched against events. Paging uses this value rather than the field's current text, so
     * edits the user has not submitted don't change the next page.
     */
    private String m_query = "";

    /**
     * The latest onScroll values, read when scrolling stops to decide whether the list end was
     * reached.
     */
    private int m_nFirst;
    private int m_nVisibleCount;
    private int m_nTotalCount;


    public Popup_Search_Symbol(){

        m_popup = new PopupDialog(BaseApplication.getInstance().getSession(), android.R.style.Theme_Translucent_NoTitleBar);
        m_popup.setupWindow();

        FrameLayout frameLayout = new FrameLayout(BaseApplication.getInstance().getSession());
        m_popup.setContentView(frameLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), Gravity.CENTER_HORIZONTAL);
        // Keeps the soft keyboard hidden when the dialog opens.
        m_popup.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        m_popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // Pairs with the register call in show, so search events stop reaching this object
                // once it is closed.
                DataManager2.getInstance().getTradeData().getEventBus().unregister(Popup_Search_Symbol.this);
            }
        });

        LayoutInflater inflater = LayoutInflater.from(BaseApplication.getInstance().getSession());

        // Starting category. show switches it to ALL for the currency markets.
        m_enCurrent = PortfolioManager.SearchCategory.Popular;

        View view = inflater.inflate(R.layout.popup_search_symbol, frameLayout);

        view.findViewById(R.id.title_bar_search_img_back).setOnClickListener
                (new OnClickListener(){

                    @Override
                    public void onClick(View v) {

                        m_popup.dismiss();
                    }});

        m_Progress = view.findViewById(R.id.search_symbol_progress_panel);
        m_Progress.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        m_ListView = (ListView) view.findViewById(R.id.portfolio_add_search_list);
        // The empty view replaces the list whenever the adapter has no rows, including after a
        // failed search.
        m_ListView.setEmptyView(view.findViewById(R.id.search_symbol_empty_view));
        m_ListView.setVerticalScrollBarEnabled(false);
        m_ListView.setDividerHeight(0);
        // A transparent selector, so tapped rows get no highlight.
        m_ListView.setSelector(new ColorDrawable(0));

        m_ListData = new ArrayList<InputFieldQueryItem>();
        m_Adapter = new AddAdapter(BaseApplication.getInstance().getSession(), m_ListData);
        m_ListView.setAdapter(m_Adapter);

        m_ListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                InputFieldQueryItem item = (InputFieldQueryItem)m_Adapter.getItem(position);
                if(m_listener != null)
                    m_listener.onSelected(item);

                m_popup.dismiss();
            }
        });

        m_ListView.setOnScrollListener(new OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 0 is SCROLL_STATE_IDLE, so the end check runs only once scrolling stops.
                if (scrollState == 0){

                    // Load the next page once the list has been scrolled to its very bottom
                    View lastItemView = m_ListView.getChildAt(m_nVisibleCount - 1);
                    // getChildAt counts only visible children, so index m_nVisibleCount-1 is the
                    // last row on screen. With no child, bottom is -1 and the height test below
                    // fails.
                    int bottom = (lastItemView == null) ? -1 : lastItemView.getBottom();


                    // Example: first=10, visible=8, total=18 means the last row is on screen. Its
                    // bottom must also equal the list height, which means it is fully scrolled
                    // into view.
                    if(m_nVisibleCount + m_nFirst == m_nTotalCount && bottom == view.getHeight())
                    {
                        if(ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().hasMoreSearchPages())
                        {
                            showLoading();
                            String account = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount().getAccountId();
                            // The final argument is true here and false in search(), which
                            // separates a next-page request from a new search.
                            ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().searchSymbols(m_enCurrent, account, m_query.toUpperCase(Locale.ENGLISH),true);
                        }
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                m_nFirst = firstVisibleItem;
                m_nVisibleCount = visibleItemCount;
                m_nTotalCount = totalItemCount;
            }
        });

        m_EdSearch = (EditText)view.findViewById(R.id.title_bar_search_edt_search);
        m_EdSearch.setHint(R.string.search_symbol);
        m_EdSearch.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                boolean result = false;
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    // Enter always searches in the ALL category and highlights that tab.
                    m_enCurrent = PortfolioManager.SearchCategory.ALL;
                    checkCurrentMode();
                    search();
                    result = true;
                }
                return result;
            }
        });

        OnClickListener o = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Keeps the previous category, so pressing the tab that is already selected sends
                // no new search.
                PortfolioManager.SearchCategory mode = m_enCurrent;
                if(v == m_btnPopular)
                {
                    m_enCurrent = PortfolioManager.SearchCategory.Popular;
                }
                else if(v == m_btnVolatile)
                {
                    m_enCurrent = PortfolioManager.SearchCategory.Volatile;
                }
                else if(v == m_btnAll)
                {
                    m_enCurrent = PortfolioManager.SearchCategory.ALL;
                }

                if(mode != m_enCurrent)
                {
                    checkCurrentMode();
                    // Clears the field before search(), so a tab change searches with an empty
                    // query.
                    m_EdSearch.setText("");
                    search();
                }

            }
        };

        m_vTabPanel = view.findViewById(R.id.search_symbol_tab);
        m_btnPopular = (Button)view.findViewById(R.id.search_symbol_tab_popular);
        m_btnPopular.setOnClickListener(o);
        m_btnVolatile = (Button)view.findViewById(R.id.search_symbol_tab_volatile);
        m_btnVolatile.setOnClickListener(o);
        m_btnAll = (Button)view.findViewById(R.id.search_symbol_tab_all);
        m_btnAll.setOnClickListener(o);

        // Paints the tabs for the starting category, Popular.
        checkCurrentMode();
    }

    /**
     * Gives the selected tab the focus background and white text, and the other two the selector
     * background and the selector text colours.
     */
    private void checkCurrentMode()
    {
        switch (m_enCurrent) {
            case Popular:
                m_btnAll.setBackgroundResource(R.drawable.timelines_user_profile_tab_selector);
                m_btnVolatile.setBackgroundResource(R.drawable.timelines_user_profile_tab_selector);
                m_btnPopular.setBackgroundResource(R.drawable.timelines_user_profile_tab_focus);
                m_btnPopular.setTextColor(Color.WHITE);
                m_btnVolatile.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(R.drawable.timelines_user_profile_tab_text_selector));
                m_btnAll.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(R.drawable.timelines_user_profile_tab_text_selector));
                break;

            case Volatile:
                m_btnPopular.setBackgroundResource(R.drawable.timelines_user_profile_tab_selector);
                m_btnAll.setBackgroundResource(R.drawable.timelines_user_profile_tab_selector);
                m_btnVolatile.setBackgroundResource(R.drawable.timelines_user_profile_tab_focus);
                m_btnVolatile.setTextColor(Color.WHITE);
                m_btnPopular.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(R.drawable.timelines_user_profile_tab_text_selector));
                m_btnAll.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(R.drawable.timelines_user_profile_tab_text_selector));
                break;
            case ALL:
                m_btnPopular.setBackgroundResource(R.drawable.timelines_user_profile_tab_selector);
                m_btnVolatile.setBackgroundResource(R.drawable.timelines_user_profile_tab_selector);
                m_btnAll.setBackgroundResource(R.drawable.timelines_user_profile_tab_focus);
                m_btnAll.setTextColor(Color.WHITE);
                m_btnVolatile.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(R.drawable.timelines_user_profile_tab_text_selector));
                m_btnPopular.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(R.drawable.timelines_user_profile_tab_text_selector));
                break;
        }
    }

    public void dismiss()
    {
        if(m_popup.isShowing())
            m_popup.dismiss();
    }

    public boolean isShowing()
    {
        return m_popup.isShowing();
    }


    class ViewHolder {
        TextView m_tvSymbolName;
        TextView m_tvSymbolDescription;
        ImageView m_ImgSelect;
    }

    /**
     * Appends to local without clearing it, so callers clear first. Nothing happens if either list
     * is null. Each server item becomes one query item built from its code, typeName and the
     * chosen description.
     */
    private void convertData(ArrayList<PortfolioManager.SymbolItem> server, ArrayList<InputFieldQueryItem> local)
    {
        if(server!=null && local!=null)
        {
            int count = server.size();
            for(int i=0;i<count; i++)
            {
                String description = server.get(i).typeDesc;
                // The SC market shows the Chinese description when the language is Chinese
                if(AppConfig.getMarket().equals("SC") && AppConfig.getLanguage().isChinese())
                    description = server.get(i).stName;

                InputFieldQueryItem tmp = new InputFieldQueryItem("$", server.get(i).code, server.get(i).typeName, description, "", server.get(i).typeName);
                local.add(tmp);
            }
        }
    }

    private class AddAdapter extends ArrayAdapter<InputFieldQueryItem>{

        public AddAdapter(Context context, ArrayList<InputFieldQueryItem> data) {
            super(context, 0, data);
        }

        /**
         * Hides the select image and collapses the description line when the item's detail is null
         * or empty.
         */
        public void fill(View convertView, int position)
        {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.m_ImgSelect.setVisibility(View.INVISIBLE);

            holder.m_tvSymbolName.setText(this.getItem(position).getTitle());
            holder.m_tvSymbolName.setTextColor(Color.BLACK);

            String description = this.getItem(position).getDetail();
            if(description!=null && !description.equals(""))
            {
                holder.m_tvSymbolDescription.setVisibility(View.VISIBLE);
                holder.m_tvSymbolDescription.setText(description);
            }
            else
                holder.m_tvSymbolDescription.setVisibility(View.GONE);
         }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Builds a row and its ViewHolder only when there is no recycled view. Recycled rows
            // reuse the holder stored in their tag.
            if(convertView==null)
            {
                ViewHolder holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater)getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                convertView = inflater.inflate(R.layout.add_contract_row, parent, false);
                holder.m_tvSymbolName = (TextView)convertView.findViewById(R.id.search_symbol_tv_name);
                holder.m_tvSymbolDescription = (TextView)convertView.findViewById(R.id.search_symbol_tv_description);
                holder.m_ImgSelect = (ImageView)convertView.findViewById(R.id.search_symbol_img_select);
                convertView.setTag(holder);
            }

            fill(convertView, position);
            return convertView;
        }

    }

    /**
     * Wraps one value together with a selection flag.
     */
    public class AddData<V>{
        private V m_Data;
        public boolean m_IsSelect = false;

        public AddData(V data)
        {
            m_Data = data;
        }

        public V getData()
        {
            return m_Data;
        }
    }

    /**
     * Hides the keyboard and shows the overlay before sending the request. The overlay stays until
     * onEvent hides it.
     */
    private void search()
    {
        BaseApplication.getInstance().getSession().hideKeyboard();
        showLoading();
        // The text is stored here so onEvent can match the returned keyword against it.
        m_query = m_EdSearch.getText().toString();
        String account = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount().getAccountId();
        ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().searchSymbols(m_enCurrent, account, m_query.toUpperCase(Locale.ENGLISH), false);
    }

    private void showLoading(){
        m_Progress.setVisibility(View.VISIBLE);
    }

    private void hideLoading(){
        m_Progress.setVisibility(View.INVISIBLE);
    }

    /**
     * Receives search results from the event bus. The work is posted to the UI thread because it
     * changes views and the adapter's list.
     */
    public void onEvent(final PortfolioManager.SymbolSearchEvent pEvent){

        BaseApplication.getInstance().getSession().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(pEvent.success)
                {
                    // Ignore results of an outdated query or category
                    if(pEvent.category == m_enCurrent && m_query.toUpperCase(Locale.ENGLISH).equals(pEvent.keyword))
                    {
                        m_ListData.clear();
                        m_SearchSymbols = pEvent.results;
                        convertData(m_SearchSymbols, m_ListData);
                        m_Adapter.notifyDataSetChanged();
                    }
                }
                else
                {
                	 m_ListData.clear();
                	 m_Adapter.notifyDataSetChanged();
                }
                // The overlay is hidden for every event, matched or not.
                hideLoading();
            }
        });
    }

    public void setOnSelectedListener(PopupQueryList.OnSelectedListener listener){
        m_listener = listener;
    }

    public void show(){

        AppConfig.Market market = AppConfig.Market.current();
        // The FC and FT markets, and SC with TW language, search currencies: they use ALL with the
        // tabs hidden and a currency hint.
        boolean showCurrency = market == AppConfig.Market.FC || market == AppConfig.Market.FT || (market == AppConfig.Market.SC && AppConfig.getLanguage() == AppConfig.Language.TW);

        if(showCurrency) {
            m_EdSearch.setHint(R.string.input_field_popup_title_currency);
            m_enCurrent = PortfolioManager.SearchCategory.ALL;
            m_vTabPanel.setVisibility(View.GONE);
        }

        // Registers before showing, so results from the search below are not missed. The dismiss
        // listener undoes this.
        DataManager2.getInstance().getTradeData().getEventBus().register(this);
        m_popup.show();

        // Clears any overlay left from an earlier showing whose result event was not received,
        // since the bus is unregistered while the dialog is closed.
        hideLoading();

        // Searches automatically only when there are no results and no text, so reopening keeps
        // the earlier results and query.
        if(m_ListData.size()==0 && m_EdSearch.getText().toString().equals("")){
            m_EdSearch.setText("");
            search();
        }

    }

}
