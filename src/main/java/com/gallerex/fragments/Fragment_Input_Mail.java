/*
 * Lets the user enter an email or user id to request a password reset. onCreate takes an optional
 * prefill from argument "data", and initView wires a clear icon, a send button and a text watcher
 * that keeps both in step with whether the field is empty. Send rejects text that contains '@' but
 * is not a single-'@' address; otherwise it calls resetPassword and logs an "FDTIdDone" analytics
 * event. The result returns as a SocialService.ResultEvent on the social settings event bus,
 * registered only while resumed.
 */
package com.gallerex.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppDefine;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.image2.TitleBarFactory;
import com.gallerex.image2.ToastUtils;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.AppResources;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Fragment_Input_Mail extends BaseFragment {

    private Bundle mBundle;
    private EditText m_EtMailOrId;
    private Button m_BtnSend;
    private String mail;
    private String userId;
    private ImageView ivClear;
    private boolean isEmail;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mv = inflater.inflate(AppResources.Layout.fragment_input_mail, container,
                false);
        initView(mv);
        return mv;
    }

    private void initView(View v) {
        ivClear=(ImageView) v.findViewById(AppResources.Id.iv_clear);
        // Starts hidden; the text watcher decides its visibility once text is set.
        ivClear.setVisibility(View.GONE);
        ivClear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_EtMailOrId.setText("");
			}
		});
        m_BtnSend = (Button) v.findViewById(AppResources.Id.btn_send_mail);
        m_BtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String et = m_EtMailOrId.getText().toString();
                // Text containing '@' is treated as an email and must pass isEmail; text without
                // '@' is sent as a user id with no check. For example, "a@b@c" fails and shows a
                // toast, while "12345" is sent.
                if (et.contains("@") && !isEmail(et)) {
                    ToastUtils.showToast(AppResources.StringIds.error_msg_mail, false);
                } else {
                    // The trimmed text is sent, although the '@' check above looks at the
                    // untrimmed text.
                    ForexApplication.getInstance2().getSocialManager().getSocialSettings()
                            .resetPassword(et.trim());
                    BaseApplication
                            .getInstance()
                            .trackRegisterLogin(
                                    AppDefine.AnalyticsEventClass.FDTidResetPassword,
                                    AppDefine.AnalyticsActionClass.ResetPassword
                                            .getName(), "FDTIdDone");
                }
            }
        });
        m_EtMailOrId = (EditText) v.findViewById(AppResources.Id.et_mail_or_id);

        BaseApplication.getInstance().getSession().focusAndShowKeyboard(m_EtMailOrId);
        m_EtMailOrId.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged also fires for the setText prefill below, so the icon and send
                // button reflect the prefilled value.
                ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                m_BtnSend.setEnabled(s.length() > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

        });
        // Prefills from the arguments and moves the cursor to the end of the text.
        m_EtMailOrId.setText(mail);
        m_EtMailOrId.setSelection(m_EtMailOrId.getText().length());
    }

    private boolean isEmail(String str) {
        String email_pattern = "^[^@\\s]+@[^@\\s]+$";
        Pattern p = Pattern.compile(email_pattern);
        Matcher m = p.matcher(str.trim());
        return m.matches();
    }

    @Override
    public void loginOK() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them mail stays null.
        if (getArguments() != null) {
            mBundle = this.getArguments();
            mail = mBundle.getString("data");
        }
    }

    @Override
    public boolean onBackPress() {
        // Back is handled here and reported as consumed by returning true.
        BaseApplication.getInstance().getServiceManager().popBackStack(1, true);
        return true;
    }

    @Override
    public View getTitleBar() {
        return TitleBarFactory.createTitleBar(AppResources.StringIds.sign_pwd_reset);
    }

    public void onEvent(SocialService.ResultEvent evt) {
        if (evt.status == CommonParams.ResultStatus.SUCCESS) {
            Bundle args = new Bundle();
            // The server message is passed on as "mail", and "userid" is the raw field text, not
            // trimmed.
            args.putString("mail", evt.message);
            args.putString("userid", m_EtMailOrId.getText().toString());
            BaseApplication.getInstance().getServiceManager()
                    .openViewAt(70003, args, false);
            BaseApplication
                    .getInstance()
                    .trackRegisterLogin(AppDefine.AnalyticsEventClass.FDTidResetPassword,
                            AppDefine.AnalyticsActionClass.ResetPassword.getName(),
                            "FDTIdSuccess");
        } else {
            // Code 400 gets a specific message; any other failure code gets the generic
            // send-failure toast.
            switch (evt.code) {
                case 400:
                    ToastUtils.showToast(getActivity(), AppResources.StringIds.sign_pwd_fdt_or_email_no, false);
                    break;
                default:
                    ToastUtils.showToast(getActivity(), AppResources.StringIds.send_mail_fail, false);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering only while resumed means results that arrive while paused are not delivered
        // to this fragment.
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus()
                .register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus()
                .unregister(this);
    }
}
