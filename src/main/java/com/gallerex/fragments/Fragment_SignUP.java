/*
 * Runs a sign-up form. onCreate reads the mode, the phase flag and a default email from the
 * arguments bundle. onActivityCreated wires hints, clear icons, error rows and the submit button,
 * which checks the user id, the password pair and the email locally. Login and registration
 * outcomes arrive through the onEvent overloads, subscribed in onResume and dropped in onPause;
 * CREATELOGIN results and failed login states go through m_Handler, where success updates the
 * social profile, first downloading a remote avatar on a worker thread when one is given. A
 * six-character referral code is checked with the server while the user types and kept only if the
 * field still holds it. sendReferralCode later submits that code and, on every path, reaches
 * process() either directly or from a dialog's OK button.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.R;
import com.gallerex.image.ToastTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Scanner;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Overrides the BaseFragment hooks getTitleBar, loginOK and onBackPress. m_nScreenHeight,
 * m_listenerGlobal, m_Handler and the two message codes are declared near the end of the class but
 * are used throughout it.
 */
public class Fragment_SignUP extends BaseFragment {

    // view
    private EditText m_edtUserID, m_edtEmail, m_edtPsw, m_edtRepsw;

    /**
     * Error row containers, one under each field. Each is hidden when its field is touched or
     * cleared and shown by the submit checks or by a server registration error.
     */
    private View m_vUserIDError, m_vEmailError, m_vPswError, m_vRepswError;

    /**
     * m_tvSignup acts as the submit button. Its text color follows allEmpty, and its enabled state
     * is switched off and on by the referral check.
     */
    private TextView m_tvUserIDError, m_tvEmailError, m_tvPswError, m_tvRepswError, m_tvSignup;

    /**
     * Clear icons are visible only while their field holds text; the back icon shares the handler
     * used by onBackPress.
     */
    private ImageView m_imgClearUser, m_imgClearEmail, m_imgClearPsw, m_imgClearRepsw, m_imgBack;

    /**
     * Label that reports whether the typed referral code was accepted.
     */
    private TextView m_tvReferral;

    /**
     * Icon shown beside the referral label, set to an OK or alert drawable by the server reply.
     */
    private ImageView m_imgReferral;

    /**
     * Referral code input; reaching exactly six characters starts a server check.
     */
    private EditText m_edtReferral;

    // variable
    private String m_PhoneNumber = "", m_CountryCode = "", m_VerifyMail = "";

    /**
     * Arguments bundle. It is read in onCreate, then changed and passed on whenever this fragment
     * opens another view. The back, submit and Customize paths read it without a null check, so
     * the fragment expects to be created with arguments.
     */
    private Bundle m_Bundle = null;

    /**
     * Avatar file written by downloadUserImage and kept here so the SocialUserEvent handler can
     * delete it and reset this field to null.
     */
    private File m_imgUrl;

    /**
     * Footer text holding the privacy policy link; the global layout listener hides it while the
     * keyboard takes up the bottom of the screen.
     */
    private TextView m_tvBottom;

    /**
     * Create is the default. Customize changes the title, fills the email from the bundle's
     * "email" key and takes a separate path after a valid submit.
     */
    public enum SignUpMode {
        Create, Customize
    }

    /**
     * Replaced in onCreate only when the bundle contains SIGNUP_MODE_TAG.
     */
    private SignUpMode m_mode = SignUpMode.Create;

    /**
     * Used only in Customize mode: when false, the button shows the submit text and a valid submit
     * shows a toast.
     */
    private boolean m_bIsPhase1 = false;

    /**
     * Bundle keys that callers use to pass the mode and the phase flag.
     */
    public static final String SIGNUP_MODE_TAG = "SignUpModeTag";
    public static final String IS_PHASE1_TAG = "IsPhase1Tag";

    /**
     * Referral code the server accepted. It stays empty unless the check succeeded while the field
     * still held the same code, and sendReferralCode only sends it when it has six characters.
     */
    private String m_strReferal = "";

    @Override
    public View getTitleBar() {
        return null;
    }

    /**
     * Sends the referral code only while the fragment's view exists.
     */
    @Override
    public void loginOK() {
        if (getView() != null) {
            sendReferralCode();
        }
    }

    /**
     * Must run after onCreate, because it reads m_mode, m_bIsPhase1, m_Bundle and m_VerifyMail,
     * which onCreate fills from the arguments.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();

        m_tvBottom = (TextView) view.findViewById(R.id.signup_tv_bottom_text);
        String strTemplate = (String) BaseApplication.getInstance().getResources()
                .getText(R.string.sign_up_bottom_text1);
        // Html.fromHtml turns the markup in the string resource into styled spans; getText keeps
        // the resource's markup before the cast to String.
        m_tvBottom.setText(Html.fromHtml(strTemplate), TextView.BufferType.SPANNABLE);

        m_tvBottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    // The URL comes from a string resource but is replaced by the cached
                    // "Privacy_Policy_Url" preference when one is set. Any exception, such as no
                    // activity able to handle the view intent, is only printed.
                    String strUrl = ForexApplication.getInstance2().getResources()
                            .getString(R.string.privacy_policy);
                    strUrl = PreferenceCache.getInstance().getMemoryString("Privacy_Policy_Url", strUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // error view
        m_vUserIDError = view.findViewById(R.id.signup_err_userid);
        // Each error container includes the same row layout, so each error text view below is
        // found by the same id inside its own container.
        m_vEmailError = view.findViewById(R.id.signup_err_email);
        m_vPswError = view.findViewById(R.id.signup_err_psw);
        m_vRepswError = view.findViewById(R.id.signup_err_repsw);

        // button
        m_imgBack = (ImageView) view.findViewById(R.id.signup_img_back);
        m_imgClearUser = (ImageView) view.findViewById(R.id.signup_img_userid_clear);
        m_imgClearEmail = (ImageView) view.findViewById(R.id.signup_img_email_clear);
        m_imgClearPsw = (ImageView) view.findViewById(R.id.signup_img_psw_clear);
        m_imgClearRepsw = (ImageView) view.findViewById(R.id.signup_img_repsw_clear);

        // error text
        m_tvUserIDError = (TextView) m_vUserIDError.findViewById(R.id.signup_error_row_tv);
        // The error text views are looked up inside their own container, so that each resolves to
        // its own row rather than the first match in the whole layout.
        m_tvEmailError = (TextView) m_vEmailError.findViewById(R.id.signup_error_row_tv);
        m_tvPswError = (TextView) m_vPswError.findViewById(R.id.signup_error_row_tv);
        m_tvRepswError = (TextView) m_vRepswError.findViewById(R.id.signup_error_row_tv);

        // text
        m_tvSignup = (TextView) view.findViewById(R.id.signup_btn_signup);

        // edit text
        m_edtUserID = ((EditText) view.findViewById(R.id.signup_edt_userid));
        m_edtEmail = ((EditText) view.findViewById(R.id.signup_edt_email));
        m_edtPsw = ((EditText) view.findViewById(R.id.signup_edt_psw));
        m_edtRepsw = ((EditText) view.findViewById(R.id.signup_edt_repsw));

        // in customized mode
        String strTitle;
        // The title always follows the mode. The button text changes only in Customize mode when
        // this is not phase 1; otherwise the layout's text is kept.
        if (m_mode == SignUpMode.Customize) {

            if (!m_bIsPhase1) {
                m_tvSignup.setText(R.string.login_main_signup_btn_submit);
            }
            strTitle = BaseApplication.getInstance().getResources()
                    .getString(R.string.signup_title_customize);

        } else {
            strTitle = BaseApplication.getInstance().getResources()
                    .getString(R.string.signup_title_create);
        }

        // set titile
        TextView tvTitle = (TextView) view.findViewById(R.id.signup_tv_title);
        tvTitle.setText(strTitle);

        // add hint
        String strTemplate1 = (String) BaseApplication.getInstance().getResources()
                .getText(R.string.sign_up_hint_user_id);
        // Hints go through Html.fromHtml so that markup in the resources is shown styled.
        m_edtUserID.setHint(Html.fromHtml(strTemplate1));

        // add onTouch for edittext error view clearance
        m_edtUserID.setOnTouchListener(new View.OnTouchListener() {
            // Returning false lets the touch continue to the EditText, so focus and cursor
            // placement still work while the error row is hidden.
            @Override
            public boolean onTouch(View view, MotionEvent arg1) {
                m_vUserIDError.setVisibility(View.GONE);
                return false;
            }
        });

        // add hint
        String strTemplate3 = (String) BaseApplication.getInstance().getResources()
                .getText(R.string.sign_up_hint_email_address);
        m_edtEmail.setHint(Html.fromHtml(strTemplate3));

        // add default email value if available
        if (m_mode == SignUpMode.Customize) {
            // In Customize mode the email comes from the bundle's "email" key, with an empty
            // default. In Create mode it is the verified mail read in onCreate, which is also
            // empty when absent.
            m_edtEmail.setText(m_Bundle.getString("email", ""));
        } else {
            m_edtEmail.setText(m_VerifyMail);
        }

        // add on touch
        m_edtEmail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent arg1) {
                m_vEmailError.setVisibility(View.GONE);
                return false;
            }
        });

        // password hint
        String strTemplate5 = (String) BaseApplication.getInstance().getResources()
                .getText(R.string.login_main_password_hint);
        m_edtPsw.setHint(Html.fromHtml(strTemplate5));

        // add on touch
        m_edtPsw.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent arg1) {
                m_vPswError.setVisibility(View.GONE);
                return false;
            }
        });

        // re-password hint
        String strTemplate6 = (String) BaseApplication.getInstance().getResources()
                .getText(R.string.sign_up_hint_repassword);
        m_edtRepsw.setHint(Html.fromHtml(strTemplate6));

        // add on touch
        m_edtRepsw.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent arg1) {
                m_vRepswError.setVisibility(View.GONE);
                return false;
            }
        });

        // add listener for text changed in edit text
        m_edtUserID.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Uses the raw text, so a single space still shows the clear icon. INVISIBLE keeps
                // the icon's layout space, so the field does not change width as it appears and
                // disappears.
                final String strInput = editable.toString();
                if (strInput.equals("")) {
                    m_imgClearUser.setVisibility(View.INVISIBLE);
                } else {
                    m_imgClearUser.setVisibility(View.VISIBLE);
                }

                changeBtnColor();
            }
        });
        m_edtEmail.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                final String strInput = editable.toString();
                if (strInput.equals("")) {
                    m_imgClearEmail.setVisibility(View.INVISIBLE);
                } else {
                    m_imgClearEmail.setVisibility(View.VISIBLE);
                }
                changeBtnColor();
            }
        });
        m_edtPsw.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                final String strInput = editable.toString();
                if (strInput.equals("")) {
                    m_imgClearPsw.setVisibility(View.INVISIBLE);
                } else {
                    m_imgClearPsw.setVisibility(View.VISIBLE);
                }
                changeBtnColor();
            }
        });
        m_edtRepsw.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                final String strInput = editable.toString();
                if (strInput.equals("")) {
                    m_imgClearRepsw.setVisibility(View.INVISIBLE);
                } else {
                    m_imgClearRepsw.setVisibility(View.VISIBLE);
                }
                changeBtnColor();
            }
        });

        // button onClick listener
        m_imgBack.setOnClickListener(new View.OnClickListener() {

            // Rewrites the shared bundle before navigating: the login page mode is set to INDEX
            // and the verify keys are removed, so those values are not carried into the opened
            // view.
            @Override
            public void onClick(View view) {

                m_Bundle.putString("LoginPageMode", Fragment_Login_New.LoginPageMode.INDEX.toString());
                m_Bundle.remove("VerifyTag");
                m_Bundle.remove("VerifyMail");

                BaseApplication.getInstance().getServiceManager().openViewAt(70001, m_Bundle, false);
            }
        });
        m_imgClearUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Setting empty text fires this field's TextWatcher, which hides the clear icon
                // and recomputes the button color.
                m_edtUserID.setText("");
                m_vUserIDError.setVisibility(View.GONE);
            }
        });
        m_imgClearEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                m_edtEmail.setText("");
                m_vEmailError.setVisibility(View.GONE);
            }
        });
        m_imgClearPsw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                m_edtPsw.setText("");
                m_vPswError.setVisibility(View.GONE);
            }
        });
        m_imgClearRepsw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                m_edtRepsw.setText("");
                m_vRepswError.setVisibility(View.GONE);
            }
        });

        m_tvSignup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // One count per check group: user id, password pair and email. Each passing group
                // subtracts one, and only zero continues. For example, a valid id and email with a
                // six-character password leave the count at 1, so nothing is sent.
                int nErrorCount = 3;

                // get text from editTexts
                String strUserID = m_edtUserID.getText().toString().trim();
                // Values are trimmed, so a password of "  abc  " is judged as "abc", and a field
                // of only spaces counts as empty.
                String strEmail = m_edtEmail.getText().toString().trim();
                String strPassword = m_edtPsw.getText().toString().trim();
                String strRepassword = m_edtRepsw.getText().toString().trim();

                // check user id
                if (strUserID.length() == 0) {
                    // A failing field is emptied, which also hides its clear icon through its
                    // TextWatcher.
                    m_tvUserIDError.setText(R.string.sign_up_err_empty_id);
                    m_vUserIDError.setVisibility(View.VISIBLE);
                    m_edtUserID.setText("");
                } else {
                    // Scanner.next returns the first whitespace-separated token, which exists
                    // because the trimmed text is non-empty. Only that token's first character
                    // must be an ASCII letter: "ann smith" passes on "ann", while "9lives" or
                    // "_ann" fail.
                    String src = new Scanner(strUserID).next();
                    if (((src.charAt(0) >= 'a') && (src.charAt(0) <= 'z')) || ((src.charAt(0) >= 'A') && (src.charAt(0) <= 'Z'))) {
                        m_tvUserIDError.setText("");
                        m_vUserIDError.setVisibility(View.GONE);
                        nErrorCount--;
                    } else {
                        m_tvUserIDError.setText(R.string.sign_up_err_first_letter);
                        m_vUserIDError.setVisibility(View.VISIBLE);
                        m_edtUserID.setText("");
                    }
                }

                // check password
                if (strPassword.length() == 0) {
                    // Password checks run in this order: empty, shorter than 8 characters, then
                    // different from the repeat. For example, "abcdefg" has 7 characters and gets
                    // the too-simple error before any comparison. A mismatch shows its error on
                    // the repeat row and empties both fields.
                    m_tvPswError.setText(R.string.sign_up_err_empty_pw);
                    m_vPswError.setVisibility(View.VISIBLE);
                    m_edtPsw.setText("");
                } else if (strPassword.length() < 8) {
                    m_tvPswError.setText(R.string.sign_up_err_pw_simple);
                    m_vPswError.setVisibility(View.VISIBLE);
                    m_edtPsw.setText("");
                } else if (!strRepassword.equals(strPassword)) {
                    m_tvRepswError.setText(R.string.sign_up_err_repw_simple);
                    m_vRepswError.setVisibility(View.VISIBLE);
                    m_edtPsw.setText("");
                    m_edtRepsw.setText("");
                } else {
                    m_tvPswError.setText("");
                    m_vPswError.setVisibility(View.GONE);
                    m_tvRepswError.setText("");
                    m_vRepswError.setVisibility(View.GONE);
                    nErrorCount--;
                }

                // check email
                if (strEmail.length() == 0) {
                    // The email is checked last but independently, so all failing rows are shown
                    // at once.
                    m_tvEmailError.setText(R.string.sign_up_err_empty_email);
                    m_vEmailError.setVisibility(View.VISIBLE);
                    m_edtEmail.setText("");
                } else {
                    String src = new Scanner(strEmail).next();
                    String regex1 = "^[_A-Za-z0-9-]+" + "(\\.[_A-Za-z0-9-]+)*" + "@[A-Za-z0-9]+"
                            + "(\\.[A-Za-z0-9]+)*" + "(\\.[A-Za-z]{2,})$";
                    if (!src.matches(regex1)) {
                        m_tvEmailError.setText(R.string.sign_up_err_incorrect_email);
                        m_vEmailError.setVisibility(View.VISIBLE);
                        m_edtEmail.setText("");
                    } else {
                        m_tvEmailError.setText("");
                        m_vEmailError.setVisibility(View.GONE);
                        nErrorCount--;
                    }
                }

                if (nErrorCount == 0) {
                    // Customize mode turns off the transition snapshot and, when this is not phase
                    // 1, shows the create-soon string through ToastTask instead of continuing
                    // here.
                    if (m_mode == SignUpMode.Customize) {

                        BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
                        LoginManager.UserType uType = (LoginManager.UserType) m_Bundle.getSerializable("ThirdPartyType");
                        m_Bundle.getString("id");
                        if (!m_bIsPhase1) {
                            String strMsg = BaseApplication.getInstance().getString(R.string.login_main_signup_create_soon);
                            new ToastTask().execute(strMsg);
                        }

                    } else {
                        // Create mode turns off the transition snapshot and asks the telephony
                        // service for the network operator.
                        BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);

                        TelephonyManager telephonyManager = (TelephonyManager) BaseApplication
                                .getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                        telephonyManager.getNetworkOperator();
                    }

                }
            }
        });

        m_edtReferral = (EditText) view.findViewById(R.id.sign_up_edt_referral);
        m_tvReferral = (TextView) view.findViewById(R.id.sign_up_tv_referral);
        m_imgReferral = (ImageView) view.findViewById(R.id.sign_up_img_referral);

        // add listener for text changed in edit text
        m_edtReferral.addTextChangedListener(new TextWatcher() {

            // Only the after-change callback does work; the other two callbacks are required by
            // the interface.
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Exactly six characters start a server check. Any other length resets the label
                // and icon, enables submit and forgets any accepted code. For example, typing
                // "ABC12" resets, "ABC123" checks, and deleting back to five characters drops the
                // earlier acceptance.
                if (s.toString().length() == 6) {
                    checkReferralCode(s.toString());
                } else {
                    m_tvReferral.setVisibility(View.INVISIBLE);
                    m_imgReferral.setVisibility(View.INVISIBLE);
                    m_tvSignup.setEnabled(true);
                    m_strReferal = "";
                }

            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * The system back key goes through the back icon's click handler, so the bundle is rewritten
     * the same way. Returning true marks the back press as handled.
     */
    @Override
    public boolean onBackPress() {
        m_imgBack.performClick();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // PhoneNumber and CountryCode use getString without a default, so they are null when the
        // keys are absent. VerifyMail falls back to "".
        m_Bundle = getArguments();
        if (m_Bundle != null) {
            m_PhoneNumber = m_Bundle.getString("PhoneNumber");
            m_CountryCode = m_Bundle.getString("CountryCode");
            m_VerifyMail = m_Bundle.getString("VerifyMail", "");
            // Mode and phase keep their defaults unless the bundle contains their keys.
            if (m_Bundle.containsKey(SIGNUP_MODE_TAG)) {
                m_mode = (SignUpMode) m_Bundle.getSerializable(SIGNUP_MODE_TAG);
            }

            if (m_Bundle.containsKey(IS_PHASE1_TAG)) {
                m_bIsPhase1 = m_Bundle.getBoolean(IS_PHASE1_TAG);
            }
        }

        // Full display height in pixels, from the session's window manager. The global layout
        // listener compares the root view's bottom edge against it.
        Display display = BaseApplication.getInstance().getSession().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        m_nScreenHeight = outMetrics.heightPixels;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subscribes to account-data events as soon as the view is inflated; onResume registers
        // with the same bus again, and onPause unregisters.
        ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus().register(this);
        return inflater.inflate(R.layout.sign_up_new_new, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * change the color of done button
     */
    private void changeBtnColor() {
        // dim the button text while all text fields are empty
        if (allEmpty()) {
            // Only the text color changes here. Whether the button is enabled is controlled
            // separately by the referral check.
            m_tvSignup.setTextColor(BaseApplication.getInstance().getResources()
                    .getColor(R.color.sys_half_white));
        } else {
            m_tvSignup.setTextColor(Color.WHITE);
        }
    }

    /**
     * to see weather all text field is empty or not
     *
     * @return true if all field is empty
     */
    private boolean allEmpty() {

        // Compares raw, untrimmed text, so a field holding only a space counts as filled and keeps
        // the button text white.
        if (m_edtUserID.getText().toString().equals("") && m_edtEmail.getText().toString().equals("")
                && m_edtPsw.getText().toString().equals("") && m_edtRepsw.getText().toString().equals("")) {
            return true;
        }

        return false;
    }

    /**
     * Handles register and create-login results. Error display goes through runOnUiThread, and
     * create-login outcomes are passed to m_Handler by message code instead of touching views
     * here.
     */
    public void onEvent(final LoginManager.LoginResult mLoginResult) {

        final String tStrErrMsg = mLoginResult.errorMessage;

        // A null activity means the fragment is no longer attached, so the result is dropped.
        Activity Session = getActivity();

        if (Session != null) {

            // Only failed registrations are handled here; a successful REGISTER result is ignored
            // by this method.
            if (mLoginResult.action == LoginManager.LoginAction.REGISTER) {
                // Register result
                if (!mLoginResult.success) {
                    Session.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                            if (tStrErrMsg != null) {
                                String strMsg = tStrErrMsg.toLowerCase();
                                // Picks the error row by the lower-cased message, checking "mail"
                                // first, then "id" or "user", and otherwise using the password
                                // row. "Email or user taken" goes to the email row. The "id" test
                                // also matches inside words, so "invalid password" lands on the
                                // user id row. The chosen field is emptied.
                                if (strMsg.contains("mail")) {
                                    m_tvEmailError.setText(tStrErrMsg);
                                    m_vEmailError.setVisibility(View.VISIBLE);
                                    m_edtEmail.setText("");
                                } else if (strMsg.contains("id") || strMsg.contains("user")) {
                                    m_tvUserIDError.setText(tStrErrMsg);
                                    m_vUserIDError.setVisibility(View.VISIBLE);
                                    m_edtUserID.setText("");
                                } else {
                                    m_tvPswError.setText(tStrErrMsg);
                                    m_vPswError.setVisibility(View.VISIBLE);
                                    m_edtPsw.setText("");
                                }
                            }
                        }
                    });
                }
            } else if (mLoginResult.action == LoginManager.LoginAction.CREATELOGIN) {
                // Success and failure become MSG_LOGIN_SUCCESS and MSG_LOGIN_FAIL. The failure
                // message carries the server's error text in obj, which the handler does not read.
                if (mLoginResult.success) {
                    Message message = Message.obtain();
                    message.what = MSG_LOGIN_SUCCESS;
                    m_Handler.sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    message.what = MSG_LOGIN_FAIL;
                    message.obj = mLoginResult.errorMessage;
                    m_Handler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Only LOGIN_FAIL and LOGIN_TIMEOUT are acted on; both send MSG_LOGIN_FAIL with the state's
     * name, and every other state is ignored.
     */
    public void onEvent(LoginManager.LoginStateEvent mLoginEvent) {

        // The pooled message is obtained before the switch, so in the default branch it is
        // obtained but never sent.
        Message message = Message.obtain();
        switch (mLoginEvent.state) {

        // login failure
            case LOGIN_FAIL:
                message.what = MSG_LOGIN_FAIL;
                message.obj = mLoginEvent.state.toString();
                m_Handler.sendMessage(message);
                break;

            case LOGIN_TIMEOUT:
                message.what = MSG_LOGIN_FAIL;
                message.obj = mLoginEvent.state.toString();
                m_Handler.sendMessage(message);
                break;
            default:
                break;
        }
    }

    /**
     * Runs after the social user data arrives. It deletes the temporary avatar from an earlier
     * download, clears the current market account, hides the transition and then moves on to the
     * referral step.
     */
    public void onEvent(SocialService.SocialUserEvent event) {
        if (m_imgUrl != null) {
            m_imgUrl.delete();
            m_imgUrl = null;
        }

        // clear old account
        DataManager2.getInstance().getMarketData().getCurrentAccount().clear();
        BaseApplication.getInstance().getServiceManager().hideTransitionSafely();

        sendReferralCode();
    }

    /**
     * Unsubscribes from all three buses that onResume subscribes to, so no events reach the
     * fragment while it is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus().unregister(this);

        ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().unregister(this);
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus()
                .unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus().register(this);

        ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus()
                .register(this);
    }

    /**
     * The layout listener is added here and removed in onStop, so it only runs while the fragment
     * is started and its view exists.
     */
    @Override
    public void onStart() {

        super.onStart();

        View view = getView();
        if (view != null) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(m_listenerGlobal);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        View view = getView();
        if (view != null) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(m_listenerGlobal);
        }
    }

    /**
     * Filled once in onCreate; it is not updated on rotation.
     */
    private int m_nScreenHeight;

    /**
     * Works out the root view's on-screen rectangle and compares its bottom with the screen
     * height. For example, with a 1920-pixel screen and a bottom at 1100, the 820-pixel gap is
     * over 50dp, so the footer is hidden. At density 3, 50dp is 150 pixels, so a 40-pixel gap
     * leaves the footer visible.
     */
    private ViewTreeObserver.OnGlobalLayoutListener m_listenerGlobal = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // getView is used without a null check, relying on the listener being registered only
            // between onStart and onStop.
            View v = getView();

            int[] location = new int[2];
            v.getLocationOnScreen(location);

            int l = location[0];
            int t = location[1];
            int r = l + v.getWidth();
            int b = t + v.getHeight();
            Rect rectangle = new Rect(l, t, r, b);

            // softKeyboard is open
            if (rectangle.bottom != m_nScreenHeight) {
                if ((m_nScreenHeight - rectangle.bottom) > AppUtils.dpToPx(50f)) {
                    m_tvBottom.setVisibility(View.GONE);
                } else {
                    m_tvBottom.setVisibility(View.VISIBLE);
                }

            } else {
                // softKeyboard is not opened
                m_tvBottom.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Created with the no-argument constructor, so it belongs to the looper of the thread that
     * builds the fragment. Both the login events and the download result are delivered through it.
     */
    Handler m_Handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Turns off the transition snapshot, then gathers profile values: avatar URL, user
                // name and sex from the bundle, and the email from the field as typed now.
                case MSG_LOGIN_SUCCESS: {
                    BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
                    final String tImg = m_Bundle.getString("serving_url", null);
                    final String tName = m_Bundle.getString("username", "");
                    final String tEmail = m_edtEmail.getText().toString().trim();
                    final String tGender = m_Bundle.getString("sex", "");

                    // With no avatar URL the profile is updated at once, with a null image URI.
                    if (tImg == null) {
                        // don't need upload image to social
                        ForexApplication
                                .getInstance2()
                                .getSocialManager()
                                .getSocialVotes()
                                .updateUserProfile(tName, "", "", "", "", tEmail, "", "", tGender, null,
                                        null);
                    } else {
                        // The download runs on a new thread, because downloadUserImage blocks on
                        // network and file input and output.
                        new Thread(new Runnable() {

                            // This handler is created when the Runnable is built, on the thread
                            // running handleMessage, so its messages are handled there rather than
                            // on the download thread.
                            Handler handler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {

                                    // A null file means the download failed; the profile is still
                                    // updated, with the same values and no image.
                                    if (msg.obj == null) {
                                        ForexApplication
                                                .getInstance2()
                                                .getSocialManager()
                                                .getSocialVotes()
                                                .updateUserProfile(tName, "", "", "", "", tEmail, "", "",
                                                        tGender, null, null);
                                    } else {
                                        // The file is kept in m_imgUrl so that the SocialUserEvent
                                        // handler can delete it later.
                                        m_imgUrl = (File) msg.obj;
                                        // send to social after download
                                        ForexApplication
                                                .getInstance2()
                                                .getSocialManager()
                                                .getSocialVotes()
                                                .updateUserProfile(tName, "", "", "", "", tEmail, "", "",
                                                        tGender, Uri.fromFile(m_imgUrl), null);
                                    }

                                }

                            };

                            @Override
                            public void run() {
                                // This thread prepares its own looper and quits it after posting the result.
                                Looper.prepare();
                                Message msg = new Message();
                                // The flag is true only when the URL starts with the fixed social
                                // graph prefix, and it only changes how downloadUserImage casts
                                // the connection.
                                msg.obj = downloadUserImage(tImg.startsWith("http://graph.facebook.com/"), tImg);
                                handler.sendMessage(msg);
                                Looper.myLooper().quit();
                            }
                        }).start();

                    }

                }
                    break;

                case MSG_LOGIN_FAIL:
                    BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Reads the whole response into memory one byte at a time, then writes it to temp.png in
     * Download/TempPhoto under external storage, replacing any earlier file. It returns that file,
     * or null if any exception of the IOException family occurs.
     */
    private File downloadUserImage(boolean bHttp, String strImage) {
        URL myFileUrl = null;
        File tFile = null;
        try {
            myFileUrl = new URL(strImage);

            String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
            String folder = sdcard + "/Download/TempPhoto";
            File foldDir = new File(folder);
            // The result of mkdirs is not checked. If the folder cannot be created, opening the
            // output stream below throws FileNotFoundException, and the method returns null.
            if (!foldDir.exists()) {
                foldDir.mkdirs();
            }

            // The same fixed name is used for every download, so each call overwrites the file
            // left by the one before.
            tFile = new File(foldDir, "temp.png");

            InputStream is;

            // Both branches read the same URLConnection stream; the flag only changes whether it
            // is first cast to HttpURLConnection.
            if (bHttp) {
                HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                is = conn.getInputStream();
            } else {
                is = myFileUrl.openConnection().getInputStream();
            }

            BufferedInputStream bis = new BufferedInputStream(is);

            // The buffer starts at 50 bytes and grows as bytes are appended. The
            // BufferedInputStream keeps the single-byte reads from reaching the network stream
            // directly.
            ByteArrayBuffer baf = new ByteArrayBuffer(50);
            int current = 0;
            // The finally closes the input even when a read fails; the exception still reaches the
            // catches below, which return null.
            try {
                while ((current = bis.read()) != -1) {
                    baf.append((byte) current);
                }
            } finally {
                bis.close();
            }

            // Opened only after the full download has succeeded, so a failed read does not replace
            // the existing temp.png.
            FileOutputStream fos = new FileOutputStream(tFile);

            try {
                fos.write(baf.toByteArray());
            } finally {
                fos.close();
            }
        } catch (MalformedURLException e) {
            // MalformedURLException and FileNotFoundException are subclasses of IOException caught
            // first. All three cases print the trace and return null.
            e.printStackTrace();
            tFile = null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            tFile = null;
        } catch (IOException e) {
            e.printStackTrace();
            tFile = null;
        }

        return tFile;
    }

    /**
     * Message codes shared by the onEvent handlers and m_Handler; their values only need to
     * differ.
     */
    private static final int MSG_LOGIN_SUCCESS = 444;
    private static final int MSG_LOGIN_FAIL = 111;

    /**
     * Asks the server whether a referral code is valid, updating the label, the icon and the
     * submit button's enabled state from the reply.
     */
    private void checkReferralCode(final String pCode) {

        // Removes every "/apis/" from the social API base. For example, a base of "X/apis/"
        // becomes "X", and the format below then gives "X/user/v1/checkReferral".
        String phpUrl = BaseActivity.getSocialApi().replace("/apis/", "");

        String social_v2 = String.format("%s/%s/v%d/%s", phpUrl, "user", 1, "checkReferral");

        HttpClient2 tClient = new HttpClient2();

        // The shared common parameters are sent along with the code under "ref_code".
        HashMap<String, String> tParams = CommonParams.createParams();
        tParams.put("ref_code", pCode);

        tClient.request(social_v2, tParams, new HttpCallback() {

            @Override
            public void onStart() {
                // Submit stays disabled and no code counts as accepted until a reply arrives.
                m_tvSignup.setEnabled(false);
                m_strReferal = "";
            }

            @Override
            public void onSuccess(String content) {
                // A reply is applied only if the field still holds the code it was sent for. If
                // "AAA111" is changed to "AAA112" before the reply, the reply for "AAA111" is
                // ignored. The response body is not read; reaching onSuccess alone marks the code
                // as accepted.
                if (m_edtReferral.getText().toString().equals(pCode)) {
                    m_strReferal = pCode;
                    m_tvReferral.setText(R.string.sign_up_referral_code_valid);
                    m_imgReferral.setImageResource(R.drawable.ic_ok);
                    m_tvReferral.setVisibility(View.VISIBLE);
                    m_imgReferral.setVisibility(View.VISIBLE);
                    m_tvSignup.setEnabled(true);
                }

            }

            @Override
            public void onError(String code_c, String code_r, String container) {
                // On error m_strReferal stays empty, as onStart left it. The invalid notice is
                // shown and submit is enabled again, so sign-up can go on without a code.
                if (m_edtReferral.getText().toString().equals(pCode)) {
                    m_tvReferral.setText(R.string.sign_up_referral_code_invalid);
                    m_imgReferral.setImageResource(R.drawable.icon_alert);
                    m_tvReferral.setVisibility(View.VISIBLE);
                    m_imgReferral.setVisibility(View.VISIBLE);
                    m_tvSignup.setEnabled(true);
                }
            }
        });
    }

    /**
     * Sends the accepted referral code after login. Without a six-character accepted code it goes
     * straight to process().
     */
    private void sendReferralCode() {
        if (m_strReferal.length() == 6) {
            HttpClient2 tClient = new HttpClient2();
            HashMap<String, String> tParams = CommonParams.createParams();
            tParams.put("referralCode", m_strReferal);

            // Posts to the social API base with "setReferralCode" appended; the code goes under
            // the key "referralCode".
            tClient.request(BaseActivity.getSocialApi() + "setReferralCode", tParams, new HttpCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String content) {

                    // Concatenating with "" turns a null value into the text "null", which is why
                    // the test below rejects both "" and "null".
                    String referredBy = "" + meta.get("referredBy");

                    // When the server names a referrer, a confirmation dialog is built from it and
                    // its OK button continues to process(); otherwise process() runs at once.
                    if (!referredBy.equals("") && !referredBy.equals("null")) {
                        String title = BaseApplication.getInstance()
                                .getResources().getString(R.string.referral_code_success);
                        String message = String.format(BaseApplication.getInstance()
                                .getResources().getString(R.string.referral_code_confirmed), referredBy);

                        BaseApplication.getInstance().getSession()
                                .showDialog(title, message, Gravity.LEFT,
                                        new BaseActivity.DialogAction(
                                                R.string.ok,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface arg0,
                                                                        int arg1) {
                                                        process();
                                                    }
                                                }), null);
                    } else {
                        process();
                    }
                }

                @Override
                public void onError(String arg0, String arg1, String arg2) {

                    // On failure the server's third callback argument is shown as the message of
                    // an error dialog, and OK still continues to process().
                    Resources res = BaseApplication.getInstance().getResources();
                    String title = res.getString(R.string.sys_error);
                    BaseApplication.getInstance().getSession()
                            .showDialog(title, arg2, Gravity.LEFT,
                                    new BaseActivity.DialogAction(
                                            R.string.ok,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface arg0,
                                                                    int arg1) {
                                                    process();
                                                }
                                            }), null);
                }
            });
        } else {
            process();
        }
    }

    /**
     * Hides the transition, marks the shared bundle with IsFromSignup and opens view 86001 with
     * it.
     */
    private void process() {
        // the dialog branch below is never taken
        final boolean isNewUser = false;
        if (!isNewUser) {
            BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
            m_Bundle.putBoolean("IsFromSignup", true);
            BaseApplication.getInstance().getServiceManager()
                    .openViewAt(86001, m_Bundle, false);

        } else {

            // In this branch, the Yes button sets IsFromSignup and opens view 99982; the No button
            // opens view 99995 without setting it. Both hide the transition first.
            Resources res = BaseApplication.getInstance().getResources();
            String title = res.getString(R.string.sign_up_go_editprofile_msg);
            BaseApplication.getInstance().getSession()
                    .showDialog(null, title, Gravity.LEFT,
                            new BaseActivity.DialogAction(
                                    res.getString(R.string.edit_profile_dialog_yes),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            BaseApplication.getInstance().getServiceManager().hideTransitionSafely();

                                            m_Bundle.putBoolean("IsFromSignup", true);
                                            BaseApplication.getInstance().getServiceManager()
                                                    .openViewAt(99982, m_Bundle, false);

                                        }
                                    }),
                            new BaseActivity.DialogAction(
                                    res.getString(R.string.edit_profile_dialog_no),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            BaseApplication.getInstance().getServiceManager().hideTransitionSafely();

                                            BaseApplication.getInstance().getServiceManager()
                                                    .openViewAt(99995, m_Bundle, false);

                                        }
                                    }));

        }
    }
}
