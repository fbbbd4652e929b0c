/*
 * Lets the user pick a school from the schools of one country, shown as a sorted list under a
 * header row with a school search and a country picker. onCreate reads the two edit-flow flags
 * from the arguments, initView resolves the starting country code and wires the list, and
 * updateCountry refills m_Schools, resets the selection and disables the finish button. onResume
 * applies a country code left in the memory string "SchoolCountryCode". Finish either hands the
 * chosen school back through the arguments bundle in the edit-school flow or posts it with
 * setUserSchool. Analytics events fire only outside the edit-profile flow.
 */
package com.gallerex.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppDefine;
import com.gallerex.common.AppUtils;
import com.gallerex.common.handler.MainViewManager;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.control.View.SiderBar;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image2.TitleBarFactory;
import com.gallerex.image2.ToastUtils;
import com.gallerex.social.SchoolChooseAdapter;
import com.gallerex.thridparty.AnalyticsTracker;
import com.gallerex.web.manager.cache.SchoolCache;
import com.gallerex.web.manager.school.model.CountryEntry;
import com.gallerex.web.manager.school.model.SchoolRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Fragment_Select_School extends Fragment_Select {

    /**
     * Backing list shared with m_Adapter; updateCountry changes it in place so the adapter keeps
     * the same reference. Because of the header view, adapter index i is list row i + 1.
     */
    private List<SchoolRecord> m_Schools = new ArrayList<>();

    private SchoolChooseAdapter m_Adapter;

    /**
     * True when the arguments carry IsFromEditProfile. It silences analytics, drops the Skip
     * action, lets back press reach super, and makes a successful save go back instead of moving
     * on.
     */
    private boolean m_fromEditProfile;

    private Button m_BtnFinish;

    private HttpClient2 networkClient;

    private TextView m_tvCountry;

    /**
     * Current country code; it drives updateCountry and is passed to the school search view under
     * CODE.
     */
    private String code;

    private View searchCountry;

    /**
     * True in the edit-school flow, where the choice is returned through the arguments bundle
     * instead of being saved to the server.
     */
    private boolean m_fromEditSchool;

    /**
     * Sends a School analytics event with the given action, but only when the fragment was not
     * opened from edit profile.
     */
    private void doGAStatistic(String action) {
        if (!m_fromEditProfile) {
            BaseApplication.getInstance().trackRegisterLogin(AppDefine.AnalyticsEventClass.School, AppDefine.AnalyticsActionClass.School.getName(), action);
        }
    }

    public static final String CODE = "code";

    @Override
    public int getLayoutID() {
        return AppResources.Layout.fragment_select_school;
    }

    @Override
    public View getTitleBar() {
        // Either edit flow gets the plain title bar. Otherwise the bar gets a Skip action that
        // opens view 99995, selects its tab and logs "Skip".
        if (m_fromEditProfile || m_fromEditSchool)
            return TitleBarFactory.createTitleBar(AppResources.StringIds.school_my);
        return TitleBarFactory.createTitleBarWithActions(AppResources.StringIds.school_my, false, true, 0,
                AppResources.StringIds.school_skip, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainViewManager mainManager = BaseApplication.getInstance().getServiceManager();
                        mainManager.openViewAt(99995, null, false);
                        mainManager.selectTabByViewId(99995);
                        doGAStatistic("Skip");
                    }
                });
    }

    @Override
    public void loginOK() {

    }

    @Override
    public boolean onBackPress() {
        // Outside both edit flows this returns true without reaching super.onBackPress.
        if (m_fromEditProfile || m_fromEditSchool)
            return super.onBackPress();
        else
            return true;
    }

    @Override
    public void initView(View contentView) {
        // The account's country is preferred; an empty one falls back to the app language code.
        code = ForexApplication.getInstance2().getDataManager().getAccountData().getCountry2();
        if (TextUtils.isEmpty(code)) {
            code = AppConfig.getLanguage().getCode();
        }
        mSiderBar = (SiderBar) contentView.findViewById(AppResources.Id.sider_bar);
        mSiderBar.setOnTouchingLetterChangedListener(new SiderBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = m_Adapter.findPositionOf(s.charAt(0));
                // findPositionOf gives an adapter index, so one is added to step past the list
                // header; index 4, for example, selects list row 5. A -1 result leaves the list
                // where it is.
                if (position != -1) {
                    mListView.setSelection(position + 1);
                }
            }
        });

        // m_BtnFinish is disabled by updateCountry and enabled only by a row tap, so this click
        // reads the index that the tap stored.
        m_BtnFinish = (Button) contentView.findViewById(AppResources.Id.btn_confirm);
        m_BtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_fromEditSchool) {
                    SchoolRecord schoolRecord = m_Schools.get(m_Adapter.getSelectedPosition());
                    // In the edit-school flow the pick is written into this fragment's own
                    // arguments bundle under school_key, school_name and school_region before
                    // going back.
                    getArguments().putString("school_key", schoolRecord.schoolKey);
                    getArguments().putString("school_name", schoolRecord.getDisplayName());
                    getArguments().putString("school_region", schoolRecord.region);
                    BaseApplication.getInstance().getServiceManager().goBack();
                }else {
                    setUserSchool(m_Schools.get(m_Adapter.getSelectedPosition()));
                    doGAStatistic("Done");
                }
            }
        });

        LayoutInflater ltflater = LayoutInflater.from(getActivity());
        View headerView = ltflater.inflate(AppResources.Layout.header_view_select_school, null);

        headerView.findViewById(AppResources.Id.ll_search_school).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle;
                // The edit-school flow reuses its own arguments bundle, so the search view gets
                // the same bundle with the edit flags and any school fields already put into it.
                // Otherwise a fresh bundle is used.
                if (m_fromEditSchool){
                    bundle = getArguments();
                }else {
                    bundle = new Bundle();
                }
                bundle.putString(CODE, code);
                // The edit-profile flag travels under the IS_FROM_REGISTER key.
                bundle.putBoolean(IS_FROM_REGISTER, m_fromEditProfile);
                bundle.putBoolean("IsFromEditSchool", m_fromEditSchool);
                BaseApplication.getInstance().getServiceManager().openViewAt(70007, bundle, false);
            }

        });

        headerView.findViewById(AppResources.Id.rl_search_country).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isfromeditfile", true);
                BaseApplication.getInstance().getServiceManager().openViewAt(70010, bundle, false);
            }
        });

        m_tvCountry = (TextView) headerView.findViewById(AppResources.Id.tv_select_country);
        mListView = (ListView) contentView.findViewById(AppResources.Id.lv_school);
        mListView.addHeaderView(headerView);
        m_Adapter = new SchoolChooseAdapter(getActivity(), m_Schools);
        mListView.setAdapter(m_Adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view and is ignored. Tapping list row 3, for example,
                // selects adapter index 2 and enables the finish button.
                if (position != 0) {
                    m_Adapter.setSelectedPosition(position - 1);
                    m_Adapter.notifyDataSetChanged();
                    m_BtnFinish.setEnabled(true);
                }

            }
        });
        // Fills the list for the starting code. This must come after m_tvCountry, m_Adapter and
        // m_BtnFinish are set, since updateCountry uses all three.
        updateCountry(code);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            m_fromEditProfile = getArguments().getBoolean("IsFromEditProfile");
            m_fromEditSchool = getArguments().getBoolean("IsFromEditSchool");
        }
        // One client serves every setUserSchool request made by this fragment.
        networkClient = new HttpClient2();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-blank code left in memory under SchoolCountryCode is applied once and then
        // removed, so later resumes do not reload the same country. updateCountry needs initView
        // to have run first.
        if (!AppUtils.StringUtils.isBlankOrNullText(PreferenceCache.getInstance().getMemoryString("SchoolCountryCode", ""))) {
            code = PreferenceCache.getInstance().getMemoryString("SchoolCountryCode", "");
            PreferenceCache.getInstance().removeKey("SchoolCountryCode");
            updateCountry(code);
        }
    }

    /**
     * Posts the chosen key, display name and region, plus the base fields from
     * CommonParams.createParams, to the social API's setUserSchool endpoint. The transition
     * started by toggleTransitionSnapshot is hidden in both the error and the success callback.
     */
    public void setUserSchool(final SchoolRecord mSchool) {
        BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);

        HashMap<String, String> vars = CommonParams.createParams();
        vars.put("school_key", mSchool.schoolKey);
        vars.put("school_name", mSchool.getDisplayName());
        vars.put("school_region", mSchool.region);

        networkClient.request(BaseActivity.getSocialApi() + "setUserSchool", vars, new HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String code, String status, String desc) {
                // On failure only the transition is hidden and a system error toast is shown. The
                // user stays on this screen with the selection intact.
                BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                ToastUtils.showToast(getActivity(), AppResources.StringIds.sys_error, false);

            }

            @Override
            public void onSuccess(String response) {
                trackingPickSchool();
                BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                // From edit profile, the chosen key is left in the memory string "SelectSchool"
                // before going back; otherwise it moves on to view 99995 and its tab, like Skip.
                if (m_fromEditProfile) {
                    PreferenceCache.getInstance().putMemoryString("SelectSchool", mSchool.schoolKey);
                    BaseApplication.getInstance().getServiceManager().goBack();
                } else {
                    MainViewManager mainManager = BaseApplication.getInstance().getServiceManager();
                    mainManager.openViewAt(99995, null, false);
                    mainManager.selectTabByViewId(99995);
                    doGAStatistic("Success");
                }
            }
        });
    }

    private void trackingPickSchool() {
        AnalyticsTracker tracker = ForexApplication.getInstance2().getAppsFlyerTracker();
        if(tracker != null){
            tracker.trackEvent(AnalyticsTracker.EventType.PICK_SCHOOL.getValue(), null);
        }
    }

    public static final String IS_FROM_REGISTER = "isfromregister";

    /**
     * The parameter shadows the code field. The label and its tag change only when SchoolCache
     * knows the code, but the school list is always replaced. An unknown code therefore gets
     * whatever getSchoolsByRegion returns, shown under the old label.
     */
    private void updateCountry(String code) {
        CountryEntry country = SchoolCache.findConcentration(code);
        if (country != null) {
            m_tvCountry.setText(getString(AppResources.StringIds.school_controy) + " - " + country.enName);
            m_tvCountry.setTag(code);
        }
        m_Schools.clear();
        m_Schools.addAll(SchoolCache.getSchoolsByRegion(code));
        // EnPinyinComparator is used only when the app language is EN; every other language uses
        // PinyinComparator.
        if (AppConfig.getLanguage() == AppConfig.Language.EN) {
            Collections.sort(m_Schools, new EnPinyinComparator());
        } else {
            Collections.sort(m_Schools, new PinyinComparator());
        }
        // A new list invalidates any old pick. The selection goes back to -1 and finish stays
        // disabled until a row is tapped again.
        m_Adapter.setSelectedPosition(-1);
        m_Adapter.notifyDataSetChanged();
        m_BtnFinish.setEnabled(false);
    }
}
