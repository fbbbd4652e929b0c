/*
 * Login screen fragment offering phone, ID/email and third-party (QQ, WeChat, Facebook) sign-in.
 * Button taps send the typed account and password to the account data manager's login calls.
 * Results come back as EventBus events to the onEvent methods, which are registered only between
 * onResume and onPause. Those methods post codes to m_Handler, and the handler hides the
 * transition on error, navigates after success, or updates the new user's profile. A third-party
 * login first stores the provider's profile through setThirdInfo, then posts CREATE_LOGIN only
 * once both a successful CREATELOGIN result and a SocialLoginEvent have arrived, in either order.
 */
package com.gallerex.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppDefine.AnalyticsActionClass;
import com.gallerex.common.AppDefine.AnalyticsEventClass;
import com.gallerex.common.AppUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.account.LoginManager.LoginAction;
import com.gallerex.core.manager.data.account.LoginManager.LoginMethod;
import com.gallerex.core.manager.data.account.LoginManager.LoginResult;
import com.gallerex.core.manager.data.account.LoginManager.SocialLoginEvent;
import com.gallerex.core.manager.data.account.LoginManager.UserType;
import com.gallerex.core.manager.data.social.account.SocialService.SocialUserEvent;
import com.gallerex.core.manager.data.social.account.UserProfileManager.AccessMode;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.MainActivity;
import com.gallerex.image2.ToastUtils;
import com.gallerex.popup.Popup_ChooseWay_GetPwdBack;
import com.gallerex.web.manager.cache.SchoolCache;
import com.gallerex.web.manager.school.model.CountryEntry;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class Fragment_Login_Pager extends BaseFragment implements View.OnClickListener {
    /**
     * Key under which setThirdInfo stores the third-party UserType in m_Bundle; COUNTRY_CODE and
     * DATA are keys in the bundle handed to the forgot-password views.
     */
    public static final String           ThirdPartyType          = "ThirdPartyType";
    public static final String           COUNTRY_CODE            = "country_code";
    public static final String           DATA                    = "data";
    /**
     * Message codes handled by m_Handler; they only need to be distinct from each other.
     */
    public static final int              MSG_ERROR               = 111;
    public static final int              RESULT_OK               = 222;
    public static final int              IS_ALLOW_LOGIN          = 333;
    public static final int              CREATE_LOGIN            = 444;

    private EditText                     m_EtMobile;
    private EditText                     m_EtPassword;
    private ImageView                    m_IvClearPassword;
    private ImageView                    m_IvCloseOpenEye;
    private View                         thirdPartyLogin;
    /**
     * Built on the first forget-password tap and reused on every later tap.
     */
    private Popup_ChooseWay_GetPwdBack   m_Popup;
    private Button                       m_BtnLogin;
    private TextView                     m_TvForgetPassword;
    private TextView                     m_TvLoginOldWay;
    private TextView                     m_tvCountry;
    private View                         m_viewCountryContainer;
    private RelativeLayout               m_rlLoginByQQ;
    private RelativeLayout               m_rlLoginByWeChat;
    private RelativeLayout               m_rlLoginByFacebook;
    /**
     * Fragment arguments, or an empty bundle if there were none; its TabIndex and ViewID entries
     * steer navigation after login, and setThirdInfo adds the provider's profile entries to it.
     */
    private Bundle                       m_Bundle;
    /**
     * Created in onCreate with no looper argument, so it is bound to the main thread's looper and
     * all login results are handled on the UI thread.
     */
    private Handler                      m_Handler;
    private View                         parentView;
    private ImageView                    m_IvClear;
    /**
     * False means the password is masked; the eye icon click flips it after switching the
     * transformation.
     */
    private boolean                      isShowPassword          = false;
    /**
     * Current input mode; tv_login_by_mail toggles it and setLoginWay forces it back to PHONE.
     */
    public LoginMethod                   m_LoginWay              = LoginMethod.PHONE;
    private String                       mobile;
    /**
     * Avatar file downloaded for a new third-party account; deleted and cleared when a SETTER
     * SocialUserEvent arrives.
     */
    private File                         m_uriImg;
    private String                       m_strThirdPartyImg;
    private Map<String, String>          m_ThirdPartyMap;
    /**
     * Last code passed to updateCountry under a non-Chinese language; initView prefers it over the
     * account's country so a re-inflated view keeps the earlier choice.
     */
    private String                       m_countryCode;
    private UserType m_uType;
    /**
     * Set by a login tap and cleared by whichever comes first, the one-second IS_ALLOW_LOGIN
     * message or any LoginResult event; while true, login taps are ignored.
     */
    private boolean isRequest = false;
    /**
     * Text typed for the mode not shown, under the keys mobile, mobilePassword, userid and
     * useridPassword, so switching modes back restores it.
     */
    private HashMap<String, String> userInputs = new HashMap<String, String>();
    /**
     * CREATE_LOGIN is posted only when both flags are true; thirdPartyLogin resets both at the
     * start of each attempt.
     */
    private boolean m_socialLoginFinished = false;
    private boolean m_createLoginFinished = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        m_Bundle = getArguments();
        // Arguments are null when the fragment is created without them; the fallback keeps later
        // gets and puts on m_Bundle from failing.
        if (m_Bundle == null) {
            m_Bundle = new Bundle();
        }

        m_Handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case MSG_ERROR:
                    // Any failed login ends here; the error message placed in msg.obj is not read.
                    BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                    break;
                case RESULT_OK:
                    // TabIndex is stored as a string: "2" selects tab 2, while a non-numeric value
                    // throws and is swallowed, so navigation still continues with ViewID.
                    String tabIndex = m_Bundle.getString("TabIndex");
                    int nTabIndex = -1;
                    if (tabIndex != null) {
                        try {
                            nTabIndex = Integer.valueOf(tabIndex);
                            BaseApplication.getInstance().getServiceManager().selectTab(nTabIndex);
                        } catch (Exception e) {

                        }
                    }

                    // getInt returns 0 for a missing key, so no ViewID falls to the default
                    // branch; a positive id opens that view with the whole bundle, and -99999
                    // defers to checkDeepLink, falling back to view 99995 when it returns false.
                    int viewID = m_Bundle.getInt("ViewID");
                    if (viewID > 0) {
                        BaseApplication.getInstance().getServiceManager().openViewAt(viewID, m_Bundle, false);
                    } else if (viewID == -99999 && Fragment_Login_Pager.super.checkDeepLink()) {
                    } else {
                        BaseApplication.getInstance().getServiceManager().openViewAt(99995, null, false);
                        // the bar may still mark the tab the login page was opened from, where a
                        // tap would change no tab
                        BaseApplication.getInstance().getServiceManager().selectTabByViewId(99995);
                    }
                    break;
                case IS_ALLOW_LOGIN:
                    // Ends the one-second block on repeated login taps.
                    isRequest = false;
                    break;

                case CREATE_LOGIN:
                    BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
                    // Only FaceBook, QQ and WeChat user types log the RegisterSuccess event; any
                    // other type logs nothing.
                    UserType userType = ForexApplication.getInstance2().getDataManager().getAccountData().getUserType();
                    String loginPlatform = null;
                    if (userType == UserType.FaceBook) {
                        loginPlatform = "FB";
                    } else if(userType == UserType.QQ) {
                        loginPlatform = "QQ";
                    } else if(userType == UserType.WeChat) {
                        loginPlatform = "Wechat";
                    }

                    if(!TextUtils.isEmpty(loginPlatform)) {
                        BaseApplication.getInstance().trackRegisterLogin(AnalyticsEventClass.ThirdPartyLogin, AnalyticsActionClass.Login.getName(), "RegisterSuccess");
                    }

                    // m_ThirdPartyMap is set by setThirdInfo before loginBy3rdParty is called, so
                    // it is in place when this message arrives from the third-party flow.
                    String email = m_ThirdPartyMap.get("email");
                    if(!TextUtils.isEmpty(email)) {
                        ForexApplication.getInstance2().getSocialManager().getSocialSettings().setEmailAddress(email);
                    }

                    // No serving_url in the provider's data means the profile is updated without a
                    // picture.
                    if (m_strThirdPartyImg == null) {
                        ForexApplication.getInstance2().getSocialManager().getSocialVotes().updateProfile(null, m_ThirdPartyMap);
                    } else {
                        // The Runnable's handler field is initialised when the Runnable is
                        // constructed here on the main thread, so it is bound to the main looper
                        // and updateProfile runs on the UI thread, while the download runs on the
                        // worker.
                        Thread thread = new Thread(new Runnable() {
                            Handler handler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    // downloadUserImage returns null on any exception, so a failed
                                    // download still updates the profile, just without the image.
                                    if (msg.obj == null) {
                                        ForexApplication.getInstance2().getSocialManager().getSocialVotes().updateProfile(null, m_ThirdPartyMap);
                                    } else {
                                        // Kept in the field so the SETTER SocialUserEvent can
                                        // delete the temporary file once it has been handled.
                                        m_uriImg = (File)msg.obj;
                                        ForexApplication.getInstance2().getSocialManager().getSocialVotes()
                                                .updateProfile(Uri.fromFile(m_uriImg), m_ThirdPartyMap);
                                    }
                                }
                            };

                            @Override
                            public void run() {
                                Looper.prepare();
                                Message msg = new Message();
                                msg.obj = downloadUserImage(m_strThirdPartyImg.startsWith("https://"));
                                handler.sendMessage(msg);
                                Looper.myLooper().quit();
                                Looper.loop();
                            }
                        });

                        thread.start();
                    }

                    break;
                }
            }

        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isAlone = true;
        View view = inflater.inflate(AppResources.Layout.layout_login, container, false);
        initView(view);
        return view;
    }

    /**
     * Asks MainActivity to authorize with the chosen provider; the callback picks the ids, stores
     * the profile, and starts the server login, whose results come back through onEvent.
     */
    protected final void thirdPartyLogin(final UserType pType)
	{
		MainActivity mainActivity = ForexApplication.getInstance2().getMainActivity();
		mainActivity.authorizeLogin(pType, Fragment_Login_Pager.this, new MainActivity.LoginSuccessCallback()
		{
			@Override
			public void onSuccess(Map<String, String> paramMap)
			{
				BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
				String socialId = paramMap.get("id");
				String secondId = null;
				UserType userType = pType;
				// WeChat logs in by unionid with id as second id; Facebook by email with id as
				// second id; QQ keeps plain id with no second id.
				if (pType == UserType.WeChat)
				{
					userType = UserType.WeChatUnion;
					socialId = paramMap.get("unionid");
					secondId = paramMap.get("id");
				} else if (pType == UserType.FaceBook)
				{
					userType = UserType.FaceBookUnion;
					socialId = paramMap.get("email");
					secondId = paramMap.get("id");
					// Facebook may return no email; then the id serves as both ids, for example
					// email empty and id "123" gives socialId "123" and secondId "123".
					if (TextUtils.isEmpty(socialId))
					{
						socialId = secondId;
					}
				}

				// Cleared so that flags left by an earlier attempt cannot make this attempt post
				// CREATE_LOGIN before both of its own events arrive.
				m_socialLoginFinished = false;
				m_createLoginFinished = false;
				// Called before loginBy3rdParty so the image URL and profile map are already
				// stored when any result event arrives.
				setThirdInfo(userType, socialId, paramMap);
				DataManager2.getInstance().getAccountData().loginBy3rdParty(userType, socialId, secondId);
			}
		});
	}

    /**
     * Called from onCreateView each time the layout is inflated; binds every view, wires the
     * listeners, and sets the initial country and third-party buttons.
     */
    private void initView(View view) {
        thirdPartyLogin = view.findViewById(AppResources.Id.ll_login_thirdway);
        m_rlLoginByQQ = (RelativeLayout) view.findViewById(AppResources.Id.rl_login_by_qq);
        m_rlLoginByQQ.setOnClickListener(this);
        m_rlLoginByWeChat = (RelativeLayout) view.findViewById(AppResources.Id.rl_login_by_wechat);
        m_rlLoginByWeChat.setOnClickListener(this);
        m_rlLoginByFacebook = (RelativeLayout) view.findViewById(AppResources.Id.rl_login_by_facebook);
        m_rlLoginByFacebook.setOnClickListener(this);

        // Root view of the activity, used as the anchor for the forget-password popup.
        parentView = getActivity().findViewById(AppResources.Id.main_rl_root);
        m_IvClear = (ImageView) view.findViewById(AppResources.Id.iv_clear_mobile);
        m_IvClear.setVisibility(View.GONE);
        m_IvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_EtMobile.setText("");
            }
        });

        m_IvClearPassword = (ImageView) view.findViewById(AppResources.Id.iv_clear_password);
        m_IvClearPassword.setVisibility(View.GONE);
        m_IvClearPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_EtPassword.setText("");
            }
        });

        m_viewCountryContainer = view.findViewById(AppResources.Id.country_container);
        m_tvCountry = (TextView) m_viewCountryContainer.findViewById(AppResources.Id.country);
        m_viewCountryContainer.setOnClickListener(this);
        // Under a Chinese language the country picker stays hidden, and updateCountry does nothing
        // either.
        if (AppConfig.getLanguage().isChinese()) {
            m_viewCountryContainer.setVisibility(View.GONE);
        }

        String countryCode = m_countryCode;
        // On the first inflation m_countryCode is empty, so the account's getCountry2 value is
        // shown instead.
        updateCountry(TextUtils.isEmpty(countryCode) ? DataManager2.getInstance().getAccountData().getCountry2() : countryCode);


        m_EtMobile = (EditText) view.findViewById(AppResources.Id.et_mobile);
        m_EtMobile.addTextChangedListener(new MyTextWatcher());

        if(AppConfig.getLanguage().isChinese()) {
            // Chinese mode limits the number field to 11 characters; changeLoginWay removes the
            // limit for ID_EMAIL and restores it for PHONE.
            m_EtMobile.setFilters(new InputFilter[]{  
                new InputFilter.LengthFilter(11)  
            });
        }

        m_EtPassword = (EditText) view.findViewById(AppResources.Id.et_password);
        m_EtPassword.addTextChangedListener(new MyTextWatcher());

        m_IvCloseOpenEye = (ImageView) view.findViewById(AppResources.Id.iv_close_open_eye);
        m_IvCloseOpenEye.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The selection is read before the transformation changes and reapplied after it,
                // so the cursor does not jump when the masking is toggled.
                int iStart = m_EtPassword.getSelectionStart();
                int iEnd = m_EtPassword.getSelectionEnd();

                // Toggle between masked and plain password text, keeping the selection
                m_IvCloseOpenEye.setImageResource(isShowPassword ? AppResources.drawable.closeeye
                        : AppResources.drawable.openeye);
                // The current flag decides the new state: true means text is shown now, so it is
                // masked again, and the flag flips last.
                m_EtPassword.setTransformationMethod(isShowPassword ? PasswordTransformationMethod.getInstance()
                        : HideReturnsTransformationMethod.getInstance());
                m_EtPassword.setSelection(iStart, iEnd);
                isShowPassword = !isShowPassword;
            }
        });

        m_BtnLogin = (Button) view.findViewById(AppResources.Id.btn_login);
        m_BtnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(isRequest) return ;

                switch (m_LoginWay) {
                case PHONE:
                    String text1 = m_EtMobile.getText().toString();
                    // An invalid number is rejected only under a Chinese language; other languages
                    // send it on to the server as typed.
                    if (!AppUtils.StringUtils.isMobileNumber(text1)) {
                        if(AppConfig.getLanguage().isChinese()) {
                            ToastUtils.showToast(AppResources.StringIds.error_msg_mobile, false);
                            return ;
                        }
                    }

                    // getCountryNumber strips the leading plus, so a country with scName "+44"
                    // passes "44" together with the trimmed number.
                    mobile = AppUtils.StringUtils.formatInternationalPhone(getCountryNumber(), m_EtMobile.getText()
                            .toString().trim());
                    DataManager2.getInstance().getAccountData()
                            .loginByPhone(LoginMethod.PHONE, mobile, m_EtPassword.getText().toString());

                    BaseApplication.getInstance().trackRegisterLogin(AnalyticsEventClass.PhoneLogin, AnalyticsActionClass.Login.getName(), "Phone");
                    break;
                case ID_EMAIL:
                    // The ID or email is trimmed, but the password is sent exactly as typed.
                    DataManager2.getInstance().getAccountData()
                            .loginByPassword(LoginMethod.ID_EMAIL, m_EtMobile.getText().toString().trim(), m_EtPassword.getText().toString());
                    BaseApplication.getInstance().trackRegisterLogin(AnalyticsEventClass.FDTidLogin, AnalyticsActionClass.Login.getName(), "FDTid");

                    break;
                }
                BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);

                isRequest = true;
                // Block repeated login requests for one second
                m_Handler.sendEmptyMessageDelayed(IS_ALLOW_LOGIN, 1000);
            }
        });

        m_TvForgetPassword = (TextView) view.findViewById(AppResources.Id.tv_forget_password);
        m_TvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built once with two actions: one opens view 70005 and passes the typed number
                // and country code only in PHONE mode, the other opens view 70004 and passes the
                // typed text only in ID_EMAIL mode.
                if (m_Popup == null) {
                    m_Popup = new Popup_ChooseWay_GetPwdBack(getActivity(), parentView,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                m_Popup.dismiss();
                                Bundle bundle = new Bundle();
                                if (m_LoginWay == LoginMethod.PHONE) {
                                    bundle.putString(DATA, m_EtMobile.getText().toString());
                                    bundle.putString(COUNTRY_CODE, getCountryCode());
                                }
                                BaseApplication.getInstance().getServiceManager().openViewAt(70005, bundle, false);
                            }
                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                m_Popup.dismiss();
                                Bundle bundle = new Bundle();
                                if (m_LoginWay == LoginMethod.ID_EMAIL) {
                                    bundle.putString(DATA, m_EtMobile.getText().toString());
                                }
                                BaseApplication.getInstance().getServiceManager().openViewAt(70004, bundle, false);
                            }
                        });

                    // Restores full window opacity when the popup closes, undoing the dimming
                    // applied just before show.
                    m_Popup.setListener(new Popup_ChooseWay_GetPwdBack.OnDismissListener() {
                        @Override
                        public void onDismissListener() {
                            changeWindowBack(1f);
                        }
                    });
                }

                // Dims the whole window to half opacity while the popup is up.
                changeWindowBack(0.5f);
                m_Popup.show();
                BaseApplication.getInstance().getSession().hideKeyboard();
            }
        });

        m_TvLoginOldWay = (TextView) view.findViewById(AppResources.Id.tv_login_by_mail);
        m_TvLoginOldWay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // m_LoginWay is switched before changeLoginWay runs, and that method relies on
                // this order to decide which stash to save into.
                m_LoginWay = (m_LoginWay == LoginMethod.PHONE) ? LoginMethod.ID_EMAIL : LoginMethod.PHONE;
                changeLoginWay();
            }
        });

        showThirdPartyLogin(m_rlLoginByWeChat, m_rlLoginByQQ, m_rlLoginByFacebook, thirdPartyLogin);
    }

    /**
     * Runs after m_LoginWay has already changed, so the fields still hold the old mode's text.
     * Switching to PHONE saves them as userid and useridPassword and restores mobile and
     * mobilePassword; switching to ID_EMAIL does the reverse.
     */
    private void changeLoginWay() {
        int hint = 0;
        int et1Type = 0;
        int labelStringId = 0;
        String str = "";
        String str1 = "";

        // Remember what was typed for the other login way and restore this way's input
        switch (m_LoginWay) {
        case PHONE: {
            str = userInputs.get("mobile");
            str1 = userInputs.get("mobilePassword");

            userInputs.put("userid", m_EtMobile.getText().toString());
            userInputs.put("useridPassword", m_EtPassword.getText().toString());

            hint = AppResources.StringIds.hint_info_mobile;
            et1Type = InputType.TYPE_CLASS_NUMBER;
            labelStringId = AppResources.StringIds.sign_in_with_fdt_or_email;
            if (!AppConfig.getLanguage().isChinese()) {
                m_viewCountryContainer.setVisibility(View.VISIBLE);
            }

            if(AppConfig.getLanguage().isChinese()) {
                m_EtMobile.setFilters(new InputFilter[]{  
                    new InputFilter.LengthFilter(11)  
                });
            }
            break;
        }
        case ID_EMAIL: {
            str = userInputs.get("userid");
            str1 = userInputs.get("useridPassword");

            userInputs.put("mobilePassword", m_EtPassword.getText().toString());
            userInputs.put("mobile", m_EtMobile.getText().toString());

            hint = AppResources.StringIds.hint_info_fdtid_mail;
            et1Type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            labelStringId = AppResources.StringIds.sign_in_with_phone;

            m_viewCountryContainer.setVisibility(View.GONE);

            if(AppConfig.getLanguage().isChinese()) {
                m_EtMobile.setFilters(new InputFilter[]{});
            }
            break;
        }
        }

        // A mode that was never filled in has no stashed entry, so the field is cleared.
        m_EtMobile.setText(str != null ? str : "");
        m_EtMobile.setHint(hint);
        m_EtMobile.setInputType(et1Type);
        // The cursor is moved to the end of the restored text in both fields.
        m_EtMobile.setSelection(m_EtMobile.getText().length());

        m_EtPassword.setText(str1 != null ? str1 : "");
        m_EtPassword.setSelection(m_EtPassword.getText().length());
        m_TvLoginOldWay.setText(labelStringId);
    }

    /**
     * Changes the alpha of the whole activity window, not just this fragment.
     */
    private void changeWindowBack(float alpha) {
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().setAttributes(params);
    }

    /**
     * Every result clears isRequest. A successful CREATELOGIN sets its flag and posts CREATE_LOGIN
     * only if the SocialLoginEvent came first, while a failed one posts MSG_ERROR. Any other
     * action posts RESULT_OK and logs statistics when isSuccessfulLogin is true, and MSG_ERROR
     * otherwise.
     */
    public void onEvent(LoginResult result) {
        isRequest = false;

        if (result.action == LoginAction.CREATELOGIN) {
            if (result.success) {
                m_createLoginFinished = true;

                if(m_socialLoginFinished && m_createLoginFinished) {
                    Message msg = Message.obtain();
                    msg.what = CREATE_LOGIN;
                    m_Handler.sendMessage(msg);
                }
            } else {
                Message error = Message.obtain();
                error.what = MSG_ERROR;
                error.obj = result.errorMessage;
                m_Handler.sendMessage(error);
            }
        } else if (result.isSuccessfulLogin()) {
            Message error = Message.obtain();
            error.what = RESULT_OK;
            m_Handler.sendMessage(error);
            doLoginSucessStat();
        } else {
            Message error = Message.obtain();
            error.what = MSG_ERROR;
            error.obj = result.errorMessage;
            m_Handler.sendMessage(error);
        }

    }

    /**
     * Second half of the pair handled in onEvent(LoginResult): whichever of the two events arrives
     * last posts CREATE_LOGIN.
     */
    public void onEvent(SocialLoginEvent result) {
        m_socialLoginFinished = true;
        if(m_socialLoginFinished && m_createLoginFinished) {
            Message msg = Message.obtain();
            msg.what = CREATE_LOGIN;
            m_Handler.sendMessage(msg);
        }
    }

    public void onEvent(SocialUserEvent socialUserEvent) {

        // Only SETTER events are handled: the temporary avatar is deleted, the transition is
        // hidden, and view 70006 is opened.
        if (socialUserEvent.source == AccessMode.SETTER) {
            if (m_uriImg != null) {
                m_uriImg.delete();
                m_uriImg = null;
            }

            BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
            ForexApplication.getInstance2().getServiceManager().openViewAt(70006, null, false);

        }

    }

    @Override
    public void onClick(View v) {
        // Shared listener for the country row and the three third-party buttons, dispatching on
        // the view id.
        if (v.getId() == AppResources.Id.country_container) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isfromeditfile", false);
            BaseApplication.getInstance().getServiceManager().openViewAt(70010, bundle, false);
        } else if (v.getId() == AppResources.Id.rl_login_by_qq) {
            thirdPartyLogin(UserType.QQ);
        } else if (v.getId() == AppResources.Id.rl_login_by_wechat) {
            thirdPartyLogin(UserType.WeChat);
		} else if (v.getId() == AppResources.Id.rl_login_by_facebook) {
			thirdPartyLogin(UserType.FaceBook);
		}
    }

    /**
     * Forces PHONE mode, saving any ID/email input through changeLoginWay, fills in the number,
     * and then moves focus to the password. It needs the view to exist, because m_EtMobile is used
     * directly.
     */
    public void setLoginWay(String code, String mobile) {
        if (m_LoginWay != LoginMethod.PHONE) {
            m_LoginWay = LoginMethod.PHONE;
            changeLoginWay();
        }

        m_EtMobile.setText(mobile);

        // An empty code keeps the country already shown.
        if (!TextUtils.isEmpty(code)) {
            updateCountry(code);
        }
        BaseApplication.getInstance().getSession().focusAndShowKeyboard(m_EtPassword);

    }

    /**
     * Stores the provider's username under "ThirdPartyName" + the type's prefix + the lowercased
     * second_id, then keeps the type, image URL and profile map for CREATE_LOGIN. second_id must
     * be non-null because toLowerCase is called on it.
     */
    public void setThirdInfo(UserType type, String second_id, Map<String, String> userInfo) {
        PreferenceCache.getInstance().putPref(
                "ThirdPartyName" + type.getPrefix() + second_id.toLowerCase(),
                userInfo.get("username"), StorageConstants.appTag);
        m_uType = type;
        m_strThirdPartyImg = userInfo.get("serving_url");
        m_ThirdPartyMap = userInfo;
        // Copies every profile entry into m_Bundle, which RESULT_OK later passes to the view it
        // opens.
        m_Bundle.putSerializable(ThirdPartyType, type);
        if (userInfo != null) {
            Iterator<Map.Entry<String, String>> iterator = userInfo.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> m = iterator.next();
                m_Bundle.putString(m.getKey(), m.getValue());
            }
        }
    }

    /**
     * Saves the image at m_strThirdPartyImg to Download/TempPhoto/temp.png under external storage,
     * overwriting the file each time. The stream is read into memory byte by byte through a
     * buffer, then written out in one piece. Any exception, including a bad URL or an I/O error,
     * makes the method return null instead of the file.
     */
    private File downloadUserImage(boolean https) {
        File folder = null;
        try {
            URL url = new URL(m_strThirdPartyImg);
            String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/"
                    + "TempPhoto";
            folder = new File(folderPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            folder = new File(folder, "temp.png");
            InputStream in;
            if (https) {
                in = ((HttpsURLConnection) url.openConnection()).getInputStream();
            } else {
                in = url.openConnection().getInputStream();
            }

            BufferedInputStream bufferinstream = new BufferedInputStream(in);

            // The starting capacity of 50 bytes grows as bytes are appended.
            ByteArrayBuffer baf = new ByteArrayBuffer(50);
            int current = 0;
            try {
                while ((current = bufferinstream.read()) != -1) {
                    baf.append((byte) current);
                }
            } finally {
                bufferinstream.close();
            }

            FileOutputStream fos = new FileOutputStream(folder);
            try {
                fos.write(baf.toByteArray());
            } finally {
                fos.close();
            }

        } catch (Exception e) {
            folder = null;
            e.printStackTrace();
        }

        return folder;

    }

    public void showThirdPartyLogin(RelativeLayout wechat, RelativeLayout qq, RelativeLayout facebook, View layout) {
        m_Bundle.getString("autologin");
        // Fixed button width: for a 1080 px screen at density 3, everage = (1080 - 75 - 2 × 90) /
        // 2 = 412.5, truncated to 412 px.
        float screenWidth = BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
        float randomDistance = AppUtils.dpToPx(25);
        float everage = (screenWidth - randomDistance - AppUtils.dpToPx(30) * 2) / 2;

        if (AppConfig.getLanguage().isChinese()) {
            final MainActivity mainActivity = ForexApplication.getInstance2().getMainActivity();
            // Under a Chinese language Facebook is hidden, and QQ and WeChat are shown only when
            // MainActivity allows them.
            boolean isQQAllowed = mainActivity.isLoginAllowed(UserType.QQ, this);
            boolean isWeChatAllowed = mainActivity.isLoginAllowed(UserType.WeChat, this);
            facebook.setVisibility(View.GONE);

            qq.setVisibility(isQQAllowed ? View.VISIBLE : View.GONE);
            wechat.setVisibility(isWeChatAllowed ? View.VISIBLE : View.GONE);

            // With neither provider allowed, the whole third-party row is hidden.
            if (!isQQAllowed && !isWeChatAllowed) {
                layout.setVisibility(View.GONE);
            } else {
                LinearLayout.LayoutParams qqParams = (LinearLayout.LayoutParams) qq.getLayoutParams();
                LinearLayout.LayoutParams weChatParams = (LinearLayout.LayoutParams) wechat.getLayoutParams();

                // Weight is zeroed so the fixed width is what the LinearLayout uses.
                qqParams.width = (int)everage;
                qqParams.weight = 0;

                weChatParams.width = (int)everage;
                weChatParams.weight = 0;

                if (isQQAllowed && !isWeChatAllowed) {
                    qq.setLayoutParams(qqParams);
                } else if (!isQQAllowed && isWeChatAllowed) {
                    wechat.setLayoutParams(weChatParams);
                } else if (isQQAllowed && isWeChatAllowed) {
                    // When both buttons show, half of the 25 dp gap goes to QQ's left margin and
                    // half to WeChat's right margin.
                    qqParams.leftMargin = (int)(randomDistance / 2);
                    qq.setLayoutParams(qqParams);

                    weChatParams.rightMargin = (int)(randomDistance / 2);
                    wechat.setLayoutParams(weChatParams);
                }
            }
        } else {
            // Non-Chinese languages show only Facebook, at the same fixed width.
            wechat.setVisibility(View.GONE);
            qq.setVisibility(View.GONE);
            facebook.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams facebookParams = (LinearLayout.LayoutParams) facebook.getLayoutParams();
            facebookParams.width = (int)everage;
            facebookParams.weight = 0;
            facebook.setLayoutParams(facebookParams);
        }
    }

    @Override
    public void loginOK() {

    }

    /**
     * Called by MyTextWatcher: the button is enabled only when both the account field and the
     * password field are non-empty.
     */
    private void checkBtnLoginEnable(boolean canLogin) {
        m_BtnLogin.setEnabled(canLogin);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // This can run before onCreateView, hence the null checks on the views.
            if (m_EtMobile != null) {
                m_EtMobile.requestFocus();
            }

            if (m_tvCountry != null) {
                // The code is read from memory and its key removed at once, so each stored code is
                // applied only once.
                String countryCode = PreferenceCache.getInstance().getMemoryString(
                        "SchoolCountryCode", "");
                PreferenceCache.getInstance().removeKey("SchoolCountryCode");

                if(!TextUtils.isEmpty(countryCode)) {
                    updateCountry(countryCode);
                }
            }
        }
    }

    /**
     * The tag is set only by updateCountry on a successful lookup; with no tag the result is an
     * empty string.
     */
    private String getCountryCode() {
        Object tag = m_tvCountry.getTag();
        CountryEntry infoEntry = tag != null ? (CountryEntry) tag : null;
        return infoEntry != null ? infoEntry.key : "";
    }

    private String getCountryNumber() {
        Object tag = m_tvCountry.getTag();
        CountryEntry infoEntry = tag != null ? (CountryEntry) tag : null;
        String ret = infoEntry != null ? infoEntry.scName : "";

        // "+86" becomes "86", a lone "+" becomes "", and a value without a plus is returned
        // unchanged.
        if(ret.startsWith("+")) {
            if(ret.length() > 1) {
                ret = ret.substring(1);
            } else {
                ret = "";
            }
        }

        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three onEvent methods receive events only while the fragment is resumed; results
        // posted while it is paused are not delivered here.
        ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus().register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().register(this);
    }

    @Override
    public View getTitleBar() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus().unregister(this);
        ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().unregister(this);
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().unregister(this);
    }

    /**
     * One instance watches each field, and each recomputes the clear icons and the button state
     * from both fields.
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            m_IvClearPassword.setVisibility(m_EtPassword.length() > 0 ? View.VISIBLE : View.GONE);
            m_IvClear.setVisibility((m_EtMobile.getText().length() > 0) ? View.VISIBLE : View.GONE);
            checkBtnLoginEnable((m_EtMobile.getText().length() > 0) && (m_EtPassword.getText().length() > 0));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * A third-party user type logs "<platform>LoginSuccess", for example "QQLoginSuccess". Other
     * types log PhoneSuccess or FDTidSuccess according to the login method, and any other method
     * logs nothing.
     */
    private void doLoginSucessStat() {
        LoginManager accountData = ForexApplication.getInstance2().getDataManager().getAccountData();
        UserType userType = accountData.getUserType();
        String loginPlatform = null;
        if (userType == UserType.FaceBook) {
            loginPlatform = "FB";
        } else if(userType == UserType.QQ) {
            loginPlatform = "QQ";
        } else if(userType == UserType.WeChat) {
            loginPlatform = "Wechat";
        } else { //fdt login
            if(accountData.getLoginMethod() == LoginMethod.PHONE) {
                BaseApplication.getInstance().trackRegisterLogin(AnalyticsEventClass.FDTidLogin, AnalyticsActionClass.Login.getName(), "PhoneSuccess");
            } else if(accountData.getLoginMethod() == LoginMethod.ID_EMAIL) {
                BaseApplication.getInstance().trackRegisterLogin(AnalyticsEventClass.FDTidLogin, AnalyticsActionClass.Login.getName(), "FDTidSuccess");
            }
        }

        if(!TextUtils.isEmpty(loginPlatform)) {
            BaseApplication.getInstance().trackRegisterLogin(AnalyticsEventClass.ThirdPartyLogin, AnalyticsActionClass.Login.getName(), loginPlatform + "LoginSuccess");
        }
    }

    /**
     * Only under a non-Chinese language. The code is always remembered, but the label and tag
     * change only when SchoolCache finds an entry; for example, an entry with enName "Japan" and
     * scName "+81" shows as "Japan(+81)".
     */
    private void updateCountry(String code) {
        if (!AppConfig.getLanguage().isChinese()) {
            m_countryCode = code;
            CountryEntry infoEntry = SchoolCache.findConcentration(code);
            if (infoEntry != null) {
                m_tvCountry.setText(infoEntry.enName + "(" + infoEntry.scName + ")");
                m_tvCountry.setTag(infoEntry);
            }
        }
    }
}
