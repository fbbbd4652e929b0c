/*
 * Hosts a user's page: a title bar showing "@" plus the "userid" argument, a three-title tab
 * control and a ViewPager. The pager and the tabs keep each other in step, with page changes
 * moving the tab selection and tab taps moving the pager. The pager adapter reports a single page,
 * the profile fragment, which receives this fragment's own arguments, so tabs past that count
 * leave the pager where it is.
 */
package com.gallerex.fragments;

import android.app.ProgressDialog;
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.control.TabControl.FDTTabControl;
import com.gallerex.forex.AppResources;

public class Fragment_Timelines_User extends BaseFragment implements
		FDTTabControl.ITabControl
{
	public View pageHeaderView;

	/**
	 * Created in onCreateView and returned by the pager adapter for its only position.
	 */
	Fragment_Timelines_User_Profile profileFragment;

	ViewPager viewPager;
	ProfileFragmentPagerAdapter profileFragmentPagerAdapter;

	private ProgressDialog loading;
	private FDTTabControl m_tabControl;
	private int m_nColorTabFocus;


    /**************************************************************************
     *  Override Methods
     **************************************************************************/

    @Override
	public View getTitleBar()
	{
		FrameLayout titleBar = new FrameLayout(getActivity());
		titleBar.setBackgroundColor(Color.BLACK);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleBar.setLayoutParams(params);
		View contentView = LayoutInflater.from(getActivity()).inflate(
				AppResources.Layout.title_bar, titleBar);

		TextView textView = (TextView) contentView
				.findViewById(AppResources.Id.textView1);

		// Needs arguments to be set; a missing "userid" key makes string concatenation show
		// "@null".
		textView.setText("@"+getArguments().getString("userid"));

		// The three title-bar buttons are hidden with INVISIBLE, so they still take their space in
		// the layout.
		contentView.findViewById(AppResources.Id.button1).setVisibility(View.INVISIBLE);
		contentView.findViewById(AppResources.Id.button2).setVisibility(View.INVISIBLE);
		contentView.findViewById(AppResources.Id.buttonLeft1).setVisibility(View.INVISIBLE);
		return titleBar;
	}

	@Override
	public void loginOK()
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		View view = inflater.inflate(
				AppResources.Layout.page_social_user_profile, container, false);

		pageHeaderView = view.findViewById(AppResources.Id.header_view);

		profileFragment = new Fragment_Timelines_User_Profile();
		// Shares this fragment's arguments, so the profile sees the same "userid".
		profileFragment.setArguments(getArguments());

		viewPager = (ViewPager) view.findViewById(AppResources.Id.view_pager);

		profileFragmentPagerAdapter = new ProfileFragmentPagerAdapter(
				getChildFragmentManager());
		viewPager.setAdapter(profileFragmentPagerAdapter);

		viewPager.setOnPageChangeListener(new OnPageChangeListener()
		{

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageSelected(int position)
			{
				// m_tabControl is assigned further down in onCreateView, before any page change
				// can call this.
				m_tabControl.setSelect(position);
			}
		});

		m_nColorTabFocus =
				BaseApplication.getInstance().getResources()
						.getColor(AppResources.ColorRes.sys_tab_text_focus);

		// Tab
		Resources res = BaseApplication.getInstance().getResources();
		final String[] strs = new String[] { res.getString(AppResources.StringIds.tab_profile),
				res.getString(AppResources.StringIds.tab_performance), res.getString(AppResources.StringIds.tab_position) };
		m_tabControl = (FDTTabControl) view.findViewById(AppResources.Id.tab_control);
		m_tabControl.setTabTitle(strs);
		m_tabControl.setFocusColor(m_nColorTabFocus);
		m_tabControl.setSeperateLineColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_layout_boarder));
		m_tabControl.setBackgroundColor(Color.WHITE);
		m_tabControl.registerInterface(this);
		return view;
	}

	@Override
	public void onTabSelect(int position) {
		// With one page, only tab 0 passes this check; selecting tab 1 or 2 leaves the pager on
		// the profile.
		if (position < viewPager.getAdapter().getCount())
		{
			viewPager.setCurrentItem(position);
		}
	}

	private class ProfileFragmentPagerAdapter extends FragmentPagerAdapter
	{

		private ProfileFragmentPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public int getCount()
		{
			return 1;// Bind only to the profile.
		}

		@Override
		public Fragment getItem(int position)
		{
			// Always the same instance; FragmentPagerAdapter asks for it only when no fragment
			// exists yet for the position.
			return profileFragment;
		}
	}
}
