/*
 * Hosts a two-page pager, with the account page at index 0 and the profile page at index 1, and a
 * round tab bar kept in step with the pager in both directions. The title bar's title, icons and
 * login banner follow the selected page and the login state. onCreate builds both child fragments
 * and their callbacks, and onCreateView wires the tabs and pager. onStart attaches the adapter
 * once per view, so the pager has no pages before onStart. When the login check in onResume
 * passes, it shows the pager, runs any one-shot deep link from the arguments and registers on the
 * account data event bus, and onPause unregisters.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.callback.HostCallbacks;
import com.gallerex.common.AppUtils;
import com.gallerex.common.net.NetChangeEvent;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.common.view.LoginCheckView;
import com.gallerex.control.TabControl.FDTRoundTab;
import com.gallerex.control.TextView.FDTFontText;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Fragment_Me extends BaseFragment {

    /**
     * Argument keys read in onResume. LINK_INDEX must be non-null for any link to run, and the
     * other three choose what the profile page is asked to do. Each key is set to null after use,
     * so a link fires on one resume only.
     */
    public static final String LINK_INDEX = "Link Index";
    public static final String SHOW_GUIDE = "GUIDE";
    public static final String SHOW_FAQ = "FAQ";
    public static final String SHOW_RESET_ACCOUNT = "RESET ACCOUNT";

    private View mRoot;
    private ViewPager m_ViewPager;
    private FDTFontText m_FdtTvLoginMsg;
    /**
     * Set in onCreate, then replaced in instantiateItem whenever the fragment manager hands back a
     * different instance, so they track the fragments the pager actually shows.
     */
    private BaseFragment m_FragmentAccount;
    private BaseFragment m_FramgentProfile;
    private FDTRoundTab m_tabControl;
    private String[] m_Titles;
    private FDTTextView m_TvTitle;
    private ImageView m_ImgLearnMore;
    private ImageView m_ImgSetting;
    /**
     * Built in onCreate only when the CheckAccountValue memory setting is "1", otherwise left
     * null; the profile callback is created on every onCreate.
     */
    private Fragment_Me_Account.IMeAccount m_AccountCallback;
    private HostCallbacks.IMeProfile m_ProfileCallback;

    private class PagerAdapter extends FragmentPagerAdapter {

        private PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Page 0 is the account fragment and page 1 the profile fragment; the tab indices,
            // updateTitle and the page listener all rely on this order.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return m_FragmentAccount;
            } else {
                return m_FramgentProfile;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager may return an existing fragment found by tag, for example after
            // recreation, instead of calling getItem. The cached fields and callbacks are
            // therefore rebound to whichever instance it returns.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            if (position == 0 && f != m_FragmentAccount) {
                m_FragmentAccount = (BaseFragment) f;
                // The account callback is attached only when onCreate built one, which matches the
                // setting check there.
                if (m_AccountCallback != null) {
                    ((Fragment_Me_Account) f).setCallback(m_AccountCallback);
                }
            } else if (position == 1 && f != m_FramgentProfile) {
                m_FramgentProfile = (BaseFragment) f;
                ((HostCallbacks) f).setIMeProfile(m_ProfileCallback);
            }
            return f;
        }

    }

    /**
     * Makes onStart set the adapter only once; onCreateView resets it to false, so a recreated
     * view gets a fresh adapter.
     */
    boolean setLayout;

    public Fragment_Me() {

    }

    /**
     * Needs m_Titles from onCreate. Selecting a tab moves the pager, and the pager's page listener
     * moves the tab focus back, so swipes and taps stay in step.
     */
    private void initTabControl(View root) {

        m_tabControl = (FDTRoundTab) root.findViewById(AppResources.Id.me_tab_control);
        m_tabControl.setFontType(ResourceUtil.getTypeface(BaseApplication.getInstance(), "fonts/DIN Alternate Bold.ttf"));
        m_tabControl.setFocusColor(ResourceUtil.getColor(BaseApplication.getInstance(), "sys_bg"));
        m_tabControl.setTitleSizeWithDp(14);
        m_tabControl.setTitleColor(Color.WHITE);
        m_tabControl.setItemArray(m_Titles);
        m_tabControl.setFocusIndex(0);

        m_tabControl.setListener(new FDTRoundTab.ITabListener() {
            @Override
            public void onSelected(int index, String _itemText) {
                m_ViewPager.setCurrentItem(index);
            }
        });
    }

    @Override
    public View getTitleBar() {
        // The page listener, updateTitle and the login banner methods dereference the views stored
        // here. The two icons stay invisible until page 1 is selected, and the banner stays gone
        // until showLoginMsg or onResume shows it.
        final FrameLayout l = new FrameLayout(getActivity());
        l.setBackgroundColor(Color.BLACK);
        l.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(AppResources.Layout.title_bar_me, l);
        m_TvTitle = (FDTTextView) view.findViewById(AppResources.Id.tv_title);
        m_TvTitle.setText(AppResources.StringIds.me_title);

        m_ImgLearnMore = (ImageView) view.findViewById(AppResources.Id.iv_more);
        m_ImgLearnMore.setVisibility(View.INVISIBLE);
        m_ImgLearnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HostCallbacks) m_FramgentProfile).showPopupFuel();
            }
        });

        m_ImgSetting = (ImageView) view.findViewById(AppResources.Id.iv_setting);
        m_ImgSetting.setVisibility(View.INVISIBLE);
        m_ImgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().getServiceManager().openViewAt(99983, null, false);
            }
        });

        m_FdtTvLoginMsg = new FDTFontText(getActivity());
        m_FdtTvLoginMsg.setFontType(FDTFontText.FONT_TYPE.DIN_ALTERNATE_BOLD);
        m_FdtTvLoginMsg.setText(AppResources.StringIds.me_updating);
        m_FdtTvLoginMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(20));
        m_FdtTvLoginMsg.setTextColor(0xFFFFFFFF);
        m_FdtTvLoginMsg.setGravity(Gravity.CENTER);
        m_FdtTvLoginMsg.setBackgroundResource(AppResources.ColorRes.sys_bg);
        m_FdtTvLoginMsg.setVisibility(View.GONE);
        // The banner is added last, so it overlays the title and icons while it is visible.
        FrameLayout.LayoutParams params_Login = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params_Login.leftMargin = (int) AppUtils.dpToPx(40);
        params_Login.rightMargin = (int) AppUtils.dpToPx(40);
        l.addView(m_FdtTvLoginMsg, params_Login);

        return l;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Factory for the page-1 fragment that a subclass may override. onCreate and several handlers
     * cast its result to HostCallbacks, so any replacement must implement that interface.
     */
    protected BaseFragment createFramgentProfile() {
        return new Fragment_Me_Profile_Fuel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_Titles = BaseApplication.getInstance().getResources().getStringArray(AppResources.StringRes.me_title_tabs_name);

        m_FragmentAccount = new Fragment_Me_Account();
        // Only the exact value "1" turns the check on; the default "0" and any other value leave
        // m_AccountCallback null.
        boolean berun = PreferenceCache.getInstance().getMemoryString("CheckAccountValue", "0").equals("1");
        if (berun) {
            m_AccountCallback = new Fragment_Me_Account.IMeAccount() {
                @Override
                public void onReceiveAccountValue(AccountData accountData) {

                    // Runs only while the account tab has focus, so a value update that arrives on
                    // the profile tab raises no dialog.
                    if (m_tabControl.getFocusIndex() == 0) {
                        String strValueTip = "";
                        // Thresholds default to 70000 and 50000. The two date strings use
                        // yyyyMMdd, and an empty string means that reminder was never shown.
                        String strHighValue = PreferenceCache.getInstance().getMemoryString("CheckAccountValueHigh", "70000");
                        String strLowValue = PreferenceCache.getInstance().getMemoryString("CheckAccountValueLow", "50000");
                        String strHighTip = PreferenceCache.getInstance().getPrefString("CheckAccountTimeHigh", StorageConstants.appTag, "");
                        String strLowTip = PreferenceCache.getInstance().getPrefString("CheckAccountTimeLow", StorageConstants.appTag, "");
                        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyyMMdd");

                        // The value is truncated before the comparisons. With the defaults,
                        // 49999.9 becomes 49999, which is below 50000 and selects the low
                        // threshold. A value of 60000 selects the high threshold "70000", and
                        // anything from 70000 up clears the tip.
                        long dValue = (long) accountData.getAccountValue();
                        long lHighValue = Long.parseLong(strHighValue);
                        // Remind at most once a week per threshold
                        if (dValue < Long.parseLong(strLowValue)) {
                            if (!strLowTip.equals("")) {
                                try {
                                    Date oDate = myFmt2.parse(strLowTip);
                                    long diff = new Date().getTime() - oDate.getTime();
                                    // Seven days is 604800000 ms, which still fits in an int. The
                                    // stored date parses to midnight of that day, so the gap is
                                    // measured from that midnight.
                                    if (diff > 7 * 24 * 60 * 60 * 1000)
                                        strValueTip = strLowValue;
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else
                                strValueTip = strLowValue;
                        } else if (dValue < lHighValue) {

                            if (!strHighTip.equals("")) {
                                try {
                                    Date oDate = myFmt2.parse(strHighTip);
                                    long diff = new Date().getTime() - oDate.getTime();
                                    if (diff > 7 * 24 * 60 * 60 * 1000)
                                        strValueTip = strHighValue;
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else
                                strValueTip = strHighValue;
                        } else
                            strValueTip = "";
                        if (!strValueTip.equals("")) {
                            // The chosen threshold fills the message's format argument. The yes
                            // action asks the profile page to reset the account and focuses tab 1,
                            // while the no action does nothing.
                            BaseApplication.getInstance().getSession().showDialog(null, String.format(BaseApplication.getInstance().getString(AppResources.StringIds.check_account_msg), strValueTip), Gravity.LEFT, new BaseActivity.DialogAction(
                                    BaseApplication.getInstance().getString(AppResources.StringIds.check_account_yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    ((HostCallbacks) m_FramgentProfile).needResetAccount(true);
                                    m_tabControl.setFocusIndex(1);
                                }
                            }), new BaseActivity.DialogAction(BaseApplication.getInstance().getString(AppResources.StringIds.check_account_yno), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {

                                }
                            }));
                            // Dates are stored as soon as the dialog is shown, whatever the user
                            // picks. A low reminder stamps both dates, so a value that later
                            // climbs between the thresholds stays quiet for that week; a high
                            // reminder stamps only the high date.
                            Date now = new Date();
                            if (strValueTip.equals(strLowValue)) {
                                PreferenceCache.getInstance().putPref("CheckAccountTimeLow", myFmt2.format(now), StorageConstants.appTag);
                                PreferenceCache.getInstance().putPref("CheckAccountTimeHigh", myFmt2.format(now), StorageConstants.appTag);
                            } else
                                PreferenceCache.getInstance().putPref("CheckAccountTimeHigh", myFmt2.format(now), StorageConstants.appTag);
                        }
                    }
                }
            };
            ((Fragment_Me_Account) m_FragmentAccount).setCallback(m_AccountCallback);
        }
        m_FramgentProfile = createFramgentProfile();
        // The profile page reports the user name here. The name is stored and the title refreshed,
        // but it appears only while page 1 is current.
        m_ProfileCallback = new HostCallbacks.IMeProfile() {
            @Override
            public void setUserName(String _name) {
                m_strNickName = _name;
                updateTitle();
            }

        };
        ((HostCallbacks) m_FramgentProfile).setIMeProfile(m_ProfileCallback);

    }

    /**
     * Depends on onCreateView and getTitleBar having set m_ViewPager and m_TvTitle.
     */
    private void updateTitle() {
        if (m_ViewPager.getCurrentItem() == 0) {
            m_TvTitle.setText(AppResources.StringIds.me_title);
        } else if (m_ViewPager.getCurrentItem() == 1) {
            m_TvTitle.setText(m_strNickName);
        }
    }

    /**
     * Stays empty until the profile page reports a name, so page 1's title is blank before then.
     */
    private String m_strNickName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(AppResources.Layout.me_main, container, false);
        // Kept so onResume can hand the root to LoginCheckView.
        mRoot = root;
        initTabControl(root);
        m_ViewPager = (ViewPager) root.findViewById(AppResources.Id.me_pager);
        m_ViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Page 0 hides both icons. Page 1 shows the setting icon, and shows the learn-more
                // icon only in fuel mode. Outside fuel mode the learn-more icon is not touched
                // here and keeps the invisibility set in getTitleBar.
                if (arg0 == 0) {
                    if (((HostCallbacks) m_FramgentProfile).isFuelMode()) {
                        m_ImgLearnMore.setVisibility(View.INVISIBLE);
                    }
                    m_ImgSetting.setVisibility(View.INVISIBLE);
                } else {
                    if (((HostCallbacks) m_FramgentProfile).isFuelMode()) {
                        m_ImgLearnMore.setVisibility(View.VISIBLE);
                    }
                    m_ImgSetting.setVisibility(View.VISIBLE);
                }

                // Keeps the tab focus in step when the user swipes instead of tapping a tab.
                m_tabControl.setFocusIndex(arg0);
                updateTitle();
            }
        });
        setLayout = false;

        return root;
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
     * INDEX matches no case in LinkRunnable.run, so it only moves focus to tab 1.
     */
    public enum LinkMode {
        INDEX,
        RESET_ACCOUNT,
        FAQ,
        GUIDE,
    }

    /**
     * Posted from onResume with a 300 ms delay. Each mode except INDEX asks the profile page for
     * one action, and then focus moves to tab 1.
     */
    private class LinkRunnable implements Runnable {

        private LinkMode m_LinkMode;

        public LinkRunnable(LinkMode mode) {
            m_LinkMode = mode;
        }

        @Override
        public void run() {
            switch (m_LinkMode) {
                case FAQ: {
                    ((HostCallbacks) m_FramgentProfile).needShowFAQ();
                }
                break;

                case GUIDE: {
                    ((HostCallbacks) m_FramgentProfile).needShowGuide();
                }
                break;

                case RESET_ACCOUNT: {
                    ((HostCallbacks) m_FramgentProfile).needResetAccount(true);
                }
                break;
            }
            m_tabControl.setFocusIndex(1);
        }
    }

    /**
     * Delivered through the account data event bus while registered between onResume and onPause.
     * Only LOGIN_ING shows the banner; every other state hides it.
     */
    public void onEvent(final LoginManager.LoginStateEvent event) {
        if (event.state == LoginManager.LoginState.LOGIN_ING) {
            showLoginMsg();
        } else {
            hideLoginMsg();
        }
    }

    public void showLoginMsg() {
        // The field is null until getTitleBar has run. post queues the visibility change on the
        // view's UI thread, so these methods may be called from whatever thread delivers events.
        if (m_FdtTvLoginMsg != null) {
            m_FdtTvLoginMsg.post(new Runnable() {

                @Override
                public void run() {
                    m_FdtTvLoginMsg.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void hideLoginMsg() {
        if (m_FdtTvLoginMsg != null) {
            m_FdtTvLoginMsg.post(new Runnable() {

                @Override
                public void run() {
                    m_FdtTvLoginMsg.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ForexApplication.getInstance2().getDataManager().getAccountData()
                .getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the login check view returns false, the pager is hidden and reset to page 0, and
        // any exception from setCurrentItem is ignored.
        if (!LoginCheckView.updateLoginView(mRoot)) {
            m_ViewPager.setVisibility(View.INVISIBLE);
            try {
                m_ViewPager.setCurrentItem(0);
            } catch (Exception e) {
            }

        } else {
            m_ViewPager.setVisibility(View.VISIBLE);

            // Only one action key is honoured, checked in the order reset, FAQ, guide. With none
            // of them set, the INDEX runnable just moves focus to tab 1.
            Bundle bundle = getArguments();
            if (bundle != null) {
                String link = bundle.getString(LINK_INDEX);
                if (link != null) {
                    bundle.putString(LINK_INDEX, null);
                    LinkRunnable runnable = new LinkRunnable(LinkMode.INDEX);
                    if (bundle.getString(SHOW_RESET_ACCOUNT) != null) {
                        bundle.putString(SHOW_RESET_ACCOUNT, null);
                        runnable = new LinkRunnable(LinkMode.RESET_ACCOUNT);
                    } else if (bundle.getString(SHOW_FAQ) != null) {
                        bundle.putString(SHOW_FAQ, null);
                        runnable = new LinkRunnable(LinkMode.FAQ);
                    } else if (bundle.getString(SHOW_GUIDE) != null) {
                        bundle.putString(SHOW_GUIDE, null);
                        runnable = new LinkRunnable(LinkMode.GUIDE);
                    }
                    if (m_tabControl != null) {
                        // The runnable goes on the tab control's view queue and runs 300 ms later
                        // on the UI thread.
                        m_tabControl.postDelayed(runnable, 300);
                    }
                }
            }
            ForexApplication.getInstance2().getDataManager().getAccountData()
                    .getEventBus().register(this);

            // A login that was already in progress before registration produces no event here, so
            // the banner is shown directly.
            if (ForexApplication.getInstance2().getDataManager().getAccountData()
                    .getLoginState() == LoginManager.LoginState.LOGIN_ING) {
                m_FdtTvLoginMsg.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The pager gets its adapter here rather than in onCreateView, so pages are created only
        // from onStart on.
        if (!setLayout) {
            setLayout = true;
            m_ViewPager.setAdapter(new PagerAdapter(getChildFragmentManager()));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void loginOK() {

        // Forwarded to both children only while this fragment has a view.
        if (getView() != null) {
            m_FragmentAccount.loginOK();
            m_FramgentProfile.loginOK();
        }


    }

    @Override
    public void netChange(final NetChangeEvent tEvent) {

        if (m_ViewPager != null) {
            // Posted to the pager's queue, so both children receive the change on the UI thread.
            m_ViewPager.post(new Runnable() {

                @Override
                public void run() {

                    if (m_FragmentAccount != null) {
                        m_FragmentAccount.netChange(tEvent);
                    }
                    if (m_FramgentProfile != null) {
                        m_FramgentProfile.netChange(tEvent);
                    }
                }
            });
        }

    }


}
