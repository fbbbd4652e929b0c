/*
 * Runs the registration step in which the user enters a phone number (with a country dialling
 * prefix outside QA), requests a verification code and submits it. Tapping the get-code button
 * starts a MyThread countdown whose ticks go to mHandler. The handler relabels that button each
 * second and re-enables it at zero. The count and update fields are shared by the thread, the
 * handler and the text watchers. Results come back to the onEvent methods, which are registered on
 * two event buses in onResume and unregistered in onPause: a passed code check queries phone
 * usage, and that answer either offers a login dialog or opens the next view. The country comes
 * from the account, or from a code left in PreferenceCache by the country search screen and read
 * when this page becomes visible.
 */
package com.gallerex.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppDefine;
import com.gallerex.common.AppUtils;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.social.account.VerifyCodeManager;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.MainActivity;
import com.gallerex.image2.ToastUtils;
import com.gallerex.popup.Popup_InfoAlert;
import com.gallerex.web.manager.cache.SchoolCache;
import com.gallerex.web.manager.school.model.CountryEntry;

import java.io.File;
import java.util.Map;

@SuppressWarnings("deprecation")
public class Fragment_Register_Pager extends BaseFragment implements
        View.OnClickListener {

    /**
     * Key under which the formatted mobile number is put in the bundle when view 70002 is opened
     * after a successful check.
     */
    public static final String MOBILE = "mobile";
    public static final String ThirdPartyType = "ThirdPartyType";
    private String mobile;
    private EditText m_EtMobile;
    private EditText et_valicode;

    private Button m_BtnGetValicode;
    private Button m_BtnNext;

    private Bundle m_Bundle;
    private ImageView ivClearValicode;
    private ImageView ivClearPhone;

    /**
     * Set when a code check is sent and cleared either by its result or by IS_ALLOW_REGISTER one
     * second later, so Next ignores repeat taps within that window.
     */
    private boolean isRequest = false;

    /**
     * Countdown length in seconds; with one tick per UPDATE_TIME milliseconds the button shows 60s
     * down to 1s, and TIME_END re-enables it about a minute after the tap.
     */
    private static final int TIME = 60;
    private static final int UPDATE_TIME = 1000;
    /**
     * Message codes for mHandler: a countdown tick, the end of the countdown, and the timed
     * release of isRequest.
     */
    private static final int UPDATE_TAG = 100;
    private static final int TIME_END = 200;
    private static final int IS_ALLOW_REGISTER = 101;

    private RelativeLayout m_rlLoginByFacebook;
    private RelativeLayout m_rlLoginByQQ;
    private RelativeLayout m_rlLoginByWeChat;
    private Map<String, String> m_ThirdPartyMap;
    private File m_uriImg;
    private String m_strThirdPartyImg;
    private LoginManager.UserType m_uType;
    private Fragment_Login_Pager m_LoginPager;
    private View thirdPartyLogin;
    private View m_viewCountryContainer;
    private TextView m_tvCountry;

    public void setLoginPager(Fragment_Login_Pager login_pager) {
        m_LoginPager = login_pager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent, so an empty bundle is put in their place and m_Bundle is never
        // null after onCreate.
        m_Bundle = this.getArguments();

        if (m_Bundle == null) {
            m_Bundle = new Bundle();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.isAlone = true;
        View view = inflater.inflate(AppResources.Layout.layout_register,
                container, false);
        initView(view);
        return view;
    }

    /**
     * Called by the dialog's sign-in button with m_countryCode and the raw mobile text, with no
     * null check there, so it has to be set before that dialog is used.
     */
    private LoginCallBack mLoginCallBack;

    public void setLoginListener(LoginCallBack mLoginCallBack) {
        this.mLoginCallBack = mLoginCallBack;
    }

    /**
     * Loops while update is true: each pass posts the current count as UPDATE_TAG, decrements it
     * and sleeps a second; at zero it posts TIME_END and clears update so the loop ends. Starting
     * from 60 this gives ticks 60 down to 1, then the end message. onDestroy clearing update also
     * stops it at its next check.
     */
    class MyThread implements Runnable {
        @Override
        public void run() {
            while (update) {
                try {
                    // A fresh Message is built on each pass because a sent message belongs to the
                    // handler queue and cannot be sent again.
                    Message msg = new Message();
                    // 设置消息标记
                    // 发送 当前秒数
                    if (count > 0) {
                        msg.what = UPDATE_TAG;
                        msg.arg1 = count;
                        mHandler.sendMessage(msg);
						/* 计数减1s */
                        count--;
                        Thread.sleep(UPDATE_TIME);
                    } else if (count == 0) {
                        msg.what = TIME_END;
                        msg.arg1 = count;
                        mHandler.sendMessage(msg);
                        // Clearing update ends this loop and lets the get-code button start a new
                        // countdown.
                        update = false;
                        Thread.sleep(UPDATE_TIME);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Hides the transition shown by the get-code tap, then chooses a toast: on success code 200
     * means sent, 300 too many sends, 301 already registered, anything else a server failure; an
     * unsuccessful request shows the send failure. The countdown is not stopped in any of these
     * cases.
     */
    public void onEvent(VerifyCodeManager.SendVerifyCodeResult event) {
        BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
        if (event.success) {
            switch (event.code) {
                case 200:
                    ToastUtils.showToast(getActivity(),
                            AppResources.StringIds.code_has_send, true);
                    break;
                case 300:
                    ToastUtils.showToast(getActivity(),
                            AppResources.StringIds.send_error_times_limit, false);
                    break;
                case 301:
                    ToastUtils.showToast(getActivity(),
                            AppResources.StringIds.sign_has_registered, false);
                    break;
                default:
                    ToastUtils.showToast(getActivity(),
                            AppResources.StringIds.sys_server_failed, false);
                    break;
            }

        } else {
            ToastUtils.showToast(getActivity(),
                    AppResources.StringIds.send_sms_fail, false);
        }
    }

    /**
     * Clears isRequest so Next works again, then on 200 asks whether mobile is already in use,
     * with the answer coming back as PhoneUsageEvent; -15 means a wrong code and other codes a
     * server failure.
     */
    public void onEvent(VerifyCodeManager.CheckVerifyCodeResult event) {
        isRequest = false;
        BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
        switch (event.code) {
            case 200:
                ForexApplication.getInstance2().getDataManager().getAccountData().queryPhoneUsage(mobile);
                break;
            case -15:
                ToastUtils.showToast(AppResources.StringIds.pin_code_error,
                        false);
                break;
            default:
                ToastUtils.showToast(AppResources.StringIds.sys_server_failed,
                        false);
                break;
        }
    }

    /**
     * A used number shows the login dialog, posted to the UI thread first; an unused one opens
     * view 70002 with the same formatted mobile that was checked.
     */
    public void onEvent(LoginManager.PhoneUsageEvent event) {
        if (event.isUsed()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoginDialog();
                }
            });
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(MOBILE, mobile);
        BaseApplication.getInstance().getServiceManager().openViewAt(70002, bundle, false);
    }

    private Thread thread;
    /**
     * Drops all messages once the fragment has no activity, so late countdown ticks after leaving
     * the screen do not touch its views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() != null) {
                switch (msg.what) {
                    case UPDATE_TAG:
                        m_BtnGetValicode.setEnabled(false);
                        m_BtnGetValicode.setText(msg.arg1 + "s");
                        break;
                    case TIME_END:
                        m_BtnGetValicode.setEnabled(true);
                        m_BtnGetValicode.setText(AppResources.StringIds.pin_code_resend);
                        break;
                    case IS_ALLOW_REGISTER:
                        isRequest = false;
                        break;
                    default:
                        break;
                }
            }
        }
    };
    /**
     * Shared with MyThread: count is the seconds still to show and update is true while a
     * countdown runs, which also keeps the get-code button disabled during number edits.
     */
    int count = TIME;
    boolean update = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown thread at its next loop check, so it no longer posts messages for a
        // destroyed fragment.
        update = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registrations in onResume, so results only reach this fragment while it
        // is resumed.
        ForexApplication.getInstance2().getSocialManager().getSocialTransactions().getEventBus().unregister(this);
        ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The code field is cleared on every resume, so a code typed before the fragment paused
        // has to be entered again.
        et_valicode.setText("");

        ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus().register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialTransactions().getEventBus().register(this);
    }

    private void initView(View view) {

        m_rlLoginByFacebook = (RelativeLayout) view.findViewById(AppResources.Id.rl_login_by_facebook);
        m_rlLoginByFacebook.setOnClickListener(this);
        thirdPartyLogin = view.findViewById(AppResources.Id.ll_login_thirdway);
        ivClearValicode = (ImageView) view.findViewById(AppResources.Id.iv_clear_velicode);
        ivClearValicode.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                et_valicode.setText("");
            }
        });

        ivClearPhone = (ImageView) view.findViewById(AppResources.Id.iv_clear_mobile);
        ivClearPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_EtMobile.setText("");
            }
        });

        //国家
        m_viewCountryContainer = view.findViewById(AppResources.Id.country_container);
        m_tvCountry = (TextView) m_viewCountryContainer.findViewById(AppResources.Id.country);
        m_viewCountryContainer.setOnClickListener(this);

        // In QA the picker is hidden and no country is set, so getCountryNumber returns an empty
        // prefix.
        if (AppUtils.isQaEnvironment()) {
            m_viewCountryContainer.setVisibility(View.GONE);
        } else {
            //未选国家时使用账户的国家
            String countryCode = m_countryCode;
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = DataManager2.getInstance().getAccountData().getCountry2();
            }
            updateCountry(countryCode);
        }

        m_rlLoginByQQ = (RelativeLayout) view.findViewById(AppResources.Id.rl_login_by_qq);
        m_rlLoginByQQ.setOnClickListener(this);

        m_rlLoginByWeChat = (RelativeLayout) view.findViewById(AppResources.Id.rl_login_by_wechat);
        m_rlLoginByWeChat.setOnClickListener(this);

        m_EtMobile = (EditText) view.findViewById(AppResources.Id.et_mobile);
        if (AppUtils.isQaEnvironment()) {
            //手机号码不可以超过11位
            m_EtMobile.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
        }
        m_EtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ivClearPhone.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // During a countdown, edits keep get-code disabled and leave Next as it was;
                // otherwise get-code needs a non-empty number and Next needs both fields
                // non-empty.
                if (update) {
                    checkBtnValidateEnable(false);
                } else {
                    checkBtnValidateEnable(s.length() > 0);
                    checkBtnNextEnable((s.length() > 0 && et_valicode.getText().length() > 0) ? true : false);
                }
            }
        });

        et_valicode = (EditText) view.findViewById(AppResources.Id.et_valicode);
        // At most 8 characters can be typed; Next accepts 6 to 8, so shorter codes are rejected
        // when it is tapped.
        et_valicode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8)});

        et_valicode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                ivClearValicode.setVisibility(s.length() > 0 ? View.VISIBLE
                        : View.GONE);
                checkBtnNextEnable((s.length() > 0 && m_EtMobile.getText().length() > 0) ? true : false);

            }
        });

        m_BtnGetValicode = (Button) view.findViewById(AppResources.Id.btn_get_valicode);
        m_BtnGetValicode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //只有QA环境才检查
                if (!AppUtils.StringUtils.isMobileNumber(m_EtMobile.getText().toString().trim())
                        && AppUtils.isQaEnvironment()) {
                    ToastUtils.showToast(AppResources.StringIds.error_msg_mobile, false);
                    return;
                }

                // Repeat taps during a countdown are ignored; the countdown starts before the
                // request is sent, and its first tick disables the button.
                if (update) {
                    return;
                }
                count = TIME;
                update = true;
                new Thread(new MyThread()).start();
                // Country digits without '+' joined with the trimmed number; kept in mobile so the
                // later phone-usage query uses the same value.
                mobile = AppUtils.StringUtils.formatInternationalPhone(getCountryNumber(), m_EtMobile.getText().toString().trim());

                ForexApplication.getInstance2().getSocialManager().getSocialTransactions().requestVerifyCode(mobile, "binding");
                BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
                BaseApplication.getInstance().trackRegisterLogin(AppDefine.AnalyticsEventClass.Register, AppDefine.AnalyticsActionClass.Register.getName(), "GetPinCode");
            }
        });

        m_BtnNext = (Button) view.findViewById(AppResources.Id.btn_next);
        m_BtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //只有QA环境才检查
                if (!AppUtils.StringUtils.isMobileNumber(m_EtMobile.getText().toString()) && AppUtils.isQaEnvironment()) {
                    ToastUtils.showToast(AppResources.StringIds.error_msg_mobile, false);
                    return;
                }

                int len = et_valicode.getText().length();

                // For example a 5-character code shows the PIN error, while 6, 7 or 8 characters
                // send a check.
                if (len >= 6 && len <= 8) {

                    if (isRequest) {
                        return;
                    }

                    PreferenceCache.getInstance().removeKey("DeepLink");
                    mobile = AppUtils.StringUtils.formatInternationalPhone(getCountryNumber(), m_EtMobile.getText().toString().trim());
                    ForexApplication.getInstance2().getSocialManager().getSocialTransactions().checkVerifyCode(et_valicode.getText().toString(), mobile, "binding");
                    BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
                    isRequest = true;
                    // Releases isRequest after one second even if no result has arrived, so a lost
                    // response does not block Next for good.
                    mHandler.sendEmptyMessageDelayed(IS_ALLOW_REGISTER, 1000);
                    BaseApplication.getInstance().trackRegisterLogin(AppDefine.AnalyticsEventClass.Register, AppDefine.AnalyticsActionClass.Register.getName(), "Next");
                } else {
                    ToastUtils.showToast(getActivity(),
                            AppResources.StringIds.pin_code_error, false);
                }
            }
        });

        showThirdPartyLogin(m_rlLoginByWeChat, m_rlLoginByQQ, m_rlLoginByFacebook, thirdPartyLogin);
    }

    private void checkBtnValidateEnable(boolean enable) {
        m_BtnGetValicode.setEnabled(enable);

    }

    private void checkBtnNextEnable(boolean enable) {
        m_BtnNext.setEnabled(enable);
    }

    private String getCountryCode() {
        CountryEntry entry = (CountryEntry) m_tvCountry.getTag();
        return entry != null ? entry.key : "";
    }

    /**
     * Reads the CountryEntry tag set by updateCountry and strips one leading '+': "+44" becomes
     * "44", "44" stays as it is, and with no tag the result is an empty string.
     */
    private String getCountryNumber() {
        CountryEntry entry = (CountryEntry) m_tvCountry.getTag();
        return entry != null ? entry.scName.startsWith("+") ? entry.scName.substring(1) : entry.scName : "";
    }

    private String getFormatString(int seconds) {
        String format = getResources().getString(
                AppResources.StringIds.resend_with_s);
        return String.format(format, seconds);
    }

    private Popup_InfoAlert dialog;

    /**
     * Built once and reused on later calls; its second button closes the dialog and hands
     * m_countryCode, not the dialling digits, plus the untrimmed mobile text to mLoginCallBack.
     */
    private void showLoginDialog() {
        if (dialog == null) {
            dialog = new Popup_InfoAlert(getActivity());
            dialog.setContent(AppResources.StringIds.sys_alert,
                    AppResources.StringIds.sign_has_registered, AppResources.StringIds.cancel,
                    AppResources.StringIds.sign_sign_in_directly);
            dialog.setOnClick(null, new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    mLoginCallBack.login(m_countryCode, m_EtMobile.getText().toString());
                }
            });
        }
        dialog.show();
    }

    public interface LoginCallBack {
        public void login(String countryCode, String mobile);
    }

    @Override
    public View getTitleBar() {
        return null;
    }

    @Override
    public void loginOK() {

    }

    /**
     * The country row opens view 70010; the three third-party rows pass their type to
     * m_LoginPager, which has to be set through setLoginPager before any of them is tapped.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.Id.country_container) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isfromeditfile", false);
            BaseApplication.getInstance().getServiceManager().openViewAt(70010, bundle, false);
        } else if (v.getId() == AppResources.Id.rl_login_by_qq) {
            m_LoginPager.thirdPartyLogin(LoginManager.UserType.QQ);
        } else if (v.getId() == AppResources.Id.rl_login_by_wechat) {
            m_LoginPager.thirdPartyLogin(LoginManager.UserType.WeChat);
        } else if (v.getId() == AppResources.Id.rl_login_by_facebook) {
            m_LoginPager.thirdPartyLogin(LoginManager.UserType.FaceBook);
        }
    }

    private String m_countryCode;

    /**
     * Does nothing in QA. The code is stored even when SchoolCache has no entry for it, in which
     * case the label and tag keep the previous country, so getCountryNumber can disagree with
     * m_countryCode.
     */
    private void updateCountry(String code) {
        if (!AppUtils.isQaEnvironment()) {
            m_countryCode = code;
            CountryEntry ce = SchoolCache.findConcentration(code);
            if (ce != null) {
                m_tvCountry.setText(ce.enName + "(" + ce.scName + ")");
                m_tvCountry.setTag(ce);
            }
        }
    }

    /**
     * 按当前环境显示可用的第三方登录方式，并设置其宽度与间距。
     */
    public void showThirdPartyLogin(RelativeLayout m_rlLoginByWeChat, RelativeLayout m_rlLoginByQQ, RelativeLayout m_rlLoginByFacebook, View thirdPartyLogin) {
        // Two icons plus a 25dp gap and 30dp margins on both sides fill the screen: at 1080px and
        // 3x density the gap is 75, the margins take 180, the line is 825 and each icon gets
        // 412px.
        float screenW = getResources().getDisplayMetrics().widthPixels;
        float gapW = AppUtils.dpToPx(25);
        float lineW = screenW - gapW - 2 * AppUtils.dpToPx(30);
        float iconW = lineW / 2;
        if (AppUtils.isQaEnvironment()) {
            MainActivity mainActivity = ForexApplication.getInstance2().getMainActivity();
            boolean qqLoginAllow = mainActivity.isLoginAllowed(LoginManager.UserType.QQ, this);
            boolean wechatLoginAllow = mainActivity.isLoginAllowed(LoginManager.UserType.WeChat, this);
            m_rlLoginByFacebook.setVisibility(View.GONE);
            m_rlLoginByQQ.setVisibility(qqLoginAllow ? View.VISIBLE : View.GONE);
            m_rlLoginByWeChat.setVisibility(wechatLoginAllow ? View.VISIBLE : View.GONE);
            if (!qqLoginAllow && !wechatLoginAllow) {
                thirdPartyLogin.setVisibility(View.GONE);
            } else {
                LinearLayout.LayoutParams qqParams = (LinearLayout.LayoutParams) m_rlLoginByQQ.getLayoutParams();
                LinearLayout.LayoutParams wxParams = (LinearLayout.LayoutParams) m_rlLoginByWeChat.getLayoutParams();
                qqParams.width = (int) iconW;
                // Zero weight makes the LinearLayout use the fixed width instead of sharing spare
                // space between the rows.
                qqParams.weight = 0;
                wxParams.width = (int) iconW;
                wxParams.weight = 0;
                if (qqLoginAllow && !wechatLoginAllow) {
                    m_rlLoginByQQ.setLayoutParams(qqParams);
                } else if (!qqLoginAllow && wechatLoginAllow) {
                    m_rlLoginByWeChat.setLayoutParams(wxParams);
                } else if (qqLoginAllow && wechatLoginAllow) {
                    // When both rows are shown, half the gap is added as QQ's left margin and half
                    // as WeChat's right margin.
                    qqParams.leftMargin = (int) (gapW / 2);
                    m_rlLoginByQQ.setLayoutParams(qqParams);
                    wxParams.rightMargin = (int) (gapW / 2);
                    m_rlLoginByWeChat.setLayoutParams(wxParams);
                }
            }
        } else {
            // Outside QA only Facebook is offered, sized to the same half-line width.
            m_rlLoginByQQ.setVisibility(View.GONE);
            m_rlLoginByWeChat.setVisibility(View.GONE);
            m_rlLoginByFacebook.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams facebookParams = (LinearLayout.LayoutParams) m_rlLoginByFacebook.getLayoutParams();
            facebookParams.width = (int) iconW;
            facebookParams.weight = 0;
            m_rlLoginByFacebook.setLayoutParams(facebookParams);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible the mobile field gets focus, and any country code left by the search
        // screen is applied and removed, so it takes effect once.
        if (isVisibleToUser) {
            if (m_EtMobile != null) {
                m_EtMobile.requestFocus();
            }
            if (m_tvCountry != null) {
                String code = PreferenceCache.getInstance().getMemoryString("SchoolCountryCode", "");
                PreferenceCache.getInstance().removeKey("SchoolCountryCode");
                if (!TextUtils.isEmpty(code)) {
                    updateCountry(code);
                }
            }
        }
    }


}
