/*
 * Shows one social post and its comments. A list header renders the post, the rows render
 * comments, and a hidden footer panel is shown once comments exist. onCreate reads the post id,
 * the repost fields and an optional post object from the arguments, and onCreateView builds the
 * header, footer, adapter and the comment input bar. onResume registers the fragment with two
 * event buses and calls reload. Results come back asynchronously to the public onEvent overloads,
 * which refill the header, the adapter and the loading indicator. Reply state (m_strReplyID) and
 * the send and loading flags are shared between the click handlers and those events. onPause must
 * unregister again, so events only reach the fragment while it is resumed.
 */
package com.gallerex.fragments;

import android.animation.LayoutTransition;
import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.control.InputField.FDTInputField;
import com.gallerex.control.InputField.InputFieldQueryAdapter.InputQueryItemMode;
import com.gallerex.control.InputField.InputFieldQueryItem;
import com.gallerex.control.InputField.PopupQueryList;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager.LoginState;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.SocialPost;
import com.gallerex.core.manager.data.social.SocialPostComment;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;
import com.gallerex.core.manager.data.social.account.SocialPostRepository.CommentEvent;
import com.gallerex.core.manager.data.social.account.SocialPostRepository.CommentLikeEvent;
import com.gallerex.core.manager.data.social.account.SocialPostRepository.DeleteCommentEvent;
import com.gallerex.core.manager.data.social.account.SocialPostRepository.FeedEvent;
import com.gallerex.core.manager.data.social.account.SocialPostRepository.LikeEvent;
import com.gallerex.core.manager.data.social.account.SocialPostRepository.PostCommentsEvent;
import com.gallerex.core.manager.data.social.account.SocialPostRepository.PostEvent;
import com.gallerex.core.manager.data.social.account.SocialPostRepository.RepostEvent;
import com.gallerex.core.manager.data.social.account.UserProfileManager.UserListEvent;
import com.gallerex.core.manager.data.social.account.UserProfileManager.UserListType;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.AppResources.StringIds;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.popup.Popup_Comment_delete;
import com.gallerex.popup.Popup_Post_More;
import com.gallerex.popup.Popup_Post_Report;
import com.gallerex.popup.Popup_Search_Symbol;
import com.gallerex.popup.Popup_Sharing;
import com.gallerex.popup.Popup_Social_Group_Picker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Event delivery works by overload: any public onEvent method whose parameter type matches a
 * posted event is called once the fragment is registered in onResume.
 */
public class Fragment_Timelines_Post_Detail extends BaseFragment {

	private TextView m_Title;
	
	private Popup_Social_Group_Picker m_groupPicker;
	private View m_emptySub;
	
	/**
	 * Argument keys read in onCreate. TARGETID names the post whose comments are loaded, and the
	 * four repost keys are copied onto every post object that arrives in PostCommentsEvent.
	 */
	public static final String TARGETID = "postid";
	public static final String REPOSTERID = "ReposterID";
	public static final String REPOSTERNAME = "ReposterName";
	public static final String REPOSTID = "RepostID";
	public static final String REPOSTED = "Reposted";
	/**
	 * Optional serialized post. When it is absent, m_post stays null and the header stays blank
	 * until the first successful comments event supplies the post.
	 */
	public static final String POSTOBJ = "PostObj";
	/**
	 * When true, onResume forces the soft keyboard open and focuses the comment field.
	 */
	public static final String SHOW_KEYBOARD = "showKeyboard";

	private Popup_Search_Symbol m_Popup_Search_Symbol;
	
	/**
	 * These keep the empty string rather than null when an argument is missing, because onCreate
	 * passes "" as the default to getString.
	 */
	private String m_strTargetId = null;
	private String m_strReposterId = null;
	private String m_strReposterName = null;
	private String m_strRepostId = null;
	private String m_strReposted = null;
	
	private PostDetailAdapter m_adapter;
	private ListView m_listView;

	private ProgressBar m_progressBar;

	private SwipeRefreshLayout swipeContainer;
	
	private FrameLayout m_panelQueryList;

	private ViewGroup m_empty;

	/**
	 * Holds the header's child views. initHeaderView fills it with views, and HeaderView.fill
	 * repaints them whenever m_post changes.
	 */
	private HeaderView m_header = new HeaderView();
	private FooterView m_footer = new FooterView();
	private SocialPost m_post;
	private Popup_Post_More m_popupMore;
	protected FDTInputField m_inputField;
	
	/**
	 * Copied from SHOW_KEYBOARD in onCreate and read only in onResume.
	 */
	private boolean m_ShowKeyboard = false;
	/**
	 * True until the first onResume. That first resume requests the follow list, and later resumes
	 * reuse the friend set already built from it.
	 */
	private boolean m_bIsCreate = true;
	
	/**
	 * Last loaded post photo, set by the image callback in HeaderView.fill and cleared there when
	 * the post has no photo. The "more" popup receives it when it is non-null.
	 */
	private Bitmap m_bitmap = null;
	
	private HttpClient2 httpClient = new HttpClient2();
	
	private View m_btnSend;
	private View m_panelFoot;
	private View m_panelTop;
	private View m_panelLeft;
	private View m_panelRight;
	private View m_panelBottom;
	
	/**
	 * Toggles whether the post itself, rather than a comment, is the reply target. onReplyChange
	 * resets it to false whenever a comment row is chosen.
	 */
	private boolean m_bIsReplyPoster = false;
	/**
	 * User id sent as the reply target with a new comment. The empty string means a plain comment
	 * with no reply target.
	 */
	private String m_strReplyID = "";
	
	/**
	 * False only while a reload is outstanding. hideLoading checks it, so the progress bar stays
	 * up until PostCommentsEvent sets it back to true, even if other requests finish first.
	 */
	private boolean m_bIsCommentDone = true;
	/**
	 * Set just before commentOnPost is called, so repeated taps on Send do not post the same text
	 * twice.
	 */
	private boolean m_bSendLock = false;
	
	/**
	 * Friend items for "@" tagging, rebuilt from a successful UserListEvent and re-registered with
	 * the input field on later resumes.
	 */
	private HashSet<InputFieldQueryItem> m_setFriend = new HashSet<InputFieldQueryItem>();
	
	@Override
	public void loginOK() {
	}
	
	private void showLoading(){
		m_progressBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Gated by m_bIsCommentDone. Example: reload sets it false, then a DeleteCommentEvent calls
	 * hideLoading; the bar stays visible until the comments event arrives.
	 */
	private void hideLoading(){
		if(m_bIsCommentDone){
			m_progressBar.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is dereferenced directly, so the fragment must be created with an arguments
		// bundle.
		Bundle argBx = getArguments();
		m_strTargetId = argBx.getString(TARGETID, "");
		m_strReposterId = argBx.getString(REPOSTERID, "");
		m_strReposterName = argBx.getString(REPOSTERNAME, "");
		m_strRepostId = argBx.getString(REPOSTID, "");
		m_strReposted = argBx.getString(REPOSTED, "");
		// May be null when no post object was passed. Every header click handler checks for that
		// before using it.
		m_post = (SocialPost) argBx.getSerializable(POSTOBJ);
		m_ShowKeyboard = argBx.getBoolean(SHOW_KEYBOARD, false);
		m_Popup_Search_Symbol = createSearchSymbolPopup();
		m_Popup_Search_Symbol.setOnSelectedListener(new PopupQueryList.OnSelectedListener() {
			@Override
			public void onSelected(InputFieldQueryItem item) {
				// The field can report -1 when it has no selection. Both ends are clamped to 0 so
				// tag() gets a valid range, which places the tag at the start of the text.
				int nStartPos = m_inputField.getSelectionStart();
				int nEndPos = m_inputField.getSelectionEnd();
				if (nStartPos == -1) {
					nStartPos = 0;
				}

				if (nEndPos == -1) {
					nEndPos = 0;
				}

				// The item is registered under the "$" type first, then tagged over the selection
				// range using the item's own type and key.
				m_inputField.addQueryItem("$", item);
				m_inputField.tag(item.getType(), item.getKey(), nStartPos, nEndPos);
			}
		});
	}

	protected Popup_Search_Symbol createSearchSymbolPopup() {
		return new Popup_Search_Symbol();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(AppResources.Layout.timelines_post_detail, container, false);
		m_inputField = (FDTInputField)rootView.findViewById(AppResources.Id.inputbar_input_content);
		m_listView = (ListView) rootView.findViewById(AppResources.Id.list_view);
		swipeContainer = (SwipeRefreshLayout) rootView.findViewById(AppResources.Id.swipe_container);
		m_panelQueryList = (FrameLayout)rootView.findViewById(AppResources.Id.inputbar_container);
		m_progressBar = (ProgressBar)rootView.findViewById(AppResources.Id.post_detail_progress_view);
		m_btnSend = rootView.findViewById(AppResources.Id.inputbar_btn_send);
		// The input field's suggestion list lives inside the inputbar container, filling it, so
		// query results appear above the input bar.
		m_panelQueryList.addView(m_inputField.getListView(), new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		m_groupPicker = new Popup_Social_Group_Picker(getActivity());
		m_groupPicker.setGroupPickerListener(new Popup_Social_Group_Picker.GroupPickerListener() {
			@Override
			public void onDoneClick(SocialGroup group) {
				// A null group means nothing was picked, and no repost request is sent. On
				// success, the repository reports back through RepostEvent.
				if (group != null) {
					ForexApplication.getInstance2().getSocialManager().getSocialUsers().repost(m_post.postid, group.groupid);
				}
			}
		});
		
		// Callbacks raised by comment rows in PostDetailAdapter: one when the reply target
		// changes, one when the user taps their own comment.
		IPostDetailEvent pPostDetailEvent = new IPostDetailEvent() {
			@Override
			public void onReplyChange(String strReplyUserId, String strReplyUserName, int nReplyIndex) {
				// Choosing a comment as reply target clears the post-level highlight, so at most
				// one of post or comment looks selected.
				m_panelTop.setBackgroundResource(AppResources.drawable.social_post_detail_background_top);
				m_panelLeft.setBackgroundResource(AppResources.drawable.social_post_detail_background_middle);
				m_panelRight.setBackgroundResource(AppResources.drawable.social_post_detail_background_right);
				m_panelBottom.setBackgroundResource(AppResources.drawable.social_post_detail_background_middle);
				m_header.m_tvPostContent.setBackgroundColor(Color.WHITE);
				
				m_bIsReplyPoster = false;
				
				// Only the last comment row sits directly above the footer, so its focus look
				// continues into the footer. Example: with 3 comments, index 2 gives the focused
				// footer; index 0 gives the plain footer but still sets the reply target.
				if(nReplyIndex != -1 && nReplyIndex == m_adapter.getCount() - 1){
					m_panelFoot.setBackgroundResource(AppResources.drawable.social_post_detail_background_bottom_focus);
					m_inputField.setHint(BaseApplication.getInstance().getString(StringIds.post_comment_reply_to) + " "
							+ strReplyUserName);
					m_strReplyID = strReplyUserId;
				} else {
					m_panelFoot.setBackgroundResource(AppResources.drawable.social_post_detail_background_bottom);
					// An index of -1 means the row selection was cleared, so the hint and reply id
					// go back to a plain comment.
					if(nReplyIndex == -1){
						m_inputField.setHint(StringIds.hint_add_comment);
						m_strReplyID = "";
					} else {
						m_inputField.setHint(BaseApplication.getInstance().getString(StringIds.post_comment_reply_to) + " "
								+ strReplyUserName);
						m_strReplyID = strReplyUserId;
					}
				}
				// Focus and keyboard are requested in every branch, so picking or clearing a reply
				// target always leaves the user ready to type.
				m_inputField.requestFocus();
				ForexApplication.getInstance2().getSession().showKeyboard(m_inputField);
			}

			@Override
			public void onDeleteComment(int index, String commentid) {
				// The confirmation popup passes the index and comment id back in onDelete. The
				// actual removal happens later in the DeleteCommentEvent handler.
				new Popup_Comment_delete(BaseApplication.getInstance().getSession(), new Popup_Comment_delete.PopupCommentListener() {
					
					@Override
					public void onDelete(int i, String commentid) {
						// The spinner is shown here and hidden by the DeleteCommentEvent handler.
						showLoading();
						ForexApplication.getInstance2().getSocialManager().getSocialUsers().deleteComment(commentid);
					}
					
					@Override
					public void onCancel() {
					}
				}).show(index,commentid);
			}
		};
		
		// Dividers are removed because the row and panel backgrounds draw the borders.
		m_listView.setDividerHeight(0);
		m_listView.setDivider(null);
		// Header and footer are added before setAdapter, which older platform versions require for
		// ListView header and footer views.
		m_listView.addHeaderView(initHeaderView(inflater));
		m_listView.addFooterView(initFooterView(inflater));

		List<ImageRequest<SocialPostComment>> lItems = new ArrayList<ImageRequest<SocialPostComment>>();
		// Starts empty. PostCommentsEvent adds one ImageRequest per comment, wrapping the comment
		// data and its avatar load.
		m_adapter = new PostDetailAdapter(getActivity(), lItems, pPostDetailEvent);
		m_listView.setAdapter(m_adapter);
		m_listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			// onScroll keeps the latest position values so onScrollStateChanged can test them when
			// scrolling stops. The counts include the header and footer rows.
			private int m_nFirst = 0;
			private int m_nVisibleCount = 0;
			private int m_nTotalCount = 0;
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				m_nFirst = firstVisibleItem;
				m_nVisibleCount = visibleItemCount;
				m_nTotalCount = totalItemCount;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					int nGetTop = -1;
					// The last visible child's bottom is compared with the list height to tell a
					// fully scrolled list from one whose last row is only partly visible. With no
					// child, -1 never matches.
					View lastChild = m_listView.getChildAt(m_nVisibleCount - 1);
					if( lastChild != null) {
						nGetTop = lastChild.getBottom();
					}
					// Example: first 6, visible 4, total 10 gives 6 + 4 == 10, so the end of the
					// data is on screen. If that row's bottom also equals the list height, the
					// next page is requested.
					if ((m_nVisibleCount + m_nFirst) == m_nTotalCount && nGetTop == view.getHeight()) {
						queryNext();
					}
					break;
				default:
					break;
				}
			}
		});
		
		// Setup refresh listener which triggers new data loading
		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Pull-to-refresh starts a full reload. PostCommentsEvent stops the swipe spinner.
				reload();
			}
		});
		
		m_btnSend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is hidden first, so it also closes when validation below rejects
				// the text.
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(m_inputField.getWindowToken(), 0);
				
				// Whitespace-only text counts as empty because the length is checked after trim.
				if (m_inputField.getText().toString().trim().length() == 0) {
					BaseApplication.getInstance().getSession().showAlert(null, BaseApplication.getInstance().getResources().
							getString(AppResources.StringIds.postdetail_enter_content));
					return;
				}
				// The limit is applied to trimmed text. Example: 501 trimmed characters shows the
				// limit alert with 501 in the message, and nothing is sent.
				if(m_inputField.getText().toString().trim().length() > 500){
					BaseApplication.getInstance().getSession().showAlert(
							null,
							getString(AppResources.StringIds.comment_limit_pre) + " " + m_inputField.getText().toString().trim().length() + " "
									+ getString(AppResources.StringIds.limit_suf));
					return;
				}
				
				try {
					// Sending is skipped while m_bSendLock is set. Any CommentEvent
					// clears it.
					if(!m_bSendLock){
						// The lock is set before the request so the next tap is ignored until a
						// CommentEvent or onPause clears it.
						showLoading();
						m_bSendLock = true;
						// Symbol tags are keyed by their "$" type, and only that list is sent as
						// the comment's symbols.
						HashMap<String, List<String>> hashtagSymbol = m_inputField.getTagKeyData();
						// listUve stays null when the field reports no "@" set, so the request
						// then carries no user tags.
						Set<InputFieldQueryItem> setUve = m_inputField.getTagItemByType("@");
						List<String> listUve = null;
						if(setUve != null){
							listUve = new ArrayList<String>();
							String format = null;
							for(InputFieldQueryItem item: setUve){
								
								// Each tagged user becomes key:title with the title URL-encoded.
								// Example: key u7 and title "Ann Lee" give "u7:Ann+Lee".
								format = String.format("%s:%s", item.getKey(), URLEncoder.encode(item.getTitle(),"UTF-8"));
								listUve.add(format);
							}
						}
						// The text is trimmed again when sent, and m_strReplyID carries the
						// current reply target or "" for a plain comment.
						ForexApplication.getInstance2().getSocialManager().getSocialUsers().commentOnPost(m_strTargetId, m_inputField.getText().toString().trim(), listUve,
								hashtagSymbol.get("$"), m_strReplyID);
					}
				} catch (UnsupportedEncodingException e) {
					// UTF-8 is a charset every Java platform must support, so this handler is not
					// expected to run.
					e.printStackTrace();
				}
			}
		});
		
		// The popup's report and delete choices are forwarded to reportPost and deletePost with
		// the id the popup was shown with.
		m_popupMore = new Popup_Post_More(getActivity());
		m_popupMore.setListener(new Popup_Post_More.PostMoreListener() {
			
			@Override
			public void onReport(String postType, Popup_Post_Report.PostReportMode mode) {
				reportPost(postType, mode);
			}
			
			@Override
			public void onDelete(String postType){
				deletePost(postType);
			}
		});
		
		rootView.findViewById(AppResources.Id.tag_symble).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showSymbolTagPopup();
			}
		});

		rootView.findViewById(AppResources.Id.tag_user).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String strHint = "";
				try {
					strHint = BaseApplication.getInstance().getResources()
							.getString(AppResources.StringIds.search_bar_hint_tag_user);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
				// Opens the input field's own query popup for the "@" type. The hint falls back to
				// "" if the string resource is missing.
				m_inputField.showPopup(strHint, "@");
			}
		});
		
		// The comment input bar is shown only when the login state is LOGIN_OK at the moment the
		// view is created.
		if (DataManager2.getInstance().getAccountData().getLoginState() == LoginState.LOGIN_OK){
			rootView.findViewById(AppResources.Id.input_field_bar).setVisibility(View.VISIBLE);
		} else {
			rootView.findViewById(AppResources.Id.input_field_bar).setVisibility(View.GONE);
		}
		return rootView;
	}

	@Override
	public View getTitleBar() {
		// The returned container is the parent the title bar layout is inflated into, so it holds
		// the whole bar.
		FrameLayout container = new FrameLayout(getActivity());
		container.setBackgroundColor(Color.BLACK);
		container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));

		View view = LayoutInflater.from(getActivity()).inflate(AppResources.Layout.title_bar, container);

		// m_Title is assigned only here, and PostCommentsEvent later replaces its text with the
		// post message.
		m_Title = (FDTTextView) view.findViewById(AppResources.Id.textView1);
		m_Title.setText(AppResources.StringIds.post);

		// Both side buttons and the right image button are hidden, leaving only the title text
		// visible.
		Button btn = (Button) view.findViewById(AppResources.Id.button1);
		btn.setVisibility(View.INVISIBLE);
		btn = (Button) view.findViewById(AppResources.Id.button2);
		btn.setVisibility(View.INVISIBLE);
		
		ImageView btn1 = (ImageView) view.findViewById(AppResources.Id.buttonRight1);
		btn1.setVisibility(View.INVISIBLE);

		return container;
	}

	protected void showSymbolTagPopup() {
		m_Popup_Search_Symbol.show();
	}

	/**
	 * Shows a centered toast that uses a custom layout with a success or failure icon instead of
	 * the default toast view.
	 */
	private void showToast(String msgBox, boolean bSuccess) {
		View layout = LayoutInflater.from(BaseApplication.getInstance()).inflate(AppResources.Layout.toast_delete_post,
				null);
		Toast toast = Toast.makeText(BaseApplication.getInstance(), "", Toast.LENGTH_LONG);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		ViewGroup toastLayout = (ViewGroup) toast.getView();
		toastLayout.setBackgroundColor(Color.TRANSPARENT);
		// The default toast content is removed and replaced by the inflated layout, with a
		// transparent background so only the custom layout shows.
		toastLayout.removeAllViews();
		toastLayout.addView(layout);

		TextView tv_msg = (TextView) layout.findViewById(AppResources.Id.toast_delete_post_tv);
		tv_msg.setText(msgBox);

		if (bSuccess) {
			((ImageView) layout.findViewById(AppResources.Id.toast_delete_post_img))
					.setImageResource(AppResources.drawable.message_success);
		} else {
			((ImageView) layout.findViewById(AppResources.Id.toast_delete_post_img))
					.setImageResource(AppResources.drawable.message_failed);
		}

		toast.show();
	}

	/**
	 * Sends the id and the report mode value to the postReport endpoint. onStart shows the spinner
	 * and both outcomes hide it and show a toast.
	 */
	public void reportPost(final String strPostID, final Popup_Post_Report.PostReportMode mode) {
		HashMap hash = CommonParams.createParams();
		hash.put("post_id", strPostID);
		hash.put("type", mode.getValue());
		httpClient.request(BaseActivity.getSocialApi() + "postReport", hash, new HttpCallback() {

			@Override
			public void onError(String path, String code, String message) {
				hideLoading();
				// A "400" code shows the server's own message; any other code shows the generic
				// try-again text.
				if (code.equals("400")) {
					showToast(message, false);
				} else {
					showToast(BaseApplication.getInstance().getString(StringIds.postdetail_failed_try_again_later), false);
				}
			}

			@Override
			public void onStart() {
				showLoading();
			}

			@Override
			public void onSuccess(String response) {
				hideLoading();
				showToast(BaseApplication.getInstance().getString(StringIds.postdetail_report_sent), true);
			}
		});
	}

	public void deletePost(final String strPostID) {
		// Deletes through the deletePost endpoint, sending the given id as postid.
		HashMap hash = CommonParams.createParams();
		hash.put("postid", strPostID);
		httpClient.request(BaseActivity.getSocialApi() + "deletePost", hash, new HttpCallback() {

			@Override
			public void onError(String path, String code, String message) {
				hideLoading();
				showToast(getString(StringIds.postdetail_failed_try_again_later), false);
			}

			@Override
			public void onStart() {
				showLoading();
			}

			@Override
			public void onSuccess(String response) {
				hideLoading();
				showToast(getString(StringIds.postdetail_post_delete), true);
				// The deleted id is stored in the in-memory preference cache under DeletePostID
				// before navigating back, so another screen can read it.
				PreferenceCache.getInstance().putMemoryString("DeletePostID", strPostID);
				BaseApplication.getInstance().getServiceManager().goBack();
			}
		});
	}

	private View initHeaderView(LayoutInflater inflater) {
		View ret = inflater.inflate(AppResources.Layout.list_post_detail_header, null);
		m_header.m_vRoot = ret;
		m_empty = (ViewGroup) ret.findViewById(AppResources.Id.empty_panel);

		// Only the CHANGE_DISAPPEARING animation is switched off, so the empty panel still
		// animates other layout changes over 300 ms.
		LayoutTransition gifTransition = new LayoutTransition();
		gifTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, null);
		gifTransition.setDuration(300);
		m_empty.setLayoutTransition(gifTransition);

		m_emptySub = ret.findViewById(AppResources.Id.empty_sub_panel);
		m_panelTop = ret.findViewById(AppResources.Id.post_detail_header_content_panel_top);
		m_panelLeft = ret.findViewById(AppResources.Id.post_detail_header_content_panel_left);
		m_panelRight = ret.findViewById(AppResources.Id.post_detail_header_content_panel_right);
		m_panelBottom = ret.findViewById(AppResources.Id.post_detail_header_content_panel_bottom);
		
		m_header.m_tvPostTime = (TextView) ret.findViewById(AppResources.Id.post_time);
		m_header.m_tvPostUserName = (TextView) ret.findViewById(AppResources.Id.post_user_name);
		m_header.m_tvPostUserID = (TextView) ret.findViewById(AppResources.Id.post_userid);
		m_header.m_tvPostContent = (TextView) ret.findViewById(AppResources.Id.post_content);
		m_header.m_tvRepostUserName = (TextView) ret.findViewById(AppResources.Id.repost_user_name);
		m_header.m_tvLike = (TextView) ret.findViewById(AppResources.Id.post_detail_header_like_count_tv);
		m_header.m_pbLike = (ProgressBar) ret.findViewById(AppResources.Id.post_pb_like);
		m_header.m_tvLikeText = (TextView) ret.findViewById(AppResources.Id.post_detail_header_tv_like);
		m_header.m_tvRepostText = (TextView) ret.findViewById(AppResources.Id.post_detail_header_tv_reposted);
		m_header.m_tvShareText = (TextView) ret.findViewById(AppResources.Id.post_detail_header_tv_share);
		m_header.m_imgPostUser = (ImageView) ret.findViewById(AppResources.Id.m_postUserImg);

		m_header.m_panelLikeCount = ret.findViewById(AppResources.Id.post_detail_header_like_count_panel);
		m_header.m_panelRepostContainer = ret.findViewById(AppResources.Id.repost_container);

		m_header.m_imgLike = (ImageView) ret.findViewById(AppResources.Id.post_detail_header_img_like);
		m_header.m_imgReposted = (ImageView) ret.findViewById(AppResources.Id.post_detail_header_img_reposted);
		m_header.m_imgShare = (ImageView) ret.findViewById(AppResources.Id.post_detail_header_img_share);
		m_header.m_panelLike = ret.findViewById(AppResources.Id.post_detail_header_panel_like);
		m_header.m_panelReposted = ret.findViewById(AppResources.Id.post_detail_header_panel_reposted);
		m_header.m_panelShare = ret.findViewById(AppResources.Id.post_detail_header_panel_share);
		m_header.m_panelMore = ret.findViewById(AppResources.Id.post_detail_header_panel_more);
		m_header.m_imgPostPhoto = (ImageView) ret.findViewById(AppResources.Id.post_content_photo_img);
		m_header.m_imgPostPhotoLoading = (ImageView) ret.findViewById(AppResources.Id.post_content_loading_img);
		m_header.m_panelFunction = ret.findViewById(AppResources.Id.post_detail_header_panel_function);
		m_header.m_vFunctionUnderline = ret.findViewById(AppResources.Id.post_detail_header_panel_function_underline);
		
		// Own avatar opens view 99977 with IsAlone false. Another user's avatar opens 85001 with
		// their userid. When not logged in, view 70001 opens instead, with the intended id under
		// ViewID.
		m_header.m_imgPostUser.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The post and its user id may not be loaded yet, and a tap then does nothing.
				if(m_post == null || m_post.userid == null) {
					return;
				}
				Bundle argsBx = new Bundle();
				int viewId;
				if(m_post.userid.equals(ForexApplication.getInstance2().getDataManager().getAccountData().getUserId())){
					viewId = 99977;
					argsBx.putBoolean("IsAlone", false);
				} else {
					viewId = 85001;
					argsBx.putString("userid", m_post.userid);
				}
				if (DataManager2.getInstance().getAccountData().getLoginState() != LoginState.LOGIN_OK) {
					argsBx.putInt("ViewID", viewId);
					BaseApplication.getInstance().getServiceManager().openViewAt(70001, argsBx, false);
				} else {
					BaseApplication.getInstance().getServiceManager().openViewAt(viewId, argsBx, false);
				}
			}
		});
		
		m_header.m_tvPostUserName.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(m_post == null || m_post.userid == null) {
					return;
				}
				
				Bundle argsBx = new Bundle();
				int viewId;
				if(m_post.userid.equals(ForexApplication.getInstance2().getDataManager().getAccountData().getUserId())){
					viewId = 99977;
					argsBx.putBoolean("IsAlone", false);
				} else {
					viewId = 85001;
					argsBx.putString("userid", m_post.userid);
				}
				if (DataManager2.getInstance().getAccountData().getLoginState() != LoginState.LOGIN_OK) {
					argsBx.putInt("ViewID", viewId);
					BaseApplication.getInstance().getServiceManager().openViewAt(70001, argsBx, false);
				} else {
					BaseApplication.getInstance().getServiceManager().openViewAt(viewId, argsBx, false);
				}
			}
		});
		
		// Matches the like button to any like request still pending on the passed post, so a
		// re-created view does not allow a second toggle.
		if(m_post != null && m_post.isLoading){
			m_header.m_panelLike.setVisibility(View.GONE);
			m_header.m_pbLike.setVisibility(View.VISIBLE);
		} else {
			m_header.m_panelLike.setVisibility(View.VISIBLE);
			m_header.m_pbLike.setVisibility(View.GONE);
		}
		
		m_header.m_panelLike.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_post != null) {
					if (DataManager2.getInstance().getAccountData().getLoginState() != LoginState.LOGIN_OK) {
						BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);
					} else if(!m_post.isLoading) {
						m_post.isLoading = true;
						m_header.m_panelLike.setVisibility(View.GONE);
						m_header.m_pbLike.setVisibility(View.VISIBLE);
						
						// The request asks for the opposite of the current state. Example: liked
						// "1" sends false (unlike); null or any other value sends true.
						boolean like = m_post.liked != null && m_post.liked.equals("1") ? false : true;
						ForexApplication.getInstance2().getSocialManager().getSocialUsers().togglePostLike(m_post.postid, like, 0);
					}
				}
			}
		});
		
		m_header.m_panelReposted.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_post != null) {
					if (DataManager2.getInstance().getAccountData().getLoginState() != LoginState.LOGIN_OK) {
						BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);
					} else {
						// Reposting goes through the group picker, whose done callback calls
						// repost with the picked group id.
						m_groupPicker.show();
					}
				}
			}
		});
		
		m_header.m_panelShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_post != null) {
					if (DataManager2.getInstance().getAccountData().getLoginState() != LoginState.LOGIN_OK) {
						BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);
					} else {	
						// The header is captured through its drawing cache. createBitmap copies
						// the cache before it is disabled, so the capture outlives the cache.
						View postPanel = m_header.m_vRoot;
						postPanel.setDrawingCacheEnabled(true);
						Bitmap bitmap = Bitmap.createBitmap(postPanel.getDrawingCache());
						postPanel.setDrawingCacheEnabled(false);						 
						
						// Drops the top 10dp of the header capture. With a 1000px tall capture and
						// dpToPx 30, the new bitmap is 970px tall. Source rows 30 to 1000 are drawn
						// to fill destination rows 0 to 970.
						int dpToPx = (int) AppUtils.dpToPx(10);
					    
					    Paint mPaint = new Paint();
					    // The cropped bitmap gets a share banner added before the sharing popup
					    // shows it.
					    Bitmap bmpWithBorder = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() - dpToPx, Bitmap.Config.ARGB_8888);
					    Rect rectBitmap = new Rect(0, dpToPx, bitmap.getWidth(), bitmap.getHeight());
				        Rect rect =  new Rect(0, 0, bmpWithBorder.getWidth(), bmpWithBorder.getHeight());
					    Canvas canvas = new Canvas(bmpWithBorder);
					    canvas.drawBitmap(bitmap, rectBitmap,rect,mPaint);
						
						new Popup_Sharing(BaseApplication.getInstance().getSession()).show(AppUtils.addShareBanner(bmpWithBorder));
					}
				}
			}
		});
		
		m_header.m_panelMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_post != null) {
					if (DataManager2.getInstance().getAccountData().getLoginState() != LoginState.LOGIN_OK) {
						BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);
					} else {
						String strPostID = "";
						String strUserID = "";
						// For a repost with a usable reposter id (not empty or the text "null"),
						// the repost id and reposter are used; otherwise the original post and its
						// author.
						if (m_post.reposted != null && m_post.reposted.equals("1") 
								&& m_post.reposterid != null && !m_post.reposterid.equals("") && !m_post.reposterid.equals("null")) { 
							strPostID = m_post.repostid;
							strUserID = m_post.reposterid;
						} else {
							strPostID = m_post.postid;
							strUserID = m_post.userid;
						}
						
						// When the auth token equals the chosen user id, the popup offers delete;
						// otherwise it offers report. The loaded photo is passed along only when
						// one exists.
						if (CommonParams.getAuthToken().equals(strUserID)){
							if(m_bitmap == null){
								m_popupMore.show(Popup_Post_More.PostMoreMode.DELETE, strPostID);
							} else {
								m_popupMore.show(Popup_Post_More.PostMoreMode.DELETE, strPostID, m_bitmap, strPostID);
							}
						} else {
							if(m_bitmap == null){
								m_popupMore.show(Popup_Post_More.PostMoreMode.REPORT, strPostID);
							} else {
								m_popupMore.show(Popup_Post_More.PostMoreMode.REPORT, strPostID, m_bitmap, strPostID);
							}
						}
					}
				}
			}
		});
		
		m_header.m_panelLikeCount.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_post != null) {
					if (DataManager2.getInstance().getAccountData().getLoginState() != LoginState.LOGIN_OK) {
						BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);
					} else if(m_post.numLike > 0){
						Bundle lArgs = new Bundle();
						lArgs.putString("AppTitleTag", getString(StringIds.likes));
						lArgs.putString("UserListTargetIDTag", m_post.postid);
						lArgs.putSerializable("UserListModeTag", UserListType.LIKES);
						BaseApplication.getInstance().getServiceManager().openViewAt(85002, lArgs, false);
					}
				}
			}
		});
		
		OnClickListener replyListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_post != null) {
					if (DataManager2.getInstance().getAccountData().getLoginState() != LoginState.LOGIN_OK) {
						return;
					}
					
					m_bIsReplyPoster = !m_bIsReplyPoster;
					m_adapter.setReplyInedx(-1);
					
					m_panelFoot.setBackgroundResource(AppResources.drawable.social_post_detail_background_bottom);
					
					if(m_bIsReplyPoster){
						m_panelTop.setBackgroundResource(AppResources.drawable.social_post_detail_background_top_focus);
						m_panelLeft.setBackgroundResource(AppResources.drawable.social_post_detail_background_middle_focus);
						m_panelRight.setBackgroundResource(AppResources.drawable.social_post_detail_background_right_focus);
						m_panelBottom.setBackgroundResource(AppResources.drawable.social_post_detail_background_middle_focus);
						m_header.m_tvPostContent.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(ResourceUtil.getColorId(BaseApplication.getInstance(), "sys_lightGray")));
						m_inputField.setHint(BaseApplication.getInstance().getString(StringIds.post_comment_reply_to) + " " + m_post.username);
						m_strReplyID = m_post.userid;
					} else {
						
						m_panelTop.setBackgroundResource(AppResources.drawable.social_post_detail_background_top);
						m_panelLeft.setBackgroundResource(AppResources.drawable.social_post_detail_background_middle);
						m_panelRight.setBackgroundResource(AppResources.drawable.social_post_detail_background_right);
						m_panelBottom.setBackgroundResource(AppResources.drawable.social_post_detail_background_middle);
						m_header.m_tvPostContent.setBackgroundColor(Color.WHITE);
						m_inputField.setHint(StringIds.hint_add_comment);
						m_strReplyID = "";
						
					}
				}
			}
		};
		
		if (m_post != null) {
			m_header.fill(m_post);
		}
		
		return ret;
	}
	
	private View initFooterView(LayoutInflater inflater) {
		View ret = inflater.inflate(AppResources.Layout.list_post_detail_footer, null);
		m_panelFoot = ret;
		// The footer starts hidden. PostCommentsEvent shows it only when the returned comment list
		// is non-empty.
		m_panelFoot.setVisibility(View.GONE);
		
		return m_panelFoot;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Both buses are unregistered so no onEvent handler runs against a paused fragment.
		ForexApplication.getInstance2().getSocialManager().getSocialUsers().getEventBus().unregister(this);
		ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().unregister(this);
		// A CommentEvent that arrives while paused is missed, so the lock is released here.
		m_bSendLock = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		ForexApplication.getInstance2().getSocialManager().getSocialUsers().getEventBus().register(this);
		ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().register(this);
		// The first resume requests the user's FOLLOW list, and the UserListEvent handler then
		// registers the "@" and "$" tag types.
		if(m_bIsCreate){
			ForexApplication.getInstance2().getSocialManager().getSocialVotes().fetchUserList(CommonParams.getAuthToken(), UserListType.FOLLOW);
			
			m_bIsCreate = false;
		} else {
			// Later resumes re-register the "@" type with the friend set kept from the earlier
			// UserListEvent.
			m_inputField.addType("@", "[A-Za-z0-9._-]*",
	                InputQueryItemMode.DETAIL_MULTI, m_setFriend);
		}
		// Every resume reloads the comments from the first page, clearing the list when the result
		// arrives.
		reload();
		
		// Without a post object the empty panel stays visible until a successful comments event
		// hides it.
		if(m_post == null){
			m_emptySub.setVisibility(View.VISIBLE);
		}
				
		if (m_ShowKeyboard) {
			// The keyboard request is posted to the field's message queue, so it runs after the
			// pending layout pass.
			m_inputField.post(new Runnable() {
				@Override
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
					m_inputField.requestFocus();
				}
			});
		}
	}
	
	private void queryNext() {
		// Loads the next page without clearing m_bIsCommentDone, so any later hideLoading hides
		// the bar unless a reload is pending.
		showLoading();
		ForexApplication.getInstance2().getSocialManager().getSocialUsers().loadPostComments(m_strTargetId, false);
	}
	
	private void reload() {
		showLoading();
		// The flag is cleared after showLoading and before the request, so hideLoading calls from
		// other events cannot hide the bar during the reload.
		m_bIsCommentDone = false;
		ForexApplication.getInstance2().getSocialManager().getSocialUsers().loadPostComments(m_strTargetId, true);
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
	public void onStart() {
		super.onStart();
		
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	class FooterView {
	}

	/**
	 * Plain holder for the header's child views. initHeaderView assigns them, and fill paints a
	 * post into them.
	 */
	class HeaderView {
		View m_vRoot;
		ProgressBar m_pbLike;
		TextView m_tvPostTime;
		TextView m_tvPostUserName;
		TextView m_tvPostUserID;
		TextView m_tvPostContent;
		TextView m_tvRepostUserName;
		TextView m_tvLike;
		TextView m_tvLikeText;
		TextView m_tvRepostText;
		TextView m_tvShareText;
		ImageView m_imgPostUser;
		View m_panelLikeCount;
		View m_panelReposted;
		
		View m_panelFunction;
		View m_vFunctionUnderline;
		
		View m_panelRepostContainer;
		
		ImageView m_imgPostPhoto;
		ImageView m_imgPostPhotoLoading;
		ImageView m_imgLike;
		View m_panelLike;
		View m_panelShare;
		View m_panelMore;
		ImageView m_imgReposted;
		ImageView m_imgShare;

		/**
		 * Repaints every header view from the post: repost banner, time, author, like count,
		 * avatar, photo, like and repost look, and the tagged message text. It is safe to call
		 * again after any change to the post.
		 */
		public void fill(SocialPost post) {

			// The reposter id is treated as missing when null, empty or the literal text "null".
			// The repost banner is then made INVISIBLE, so it still takes up its space.
			if(post.reposterid != null && !post.reposterid.equals("") && !post.reposterid.equals("null")){
				m_panelRepostContainer.setVisibility(View.VISIBLE);
				m_tvRepostUserName.setText(post.repostername);	
			} else {
				m_panelRepostContainer.setVisibility(View.INVISIBLE);
			}
			
			m_tvPostTime.setText(AppUtils.formatRelativeTimeString(post.publishtime));
			m_tvPostUserName.setText(post.username);
			m_tvPostUserID.setText("");
			// The count is shown as text by concatenating with an empty string. Example: 12
			// becomes "12".
			m_tvLike.setText(post.numLike + "");
			
			// Only a usable image URL starts a load; otherwise the small avatar drawable is shown.
			// The listener also uses that drawable as its default and error image.
			if(post.userimg != null && !post.userimg.equals("") && !post.userimg.equals("null")) {
				ImageRequest<String> image = new ImageRequest<String>(post.userimg, ImageLoader.getImageListener(m_imgPostUser, 
						AppResources.drawable.avatar_small, AppResources.drawable.avatar_small));
				image.load(post.userimg, 100, ImageRequest.CacheMode.Non);
				image.getBitmap(post.userimg);
			} else {
				m_imgPostUser.setImageResource(AppResources.drawable.avatar_small);
			}
						
			// load photo
			if(post.servingUrl != null && !post.servingUrl.equals("") && !post.servingUrl.equals("null")) {
				// The loading image is shown until the photo callback swaps in the photo. On error
				// it is left visible, because onErrorResponse is empty.
				m_imgPostPhotoLoading.setVisibility(View.VISIBLE);
				ImageRequest<String> img = new ImageRequest<String>(post.servingUrl, new ImageLoader.ImageListener() {
					@Override
					public void onResponse(ImageLoader.ImageContainer response, boolean immediate) {
						// Stores the result in m_bitmap and saves it as a JPEG named after the
						// post id. This runs only for a non-null bitmap.
						m_bitmap = response.getBitmap();
						if(m_bitmap != null){
							m_imgPostPhoto.setImageBitmap(m_bitmap);
							AppUtils.saveBitmapAsJpg(m_bitmap, post.postid);
							m_imgPostPhoto.setVisibility(View.VISIBLE);
							m_imgPostPhotoLoading.setVisibility(View.GONE);
						}
					}
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
				// The photo is requested at the screen width in pixels, with CacheMode.Non.
				img.load(post.servingUrl, BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels, ImageRequest.CacheMode.Non);
				img.getBitmap(post.servingUrl);
			} else {
				m_imgPostPhoto.setVisibility(View.GONE);
				m_imgPostPhotoLoading.setVisibility(View.GONE);
				m_bitmap = null;
				
			}
			
			m_imgPostPhoto.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The photo's screen bounds are passed as "rect" together with the post fields
					// to view 85005.
					int[] scrInts = new int[2];  
					v.getLocationOnScreen(scrInts);  
					Rect rectScr = new Rect(scrInts[0],scrInts[1],  
							scrInts[0]+v.getWidth(),scrInts[1]+v.getHeight());
					Bundle lArgs = new Bundle();
				    lArgs.putString("postid", post.postid);
				    lArgs.putString("repostid", post.repostid);
				    lArgs.putString("postlike", post.liked);
				    lArgs.putString("postrepost", post.reposted);
				    lArgs.putString("postmessage", post.msg);
				    lArgs.putString("posterid", post.userid);
				    lArgs.putBoolean("isfromdetail", true);
				    lArgs.putParcelable("rect", rectScr);
					if (DataManager2.getInstance().getAccountData().getLoginState() != LoginState.LOGIN_OK) {
						lArgs.putInt("ViewID", 85005);
						BaseApplication.getInstance().getServiceManager().openViewAt(70001, lArgs, false);
					} else {
						BaseApplication.getInstance().getServiceManager().openViewAt(85005, lArgs, false);
					}
				}
			});
			
			if(post.isLoading){
				m_panelLike.setVisibility(View.GONE);
				m_pbLike.setVisibility(View.VISIBLE);
			} else {
				m_panelLike.setVisibility(View.VISIBLE);
				m_pbLike.setVisibility(View.GONE);
			}
			
			// A liked value of "1" means liked. Anything else, null included, shows the unliked
			// icon and gray text.
			if(post.liked != null && post.liked.equals("1")){
				m_imgLike.setImageResource(AppResources.drawable.post_likeb);
				m_tvLikeText.setTextColor(BaseApplication.getInstance().getResources()
						.getColor(AppResources.ColorRes.color_main_red));
			} else {
				m_imgLike.setImageResource(AppResources.drawable.post_like);
				m_tvLikeText.setTextColor(Color.parseColor("#8E8E9F"));
			}
			
			if(post.reposted != null && post.reposted.equals("1")){
				m_imgReposted.setImageResource(AppResources.drawable.post_repostb);
				m_tvRepostText.setTextColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_bg));
			} else {
				m_imgReposted.setImageResource(AppResources.drawable.post_repost);
				m_tvRepostText.setTextColor(Color.parseColor("#8E8E9F"));
			}
			
			// "@" user tags and "$" symbol tags are marked as clickable spans on one
			// SpannableString before it is set on the view.
			SpannableString span = new SpannableString(post.msg);
			AppUtils.highlightTags(span, post.msg, "@", post.tagUsers, new AppUtils.TagClickListener() {
				@Override
				public void onClickTag(String msg) {
					Bundle argsBx = new Bundle();
					int viewId;
					if(msg.equals(ForexApplication.getInstance2().getDataManager().getAccountData().getUserId())){
						viewId = 99977;
						argsBx.putBoolean("IsAlone", false);
					} else {
						viewId = 85001;
						argsBx.putString("userid", msg);
					}
					
					if (DataManager2.getInstance().getAccountData().getLoginState() != LoginState.LOGIN_OK) {
						argsBx.putInt("ViewID", viewId);
						BaseApplication.getInstance().getServiceManager().openViewAt(70001, argsBx, false);
					} else {
						BaseApplication.getInstance().getServiceManager().openViewAt(viewId, argsBx, false);
					}
				}
			});
			AppUtils.highlightTags(span, post.msg, "$", post.tagSymbols, new AppUtils.TagClickListener() {
				@Override
				public void onClickTag(String msg) {
					Bundle argsBx = new Bundle();
					argsBx.putString("record", msg); // record id
					if (DataManager2.getInstance().getAccountData().getLoginState() != LoginState.LOGIN_OK) {
						argsBx.putInt("ViewID", 84002);
						BaseApplication.getInstance().getServiceManager().openViewAt(70001, argsBx, false);
					} else {
						BaseApplication.getInstance().getServiceManager().openViewAt(84002, argsBx, false);
					}
				}
			});
			// LinkMovementMethod is needed for the clickable spans to receive taps. URL spans are
			// replaced after setText, working on the view's own Spannable text.
			m_tvPostContent.setMovementMethod(LinkMovementMethod.getInstance());
			m_tvPostContent.setText(span);
			AppUtils.replaceUrlSpans((Spannable) m_tvPostContent.getText(), new AppUtils.TagClickListener() {
				@Override
				public void onClickTag(String msg) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg));
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Cached child views of one comment row, created in getView and stored as the row's tag.
	 * m_panel is never assigned there.
	 */
	static class ViewHolder {
		ImageView post_icon;
		ImageView m_imgLike;
		TextView m_tvLike;
		TextView post_content;
		TextView m_tvTime;
		TextView m_tvLikeCount;
		View m_panel;
	}

	@SuppressWarnings("unchecked")
	public void onEvent(UserListEvent userListEvent) {
		// On success, the friend set is cleared and rebuilt from the returned users. A null user
		// list leaves it empty before it is registered for "@".
		if (userListEvent.status == ResultStatus.SUCCESS)
		{
			m_setFriend.clear();
			if(userListEvent.users != null){
				for (SocialUser socialUser : userListEvent.users) {
					// Each friend item is stored under type "@" with the user id as key, the
					// username as title and "@" plus the id as its tag text.
					InputFieldQueryItem item = new InputFieldQueryItem("@", socialUser.userid, socialUser.username, "@"
							+ socialUser.userid, socialUser.servingUrl, socialUser.username);
					m_setFriend.add(item);
				}
			}
			m_inputField.addType("@", "[A-Za-z0-9._-]*",
					InputQueryItemMode.DETAIL_MULTI, m_setFriend);
		}
		// Symbol items are rebuilt from the current market symbols even when the user list failed,
		// so "$" tagging is registered on the first resume either way.
		ArrayList<SymbolInfo> list = ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentMarketData().getSymbols();
		HashSet<InputFieldQueryItem> hashSetItems = new HashSet<InputFieldQueryItem>();
		for (SymbolInfo s : list){
			InputFieldQueryItem item = new InputFieldQueryItem("$", s.getCode(), s.getName(), s.getName());
			hashSetItems.add(item);
		}
		
		m_inputField.addType("$", "[A-Za-z0-9._-]*",
				InputQueryItemMode.SIMPLE, hashSetItems);
		
		// If a reload is still pending, hideLoading leaves the spinner on.
		hideLoading();
	}
	
	/**
	 * Only a successful event updates the like state; any result ends the pending like. A null
	 * liked value means not liked.
	 */
	public void onEvent(LikeEvent likeEvent) {
		if (likeEvent.type == ResultStatus.SUCCESS) {
			m_post.isLoading = false;
			if(likeEvent.liked){
				m_post.liked = "1"; 
			} else {
				m_post.liked = null;
			}
			m_post.numLike = likeEvent.likeCount;
			// The header is refilled in both branches so the spinner hides and the like button
			// becomes tappable again.
			m_header.fill(m_post);
		} else {
			m_post.isLoading = false;
			m_header.fill(m_post);
		}
	}
	
	public void onEvent(FeedEvent feedEvent) {
	}
	
	public void onEvent(PostEvent postEvent) {
	}
	
	public void onEvent(DeleteCommentEvent deleteEvent) {
		if (deleteEvent.type == ResultStatus.SUCCESS) {
			// Searches the adapter by comment id, because the list may have changed since the row
			// index was captured. Example: ids [a, b, c] with commentId b gives pos 1.
			int nSize = m_adapter.getCount();
			int pos = -1;
			for(int i = 0; i < nSize; i++){
				if (m_adapter.getItem(i).getData().commentid.equals(deleteEvent.commentId)){
					pos = i;
					break;
				}
			}
			// Only a found comment is removed, so an unknown id leaves the list unchanged.
			if(pos != -1 && pos < nSize){
				m_adapter.remove(m_adapter.getItem(pos));
			}
		}
		hideLoading();
	}
	
	public void onEvent(CommentEvent commentEvent) {
		// Any result releases the send lock, including a failure, so the user can try again.
		m_bSendLock = false;
		if (commentEvent.type == ResultStatus.SUCCESS) {
			// On success, the text and its tag data are cleared together, and a reload fetches the
			// thread with the new comment.
			m_inputField.setText("");
			m_inputField.clearTagData();
			reload();
		}
		hideLoading();
	}
	
	public void onEvent(CommentLikeEvent commentLikeEvet) {
		if (commentLikeEvet.type == ResultStatus.SUCCESS) {
			// The row position from the original toggle request is used to find the comment. The
			// id check below skips the update if a different comment now sits at that position.
			ImageRequest<SocialPostComment> commentImageReq = m_adapter.getItem(commentLikeEvet.position);
			if(commentImageReq != null){
				SocialPostComment comment = commentImageReq.getData();
				if(comment.commentid.equals(commentLikeEvet.commentId)){
					// When the event's liked flag is set the comment is stored as liked "0",
					// otherwise as "1". The count is taken from the event in both cases.
					if(commentLikeEvet.liked){					
						comment.liked = "0";					
						comment.numLike = commentLikeEvet.likeCount;  	
					} else {					
						comment.liked = "1";		
						comment.numLike = commentLikeEvet.likeCount;   
					}
					m_adapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	public void onEvent(PostCommentsEvent postCommentsEvent) {
		// Marks the reload finished before anything else, so the hideLoading at the end can hide
		// the bar.
		m_bIsCommentDone = true;
		
		if (postCommentsEvent.type == ResultStatus.SUCCESS) {
			// The post is replaced only when none is held yet or the ids match, so a result for a
			// different post cannot overwrite the header.
			if (m_post == null || m_post.postid.equals(postCommentsEvent.post.postid)) {
				m_post = postCommentsEvent.post;
				
				// The server post is overwritten with the repost fields from the arguments, so the
				// header and "more" menu keep showing the repost the user opened.
				m_post.reposterid = m_strReposterId;
				m_post.repostername = m_strReposterName;
				m_post.repostid = m_strRepostId;
				m_post.reposted = m_strReposted;
				
				m_header.fill(m_post);
				m_Title.setText(m_post.msg);
			}
			// A refresh result replaces the list, and a next-page result is appended to the
			// existing rows.
			if (postCommentsEvent.refresh) {
				m_adapter.clear();
			}
			if (postCommentsEvent.comments != null) {

				// Comment avatars are requested at 20dp in pixels. Each ImageRequest notifies the
				// adapter, which redraws rows when an avatar arrives.
				int photoSize = (int) AppUtils.dpToPx(20);
				for (SocialPostComment comment : postCommentsEvent.comments) {
					ImageRequest<SocialPostComment> imageRequest = new ImageRequest<SocialPostComment>(comment, m_adapter);
					imageRequest.load(comment.userimg, photoSize, ImageRequest.CacheMode.Non);
					m_adapter.add(imageRequest);
				}
				// A non-empty page shows the footer and the function panel's underline. An empty
				// or null page hides them and gives the panel the bottom background.
				if(postCommentsEvent.comments.size() > 0){
					m_header.m_panelFunction.setBackgroundResource(AppResources.drawable.social_post_detail_background_middle_focus);
					m_header.m_vFunctionUnderline.setVisibility(View.VISIBLE);
					m_panelFoot.setVisibility(View.VISIBLE);
				} else {
					m_header.m_panelFunction.setBackgroundResource(AppResources.drawable.social_post_detail_background_bottom_focus);
					m_header.m_vFunctionUnderline.setVisibility(View.GONE);
					m_panelFoot.setVisibility(View.GONE);
				}
			} else {
				m_header.m_panelFunction.setBackgroundResource(AppResources.drawable.social_post_detail_background_bottom_focus);
				m_header.m_vFunctionUnderline.setVisibility(View.GONE);
				m_panelFoot.setVisibility(View.GONE);
			}
			
			m_emptySub.setVisibility(View.GONE);
			// The jump to the last row is posted so it runs after the list has taken the new
			// items. With 8 rows the selection is set to 7.
			m_listView.post(new Runnable() {
		        @Override
		        public void run() {
		        	m_listView.setSelection(m_adapter.getCount() - 1);
		        }
		    });
		} else if (postCommentsEvent.errorCode != null && postCommentsEvent.errorCode.equals("WSP003")) {
			// WSP003 leaves the screen at once and shows the no-such-post dialog. Other error
			// codes show the code itself and go back only when the dialog is closed.
			BaseApplication.getInstance().getServiceManager().goBack();
			BaseApplication.getInstance()
					.getSession()
					.showDialog(BaseApplication.getInstance().getResources().getString(StringIds.sys_error),
							BaseApplication.getInstance().getString(StringIds.post_detail_no_such_post),
							Gravity.CENTER,
							new BaseActivity.DialogAction(StringIds.contest_list_dialog_btn_close, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}), null);
		} else if (postCommentsEvent.errorCode != null) {
			BaseApplication.getInstance()
					.getSession()
					.showDialog(BaseApplication.getInstance().getResources().getString(StringIds.sys_error),
							postCommentsEvent.errorCode,
							Gravity.CENTER,
							new BaseActivity.DialogAction(StringIds.contest_list_dialog_btn_close, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									BaseApplication.getInstance().getServiceManager().goBack();
								}
							}), null);
		}
		// Both indicators are stopped for every outcome, including errors and a post id that did
		// not match.
		swipeContainer.setRefreshing(false);
		hideLoading();
	}
	
	public void onEvent(RepostEvent repostEvent) {
		// A successful repost reloads the thread to show the updated post state.
		if (repostEvent.type == ResultStatus.SUCCESS) {
			reload();
		}
	}
	
	/**
	 * Adapter for comment rows. Each item wraps one comment with its avatar request, and the
	 * header and footer views are added by the ListView, not here.
	 */
	class PostDetailAdapter extends ArrayAdapter<ImageRequest<SocialPostComment>> {

		/**
		 * Position of the comment chosen as reply target, or -1 for none. fill gives that row the
		 * focus background.
		 */
		int m_nReplyIndex = -1;
		IPostDetailEvent m_listener;
		/**
		 * Set by any span click inside a row. The row click listener then skips one click and
		 * resets it, so tapping a name or tag does not also change the reply target.
		 */
		boolean goTag;
		
		public PostDetailAdapter(Context context, List<ImageRequest<SocialPostComment>> objects,
				IPostDetailEvent listener) {
			super(context, 0, objects);
			m_listener = listener;
		}
		
		public void setReplyInedx(int position){
			// Positions at or past the item count are ignored. Any smaller value is accepted,
			// including -1 to clear the selection.
			if(position < getCount()){
				m_nReplyIndex = position;
				notifyDataSetChanged();
			}
		}

		/**
		 * Binds one comment into a recycled row. Listeners and spans are rebuilt on every call
		 * because the row may have shown another comment before.
		 */
		private void fill(View row, final int position) {
			ImageRequest<SocialPostComment> item = getItem(position);
			final SocialPostComment target = item.getData();
			ViewHolder hodler = (ViewHolder) row.getTag();
			
			if(position == m_nReplyIndex){
				row.setBackgroundResource(AppResources.drawable.social_post_detail_background_middle_focus);
			} else {
				row.setBackgroundResource(AppResources.drawable.social_post_detail_background_middle);
			}
			
			// A negative like count hides the like icon and leaves the count text empty; zero is
			// still shown.
			if(target.numLike >= 0){
				hodler.m_tvLikeCount.setText(target.numLike + "");
				hodler.m_imgLike.setVisibility(View.VISIBLE);
			} else {
				hodler.m_tvLikeCount.setText("");
				hodler.m_imgLike.setVisibility(View.INVISIBLE);
			}
			
			// The toggle request gets the comment id, its row position and whether it is currently
			// liked: true from a liked row, false otherwise.
			if (target.liked != null && target.liked.equals("1")) {
				hodler.m_imgLike.setImageResource(AppResources.drawable.post_likeb);
				hodler.m_tvLike.setText(StringIds.post_comment_unlike);
				hodler.m_tvLike.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (DataManager2.getInstance().getAccountData().getLoginState() != LoginState.LOGIN_OK) {
							BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);
						} else {
							ForexApplication.getInstance2().getSocialManager().getSocialUsers().toggleCommentLike(target.commentid, position, true);
						}
					}
				});
			} else {
				hodler.m_imgLike.setImageResource(AppResources.drawable.post_like);
				hodler.m_tvLike.setText(StringIds.post_comment_like);
				hodler.m_tvLike.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (DataManager2.getInstance().getAccountData().getLoginState() != LoginState.LOGIN_OK) {
							BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);
						} else {
							ForexApplication.getInstance2().getSocialManager().getSocialUsers().toggleCommentLike(target.commentid, position, false);
						}
					}
				});
			}
			if (target.publishtime != null) {
				hodler.m_tvTime.setText(AppUtils.formatRelativeTimeString(target.publishtime));
			} else {
				hodler.m_tvTime.setText("");
			}
			
			String img = target.userimg;
			if(img != null && !img.equals("") && !img.equals("null")) {
				// The avatar comes from the request's loaded bitmap if it is ready; otherwise the
				// placeholder is used until the adapter is notified again.
				if(item.getBitmap(img) != null){
					hodler.post_icon.setImageBitmap(item.getBitmap(img));
				} else {
					hodler.post_icon.setImageResource(AppResources.drawable.avatar_small);
				}
			} else {
				hodler.post_icon.setImageResource(AppResources.drawable.avatar_small);
			}
			
			// Builds "name [reply label] replyname:comment". Example: with a label reading
			// "replied to", "ann", reply "bob" and comment "hi" give "ann replied to bob:hi".
			String temp = target.username + " ";
			int replyStart = -1;
            int replyEnd = -1;
            
            if(target.replyuserid != null && !target.replyuserid.equals("")){
            	temp += BaseApplication.getInstance().getResources().
    					getString(AppResources.StringIds.post_comment_replied_to) + " ";
    			// In the example, replyStart is 15, the text after "bob:" is 19 long, and replyEnd
    			// is 18, so the span covers exactly "bob".
    			replyStart = temp.length();
    			temp += target.replyusername + ":"; // add colon to indicate reply name
    			replyEnd = temp.length() - 1; // minus colon when highlight
            }
			
			temp += target.comment;
			
			final Spannable span = new SpannableString(temp);
			// The reply name span is added only when a reply user id was present, because
			// replyStart stays -1 otherwise.
			if(replyStart != -1){
				span.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						goTag = true;
						Bundle argsBx = new Bundle();
						int viewId;
						if(target.replyuserid.equals(ForexApplication.getInstance2().getDataManager().getAccountData().getUserId())){
							viewId = 99977;
							argsBx.putBoolean("IsAlone", false);
						} else {
							viewId = 85001;
							argsBx.putString("userid", target.replyuserid);
						}
						if (DataManager2.getInstance().getAccountData().getLoginState() != LoginState.LOGIN_OK) {
							argsBx.putInt("ViewID", viewId);
							BaseApplication.getInstance().getServiceManager().openViewAt(70001, argsBx, false);
						} else {
							BaseApplication.getInstance().getServiceManager().openViewAt(viewId, argsBx, false);
						}
					}
					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_bg));
						ds.setUnderlineText(false);
					}
				}, replyStart, replyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			// The author span covers characters 0 to the username length. Example: "ann" gives 0
			// to 3.
			if(target.username != null){
				int end = target.username.length();
				span.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						goTag = true;
						Bundle argsBx = new Bundle();
						int viewId;
						if(target.userid.equals(ForexApplication.getInstance2().getDataManager().getAccountData().getUserId())){
							viewId = 99977;
							argsBx.putBoolean("IsAlone", false);
						} else {
							viewId = 85001;
							argsBx.putString("userid", target.userid);
						}
						if (DataManager2.getInstance().getAccountData().getLoginState() != LoginState.LOGIN_OK) {
							argsBx.putInt("ViewID", viewId);
							BaseApplication.getInstance().getServiceManager().openViewAt(70001, argsBx, false);
						} else {
							BaseApplication.getInstance().getServiceManager().openViewAt(viewId, argsBx, false);
						}
					}
					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_bg));
						ds.setUnderlineText(false);
					}
				}, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			// Tags are matched against the full composed text, name and reply prefix included, not
			// only the comment body.
			AppUtils.highlightTags(span, temp, "@", target.tagUsers, new AppUtils.TagClickListener() {
				@Override
				public void onClickTag(String msg) {
					goTag = true;
					Bundle argsBx = new Bundle();
					int viewId;
					if(msg.equals(ForexApplication.getInstance2().getDataManager().getAccountData().getUserId())){
						viewId = 99977;
						argsBx.putBoolean("IsAlone", false);
					} else {
						viewId = 85001;
						argsBx.putString("userid", msg);
					}
					
					if (DataManager2.getInstance().getAccountData().getLoginState() != LoginState.LOGIN_OK) {
						argsBx.putInt("ViewID", viewId);
						BaseApplication.getInstance().getServiceManager().openViewAt(70001, argsBx, false);
					} else {
						BaseApplication.getInstance().getServiceManager().openViewAt(viewId, argsBx, false);
					}
				}
			});
			AppUtils.highlightTags(span, temp, "$", target.tagSymbols, new AppUtils.TagClickListener() {
				@Override
				public void onClickTag(String msg) {
					goTag = true;
					Bundle argsBx = new Bundle();
					argsBx.putString("record", msg); // record id
					if (DataManager2.getInstance().getAccountData().getLoginState() != LoginState.LOGIN_OK) {
						argsBx.putInt("ViewID", 84002);
						BaseApplication.getInstance().getServiceManager().openViewAt(70001, argsBx, false);
					} else {
						BaseApplication.getInstance().getServiceManager().openViewAt(84002, argsBx, false);
					}
				}
			});
			hodler.post_content.setMovementMethod(LinkMovementMethod.getInstance());
			hodler.post_content.setText(span);
			AppUtils.replaceUrlSpans((Spannable) hodler.post_content.getText(), new AppUtils.TagClickListener() {
				@Override
				public void onClickTag(String msg) {
					goTag = true;
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg));
					startActivity(intent);
				}
			});
			
			// The like icon and count both open the COMMENTLIKE user list for this comment,
			// through view 70001 first when not logged in.
			OnClickListener likeCountListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle lArgs = new Bundle();
					lArgs.putSerializable("UserListModeTag", UserListType.COMMENTLIKE);
					lArgs.putString("UserListTargetIDTag", target.commentid);
					lArgs.putString("AppTitleTag", getString(StringIds.post_comment_like_user_title));
					if (DataManager2.getInstance().getAccountData().getLoginState() != LoginState.LOGIN_OK) {
						lArgs.putInt("ViewID", 85002);
						BaseApplication.getInstance().getServiceManager().openViewAt(70001, lArgs, false);
					} else {
						BaseApplication.getInstance().getServiceManager().openViewAt(85002, lArgs, false);
					}
				}
				
			};
			hodler.m_imgLike.setOnClickListener(likeCountListener);
			hodler.m_tvLikeCount.setOnClickListener(likeCountListener);
			
			// Shared by the row and its text view, so a tap on either one either prompts deletion
			// or toggles the reply target.
			OnClickListener listener = new OnClickListener(){
				@Override
				public void onClick(View v) {
					// A preceding span click already navigated, so this click only resets the
					// flag.
					if(!goTag){
						if (DataManager2.getInstance().getAccountData().getLoginState() == LoginState.LOGIN_OK) {
							// When the comment's user id equals the application's getChannel
							// value, the tap opens the delete prompt instead of choosing a reply
							// target.
							if(target.userid.equals(BaseApplication.getInstance().getChannel())){
								m_listener.onDeleteComment(position, target.commentid);
							} else {
								String strUserId = "";
								String strUserName = "";
								
								// Tapping the selected row again clears the selection and reports
								// empty id and name with index -1. Tapping another row selects it.
								if(m_nReplyIndex == position){
									m_nReplyIndex = -1;
								} else {
									m_nReplyIndex = position;
									strUserId = target.userid;
									strUserName = target.username;
								}
								
								m_listener.onReplyChange(strUserId, strUserName, m_nReplyIndex);
								notifyDataSetChanged();
							}
						}
					} else {
						goTag = false;
					}
				}
			};
			
			row.setOnClickListener(listener);
			hodler.post_content.setOnClickListener(listener);
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			// Rows are inflated once and reused. The holder lookup in fill depends on the tag set
			// here.
			if (row == null) {
				row = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.list_post_detail_comment, null);
				ViewHolder holder = new ViewHolder();
				holder.post_icon = ((ImageView) row.findViewById(AppResources.Id.post_icon));
				holder.m_tvLike = ((TextView) row.findViewById(AppResources.Id.commont_like));
				holder.post_content = ((TextView) row.findViewById(AppResources.Id.post_content));
				holder.m_imgLike = ((ImageView) row.findViewById(AppResources.Id.common_img_like));
				holder.m_tvTime = ((TextView) row.findViewById(AppResources.Id.commont_time));
				holder.m_tvLikeCount = ((TextView) row.findViewById(AppResources.Id.commont_like_count));
				row.setTag(holder);
			}
			fill(row, position);
			return row;
		}
	}
	
	/**
	 * Implemented in onCreateView and called from comment row clicks. The position is the adapter
	 * index, and -1 for onReplyChange means no reply target.
	 */
	interface IPostDetailEvent {
		void onReplyChange(String replyId, String replyName, int position);
		void onDeleteComment(int position, String commentID);
	}
}
