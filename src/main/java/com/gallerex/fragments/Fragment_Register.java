/*
 * Runs the sign-up screen for the mobile number passed in the fragment arguments. The user enters
 * a password, a nickname, an optional referral code and, unless the language setting is Chinese,
 * an email. A shared text watcher enables the finish button. Its click validates the input, locks
 * out repeat submissions and either registers at once or first checks the referral code over HTTP.
 * Results come back as event-bus events, which this fragment receives only between onResume and
 * onPause. A successful login updates the profile and sends the referral code, and a finished()
 * call on the main thread clears the lock and hides the transition.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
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

import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppDefine;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.AppUtils.StringUtils;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.image2.TitleBarFactory;
import com.gallerex.image2.ToastUtils;
import com.gallerex.forex.R;
import com.gallerex.forex.ForexApplication;

import java.util.HashMap;

public class Fragment_Register extends BaseFragment
{
    /**
     * Submission lock, set by the finish click and cleared only inside finished(), so a second tap
     * while a request is pending does nothing.
     */
    private boolean isRequest = false;

    private EditText m_EtNickName;
    private EditText m_EtPassword;
    private EditText m_EtReferalCode;
    private EditText m_EtMail;

    private ImageView m_IvCloseOrOpenEye;

    private TextView m_TvUseProtocol;

    private Button m_BtnFinish;
    /**
     * Starts false and flips on each eye tap; the eye handler treats true as the password
     * currently being shown in plain text.
     */
    private boolean isShowPassword;
    /**
     * Taken from the "mobile" argument; it stays null when there are no arguments or no such key,
     * and is passed as-is to registerByPhone.
     */
    private String mobile;

    private ImageView ivClearNickName;
    private ImageView ivClearPassword;
    private ImageView ivClearInvite;
    private ImageView ivClearMail;

    @Override
    public View getTitleBar()
    {
        return TitleBarFactory.createTitleBar(R.string.sign_sign_up);
    }

    @Override
    public boolean onBackPress()
    {
        // Returning true marks the back press as handled here, so it is not processed further.
        BaseApplication.getInstance().getServiceManager().popBackStack(1, true);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle extras = getArguments();
        if (extras != null)
        {
            mobile = extras.getString("mobile");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_register, viewgroup, false);
        initView(view);

        return view;
    }

    /**
     * The click listeners below read fields such as m_EtPassword that are assigned later in this
     * method; this only works because the listeners run after initView has returned.
     */
    private void initView(View view)
    {
        // The mail field is neither shown nor required in this configuration
        if (AppConfig.getLanguage().isChinese())
        {
            view.findViewById(R.id.line).setVisibility(View.GONE);
            view.findViewById(R.id.ll_mail).setVisibility(View.GONE);
        }

        ivClearPassword = (ImageView) view.findViewById(R.id.iv_clear_password);
        ivClearPassword.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                m_EtPassword.setText("");
            }
        });

        ivClearNickName = (ImageView) view.findViewById(R.id.iv_clear_nickname);
        ivClearNickName.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                m_EtNickName.setText("");
            }
        });

        ivClearInvite = (ImageView) view.findViewById(R.id.iv_clear_invite);
        ivClearInvite.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                m_EtReferalCode.setText("");
            }
        });

        ivClearMail = (ImageView) view.findViewById(R.id.iv_clear_mail);
        ivClearMail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                m_EtMail.setText("");
            }
        });

        m_TvUseProtocol = (TextView) view.findViewById(R.id.tv_use_protocol);
        m_TvUseProtocol.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The privacy page URL comes from the in-memory preference cache under
                // "Privacy_Policy_Url", and the string resource is used when no value is stored.
                String defaultUrl = ForexApplication.getInstance2().getResources().getString(R.string.privacy_policy);
                String url = PreferenceCache.getInstance().getMemoryString("Privacy_Policy_Url", defaultUrl);
                BaseApplication.getInstance().getSession().openWebView(url);
            }
        });

        m_BtnFinish = (Button) view.findViewById(R.id.btn_finish);
        m_BtnFinish.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Length is checked only on click, since the watcher enables the button for any
                // non-empty password; for example, a 7-character password shows the toast and
                // stops here. These checks run before the isRequest guard, so taps while a request
                // is pending can still show validation toasts.
                if (m_EtPassword.getText().length() < 8)
                {
                    ToastUtils.showToast(R.string.password_more_than_eight, false);
                    return;
                }

                // Email is validated only when it is required, which is when the language is not
                // Chinese; the trimmed text is what gets checked and later sent.
                if (!AppConfig.getLanguage().isChinese() && !StringUtils.isEmailAddress(m_EtMail.getText().toString().trim()))
                {
                    ToastUtils.showToast(R.string.error_msg_mail, false);
                    return;
                }

                if (isRequest)
                {
                    return;
                }

                isRequest = true;
                // Once past validation, the transition display is adjusted here; finished() later
                // calls hideTransitionSafely on every failure and completion path.
                BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
                BaseApplication.getInstance().trackRegisterLogin(AppDefine.AnalyticsEventClass.Register, AppDefine.AnalyticsActionClass.Register.getName(), "Done");

                // The code is not trimmed, so a code made only of spaces counts as non-empty and
                // goes to the server check.
                final String referalCode = m_EtReferalCode.getText().toString();

                if (TextUtils.isEmpty(referalCode))
                {
                    DataManager2.getInstance().getAccountData()
                            .registerByPhone(
                                    mobile,
                                    m_EtPassword.getText().toString(),
                                    AppConfig.getLanguage().isChinese() ? "" : m_EtMail.getText().toString().trim());
                }
                else
                {
                    checkReferralCode(referalCode);
                }
            }
        });

        MyTextWatcher watcher = new MyTextWatcher();

        m_EtNickName = (EditText) view.findViewById(R.id.et_nickname);
        m_EtNickName.addTextChangedListener(watcher);

        m_EtPassword = (EditText) view.findViewById(R.id.et_password);
        m_EtPassword.addTextChangedListener(watcher);
        // Focus and the keyboard go to the password field, not the first field in the layout.
        BaseApplication.getInstance().getSession().focusAndShowKeyboard(m_EtPassword);

        m_EtReferalCode = (EditText) view.findViewById(R.id.et_referal_code);
        m_EtReferalCode.addTextChangedListener(watcher);

        m_EtMail = (EditText) view.findViewById(R.id.et_mail);
        m_EtMail.addTextChangedListener(watcher);

        m_IvCloseOrOpenEye = (ImageView) view.findViewById(R.id.iv_close_open_eye);
        m_IvCloseOrOpenEye.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // The cursor and selection are saved because swapping the transformation method
                // can move them; they are put back right after.
                int selectionStart = m_EtPassword.getSelectionStart();
                int selectionEnd = m_EtPassword.getSelectionEnd();

                // Both ternaries read the state before the flip at the end. When isShowPassword is
                // true, the closed eye and password dots come back; when it is false, the text is
                // shown in plain form.
                m_IvCloseOrOpenEye.setImageResource(isShowPassword ? R.drawable.closeeye : R.drawable.openeye);
                m_EtPassword.setTransformationMethod(isShowPassword ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                m_EtPassword.setSelection(selectionStart, selectionEnd);

                isShowPassword = !isShowPassword;
            }
        });
    }

    /**
     * Left empty, so the base fragment's login hook does nothing on this screen.
     */
    @Override
    public void loginOK()
    {

    }

    /**
     * On success the nickname is written to the profile, and the mail goes in the sixth argument
     * outside Chinese; isRequest stays set, because finished() is not called on this path. On
     * failure the lock is cleared and a generic failure toast is shown.
     */
    public void onEvent(LoginManager.SocialLoginEvent event)
    {
        if (event.success)
        {
            if (AppConfig.getLanguage().isChinese())
            {
                ForexApplication.getInstance2().getSocialManager().getSocialVotes()
                        .updateUserProfileFull(
                                m_EtNickName.getText().toString(),
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null);
            }
            else
            {
                ForexApplication.getInstance2().getSocialManager().getSocialVotes()
                        .updateUserProfileFull(
                                m_EtNickName.getText().toString(),
                                null,
                                null,
                                null,
                                null,
                                m_EtMail.getText().toString().trim(),
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null);
            }

            BaseApplication.getInstance().trackRegisterLogin(AppDefine.AnalyticsEventClass.Register, AppDefine.AnalyticsActionClass.Register.getName(), "Success");

            // The referral code is sent only after registration succeeded, and it is read again
            // from the field at that moment.
            String referalCode = m_EtReferalCode.getText().toString();
            if (!TextUtils.isEmpty(referalCode))
            {
                sendReferralCode(referalCode);
            }
        }
        else
        {
            finished();
            ToastUtils.showToast(getActivity(), R.string.register_fail, false);
        }
    }

    /**
     * Only failed REGISTER results are handled. Each one clears the lock and maps the error code
     * to a message: "LGW503" shows the already-registered text, "LGW502" fills register_fail with
     * the bind_mail string, and any other code shows plain register_fail.
     */
    public void onEvent(LoginManager.LoginResult socialEvent)
    {
        if (socialEvent.action == LoginManager.LoginAction.REGISTER && !socialEvent.success)
        {
            finished();

            if ("LGW503".equals(socialEvent.errorCode))
            {
                ToastUtils.showToast(getActivity(), R.string.sign_has_registered, false);
            }
            else if ("LGW502".equals(socialEvent.errorCode))
            {
                ToastUtils.showToast(getActivity(), getString(R.string.register_fail, getString(R.string.bind_mail)), false);
            }
            else
            {
                ToastUtils.showToast(getActivity(), R.string.register_fail, false);
            }
        }
    }

    /**
     * Every status ends the flow: the lock is cleared and view 70006 is opened. A non-success
     * status only adds a nickname-failure toast first.
     */
    public void onEvent(SocialService.SocialUserEvent socialEvent)
    {
        finished();

        if (socialEvent.status != CommonParams.ResultStatus.SUCCESS)
        {
            ToastUtils.showToast(getActivity(), R.string.set_nickname_fail, false);
        }

        BaseApplication.getInstance().getServiceManager().openViewAt(70006,
                null, false);
    }

    @Override
	public void onPause()
	{
		super.onPause();

		// Unregistering here means events that arrive while the fragment is paused are not
		// delivered to these handlers.
		ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus().unregister(this);
		ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().unregister(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Registers with both the account-data bus and the social-votes bus, because the three
		// onEvent handlers are fed by those two buses.
		ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus().register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().register(this);
	}

    // Validates the referral code first; registration proceeds only if it is accepted
    private void checkReferralCode(final String referralCode)
    {
        // The URL is built from the social API base with every "/apis/" removed, then
        // "/user/v1/checkReferral" appended; for example, "X/apis/" becomes
        // "X/user/v1/checkReferral".
        String url = String.format("%s/%s/v%d/%s", BaseActivity.getSocialApi().replace("/apis/", ""), "user", 1, "checkReferral");
        HttpClient2 client = new HttpClient2();
        HashMap<String, String> params = CommonParams.createParams();
        // The code goes in "ref_code" alongside the common parameters from createParams.
        params.put("ref_code", referralCode);

        client.request(url, params, new HttpCallback()
        {
            @Override
            public void onError(String statusCode, String errorMsg, String error)
            {
                // Any HTTP error is treated as an invalid code; it clears the lock, so the user
                // can edit the code and tap again.
                finished();
                ToastUtils.showToast(getActivity(), R.string.sign_up_referral_code_invalid, false);
            }

            @Override
            public void onStart()
            {

            }

            @Override
            public void onSuccess(String json)
            {
                // The response body is not inspected: reaching onSuccess alone starts
                // registration, with the same arguments as the no-referral path.
                DataManager2.getInstance().getAccountData()
                .registerByPhone(
                        mobile,
                        m_EtPassword.getText().toString(),
                        AppConfig.getLanguage().isChinese() ? "" : m_EtMail.getText().toString().trim());
            }
        });
    }

    /**
     * Sends the code without waiting for or checking the result, since all three callbacks are
     * empty; a failure is silently dropped.
     */
    private void sendReferralCode(String referralCode)
    {
        // Unlike checkReferralCode, the path is appended directly to the base, keeping its
        // "/apis/" part.
        String url = BaseActivity.getSocialApi() + "setReferralCode";
        HttpClient2 client = new HttpClient2();
        HashMap<String, String> params = CommonParams.createParams();
        params.put("referralCode", referralCode);

        client.request(url, params, new HttpCallback()
        {
            @Override
            public void onError(String statusCode, String errorMsg, String error)
            {
            }

            @Override
            public void onStart()
            {
            }

            @Override
            public void onSuccess(String json)
            {
            }
        });
    }

	/**
	 * Server callbacks may arrive off the UI thread, so the reset is posted to the main thread.
	 * The activity is used when the fragment is still attached, and a main-looper Handler is used
	 * when getActivity() returns null.
	 */
	private void finished()
	{
	    Runnable reset = new Runnable()
		{
			@Override
			public void run()
			{
				isRequest = false;
				BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
			}
		};
	    Activity activity = getActivity();
	    if (activity != null)
	    {
	        activity.runOnUiThread(reset);
	    }
	    else
	    {
	        new Handler(Looper.getMainLooper()).post(reset);
	    }
	}

    /**
     * One instance is shared by all four fields, so any edit re-evaluates the whole form rather
     * than only the changed field.
     */
    class MyTextWatcher implements TextWatcher
    {
        @Override
        public void afterTextChanged(Editable s)
        {
            if (m_BtnFinish != null)
            {
                // For example, password "a", nickname "b" and an empty mail disables the button
                // when the language is not Chinese, but enables it when it is Chinese; the
                // referral code never affects this.
                if ((m_EtPassword.getText().length() > 0)
                        && (m_EtNickName.getText().length() > 0)
                        && (AppConfig.getLanguage().isChinese() || m_EtMail.getText().length() > 0))
                {
                    m_BtnFinish.setEnabled(true);
                }
                else
                {
                    m_BtnFinish.setEnabled(false);
                }
            }

            // Each clear icon is shown only while its own field has text, and it is hidden with
            // GONE rather than INVISIBLE.
            ivClearNickName.setVisibility(m_EtNickName.getText().length() > 0 ? View.VISIBLE : View.GONE);
            ivClearPassword.setVisibility(m_EtPassword.getText().length() > 0 ? View.VISIBLE : View.GONE);
            ivClearInvite.setVisibility(m_EtReferalCode.getText().length() > 0 ? View.VISIBLE : View.GONE);
            ivClearMail.setVisibility(m_EtMail.getText().length() > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }
    }
}
