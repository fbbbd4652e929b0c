/*
 * Builds and runs the profile tab. onCreateView inflates the layout, caches its views and sets up
 * each row through initRowButton. Most clicks go to the shared m_listener, which routes by view id
 * and allows account actions only when the login state is LOGIN_OK. Data arrives asynchronously:
 * onResume registers this fragment on the social, market-data and payment event buses, and reload
 * requests the profile. The onEvent overloads then fill the header, open follow-up views or popups
 * and hide the progress bar, and onPause unregisters. Flags set through the HostCallbacks methods
 * are consumed on the next reload or profile event.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.apptentive.android.sdk.Apptentive;
import com.android.volley.toolbox.ImageLoader;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.callback.HostCallbacks;
import com.gallerex.common.net.NetChangeEvent;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.order.TradeManager;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.PaymentHandler;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.core.manager.data.social.account.UserAccountRequest;
import com.gallerex.core.manager.data.social.account.UserProfileManager;
import com.gallerex.image.ImageRequest;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.R;
import com.gallerex.popup.Popup_ResetAccount;
import com.gallerex.popup.Popup_User_Guide;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Me_Profile extends BaseFragment implements HostCallbacks
{
    /**
     * Optional host listener; setUserProfile passes the username to it only when it has been set.
     */
    private IMeProfile m_listenerMeProfile;

    /**
     * Argument key read in onAttach; a missing bundle or a missing key leaves isAlone true.
     */
    public final static String ISALONETAG = "IsAlone";

    private ImageView m_imgPhoto;
    private TextView m_tvNickName;
    private ImageView m_imgOrg;
    private TextView m_tvOrg;
    private ImageView m_imgSex;
    private ImageView m_imgCountry;
    private ProgressBar m_progressBar;
    private TextView m_tvFollowers;
    private TextView m_tvFollowing;
    private TextView m_tvGroups;
    private View m_btnStore;
    protected View m_btnCommunity1;
    protected View m_btnCommunity2;
    private View m_btnConnections;
    private View m_btnFDTPass;
    private View m_btnReferralCode;
    private View m_btnResetAccount;
    private View m_btnAppUpdate;
    private View m_btnFAQ;
    private View m_btnUserGuide;
    private View m_btnSettings;
    private FDTTextView m_tvTitle;

    /**
     * Coin count taken from the last successful AccountResetEvent and written to the store row
     * once the TradeManager result reports success.
     */
    private int m_Coins;

    /**
     * Mirrors the ViewPager visibility hint. It starts true, so a fragment never given a hint
     * still reloads in onResume and still forwards network changes to the base class.
     */
    private boolean m_bInViewPager = true;
    private boolean m_bIsLoading = false;
    /**
     * Last profile received. Header clicks open the user view only once this is set, and reload
     * shows the spinner only while it is still null.
     */
    private SocialUser m_user = null;
    /**
     * While false, onBackPress returns true. It is cleared whenever the not-uploaded payment
     * dialog is shown, and set again by that dialog's close or contact callbacks or by an ERROR or
     * CANCEL payment result.
     */
    private boolean m_CanBack = true;

    /**
     * Built in onCreate and passed to every showUploadedDialog call, so each of those dialogs
     * restores the spinner and back state the same way.
     */
    private PaymentHandler.PaymentDialogListener m_Listener;

    /**
     * Set by needResetAccount and consumed by the next successful GETTER profile event, which then
     * starts the reset flow once.
     */
    private boolean m_bNeedResetAccount = false;

    /**
     * Loaded from string resources in onCreate; a null or empty URL makes the matching community
     * row do nothing when clicked.
     */
    protected String m_strCommunityUrl1 = "";
    protected String m_strCommunityUrl2 = "";

    /**
     * One-shot requests from the host. reload turns at most one of them into a row click per call,
     * and the guide takes precedence over the FAQ.
     */
    private boolean m_bShowFAQ = false;
    private boolean m_bShowGuide = false;

    /**
     * Custom reset action returned by customAccountResetListener; when non-null it runs just
     * before the reset flow.
     */
    private View.OnClickListener m_listenerAccountReset = null;

    /**
     * Each row layout holds a dot view and a "new" image. DOT shows only the dot, NEW shows only
     * the image, and NORMAL hides both. pView must contain both child ids, or findViewById returns
     * null and setVisibility throws.
     */
    public void changeRowBtnMode(View pView, FunctionMode pMode)
    {
        View tIv;
        if (pMode == FunctionMode.DOT)
        {
            tIv = pView.findViewById(R.id.me_tab_profile_Row_New_dot);
            tIv.setVisibility(View.VISIBLE);
            tIv = pView.findViewById(R.id.me_tab_profile_Row_New_img);
            tIv.setVisibility(View.INVISIBLE);
        }
        else if (pMode == FunctionMode.NEW)
        {
            tIv = pView.findViewById(R.id.me_tab_profile_Row_New_dot);
            tIv.setVisibility(View.INVISIBLE);
            tIv = pView.findViewById(R.id.me_tab_profile_Row_New_img);
            tIv.setVisibility(View.VISIBLE);
        }
        else
        {
            tIv = pView.findViewById(R.id.me_tab_profile_Row_New_dot);
            tIv.setVisibility(View.INVISIBLE);
            tIv = pView.findViewById(R.id.me_tab_profile_Row_New_img);
            tIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shared click router keyed on view id. Message, app update, FAQ and user guide work without
     * login; every other id is checked only after LOGIN_OK is confirmed. Any click that reaches
     * that check while logged out opens one fixed view instead of the requested action.
     */
    private View.OnClickListener m_listener = new View.OnClickListener() {
        public void onClick(View v) {

            final int id = v.getId();

            if (id == R.id.me_tab_profile_Message_btn)
            {
                Apptentive.showMessageCenter(BaseApplication.getInstance().getSession());
            }
            else if (id == R.id.me_tab_profile_AppUpdate_btn)
            {
                ForexApplication.getInstance2().getConnectManager().updateApk(false);
            }
            else if (id == R.id.me_tab_profile_FAQ_btn)
            {
                // Clears the FAQ dot in three places: the stored pref that onCreateView reads next
                // time, the row's indicator right now, and the app badges through refreshBadges.
                PreferenceCache.getInstance().putPref("FAQShowDot", "false", StorageConstants.appTag);
                changeRowBtnMode(v, FunctionMode.NORMAL);
                BaseApplication.getInstance().getServiceManager().refreshBadges();
                // Opens the URL cached under FAQ_Url. onCreateView hides this row when that value
                // is empty, so a visible row normally has a URL here.
                BaseApplication.getInstance().getSession().openWebView(PreferenceCache.getInstance().getMemoryString("FAQ_Url", ""));
            }
            else if (id == R.id.me_tab_profile_UserGuide_btn)
            {
                PreferenceCache.getInstance().putPref("UserGuideShowDot", "false", StorageConstants.appTag);
                changeRowBtnMode(v, FunctionMode.NORMAL);
                BaseApplication.getInstance().getServiceManager().refreshBadges();

                // The guide pages come from the overridable createGuideTypeLists, so a subclass
                // can change which guides the popup shows without touching this router.
                final List<Popup_User_Guide.GuideType> listGuideType = createGuideTypeLists();

                Popup_User_Guide popup = new Popup_User_Guide(BaseApplication.getInstance().getSession(), listGuideType);
                popup.show();
            }
            else if (DataManager2.getInstance().getAccountData().getLoginState() == LoginManager.LoginState.LOGIN_OK)
            {
                if (id == R.id.me_tab_profile_EditProfile_btn)
                {
                    BaseApplication.getInstance().getServiceManager().openViewAt(99982, null, false);
                }
                else if (id == R.id.me_tab_profile_Store_btn)
                {
                    // Pending payment data takes priority: it shows the upload dialog and blocks
                    // back. Otherwise the profile is loaded with STORE, and its UserProfileEvent
                    // opens the store view. The spinner is shown either way and hidden later by
                    // the dialog listener or by the event handler.
                    PaymentHandler paymentManager = ForexApplication.getInstance2().getPaymentManager();

                    if (paymentManager != null)
                    {
                        if (paymentManager.hasNotUploadedData())
                        {
                            m_CanBack = false;

                            paymentManager.showUploadedDialog(null,
                                    BaseApplication.getInstance().getResources().getString(R.string.payment_transaction_failed_network),
                                    m_Listener);
                        }
                        else
                        {
                            ForexApplication.getInstance2().getSocialManager().getSocialSettings().loadUserProfile(UserAccountRequest.CoinRequestType.STORE);
                        }

                        showLoading();
                    }
                }
                else if (id == R.id.me_tab_profile_ReferralCode_btn)
                {
                    BaseApplication.getInstance().getServiceManager().openViewAt(86013, null, false);
                }
                else if (id == R.id.me_tab_profile_ResetAccount_btn)
                {
                    // The reset flow needs the connect manager to be ready. If it is not, only an
                    // informational dialog with a single OK button appears and nothing else
                    // happens.
                    if (! ForexApplication.getInstance2().getConnectManager().isReady())
                    {
                        BaseApplication.getInstance()
                                .getSession()
                                .showButtonDialog(
                                        getString(R.string.lts_cant_get_new_data_now),
                                        getString(R.string.lts_updating_stop_update_data),
                                        new ArrayList<BaseActivity.DialogButton>() {
                                            {
                                                add(new BaseActivity.DialogButton(
                                                        R.string.lts_ok_i_got_it, "1", null));
                                            }
                                        }, Gravity.CENTER);
                    }
                    else if (m_listenerAccountReset == null)
                    {
                        showResetAccountPopup();
                    }
                    else
                    {
                        // The custom listener receives the same clicked view, then the normal
                        // reset flow still runs after it.
                        m_listenerAccountReset.onClick(v);
                        showResetAccountPopup();
                    }
                }
                else if (id == R.id.me_tab_profile_Followers_btn || id == R.id.me_tab_profile_Following_btn)
                {
                    // open the followers or following list
                    Bundle args = new Bundle();
                    // The list mode and the title both follow which of the two header counters was
                    // tapped, and the list target is the current auth token.
                    args.putSerializable("UserListModeTag",
                            id == R.id.me_tab_profile_Followers_btn ? UserProfileManager.UserListType.FOLLOWERS : UserProfileManager.UserListType.FOLLOWING);
                    args.putString("UserListTargetIDTag", CommonParams.getAuthToken());
                    args.putString("AppTitleTag",
                            id == R.id.me_tab_profile_Followers_btn ? getString(R.string.followers) : getString(R.string.following));
                    BaseApplication.getInstance().getServiceManager().openViewAt(85002, args, false);
                }
                else if (id == R.id.me_tab_profile_Groups_btn)
                {
                    Bundle args = new Bundle();
                    // The application channel is passed under the "userid" key for the groups
                    // view.
                    args.putString("userid", BaseApplication.getInstance().getChannel());
                    BaseApplication.getInstance().getServiceManager().openViewAt(82005, args, false);
                }
                else if (id == R.id.me_tab_profile_Header_btn)
                {
                    // Header taps are ignored until the first profile event has filled m_user.
                    if (m_user != null)
                    {
                        Bundle args = new Bundle();
                        args.putSerializable("UserTag", m_user);
                        BaseApplication.getInstance().getServiceManager().openViewAt(99978, args, false);
                    }
                }
                else if (id == R.id.me_tab_profile_connection_btn)
                {
                    // social connections
                    BaseApplication.getInstance().getServiceManager().openViewAt(86017, null, false);
                }
                else if (id == R.id.me_tab_profile_fdtpass_btn)
                {
                    // FDT Pass
                    BaseApplication.getInstance().getServiceManager().openViewAt(86018, null, false);
                }
            }
            else
            {
                // not logged in
                BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);
            }
        }
    };

    /**
     * Shows no popup itself. If unsent payment data exists, it shows the upload dialog; otherwise
     * it requests the coin status for the current market account with RESETACCOUNT, and the
     * CoinStatusEvent handler then opens Popup_ResetAccount. With no payment manager nothing
     * happens, not even the spinner.
     */
    private void showResetAccountPopup()
    {
        PaymentHandler paymentManager = ForexApplication.getInstance2().getPaymentManager();

        if (paymentManager != null) {
            if (paymentManager.hasNotUploadedData()) {
                m_CanBack = false;

                paymentManager.showUploadedDialog(null,
                        BaseApplication.getInstance().getResources().getString(R.string.payment_transaction_failed_network),
                        m_Listener);
            }
            else {
                String tAccountID = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount().getAccountId();
                ForexApplication.getInstance2().getSocialManager().getSocialRankings().getCoinStatus(UserAccountRequest.CoinRequestType.RESETACCOUNT
                        , tAccountID);
            }

            showLoading();
        }
    }

    /**
     * Fills the header from a successful profile event and keeps the user for later header taps.
     * The nickname falls back to userid when username is null or empty. For example, username ""
     * with userid "u1" shows "u1". The title bar and the host listener receive username unchanged.
     */
    private void setUserProfile(SocialUser pUser)
    {
        m_user = pUser;
        if ((pUser.username != null) && (pUser.username.equals("") == false))
            m_tvNickName.setText(pUser.username);
        else
            m_tvNickName.setText(pUser.userid);

        if (m_tvTitle != null)
        {
            m_tvTitle.setText(pUser.username);
        }

        if(m_listenerMeProfile != null)
        {
            m_listenerMeProfile.setUserName(pUser.username);
        }
        m_tvFollowers.setText(String.valueOf(pUser.numFollower));
        m_tvFollowing.setText(String.valueOf(pUser.numMaster));
        m_tvGroups.setText(String.valueOf(pUser.numGroup));

        // The strings null, "" and "null" all count as absent for country, org and photo. A
        // present country such as "US" is lowercased to "us" and looked up as a drawable by that
        // name.
        if ((pUser.country == null) || (pUser.country.equals("")) || (pUser.country.equals("null")))
        {
            m_imgCountry.setImageDrawable(null);
        }
        else
        {
            m_imgCountry.setImageResource(ResourceUtil.getDrawableId(BaseApplication.getInstance(),pUser.country.toLowerCase()));
        }

        if ((pUser.org == null) || (pUser.org.equals("")) || (pUser.org.equals("null")))
        {
            m_imgOrg.setVisibility(View.INVISIBLE);
            m_tvOrg.setText("");
        }
        else
        {
            m_imgOrg.setVisibility(View.VISIBLE);
            m_tvOrg.setText(pUser.org);
        }

        // A missing photo URL shows the default avatar. Otherwise the image listener uses the same
        // avatar both while loading and on error.
        if ((pUser.servingUrl == null) || (pUser.servingUrl.equals("")) || (pUser.servingUrl.equals("null")))
        {
            m_imgPhoto.setImageResource(R.drawable.avatar_large);
        }
        else
        {
            ImageRequest imageRequest = null;

            imageRequest = new ImageRequest<>(pUser.servingUrl, ImageLoader.getImageListener(m_imgPhoto,
                            R.drawable.avatar_large,
                            R.drawable.avatar_large));

            imageRequest.load(pUser.servingUrl, 200, ImageRequest.CacheMode.Non);

            imageRequest.load(pUser.servingUrl);
        }

        // Only "M" and "F" change the gender icon. Any other value, or null, leaves the icon and
        // its visibility as they were before.
        if (pUser.sex != null)
        {
            if (pUser.sex.equals("M"))
            {
                m_imgSex.setVisibility(View.VISIBLE);
                m_imgSex.setImageResource(R.drawable.icon_gender_male);
            }
            else if (pUser.sex.equals("F"))
            {
                m_imgSex.setVisibility(View.VISIBLE);
                m_imgSex.setImageResource(R.drawable.icon_gender_female);
            }
        }
    }

    /**
     * INVISIBLE, not GONE, so the progress bar keeps its layout space and showing or hiding it
     * does not shift other views.
     */
    private void showLoading()
    {
        m_progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading()
    {
        m_progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Called from onResume while in the pager, from setUserVisibleHint and from loginOK. A pending
     * guide or FAQ request becomes a click posted to the UI queue, so it runs after this call
     * returns and behaves exactly like a user tap. When logged in, it then requests the profile by
     * auth token, and the result comes back as a SocialUserEvent.
     */
    private void reload()
    {
        if (m_bShowGuide)
        {
            m_bShowGuide = false;
            if (m_btnUserGuide != null)
            {
                m_btnUserGuide.post(new Runnable() {
                    @Override
                    public void run() {
                        m_btnUserGuide.performClick();
                    }
                });
            }
        }
        else if (m_bShowFAQ)
        {
            m_bShowFAQ = false;
            if (m_btnFAQ != null)
            {
                m_btnFAQ.post(new Runnable() {
                    @Override
                    public void run() {
                        m_btnFAQ.performClick();
                    }
                });
            }
        }

        // The spinner appears only on the first load, so later refreshes of a profile already on
        // screen happen silently.
        if ((m_user == null) && (DataManager2.getInstance().getAccountData().getLoginState() == LoginManager.LoginState.LOGIN_OK))
            showLoading();

        if(DataManager2.getInstance().getAccountData().getLoginState() == LoginManager.LoginState.LOGIN_OK)
        {
            // request the user's profile
            ForexApplication.getInstance2().getSocialManager().getSocialSettings().loadUserProfileById(CommonParams.getAuthToken());
        }
    }

    /**
     * Sets the row's icon, title, detail text and indicator mode, then chooses its click listener:
     * pListener when non-null, otherwise m_listener. The row must contain the icon, title and
     * detail child ids.
     */
    private void initRowButton(View pButton, int pIconResID, int pTitleResID, String pDetail, FunctionMode pMode, View.OnClickListener pListener)
    {
        // An OutOfMemoryError while setting the icon is caught and printed, so the row still gets
        // its text and its listener without the icon.
        try {
            ImageView tImageView = (ImageView) pButton.findViewById(R.id.me_tab_profile_Row_Icon_img);
            tImageView.setImageResource(pIconResID);
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        }

        TextView tTextView = (TextView) pButton.findViewById(R.id.me_tab_profile_Row_Title_tv);
        tTextView.setText(pTitleResID);
        tTextView = (TextView) pButton.findViewById(R.id.me_tab_profile_Row_Detail_tv);
        tTextView.setText(pDetail);
        changeRowBtnMode(pButton, pMode);
        // The reset row always gets m_listener, so the login and connection checks run first. A
        // custom listener is only stored and is run just before the popup.
        if (pButton == m_btnResetAccount)
        {
            m_listenerAccountReset = pListener;
            pButton.setOnClickListener(m_listener);
        }
        else
        {
            if (pListener == null)
                pButton.setOnClickListener(m_listener);
            else
                pButton.setOnClickListener(pListener);
        }
    }

    /**
     * Both community rows share this one listener, which picks the URL by view id. It is protected
     * so a subclass can supply different behaviour.
     */
    protected View.OnClickListener createCommunityListener()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final int id = v.getId();

                if (id == R.id.me_tab_profile_community1_btn)
                {
                    if ((m_strCommunityUrl1 != null) && (m_strCommunityUrl1.equals("") == false))
                    {
                        BaseApplication.getInstance().getSession().openWebView(m_strCommunityUrl1);
                    }
                }
                else if (id == R.id.me_tab_profile_community2_btn)
                {
                    if ((m_strCommunityUrl2 != null) && (m_strCommunityUrl2.equals("") == false))
                    {
                        BaseApplication.getInstance().getSession().openWebView(m_strCommunityUrl2);
                    }
                }
            }
        };
    }

    /**
     * Subclass hook; the default null means the reset row runs only the built-in flow.
     */
    protected View.OnClickListener customAccountResetListener() {
        return null;
    }

    /**
     * Builds a new list each call, holding twelve guide types in the order they are handed to
     * Popup_User_Guide. Subclasses can override it to change the pages.
     */
    protected List<Popup_User_Guide.GuideType> createGuideTypeLists()
    {
        List<Popup_User_Guide.GuideType> listGuideType = new ArrayList<Popup_User_Guide.GuideType>();

        listGuideType.add(Popup_User_Guide.GuideType.STOP_LOSS);
        listGuideType.add(Popup_User_Guide.GuideType.ORDER_QUANTITY);
        listGuideType.add(Popup_User_Guide.GuideType.PRICE_ALERT);
        listGuideType.add(Popup_User_Guide.GuideType.QUICK_TRADE);
        listGuideType.add(Popup_User_Guide.GuideType.ACCOUNT);
        listGuideType.add(Popup_User_Guide.GuideType.PERFORMANCE);
        listGuideType.add(Popup_User_Guide.GuideType.STOP_ORDER);
        listGuideType.add(Popup_User_Guide.GuideType.STOP_ORDER2);
        listGuideType.add(Popup_User_Guide.GuideType.LEADERBOARD);
        listGuideType.add(Popup_User_Guide.GuideType.USER_VOTING);
        listGuideType.add(Popup_User_Guide.GuideType.SOCIAL_GROUPS);
        listGuideType.add(Popup_User_Guide.GuideType.TIMELINES);

        return listGuideType;
    }

    /**
     * Fuel mode is not used here: this popup does nothing, and isFuelMode reports false.
     */
    @Override
    public void showPopupFuel()
    {

    }

    /**
     * Builds a black title bar with both side buttons hidden. Because inflate is given tLayout as
     * its root, the layout is attached to it and tView is that same frame. m_tvTitle is cached so
     * setUserProfile can update the title later; until a profile exists, the title is empty.
     */
    @Override
    public View getTitleBar()
    {
        FrameLayout tLayout = new FrameLayout(getActivity());
        tLayout.setBackgroundColor(Color.BLACK);
        tLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        View tView = LayoutInflater.from(getActivity()).inflate(R.layout.title_bar, tLayout);
        m_tvTitle = (FDTTextView) tView.findViewById(R.id.textView1);
        m_tvTitle.setText(m_user != null ? m_user.username : "");
        Button tButtonL= (Button)tView.findViewById(R.id.button1);
        tButtonL.setVisibility(View.INVISIBLE);
        Button tButtonR= (Button)tView.findViewById(R.id.button2);
        tButtonR.setVisibility(View.INVISIBLE);
        return tLayout;
    }

    @Override
    public boolean isFuelMode()
    {
        return false;
    }

    /**
     * Only records the request; the next reload performs the click.
     */
    @Override
    public void needShowFAQ()
    {
        m_bShowFAQ = true;
    }

    @Override
    public void needShowGuide()
    {
        m_bShowGuide = true;
    }

    /**
     * Acted on at the next successful GETTER profile event, which clears the flag again.
     */
    @Override
    public void needResetAccount(boolean bNeed)
    {
        m_bNeedResetAccount = bNeed;
    }

    /**
     * Returns true only while a payment upload dialog keeps m_CanBack false.
     */
    @Override
    public boolean onBackPress()
    {
        return !m_CanBack;
    }

    /**
     * Reloads only when the view exists, because reload may touch the progress bar, which is
     * created in onCreateView.
     */
    @Override
    public void loginOK()
    {
        if (getView() != null)
            reload();
    }

    /**
     * Network changes reach the base class only while the fragment is visible in the pager, or
     * when it has never been given a visibility hint.
     */
    @Override
    public void netChange(NetChangeEvent pEvent)
    {
        if (m_bInViewPager)
        {
            super.netChange(pEvent);
        }
    }

    /**
     * Reads isAlone from the arguments, defaulting to true when there is no bundle or key.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        Bundle bundle = getArguments();
        if (bundle != null) {
            isAlone = bundle.getBoolean(ISALONETAG, true);
        } else {
            isAlone = true;
        }
    }

    /**
     * Handles profile load results and ignores events from any access mode other than GETTER.
     * Without an activity or view, it only hides the spinner. On success, it fills the header and
     * runs a pending reset flow once; a failure just hides the spinner.
     */
    public void onEvent(SocialService.SocialUserEvent pEvent)
    {
        if (pEvent.source != UserProfileManager.AccessMode.GETTER)
            return;

        if ((getActivity() == null) || (getView() == null))
        {
            hideLoading();
            return;
        }

        if (pEvent.status == CommonParams.ResultStatus.SUCCESS)
        {
            setUserProfile(pEvent.user);
            if (m_bNeedResetAccount)
            {
                m_bNeedResetAccount = false;
                showResetAccountPopup();
            }
        }

        hideLoading();
    }

    /**
     * STORE success opens the store view with the returned user. UPLOAD success rewrites the store
     * row detail; for example, coins 120 becomes "(120 " followed by the coins string and ")".
     * Once an activity exists, the spinner is hidden for any status.
     */
    public void onEvent(SocialService.UserProfileEvent pEvent)
    {
        if (getActivity() == null)
            return;

        if (pEvent.status == CommonParams.ResultStatus.SUCCESS)
        {
            if (pEvent.callback == UserAccountRequest.CoinRequestType.STORE)
            {
                final Bundle args = new Bundle();
                args.putSerializable("UserCoinTag", pEvent.user);
                BaseApplication.getInstance().getServiceManager().openViewAt(86007, args, false);
            }
            else if (pEvent.callback == UserAccountRequest.CoinRequestType.UPLOAD)
            {
                TextView tTextView = (TextView) m_btnStore.findViewById(R.id.me_tab_profile_Row_Detail_tv);
                tTextView.setText(String.format("(%d %s)", pEvent.user.coins, getResources().getString(R.string.me_profile_coins)));
            }
        }

        hideLoading();
    }

    /**
     * Opens the user list through runOnUiThread, so the view work runs on the UI thread whichever
     * thread delivered the event. Any list type other than FOLLOWERS is titled with the masters
     * string. Failure or a missing activity only hides the spinner.
     */
    public void onEvent(UserProfileManager.UserListEvent pEvent)
    {
        m_bIsLoading = false;
        final CommonParams.ResultStatus status = pEvent.status;
        final ArrayList<SocialUser> users = pEvent.users;
        final UserProfileManager.UserListType followMode = pEvent.listType;

        final Activity activity = getActivity();
        if (activity != null && status == CommonParams.ResultStatus.SUCCESS)
        {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("users", users);
                    if (followMode == UserProfileManager.UserListType.FOLLOWERS)
                    {
                        bundle.putString("type", Fragment_Me_Profile.this.getString(R.string.followers));
                    }
                    else
                    {
                        bundle.putString("type", Fragment_Me_Profile.this.getString(R.string.masters));
                    }

                    BaseApplication.getInstance().getServiceManager().openViewAt(85002, bundle, false);

                    hideLoading();
                }
            });
        }
        else
        {
            hideLoading();
        }
    }

    /**
     * Product list events are received while registered but change nothing here.
     */
    public void onEvent(PaymentHandler.ProductListEvent pEvent)
    {

    }

    /**
     * SUCCESS reloads the profile with UPLOAD, and that event updates the store row and hides the
     * spinner. ERROR shows a toast and CANCEL stays silent; both hide the spinner and allow back
     * again. UNDONE shows the upload dialog again and keeps back blocked.
     */
    public void onEvent(PaymentHandler.PaymentResult pEvent)
    {
        FragmentActivity tActivity = getActivity();

        if (tActivity == null)
            return;

        if (pEvent.status == PaymentHandler.PaymentStatus.SUCCESS)
        {
            ForexApplication.getInstance2().getSocialManager().getSocialSettings().loadUserProfile(UserAccountRequest.CoinRequestType.UPLOAD);
        }
        else if (pEvent.status == PaymentHandler.PaymentStatus.ERROR)
        {
            Toast.makeText(tActivity, R.string.payment_transaction_failed, Toast.LENGTH_SHORT).show();

            hideLoading();
            m_CanBack = true;
        }
        else if (pEvent.status == PaymentHandler.PaymentStatus.CANCEL)
        {
            hideLoading();
            m_CanBack = true;
        }
        else if (pEvent.status == PaymentHandler.PaymentStatus.UNDONE)
        {
            m_CanBack = false;

            pEvent.payment.showUploadedDialog(null,
                    BaseApplication.getInstance().getResources().getString(R.string.payment_transaction_failed_network),
                    m_Listener);
        }
    }

    /**
     * Second step of the reset flow. Only a successful RESETACCOUNT status opens the reset popup
     * with the returned coin status, while the spinner is hidden in every case once an activity
     * exists.
     */
    public void onEvent(UserAccountRequest.CoinStatusEvent pEvent)
    {
        FragmentActivity tActivity = getActivity();

        if (tActivity == null)
            return;

        if (pEvent.type == CommonParams.ResultStatus.SUCCESS)
        {
            if (pEvent.requestType == UserAccountRequest.CoinRequestType.RESETACCOUNT)
            {
                Popup_ResetAccount popup = new Popup_ResetAccount(tActivity);
                popup.show(pEvent.coinStatus);
            }
        }

        hideLoading();
    }

    /**
     * On success, the market data is reset to the returned coin id, and coin_num is kept in
     * m_Coins for the later TradeManager result. Integer.valueOf throws NumberFormatException if
     * coin_num is not a whole number. On failure, a toast is shown and the transition is hidden.
     */
    public void onEvent(UserAccountRequest.AccountResetEvent pEvent)
    {
        FragmentActivity tActivity = getActivity();

        if (tActivity == null)
            return;

        if ((pEvent.type == CommonParams.ResultStatus.SUCCESS) && (pEvent.reset != null))
        {
            ForexApplication.getInstance2().getDataManager().getMarketData().resetAccount(pEvent.reset.coin_id);
            m_Coins = Integer.valueOf(pEvent.reset.coin_num);
        }
        else
        {
            Toast.makeText(tActivity, R.string.payment_transaction_failed, Toast.LENGTH_SHORT).show();
            ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
        }
    }

    /**
     * Final step of the reset flow. Success shows the success alert and writes m_Coins to the
     * store row. Failure prefers a non-empty server message over the default error text. The
     * transition is hidden in both cases.
     */
    public void onEvent(TradeManager.ResultEvent pEvent)
    {
        final Activity activity = getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (pEvent.success)
                {
                    BaseApplication.getInstance().getSession()
                            .showAlert(
                                    null,
                                    BaseApplication
                                            .getInstance()
                                            .getResources()
                                            .getString(
                                                    R.string.me_setting_account_reset_success));

                    TextView tTextView = (TextView) m_btnStore.findViewById(R.id.me_tab_profile_Row_Detail_tv);
                    tTextView.setText(String.format("(%d %s)", m_Coins, getResources().getString(R.string.me_profile_coins)));
                }
                else
                {
                    String tMessage = BaseApplication.getInstance().getResources().getString(R.string.me_setting_account_reset_err);

                    if ((pEvent.message != null) && (pEvent.message.equals("") == false))
                        tMessage = pEvent.message;

                    BaseApplication.getInstance().getSession().showAlert(null, tMessage);
                }

                ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
            }
        });
    }

    /**
     * Registers on the four social and market buses, plus the payment bus when a payment manager
     * exists, before reload. That way the response to reload's profile request finds this fragment
     * subscribed.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialRankings().getEventBus().register(this);
        ForexApplication.getInstance2().getDataManager().getMarketData().getEventBus().register(this);

        PaymentHandler paymentManager = ForexApplication.getInstance2().getPaymentManager();
        if (paymentManager != null)
            paymentManager.getEventBus().register(this);

        if (m_bInViewPager)
            reload();
    }

    /**
     * Unregisters from the same buses that onResume registered on, before the base class pauses,
     * so no event handler runs while the fragment is paused.
     */
    @Override
    public void onPause()
    {
        ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().unregister(this);
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().unregister(this);
        ForexApplication.getInstance2().getSocialManager().getSocialRankings().getEventBus().unregister(this);
        ForexApplication.getInstance2().getDataManager().getMarketData().getEventBus().unregister(this);

        PaymentHandler paymentManager = ForexApplication.getInstance2().getPaymentManager();
        if (paymentManager != null)
            paymentManager.getEventBus().unregister(this);

        super.onPause();
    }

    /**
     * Reads the two community URLs and builds the shared payment dialog listener. Its tryAgain
     * does nothing, while contactUs and close both hide the spinner and allow back again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        m_strCommunityUrl1 = BaseApplication.getInstance().getResources().getString(R.string.settings_communityUrl1);
        m_strCommunityUrl2 = BaseApplication.getInstance().getResources().getString(R.string.settings_communityUrl2);

        m_Listener = new PaymentHandler.PaymentDialogListener()
        {
            @Override
            public void tryAgain()
            {

            }

            @Override
            public void contactUs()
            {
                hideLoading();
                m_CanBack = true;
            }

            @Override
            public void close()
            {
                hideLoading();
                m_CanBack = true;
            }
        };
    }

    /**
     * Inflates the layout, caches every view the handlers use, sets up each row and hides rows
     * that have nothing to show. This must run before reload or any event handler, since they all
     * touch these views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.me_tab_profile_new, container, false);

        m_progressBar = (ProgressBar) v.findViewById(R.id.me_tab_profile_progressBar);
        m_tvNickName = (TextView) v.findViewById(R.id.me_tab_profile_Header_NickName_tv);
        m_tvOrg = (TextView) v.findViewById(R.id.me_tab_profile_Header_Org_tv);
        m_tvFollowers = (TextView) v.findViewById(R.id.me_tab_profile_Header_Followers_tv);
        m_tvFollowing = (TextView) v.findViewById(R.id.me_tab_profile_Header_Following_tv);
        m_tvGroups = (TextView) v.findViewById(R.id.me_tab_profile_Header_Groups_tv);
        m_imgSex = (ImageView) v.findViewById(R.id.me_tab_profile_Header_Sex_img);
        m_imgCountry = (ImageView) v.findViewById(R.id.me_tab_profile_Header_Country_img);
        m_imgOrg = (ImageView) v.findViewById(R.id.me_tab_profile_Header_Org_img);
        m_imgPhoto = (ImageView) v.findViewById(R.id.me_tab_profile_Header_Photo_img);

        m_btnConnections = v.findViewById(R.id.me_tab_profile_connection_btn);
        m_btnFDTPass = v.findViewById(R.id.me_tab_profile_fdtpass_btn);
        m_btnStore = v.findViewById(R.id.me_tab_profile_Store_btn);
        m_btnCommunity1 = v.findViewById(R.id.me_tab_profile_community1_btn);
        m_btnCommunity2 = v.findViewById(R.id.me_tab_profile_community2_btn);
        m_btnReferralCode = v.findViewById(R.id.me_tab_profile_ReferralCode_btn);
        m_btnResetAccount = v.findViewById(R.id.me_tab_profile_ResetAccount_btn);
        m_btnAppUpdate = v.findViewById(R.id.me_tab_profile_AppUpdate_btn);
        m_btnFAQ = v.findViewById(R.id.me_tab_profile_FAQ_btn);
        m_btnUserGuide = v.findViewById(R.id.me_tab_profile_UserGuide_btn);
        m_btnSettings = v.findViewById(R.id.me_tab_profile_Settings_btn);
        
        // Both dot prefs default to true, so the FAQ and guide rows show a dot until a click
        // stores "false".
        FunctionMode tMode = FunctionMode.NORMAL;
        if (PreferenceCache.getInstance().getPrefBoolean("FAQShowDot", StorageConstants.appTag, true))
            tMode = FunctionMode.DOT;

        FunctionMode tMode2 = FunctionMode.NORMAL;
        if (PreferenceCache.getInstance().getPrefBoolean("UserGuideShowDot", StorageConstants.appTag, true))
            tMode2 = FunctionMode.DOT;

        View.OnClickListener communityListener = createCommunityListener();

        initRowButton(m_btnCommunity1, R.drawable.icon_list_community1_link, R.string.settings_list_title_community1, "", FunctionMode.NORMAL, communityListener);
        initRowButton(m_btnCommunity2, R.drawable.icon_list_community2_link, R.string.settings_list_title_community2, "", FunctionMode.NORMAL, communityListener);
        initRowButton(m_btnConnections, R.drawable.icon_list_socailaccount_link, R.string.me_social_connections_title, "", FunctionMode.NORMAL, null);
        initRowButton(m_btnFDTPass, R.drawable.icon_list_qrcode_link, R.string.me_profile_fdt_pass, "", FunctionMode.NORMAL, null);
        initRowButton(m_btnStore, R.drawable.icon_profile_store, R.string.me_profile_store, "", FunctionMode.NORMAL, null);
        initRowButton(m_btnReferralCode, R.drawable.icon_profile_invite_friends, R.string.me_profile_referral_code_title, "", FunctionMode.NORMAL, null);
        // The reset row gets customAccountResetListener; initRowButton stores it rather than
        // installing it.
        initRowButton(m_btnResetAccount, R.drawable.icon_list_resetaccount_link, R.string.me_setting_account_reset, "", FunctionMode.NORMAL, customAccountResetListener());
        initRowButton(m_btnAppUpdate, R.drawable.icon_profile_app_update, R.string.me_profile_app_update, "", FunctionMode.NORMAL, null);
        initRowButton(m_btnFAQ, R.drawable.icon_list_faq_link, R.string.me_profile_faq, "", tMode, null);
        initRowButton(m_btnUserGuide, R.drawable.icon_profile_user_guide, R.string.me_profile_user_guide, "", tMode2, null);
        initRowButton(m_btnSettings, R.drawable.icon_profile_setting, R.string.me_profile_settings, "", FunctionMode.NORMAL, null);

        // The store row and its underline are always hidden by this method.
        m_btnStore.setVisibility(View.GONE);
        v.findViewById(R.id.me_tab_profile_Store_underline).setVisibility(View.GONE);

        // Each optional row is hidden together with its underline when its memory-cached URL is
        // empty. For example, an empty APK_URL removes the app update row.
        if (PreferenceCache.getInstance().getMemoryString("APK_URL", "").equals(""))
        {
            m_btnAppUpdate.setVisibility(View.GONE);
            v.findViewById(R.id.me_tab_profile_AppUpdate_underline).setVisibility(View.GONE);
        }

        if (PreferenceCache.getInstance().getMemoryString("FAQ_Url", "").equals(""))
        {
            m_btnFAQ.setVisibility(View.GONE);
            v.findViewById(R.id.me_tab_profile_FAQ_underline).setVisibility(View.GONE);
        }

        if (PreferenceCache.getInstance().getMemoryString("Referral_Url", "").equals(""))
        {
            m_btnReferralCode.setVisibility(View.GONE);
            v.findViewById(R.id.me_tab_profile_ReferralCode_underline).setVisibility(View.GONE);
        }

        // The message and edit-profile badges start hidden, and these header controls, plus the
        // follow, group and header buttons, all route through m_listener.
        View viewMessage = v.findViewById(R.id.me_tab_profile_Message_btn);
        View viewEditProfile = v.findViewById(R.id.me_tab_profile_EditProfile_btn);
        View viewTemp;
        viewTemp = viewMessage.findViewById(R.id.me_tab_profile_Message_dot);
        viewTemp.setVisibility(View.INVISIBLE);
        viewTemp = viewEditProfile.findViewById(R.id.me_tab_profile_EditProfile_dot);
        viewTemp.setVisibility(View.INVISIBLE);
        viewMessage.setOnClickListener(m_listener);
        viewEditProfile.setOnClickListener(m_listener);
        v.findViewById(R.id.me_tab_profile_Followers_btn).setOnClickListener(m_listener);
        v.findViewById(R.id.me_tab_profile_Following_btn).setOnClickListener(m_listener);
        v.findViewById(R.id.me_tab_profile_Groups_btn).setOnClickListener(m_listener);
        v.findViewById(R.id.me_tab_profile_Header_btn).setOnClickListener(m_listener);

        return v;
    }

    @Override
    public void setIMeProfile(IMeProfile pListener) {
        m_listenerMeProfile = pListener;
    }

    /**
     * The pager can call this before the view exists, hence the getView check. Only becoming
     * visible triggers a reload; becoming hidden just records the state.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        m_bInViewPager = isVisibleToUser;
        if (m_bInViewPager && (getView() != null))
            reload();
    }

    /**
     * Row indicator states applied by changeRowBtnMode: no marker, the "new" image, or the dot.
     */
    public enum FunctionMode
    {
        NORMAL, NEW, DOT
    }
}
