/*
 * Builds the timelines screen: a title bar with compose, search and add-group buttons, and a
 * two-page pager of posts and groups driven by a round tab control. The tab control and the pager
 * keep each other in step, with a tab tap moving the pager and a page change moving the tab focus,
 * and selecting page 1 is what reveals the add-group button. Both pages are held in fields that
 * the pager adapter repoints on attach, so title bar handlers and onSameTabClick act on the pages
 * actually shown. The compose and search handlers check the login state and either open their
 * target view or go to view 70001 with the target id under ViewID. Static helpers read and write
 * strings in an app-private preferences file.
 */
package com.gallerex.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.control.TabControl.FDTRoundTab;
import com.gallerex.control.TabControl.FDTRoundTab.ITabListener;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager.LoginState;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.AppResources;

public class Fragment_Timelines extends BaseFragment
{
    protected View            m_rootView;
    /**
     * Public so other code can reach the header area; it is set in onCreateView and stays null
     * before that runs.
     */
    public View               m_pageHeaderView;
    private TextView          m_titleView;
    private ImageView         navBtnL1, navBtnR1, navBtnR2;
    private TextView          m_navBtn1;
    private TextView          m_navBtn2;
    private FDTRoundTab       m_tabControl;

    private int               m_nPageCount  = 2;
    /**
     * Focus colour for the tab control, read from resources in onCreateView before the tab control
     * is configured.
     */
    private int               m_nColorTabFocus;

    private ViewPager         m_viewPager;

    private Fragment_Timelines_Posts   m_postFragment;
    private Fragment_Timelines_Groups  m_groupFragment;

    /**
     * Reads from the preferences file named after the app_name string, in private mode. A key
     * that was never saved comes back as an empty string.
     */
    public static String getPref(Context context, String key) {
        String name = context.getString(AppResources.StringIds.app_name);
        SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        String s = pref.getString(key, "");
        return s;
    }

    /**
     * Writes to the same file getPref reads; commit writes synchronously, so a getPref right after
     * this call sees the new value.
     */
    public static void savePref(Context context, String key, String val) {
        String name = context.getString(AppResources.StringIds.app_name);
        SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putString(key, val);
        e.commit();
    }

    @Override
    public View getTitleBar()
    {
        // Get container
        FrameLayout containerView = new FrameLayout(getActivity());
        containerView.setBackgroundColor(Color.BLACK);
        LayoutParams containerLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerView.setLayoutParams(containerLayoutParam);

        // Add title bar to container
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // With a non-null root, inflate attaches the layout to the container and returns the
        // container, so the lookups below search the whole title bar.
        View titleView = inflater.inflate(AppResources.Layout.title_bar, containerView);

        m_titleView = (TextView) titleView.findViewById(AppResources.Id.textView1);
        m_titleView.setText(AppResources.StringIds.timelines);

        // The view is cast to Button but kept as a TextView; this holds because Button extends
        // TextView.
        m_navBtn1 = (Button) titleView.findViewById(AppResources.Id.button1);
        m_navBtn1.setVisibility(View.INVISIBLE);

        m_navBtn2 = (Button) titleView.findViewById(AppResources.Id.button2);
        m_navBtn2.setVisibility(View.INVISIBLE);

        // All three image buttons start hidden. The compose button is then shown, search is
        // removed from layout with GONE, and the add-group button stays invisible until the pager
        // reaches page 1.
        navBtnR1 = (ImageView) titleView.findViewById(AppResources.Id.buttonRight1);
        navBtnR1.setVisibility(View.INVISIBLE);
        navBtnR2 = (ImageView) titleView.findViewById(AppResources.Id.buttonRight2);
        navBtnR2.setVisibility(View.INVISIBLE);
        navBtnL1 = (ImageView) titleView.findViewById(AppResources.Id.buttonLeft1);
        navBtnL1.setVisibility(View.INVISIBLE);

        navBtnR1.setVisibility(View.VISIBLE);
        navBtnR1.setImageResource(AppResources.drawable.top_write);
        navBtnR1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Bundle arg = new Bundle();
                arg.putSerializable("target", SocialGroup.groupAll());

                // The compose target always gets the all-groups entry under target; when not
                // logged in, the same bundle also carries ViewID 83004 and is sent to view 70001
                // instead.
                if (DataManager2.getInstance().getAccountData().getLoginState() == LoginState.LOGIN_OK)
                {
                    BaseApplication.getInstance().getServiceManager().openViewAt(83004, arg, false);
                }
                else
                {
                    arg.putInt("ViewID", 83004);
                    BaseApplication.getInstance().getServiceManager().openViewAt(70001, arg, false);

                }

            }
        });
        navBtnR2.setVisibility(View.GONE);
        navBtnR2.setImageResource(AppResources.drawable.top_search);
        navBtnR2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // When logged in, view 84001 opens with no arguments; otherwise view 70001 gets
                // only ViewID 84001.
                if (DataManager2.getInstance().getAccountData().getLoginState() == LoginState.LOGIN_OK)
                {
                    BaseApplication.getInstance().getServiceManager().openViewAt(84001, null, false);
                }
                else
                {
                    Bundle arg = new Bundle();
                    arg.putInt("ViewID", 84001);
                    BaseApplication.getInstance().getServiceManager().openViewAt(70001, arg, false);
                }

            }
        });

        navBtnL1.setVisibility(View.INVISIBLE);
        navBtnL1.setImageResource(AppResources.drawable.add_group_icon);
        navBtnL1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The limit defaults to 3. A cached GROUPLIMIT of "5" gives 5, while one that does
                // not parse, such as "abc", leaves 3 because the exception skips the assignment.
                int nGroupLimit = 3;
                try
                {
                    nGroupLimit = Integer.valueOf(PreferenceCache.getInstance().getMemoryString("GROUPLIMIT", "3"));
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }

                // m_groupFragment is the page the adapter attached, so the count comes from the
                // groups list on screen. With a limit of 3 and 3 public groups, the alert shows
                // group_limit1, 3 and group_limit2 joined by spaces, and view 82002 is not opened.
                if (m_groupFragment.getPublicGroupCount() < nGroupLimit)
                    BaseApplication.getInstance().getServiceManager().openViewAt(82002, null, false);
                else
                {
                    BaseApplication
                            .getInstance()
                            .getSession()
                            .showAlert(null,
                                    getString(AppResources.StringIds.group_limit1) + " " + nGroupLimit + " "
                                            + getString(AppResources.StringIds.group_limit2));
                }
            }
        });
        return containerView;
    }

    @Override
    public void loginOK()
    {
    }

    @Override
    public boolean needClearTask()
    {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both pages are created once per fragment instance and handed out by the pager adapter,
        // which points these fields at the pages it attaches, so the title bar handlers and
        // onSameTabClick reach the attached objects.
        m_postFragment = new Fragment_Timelines_Posts();
        m_groupFragment = new Fragment_Timelines_Groups();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout is not attached here; the fragment framework adds the returned root to the
        // container.
        m_rootView = inflater.inflate(AppResources.Layout.page_timelines, container, false);
        m_pageHeaderView = m_rootView.findViewById(AppResources.Id.header_view);
        m_viewPager = (ViewPager) m_rootView.findViewById(AppResources.Id.view_pager);

        if (DataManager2.getInstance().getAccountData().canAutoLogin() == true)
            m_nPageCount = 1;

        // The child fragment manager ties both pages to this fragment's lifecycle rather than the
        // activity's.
        m_viewPager.setAdapter(new ListFragmentPagerAdapter(getChildFragmentManager()));
        m_viewPager.setOnPageChangeListener(new OnPageChangeListener()
        {

            @Override
            public void onPageScrollStateChanged(int arg0)
            {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {

            }

            @Override
            public void onPageSelected(int arg0)
            {
                // The callback uses m_tabControl, which is only assigned further down in this
                // method, so no page change may be triggered before that assignment runs.
                m_tabControl.setFocusIndex(arg0);

                // The add-group button is visible only on the groups page, index 1; returning to
                // posts hides it again.
                if (arg0 == 0)
                {
                    navBtnL1.setVisibility(View.INVISIBLE);
                }
                else
                    navBtnL1.setVisibility(View.VISIBLE);
            }
        });

        m_nColorTabFocus = BaseApplication.getInstance().getResources()
                .getColor(AppResources.ColorRes.sys_tab_text_focus);

        // Init tab control
        final Resources res = BaseApplication.getInstance().getResources();
        // Tab titles follow pager order, index 0 posts and index 1 groups; reordering one without
        // the other would make tab and page disagree.
        String names[] = new String[] { res.getString(AppResources.StringIds.tab_allpost),
                res.getString(AppResources.StringIds.tab_mygroup)};

        m_tabControl = (FDTRoundTab) m_rootView.findViewById(AppResources.Id.tab_control);
        m_tabControl
                .setFontType(ResourceUtil.getTypeface(BaseApplication.getInstance(), "fonts/DIN Alternate Bold.ttf"));
        m_tabControl.setFocusColor(m_nColorTabFocus);
        m_tabControl.setTitleSizeWithDp(14.0f);
        m_tabControl.setTitleColor(Color.WHITE);
        m_tabControl.setItemArray(names);
        m_tabControl.setBackgroundColor(ResourceUtil.getColor(BaseApplication.getInstance(),
                "sys_lightGray"));

        // Both start at 0 so the tab highlight matches the first page.
        m_viewPager.setCurrentItem(0);
        m_tabControl.setFocusIndex(0);

        m_tabControl.setListener(new ITabListener()
        {

            @Override
            public void onSelected(int idx, String name)
            {
                // A tab index at or beyond the adapter count of 2 is ignored instead of being
                // passed to the pager.
                if (idx < (m_viewPager.getAdapter().getCount()))
                    m_viewPager.setCurrentItem(idx);
            }

        });

        // The ratings prompt appears only when the arguments set IsClicktabKey and the login
        // state's code is the character '0'; with no arguments, or with either check false,
        // nothing happens.
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            boolean isClicktab = bundle.getBoolean("IsClicktabKey", false);
            boolean isStateCodeZero = ForexApplication.getInstance2().getDataManager().getAccountData()
                    .getLoginState().getCode() == '0';
            if (isClicktab && isStateCodeZero)
            {
                ForexApplication.getInstance2().getMainActivity().showRatingsPrompt();
            }
        }

        return m_rootView;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

    }

    @Override
    public void onSameTabClick()
    {
        // Only the posts page reacts to a repeated tab tap; the groups page is not told.
        m_postFragment.onSameTabClick();

    }

    @Override
    public void onStart()
    {
        super.onStart();

    }

    /**
     * Serves the two pages created in onCreate; the fragment manager asks getItem only for a page
     * it does not already hold.
     */
    private class ListFragmentPagerAdapter extends FragmentPagerAdapter
    {
        private ListFragmentPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getCount()
        {
            return 2;
        }

        @Override
        public Fragment getItem(int idx)
        {
            // Any index other than 0 or 1 yields null; the count of 2 keeps the pager from
            // requesting one.
            if (idx == 0)
            {
                return m_postFragment;
            }
            else if (idx == 1)
            {
                return m_groupFragment;
            }
            else
                return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // After a restore, the fragment manager may return an existing page instead of calling
            // getItem, so the fields are repointed at whatever was attached and never refer to a
            // detached page.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            if (position == 0)
                m_postFragment = (Fragment_Timelines_Posts) f;
            else if (position == 1)
                m_groupFragment = (Fragment_Timelines_Groups) f;
            return f;
        }
    }


}
