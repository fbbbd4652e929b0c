/*
 * Hosts the notification tabs, pairing a round tab control with a view pager whose pages are child
 * fragments. Tab labels come from a string array, and the number of labels sets the page count as
 * well as which fragments the adapter returns. The two controls are kept in step both ways:
 * selecting a page moves the tab focus, and selecting a tab moves the pager. onCreate builds the
 * page fragments and clears the notification badge. onResume refreshes the login check view.
 */
package com.gallerex.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.view.LoginCheckView;
import com.gallerex.control.TabControl.FDTRoundTab;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.control.ViewPager.FDTViewPager;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.forex.AppResources;

public class Fragment_Notification extends BaseFragment {
    private FDTViewPager           	m_viewPager;
    private FDTRoundTab 		   	m_tabControl;
    /**
     * Supplies both the tab labels and the pager's page count, so its length decides the page
     * mapping in the adapter.
     */
    private String[] 				m_Titles;
    private View                    root;
    /**
     * Page fragments are created once in onCreate; getItem hands back these same instances instead
     * of building new ones.
     */
    private BaseFragment            m_fragmentSocial;
    private BaseFragment			m_fragmentTrade;
    private BaseFragment			m_fragmentAlert;
   
	@Override
	public void loginOK() {
	}
	
	@Override    
    public View getTitleBar() {
        FrameLayout rv = new FrameLayout(getActivity());
        rv.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams lParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rv.setLayoutParams(lParam);

        LayoutInflater inflate = LayoutInflater.from(getActivity());
        View v = inflate.inflate(AppResources.Layout.title_bar, rv);
        FDTTextView tv = (FDTTextView) v.findViewById(AppResources.Id.textView1);
        tv.setText(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.notification_fragment_title));
        ((Button) v.findViewById(AppResources.Id.button1)).setVisibility(View.INVISIBLE);
        ((Button) v.findViewById(AppResources.Id.button2)).setVisibility(View.INVISIBLE);

        return rv;
    }  
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_Titles = BaseApplication.getInstance().getResources().getStringArray(AppResources.StringRes.notification_main_title_tabs_name);
        m_fragmentSocial = new Fragment_Notification_Social();
        m_fragmentTrade = new Fragment_Notification_Trade();  
        m_fragmentAlert = new Fragment_Notification_Alert();
        // The badge is cleared when the screen is created, not on each resume.
        BaseApplication.getInstance().getServiceManager().clearNotificationBadge();
    }
     
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        root = inflater.inflate(AppResources.Layout.notification_main, container, false);

        m_viewPager = (FDTViewPager) root.findViewById(AppResources.Id.notification_pager);
        // Uses the child fragment manager so the pages are nested under this fragment.
        PagerAdapter adpter = new PagerAdapter(getChildFragmentManager());
        m_viewPager.setAdapter(adpter);
        m_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // m_tabControl is assigned further down in this method; the listener only reads it
                // when a page change is reported afterwards.
                m_tabControl.setFocusIndex(arg0);
            }

        });

        m_tabControl = (FDTRoundTab) root.findViewById(AppResources.Id.notification_tab_control);
        // The typeface is loaded from a font file path under the app's assets.
        m_tabControl.setFontType(ResourceUtil.getTypeface((Context) BaseApplication.getInstance(), "fonts/DIN Alternate Bold.ttf"));
        m_tabControl.setFocusColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_tab_text_focus));
        m_tabControl.setTitleSizeWithDp(14.0f);
        m_tabControl.setTitleColor(Color.WHITE);        
        m_tabControl.setItemArray(m_Titles);        
        m_tabControl.setBackgroundColor(ResourceUtil.getColor(BaseApplication.getInstance(), "sys_lightGray"));
        m_tabControl.setFocusIndex(0);
        m_tabControl.setListener(new FDTRoundTab.ITabListener()
        {
            @Override
            public void onSelected(int index, String title) 
            {
                // Ignores tab indices at or beyond the adapter's page count, so the pager is never
                // asked for a page it lacks.
                if (index < m_viewPager.getAdapter().getCount())
                {
                    m_viewPager.setCurrentItem(index);
                }
            }
        });

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the login check view on every resume, since login state can change while the
        // screen is away.
        LoginCheckView.updateLoginView(root);
    }

    private class PagerAdapter extends FragmentPagerAdapter {

        private PagerAdapter(FragmentManager fm) {
            super(fm);
        }
 

        @Override
        public int getCount() {
            // One page per title, so the tab control and the pager always agree on the count.
            return m_Titles.length;
        }

        @Override
        public Fragment getItem(int arg0) 
        { 
            // With three titles, 0, 1 and 2 map to social, trade and alert; with any other count,
            // 0 maps to trade and every other index to alert, so the social page is never
            // returned.
            if (m_Titles.length == 3)
            {
        		if (arg0 == 0) {
                    return m_fragmentSocial;
                }
                else if (1 == arg0) {
                    return m_fragmentTrade;
                }else{
                	return m_fragmentAlert;
                }
            } 
            else 
            {
        		if (arg0 == 0) {
                    return m_fragmentTrade;
                }else{
                	return m_fragmentAlert;
                }
            } 
        	 
        }

    }
}
