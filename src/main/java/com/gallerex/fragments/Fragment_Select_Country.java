/*
 * Lists countries for the school search, with a letter sidebar and a header row. onCreate loads
 * the entries from SchoolCache and sorts them before initView builds SchoolItemAdapter over the
 * same list, so adapter positions follow the sorted order. Tapping the header opens view 70011.
 * Tapping a country stores its key in memory as SchoolCountryCode and calls popBackStack(1, true),
 * the same call the back key makes.
 */
package com.gallerex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.control.View.SiderBar;
import com.gallerex.forex.AppResources;
import com.gallerex.image2.TitleBarFactory;
import com.gallerex.social.SchoolItemAdapter;
import com.gallerex.web.manager.cache.SchoolCache;
import com.gallerex.web.manager.school.model.CountryEntry;

import java.util.Collections;
import java.util.List;

public class Fragment_Select_Country extends Fragment_Select {
    List<CountryEntry> mCountries;
    SchoolItemAdapter mAdapter;
    boolean isFromEditProfile;
    public static final String IS_FROM_EDITPROFILE = "isfromeditfile";

    @Override
    public int getLayoutID() {
        return AppResources.Layout.fragment_select_country;
    }

    @Override
    public View getTitleBar() {
        return TitleBarFactory.createTitleBar(AppResources.StringIds.school_controy);
    }

    @Override
    public void initView(View inflate) {
        mSiderBar = (SiderBar) inflate.findViewById(AppResources.Id.sider_bar);
        mSiderBar
                .setOnTouchingLetterChangedListener(new SiderBar.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // The touched letter's first character is looked up in the adapter. A
                        // result of -1 leaves the list where it is; otherwise the position is
                        // shifted by one because the header occupies list row 0.
                        int position = mAdapter.findPosition(s.charAt(0));
                        if (position != -1) {
                            mListView.setSelection(position + 1);
                        }
                    }
                });
        View headerView = LayoutInflater.from(getActivity()).inflate(AppResources.Layout.header_view_select_school, null);
        // The header reuses the school-search layout, with its search row hidden and its label
        // switched to the country search text.
        headerView.findViewById(AppResources.Id.rl_search_country).setVisibility(View.GONE);
        TextView tvCountry = (TextView) headerView.findViewById(AppResources.Id.tv_find_country);
        tvCountry.setText(AppResources.StringIds.country_search);
        mListView = (ListView) inflate.findViewById(AppResources.Id.lv_county);
        mListView.addHeaderView(headerView);
        mAdapter = new SchoolItemAdapter(getActivity(), mCountries, isFromEditProfile);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //0是headerView
                if (i == 0) {
                    BaseApplication.getInstance().getServiceManager().openViewAt(70011, null, false);
                } else {
                    // Row i maps to mCountries index i - 1 because of the header; for example, row
                    // 3 is the third country, at index 2. The key is written with putMemoryString,
                    // so it is held in memory rather than saved.
                    PreferenceCache.getInstance().putMemoryString("SchoolCountryCode", mCountries.get(i - 1).key);
                    BaseApplication.getInstance().getServiceManager()
                            .popBackStack(1, true);
                }
            }
        });
    }

    @Override
    public void loginOK() {
    }

    @Override
    public boolean onBackPress() {
        // Handles back itself with the same pop used after a pick, then returns true.
        BaseApplication.getInstance().getServiceManager()
                .popBackStack(1, true);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The flag is false when the key is missing, and initView hands it to SchoolItemAdapter.
        isFromEditProfile = bundle.getBoolean(IS_FROM_EDITPROFILE);
        // The list is sorted in place as the cache returns it: by English and tc names when the
        // language is EN, and by display names for every other language.
        mCountries = SchoolCache.getAllSchools();
        if (AppConfig.getLanguage() == AppConfig.Language.EN) {
            Collections.sort(mCountries, new EnPinyinComparator());
        } else {
            Collections.sort(mCountries, new PinyinComparator());
        }
    }
}
