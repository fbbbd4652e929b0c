/*
 * The outer fragment only builds the title bar and places a child page, by default AddContractSub,
 * in its container, passing its own arguments on so the page can read the group id. The page sends
 * searches to the current PortfolioManager from DataManager2 and shows a progress panel until a
 * SymbolSearchEvent arrives on the trade event bus, which it listens to only between onResume and
 * onPause. The tab, the keyword field and the last sent query live on the page, and the query and
 * tab are what decide whether an incoming result is shown. A tap checks the group's saved symbols,
 * asks the manager to append, and saves on success; a SymbolListEvent for the same group redraws
 * the added marks.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.chart.PortfolioManager;
import com.gallerex.core.manager.data.chart.PortfolioManager.SymbolItem;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.forex.AppResources;
import com.gallerex.image2.ToastUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adds symbols to one portfolio group (AddContract_GroupID) by search: the Popular, Volatile and
 * All lists of the gateway, or a typed keyword in All. A tap on a row appends the symbol to the
 * group and saves the group at once; rows already in the group are marked.
 */
public class Fragment_Portfolio_AddContract extends BaseFragment
{
    /**
     * Bundle key of the target group id; callers put it in this fragment's arguments and the page
     * reads it with a null default.
     */
    public static final String AddContract_GroupID = "AddContract_GroupID";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(AppResources.Layout.add_contract, container, false);

        // The list page gets this fragment's arguments, so it reads the group id itself.
        BaseFragment sub = createAddContractSubFragment();
        sub.setArguments(getArguments());
        // replace leaves a single page in the container even when onCreateView runs again.
        getChildFragmentManager().beginTransaction().replace(AppResources.Id.portfolio_add_data_container, sub).commit();
        return rootView;
    }

    /**
     * Subclasses can override this to show the rows another way.
     */
    protected BaseFragment createAddContractSubFragment()
    {
        return new AddContractSub();
    }

    @Override
    public View getTitleBar()
    {
        FrameLayout fl = new FrameLayout(getActivity());
        fl.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View title_bar_view = LayoutInflater.from(getActivity()).inflate(AppResources.Layout.title_bar, fl);
        TextView tvTitle = (TextView) title_bar_view.findViewById(AppResources.Id.textView1);
        tvTitle.setText(AppResources.StringIds.add_contract_title);
        // INVISIBLE rather than GONE keeps both buttons' space in the title bar layout.
        title_bar_view.findViewById(AppResources.Id.button1).setVisibility(View.INVISIBLE);
        title_bar_view.findViewById(AppResources.Id.button2).setVisibility(View.INVISIBLE);
        return fl;
    }

    @Override
    public void loginOK()
    {
    }

    /**
     * The search page: category tabs, the keyword field and the result list. Results arrive as
     * SymbolSearchEvent on the trade event bus while the page is resumed.
     */
    public static class AddContractSub extends BaseFragment
    {
        private String m_GroupID;
        /**
         * Starts on Popular, which checkCurrentMode marks and the first resume searches with an
         * empty keyword.
         */
        private PortfolioManager.SearchCategory m_enCurrent = PortfolioManager.SearchCategory.Popular;
        /**
         * The keyword of the last search sent; onEvent compares its upper-case form with the
         * event's keyword to drop stale results.
         */
        private String m_query = "";

        private EditText m_EdSearch;
        private Button m_btnPopular;
        private Button m_btnVolatile;
        private Button m_btnAll;
        private View m_Progress;
        /**
         * Final because AddAdapter is built on this very list; it is only cleared and refilled,
         * then notified.
         */
        private final ArrayList<SymbolItem> m_ListData = new ArrayList<SymbolItem>();
        private AddAdapter m_Adapter;

        public AddContractSub()
        {
            // A page inside the add screen, not a menu screen of its own.
            isAlone = true;
        }

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            Bundle bundle = getArguments();
            if (bundle != null)
            {
                // Without arguments or without the key, m_GroupID stays null and every group
                // lookup below is made with null.
                m_GroupID = bundle.getString(AddContract_GroupID, null);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            super.onCreateView(inflater, container, savedInstanceState);
            View view = inflater.inflate(AppResources.Layout.add_contract_main, container, false);

            m_Progress = view.findViewById(AppResources.Id.search_symbol_progress_panel);
            ListView listView = (ListView) view.findViewById(AppResources.Id.portfolio_add_search_list);
            // The empty view shows whenever the list has no rows, also while the first search is
            // still in flight.
            listView.setEmptyView(view.findViewById(AppResources.Id.search_symbol_empty_view));
            m_Adapter = new AddAdapter(inflater);
            listView.setAdapter(m_Adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
                {
                    // The list has no header, so position indexes the adapter directly.
                    addSymbol(m_Adapter.getItem(position));
                }
            });

            m_EdSearch = (EditText) view.findViewById(AppResources.Id.title_bar_search_edt_search);
            m_EdSearch.setHint(AppResources.StringIds.search_bar_hint_add_contract);
            m_EdSearch.setOnKeyListener(new View.OnKeyListener()
            {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event)
                {
                    // A typed search always runs in the ALL category.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
                    {
                        // Checking ACTION_DOWN above keeps one Enter press from searching twice,
                        // since its key-up reaches this listener as well and returns false.
                        m_enCurrent = PortfolioManager.SearchCategory.ALL;
                        checkCurrentMode();
                        search();
                        return true;
                    }
                    return false;
                }
            });

            OnClickListener tabListener = new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The old tab is kept so a tap on the tab already shown does nothing; any view
                    // other than the Popular and Volatile buttons, here only m_btnAll, selects
                    // ALL.
                    PortfolioManager.SearchCategory mode = m_enCurrent;
                    if (v == m_btnPopular)
                        m_enCurrent = PortfolioManager.SearchCategory.Popular;
                    else if (v == m_btnVolatile)
                        m_enCurrent = PortfolioManager.SearchCategory.Volatile;
                    else
                        m_enCurrent = PortfolioManager.SearchCategory.ALL;

                    if (mode != m_enCurrent)
                    {
                        checkCurrentMode();
                        // Must come before search(), which reads this field into m_query:
                        // switching from ALL with keyword EUR to Popular sends Popular with an
                        // empty keyword.
                        m_EdSearch.setText("");
                        search();
                    }
                }
            };
            m_btnPopular = (Button) view.findViewById(AppResources.Id.search_symbol_tab_popular);
            m_btnPopular.setText(AppResources.StringIds.add_contract_popular);
            m_btnPopular.setOnClickListener(tabListener);
            m_btnVolatile = (Button) view.findViewById(AppResources.Id.search_symbol_tab_volatile);
            m_btnVolatile.setText(AppResources.StringIds.add_contract_volatile);
            m_btnVolatile.setOnClickListener(tabListener);
            m_btnAll = (Button) view.findViewById(AppResources.Id.search_symbol_tab_all);
            m_btnAll.setText(AppResources.StringIds.add_contract_all);
            m_btnAll.setOnClickListener(tabListener);
            // Marks the tab held in m_enCurrent, so a rebuilt view shows the tab the page was on.
            checkCurrentMode();
            return view;
        }

        @Override
        public void onResume()
        {
            super.onResume();
            // Registering before search() lets the answering SymbolSearchEvent find this page
            // subscribed.
            DataManager2.getInstance().getTradeData().getEventBus().register(this);
            // A page that comes back keeps its results; an empty one asks for the current tab.
            if (m_ListData.size() == 0)
            {
                search();
            }
        }

        @Override
        public void onPause()
        {
            // While paused no search results reach the page; on resume the old rows stay and no
            // new search runs unless the list is empty.
            DataManager2.getInstance().getTradeData().getEventBus().unregister(this);
            super.onPause();
        }

        private void checkCurrentMode()
        {
            // The three tests read one value, so exactly one tab ends up selected.
            m_btnPopular.setSelected(m_enCurrent == PortfolioManager.SearchCategory.Popular);
            m_btnVolatile.setSelected(m_enCurrent == PortfolioManager.SearchCategory.Volatile);
            m_btnAll.setSelected(m_enCurrent == PortfolioManager.SearchCategory.ALL);
        }

        private void search()
        {
            // The panel stays up until a SymbolSearchEvent of any tab or keyword arrives, since
            // onEvent hides it even for a result it drops.
            m_Progress.setVisibility(View.VISIBLE);
            m_query = m_EdSearch.getText().toString();
            // The keyword goes out in upper case under Locale.ENGLISH, the same form onEvent
            // compares with; the fixed locale keeps a letter like i from becoming a dotted capital
            // under a Turkish default locale.
            DataManager2.getInstance().getTradeData().getCurrentQuoteData().searchSymbols(m_enCurrent,
                    DataManager2.getInstance().getTradeData().getCurrentMarketName(),
                    m_query.toUpperCase(Locale.ENGLISH), false);
        }

        /**
         * Appends the symbol to the group and saves the group. A symbol already in it is left
         * alone; a full group shows the limit message.
         */
        protected void addSymbol(SymbolItem item)
        {
            // A null item or one already in the group's saved symbols is ignored, so a tap on a
            // marked row does nothing.
            if (item == null || isInGroup(item))
                return;
            PortfolioManager portfolio = DataManager2.getInstance().getTradeData().getCurrentQuoteData();
            ArrayList<SymbolItem> items = portfolio.getSymbolItems(m_GroupID);
            // Inserting at the list's size appends: for a group of five symbols the new one goes
            // to index 5.
            if (portfolio.addSymbolAt(items.size(), item))
            {
                // The group is saved only after addSymbolAt reports success; a refusal saves
                // nothing and shows the limit toast.
                portfolio.saveGroupSymbols(m_GroupID, items);
                ToastUtils.showToast(getString(AppResources.StringIds.add_contract_added), true);
            }
            else
            {
                ToastUtils.showToast(getString(AppResources.StringIds.add_contract_limit), false);
            }
        }

        protected boolean isInGroup(SymbolItem item)
        {
            // A linear scan of the group's symbols by code, run for every row getView draws, so
            // its cost grows with rows times group size.
            for (SymbolInfo info : DataManager2.getInstance().getTradeData().getCurrentQuoteData().getSymbols(m_GroupID))
            {
                // Null entries are skipped; item.code must not be null, since equals is called on
                // it.
                if (info != null && item.code.equals(info.getCode()))
                    return true;
            }
            return false;
        }

        protected String getSymbolDescription(SymbolItem symbolItem)
        {
            // Overridable hooks that give an empty string for a null item; an empty description
            // hides its line in getView.
            return symbolItem != null ? symbolItem.typeDesc : "";
        }

        protected String getSymbolCode(SymbolItem symbolItem)
        {
            return symbolItem != null ? symbolItem.code : "";
        }

        public void onEvent(final PortfolioManager.SymbolSearchEvent pEvent)
        {
            // Views are touched only inside runOnUiThread; a page with no activity drops the
            // event, progress panel included.
            Activity activity = getActivity();
            if (activity == null)
                return;
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (pEvent.success)
                    {
                        // Results of an older query or another tab are dropped.
                        if (pEvent.category == m_enCurrent && m_query.toUpperCase(Locale.ENGLISH).equals(pEvent.keyword))
                        {
                            // Example: on tab ALL with query eur the search sent EUR; an event for
                            // ALL and EUR fills the list, while a late Popular answer or one for
                            // EU is ignored yet still hides the panel.
                            m_ListData.clear();
                            m_ListData.addAll(pEvent.results);
                            m_Adapter.notifyDataSetChanged();
                        }
                    }
                    else
                    {
                        // A failure clears the rows whatever tab or keyword it was for, and shows
                        // the event's message.
                        m_ListData.clear();
                        m_Adapter.notifyDataSetChanged();
                        ToastUtils.showToast(pEvent.message, false);
                    }
                    m_Progress.setVisibility(View.INVISIBLE);
                }
            });
        }

        /**
         * The saved group comes back from the gateway; its rows then show as added.
         */
        public void onEvent(final PortfolioManager.SymbolListEvent pEvent)
        {
            Activity activity = getActivity();
            // Only the list event for this page's group leads to a redraw; the marks come from
            // isInGroup, so a redraw is all they need.
            if (activity != null && pEvent.groupId != null && pEvent.groupId.equals(m_GroupID))
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        m_Adapter.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public View getTitleBar()
        {
            // No title bar of its own; the outer fragment builds it.
            return null;
        }

        @Override
        public void loginOK()
        {
        }

        private class AddAdapter extends ArrayAdapter<SymbolItem>
        {
            private final LayoutInflater m_Inflater;

            AddAdapter(LayoutInflater inflater)
            {
                // Built on m_ListData itself, so refilling that list and notifying is how rows
                // change; resource 0 is never inflated because getView inflates its own row
                // layout.
                super(inflater.getContext(), 0, m_ListData);
                m_Inflater = inflater;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // Rows are recycled, so every field below is set on each call and no value carries
                // over from the row that used the view before.
                if (convertView == null)
                {
                    convertView = m_Inflater.inflate(AppResources.Layout.add_contract_row, parent, false);
                }
                SymbolItem item = getItem(position);
                TextView tvName = (TextView) convertView.findViewById(AppResources.Id.search_symbol_tv_name);
                TextView tvCode = (TextView) convertView.findViewById(AppResources.Id.search_symbol_tv_code);
                TextView tvDescription = (TextView) convertView.findViewById(AppResources.Id.search_symbol_tv_description);
                ImageView imgSelect = (ImageView) convertView.findViewById(AppResources.Id.search_symbol_img_select);

                tvName.setText(item.typeName);
                tvName.setTextColor(Color.BLACK);
                tvCode.setText(getSymbolCode(item));
                String description = getSymbolDescription(item);
                // A null or empty description hides its line, so rows without one are shorter.
                tvDescription.setVisibility(description != null && !description.equals("") ? View.VISIBLE : View.GONE);
                tvDescription.setText(description);
                // INVISIBLE rather than GONE keeps the mark's space whether or not the symbol is
                // in the group.
                imgSelect.setVisibility(isInGroup(item) ? View.VISIBLE : View.INVISIBLE);
                return convertView;
            }
        }
    }
}
