/*
 * Lets the user pick people from their Following and Followers tabs, or from a user search, to
 * start a group chat or add members to an existing group. Both tab fragments and the search list
 * report taps through onSelectedUserChange, which toggles a user in m_ListImUser and in the avatar
 * strip; checkSelected then pushes that list back to every list so their checkmarks agree. The
 * chat button turns the selection into a JSON array of user ids for a create or add request.
 * Results come back as onEvent callbacks, which arrive only between onResume and onPause, when the
 * fragment is registered on the search and group event buses.
 */
package com.gallerex.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.gallerex.app.BaseApplication;
import com.gallerex.social.IMUserSelectAdapter;
import com.gallerex.image.ImageRequest;
import com.gallerex.common.AppUtils;
import com.gallerex.control.ImageView.FDTImageView;
import com.gallerex.control.TabControl.FDTRoundTab;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.image2.ErrorCodeUtils;
import com.gallerex.image2.ToastUtils;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.AppResources;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.IMGroupManager;
import com.gallerex.thridparty.im.db.IMUserStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Fragment_Select_Follow extends Fragment_Im_Base implements View.OnClickListener, Fragment_List_Follow.OnSelectedUserChange
{
	private Button m_BtnChat;
	/**
	 * Exactly two pages, built in onCreate: index 0 lists Following, index 1 lists Followers;
	 * MyAdapter serves them by pager index.
	 */
	private Fragment_List_Follow m_Fragments[] = new Fragment_List_Follow[2];
	private View m_vEmpty;
	private FDTRoundTab m_tabControl;
	private String m_Titles[];
	private ViewPager m_ViewPager;
	private LinearLayout m_LlUserSelected;
	private LinearLayout m_LlFollowInfo;
	private EditText m_edtSearch;
	private ImageView m_imgClear;

	/**
	 * Read from the "imuser" argument; for adding members its userid names the target group, and
	 * when creating a group its id is added to the new group's members.
	 */
	private IMUser m_ImUser;
	/**
	 * Selected users in tap order; each has an avatar child in m_LlSelectedUser tagged with the
	 * same userid, and removeUser and addSelectedView keep the two in step.
	 */
	private ArrayList<IMUser> m_ListImUser = new ArrayList<IMUser>();
	/**
	 * Defaults to true when the "is_create_group" argument is missing; it chooses between
	 * createGroup and addGroupMember on click.
	 */
	private boolean m_IsCreateGroup = true;

	private ListView m_lvSearch;
	private String m_SearchKey;
	/**
	 * Search results wrapped in image requests whose loads notify m_Adapter; search events append
	 * to it and clear it first when refresh is set.
	 */
	private List<ImageRequest<IMUser>> mSearchData = new ArrayList<ImageRequest<IMUser>>();
	private IMUserSelectAdapter m_Adapter;
	private ProgressBar m_pbProgress;
	/**
	 * Size of the last id array built by getSelectedUser, added to the group's member count when
	 * an add succeeds.
	 */
	private int m_InviteNum;
	RelativeLayout m_RlSearch;
    private ArrayList<Object> m_GroupMember = new ArrayList<Object>();
	private HorizontalScrollView m_HsvSelectedUser;
	private LinearLayout m_LlSelectedUser;

    /**
     * Avatar size and side margin in pixels, set by calculateImageViewSize and used for avatar
     * layout and for the strip's scroll offset.
     */
    int userFaceWidth;
    int userFaceMargin;
    int screenWidth;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(AppResources.Layout.fragment_select_follow, container, false);
		// initView needs screenWidth, which onCreate sets; onCreate runs before onCreateView in
		// the fragment lifecycle.
		initView(view);
		return view;
	}

	private void initView(View view)
	{
		m_tabControl = (FDTRoundTab)view.findViewById(AppResources.Id.tab_control);
		m_tabControl.setFontType(ResourceUtil.getTypeface((Context)BaseApplication.getInstance(), "fonts/DIN Alternate Bold.ttf"));
		m_tabControl.setFocusColor(ResourceUtil.getColor(BaseApplication.getInstance(), "sys_bg"));
		m_tabControl.setTitleSizeWithDp(14);
		m_tabControl.setTitleColor(Color.WHITE);
		m_tabControl.setItemArray(getResources().getStringArray(AppResources.StringRes.create_group));
		m_tabControl.setBackgroundColor(ResourceUtil.getColor(BaseApplication.getInstance(), "sys_lightGray"));
		m_tabControl.setFocusIndex(0);
		// The tab and the pager follow each other both ways: a tab tap moves the pager and a page
		// swipe moves the tab focus.
		m_tabControl.setListener(new FDTRoundTab.ITabListener()
		{
			@Override
			public void onSelected(int nIndex, String strTitle)
			{
				m_ViewPager.setCurrentItem(nIndex);
			}
		});

		m_ViewPager = (ViewPager)view.findViewById(AppResources.Id.view_pager);
		m_ViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
		m_ViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int i, float v, int i2)
			{

			}

			@Override
			public void onPageSelected(int i)
			{
				m_tabControl.setFocusIndex(i);
			}

			@Override
			public void onPageScrollStateChanged(int i)
			{

			}
		});

		m_BtnChat = (Button)view.findViewById(AppResources.Id.rl_start_chat);
		m_BtnChat.setOnClickListener(this);
		m_LlFollowInfo = (LinearLayout)view.findViewById(AppResources.Id.ll_follow_info);
		m_LlUserSelected = (LinearLayout)view.findViewById(AppResources.Id.ll_user_selected);
		m_LlSelectedUser = (LinearLayout)view.findViewById(AppResources.Id.ll_selected_user);
        // Must come after screenWidth is set and before any avatar is built, since getImageView
        // reads the computed sizes.
        calculateImageViewSize();

		m_lvSearch = (ListView)view.findViewById(AppResources.Id.discover_search_list);
		m_lvSearch.setDividerHeight(0);
		m_lvSearch.setDivider(null);
		// The scroll listener records the latest visible window so that, once scrolling stops, it
		// can tell whether the list bottom is reached.
		m_lvSearch.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			private int m_nFirst = 0;
			private int m_nVisibleCount = 0;
			private int m_nTotalCount = 0;

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				m_nFirst = firstVisibleItem;
				m_nVisibleCount = visibleItemCount;
				m_nTotalCount = totalItemCount;
			}

			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState)
			{
				if (scrollState == SCROLL_STATE_IDLE)
				{
					View vLastChild = m_lvSearch.getChildAt(m_nVisibleCount - 1);
					int nLastDis = vLastChild == null ? -1 : vLastChild.getBottom();

					// Fetch the next page only when the last item is visible and its bottom sits
					// exactly on the list's bottom edge; searchUser with false asks for more
					// results for the current key, and the resulting event appends instead of
					// clearing.
					if (m_nVisibleCount + m_nFirst == m_nTotalCount && nLastDis == absListView.getHeight())
					{
						ForexApplication.getInstance2().getSocialManager().getSearchManager().searchUser(m_SearchKey, false);
					}
				}
				else if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
				{
					ForexApplication.getInstance2().getSession().hideKeyboard();
				}
			}
		});

		m_RlSearch = (RelativeLayout)view.findViewById(AppResources.Id.rl_search);
		m_vEmpty = view.findViewById(AppResources.Id.empty);
		m_vEmpty.setVisibility(View.GONE);
		TextView tv = (TextView)m_vEmpty.findViewById(AppResources.Id.list_empty_view_tv);
		tv.setText(AppResources.StringIds.sys_no_results);
		ImageView img = (ImageView)m_vEmpty.findViewById(AppResources.Id.list_empty_view_img);
		img.setImageResource(AppResources.drawable.search_symbol_empty);

		m_pbProgress = (ProgressBar)view.findViewById(AppResources.Id.discover_search_progress);
		m_Adapter = new IMUserSelectAdapter(getActivity(), mSearchData);
		if (m_ImUser != null)
			m_Adapter.setCurrentUser(m_ImUser);
		m_lvSearch.setAdapter(m_Adapter);

		// A tap on a search result toggles that user in the same selection the tabs use.
		m_lvSearch.setOnItemClickListener (new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
			{
				final ImageRequest<IMUser> request = mSearchData.get(i);
				onSelectedUserChange(request.getData());
			}
		});

		m_HsvSelectedUser = (HorizontalScrollView)view.findViewById(AppResources.Id.hsv_selected_user);
	}

	@Override
	public View getTitleBar()
	{
		FrameLayout layout = new FrameLayout(getActivity());
		layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		View vTitleBar = LayoutInflater.from(getActivity()).inflate(AppResources.Layout.title_bar_search, layout);
		m_edtSearch = (EditText)vTitleBar.findViewById(AppResources.Id.title_bar_search_edt_search);
		m_imgClear = (ImageView)vTitleBar.findViewById(AppResources.Id.title_bar_search_img_clear);

		m_edtSearch.setHint(AppResources.StringIds.im_search_all_user);
		m_edtSearch.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
			{
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
			{
			}

			@Override
			public void afterTextChanged(Editable editable)
			{
				// An empty query swaps back to the follow tabs and drops any old results, so a new
				// search starts from an empty list.
				if (editable.toString().equals(""))
				{
					m_imgClear.setVisibility(View.GONE);
					m_LlFollowInfo.setVisibility(View.VISIBLE);
					m_RlSearch.setVisibility(View.GONE);
					mSearchData.clear();
					m_Adapter.notifyDataSetChanged();
				}
				else
				{
					m_imgClear.setVisibility(View.VISIBLE);
					m_RlSearch.setVisibility(View.VISIBLE);
					m_LlFollowInfo.setVisibility(View.GONE);
				}
			}
		});
		m_edtSearch.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
			{
				// Only the key-down half of Enter triggers a search, so one press sends one
				// request; returning true consumes it, while blank text falls through to default
				// handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN)
				{
					m_SearchKey = ((EditText)view).getText().toString();
					if (!AppUtils.StringUtils.isBlankOrNullText(m_SearchKey))
					{
						// true marks a fresh search, whose result event clears the previous
						// results before adding new ones.
						ForexApplication.getInstance2().getSocialManager().getSearchManager().searchUser(m_SearchKey, true);
						m_pbProgress.setVisibility(View.VISIBLE);
						return true;
					}
				}
				return false;
			}
		});

		vTitleBar.findViewById(AppResources.Id.title_bar_search_img_back).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				BaseApplication.getInstance().getServiceManager().goBack();
			}
		});

		m_imgClear.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ForexApplication.getInstance2().getSession().hideKeyboard();
				// Clearing the text fires afterTextChanged, which resets the panels and the
				// results.
				m_edtSearch.setText("");
			}
		});

		return layout;
	}

	/**
	 * Hands out the two fragments pre-built in onCreate instead of creating them on demand, so
	 * each page shares this fragment's listener and arguments.
	 */
	class MyAdapter extends FragmentPagerAdapter
	{
		public MyAdapter(android.support.v4.app.FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public int getCount()
		{
			return m_Fragments.length;
		}

		@Override
		public android.support.v4.app.Fragment getItem(int i)
		{
			return m_Fragments[i];
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
		{
			if (getArguments().containsKey("is_create_group"))
			{
				m_IsCreateGroup = getArguments().getBoolean("is_create_group", true);
			}
			if (getArguments().containsKey("imuser"))
			{
				m_ImUser = (IMUser)getArguments().getSerializable("imuser");
			}
		}

		m_Fragments[0] = new Fragment_List_Follow();
		m_Fragments[0].m_enType = IMGroupManager.FriendListType.Following;
		m_Fragments[1] = new Fragment_List_Follow();
		m_Fragments[1].m_enType = IMGroupManager.FriendListType.Followers;

		// Both list fragments get this fragment as their selection listener and the same mode and
		// user, so they mark and report selections the same way.
		for(Fragment_List_Follow fragment : m_Fragments)
		{
			fragment.setOnSelectedUserChange(this);
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_create_group", m_IsCreateGroup);
			bundle.putSerializable("imuser", m_ImUser);
			fragment.setArguments(bundle);
		}

        screenWidth = BaseApplication.getScreenWidth();
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == AppResources.Id.rl_start_chat)
		{
			// Nothing is sent when no user is selected.
			if (m_ListImUser.size() == 0)
				return;
			if (m_IsCreateGroup)
			{
				createGroup();
			}
			else
			{
				addGroupMember();
			}
		}
	}

	/**
	 * getSelectedUser may return null, for no selection or a single user in a new group, and then
	 * no request is sent.
	 */
	private void createGroup()
	{
		String sUserIds = getSelectedUser();
		if (!TextUtils.isEmpty(sUserIds))
		{
			ForexApplication.getInstance2().getImManager().getGroupManager().createGroup(sUserIds);
			BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
		}
	}

	private void addGroupMember()
	{
		String sUserIds = getSelectedUser();
		if (!TextUtils.isEmpty(sUserIds))
		{
			// For adding members, m_ImUser.userid is the group id and the array holds only the
			// newly selected users.
			ForexApplication.getInstance2().getImManager().getGroupManager().addUserToGroup(m_ImUser.userid, sUserIds);
			BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
		}
	}

	private String getSelectedUser()
	{
		// With zero users nothing happens; with one user this opens a one-to-one chat with that
		// user instead of a group, and returns null so no group request is made.
		if (m_IsCreateGroup && m_ImUser == null) // 如果创建群新建的群，最少需要三个人
		{
			switch (m_ListImUser.size())
			{
				case 0:
					return null;
				case 1:
					Bundle bunlde = new Bundle();
					bunlde.putSerializable("ContactUserTag", m_ListImUser.get(0));
					BaseApplication.getInstance().getServiceManager().openViewAt(86021, bunlde, false);
					return null;
			}
		}

		// Example: selected A and B while creating from a contact C gives ["A","B","C"] and
		// m_InviteNum 3; adding A and B to a group gives ["A","B"] and 2.
		JSONArray array = new JSONArray();
		for (IMUser user : m_ListImUser)
		{
			array.put(user.userid);
		}
		if (m_IsCreateGroup && m_ImUser != null)
		{
			array.put(m_ImUser.userid); // 通联用户
		}
		m_InviteNum = array.length();
		return array.toString();
	}

	@Override
	public void onSelectedUserChange(IMUser user)
	{
		// A second tap on the same user deselects it, so every list acts as a toggle over one
		// shared selection.
		if (hasSelectedUser(user.userid))
			removeUser(user.userid);
		else
		{
			m_ListImUser.add(user);
			addSelectedView(user);
		}
		checkSelected();
	}

	public void onEvent(IMGroupManager.CreateGroupEvent event)
	{
		// Hides the service manager's transition before the result is shown.
		BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
		if (event.success)
		{
			IMUser user = event.user;
			Bundle bunlde = new Bundle();
			bunlde.putSerializable("ContactUserTag", user);
			BaseApplication.getInstance().getServiceManager().openViewAt(86021, bunlde, false);
		}
		else
		{
			// The error code is parsed out of the event message; unknown codes get a generic error
			// toast.
			switch (ErrorCodeUtils.getErrorCode(event.message))
			{
				case 750: // 用户加入该群总数超过限制
					ToastUtils.showToast(getActivity(), AppResources.StringIds.im_group_number_limit, false);
					break;
				case 756: // 人数超人数上限
					ToastUtils.showToast(getActivity(), AppResources.StringIds.im_group_member_limit, false);
					break;
				default:
					ToastUtils.showToast(getActivity(), AppResources.StringIds.me_edit_profile_dialog_error, false);
					break;
			}
		}
	}

	/**
	 * Callers pass an id that is in the list, from hasSelectedUser or from an avatar's own tag;
	 * removeChildView then drops the matching avatar and refreshes the lists.
	 */
	private void removeUser(String sUserId)
	{
		int nListIndex = 0;
		for(int i = 0; i < m_ListImUser.size(); ++i)
		{
			IMUser user = m_ListImUser.get(i);
			if(user.userid.equals(sUserId))
			{
				nListIndex = i;
				break;
			}
		}
		m_ListImUser.remove(nListIndex);
		removeChildView(sUserId);

	}

	private boolean hasSelectedUser(String sUserId)
	{
		for(IMUser user : m_ListImUser)
		{
			if(user.userid.equals(sUserId))
				return true;
		}

		return false;
	}

	private void checkSelected()
	{
		// Example: three selected users give the button label followed by "(3)"; the selected
		// strip hides when the count is zero.
		m_BtnChat.setText(getString(AppResources.StringIds.im_start_group_chat) + "(" + m_ListImUser.size() + ")");
		m_LlUserSelected.setVisibility(m_ListImUser.size() == 0 ? View.GONE : View.VISIBLE);
		// Pushing the same list to both tabs and to the search adapter keeps a user checked or
		// unchecked in every place it appears.
		m_Fragments[0].notifyDataSetChange(m_ListImUser);
		m_Fragments[1].notifyDataSetChange(m_ListImUser);
		m_Adapter.setSelectedUsers(m_ListImUser);
		m_Adapter.notifyDataSetChanged();
	}

	@Override
	public void loginOK()
	{

	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Unregistering here pairs with onResume, so events that arrive while the fragment is
		// paused are not delivered to it.
		ForexApplication.getInstance2().getSocialManager().getSearchManager().getEventBus().unregister(this);
		ForexApplication.getInstance2().getImManager().getGroupManager().getEventBus().unregister(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		ForexApplication.getInstance2().getSocialManager().getSearchManager().getEventBus().register(this);
		ForexApplication.getInstance2().getImManager().getGroupManager().getEventBus().register(this);

		//查询群成员
		if(m_ImUser != null && m_ImUser.isGroup)
			ForexApplication.getInstance2().getImManager().getGroupManager().loadAllGroupUsers(m_ImUser.userid);
	}

	/**
	 * 搜索用户回调
	 */
	public void onEvent(com.gallerex.core.manager.data.social.account.SearchManager.UserSearchEvent pEvent)
	{
		// The result list is changed on the UI thread via runOnUiThread, since the adapter it
		// feeds belongs to the ListView.
		m_pbProgress.setVisibility(View.GONE);
		if (pEvent.status == CommonParams.ResultStatus.SUCCESS)
		{
			getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if(pEvent.refresh)
						mSearchData.clear();
					IMUser user;
					for (SocialUser socialUser : pEvent.users) {
						user = new IMUser(socialUser);
						final ImageRequest<IMUser> request = new ImageRequest<IMUser>(user, m_Adapter);
						// Each result starts its own avatar load at 40 dp without caching; the
						// request was built with m_Adapter so a finished load can update the row.
						request.load(socialUser.servingUrl, (int) com.gallerex.common.AppUtils.dpToPx(40.0f), ImageRequest.CacheMode.Non);
						mSearchData.add(request);
					}
					// The empty view shows only when the whole result list, not just this page,
					// has nothing in it.
					m_vEmpty.setVisibility(mSearchData.size() == 0 ? View.VISIBLE : View.GONE);
					m_Adapter.notifyDataSetChanged();
				}
			});
		}
	}

	public void onEvent(IMGroupManager.GroupUsersEvent event)
	{
		if(event.success)
		{
			m_GroupMember.clear();
			m_GroupMember.addAll(event.users);
			// The adapter keeps a reference to this list, which is cleared and refilled in place
			// on each successful load.
			m_Adapter.setGroupMembers(m_GroupMember);
			m_Adapter.notifyDataSetChanged();
		}
	}

	public void onEvent(IMGroupManager.GroupActionEvent event)
	{
		ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
		if (event.success)
		{
			// The stored member count grows by the number of ids just sent, and the updated user
			// is saved before leaving the screen.
			m_ImUser.groupMemberNum += m_InviteNum;
			IMUserStore.saveUser(m_ImUser);
			ForexApplication.getInstance2().getServiceManager().goBack();
		}
		else
		{
			switch (event.code)
			{
				case 756:
					ToastUtils.showToast(AppResources.StringIds.im_group_member_limit, false);
					break;
				case 777:
					ToastUtils.showToast(AppResources.StringIds.im_not_group_member, false);
					break;
				case 778:
					ToastUtils.showToast(AppResources.StringIds.im_group_msg_dismiss, false);
					break;
				default:
					ToastUtils.showToast(AppResources.StringIds.postdetail_failed_try_again_later, false);
					break;
			}
		}
	}

	private void addSelectedView(IMUser user)
	{
		FDTImageView imageView = getImageView(user.userid, user.servingUrl);
		m_LlSelectedUser.addView(imageView);
		// With more than six avatars the strip overflows, so it scrolls to show the newest six;
		// the scroll is posted with a delay so it runs after the new avatar is laid out.
		if (m_ListImUser.size() > 6)
		{
			// Each avatar slot is userFaceWidth plus two margins; for example, eight avatars with
			// 141 px slots scroll by (8 - 6) × 141 = 282 px.
			final int offSet = (m_LlSelectedUser.getChildCount() - 6) * (userFaceMargin * 2 + userFaceWidth);
			m_HsvSelectedUser.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					m_HsvSelectedUser.smoothScrollTo(offSet, 0);
				}
			}, 50);
		}
	}

	private void removeChildView(String sUserId)
	{
		for (int i = 0; i < m_LlSelectedUser.getChildCount(); ++i)
		{
			FDTImageView imageView = (FDTImageView)m_LlSelectedUser.getChildAt(i);
			// Avatars are matched by the userid tag set in getImageView.
			if (imageView.getTag().toString().equals(sUserId))
			{
				m_LlSelectedUser.removeViewAt(i);
				checkSelected();
				break;
			}
		}
	}

	private void setAvator(ImageView imgAvator, String servingUrl)
	{
		// A request with no listener is started, and a bitmap is used only if getBitmap returns
		// one at once; otherwise the small avatar placeholder is shown.
		ImageRequest mImageRequest = new ImageRequest<String>(servingUrl, (ImageLoader.ImageListener) null);
		mImageRequest.load(servingUrl, (int)AppUtils.dpToPx(40.0f), ImageRequest.CacheMode.Non);
		Bitmap bitmap = mImageRequest.getBitmap(servingUrl);
		if (bitmap != null)
			imgAvator.setImageBitmap(bitmap);
		else
			imgAvator.setImageResource(AppResources.drawable.avatar_small);
	}

	/**
	 * 计算ImageView的宽度和间距
	 */
	private void calculateImageViewSize()
	{
		int imageSize = 6;
		// Six avatars share the screen width less 75 dp; the spare space is split into twelve side
		// margins. Example: 1080 px at density 3 gives w = 855, width 93, margin (855 − 558) / 12
		// = 24 by integer division.
		int w = screenWidth - BaseApplication.dpToPx(75);
		userFaceWidth = BaseApplication.dpToPx(31);
		userFaceMargin = (w - userFaceWidth * imageSize) / (2 * imageSize);
	}

	private FDTImageView getImageView(String userId, String avatarUrl)
	{
		// The grey blank image is shown at first and then replaced by setAvator with the avatar or
		// the placeholder.
		FDTImageView imageView = new FDTImageView(getActivity(), true, 0.0f, Color.parseColor("#696969"));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(userFaceWidth, userFaceWidth);
		params.leftMargin = userFaceMargin;
		params.rightMargin = userFaceMargin;
		imageView.setLayoutParams(params);
		imageView.setImageResource(AppResources.drawable.image_choosblank_grey);
		imageView.setTag(userId);

		imageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tapping an avatar deselects that user through the same path as tapping it in a
				// list.
				removeUser(v.getTag().toString());
			}
		});
		setAvator(imageView, avatarUrl);
		return imageView;
	}
}
