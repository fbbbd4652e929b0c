/*
 * Runs the SMS verification step of sign-up: the user types the code they received and can ask for
 * it to be sent again. onCreate reads an SmsProvider from the arguments bundle, which holds the
 * expected code and the country and phone details. The verify button compares the typed text with
 * that code and, on a match, adds the phone number and country key to the same bundle and opens
 * view 99998 with it. A 60-second CountDownTimer locks the resend button through m_bIsCountdown. A
 * resend calls the provider's send with a callback whose results are posted to the UI thread, and
 * a successful send restarts the countdown.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.popup.Popup_Verify_Mail;
import com.gallerex.thridparty.SmsProvider;

public class Fragment_Login_Signup_Verify extends BaseFragment {
    /**
     * Argument key for the SmsProvider; onCreate reads it and the back handler removes it from the
     * bundle before leaving.
     */
    public static final String VERIFY_TAG = "VerifyTag";
    private TextView m_tvSendEmail;
    private TextView m_tvVerify;
    private TextView m_tvSendAgain;
    private ImageView m_imgBack;
    /**
     * True while the resend countdown runs; set in startCountdown and cleared only in onFinish, so
     * resend taps are ignored during the 60 seconds.
     */
    private boolean m_bIsCountdown = false;
    private EditText m_edtVerifyCode;
    /**
     * Supplies the expected code plus the country code, country key and phone number, which are
     * used both for checking the code and for resending it.
     */
    private SmsProvider m_verify;
    /**
     * The fragment's own arguments bundle, shared by every handler below; entries put or removed
     * here are what the popup and the next views receive.
     */
    private Bundle m_bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments that hold an SmsProvider under VERIFY_TAG,
        // since every click handler dereferences m_bundle and m_verify.
        m_bundle = getArguments();
        m_verify = (SmsProvider) m_bundle.getSerializable(VERIFY_TAG);
    }

    /**
     * Current countdown, replaced by startCountdown and cancelled in onDestroyView.
     */
    private CountDownTimer m_countDownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mainView = inflater.inflate(AppResources.Layout.login_main_signup_verify, null);
        m_tvSendAgain = (TextView) mainView.findViewById(AppResources.Id.login_main_signup_verify_btn_again);
        m_tvSendEmail = (TextView) mainView.findViewById(AppResources.Id.login_main_signup_verify_btn_email);
        m_tvVerify = (TextView) mainView.findViewById(AppResources.Id.login_main_signup_verify_btn_verify);
        m_imgBack = (ImageView) mainView.findViewById(AppResources.Id.login_main_signup_verify_img_back);
        m_edtVerifyCode = (EditText) mainView.findViewById(AppResources.Id.login_main_signup_verify_edt_verifyCode);
        m_edtVerifyCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field dims the verify label to sys_half_white and any text makes it
                // white; this is only a visual cue, because the click handler checks the length
                // itself.
                if (m_edtVerifyCode.getText().toString().equals("")) {
                    m_tvVerify.setTextColor(BaseApplication.getInstance()
                            .getResources().getColor(AppResources.ColorRes.sys_half_white));
                } else {
                    m_tvVerify.setTextColor(Color.WHITE);
                }
            }
        });
        // The countdown starts when the view is built, so resend stays locked for the first 60
        // seconds on this screen.
        startCountdown();
        String emailButtom1 = BaseApplication.getInstance().getResources().getString(
                AppResources.StringIds.verify_new_btn_mail1);
        String emailButtom2 = BaseApplication.getInstance().getResources().getString(
                AppResources.StringIds.verify_new_btn_mail2);
        // The label is two strings joined, and the span colours only the second with sys_bg: if
        // the first has 10 characters and the whole is 25, the span covers indices 10 to 25.
        SpannableString spanStr = new SpannableString(emailButtom1 + emailButtom2);
        spanStr.setSpan(
                new ForegroundColorSpan(ResourceUtil.getColor(BaseApplication.getInstance(), "sys_bg")),
                emailButtom1.length(), spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        m_tvSendEmail.setText(spanStr);
        m_tvVerify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (m_edtVerifyCode.getText().toString().length() >= 4) { // Verify code must have at least 4 characters
                    // Only an exact, case-sensitive String.equals match passes, so stray spaces
                    // count as characters and cause a mismatch.
                    if (m_edtVerifyCode.getText().toString().equals(m_verify.getVerifyCode())) {
                        // The country code is joined straight onto the number with no separator,
                        // e.g. "1" and "5550100" give "15550100".
                        m_bundle.putString("PhoneNumber", m_verify.getCountryCode()
                                + m_verify.getPhoneNumber());
                        m_bundle.putString("CountryCode", m_verify.getCountryKey());
                        BaseApplication.getInstance().getServiceManager().openViewAt(99998, m_bundle, false);
                        // Clearing the field after opening the next view also dims the verify
                        // label again through the text watcher.
                        m_edtVerifyCode.setText("");
                    } else {
                        BaseApplication
                                .getInstance()
                                .getSession()
                                .showAlert(" ",
                                        BaseApplication.getInstance().getResources()
                                                .getString(AppResources.StringIds.verify_error_msg_incorrect_code));
                    }
                } else {
                    // A code shorter than four characters gets the same incorrect-code alert as a
                    // wrong code, so both cases look the same to the user.
                    BaseApplication
                            .getInstance()
                            .getSession()
                            .showAlert(" ",
                                    BaseApplication.getInstance().getResources()
                                            .getString(AppResources.StringIds.verify_error_msg_incorrect_code));
                }
            }
        });
        m_tvSendAgain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // While the countdown runs, a tap does nothing and shows no message.
                if (!m_bIsCountdown) {
                    // Every callback below ends by calling hideTransitionSafely on the UI thread,
                    // pairing with this call, provided the fragment is still attached.
                    BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
                    m_verify.send(m_verify.getCountryCode(), m_verify.getCountryKey(), m_verify.getPhoneNumber(),
                            new SmsProvider.SmsCallback() {

                                // The callbacks may arrive off the main thread, so each one posts
                                // its work through the activity. If getActivity returns null, the
                                // result is dropped along with its hideTransitionSafely call.
                                public void onError() {
                                    Activity a = getActivity();
                                    if (a != null) {
                                        a.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                BaseApplication
                                                        .getInstance()
                                                        .getSession()
                                                        .showAlert(" ",
                                                                BaseApplication
                                                                        .getInstance()
                                                                        .getResources()
                                                                        .getString(
                                                                                AppResources.StringIds.verify_error_msg_phone_number_invalid));
                                                BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                                            }
                                        });
                                    }
                                }

                                // The code and errorMessage are not used; a failure shows the same
                                // phone-number-invalid alert as onError.
                                public void onFail(int code, String errorMessage) {
                                    Activity a = getActivity();
                                    if (a != null) {
                                        a.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                BaseApplication
                                                        .getInstance()
                                                        .getSession()
                                                        .showAlert(" ",
                                                                BaseApplication
                                                                        .getInstance()
                                                                        .getResources()
                                                                        .getString(
                                                                                AppResources.StringIds.verify_error_msg_phone_number_invalid));
                                                BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                                            }
                                        });
                                    }
                                }

                                // The carrier, country and sendTimes are not used. The extra mail
                                // is sent only when the bundle holds a VerifyMail address.
                                public void onSuccess(String carrier, String country, String sendTimes) {
                                    Activity a = getActivity();
                                    if (a != null) {
                                        a.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                String verifyMail = m_bundle.getString("VerifyMail",
                                                        null);
                                                if (verifyMail != null) {
                                                    // Both the title and the content format strings take
                                                    // the verify code as their single argument.
                                                    String title = String.format(ForexApplication.getInstance2()
                                                            .getResources()
                                                            .getString(
                                                                    AppResources.StringIds.verify_new_send_mail_title), m_verify
                                                            .getVerifyCode());
                                                    String content = String.format(ForexApplication.getInstance2()
                                                            .getResources()
                                                            .getString(
                                                                    AppResources.StringIds.verify_new_send_mail_content), m_verify
                                                            .getVerifyCode());
                                                    ForexApplication.getInstance2().getSocialManager()
                                                            .sendMail(verifyMail, title, content, null);
                                                }
                                                BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                                                // Only a successful send restarts the countdown, so
                                                // after an error or failure the resend button stays
                                                // available at once.
                                                startCountdown();
                                            }
                                        });
                                    }
                                }
                            });
                }
            }
        });

        m_tvSendEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup gets the shared bundle, so anything it stores there, such as
                // VerifyMail, is seen by later resends here.
                new Popup_Verify_Mail(v.getContext(), null, m_bundle).show();
            }
        });
        m_imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Before opening view 70001, the mode is set to INDEX and the verification entries
                // are removed, so the next view does not get the old provider or mail address.
                m_bundle.putString("LoginPageMode", Fragment_Login_New.LoginPageMode.INDEX.toString());
                m_bundle.remove("VerifyMail");
                m_bundle.remove(VERIFY_TAG);
                BaseApplication.getInstance().getServiceManager().openViewAt(70001, m_bundle, false);
            }
        });
        return mainView;

    }

    /**
     * Any running timer is cancelled first, so two timers never write to the resend button at
     * once.
     */
    private void startCountdown() {
        if (m_countDownTimer != null) {
            m_countDownTimer.cancel();
            m_countDownTimer = null;
        }
        m_bIsCountdown = true;
        // Ticks arrive every 1000 ms over 60000 ms, and onTick shows whole seconds by integer
        // division, e.g. 59400 ms shows 59.
        m_countDownTimer = new CountDownTimer(60000, 1000) { // 60s
            @Override
            public void onTick(long millisUntilFinished) {
                String first = BaseApplication.getInstance().getResources()
                        .getString(AppResources.StringIds.verify_button_send_code_again);
                String second = BaseApplication.getInstance().getResources()
                        .getString(AppResources.StringIds.verify_button_send_code_again_second);
                m_tvSendAgain.setText(first + " " + millisUntilFinished / 1000 + " " + second);
                m_tvSendAgain.setTextColor(ResourceUtil.getColor(BaseApplication.getInstance(), "sys_grey"));
            }

            @Override
            public void onFinish() {
                // setText is given a resource id here, so the label comes from resources; the
                // colour goes back to sys_bg and the resend button unlocks.
                m_tvSendAgain.setText(AppResources.StringIds.verify_new_btn_pin_again);
                m_tvSendAgain.setTextColor(ResourceUtil.getColor(BaseApplication.getInstance(), "sys_bg"));
                m_bIsCountdown = false;
            }
        }.start();
    }

    @Override
    public boolean onBackPress() {
        // The back key goes through the back image's click handler, so both paths do the same
        // bundle cleanup and navigation; returning true marks the event as handled.
        m_imgBack.performClick();
        return true;
    }

    @Override
    public void loginOK() {
    }

    @Override
    public View getTitleBar() {
        return null;
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the views are released stops later onTick or onFinish calls from
        // writing to a discarded TextView.
        if (null != m_countDownTimer) {
            m_countDownTimer.cancel();
            m_countDownTimer = null;
        }
        super.onDestroyView();
    }

}
