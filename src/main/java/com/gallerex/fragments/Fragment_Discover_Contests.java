/*
 * Shows contests in a tab strip linked to a three-page swipeable pager, with each page a contests
 * list built with index 0, 1 or 2. onCreate builds the three list fragments once. onCreateView
 * then inflates the layout, attaches an adapter that hands out those same instances and styles the
 * tab control. Picking a tab moves the pager, and swiping the pager moves the tab focus, so the
 * two stay in step. getTitleBar supplies a black title bar showing the contests title, with both
 * side buttons hidden.
 */
package com.gallerex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.gallerex.app.BaseApplication;
import com.gallerex.control.TabControl.FDTRoundTab;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.forex.AppResources;

public class Fragment_Discover_Contests extends BaseFragment {

	// Views
	private FDTRoundTab m_tabControl;
	private ViewPager m_viewPager;

	// sub page
	private Fragment_Discover_Contests_List m_fragmentOnGoIn;
	private Fragment_Discover_Contests_List m_fragmentUpcoming;
	private Fragment_Discover_Contests_List m_fragmentPast;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// add contest list fragment
		m_fragmentOnGoIn = new Fragment_Discover_Contests_List(0);
		m_fragmentUpcoming = new Fragment_Discover_Contests_List(1);
		m_fragmentPast = new Fragment_Discover_Contests_List(2);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(
				AppResources.Layout.discover_contests_main, container, false);

		// get views
		m_tabControl = (FDTRoundTab) v
				.findViewById(AppResources.Id.dis_contest_tab_control);
		m_viewPager = (ViewPager) v
				.findViewById(AppResources.Id.dis_contest_viewpager);

		// set adapter
		PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
		m_viewPager.setAdapter(adapter);

		// OffscreenPageLimit
		m_viewPager.setOffscreenPageLimit(2);

		// set listener
		m_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// This is the swipe half of the two-way link: arg0 is the newly shown page (0–2),
				// and it becomes the tab focus.
				m_tabControl.setFocusIndex(arg0);
			}
		});

		// init tab view

		m_tabControl.setFontType(ResourceUtil.getTypeface(
				BaseApplication.getInstance(), "fonts/DIN Alternate Bold.ttf"));
		m_tabControl.setFocusColor(BaseApplication.getInstance()
				.getResources()
				.getColor(AppResources.ColorRes.sys_tab_text_focus));
		m_tabControl.setTitleSizeWithDp(14f);
		m_tabControl.setTitleColor(0xFFFFFFFF);
		m_tabControl.setItemArray(BaseApplication.getInstance().getResources()
				.getStringArray(AppResources.StringRes.dis_contests_tabs_name));
		m_tabControl.setBackgroundColor(ResourceUtil.getColor(
				BaseApplication.getInstance(), "sys_lightGray"));
		// The pager starts on page 0, so the tab focus starts there too.
		m_tabControl.setFocusIndex(0);
		m_tabControl.setListener(m_tabListener);

		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public View getTitleBar() {
		FrameLayout flContainer = new FrameLayout(getActivity());
		flContainer.setBackgroundColor(Color.BLACK);
		flContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		LayoutInflater lif = LayoutInflater.from(getActivity());

        // Passing flContainer as root attaches the inflated bar to it and returns flContainer, so
        // the lookups below search inside the container.
        View v = lif.inflate(AppResources.Layout.title_bar, flContainer);

		FDTTextView txtTitle = (FDTTextView) v.findViewById(AppResources.Id.textView1);
		txtTitle.setText(AppResources.StringIds.dis_contests);

		Button btnLeft = (Button) v.findViewById(AppResources.Id.button1);
		// INVISIBLE rather than GONE keeps the button's space in the layout.
		btnLeft.setVisibility(View.INVISIBLE);

        Button btnRight = (Button) v.findViewById(AppResources.Id.button2);
        btnRight.setVisibility(View.INVISIBLE);

        return flContainer;
	}

	@Override
	public void loginOK() {
	}

    private FDTRoundTab.ITabListener m_tabListener = new FDTRoundTab.ITabListener() {

		@Override
		public void onSelected(int index, String text) {
			// Tabs come from a string array whose length is not tied to the page count. With 3
			// pages, a tap on index 3 or above is ignored.
			if (index < m_viewPager.getAdapter().getCount())
				m_viewPager.setCurrentItem(index);
		}
	};

	private class PagerAdapter extends FragmentPagerAdapter {
		private PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The count is fixed to the three list fragments created in onCreate.
			return 3; // there are 3
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			switch (position) {
            // Default falls into case 0, so any position outside 0–2 yields the ongoing list
            // instead of an unassigned value.
            default:
			case 0:
				fragment = m_fragmentOnGoIn;
				break;
			case 1:
				fragment = m_fragmentUpcoming;
				break;
			case 2:
				fragment = m_fragmentPast;
				break;
			}

			return fragment;
		}
	}
}
