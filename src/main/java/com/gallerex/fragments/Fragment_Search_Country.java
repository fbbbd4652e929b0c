/*
 * Lets the user pick a country from a filterable list and hands the choice back through
 * PreferenceCache. Each keystroke clears the adapter's selection, refilters it by the whole text
 * and disables Finish. Tapping a row records its position and enables Finish. Finish stores the
 * chosen entry's key in memory under "SchoolCountryCode" and pops the back stack, and the
 * registration page reads and removes that key when it becomes visible again.
 */
package com.gallerex.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image2.TitleBarFactory;
import com.gallerex.social.SchoolSearchAdapter;
import com.gallerex.web.manager.cache.SchoolCache;
import com.gallerex.web.manager.school.model.CountryEntry;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Search_Country extends BaseFragment {

    ImageView m_IvBack;
    EditText m_EtSchool;
    ImageView m_IvClear;
    ListView m_LvSchools;
    Button m_BtnFinish;

    List<CountryEntry> mCountries;
    SchoolSearchAdapter m_Adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCountries = SchoolCache.getAllSchools();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout.fragment_search_school,
                container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        m_IvBack = (ImageView) view.findViewById(AppResources.Id.iv_back);
        m_IvBack.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                BaseApplication.getInstance().getServiceManager().goBack();
            }
        });

        m_IvClear = (ImageView) view.findViewById(AppResources.Id.iv_clear);
        m_IvClear.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                m_EtSchool.setText("");
            }
        });

        m_Adapter = new SchoolSearchAdapter(getActivity(), new ArrayList<CountryEntry>());
        m_LvSchools = (ListView) view.findViewById(AppResources.Id.lv_school);
        m_LvSchools.setAdapter(m_Adapter);
        m_LvSchools.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The selection lives in the adapter; Finish is enabled and its text set to opaque
                // white only after a row has been tapped.
                m_Adapter.setSelectedPosition(position);
                m_Adapter.notifyDataSetChanged();
                m_BtnFinish.setEnabled(true);
                m_BtnFinish.setTextColor(0xffffffff);
            }
        });
        m_LvSchools.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The keyboard is hidden as soon as the user starts dragging the list, leaving
                // more room for rows.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    BaseApplication.getInstance().getSession().hideKeyboard();
                }

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        m_BtnFinish = (Button) view.findViewById(AppResources.Id.btn_finish);
        m_BtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The position indexes the adapter's current filtered items; since any text change
            // resets it to -1 and disables Finish, it always refers to the list the user saw when
            // tapping.
            int selectPos = m_Adapter.getSelectedPosition();
                CountryEntry se = m_Adapter.getItems().get(selectPos);
                PreferenceCache.getInstance().putMemoryString("SchoolCountryCode", se.key);
                // popBackStack with 2 and true is what returns the user past the picker; the
                // registration page then applies the stored key in setUserVisibleHint.
                BaseApplication.getInstance().getServiceManager().popBackStack(2,true);
            }
        });

        m_EtSchool = (EditText) view.findViewById(AppResources.Id.et_school);

        // The search field is focused with the keyboard shown as soon as the view is built, so
        // typing can start at once.
        ForexApplication.getInstance2().getMainActivity().focusAndShowKeyboard(m_EtSchool);
        m_EtSchool.setHint(AppResources.StringIds.country_search);

        m_EtSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each edit clears the selection, filters on the field's full text and disables
                // Finish, so a position from the previous list cannot be submitted.
                m_Adapter.setSelectedPosition(-1);
                m_Adapter.getFilter().filter(m_EtSchool.getText());
                m_BtnFinish.setEnabled(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while there is text to clear.
                if (s.length() > 0) {
                    m_IvClear.setVisibility(View.VISIBLE);
                } else {
                    m_IvClear.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public View getTitleBar() {
        return TitleBarFactory.createTitleBar(AppResources.StringIds.school_controy);
    }

    @Override
    public void loginOK() {
    }


}
