/*
 * Composes a new social post for a target group, with "@" user tags, "$" symbol tags and an
 * optional photo. The send button in the title bar checks the text, saves any shown photo to a
 * file and hands everything to createCachedPost, then waits for a PostEvent. A CACHE result from
 * that event navigates back. Both event buses are registered in onResume and unregistered in
 * onPause, so tag data only arrives while the screen is visible. A UserListEvent installs the "@"
 * and "$" tag types, inserts the initial symbol and reapplies saved tags. A photo chosen on
 * another screen comes back through the in-memory preference "PhotoIdTag", which onResume reads on
 * every resume except the first.
 */
package com.gallerex.fragments;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.core.ImageFileUtils;
import com.framework.core.FileNameUtils;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.photo.PhotoItem;
import com.gallerex.common.photo.PhotoLibrary;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.control.InputField.FDTInputField;
import com.gallerex.control.InputField.InputFieldQueryAdapter;
import com.gallerex.control.InputField.InputFieldQueryItem;
import com.gallerex.control.InputField.PopupQueryList;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SocialPostRepository;
import com.gallerex.core.manager.data.social.account.UserProfileManager;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.AppResources;
import com.gallerex.popup.Popup_Search_Symbol;
import com.gallerex.popup.Popup_Social_Group_Picker;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Subclasses can change the symbol popup through createSearchSymbolPopup and showSymbolTagPopup,
 * and can adjust the layout through customView.
 */
public class Fragment_Timelines_Post_New extends BaseFragment {

	protected FDTInputField m_inputField;
	private FrameLayout m_panelQueryList;
	protected View m_toolbar;
	private TextView m_tvTargerName;
	/**
	 * Starts as the "target" argument and is replaced through setGroup. Its groupid is the group
	 * the post is created in.
	 */
	private SocialGroup m_targerGroup;
	private View m_vSep;
	private ImageView m_imgPhotoClear;
	private ImageView m_imgPhoto;

	private View m_vPhotoPanel;

	private ProgressDialog loading;

	/**
	 * Comes from the "Symbol" argument. It is inserted as a "$" tag on the first UserListEvent and
	 * then reset to "", so later events do not insert it again.
	 */
	private String m_strSymbol;

	private Popup_Social_Group_Picker m_groupPicker;
	private Popup_Search_Symbol m_Popup_Search_Symbol;

	/**
	 * Stays true only until the first onResume. That first resume skips the photo reload; later
	 * resumes, such as returning from the photo picker, read "PhotoIdTag".
	 */
	private boolean m_bIsCreate = true;
	private int m_screenHeight = 0;

	// Selected photo item for hold it
	private PhotoItem m_photoItem = null;

	/**
	 * Holds the tags of an earlier input field while views are recreated. They are reapplied in
	 * the UserListEvent handler after the tag types exist, and then cleared.
	 */
	private HashMap<String, Set<InputFieldQueryItem>> m_restoreTagData = null;

	protected Popup_Search_Symbol createSearchSymbolPopup() {
		return new Popup_Search_Symbol();
	}

	/**
	 * Called in onCreateView after all views are looked up, but before the group label and
	 * listeners are set.
	 */
	protected void customView(View parent) {
	}

	@Override
	public View getTitleBar() {
		// Builds the bar in code on a black FrameLayout. Only the right-hand send button stays
		// visible.
		FrameLayout titleBar = new FrameLayout(this.getActivity());
		titleBar.setBackgroundColor(0xff000000);
		titleBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		LayoutInflater inflator = LayoutInflater.from(this.getActivity());
		View view = inflator.inflate(AppResources.Layout.title_bar, titleBar);
		FDTTextView title = (FDTTextView) view.findViewById(AppResources.Id.textView1);
		title.setText(AppResources.StringIds.social_post_new);
		((Button) view.findViewById(AppResources.Id.button1)).setVisibility(View.INVISIBLE);
		((Button) view.findViewById(AppResources.Id.button2)).setVisibility(View.INVISIBLE);
		ImageView sendBtn = (ImageView) view.findViewById(AppResources.Id.buttonRight1);
		sendBtn.setVisibility(View.VISIBLE);
		sendBtn.setImageResource(AppResources.drawable.top_send);
		sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The empty check uses the trimmed text, which is what gets sent.
					if (m_inputField.getText().toString().trim().length() == 0) {
						BaseApplication.getInstance().getSession().showAlert(null, BaseApplication.getInstance().getResources().getString(AppResources.StringIds.postdetail_enter_content));
					} else if (m_inputField.getText().toString().length() > 1500) {
						BaseApplication.getInstance().getSession().showAlert(null, 
								getString(AppResources.StringIds.post_limit_pre) + 
								" " +
								m_inputField.getText().toString().length() +
								" " +
								getString(AppResources.StringIds.limit_suf)
						);
					} else {
						// The dialog stays up until a PostEvent arrives or the catch below
						// dismisses it.
						showLoading();

						// Tag keys are grouped by tag type. Only the "$" list is sent, as the
						// symbol tags.
						HashMap<String, List<String>> tagData = m_inputField.getTagKeyData();
						Set<InputFieldQueryItem> atTagItems = m_inputField.getTagItemByType("@");
						Bitmap sendingPic = null;
						// Only a BitmapDrawable yields a picture. Any other drawable, or none,
						// sends the post without a photo.
						if (m_imgPhoto != null && m_imgPhoto.getDrawable() != null) {
							Drawable dr = m_imgPhoto.getDrawable();
							if (dr instanceof BitmapDrawable) {
								BitmapDrawable bdr = (BitmapDrawable) dr;
								sendingPic = bdr.getBitmap();
							}
						}
						String newFilename = FileNameUtils.generateFileName();
						File dstDir = new File(ImageFileUtils.baseDir, "captured_photos");
						// The bitmap is written under captured_photos with a generated name. The
						// uri stays null when there is no picture.
						Uri dstPicUri = sendingPic == null ? null : ImageFileUtils.saveBitmap(sendingPic, dstDir, newFilename, 90);

						List<String> atData = null;
						// Each "@" item becomes "key:title" with the title URL-encoded. For
						// example, key u1 and title "Ann Lee" give "u1:Ann+Lee". atData stays null
						// when no "@" items are returned.
						if (atTagItems != null) {
							atData = new ArrayList<String>();
							for (InputFieldQueryItem item : atTagItems) {
								atData.add(String.format("%s:%s", item.getKey(), URLEncoder.encode(item.getTitle(), "UTF-8")));
							}
						}
						// This call does not close the screen. Going back happens in
						// onEvent(PostEvent) when the status is CACHE.
						ForexApplication.getInstance2().getSocialManager().getSocialUsers().createCachedPost(
								m_targerGroup.groupid, 
								m_inputField.getText().toString().trim(), 
								atData, 
								tagData.get("$"),
								dstPicUri
								);
					}
				} catch (Exception e) {
					// A failure while encoding, saving or posting only logs the error and
					// dismisses the dialog. No alert is shown.
					e.printStackTrace();
					hideLoading();
				}
			}
		});
		return titleBar;
	}

	/**
	 * Can be called when no dialog exists, and it always drops the reference.
	 */
	public void hideLoading() {
		if (loading != null && loading.isShowing())
			loading.dismiss();
		loading = null;
	}

	@Override
	public void loginOK() {
	}

	@Override
	public boolean needClearTask() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Requires arguments holding a Serializable SocialGroup under "target". A missing "Symbol"
		// argument defaults to "".
		m_targerGroup = (SocialGroup) args.getSerializable("target");

		m_strSymbol = args.getString("Symbol", "");

		DisplayMetrics displaymetrics = new DisplayMetrics();
		BaseApplication.getInstance().getSession().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		m_screenHeight = displaymetrics.heightPixels;

		// When this fragment already had an input field, its tag data is kept so it can be
		// restored later.
		if (m_inputField != null) {
			m_restoreTagData = m_inputField.getTagData();
		}

		m_Popup_Search_Symbol = createSearchSymbolPopup();
		m_Popup_Search_Symbol.setOnSelectedListener(new PopupQueryList.OnSelectedListener() {
			@Override
			public void onSelected(InputFieldQueryItem item) {
				// A selection of -1 is treated as 0. The item is registered under "$" and then
				// tagged over the current selection range.
				int start = m_inputField.getSelectionStart();
				int end = m_inputField.getSelectionEnd();
				start = (start == -1) ? 0 : start;
				end = (end == -1) ? 0 : end;
				m_inputField.addQueryItem("$", item);
				m_inputField.tag(item.getType(), item.getKey(), start, end);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Tags must be read here, before inflation replaces m_inputField with a new view.
		if(m_inputField != null) {
			m_restoreTagData = m_inputField.getTagData();
		}
		
		View view = inflater.inflate(AppResources.Layout.timelines_post_new, container, false);

		m_tvTargerName = (TextView) view.findViewById(AppResources.Id.target_name);
		m_vSep = view.findViewById(AppResources.Id.sep);
		m_inputField = (FDTInputField) view.findViewById(AppResources.Id.inputbar_input_content);
		m_panelQueryList = (FrameLayout) view.findViewById(AppResources.Id.hashtag_container);
		m_toolbar = view.findViewById(AppResources.Id.toolbar);
		m_vPhotoPanel = view.findViewById(AppResources.Id.post_new_content_photo_panel);
		m_imgPhoto = (ImageView) view.findViewById(AppResources.Id.post_new_content_photo_img);
		m_imgPhotoClear = (ImageView) view.findViewById(AppResources.Id.post_new_content_photo_clear_img);

		customView(view);

		// Must run after m_tvTargerName is found, because it sets the label from the argument
		// group.
		setGroup(m_targerGroup);

		// The input field's suggestion list is hosted in the hashtag container. The listener below
		// shows or hides it together with the separator.
		m_panelQueryList.addView(m_inputField.getListView(), new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		m_inputField.setInputFieldListener(new FDTInputField.InputFieldListener() {

			@Override
			public void onListViewVisibilityChanged(int visibility) {
				if (visibility == View.VISIBLE) {
					m_vSep.setVisibility(View.VISIBLE);
					m_panelQueryList.setVisibility(View.VISIBLE);
				} else {
					m_vSep.setVisibility(View.GONE);
					m_panelQueryList.setVisibility(View.GONE);
				}
			}
		});

		m_groupPicker = new Popup_Social_Group_Picker(getActivity());
		m_groupPicker.setGroupPickerListener(new Popup_Social_Group_Picker.GroupPickerListener() {
			@Override
			public void onDoneClick(SocialGroup group) {
				setGroup(group);
			}
		});
		m_tvTargerName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens only when the current group has an id, and that id is passed to
				// it.
				SocialGroup group = m_targerGroup;
				if (group != null && group.groupid != null)
					m_groupPicker.show(group.groupid);
			}
		});
		m_toolbar.findViewById(AppResources.Id.picture).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Albums are loaded before view 85003 is opened. The chosen photo's id comes back
				// through "PhotoIdTag" and is read in onResume.
				PhotoLibrary.getInstance().loadAlbums(getActivity());
				BaseApplication.getInstance().getServiceManager().openViewAt(85003, null, false);
			}
		});

		m_toolbar.findViewById(AppResources.Id.tag_symble).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSymbolTagPopup();
			}
		});
		m_toolbar.findViewById(AppResources.Id.tag_user).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The hint falls back to "" if the resource is missing. The popup searches the "@"
				// type.
				String strHint = "";
				try {
					strHint = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.search_bar_hint_tag_user);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
				m_inputField.showPopup(strHint, "@");
			}
		});

		m_imgPhotoClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing both the pending id and the held item makes the next onResume hide the
				// photo panel.
				PreferenceCache.getInstance().putMemoryString("PhotoIdTag", "");
				m_photoItem = null;
				m_vPhotoPanel.setVisibility(View.GONE);
				m_imgPhoto.setImageBitmap(null);
			}
		});

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void onEvent(SocialPostRepository.LikeEvent event) {
	}

	/**
	 * Any PostEvent dismisses the dialog, but only a CACHE status closes the screen.
	 */
	public void onEvent(SocialPostRepository.PostEvent event) {
		if (event.type == CommonParams.ResultStatus.CACHE) {
			BaseApplication.getInstance().getServiceManager().goBack();
		}
		hideLoading();
	}

	public void onEvent(SocialPostRepository.PostCommentsEvent event) {
	}

	public void onEvent(SocialPostRepository.FeedEvent event) {
	}

	public void onEvent(SocialPostRepository.RepostEvent event) {
	}

	public void onEvent(UserProfileManager.UserListEvent event) {
		
		// User tags are replaced only on SUCCESS. Symbol tags below are rebuilt from the current
		// market data whatever the status.
		if(event.status == CommonParams.ResultStatus.SUCCESS){
			HashSet<InputFieldQueryItem> items = new HashSet<InputFieldQueryItem>();
			if (event.users != null) {
				for (SocialUser u : event.users) {
					// Each followed user becomes an "@" item keyed by userid, and its inserted
					// text is "@" followed by the userid.
					items.add(new InputFieldQueryItem("@", u.userid, u.username, "@" + u.userid, u.servingUrl, u.username));
				}
			}
	
	
			// Tag text after "@" may contain only letters, digits, dots, underscores and hyphens.
			m_inputField.addType("@", "[A-Za-z0-9._-]*", InputFieldQueryAdapter.InputQueryItemMode.DETAIL_MULTI, items);
		}
		final List<SymbolInfo> symbols = ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentMarketData().getSymbols();
		HashSet<InputFieldQueryItem> items = new HashSet<InputFieldQueryItem>();
		for (SymbolInfo s : symbols) {
			items.add(new InputFieldQueryItem("$", s.getCode(), s.getName(), s.getName()));
		}
		m_inputField.addType("$", "[A-Za-z0-9._-]*", InputFieldQueryAdapter.InputQueryItemMode.SIMPLE, items);

		// For example, Symbol "EURUSD" replaces the field text with "$EURUSD" and tags the span
		// from 0 to 7.
		if (!m_strSymbol.equals("")) {
			String strTagData = "$" + m_strSymbol;
			m_inputField.setText(strTagData);
			m_inputField.tag("$", m_strSymbol, 0, strTagData.length());
			m_strSymbol = "";
		}

		// Restoring comes after both addType calls so the saved tags can match the registered
		// types.
		if (m_restoreTagData != null ) {
			m_inputField.restoreTagData(m_restoreTagData);
			m_restoreTagData = null;
		}
		hideLoading();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the registrations in onResume, so events are delivered only while the
		// fragment is resumed.
		ForexApplication.getInstance2().getSocialManager().getSocialUsers().getEventBus().unregister(this);
		ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ForexApplication.getInstance2().getSocialManager().getSocialUsers().getEventBus().register(this);
		ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().register(this);
		// The follow list is fetched again on each resume. Its UserListEvent rebuilds the tag
		// types.
		ForexApplication.getInstance2().getSocialManager().getSocialVotes().fetchUserList(CommonParams.getAuthToken(), UserProfileManager.UserListType.FOLLOW);
		if (m_bIsCreate) {
			m_bIsCreate = false;
		} else {
			// The id is read and then cleared, so each picked photo is used only once.
			String strPhotoId = PreferenceCache.getInstance().getMemoryString("PhotoIdTag", "");
			PreferenceCache.getInstance().putMemoryString("PhotoIdTag", "");
			// The decode size comes from "Image_Max_Size". A value of 0 falls back to the screen
			// width, anything larger is capped at the width, and a value that cannot be parsed
			// also uses the width. For example, with width 1080, "5000" gives 1080 and "2" gives 2.
			int defminisize = BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
			int minisiz = defminisize;
			try {
				minisiz = Integer.valueOf(PreferenceCache.getInstance().getMemoryString("Image_Max_Size", "0"));
				if(minisiz==0)
					minisiz=defminisize;
				minisiz=minisiz>defminisize?defminisize: minisiz;
			} catch (Exception e) {
				e.printStackTrace();
				minisiz = defminisize;
			}
			// A new id loads that photo. Without one, a held item is reloaded, for example after
			// the view was recreated. Otherwise the panel is hidden.
			if (!strPhotoId.equals("")) {
				m_photoItem = PhotoLibrary.getInstance().findPhotoById(strPhotoId);
	
				m_vPhotoPanel.setVisibility(View.VISIBLE);
				final Bitmap bm = ImageFileUtils.loadScaledBitmap(m_photoItem.getUri(), minisiz);
				m_imgPhoto.setImageBitmap(bm);
			} else if (m_photoItem != null) {
				m_vPhotoPanel.setVisibility(View.VISIBLE);
				final Bitmap bm = ImageFileUtils.loadScaledBitmap(m_photoItem.getUri(), minisiz);
				m_imgPhoto.setImageBitmap(bm);
			} else {
				m_vPhotoPanel.setVisibility(View.GONE);
				m_imgPhoto.setImageBitmap(null);
			}
		}

		// Posted so it runs after the view is attached. It toggles the soft keyboard and focuses
		// the input field.
		m_inputField.post(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				m_inputField.requestFocus();
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * A null group is ignored. The groupid must be non-null, and "-1" shows the my-timeline label
	 * instead of the group name.
	 */
	public void setGroup(SocialGroup group) {
		if (group != null) {
			m_targerGroup = group;
			if (m_targerGroup.groupid.equals("-1")){
				m_tvTargerName.setText(AppResources.StringIds.social_my_timeline);
			}else
				m_tvTargerName.setText(m_targerGroup.name);
		}
	}

	/**
	 * Any existing dialog is dismissed first, so only one is ever held. The new one is
	 * indeterminate and cannot be cancelled.
	 */
	public void showLoading() {
		hideLoading();

		loading = ProgressDialog.show(getActivity(), null, getString(AppResources.StringIds.loading), true, false);
	}

	protected void showSymbolTagPopup() {
		m_Popup_Search_Symbol.show();
	}
}
