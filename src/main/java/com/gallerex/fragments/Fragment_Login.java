/*
 * Runs the login screen: a password form, buttons for third-party sign-in, and an overlay that
 * blocks input while a request is in flight. Taps go to thirdPartyLogin, which either sends a
 * password login to the account data or builds a third-party login manager by reflection and walks
 * its authorize, token and profile callbacks, keeping the profile fields in this fragment. Results
 * arrive as event-bus events in the onEvent methods, which turn them into messages for m_Handler
 * so that view and navigation work runs on the main thread. After a created login the handler may
 * first download the profile picture to a temporary file, and a later SocialUserEvent deletes that
 * file and shows a yes/no dialog. The fragment listens on the account bus from onCreateView to
 * onDestroyView and on the social bus from onResume to onPause.
 */
package com.gallerex.fragments;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager.LoginAction;
import com.gallerex.core.manager.data.account.LoginManager.LoginResult;
import com.gallerex.core.manager.data.account.LoginManager.LoginState;
import com.gallerex.core.manager.data.account.LoginManager.LoginStateEvent;
import com.gallerex.core.manager.data.account.LoginManager.UserType;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.thridparty.login.LoginManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.apache.http.util.ByteArrayBuffer;

public class Fragment_Login extends BaseFragment {
    /**
     * Argument key: when false the screen opens straight on the main panel; when absent it counts
     * as true.
     */
    public static final String SHOW_THIRD_PARTY_PANEL = "SHOW_THIRD_PARTY_PANEL";
    /**
     * Message codes for m_Handler; only their distinctness matters, since handleMessage switches
     * on them.
     */
    private static final int MSG_ERROR = 111;
    private static final int RESULT_OK = 222;
    private static final int RESET_PASSWORD = 333;
    private static final int CREATE_LOGIN = 444;
    /**
     * Never null after onCreate; this same bundle is passed to every view the fragment opens and
     * is changed along the way (panel flag reset, IsFromSignup set, showAlert removed).
     */
    private Bundle m_Bundle = null;
    /**
     * Overlay shown while a login runs; MSG_ERROR hides it again.
     */
    private View m_ViewTransition = null;
    private TextView m_TvLoginMsg = null;

    private int m_screenHeight = 0;

    private Handler m_Handler = null;

    private ImageView m_ImgLogo;
    private TextView m_TvReadme;

    private final String m_strThirdPartyUrl = "%sfdtapi/auth/%s/";
    /**
     * Filled by gotUserProfile from the third-party profile map and null until then; the
     * CREATE_LOGIN branch turns any null into an empty string.
     */
    private String m_strThirdPartyName;
    private String m_strThirdPartyID;
    private String m_strThirdPartyEmail;
    private String m_strThirdPartyImg;
    private String m_strThirdPartyGender;
    private String m_strThirdPartyDomain;
    private View m_vThirdPartyPanel;
    private View m_vMainPanel;
    private boolean m_IsShowThirdPartyPanel = true;

    private LoginManager m_loginManager;
    /**
     * Downloaded picture file; set on the main thread only when the download succeeds, and deleted
     * in onEvent(SocialUserEvent).
     */
    private File m_uriImg = null;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_Bundle = getArguments();
        if (m_Bundle == null) {
            m_Bundle = new Bundle();
        }
        // The flag is read once here and then reset to true in the shared bundle, so views opened
        // later with this bundle do not inherit a false value.
        m_IsShowThirdPartyPanel = m_Bundle.getBoolean(SHOW_THIRD_PARTY_PANEL, true);
        m_Bundle.putBoolean(SHOW_THIRD_PARTY_PANEL, true);

        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so every branch below may touch views even when onEvent is called on another
        // thread.
        m_Handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_ERROR:
                        m_ViewTransition.setVisibility(View.INVISIBLE);
                        m_TvLoginMsg.setText(AppResources.StringIds.login_msg);
                        BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                        break;
                    case RESULT_OK:
                        String strTabIndex = m_Bundle.getString("TabIndex");
                        // TabIndex is a string: "2" selects tab 2, while a value like "abc"
                        // throws, is logged, and the flow still goes on to ViewID.
                        if (strTabIndex != null) {
                            try {
                                int id = Integer.valueOf(strTabIndex);
                                BaseApplication.getInstance().getServiceManager().selectTab(id);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // getInt gives 0 when ViewID is absent, which falls to goBack; -99999 runs
                        // the superclass deep-link check, called through super because this class
                        // overrides checkDeepLink to return false.
                        int ViewID = m_Bundle.getInt("ViewID");
                        if (ViewID > 0) {
                            BaseApplication.getInstance().getServiceManager().openViewAt(ViewID, m_Bundle, false);
                        } else if (ViewID == -99999) {
                            Fragment_Login.super.checkDeepLink();
                        } else {
                            BaseApplication.getInstance().getServiceManager().goBack();
                        }

                        break;
                    case RESET_PASSWORD:
                        BaseApplication.getInstance().getServiceManager().openViewAt(99987, m_Bundle, false);
                        break;
                    case CREATE_LOGIN:
                        BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
                        // Without a picture URL the profile is updated at once with no image.
                        if (m_strThirdPartyImg != null) {
                            new Thread(new Runnable() {

                                // This field initializer runs while the Runnable is built on the
                                // main thread, so the handler is bound to the main looper and the
                                // profile update runs there, not on the download thread.
                                Handler handler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        // A null obj means the download failed, so the profile is
                                        // still updated, only without a picture.
                                        if (msg.obj == null) {
                                            ForexApplication.getInstance2().getSocialManager().getSocialVotes().updateUserProfile(
                                                    m_strThirdPartyName == null ? "" : m_strThirdPartyName, "", "", "", "", m_strThirdPartyEmail == null ? "" : m_strThirdPartyEmail, "", "",
                                                    m_strThirdPartyGender == null ? "" : m_strThirdPartyGender, null, null);
                                        } else {
                                            m_uriImg = (File) msg.obj;
                                            ForexApplication.getInstance2().getSocialManager().getSocialVotes().updateUserProfile(
                                                    m_strThirdPartyName == null ? "" : m_strThirdPartyName, "", "", "", "", m_strThirdPartyEmail == null ? "" : m_strThirdPartyEmail, "", "",
                                                    m_strThirdPartyGender == null ? "" : m_strThirdPartyGender, Uri.fromFile(m_uriImg), null);
                                        }
                                    }
                                };

                                @Override
                                public void run() {
                                    Looper.prepare();
                                    Message msg = new Message();
                                    // The flag passed is whether the picture URL starts with the
                                    // graph prefix shown.
                                    msg.obj = downloadUserImage(m_strThirdPartyImg.startsWith("http://graph.facebook.com/"));
                                    handler.sendMessage(msg);
                                    Looper.myLooper().quit();
                                    Looper.loop();
                                }
                            }).start();
                        } else {

                            ForexApplication.getInstance2().getSocialManager().getSocialVotes().updateUserProfile(
                                    m_strThirdPartyName == null ? "" : m_strThirdPartyName, "", "", "", "", m_strThirdPartyEmail == null ? "" : m_strThirdPartyEmail, "", "",
                                    m_strThirdPartyGender == null ? "" : m_strThirdPartyGender, null, null);
                        }
                        break;
                }
            }
        };
        final DisplayMetrics displaymetrics = new DisplayMetrics();
        BaseApplication.getInstance().getSession().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        m_screenHeight = displaymetrics.heightPixels;
    }

    /**
     * Downloads m_strThirdPartyImg into temp.png under Download/TempPhoto on external storage,
     * replacing any earlier file of that name. The file reference is set before the transfer, so
     * each caught exception resets it to null and the caller sees failure as null.
     */
    private File downloadUserImage(boolean noneOauth) {
        File image = null;
        try {
            URL url = new URL(m_strThirdPartyImg);

            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/TempPhoto";
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = "temp.png";
            image = new File(dir, fileName);

            InputStream is;
            if (noneOauth) {
                is = ((HttpURLConnection) url.openConnection()).getInputStream();
            } else {
                is = url.openConnection().getInputStream();
            }

            BufferedInputStream bis = new BufferedInputStream(is);
            // 50 is only the starting capacity; the buffer grows as each byte read one at a time
            // is appended, so the whole body sits in memory before it is written.
            ByteArrayBuffer baf = new ByteArrayBuffer(50);
            try {
                int current = 0;
                while ((current = bis.read()) != -1) {
                    baf.append((byte) current);
                }
            } finally {
                bis.close();
            }
            FileOutputStream fos = new FileOutputStream(image);
            try {
                fos.write(baf.toByteArray());
            } finally {
                fos.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            image = null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            image = null;
        } catch (IOException e) {
            e.printStackTrace();
            image = null;
        }

        return image;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView; LoginResult and LoginStateEvent only arrive
        // while the view exists.
        ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus().register(this);

        View view = inflater.inflate(AppResources.Layout.login_main_new, null);
        m_ImgLogo = (ImageView) view.findViewById(AppResources.Id.login_img_logo);
        m_TvReadme = (TextView) view.findViewById(AppResources.Id.login_tv_readme);
        m_ViewTransition = view.findViewById(AppResources.Id.login_rl_transition);
        m_TvLoginMsg = (TextView) view.findViewById(AppResources.Id.login_tv_msg);
        m_TvLoginMsg.setText(AppResources.StringIds.login_msg);

        m_vThirdPartyPanel = view.findViewById(AppResources.Id.login_main_panel_thirdparty);
        m_vMainPanel = view.findViewById(AppResources.Id.login_main_panel_main);

        // Close steps back from the main panel to the third-party panel; in any other panel state
        // it leaves the screen.
        View btnClose = view.findViewById(AppResources.Id.login_img_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_vThirdPartyPanel.getVisibility() == View.GONE && m_vMainPanel.getVisibility() == View.VISIBLE) {
                    m_vThirdPartyPanel.setVisibility(View.VISIBLE);
                    m_vMainPanel.setVisibility(View.GONE);
                } else {
                    BaseApplication.getInstance().getServiceManager().goBack();
                }

            }
        });
        // Switches from the third-party buttons to the password form.
        view.findViewById(AppResources.Id.login_main_panel_forexmaster).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_vThirdPartyPanel.setVisibility(View.GONE);
                m_vMainPanel.setVisibility(View.VISIBLE);
            }
        });
        view.findViewById(AppResources.Id.login_main_panel_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdPartyLogin(UserType.FaceBook);
            }
        });

        // The WeChat and QQ buttons only exist in some layout variants
        int btnWechatId = ResourceUtil.getId(BaseApplication.getInstance(), "login_main_img_wechat");
        // getId gives 0 when the layout has no such id, so the listener is attached only when the
        // button exists.
        if (btnWechatId != 0) {
            view.findViewById(btnWechatId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    thirdPartyLogin(UserType.WeChat);
                }
            });
        }

        int btnQQId = ResourceUtil.getId(BaseApplication.getInstance(), "login_main_img_qq");
        if (btnQQId != 0) {
            view.findViewById(btnQQId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    thirdPartyLogin(UserType.QQ);

                }
            });
        }

        // Returning true consumes every touch, so while the overlay is visible nothing beneath it
        // can be tapped.
        m_ViewTransition.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        LoginState loginState = ForexApplication.getInstance2().getDataManager().getAccountData().getLoginState();
        switch (loginState) {
            // An automatic login is already running: the overlay stays up and setup goes on, so
            // the form works if that login fails.
            case LOGIN_ING:
                m_TvLoginMsg.setText(AppResources.StringIds.login_auto_msg);
                m_ViewTransition.setVisibility(View.VISIBLE);
                break;
            // Already logged in: navigation is posted so it runs after onCreateView returns, and
            // the early return leaves the form's buttons without listeners. Unlike RESULT_OK,
            // ViewID is opened here as is, with no check for 0 or -99999.
            case LOGIN_OK:
                m_ViewTransition.setVisibility(View.VISIBLE);
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        String strTabIndex = m_Bundle.getString("TabIndex");
                        if (strTabIndex != null) {
                            try {
                                int id = Integer.valueOf(strTabIndex);
                                BaseApplication.getInstance().getServiceManager().selectTab(id);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        BaseApplication.getInstance().getServiceManager().openViewAt(m_Bundle.getInt("ViewID"), m_Bundle, false);
                    }
                });
                return view;
        }

        // The password login reuses thirdPartyLogin with the Normal type.
        Button btnLogin = (Button) view.findViewById(AppResources.Id.login_btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdPartyLogin(UserType.Normal);
            }
        });
        TextView tvForgotPwd = (TextView) view.findViewById(AppResources.Id.login_tv_forgot_pwd);
        tvForgotPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().getServiceManager().openViewAt(99986, m_Bundle, false);
            }
        });

        TextView tvSignUp = (TextView) view.findViewById(AppResources.Id.login_tv_not_registered);
        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().getServiceManager().openViewAt(99999, m_Bundle, true);
            }
        });

        ((ImageView) view.findViewById(AppResources.Id.login_main_img_userid_clear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditText) getView().findViewById(AppResources.Id.login_ed_username)).setText("");
            }
        });

        ((ImageView) view.findViewById(AppResources.Id.login_main_img_password_clear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditText) getView().findViewById(AppResources.Id.login_ed_password)).setText("");
            }
        });
        // Same panel switch as the main-panel button, done at start when the argument asked for
        // it.
        if (!m_IsShowThirdPartyPanel) {
            m_vThirdPartyPanel.setVisibility(View.GONE);
            m_vMainPanel.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Null before any third-party login and after a failed class lookup.
     */
    public LoginManager getLoginManager() {
        return m_loginManager;
    }

    /**
     * For Normal, checks both fields and sends a password login whose answer comes back as a
     * LoginResult event. For any other type, builds the matching manager and starts its chain:
     * getAuthorize leads to gotAuthorize, which calls getToken, leading to gotToken, which calls
     * getUserProfile, leading to gotUserProfile.
     */
    private void thirdPartyLogin(UserType type) {
        if (type == UserType.Normal) {
            EditText edUsername = (EditText) getView().findViewById(AppResources.Id.login_ed_username);
            EditText edPassword = (EditText) getView().findViewById(AppResources.Id.login_ed_password);
            String strUsername = edUsername.getText().toString();
            String strPassword = edPassword.getText().toString();

            // Only an exactly empty string is refused; a username of spaces passes. The username
            // check comes first, so with both fields empty only its toast shows.
            if (strUsername.equals("")) {
                Toast.makeText(getActivity(), getString(AppResources.StringIds.login_no_id), Toast.LENGTH_LONG).show();
            } else if (strPassword.equals("")) {
                Toast.makeText(getActivity(), getString(AppResources.StringIds.login_no_pswd), Toast.LENGTH_LONG).show();
            } else {
                ForexApplication.getInstance2().getDataManager().getAccountData()
                        .loginByPassword(com.gallerex.core.manager.data.account.LoginManager.LoginMethod.ID_EMAIL, strUsername, strPassword);
                m_ViewTransition.setVisibility(View.VISIBLE);
            }
        } else {
            // Cleared first so that a failed lookup below leaves it null and getAuthorize is
            // skipped.
            m_loginManager = null;
            try {
                String typeName = type.getShortName();
                // For example, a short name of Foo loads
                // com.gallerex.thridparty.login.FooLoginManager. That class needs a public
                // (LoginListener, BaseFragment) constructor, since getConstructor only finds
                // public ones.
                String clsName = typeName + "LoginManager";

                Class<?> cls;

                // The third-party login manager is looked up by name from the user type
                cls = Class.forName("com.gallerex.thridparty.login." + clsName);
                m_loginManager = (LoginManager) cls.getConstructor(LoginManager.LoginListener.class, BaseFragment.class).newInstance(new LoginManager.LoginListener() {
                    @Override
                    public void gotAuthorize(String authorize) {
                        // A null or empty value at any step ends the chain silently, and the
                        // overlay is not shown for third-party logins.
                        if (authorize == null || authorize.equals("")) {
                            return;
                        }
                        // Uses the field rather than a captured reference, so if another login has
                        // replaced m_loginManager by now, the newer manager gets the call.
                        m_loginManager.getToken(authorize);
                    }

                    @Override
                    public void gotToken(String access_token) {

                        if (access_token == null || access_token.equals("")) {
                            return;
                        }
                        m_loginManager.getUserProfile();
                    }

                    public void onLogout() {
                    }

                    @Override
                    public void gotUserProfile(Map<String, String> resultMap) {
                        if (resultMap == null) {
                            return;
                        }

                        // Missing keys give null; only the picture URL changes the later flow, by
                        // deciding whether a download happens.
                        m_strThirdPartyID = resultMap.get("id");
                        m_strThirdPartyEmail = resultMap.get("email");
                        m_strThirdPartyName = resultMap.get("username");
                        m_strThirdPartyGender = resultMap.get("sex");
                        m_strThirdPartyImg = resultMap.get("serving_url");
                    }

                    public void onReceiveFriendList(String friendList) {
                    }
                }, this);
            } catch (ClassNotFoundException e) {
                // Each reflection failure is only logged; the manager stays null and the user gets
                // no message.
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }
            if (m_loginManager != null) {
                try {
                    m_loginManager.getAuthorize();
                } catch (LoginManager.LoginFailedException e) {
                    e.printStackTrace();
                    // A failure to start authorization is shown as a system-error dialog carrying
                    // the exception's message.
                    BaseApplication
                            .getInstance()
                            .getSession()
                            .showDialog(
                                    BaseApplication.getInstance().getResources().getString(AppResources.StringIds.sys_error),
                                    e.getMessage(),
                                    3,
                                    null,
                                    null);
                }
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View getTitleBar() {
        return null;
    }

    @Override
    public boolean checkDeepLink() {
        return false;
    }

    @Override
    public void loginOK() {
    }

    /**
     * Maps the result to a handler message: a created login, success or failure, is told apart
     * from other actions before isSuccessfulLogin is asked.
     */
    public void onEvent(LoginResult event) {
        if (event.action == LoginAction.CREATELOGIN) {
            if (event.success) {
                Message msg = Message.obtain();
                msg.what = CREATE_LOGIN;
                m_Handler.sendMessage(msg);
            } else {
                Message msg = Message.obtain();
                msg.what = MSG_ERROR;
                msg.obj = event.errorMessage;
                m_Handler.sendMessage(msg);
            }
        } else if (event.isSuccessfulLogin()) {
            Message msg = Message.obtain();
            msg.what = RESULT_OK;
            m_Handler.sendMessage(msg);
        } else {
            Message msg = Message.obtain();
            msg.what = MSG_ERROR;
            msg.obj = event.errorMessage;
            m_Handler.sendMessage(msg);
        }
    }

    /**
     * Only LOGIN_FAIL and LOGIN_TIMEOUT send a message; for any other state the obtained message
     * is just dropped.
     */
    public void onEvent(LoginStateEvent event) {
        Message msg = Message.obtain();
        switch (event.state) {
            case LOGIN_FAIL:
                msg.what = MSG_ERROR;
                msg.obj = event.state.toString();
                m_Handler.sendMessage(msg);
                break;
            case LOGIN_TIMEOUT:
                msg.what = MSG_ERROR;
                msg.obj = event.state.toString();
                m_Handler.sendMessage(msg);
                break;
            default:
                break;
        }
    }

    /**
     * The temporary picture is deleted only if a download succeeded, and clearing the field keeps
     * a second event from deleting again.
     */
    public void onEvent(SocialService.SocialUserEvent event) {
        if (m_uriImg != null) {
            m_uriImg.delete();
            m_uriImg = null;
        }
        DataManager2.getInstance().getAccountData().sendSocialLogin();
        BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
        BaseApplication.getInstance().getSession()
                .showDialog(
                        null,
                        BaseApplication.getInstance().getResources().getString(AppResources.StringIds.sign_up_go_editprofile_msg),
                        3,
                        new BaseActivity.DialogAction(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.sys_yes),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // IsFromSignup is put into the shared bundle, so every
                                        // view opened later with it also sees the flag.
                                        m_Bundle.putBoolean("IsFromSignup", true);
                                        BaseApplication.getInstance().getServiceManager().openViewAt(99982, m_Bundle, false);
                                    }
                                }),
                        new BaseActivity.DialogAction(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.sys_no),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        BaseApplication.getInstance().getServiceManager().openViewAt(99995, m_Bundle, false);
                                    }
                                }));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register in onResume, so SocialUserEvent is only handled while the
        // fragment is resumed.
        ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().unregister(this);
        ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().register(this);
        // The alert is shown on the first resume after it is set, then removed so later resumes do
        // not show it again.
        if (m_Bundle.getString("showAlert", null) != null)
        {
            BaseApplication
                    .getInstance()
                    .getSession()
                    .showDialog(
                            null,
                            m_Bundle.getString("showAlert", null),
                            3,
                            new BaseActivity.DialogAction(getString(AppResources.StringIds.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }), null);
            m_Bundle.remove("showAlert");
        }
    }
}
