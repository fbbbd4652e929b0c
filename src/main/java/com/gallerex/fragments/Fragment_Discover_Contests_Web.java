/*
 * Hosts the contest web pages in a web container and carries out the page's "joinContest" and
 * "socialshare" function calls natively. A join request waits until two deferreds, one for the
 * contest rule and one for the user profile, are resolved by bus events. It then checks the join
 * conditions in JoinContest.checkValid and either opens a settings view, starts an account reset,
 * or sends the join request. The join reply either loads a callback page or shows a dialog of
 * server-defined buttons. The onEvent handlers are registered in onResume and removed in onPause,
 * and a join left pending is retried in onResume once the settings view reports success.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.framework.core.FileNameUtils;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppUtils;
import com.gallerex.common.log.Logger;
import com.gallerex.common.net.NetworkUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.view.FDTWebContainer;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.control.WebView.FDTWebViewCustomFunctionController;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.order.TradeManager;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.UserAccountRequest;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ToastTask;
import com.gallerex.popup.Popup_ResetAccount;
import com.gallerex.popup.Popup_Sharing;
import com.gallerex.web.manager.SchoolWebManager;
import com.gallerex.web.manager.data.ContestRule;
import com.gallerex.web.manager.data.DialogDeepLinkButton;
import com.gallerex.web.manager.data.request.JoinContes;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.impl.DefaultDeferredManager;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;
import org.jdeferred.multiple.OneResult;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class Fragment_Discover_Contests_Web extends BaseFragment {

    /**
     * Query parameter and argument key that carries the contest id, both in the page URI and in
     * the fragment arguments.
     */
    public static final String CONTESTS_WEB_CONTEST_ID_TAG = "contestid";

    private FDTWebContainer m_webContainer;

    /**
     * Address of the page last shown, saved in onDestroyView so a recreated view reopens that page
     * instead of the landing page.
     */
    private String m_url;

    /**
     * Created fresh for each join attempt in getContestRule and resolved or rejected by the
     * matching onEvent handler; null until the first attempt, which the handlers check.
     */
    private DeferredObject<ContestRule, String, Void> m_PromiseContestRule;
    private DeferredObject<SocialUser, String, Void> m_PromiseSocialUser;

    /**
     * Static, so the counter is shared by every instance of this fragment; it is only advanced
     * when m_Test is true and picks test ids and test types by modulo.
     */
    static int count = 0;
    boolean m_Test = false;

    /**
     * Join state for one attempt; as an inner class it reads m_Test and count and calls
     * resetAccount and joinContes on the enclosing fragment.
     */
    public class JoinContest implements Serializable {
        public String m_ContestId;
        public long m_AccountValue;
        public String m_Phone;
        public String m_School_key;
        public String m_School_name;
        public ContestRule m_ContestRule;
        public String m_IsVerified;
        /**
         * Names of the join conditions that failed in checkValid; joinContes sends this list with
         * the request.
         */
        public ArrayList<String> m_CheckField = new ArrayList<String>();

        /**
         * Runs once both deferreds have filled the fields, and ends in exactly one of four
         * outcomes: a too-much-money dialog, the settings view 66662, an account reset, or the
         * join request.
         */
        public void checkValid() {
            {
                // A rule maximum equal to Long.MAX_VALUE turns this check off. With a maximum of
                // 1,000,000 and an account value of 1,200,000 the dialog is shown and nothing else
                // happens.
                if (m_ContestRule.getMaxMoney() < Long.MAX_VALUE && m_AccountValue >= m_ContestRule.getMaxMoney()) {
                    String title = BaseApplication.getInstance().getString(AppResources.StringIds.discover_contest_join_fail_title);
                    String msg = String.format(BaseApplication.getInstance().getString(AppResources.StringIds.discover_contest_join_cond_max_money), AppUtils.addThousandsSeparator("" + m_AccountValue));

                    BaseApplication.getInstance().getSession().showOkDialog(title, msg, Gravity.CENTER);
                    return;
                }
            }

            {
                // Each unmet condition sets a flag in the bundle; a non-empty bundle later means
                // the user has something to complete first.
                boolean leastMoney = false;
                Bundle vBundle = new Bundle();

                // The literal text "null" counts as missing too, as it does for the school key and
                // verification state below.
                if (m_Phone == null || m_Phone.equals("") || m_Phone.equals("null")) {
                    vBundle.putBoolean("NEED_BIND_PHONE", true);
                    m_CheckField.add("join_cond_has_phone");
                }

                if ("Y".equals(m_ContestRule.join_cond_has_school)) {
                    if (m_School_key == null || m_School_key.equals("") || m_School_key.equals("null")) {
                        m_CheckField.add("join_cond_has_school");
                        vBundle.putBoolean("NEED_EDIT_SCHOOL", true);
                    }
                }

                // Only the states "1", "1.0", "2" and "2.0" pass. "0" or any other text marks the
                // user as needing verification.
                if ("Y".equals(m_ContestRule.join_cond_school_checking_before)) {
                    if (m_IsVerified == null || m_IsVerified.equals("") || m_IsVerified.equals("null")) {
                        m_CheckField.add("join_cond_school_checking_before");
                        vBundle.putBoolean("NEED_VERIFY", true);
                    } else if (!m_IsVerified.equals("2") && !m_IsVerified.equals("2.0") && !m_IsVerified.equals("1") && !m_IsVerified.equals("1.0")) {
                        m_CheckField.add("join_cond_school_checking_before");
                        vBundle.putBoolean("NEED_VERIFY", true);
                    }
                }

                // An account value of 0 skips this check. With a least-money rule of 50,000, a
                // value of 50,000 fails because the test is <=. This failure only sets leastMoney
                // and never fills the bundle by itself.
                if (m_AccountValue != 0 && m_ContestRule.getLeastMoney() > 0 && m_AccountValue <= m_ContestRule.getLeastMoney()) {
                    m_CheckField.add("join_cond_least_money");
                    leastMoney = true;
                }

                // Test mode only: when count is above 1, each of four flags is set when the random
                // number is not a multiple of 3; when count is 1 or less, all real flags are
                // dropped.
                if (m_Test) {
                    if (count > 1) {
                        if (FileNameUtils.randomNumber() % 3 != 0) {
                            vBundle.putBoolean("NEED_VERIFY", true);
                        }

                        if (FileNameUtils.randomNumber() % 3 != 0) {
                            vBundle.putBoolean("NEED_EDIT_SCHOOL", true);
                        }

                        if (FileNameUtils.randomNumber() % 3 != 0) {
                            vBundle.putBoolean("NEED_BIND_PHONE", true);
                        }

                        if (FileNameUtils.randomNumber() % 3 != 0) {
                            vBundle.putBoolean("NEED_RESET_ACCOUNT", true);
                        }
                    } else {
                        vBundle.clear();
                    }
                }

                // The contest id goes in so the settings view can record its result under it,
                // which onResume reads back.
                if (!vBundle.isEmpty()) {
                    vBundle.putString("contestid", m_ContestId);

                    // Added only when other conditions already failed; least money alone takes the
                    // resetAccount branch below.
                    if (leastMoney) {
                        vBundle.putBoolean("NEED_RESET_ACCOUNT", leastMoney);
                    }

                    BaseApplication.getInstance().getServiceManager().openViewAt(66662, vBundle, false);
                } else if (m_Test && count == 1) {
                    resetAccount();
                } else if (leastMoney) {
                    resetAccount();
                } else {
                    joinContes(this);
                }
            }
        }
    }

    /**
     * Current join attempt. Cleared when the rule cannot be loaded or a deferred fails, and also
     * taken and cleared by onResume. It is also used by the trade result handler to retry the join
     * after a reset.
     */
    private JoinContest m_JoinContest;

    /**
     * Test-only values sent as testType and contest ids, chosen by count modulo the array length;
     * with 14 types, count 15 selects index 1.
     */
    String[] testType = {"isSuccess", "getWebError", "notFound", "hasJoin", "moneyIsHigh", "moneyIsLow", "hasImageVerify", "hasUploadImage", "hasSchoolButCanNotJoin", "hasSchool", "hasPhone", "isNotLogin", "registerIsOver", "isDone"};
    String[] testContestId = {"20160107105743n4", "20160114151015ti", "20160106172933xg", "20160113135327ag", "20160113105156kz", "20160112163523vs", "201601110934238q", "201601091513533a", "2016010813474454", "20160107143623w5"};

    /**
     * When connected, asks for the coin status of the current account with the RESETACCOUNT type;
     * the reply comes back as a CoinStatusEvent that opens the reset popup. When not connected,
     * shows a dialog with a single button.
     */
    public void resetAccount() {
        if (ForexApplication.getInstance2().getConnectManager().isReady()) {
            String accoundId = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount().getAccountId();
            ForexApplication.getInstance2().getSocialManager().getSocialRankings().getCoinStatus(UserAccountRequest.CoinRequestType.RESETACCOUNT, accoundId);
        } else {
            ArrayList<BaseActivity.DialogButton> buttonList = new ArrayList<BaseActivity.DialogButton>() {
                {
                    add(new BaseActivity.DialogButton(AppResources.StringIds.lts_ok_i_got_it, "1", null));
                }
            };
            BaseApplication.getInstance().getSession().showButtonDialog(getString(AppResources.StringIds.lts_cant_get_new_data_now), getString(AppResources.StringIds.lts_updating_stop_update_data), buttonList, Gravity.CENTER);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Test mode adjusts the parameters of menu items 66663 and 66662 before any view opens.
        if (m_Test) {
            BaseApplication.getInstance().getLocalDataManager().getMenuItem(66663).getParams().put("ScreenSize", "P");
            BaseApplication.getInstance().getLocalDataManager().getMenuItem(66662).getParams().put("IsNeedLogin", "N");
        }
    }

    /**
     * Rebuilds the URI with the app's own values for eight reserved keys. For example
     * "?contestid=a&token=old" keeps contestid=a, drops token=old, and appends protocol,
     * platform=android, token, country, language, width, version and market.
     */
    private Uri putQueryParameter(Uri uri) {
        String deviceId = BaseApplication.getInstance().getScheme();

        // Starts from the address with its query removed so that only the loop below decides which
        // old parameters survive.
        Uri.Builder urlBuilder = Uri.parse(uri.buildUpon().clearQuery().build().toString()).buildUpon();
        Set<String> names = uri.getQueryParameterNames();
        for (String name : names) {
            // Reserved keys are skipped here because they are appended fresh below; keeping them
            // would send duplicate parameters.
            if ("protocol".equals(name) || "platform".equals(name) || "token".equals(name) || "country".equals(name) || "language".equals(name) || "width".equals(name) || "version".equals(name) || "market".equals(name)) {
            } else {
                urlBuilder = urlBuilder.appendQueryParameter(name, uri.getQueryParameter(name));
            }
        }

        // The width value is the screen density truncated to an int, so a density of 2.75 is sent
        // as 2.
        return urlBuilder.appendQueryParameter("protocol", deviceId)
                .appendQueryParameter("platform", "android")
                .appendQueryParameter("token", BaseApplication.getInstance().getAppId())
                .appendQueryParameter("country", getCountryCode())
                .appendQueryParameter("language", AppConfig.getLanguage().name())
                .appendQueryParameter("width", String.valueOf(Float.valueOf(BaseApplication.getInstance().getScreenDensity()).intValue()))
                .appendQueryParameter("version", DataManager2.getInstance().getAccountData().getVersionName())
                .appendQueryParameter("market", AppConfig.getMarket())
                .build();
    }

    /**
     * Prefers the country stored under DOWNLOAD_COUNTRY and falls back to the device locale's
     * country when that is empty.
     */
    private String getCountryCode() {
        String countryCode = PreferenceCache.getInstance().getPrefString("DOWNLOAD_COUNTRY", "BundleFile", "");

        if (!AppUtils.isNotEmpty(countryCode)) {
            countryCode = Locale.getDefault().getCountry();
        }

        return countryCode;
    }

    /**
     * Both loading helpers do nothing once the view is gone, so late event callbacks can call them
     * safely after onDestroyView.
     */
    private void showLoading() {
        View view = getView();

        if (view != null) {
            ProgressBar pBar = (ProgressBar) view.findViewById(AppResources.Id.webview_progressBar);
            pBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        View view = getView();

        if (view != null) {
            ProgressBar pBar = (ProgressBar) view.findViewById(AppResources.Id.webview_progressBar);
            pBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the join request from an attempt that has been checked. The reply arrives as a
     * JoinContestEvent.
     */
    private void joinContes(JoinContest joinContest) {
        JoinContes joinContes = new JoinContes();
        joinContes.contest_id = joinContest.m_ContestId;
        joinContes.protocol = BaseApplication.getInstance().getScheme();
        joinContes.account_value = String.valueOf(joinContest.m_AccountValue);
        // The list is assigned as is, so the request carries the same conditions that checkValid
        // recorded.
        joinContes.checkField = joinContest.m_CheckField;

        if (m_Test) {
            joinContes.testType = testType[count % testType.length];
        }

        ForexApplication.getInstance2().getSocialManager().getWebManager().joinContest(joinContes);
    }

    /**
     * Dispatch for function calls from the web page, keyed by the last path segment. Returning
     * false for an unknown or missing segment lets the container handle the URI itself.
     */
    private boolean doCustomFunction(Uri uri) {
        String host = uri.getLastPathSegment();
        if (host != null) {
            if (host.equals("joinContest")) {
                getContestRule(uri);
            } else if (host.equals("socialshare")) {
                socialShare(uri);
            } else {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    private void socialShare(Uri uri) {
        String title = uri.getQueryParameter("title");
        String msg = uri.getQueryParameter("msg");
        // Read still encoded and then decoded once, so an embedded URL with its own "&" or "="
        // stays whole instead of being split as parameters of the outer URI.
        String url = getEncodedQueryValue(uri, "url");

        if (url != null) {
            url = URLDecoder.decode(url);
        }

        new Popup_Sharing(BaseApplication.getInstance().getSession(), Popup_Sharing.ShareContentType.SCREENSHOT_URL).show(new Popup_Sharing.ShareContent(title, msg, url));
    }

    /**
     * Returns the raw value of the first pair named key: "title=a&url=x%3D1" gives "x%3D1" for
     * "url", a bare "url" with no "=" gives "", and an absent key or query gives null.
     */
    private String getEncodedQueryValue(Uri uri, String key) {
        String query = uri.getEncodedQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            if (key.equals(name)) {
                return eq >= 0 ? pair.substring(eq + 1) : "";
            }
        }
        return null;
    }

    /**
     * Only a logged-in user starts a join. A login in progress gets a toast, and any other state
     * opens view 70001.
     */
    private void getContestRule(Uri uri) {
        LoginManager.LoginState lState = ForexApplication.getInstance2().getDataManager().getAccountData().getLoginState();

        // Test mode treats the user as logged in whatever the real state is.
        if (m_Test) {
            lState = LoginManager.LoginState.LOGIN_OK;
        }

        if (lState == LoginManager.LoginState.LOGIN_OK) {
            showLoading();
            m_JoinContest = new JoinContest();
            // The page passes the contest id in the query of its function-call URI.
            m_JoinContest.m_ContestId = uri.getQueryParameter(CONTESTS_WEB_CONTEST_ID_TAG);

            // count is advanced before indexing, so the first test join uses entry 1 of the 10
            // ids.
            if (m_Test) {
                count++;
                m_JoinContest.m_ContestId = testContestId[count % testContestId.length];
            }

            // The deferreds and the when() combination are set up before the two load calls below,
            // so the events those calls trigger always have a promise to settle.
            m_PromiseContestRule = new DeferredObject<ContestRule, String, Void>();
            m_PromiseSocialUser = new DeferredObject<SocialUser, String, Void>();
            // when() waits for both deferreds: done runs only after both resolve, and fail runs on
            // the first rejection.
            new DefaultDeferredManager().when(m_PromiseContestRule, m_PromiseSocialUser).done(new DoneCallback<MultipleResults>() {
                @Override
                public void onDone(MultipleResults result) {
                    if (m_JoinContest != null) {
                        for (OneResult item : result) {
                            Object val = item.getResult();

                            if (val != null) {
                                if (val instanceof ContestRule) {
                                    ContestRule contestInfo = (ContestRule) val;
                                    // A rule whose contest_id does not match the current attempt
                                    // is ignored. The attempt then ends below with no rule.
                                    if (contestInfo != null && contestInfo.contest_id != null && contestInfo.contest_id.equals(m_JoinContest.m_ContestId)) {
                                        m_JoinContest.m_ContestRule = contestInfo;
                                    }
                                } else if (val instanceof SocialUser) {
                                    SocialUser user = (SocialUser) val;

                                    AccountData accountData = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();
                                    if (accountData != null) {
                                        // The account value is truncated to whole units, so
                                        // 12,345.67 becomes 12,345 for the money checks.
                                        m_JoinContest.m_AccountValue = Double.valueOf(accountData.getAccountValue()).longValue();
                                    }

                                    m_JoinContest.m_Phone = user.phone;
                                    m_JoinContest.m_School_key = user.school_key;
                                    m_JoinContest.m_School_name = user.school_name;
                                    m_JoinContest.m_IsVerified = user.is_verified;
                                }
                            }

                        }
                        // Without a matching rule there is nothing to check, so the attempt is
                        // dropped and the spinner hidden.
                        if (m_JoinContest.m_ContestRule == null) {
                            m_JoinContest = null;
                            hideLoading();
                        } else {
                            m_JoinContest.checkValid();
                        }
                    }
                }
            }).fail(new FailCallback<OneReject>() {

                // Either load failing abandons the attempt.
                @Override
                public void onFail(OneReject result) {
                    m_JoinContest = null;
                    hideLoading();
                }
            });

            // These two calls answer through ContestRuleEvent and SocialUserEvent, which settle
            // the deferreds set up above.
            ForexApplication.getInstance2().getSocialManager().getWebManager().loadContestRule(m_JoinContest.m_ContestId);
            ForexApplication.getInstance2().getSocialManager().getSocialSettings().loadUserProfileById(BaseApplication.getInstance().getChannel());
        } else if (lState == LoginManager.LoginState.LOGIN_ING) {
            new ToastTask().execute(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.login_msg));
        } else {
            BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout.discover, container, false);
        m_webContainer = (FDTWebContainer) view.findViewById(AppResources.Id.webview);

        // When offline, cached copies of the pages are shown if present.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            m_webContainer.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            m_webContainer.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        HashMap<String, String> customHeader = new HashMap<String, String>();
        customHeader.put("x-token", BaseApplication.getInstance().getAppId());
        customHeader.put("x-language", AppConfig.getLanguage().name());
        customHeader.put("x-country", getCountryCode());

        Uri url;

        // First creation builds the landing address from the social API base with "/apis/"
        // removed; a recreated view reuses m_url.
        if (m_url == null) {
            Uri.Builder builder = Uri.parse(BaseActivity.getSocialApi().replace("/apis/", "")).buildUpon()
                    .appendPath("mobile")
                    .appendPath("contest")
                    .appendPath("");

            String contestId = null;
            Bundle bundle = getArguments();

            if (bundle != null) {
                contestId = bundle.getString(Fragment_Discover_Contests_Web.CONTESTS_WEB_CONTEST_ID_TAG);
                // Removed after reading so the contest id from the arguments is applied only once.
                bundle.remove(Fragment_Discover_Contests_Web.CONTESTS_WEB_CONTEST_ID_TAG);
            }

            // Blank or whitespace-only ids are not added to the query.
            if (contestId != null && !contestId.trim().equals("")) {
                builder = builder.appendQueryParameter("contestid", contestId);
            }

            url = builder.build();
        } else {
            url = Uri.parse(m_url);
        }

        Uri finalUrl = putQueryParameter(url);
        // The query carries the session token, so only the address without it is logged
        Logger.debug("[Fragment_Discover_Contests_Web]", finalUrl.buildUpon().clearQuery().build().toString());

        m_webContainer.loadUrlWithHeaders(finalUrl.toString(), customHeader);
        m_webContainer.setZoomEnable(false);
        m_webContainer.setCustomFunctionController(new FDTWebViewCustomFunctionController() {
            @Override
            public boolean doFunction(Uri uri) {
                return doCustomFunction(uri);
            }
        });

        return view;
    }

    @Override
    public boolean onBackPress() {
        if (m_webContainer != null) {
            // The back press goes to the web history first and reaches the fragment only when the
            // page cannot go back.
            if (m_webContainer.goBack()) {
                return true;
            }
        }

        return super.onBackPress();
    }

    @Override
    public void onDestroyView() {
        // Saved before the container is released so that the next onCreateView can reopen this
        // page.
        m_url = m_webContainer.getUrl();
        m_webContainer = null;
        super.onDestroyView();
    }

    @Override
    public View getTitleBar() {
        FrameLayout title = null;

        // A title bar is built only in test mode; otherwise null is returned.
        if (m_Test) {
            title = new FrameLayout(getActivity());
            title.setBackgroundColor(0xff000000);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            title.setLayoutParams(params);

            LayoutInflater inflaterInflater = LayoutInflater.from(getActivity());
            View view = inflaterInflater.inflate(AppResources.Layout.title_bar, title);
            FDTTextView titleView = (FDTTextView) view.findViewById(AppResources.Id.textView1);
            titleView.setText(AppResources.StringIds.dis_title);

            final Button button1 = (Button) view.findViewById(AppResources.Id.button1);
            button1.setVisibility(View.VISIBLE);
            button1.setText("Rule");
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs a rule check for a fixed contest through the same path as a page call.
                    Uri url = Uri.parse(BaseActivity.getSocialApi().replace("/apis/", "")).buildUpon().appendQueryParameter(CONTESTS_WEB_CONTEST_ID_TAG, "20160106151047zk").build();
                    getContestRule(url);
                }
            });

            final Button button2 = (Button) view.findViewById(AppResources.Id.button2);
            button2.setVisibility(View.VISIBLE);
            button2.setText("Join");
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends a join request directly, skipping the rule and condition checks.
                    JoinContes joinContes = new JoinContes();
                    joinContes.account_value = "100000";
                    joinContes.protocol = BaseApplication.getInstance().getScheme();
                    joinContes.checkField = new ArrayList<String>();
                    joinContes.contest_id = "20160106151047zk";
                    joinContes.testType = testType[count % testType.length];
                    count++;

                    ForexApplication.getInstance2().getSocialManager().getWebManager().joinContest(joinContes);
                }
            });
        }

        return title;
    }

    @Override
    public void loginOK() {
    }

    /**
     * Reply to an account reset. On success the pending join, if any, is sent again, and in both
     * cases the transition screen is hidden.
     */
    public void onEvent(final TradeManager.ResultEvent pEvent) {
        Activity activity = getActivity();

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pEvent.success) {
                        if (null != m_JoinContest) {
                            joinContes(m_JoinContest);
                        }
                        BaseApplication.getInstance().getSession().showOkDialog(null, BaseApplication.getInstance().getResources().getString(AppResources.StringIds.me_setting_account_reset_success), Gravity.CENTER);
                    } else {
                        String msg = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.me_setting_account_reset_err);
                        // A non-empty server message replaces the default reset error text.
                        if (pEvent.message != null && !pEvent.message.equals("")) {
                            msg = pEvent.message;
                        }

                        BaseApplication.getInstance().getSession().showOkDialog(null, msg, Gravity.CENTER);
                    }

                    ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
                }
            });
        }
    }

    /**
     * Result of the reset request: success with reset data passes its coin_id to the market data
     * reset, while failure shows a toast and hides the transition.
     */
    public void onEvent(final UserAccountRequest.AccountResetEvent event) {
        FragmentActivity activity = getActivity();
        if (null != activity) {
            if (event.type == CommonParams.ResultStatus.SUCCESS && null != event.reset) {
                ForexApplication.getInstance2().getDataManager().getMarketData().resetAccount(event.reset.coin_id);
            } else {
                Toast.makeText(activity, AppResources.StringIds.payment_transaction_failed, Toast.LENGTH_SHORT).show();
                ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
            }
        }
    }

    /**
     * Reply to the coin status request from resetAccount. On success the cached wallet coins are
     * updated before the reset popup shows the status. The spinner is hidden whether it succeeded
     * or not.
     */
    public void onEvent(final UserAccountRequest.CoinStatusEvent event) {

        FragmentActivity activity = getActivity();
        if (null != activity) {
            if (event.type == CommonParams.ResultStatus.SUCCESS) {
                if (event.requestType == UserAccountRequest.CoinRequestType.RESETACCOUNT) {
                    Popup_ResetAccount resetAccount = new Popup_ResetAccount(activity);
                    SocialUser socialUser = ForexApplication.getInstance2().getSocialManager().getSocialSettings().user;
                    if (null != socialUser && null != socialUser.walletData) {
                        socialUser.walletData.coin = event.coinStatus.coins;
                    }
                    resetAccount.show(event.coinStatus);
                }
            } else {
                Toast.makeText(activity, AppResources.StringIds.network_timeout_retry, Toast.LENGTH_SHORT).show();
            }
            hideLoading();
        }
    }

    /**
     * Settles the profile deferred. The null check covers events that arrive before any join
     * attempt.
     */
    public void onEvent(SocialService.SocialUserEvent event) {
        if (m_PromiseSocialUser != null) {
            if (event.status == CommonParams.ResultStatus.SUCCESS) {
                m_PromiseSocialUser.resolve(event.user);
            } else {
                // Concatenating with "" turns a null message into the text "null", so the
                // rejection always carries a string.
                m_PromiseSocialUser.reject("" + event.message);
            }
        }
    }

    /**
     * Settles the rule deferred in the same way as the profile handler.
     */
    public void onEvent(SchoolWebManager.ContestRuleEvent event) {
        if (m_PromiseContestRule != null) {
            if (event.status == CommonParams.ResultStatus.SUCCESS) {
                m_PromiseContestRule.resolve(event.contestRule);
            } else {
                m_PromiseContestRule.reject("" + event.error);
            }
        }
    }

    /**
     * Action for a server-defined dialog button: a link with a "resetaccount" path segment starts
     * the in-app reset, and any other link is opened as a URL.
     */
    public class DialogDeepLinkButtonBeforeDismissListener implements BaseActivity.DialogButton.BeforeDismissListener {

        private DialogDeepLinkButton m_DialogDeepLinkButton;

        public DialogDeepLinkButtonBeforeDismissListener(DialogDeepLinkButton dialogDeepLinkButton) {
            m_DialogDeepLinkButton = dialogDeepLinkButton;
        }

        @Override
        public void beforeDismiss() {
            try {
                Uri uri = Uri.parse(m_DialogDeepLinkButton.link);

                if (uri.getPathSegments().contains("resetaccount")) {
                    resetAccount();
                } else {
                    BaseApplication.getInstance().getServiceManager().openUrl(uri.toString());
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * A "success" status loads the callback page. Any other status shows the server's title,
     * subtitle and buttons. A failed request only shows its error when there is one.
     */
    public void onEvent(SchoolWebManager.JoinContestEvent event) {
        if (event.joinResponse != null && event.status == CommonParams.ResultStatus.SUCCESS) {
            if (event.joinResponse.status != null && event.joinResponse.status.equals("success")) {
                // The callback page gets the same reserved query parameters and headers as the
                // first load in onCreateView.
                Uri url = putQueryParameter(Uri.parse(event.joinResponse.callbackUrl));
                HashMap<String, String> customHeader = new HashMap<String, String>();
                customHeader.put("x-token", BaseApplication.getInstance().getAppId());
                customHeader.put("x-language", AppConfig.getLanguage().name());
                customHeader.put("x-country", getCountryCode());
                m_webContainer.loadUrlWithHeaders(url.toString(), customHeader);
            } else {
                // Left null when the server sends no buttons, and passed to the dialog that way.
                ArrayList<BaseActivity.DialogButton> buttonList = null;

                if (event.joinResponse.buttonList != null && event.joinResponse.buttonList.size() > 0) {
                    buttonList = new ArrayList<BaseActivity.DialogButton>();

                    for (final DialogDeepLinkButton ddlb : event.joinResponse.buttonList) {
                        DialogDeepLinkButtonBeforeDismissListener listener = new DialogDeepLinkButtonBeforeDismissListener(ddlb);
                        buttonList.add(new BaseActivity.DialogButton(ddlb.caption, "0", listener));
                    }
                }

                BaseApplication.getInstance().getSession().showButtonDialog(event.joinResponse.titleMsg, event.joinResponse.subTitleMsg, buttonList, Gravity.CENTER);
            }
        } else {
            if (event.error != null) {
                BaseApplication.getInstance().getSession().showOkDialog(null, event.error, Gravity.CENTER);
            }
        }
    }

    /**
     * Registration is limited to the resumed state, so replies that arrive while paused are not
     * handled here.
     */
    @Override
    public void onPause() {
        super.onPause();
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().unregister(this);
        ForexApplication.getInstance2().getSocialManager().getWebManager().getEventBus().unregister(this);
        ForexApplication.getInstance2().getSocialManager().getSocialRankings().getEventBus().unregister(this);
        ForexApplication.getInstance2().getDataManager().getMarketData().getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().register(this);
        ForexApplication.getInstance2().getSocialManager().getWebManager().getEventBus().register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialRankings().getEventBus().register(this);
        ForexApplication.getInstance2().getDataManager().getMarketData().getEventBus().register(this);

        // The pending attempt is taken and cleared before checking, so it is retried at most once.
        if (m_JoinContest != null && m_JoinContest.m_ContestId != null) {
            JoinContest joinContest = m_JoinContest;
            m_JoinContest = null;

            // The settings view is expected to store its result under the contest id. A missing
            // entry defaults to SETTING_FAIL, and the entry is removed so a stale result is not
            // read again.
            String checkSettingStatus = PreferenceCache.getInstance().getMemoryString(joinContest.m_ContestId, "SETTING_FAIL");
            PreferenceCache.getInstance().removeKey(joinContest.m_ContestId);

            // Only an explicit SETTING_DONE sends the join. Any other value drops the attempt.
            if (checkSettingStatus.equals("SETTING_DONE")) {
                joinContes(joinContest);
            }
        }
    }
}
