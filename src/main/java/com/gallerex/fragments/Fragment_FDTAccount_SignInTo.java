/*
 * Sign-in form shown after a third-party login, with user id and password fields, clear buttons, a
 * back action and navigation driven by login events. onCreate keeps the arguments bundle.
 * onCreateView wires the text watchers, fills the description with the third-party type read from
 * that bundle, and sets the click handlers. While resumed, the fragment listens on the account
 * data and social rankings event buses. The login handlers post code 111 or 222 to m_Handler,
 * which on 111 hides the transition and on 222 selects a tab and opens the follow-up view.
 */
package com.gallerex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;

public class Fragment_FDTAccount_SignInTo extends com.gallerex.fragments.BaseFragment {
    private EditText m_edtUser;
    private EditText m_edtPsw;
    private ImageView m_imgClearUser;
    private ImageView m_imgClearPsw;
    private ImageView m_imgBack;
    private TextView m_tvSignin;
    private Bundle m_bundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(AppResources.Layout.fdtaccount_signinto, null);
        m_edtUser = (EditText)v.findViewById(AppResources.Id.fdtaccount_signinto_edt_userid);
        m_edtPsw = (EditText)v.findViewById(AppResources.Id.fdtaccount_signinto_edt_psw);
        m_imgBack = (ImageView)v.findViewById(AppResources.Id.fdtaccount_signinto_img_back);
        m_imgClearUser = (ImageView)v.findViewById(AppResources.Id.fdtaccount_signinto_img_userid_clear);
        m_imgClearPsw = (ImageView)v.findViewById(AppResources.Id.fdtaccount_signinto_img_psw_clear);
        m_tvSignin = (TextView)v.findViewById(AppResources.Id.fdtaccount_signinto_btn_signin);

        // Both watchers apply the same rule. A field's clear icon is visible only while that field
        // has text, and the sign-in label is half-white only when both fields are empty. For
        // example, typing into user id while the password is empty turns the label white, and
        // clearing it again returns the label to half-white.
        m_edtUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().equals("")) {
                    m_imgClearUser.setVisibility(View.INVISIBLE);
                } else {
                    m_imgClearUser.setVisibility(View.VISIBLE);
                }

                if (m_edtUser.getText().toString().equals("") && m_edtPsw.getText().toString().equals("")) {
                    m_tvSignin.setTextColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_half_white));
                } else {
                    m_tvSignin.setTextColor(Color.WHITE);
                }
            }
        });

        m_edtPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().equals("")) {
                    m_imgClearPsw.setVisibility(View.INVISIBLE);
                } else {
                    m_imgClearPsw.setVisibility(View.VISIBLE);
                }

                if (m_edtUser.getText().toString().equals("") && m_edtPsw.getText().toString().equals("")) {
                    m_tvSignin.setTextColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_half_white));
                } else {
                    m_tvSignin.setTextColor(Color.WHITE);
                }
            }
        });

        TextView tvBottomText = (TextView) v.findViewById(AppResources.Id.fdtaccount_signinto_tv_bottom_text);
        // The resource is cast to String, so it must carry no styling spans, because getText would
        // then return a Spanned; Html.fromHtml parses its markup.
        CharSequence strText = Html.fromHtml((String)BaseApplication.getInstance().getResources().getText(AppResources.StringIds.sign_up_bottom_text1));
        tvBottomText.setText(strText, TextView.BufferType.SPANNABLE);
        // A click anywhere on this text opens the privacy policy URL cached in memory under
        // Privacy_Policy_Url, falling back to the bundled string resource when nothing is cached.
        tvBottomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String defaultUrl = ForexApplication.getInstance2().getResources().getString(AppResources.StringIds.privacy_policy);
                String privacyPolicyUrl = PreferenceCache.getInstance().getMemoryString("Privacy_Policy_Url", defaultUrl);
                BaseApplication.getInstance().getSession().openWebView(privacyPolicyUrl);
            }
        });

        // The arguments must hold a UserType under ThirdPartyType; switching on a null enum throws
        // NullPointerException and aborts onCreateView.
        LoginManager.UserType type = (LoginManager.UserType)m_bundle.getSerializable("ThirdPartyType");
        String userType = null;
        switch (type) {
            case FaceBook:
                userType = BaseApplication.getInstance().getString(AppResources.StringIds.fdtaccount_signinto_facebook);
                break;
            case Twitter:
                userType = BaseApplication.getInstance().getString(AppResources.StringIds.fdtaccount_signinto_twitter);
                break;
            case QQ:
                userType = BaseApplication.getInstance().getString(AppResources.StringIds.fdtaccount_signinto_qq);
                break;
            case WeChat:
                userType = BaseApplication.getInstance().getString(AppResources.StringIds.fdtaccount_signinto_wechat);
                break;
            // Any other type gets generic third-party wording.
            default:
                userType = BaseApplication.getInstance().getString(AppResources.StringIds.fdtaccount_signinto_thirdparty);
                break;
        }
        String strUserID = (String) BaseApplication.getInstance().getResources().getText(AppResources.StringIds.sign_up_hint_user_id);
        m_edtUser.setHint(Html.fromHtml(strUserID));
        ((TextView)v.findViewById(AppResources.Id.fdtaccount_signinto_tv_des)).setText(String.format(BaseApplication.getInstance().getString(AppResources.StringIds.fdtaccount_signinto_des), userType));

        m_imgClearUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_edtUser.setText("");
            }
        });

        m_imgClearPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_edtPsw.setText("");
            }
        });

        m_imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reopens view 86014 with the same bundle; onBackPress routes the system back
                // key through this handler too.
                BaseApplication.getInstance().getServiceManager().openViewAt(86014, Fragment_FDTAccount_SignInTo.this.m_bundle, false);
            }
        });

        m_tvSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);

                m_bundle.getString("id","");
                m_bundle.getString("email","");

            }
        });
        return v;
    }

    @Override
    public View getTitleBar() {
        return null;
    }

    @Override
    public void loginOK() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        m_bundle = getArguments();
    }

    @Override
    public boolean onBackPress() {
        // Returning true reports the back press as handled after running the back image's
        // navigation.
        m_imgBack.performClick();
        return true;
    }

    /**
     * Created without an explicit looper, so it posts to the looper of the thread that constructs
     * the fragment; login events from any thread are therefore handled there.
     */
    Handler m_Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 111:
                    BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                    break;
                case 222:
                    // TabIndex is stored as a string. For example, "2" selects tab 2, while "x"
                    // logs a NumberFormatException and skips the tab selection, and the view below
                    // still opens.
                    String strIndex = m_bundle.getString("TabIndex");
                    if (strIndex != null) {
                        try {
                            int i = Integer.valueOf(strIndex);
                            BaseApplication.getInstance().getServiceManager().selectTab(i);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // getInt returns 0 for a missing key, so an absent, zero or negative ViewID
                    // falls back to view 99995 without the bundle.
                    int tagid = m_bundle.getInt("ViewID");
                    if (tagid > 0) {
                        BaseApplication.getInstance().getServiceManager().openViewAt(tagid, m_bundle, false);
                    } else {
                        BaseApplication.getInstance().getServiceManager().openViewAt(99995, null, false);
                    }
                    break;
            }
        }
    };

    /**
     * A successful login posts 222; a failure posts 111 with the error message attached as obj.
     */
    public void onEvent(LoginManager.LoginResult resp) {
        if(resp.isSuccessfulLogin()){
            Message msg = Message.obtain();
            msg.what = 222;
            m_Handler.sendMessage(msg);
        }else{
            Message msg = Message.obtain();
            msg.what = 111;
            msg.obj = resp.errorMessage;
            m_Handler.sendMessage(msg);
        }
    }

    /**
     * Only LOGIN_FAIL and LOGIN_TIMEOUT post a message, each with code 111; other states leave the
     * obtained Message unsent.
     */
    public void onEvent(LoginManager.LoginStateEvent ev){
        Message msg = Message.obtain();
        switch (ev.state){
            case LOGIN_FAIL:
                msg.what = 111;
                msg.obj = ev.state.toString();
                m_Handler.sendMessage(msg);
                break;
            case LOGIN_TIMEOUT:
                msg.what = 111;
                msg.obj = ev.state.toString();
                m_Handler.sendMessage(msg);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters from both buses, pairing with onResume, so login events are not handled
        // while the fragment is paused.
        ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus().unregister(this);
        ForexApplication.getInstance2().getSocialManager().getSocialRankings().getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus().register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialRankings().getEventBus().register(this);
    }
}
