/*
 * Confirms a school chosen earlier and saves it to the user's profile. onCreate reads the school
 * key, name, region and country name from the arguments, along with the signup and edit-profile
 * flags. onViewCreated shows the name and country, and the confirm button calls setUserSchool,
 * which posts key, name and region to the social API's setUserSchool endpoint. m_CanBack is
 * cleared when that request starts and set again when it succeeds or fails. On success the next
 * step depends on the flags: the edit-profile dialog after signup, otherwise a popBackStack call
 * whose argument depends on whether the user came from edit profile.
 */
package com.gallerex.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.thridparty.AnalyticsTracker;

import java.util.HashMap;

public class Fragment_Search_School_Send extends BaseFragment {
    /**
     * Arguments kept from onCreate, so both dialog choices can hand the same bundle on to the view
     * they open.
     */
    private Bundle m_Bundle = null;
    private HttpClient2 requestSender;
    private boolean m_bIsFromSignup = false;
    private String m_SchoolKey;
    private String mSchoolName;
    private String m_SchoolRegion;
    private String m_SchoolCountryName;
    private boolean m_IsFromEditProfile = false;
    /**
     * The request's onStart clears this, and onError and onSuccess set it again; onBackPress
     * returns its negation, so it returns true only while setUserSchool is waiting for a reply.
     */
    private boolean m_CanBack = true;

    /**
     * Asks whether to go on to edit the profile. Both buttons first hide the transition; yes then
     * opens view 99982 and no opens view 99995, each with m_Bundle and false. It is shown after
     * signup, both from the close button and after a successful save.
     */
    private void showEditProfileAlertDialog() {

        BaseApplication.getInstance().getSession().showDialog(null, BaseApplication.getInstance().getResources().getString(
                AppResources.StringIds.sign_up_go_editprofile_msg), 3, new BaseActivity.DialogAction(
                BaseApplication.getInstance().getResources().getString(AppResources.StringIds.edit_profile_dialog_yes),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                        BaseApplication.getInstance().getServiceManager()
                                .openViewAt(99982,
                                        m_Bundle, false);
                    }
                }), new BaseActivity.DialogAction(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.edit_profile_dialog_no),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                        BaseApplication.getInstance().getServiceManager()
                                .openViewAt(99995,
                                        m_Bundle, false);
                    }

                }));
    }

    /**
     * Reports a PICK_SCHOOL event with no extra values, and does nothing when the application has
     * no tracker.
     */
    private void trackingPickSchool() {
        AnalyticsTracker tracker = ForexApplication.getInstance2().getAppsFlyerTracker();
        if (tracker != null) {
            tracker.trackEvent(AnalyticsTracker.EventType.PICK_SCHOOL.getValue(), null);
        }
    }
    /**
     * Builds a white title bar with an empty black title, both text buttons hidden and a close
     * icon on the right, all inflated into a black FrameLayout that is returned.
     */
    @Override
    public View getTitleBar() {
        FrameLayout layout = new FrameLayout(getActivity());
        layout.setBackgroundColor(0xff000000);
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        View view = LayoutInflater.from(getActivity()).inflate(
                AppResources.Layout.title_bar, layout);

        view.findViewById(AppResources.Id.title_bar_bg).setBackgroundColor(Color.WHITE);
        FDTTextView textView = (FDTTextView) view.findViewById(AppResources.Id.textView1);
        textView.setText("");
        textView.setTextColor(Color.BLACK);
        // The size is set in pixels, so the 14dp value is converted first to keep the text the
        // same physical size on every density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(14.0F));

        Button button = (Button) view.findViewById(AppResources.Id.button1);
        button.setVisibility(View.INVISIBLE);
        button = (Button) view.findViewById(AppResources.Id.button2);
        button.setVisibility(View.INVISIBLE);

        ImageView btn = (ImageView) view.findViewById(AppResources.Id.buttonRight1);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btn.getLayoutParams();
        // Shrinks the close icon to 90% of its layout size; the compound assignment truncates back
        // to int, so a width of 45 becomes 40 (from 40.5).
        lp.width *= 0.9;
        lp.height *= 0.9;
        btn.setLayoutParams(lp);
        btn.setImageResource(AppResources.drawable.popup_delete);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // During signup, closing offers the edit-profile dialog instead of simply going
                // back.
                if (m_bIsFromSignup) {
                    showEditProfileAlertDialog();
                } else {
                    BaseApplication.getInstance().getServiceManager().goBack();
                }
            }
        });
        return layout;
    }

    @Override
    public void loginOK() {

    }

    @Override
    public boolean onBackPress() {
        return !m_CanBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestSender = new HttpClient2();
        // The whole bundle is kept for later hand-off, and both flags default to false when their
        // keys are absent.
        Bundle bundle = getArguments();
        if (bundle != null) {
            m_Bundle = bundle;
            m_bIsFromSignup = m_Bundle.getBoolean("IsFromSignup", false);
            m_IsFromEditProfile = m_Bundle.getBoolean("IsFromEditProfile",
                    false);
        }
        // The school fields come from the same arguments; a missing key leaves its field null,
        // which then shows as empty text or is sent as null.
        m_SchoolCountryName = m_Bundle
                .getString("school_country_name");
        m_SchoolKey = m_Bundle.getString("school_key");
        mSchoolName = m_Bundle.getString("school_name");
        m_SchoolRegion = m_Bundle.getString("school_region");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Not attached here, because the fragment machinery adds the returned view to container
        // itself.
        return inflater.inflate(AppResources.Layout.search_school_send, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView)view.findViewById(AppResources.Id.school_send_tv_name)).setText(mSchoolName);
        ((TextView) view.findViewById(AppResources.Id.school_send_tv_place)).setText(m_SchoolCountryName);
        Button btnSend = (Button) view.findViewById(AppResources.Id.school_send_btn_confirm);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transition snapshot is turned off before the request; onError hides the
                // transition again, while on success the following navigation step takes over.
                BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
                setUserSchool();
            }
        });
        Button btnChange = (Button) view.findViewById(AppResources.Id.school_send_btn_change);
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Change returns to the previous screen so that another school can be picked.
                BaseApplication.getInstance().getServiceManager().goBack();
            }
        });
    }

    public void setUserSchool() {
        // Starts from the common request parameters and adds the three school fields; the country
        // name is only displayed and is not part of the request.
        HashMap hashMap = CommonParams.createParams();
        hashMap.put("school_key", m_SchoolKey);
        hashMap.put("school_name", mSchoolName);
        hashMap.put("school_region", m_SchoolRegion);
        // The endpoint is the social API base with setUserSchool appended, and the three error
        // strings passed to onError are not used.
        requestSender.request(
                BaseActivity.getSocialApi() + "setUserSchool",
                hashMap, new HttpCallback() {
                    @Override
                    public void onError(final String s, final String s1, final String s2) {
                        m_CanBack = true;
                        BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                    }

                    @Override
                    public void onStart() {
                        m_CanBack = false;
                    }

                    @Override
                    public void onSuccess(final String s) {
                        // The pick is tracked only after the server accepts it.
                        trackingPickSchool();
                        m_CanBack = true;
                        // The signup check comes first, so when both flags are set the dialog wins
                        // over the edit-profile pop.
                        if (m_bIsFromSignup) {
                            showEditProfileAlertDialog();
                        } else if (m_IsFromEditProfile) {
                            // From edit profile popBackStack gets 3 with false; every other
                            // non-signup path gets 2 with false.
                            BaseApplication.getInstance().getServiceManager()
                                    .popBackStack(3, false);
                        } else {
                            BaseApplication.getInstance().getServiceManager()
                                    .popBackStack(2, false);
                        }
                    }
                });
    }
}
