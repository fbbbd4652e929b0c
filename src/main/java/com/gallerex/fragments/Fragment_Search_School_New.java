/*
 * Screen for choosing a school by typing, with matching done by SchoolSearchAdapter2's filter.
 * Tapping a row selects it and enables Finish. Each text change resets the selection and disables
 * Finish, so Finish is enabled only after a tap made since the last edit. In edit-school mode
 * Finish writes the choice into this fragment's own arguments and pops two back-stack entries.
 * Otherwise it posts the choice to the server through setUserSchool and navigates only on success.
 * onCreate must run before initView because the adapter is built with the "code" argument.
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

import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.log.Logger;
import com.gallerex.common.handler.MainViewManager;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image2.TitleBarFactory;
import com.gallerex.image2.ToastUtils;
import com.gallerex.social.SchoolSearchAdapter2;
import com.gallerex.thridparty.AnalyticsTracker;
import com.gallerex.web.manager.school.model.SchoolRecord;

import java.util.ArrayList;
import java.util.HashMap;

/* my school */
public class Fragment_Search_School_New extends BaseFragment {

    ImageView m_IvBack;
    ImageView m_IvClear;
    ListView m_LvSchools;
    EditText m_EtSchool;
    Button m_BtnFinish;
    SchoolSearchAdapter2 m_Adapter;
    /**
     * Set from the "IsFromEditSchool" argument. It selects between the local hand-back path and
     * the server request in the Finish handler.
     */
    private boolean m_fromEditSchool;
    private HttpClient2 requestSender;
    /**
     * Read from the "isfromregister" argument; together with m_fromEditSchool it decides how
     * setUserSchool navigates after success.
     */
    private boolean m_fromEditProfile;
    private String code;

    private void initView(View view) {
        m_IvBack = (ImageView) view.findViewById(AppResources.Id.iv_back);
        m_IvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().getServiceManager().goBack();
            }
        });

        m_IvClear = (ImageView) view.findViewById(AppResources.Id.iv_clear);
        m_IvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_EtSchool.setText("");
            }
        });

        // Starts with an empty list; rows appear only once the filter runs on typed text.
        m_Adapter = new SchoolSearchAdapter2(getActivity(), new ArrayList<SchoolRecord>(), code);
        m_LvSchools = (ListView) view.findViewById(AppResources.Id.lv_school);
        m_LvSchools.setAdapter(m_Adapter);
        m_LvSchools.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                m_Adapter.setSelectedPosition(position);
                m_Adapter.notifyDataSetChanged();
                m_BtnFinish.setEnabled(true);
            }
        });
        m_LvSchools.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Collapses the tab bar only when a finger starts dragging the list, not during
                // a fling.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    BaseApplication.getInstance().getServiceManager().collapseTabBar();
                }
            }

            @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        m_BtnFinish = (Button) view.findViewById(AppResources.Id.btn_finish);
        m_BtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_fromEditSchool) {
                    // Relies on a valid selected position. Finish is enabled only by a row tap,
                    // and every text change resets the position to -1 and disables it again.
                    SchoolRecord item = m_Adapter.getItems().get(m_Adapter.getSelectedPosition());
                    Fragment_Search_School_New.this.getArguments().putString("school_key", item.schoolKey);
                    Fragment_Search_School_New.this.getArguments().putString("school_name", item.getDisplayName());
                    Fragment_Search_School_New.this.getArguments().putString("school_region", item.region);
                    BaseApplication.getInstance().getServiceManager().popBackStack(2, true);
                } else {
                    setUserSchool(m_Adapter.getItems().get(m_Adapter.getSelectedPosition()));
                }
            }
        });

        m_EtSchool = (EditText) view.findViewById(AppResources.Id.et_school);
        ForexApplication.getInstance2().getSession().focusAndShowKeyboard(m_EtSchool);
        m_EtSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the selection before filtering, because the old position may point to a
                // different row once the list changes.
                m_Adapter.setSelectedPosition(-1);
                m_Adapter.getFilter().filter(m_EtSchool.getText());
                m_BtnFinish.setEnabled(false);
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

    @Override public View getTitleBar() {
        return TitleBarFactory.createTitleBar(AppResources.StringIds.school_my);
    }

    @Override public void loginOK() {}

    /**
     * The arguments are required: getArguments() is dereferenced without a null check, and missing
     * booleans read as false.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestSender = new HttpClient2();
        code = getArguments().getString("code");
        m_fromEditProfile = getArguments().getBoolean("isfromregister");
        m_fromEditSchool = getArguments().getBoolean("IsFromEditSchool");
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout.fragment_search_school, container, false);
        initView(view);
        return view;
    }

    /**
     * Sends the common parameters plus the school's key, display name and region to the social
     * API's setUserSchool endpoint. On failure it only shows a toast, so the user stays on this
     * screen and can retry.
     */
    public void setUserSchool(SchoolRecord school) {
        HashMap<String, String> map = CommonParams.createParams();
        map.put("school_key", school.schoolKey);
        map.put("school_name", school.getDisplayName());
        map.put("school_region", school.region);
        requestSender.request(BaseActivity.getSocialApi() + "setUserSchool", map, new HttpCallback() {
            @Override public void onStart() {

            }

            @Override public void onSuccess(String content) {
                Logger.error("setUserSchool", content);
                // Navigation happens only after success. During onboarding a new view opens and
                // its tab is selected; from profile or edit flows, two entries are popped.
                trackingPickSchool();

                MainViewManager manager = BaseApplication.getInstance().getServiceManager();
                if (!m_fromEditProfile && !m_fromEditSchool) {
                    manager.openViewAt(99995, null, false);
                    manager.selectTabByViewId(99995);
                } else {
                    manager.popBackStack(2, true);
                }
            }

            @Override public void onError(String code, String msg, String response) {
                ToastUtils.showToast(AppResources.StringIds.portfolio_trading_assistant_save_fail, false);
            }
        });
    }

    /**
     * Records the pick-school event without parameters; it is skipped when no tracker is
     * available.
     */
    private void trackingPickSchool() {
        AnalyticsTracker tracker = ForexApplication.getInstance2().getAppsFlyerTracker();
        if (tracker != null) {
            tracker.trackEvent(AnalyticsTracker.EventType.PICK_SCHOOL.getValue(), null);
        }
    }
}
