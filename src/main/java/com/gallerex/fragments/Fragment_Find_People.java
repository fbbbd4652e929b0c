/*
 * Hosts a two-page swipeable pager, with the top traders list on page 0 and the popular list on
 * page 1, under a round tab control. The pager and the tabs drive each other: a page swipe moves
 * the tab focus through onPageSelected, and a tab tap moves the pager through the tab listener.
 * The two child fragments are built once in onCreate and handed back by the inner adapter, so
 * onCreate must run before the adapter asks for items. Picking the second tab while the login
 * state is not LOGIN_OK opens view 70001 instead and sends the pager back to page 0. The title bar
 * is a black frame whose back arrow calls the service manager's goBack.
 */
package com.gallerex.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.control.TabControl.FDTRoundTab;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;

public class Fragment_Find_People extends BaseFragment {

	// pass this to tell which tab should be current when fragment is created.
	public static final String EXTRA_WHICH_TAB = "extra_which_tab";

	// for extra tab
	public static final int EXTRA_VALUE_TAB_TOP = 0;
	public static final int EXTRA_VALUE_TAB_POPULAR = 1;

	// pages amount
	private final static int PAGE_AMOUNT = 2;

	// page header
	public View m_pageHeaderView;
	// tab control
	private FDTRoundTab m_tabControl;
	private ViewPager m_viewPager;

	// page fragment
	private Fragment_Find_People_Top_Traders m_fragmentTopTraders;
	private Fragment_Find_People_Popular m_fragmentPopular;

	protected View m_rootView;

	@Override
	public View getTitleBar() {

		// create by title bar layout
		FrameLayout frame = new FrameLayout(getActivity());
		frame.setBackgroundColor(Color.BLACK);
		FrameLayout.LayoutParams layP = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		frame.setLayoutParams(layP);

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Passing frame as root attaches the title bar layout to frame and returns frame itself,
		// so the lookups below search the inflated children.
		View view = inflater.inflate(
				AppResources.Layout.title_bar, frame);

		TextView tv = (TextView) view
				.findViewById(AppResources.Id.textView1);
		tv.setText(AppResources.StringIds.find_people);

		Button btn = (Button) view
				.findViewById(AppResources.Id.button1);
		btn.setVisibility(View.GONE);

		btn = (Button) view.findViewById(AppResources.Id.button2);
		btn.setVisibility(View.GONE);

		ImageView iv = (ImageView) view
				.findViewById(AppResources.Id.buttonLeft1);
		iv.setImageResource(AppResources.drawable.btn_search_back);
		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ForexApplication.getInstance2().getServiceManager().goBack();
			}
		});
		return frame;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// prepare fragment
		m_fragmentTopTraders = new Fragment_Find_People_Top_Traders();
		m_fragmentPopular = new Fragment_Find_People_Popular();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		m_rootView = inflater.inflate(
				AppResources.Layout.page_find_people, container,
				false);

		m_pageHeaderView = m_rootView
				.findViewById(AppResources.Id.header_view);

		m_viewPager = (ViewPager) m_rootView
				.findViewById(AppResources.Id.view_pager);

		// Snapshot taken once while building the view; it only decides the starting page, because
		// the tab listener reads the login state again on every selection.
		boolean isLogin = DataManager2.getInstance().getAccountData()
				.getLoginState() == LoginManager.LoginState.LOGIN_OK;

		m_viewPager
				.setAdapter(new ListFragmentPagerAdapter(
						getChildFragmentManager()));
		m_viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int arg0) {
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageSelected(int arg0) {
						// m_tabControl is assigned further down this method, before the
						// setCurrentItem call that can first fire this callback.
						m_tabControl.setFocusIndex(arg0);
					}
				});

		int txtColor = BaseApplication.getInstance().getResources()
				.getColor(AppResources.ColorRes.sys_tab_text_focus);

		// init tab control
		// string list
		String[] stringList = new String[PAGE_AMOUNT];
		Resources res = BaseApplication.getInstance().getResources();

		// Label order must match the adapter positions: index 0 is top traders and index 1 is
		// popular.
		stringList[0] = res.getString(AppResources.StringIds.tab_top_traders);
		stringList[1] = res.getString(AppResources.StringIds.tab_popular);
		m_tabControl = (FDTRoundTab) m_rootView
				.findViewById(AppResources.Id.tab_control);

		m_tabControl
                .setFontType(ResourceUtil.getTypeface((Context) BaseApplication.getInstance(), "fonts/DIN Alternate Bold.ttf"));
		m_tabControl.setFocusColor(txtColor);
		m_tabControl.setTitleSizeWithDp(14);
		m_tabControl.setTitleColor(Color.WHITE);
		m_tabControl.setItemArray(stringList);

		m_tabControl
				.setBackgroundColor(ResourceUtil
						.getColor(BaseApplication.getInstance(),
								"sys_lightGray"));

		Bundle args = getArguments();

		int which = 0;
		// When not logged in, which stays 0 even if the arguments ask for 1, so the pager and the
		// tab both start on top traders. Example: logged in with EXTRA_WHICH_TAB = 1 puts both on
		// popular.
		if (isLogin) {

			if (args != null) {
				which = args.getInt(EXTRA_WHICH_TAB);
			}

			m_viewPager.setCurrentItem(which);
		}
		m_tabControl.setFocusIndex(which);

		// select listener

		m_tabControl.setListener(new FDTRoundTab.ITabListener() {

			@Override
			public void onSelected(int tabIndex, String tabTitle) {

				boolean isLogin = DataManager2.getInstance()
						.getAccountData().getLoginState() == LoginManager.LoginState.LOGIN_OK;

				if (!isLogin && tabIndex == 1) // if not login and selected popular
												// tab,
				{
					// A selection made while the fragment is not resumed does nothing at all, not
					// even the return to page 0.
					if (isResumed()) {
						BaseApplication
								.getInstance()
								.getServiceManager()
								.openViewAt(70001,
										null, false);
						// back to top tab
						m_viewPager.setCurrentItem(0);
					}
				} else {
					// Guards against indexes beyond the adapter's two pages; such indexes are
					// ignored.
					if (tabIndex < m_viewPager.getAdapter().getCount())
						m_viewPager.setCurrentItem(tabIndex);
				}
			}
		});

		if (args != null) {
			// The prompt is shown only when the arguments carry IsClicktabKey as true and the
			// login state's code is the character '0'.
			boolean isClickTab = args.getBoolean("IsClicktabKey", false);
			boolean isDemo = (ForexApplication.getInstance2().getDataManager()
                    .getAccountData().getLoginState().getCode() == '0');
			if (isClickTab && isDemo) {
				ForexApplication.getInstance2().getMainActivity().showRatingsPrompt();
			}

		}

		return m_rootView;
	}

	/**
	 * FragmentPagerAdapter calls getItem only when the child fragment manager holds no fragment
	 * for that position yet, so these fixed instances are what get attached the first time.
	 */
	private class ListFragmentPagerAdapter extends FragmentPagerAdapter {

		private ListFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return PAGE_AMOUNT;
		}

		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				return m_fragmentTopTraders;
			} else if (position == 1) {
				return m_fragmentPopular;
			}
			// Not reached in practice, since getCount limits positions to 0 and 1.
			return null;
		}
	}

	@Override
	public void loginOK() {

	}
};
