/*
 * Runs the reset-password-by-phone screen: the user enters a mobile number, requests an SMS code,
 * types the code and a new password, then taps Finish. The code button starts a 60-second
 * countdown on a background thread that posts ticks to a main-thread Handler, and the two share
 * the count and update fields. Finish sends the code for checking. A successful
 * CheckVerifyCodeResult triggers queryPhoneUsage, a used-number PhoneUsageEvent triggers
 * changePassword, and a LoginResult ends the flow. These results arrive as event-bus callbacks,
 * registered only between onResume and onPause.
 */
package com.gallerex.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppDefine;
import com.gallerex.common.AppUtils.StringUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager.LoginResult;
import com.gallerex.core.manager.data.account.LoginManager.PhoneUsageEvent;
import com.gallerex.core.manager.data.social.account.VerifyCodeManager.CheckVerifyCodeResult;
import com.gallerex.core.manager.data.social.account.VerifyCodeManager.SendVerifyCodeResult;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image2.TitleBarFactory;
import com.gallerex.image2.ToastUtils;
import com.gallerex.web.manager.cache.SchoolCache;
import com.gallerex.web.manager.school.model.CountryEntry;

/**
 * Handles clicks on the country container itself; every other button gets its own anonymous
 * listener in initView.
 */
public class Fragment_GetPwdBack_ByMobile extends BaseFragment implements android.view.View.OnClickListener {
    private EditText  m_EtMobile;
    private EditText  m_EtValicode;
    private EditText  m_EtPassword;
    private ImageView m_IvCloseOrOpenEye;
    private Button    m_BtnFinish;
    private View      m_viewCountryContainer;
    private TextView  m_tvCountry;
    private ImageView ivClearMobile;
    private ImageView ivClearValicode;
    private ImageView ivClearPassword;

    /**
     * False means the password field is masked; the eye icon's click listener flips it after
     * applying the new transformation.
     */
    private boolean   isShowPassword            = false;

    private String    userId;
    /**
     * Starts as the number passed in the arguments and prefills the mobile field; each code
     * request or Finish click overwrites it with the internationally formatted number, and that
     * value is what onEvent(CheckVerifyCodeResult) passes to queryPhoneUsage.
     */
    private String    m_strMobile;
    private MyTextWatch m_TextWather;
    private Button                      m_BtnValcode;

    /**
     * Country key passed in the arguments; outside the Chinese locale it preselects the country,
     * otherwise the account's country is used.
     */
    private String                      m_strCountryCode;
    
    /**
     * Countdown length in seconds; TIME_END and UPDATE_TAG are the Handler message codes, and
     * UPDATE_TIME is the sleep per tick in milliseconds.
     */
    private static final int TIME = 60;
    private static final int TIME_END = 200;
    private static final int UPDATE_TAG = 100;
    private static final int UPDATE_TIME = 1000;

    private Thread thread;
    /**
     * Loops while update is true, sending one tick per second and then one end message. For
     * example, with count at 60 it sends ticks 60 down to 1 over about 60 seconds, then TIME_END
     * with arg1 0, which clears update so the loop stops. An exception, such as an interrupted
     * sleep, is caught and the loop continues while update stays true.
     */
    class MyThread implements Runnable
    {
        @Override
        public void run()
        {
            while (update)
            {
                try
                {
                    // A fresh Message is needed on each pass because a Message handed to
                    // sendMessage belongs to the queue until it is handled.
                    Message msg = new Message();
                    if (count>0){
                        msg.what = UPDATE_TAG;
                        msg.arg1 = count;
                        mHandler.sendMessage(msg);
                        count--;
                        Thread.sleep(UPDATE_TIME);
                    } else if(count==0) {
                        msg.what = TIME_END;
                        msg.arg1 = count;
                        mHandler.sendMessage(msg);
                        // Clearing update ends the loop after this last sleep and lets the code
                        // button's click start a new countdown.
                        update=false;
                        Thread.sleep(UPDATE_TIME);
                    }
                }
                catch (Exception e)
                {
                }
            }
        }
    }
    /**
     * Fills the seconds value into the resend_with_s format string from resources.
     */
    private String format(int time) {
        String format = getResources().getString(
                AppResources.StringIds.resend_with_s);
        return String.format(format, time);
    }
    /**
     * Shared between the UI thread and the countdown thread. update is true only while a countdown
     * runs, which both blocks new requests and keeps the code button disabled in the text watcher.
     */
    int count = TIME;
    boolean update = false;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * these button updates run on that thread rather than on the countdown thread.
     */
    private Handler             mHandler                        = new Handler() {
                                                                          public void handleMessage(Message msg) {
                                                                              // Ticks can still arrive after the fragment is
                                                                              // detached, because the thread only stops once
                                                                              // update is false; these are dropped.
                                                                              if (null == getActivity()) {
                                                                                  return;
                                                                              }
                                                                              switch (msg.what) {
                                                                              case UPDATE_TAG:
                                                                                  m_BtnValcode.setEnabled(false);
                                                                                  // Shows the remaining seconds, e.g. arg1 45 becomes
                                                                                  // "45s", while the button stays disabled.
                                                                                  m_BtnValcode.setText(msg.arg1+"s");
                                                                                  break;
                                                                              case TIME_END:
                                                                                  m_BtnValcode.setEnabled(true);
                                                                                  m_BtnValcode.setText(AppResources.StringIds.pin_code_resend);
                                                                                  break;
                                                                              default:
                                                                                  break;
                                                                              }
                                                                          }

                                                                      };

    /**
     * Returns the key of the CountryEntry stored as the country view's tag by updateCountry, or ""
     * when no country has been set.
     */
    private String getCountryCode() {
        String code = "";
        CountryEntry concentration = (CountryEntry) m_tvCountry.getTag();
        if (concentration != null) {
            code = concentration.key;
        }
        return code;
    }

    /**
     * Returns the dialling prefix without its plus sign, e.g. a scName of "+44" gives "44". It
     * returns "" when no tag is set, which is always the case in the Chinese locale because the
     * picker is hidden there.
     */
    private String getCountryNumber() {
        String number = "";

        CountryEntry concentration = (CountryEntry) m_tvCountry.getTag();
        if (concentration != null) {
            number = concentration.scName;
            if (number.startsWith("+")) {
                number = number.substring(1);
            }
        }
        return number;
    }

    @Override
    public View getTitleBar() {
        return TitleBarFactory
                .createTitleBar(AppResources.StringIds.sign_pwd_reset);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the fragment was opened with arguments; "data" is the prefilled mobile number
        // and "country_code" the preselected country.
        Bundle extra = this.getArguments();
        m_strMobile = extra.getString("data");
        m_strCountryCode = extra.getString("country_code");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(
                AppResources.Layout.fragment_getpwdback_bymobile, container,
                false);
        initView(view);
        return view;
    }

    @Override
    public boolean onBackPress() {
        // Pops one entry off the back stack and returns true so the default back handling does not
        // also run.
        BaseApplication.getInstance().getServiceManager().popBackStack(1, true);
        return true;
    }

    private void initView(View view) {
        m_BtnFinish = (Button) view.findViewById(AppResources.Id.btn_finish);
        m_BtnFinish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The code must be 6 to 8 characters long. The field's LengthFilter already caps
                // input at 8, so this check mainly rejects codes that are too short.
                if (m_EtValicode.getText().length() < 6
                        || m_EtValicode.getText().length() > 8) {
                    ToastUtils.showToast(getActivity(),
                            AppResources.StringIds.pin_code_error, false);
                    return;
                }
                //请求输入的验证码
                m_strMobile = StringUtils.formatInternationalPhone(getCountryNumber(), m_EtMobile.getText().toString());
                ForexApplication.getInstance2().getSocialManager()
                        .getSocialTransactions()
                        .checkVerifyCode(
                                m_EtValicode.getText().toString(),
                                m_strMobile,
                                "resetpass");
                // Every result handler below calls hideTransitionSafely to undo this on each
                // outcome.
                BaseApplication.getInstance().getServiceManager()
                        .toggleTransitionSnapshot(false);
            }
        });

        m_BtnValcode = (Button) view.findViewById(AppResources.Id.btn_get_valicode);
        m_BtnValcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// The mobile format is checked only in the Chinese locale; elsewhere any text is
            	// sent.
            	if (!StringUtils.isMobileNumber(m_EtMobile.getText().toString()) && AppConfig.getLanguage().isChinese()) {
            		ToastUtils.showToast(AppResources.StringIds.error_msg_mobile, false);
				}else {
					// While a countdown is running, further clicks are ignored, so only one
					// countdown thread exists at a time.
					if (update) {
						return;
					}
					// The countdown restarts at 60 and begins before the request is sent, whatever
					// the server later answers.
					count = TIME;
					update = true;
					new Thread(new MyThread()).start();
					m_strMobile = StringUtils.formatInternationalPhone(getCountryNumber(), m_EtMobile.getText().toString());
					ForexApplication
							.getInstance2()
							.getSocialManager()
							.getSocialTransactions()
							.requestVerifyCode(m_strMobile,
									"resetpass");
					BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);

					BaseApplication.getInstance().trackRegisterLogin(AppDefine.AnalyticsEventClass.PhoneResetPassword,
							AppDefine.AnalyticsActionClass.ResetPassword.getName(),"PhoneGetPinCode");
				}
            }
        });

        m_viewCountryContainer = view
                .findViewById(AppResources.Id.country_container);

        m_tvCountry = (TextView) m_viewCountryContainer
                .findViewById(AppResources.Id.country);
        m_viewCountryContainer.setOnClickListener(this);
        // In the Chinese locale the country picker is hidden and no country tag is set, so numbers
        // are formatted with an empty prefix.
        if (AppConfig.getLanguage().isChinese())
        {
            m_viewCountryContainer.setVisibility(View.GONE);
        }else
        {        	
        	// The argument's country wins; if it is empty, the account's stored country is used.
        	updateCountry((!TextUtils.isEmpty(m_strCountryCode))?m_strCountryCode:DataManager2.getInstance().getAccountData().getCountry2());
        }

        m_TextWather = new MyTextWatch();
        m_EtPassword = (EditText) view.findViewById(AppResources.Id.et_password);
        m_EtPassword.addTextChangedListener(m_TextWather);
        m_EtValicode = (EditText) view.findViewById(AppResources.Id.et_valicode);
        m_EtValicode.addTextChangedListener(m_TextWather);
        // Caps the code at 8 characters, matching the upper bound checked on Finish.
        m_EtValicode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});   
        m_EtMobile = (EditText) view.findViewById(AppResources.Id.et_mobile);
        m_EtMobile.addTextChangedListener(m_TextWather);
        BaseApplication.getInstance().getSession().focusAndShowKeyboard(m_EtMobile);
        if(AppConfig.getLanguage().isChinese()){
        	// Limits Chinese-locale numbers to 11 digits.
        	m_EtMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }
        ivClearMobile = (ImageView) view
                .findViewById(AppResources.Id.iv_clear_mobile);
        ivClearMobile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                m_EtMobile.setText("");
            }
        });

        ivClearValicode = (ImageView) view
                .findViewById(AppResources.Id.iv_clear_velicode);
        ivClearValicode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                m_EtValicode.setText("");
            }
        });

        ivClearPassword = (ImageView) view
                .findViewById(AppResources.Id.iv_clear_password);
        ivClearPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                m_EtPassword.setText("");
            }
        });

        m_IvCloseOrOpenEye = (ImageView) view
                .findViewById(AppResources.Id.iv_close_open_eye);
        m_IvCloseOrOpenEye.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Changing the transformation method resets the cursor, so the selection is saved
                // here and restored afterwards.
                int start = m_EtPassword.getSelectionStart();
                int end = m_EtPassword.getSelectionEnd();
                // The icon and transformation are chosen from the state before the flip: if the
                // password is currently shown, it becomes masked with the closed-eye icon, and the
                // other way round.
                m_IvCloseOrOpenEye
                        .setImageResource(isShowPassword ? AppResources.drawable.closeeye
                                : AppResources.drawable.openeye);
                m_EtPassword
                        .setTransformationMethod(isShowPassword ? PasswordTransformationMethod
                                .getInstance() : HideReturnsTransformationMethod
                                .getInstance());
                m_EtPassword.setSelection(start, end);
                isShowPassword = !isShowPassword;
            }
        });
        
        // Because the watcher is already attached, this setText also runs afterTextChanged once,
        // so the buttons and clear icons start in the right state.
        m_EtMobile.setText(m_strMobile);
        m_EtMobile.setSelection(m_EtMobile.getText().length());
    }

    /**
     * Shared by all three fields. Whichever field changed, it recomputes every button and
     * clear-icon state from the current text of all three.
     */
    class MyTextWatch implements TextWatcher {

        @Override
        public void afterTextChanged(Editable arg0) {
            // Typing during a countdown keeps the code button disabled; the Handler re-enables it
            // at TIME_END.
            if (m_EtMobile.getText().length() > 0 && !update) {
            	m_BtnValcode.setEnabled(true);
            } else {
            	m_BtnValcode.setEnabled(false);
            }
            // Finish needs all three fields non-empty; the code's length is checked only when
            // Finish is clicked.
            if (m_EtMobile.getText().length() > 0
                    && m_EtValicode.getText().length() > 0
                    && m_EtPassword.getText().length() > 0) {
                m_BtnFinish.setEnabled(true);
            } else {
                m_BtnFinish.setEnabled(false);
            }
            ivClearPassword
                    .setVisibility(m_EtPassword.getText().length() > 0 ? View.VISIBLE
                            : View.GONE);

            ivClearValicode
                    .setVisibility(m_EtValicode.getText().length() > 0 ? View.VISIBLE
                            : View.GONE);

            ivClearMobile
                    .setVisibility(m_EtMobile.getText().length() > 0 ? View.VISIBLE
                            : View.GONE);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }

    }

    @Override
    public void loginOK() {
    }

    /**
     * Opens the country list screen. The chosen country is read back in onResume from the
     * "SchoolCountryCode" preference key.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.Id.country_container){
            Bundle bundle = new Bundle();
            bundle.putBoolean("isfromeditfile", false);
            BaseApplication
            .getInstance()
            .getServiceManager()
            .openViewAt( 70010,
              bundle,  false );
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering in onPause and registering in onResume means results are delivered only
        // while the screen is resumed; one arriving while paused is not delivered here.
        ForexApplication.getInstance2().getSocialManager()
                .getSocialTransactions().getEventBus().unregister(this);
        ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus()
                .unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ForexApplication.getInstance2().getSocialManager()
                .getSocialTransactions().getEventBus().register(this);
        ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus()
                .register(this);
        
        // The key is read and then removed, so a pending country choice is applied only once, on
        // the first resume after it was stored.
        String key = PreferenceCache.getInstance().getMemoryString("SchoolCountryCode","");
        PreferenceCache.getInstance().removeKey("SchoolCountryCode");
        if (!TextUtils.isEmpty(key)) {
        	updateCountry(key);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown thread after its current sleep; without this, it would keep posting
        // ticks to the Handler.
        update = false;
    }

    /**
     * Code 200 means the SMS was sent, 300 means the send limit was reached, and 302 means the
     * number is not registered. Any other code, or a failed request, shows the generic send error.
     * The countdown keeps running in every case.
     */
    public void onEvent(SendVerifyCodeResult event) {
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
            case 302:
                ToastUtils.showToast(getActivity(),
                        AppResources.StringIds.mobile_not_register, false);
                break;
            default:
                ToastUtils.showToast(getActivity(),
                        AppResources.StringIds.send_sms_fail, false);
                break;
            }
        } else {
            ToastUtils.showToast(getActivity(),
                    AppResources.StringIds.send_sms_fail, false);
        }
    }

    public void onEvent(final LoginResult result) {
        // The transition is hidden through runOnUiThread, so this handler does not depend on which
        // thread delivers the event.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
            }
        });
        if (result.success) {
        	BaseApplication.getInstance().trackRegisterLogin(AppDefine.AnalyticsEventClass.PhoneResetPassword,
        			AppDefine.AnalyticsActionClass.ResetPassword.getName(),"PhoneDone");

            // The success toast and the back-stack pop are posted to the UI thread; on failure,
            // only a toast is shown, from the delivering thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(AppResources.StringIds.reset_password_success, true);
                    BaseApplication.getInstance().getServiceManager().popBackStack(1, true);
                }
            });
        } else {
            ToastUtils.showToast(getActivity(),
                    AppResources.StringIds.reset_password_fail, false);
        }
    }

    /**
     * Code -15 means a wrong code. Code 200 moves on to checking the number's account and leaves
     * the transition showing until a later event hides it. Any other code, or a failed request,
     * hides the transition and shows an error.
     */
    public void onEvent(final CheckVerifyCodeResult event) {
        if (event.success) {
            if (event.code == -15) {
                BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                ToastUtils.showToast(getActivity(), AppResources.StringIds.pin_code_error, false);
            } else if (event.code == 200) { // success
                DataManager2
                        .getInstance()
                        .getAccountData()
                        .queryPhoneUsage(m_strMobile);
            } else { // unknown error
                BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                ToastUtils.showToast(getActivity(), AppResources.StringIds.pin_code_error, false);
            }
        } else {
            BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
            ToastUtils.showToast(getActivity(), AppResources.StringIds.reset_password_fail, false);
        }
    }

    /**
     * For a used number, the password is changed for event.user using the password field's current
     * text. Every event where isUsed is false reaches the second branch, because its condition
     * includes !isUsed; that branch hides the transition and reports the number as not registered.
     */
    public void onEvent(PhoneUsageEvent event) {
        if (event.isUsed())
        { // phone No has been used
            DataManager2
                    .getInstance()
                    .getAccountData()
                    .changePassword(event.user, m_EtPassword.getText().toString(),true);
        } else if (StringUtils.isBlankOrNullText(event.user) || (!event.isUsed()))
        { // unknown error
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                }
            });
            ToastUtils.showToast(getActivity(), AppResources.StringIds.mobile_not_register, false);
        }
    }
    /**
     * Does nothing in the Chinese locale. Otherwise, it looks up the country and shows
     * "enName(scName)", e.g. "United Kingdom(+44)", storing the entry as the tag that
     * getCountryCode and getCountryNumber read. An unknown code leaves the previous text and tag
     * unchanged.
     */
    private void updateCountry(String code) {
    	if (!AppConfig.getLanguage().isChinese()) {
			CountryEntry concentration= SchoolCache.findConcentration(code);
	        if (concentration != null) {
	            m_tvCountry.setText(concentration.enName+"("+concentration.scName+")");
	            m_tvCountry.setTag(concentration);
	        }
		}		
	}

}
