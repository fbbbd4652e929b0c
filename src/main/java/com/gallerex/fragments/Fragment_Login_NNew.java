/*
 * Hosts a two-page sign-up and sign-in screen. A ViewPager's adapter serves the register page at
 * index 0 and the login page at index 1. Both pages are built in onCreate with the fragment's
 * arguments bundle, so onCreate has to run before onCreateView wires the pager. Two header tabs
 * switch pages, and each page change recolors the tabs, retitles the optional title bar and hides
 * the keyboard. The register page can pass an account and password to the login page, and
 * third-party authorization turns the provider's result into an id for a login through the account
 * data.
 */
package com.gallerex.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager.UserType;
import com.gallerex.image2.TitleBarFactory;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import java.util.Map;

public class Fragment_Login_NNew extends BaseFragment {
	// view
	private ViewPager				m_ViewPager;

	private TextView				m_TvLogin;
	private TextView				m_TvRegister;

	/**
	 * Both page fragments are created once in onCreate, and the adapter hands back these same
	 * instances rather than new ones.
	 */
	private Fragment_Register_Pager	m_FragmentRegisterPager;					// 0
	private Fragment_Login_Pager	m_FragmentLoginPager;						// 1

	private int						position;

	// Head title
	private TextView				m_tvTitle;
	/**
	 * Opaque white in ARGB, used as the text color of the selected tab.
	 */
	private static final int		SELECT_COLOR		= 0xffffffff;
	/**
	 * Argument key read in onBackPress to choose the view to return to.
	 */
	public static final String		BACK_VIEW_ID		= "LoginBackViewID";
	public static final String		ThirdPartyType		= "ThirdPartyType";

	private Bundle					m_Bundle;

	private void initView(View view) {
		m_ViewPager = (ViewPager) view.findViewById(R.id.m_viewpager);
		m_TvLogin = (TextView) view.findViewById(R.id.tv_login);
		m_TvLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_ViewPager.setCurrentItem(1);
			}
		});
		m_TvRegister = (TextView) view.findViewById(R.id.tv_register);
		m_TvRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_ViewPager.setCurrentItem(0);
			}
		});

		m_ViewPager.setAdapter(new MyAdapter(this.getChildFragmentManager()));

		m_ViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int index, float offset, int offsetPixels) {
			}

			@Override
			public void onPageSelected(int index) {
				// Only the tab matching the selected index gets white text and the rounded
				// background; the other tab gets the unclicked color and no background.
				m_TvRegister.setTextColor(index == 0 ? SELECT_COLOR : Fragment_Login_NNew.this.getResources()
						.getColor(R.color.btn_unclick_color));
				m_TvRegister.setBackgroundDrawable(index == 0 ? Fragment_Login_NNew.this.getActivity().getResources()
						.getDrawable(R.drawable.tv_round_corner_normal) : null);

				m_TvLogin.setTextColor(index == 1 ? SELECT_COLOR : Fragment_Login_NNew.this.getResources().getColor(
						R.color.btn_unclick_color));
				m_TvLogin.setBackgroundDrawable(index == 1 ? Fragment_Login_NNew.this.getActivity().getResources()
						.getDrawable(R.drawable.tv_round_corner_normal) : null);

				// the title bar only exists on larger screens
				if (m_tvTitle != null) {
					m_tvTitle.setText(index == 0 ? R.string.sign_sign_up : R.string.sign_sign_in);
				}

				BaseApplication.getInstance().getSession().hideKeyboard();
			}
		});

		// show the register page only the first time, afterwards the login page
		if (PreferenceCache.getInstance().getPrefBoolean("ShowNewLogin", StorageConstants.appTag, true)) {
			PreferenceCache.getInstance().putPref("ShowNewLogin", String.valueOf(false), StorageConstants.appTag);
		} else {
			// On later visits the screen opens on the login page, index 1.
			m_ViewPager.setCurrentItem(1);
		}
	}

	@Override
	public View getTitleBar() {
		// Despite its name, this holds the raw pixel width of the whole screen from the system
		// display metrics.
		int dp = Resources.getSystem().getDisplayMetrics().widthPixels;
		// At a screen width of 540 px or below there is no title bar, so m_tvTitle stays null.
		if (dp <= 540) {

			return null;
		} else {
			View titleBar = TitleBarFactory.createTitleBar(R.string.sign_login_or_register);
			// Kept so onPageSelected can retitle the bar when the page changes.
			m_tvTitle = (TextView) titleBar.findViewById(R.id.tv_title);
			// The pager is null if this runs before initView; the title then keeps the factory's
			// default text.
			if (m_ViewPager != null) {
				m_tvTitle.setText(m_ViewPager.getCurrentItem() == 0 ? R.string.sign_sign_up : R.string.sign_sign_in);
			}
			return titleBar;
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public boolean onBackPress() {
		PreferenceCache.getInstance().removeKey("DeepLink");
		// Bundle.getInt returns 0 when the key is absent; if no menu item exists for the id, the
		// base back behavior runs instead.
		int viewID = m_Bundle.getInt(BACK_VIEW_ID);
		if (BaseApplication.getInstance().getLocalDataManager().getMenuItem(viewID) != null) {
			BaseApplication.getInstance().getServiceManager().openViewAt(viewID, m_Bundle, false);
			return true;
		} else {
			return super.onBackPress();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_Bundle = getArguments();
		// Without arguments an empty bundle is used, so onBackPress and both pages always get a
		// non-null bundle.
		if (m_Bundle == null) {
			m_Bundle = new Bundle();
		}
		m_FragmentLoginPager = new Fragment_Login_Pager();
		m_FragmentLoginPager.setArguments(m_Bundle);
		m_FragmentRegisterPager = new Fragment_Register_Pager();
		m_FragmentRegisterPager.setLoginListener(new Fragment_Register_Pager.LoginCallBack() {
			@Override
			public void login(String account, String pwd) {
				// Switches to the login page first and then fills in the credentials received from
				// the register page.
				m_ViewPager.setCurrentItem(1);
				m_FragmentLoginPager.setLoginWay(account, pwd);
			}
		});
		m_FragmentRegisterPager.setArguments(m_Bundle);
		m_FragmentRegisterPager.setLoginPager(m_FragmentLoginPager);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login_new, container, false);
		initView(view);
		return view;
	}

	protected final void thirdPartyLogin(final UserType pType) {
		MainActivity activity = ForexApplication.getInstance2().getMainActivity();

		activity.authorizeLogin(pType, this, new MainActivity.LoginSuccessCallback() {
			@Override
			public void onSuccess(Map<String, String> map) {
				// For WeChat the union id becomes the login id and the provider id is passed
				// separately. For Facebook the email is used, falling back to the provider id when
				// the email is empty. Any other type uses "id" and passes null as the second
				// value.
				String id = map.get("id");
				UserType Type = pType;
				String wechatId = null;
				if (pType == UserType.WeChat) {
					Type = UserType.WeChatUnion;
					id = map.get("unionid");
					wechatId = map.get("id");
				} else if (pType == UserType.FaceBook) {
					Type = UserType.FaceBookUnion;
					id = map.get("email");
					wechatId = map.get("id");
					if (TextUtils.isEmpty(id))
						id = wechatId;

				}
				// The login page gets the chosen type, id and full result map before the account
				// login is started.
				Fragment_Login_NNew.this.m_FragmentLoginPager.setThirdInfo(Type, id, map);

				DataManager2.getInstance().getAccountData().loginBy3rdParty(Type, id, wechatId);
			}
		});
	}

	@Override
	public void loginOK() {
	}

	class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The page count is fixed at two, matching the two tabs.
			return 2;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public Fragment getItem(int position) {
			// Any position other than 0 yields the login page.
			return position == 0 ? m_FragmentRegisterPager : m_FragmentLoginPager;
		}

	}

	@Override
	public boolean checkDeepLink() {
		// Always reports false for this screen.
		return false;
	}
}
