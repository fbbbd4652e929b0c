/*
 * Shows the current user's saved search terms under a search title bar, narrowed to the terms
 * containing the typed text, and opens view 84002 with the chosen term under the key "record". The
 * title bar's text watcher stores the text in query and calls search(), which rebuilds
 * m_listViewData from sreachHistory and refreshes SearchAdapter, which shares that list. onResume
 * reloads sreachHistory from PreferenceCache under the account's user id, and pressing Enter puts
 * a new term first and saves the whole list back. onResume reads m_edtSearch, so getTitleBar must
 * run before it, and search() needs the adapter that onCreateView creates.
 */
package com.gallerex.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.AppResources;

import java.util.ArrayList;

public class Fragment_Timelines_Search extends BaseFragment
{
    private SearchAdapter listAdapter;
    private ListView listView;
    private String query;
    /**
     * Backing list owned by the adapter; search() changes it in place so the adapter sees each
     * rebuild.
     */
    private ArrayList<String> m_listViewData;
    private ProgressDialog loading;
    private ProgressBar listProgressView;
    private EditText m_edtSearch;
    private ImageView m_imgClear;
    /**
     * Newest term first; mirrors the list saved under "SREACH_HISTORY" for the current user id.
     */
    private ArrayList<String> sreachHistory = new ArrayList<String>();

    public Fragment_Timelines_Search()
    {

    }

    @Override
    public View getTitleBar()
    {
        FrameLayout frame = new FrameLayout(getActivity());
        frame.setBackgroundColor(0xFF000000);
        frame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // With a non-null root, inflate attaches the layout to frame and returns frame, so the
        // lookups below search the frame's children.
        View view = inflater.inflate(AppResources.Layout.title_bar_search, frame);
        m_edtSearch = (EditText) view.findViewById(AppResources.Id.title_bar_search_edt_search);
        m_imgClear = (ImageView) view.findViewById(AppResources.Id.title_bar_search_img_clear);


        view.findViewById(AppResources.Id.title_bar_search_img_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                BaseApplication.getInstance().getServiceManager().goBack();
            }
        });
        m_imgClear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clearing the text fires afterTextChanged, which hides this icon and shows the
                // full history again.
                m_edtSearch.setText("");
            }
        });
        initSearchEdt();
        return view;
    }

    private void initSearchEdt()
    {
        m_edtSearch.setHint(AppResources.StringIds.search_bar_hint_post_symbol);
        m_edtSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The clear icon shows only while there is text to clear.
                if (s.toString().equals(""))
                {
                    m_imgClear.setVisibility(View.GONE);
                } else
                {
                    m_imgClear.setVisibility(View.VISIBLE);
                }

                try
                {
                    query = m_edtSearch.getText().toString();
                    search();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        m_edtSearch.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Acting only on ACTION_DOWN keeps one Enter press from opening the view twice.
                // Returning false for other keys and for an empty query leaves normal editing to
                // the EditText.
                if ((!query.equals("")) && (keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN))
                {
                    // A term already in the list is neither added again nor moved to the front, so
                    // with history [b, a] entering "a" keeps the order [b, a].
                    if (!sreachHistory.contains(query))
                    {
                        sreachHistory.add(0, query);
                        // The whole list is saved under the user id, so each account keeps its own
                        // history.
                        PreferenceCache.getInstance().putPrefList("SREACH_HISTORY", sreachHistory, ForexApplication.getInstance2().getDataManager().getAccountData().getUserId());
                    }
                    Bundle extras = new Bundle();
                    extras.putString("record", query);
                    BaseApplication.getInstance().getServiceManager().openViewAt(84002, extras, false);
                    return true;
                } else
                {
                    return false;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(AppResources.Layout.page_search, null);
        listView = (ListView) view.findViewById(AppResources.Id.list_view);
        listProgressView = (ProgressBar) view.findViewById(AppResources.Id.list_progress_view);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);

        m_listViewData = new ArrayList<String>();
        listAdapter = new SearchAdapter(getActivity(), m_listViewData);
        listView.setAdapter(listAdapter);
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Refreshes query from the title bar so a search typed before the pause is applied again.
        query = m_edtSearch.getText().toString();
        // Cleared before reloading so repeated resumes don't stack copies of the stored terms.
        sreachHistory.clear();
        ArrayList<String> userHistory = null;
        userHistory = PreferenceCache.getInstance().getPrefList("SREACH_HISTORY", ForexApplication.getInstance2().getDataManager().getAccountData().getUserId());
        if (userHistory != null)
        {
            sreachHistory.addAll(userHistory);
        }
        for (String record : sreachHistory)
            m_listViewData.add(record);
        search();
    }

    public void search()
    {
        m_listViewData.clear();
        // String.contains is a case-sensitive substring match and history order is kept: with
        // history [EURUSD, GBPUSD, eur] and query "USD" the list becomes [EURUSD, GBPUSD], and
        // "eur" matches only "eur".
        if (!query.equals(""))
        {
            for (String record : sreachHistory)
            {
                if (record.contains(query))
                    m_listViewData.add(record);
            }
        } else
        {
            // An empty query shows every saved term.
            for (String record : sreachHistory)
            {
                m_listViewData.add(record);
            }
        }
        listAdapter.notifyDataSetChanged();
    }

    static class SearchAdapter extends ArrayAdapter<String>
    {
        public SearchAdapter(Context context, ArrayList<String> records)
        {
            // Resource id 0 is passed because getView inflates its own row layout.
            super(context, 0, records);
        }

        /**
         * Sets the text and the click listener again on every bind, since a recycled row still
         * holds the previous row's listener; the listener opens the same view as pressing Enter.
         */
        public void fill(View view, final int position)
        {
            ViewHolder holder = (ViewHolder) view.getTag();
            final String record = getItem(position);
            holder.simpleText.setText(record);
            holder.main_view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Bundle extras = new Bundle();
                    extras.putString("record", getItem(position));
                    BaseApplication.getInstance().getServiceManager().openViewAt(84002, extras, false);
                }
            });
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent)
        {
            // Builds a new row only when there is none to recycle, keeping the looked-up TextView
            // in the tag for later binds.
            if (view == null)
            {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(AppResources.Layout.list_simple, null);
                ViewHolder newViewHolder = new ViewHolder();
                newViewHolder.simpleText = (TextView) view.findViewById(AppResources.Id.simple_text);
                newViewHolder.main_view = view;
                view.setTag(newViewHolder);
            }

            fill(view, position);

            return view;
        }

        static class ViewHolder
        {
            View main_view;
            TextView simpleText;
        }

    }

    @Override
    public void loginOK()
    {
    }
}
