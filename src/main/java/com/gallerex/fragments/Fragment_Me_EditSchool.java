/*
 * Lets the user edit a school profile (school, concentration, start and end years, up to two
 * photos) and then save it or send it for review. onResume registers on the web manager's event
 * bus and, until a first successful SchoolProfileEvent, requests the profile and shows a blocking
 * overlay. The school, concentration and album screens are opened with openViewAt and pass results
 * back through m_bundle and PreferenceCache memory strings, which onResume reads and clears before
 * fill merges them into m_profile and redraws. Photos upload through UploadPhotoTask, whose keys
 * become url1/url2 when Save or Send calls saveSchoolProfile; that result comes back as
 * SetSchoolProfileEvent.
 */
package com.gallerex.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.storage.sdk.upload.callback.UploadListener;
import com.cloud.storage.sdk.upload.exception.UploadException;
import com.gallerex.app.BaseApplication;
import com.gallerex.app.BaseActivity.DialogButton;
import com.gallerex.app.BaseActivity.DialogButton.BeforeDismissListener;
import com.gallerex.common.AppUtils;
import com.gallerex.common.log.Logger;
import com.gallerex.common.oss.OssUploader;
import com.gallerex.common.photo.PhotoItem;
import com.gallerex.common.photo.PhotoLibrary;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.view.EditSchoolPhotoView;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.connect.ConnectManager;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.popup.Popup_StartEndYear;
import com.gallerex.web.manager.SchoolWebManager.SchoolProfileEvent;
import com.gallerex.web.manager.SchoolWebManager.SetSchoolProfileEvent;
import com.gallerex.web.manager.cache.SchoolCache;
import com.gallerex.web.manager.data.SchoolProfile;

import java.util.ArrayList;

/**
 * Handles clicks on the school, years, concentration and send rows, dispatching on the view id in
 * onClick.
 */
public class Fragment_Me_EditSchool extends BaseFragment implements View.OnClickListener {
	
	/**
	 * Has two photo slots, index 0 and index 1, which match the m_taskPhoto1/m_photoItem1 and
	 * m_taskPhoto2/m_photoItem2 pairs.
	 */
	private EditSchoolPhotoView m_photoView;
	
	private View m_btnSchool;
	private View m_btnTime;
	private View m_btnConcentration;
	private TextView m_tvSend;
	
	private TextView m_tvSchool;
	private TextView m_tvStart;
	private TextView m_tvEnd;
	private TextView m_tvConcentration;
	private View m_panelHint;
	/**
	 * Slot 0's upload in progress or finished; its key replaces url1 on save or send.
	 */
	private UploadPhotoTask m_taskPhoto1;
	/**
	 * The local photo picked for slot 0; while set, fill shows it instead of url1.
	 */
	private PhotoItem m_photoItem1;
	private UploadPhotoTask m_taskPhoto2;
	private PhotoItem m_photoItem2;
	private LinearLayout m_progressBar;

	/**
	 * Null until a SchoolProfileEvent succeeds; fill does nothing while it is null, and Save skips
	 * its work.
	 */
	private SchoolProfile m_profile;
	private Popup_StartEndYear m_popup;
	/**
	 * Raw popup selections, which can be the placeholder labels; fill applies them only when both
	 * are non-empty.
	 */
	private String m_strStart;
	private String m_strEnd;
	/**
	 * Pending values from the pickers. fill copies them into m_profile on every call while they
	 * stay set.
	 */
	private String m_strConcentrationKey;
	private String m_strConcentrationName;
	private String m_strSchoolName;
	private String m_strSchoolKey;
	private String m_strSchoolRegion;
	private String m_strUploadPhotoAgain;
	private String m_strDeletePhotoVerifying;
	private String m_strDeletePhotoVerified;
	private String m_strStartString;
	private String m_strEndString;
	private Button m_btnSave;
	private int m_colorSeparator;
	private String m_strModifySchoolAgain;
	private String m_strErrorUploadFail;
	private String m_strWarning;
	private String m_strUploadSuccess;
	private String m_strUploadSuccessMsg;
	private String m_strSaveSuccess;
	private String m_strUrl1ID;
	private String m_strUrl2ID;
	
	/**
	 * Stays true until the first successful load; while true, each onResume asks for the profile
	 * again and skips the photo hand-off.
	 */
	private boolean m_bCreate = true;
	/**
	 * The Bundle passed to the school picker; onResume reads school_name, school_key,
	 * school_region and IsModify back from this same instance.
	 */
	private Bundle m_bundle;
	/**
	 * Slot waiting for an album pick, or -1; onResume reads it and resets it.
	 */
	private int m_nCurrentIdx = -1;
	/**
	 * Set when a locked profile is changed after confirmation. checkSendStatus then ignores
	 * is_verified. A successful non-silent save clears it.
	 */
	private boolean m_bModified = false;

	@Override
	public void loginOK() {
		
	}

	/**
	 * Builds the title bar with a back button and a Save button that stays disabled until fill
	 * runs with a loaded profile.
	 */
	@Override
	public View getTitleBar() {
		FrameLayout panelTitle = new FrameLayout(getActivity());
		panelTitle.setBackgroundColor(0xff000000);
		panelTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		
		View vTitle = LayoutInflater.from(getActivity()).inflate(AppResources.Layout.title_bar, panelTitle);
		FDTTextView tvTitleMain = (FDTTextView) vTitle.findViewById(AppResources.Id.textView1);
		tvTitleMain.setText(AppResources.StringIds.edit_school_title);
		Button btnTitleSub = (Button) vTitle.findViewById(AppResources.Id.button1);
		btnTitleSub.setVisibility(View.INVISIBLE);
		m_btnSave = (Button) vTitle.findViewById(AppResources.Id.button2);
		m_btnSave.setText(AppResources.StringIds.sys_str_save);
		m_btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each slot that has a task stores that task's upload key as its url; a slot
				// without a task keeps its stored url.
				if (m_profile != null) {
					if (m_taskPhoto1 != null)
						m_profile.url1 = m_taskPhoto1.key;
					if (m_taskPhoto2 != null)
						m_profile.url2 = m_taskPhoto2.key;
					
					// The matching hideTransitionSafely is in onEvent(SetSchoolProfileEvent),
					// which returns early when secondFlag is set.
					BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
					// Save passes false, false; Send passes true, false; the delete and re-upload
					// dialogs pass false, true.
					ForexApplication.getInstance2().getSocialManager().getWebManager().saveSchoolProfile(m_profile, false, false);
				}
			}
		});
		m_btnSave.setEnabled(false);
		ImageView btnTitleBackImg = (ImageView) vTitle.findViewById(AppResources.Id.buttonLeft1);
		btnTitleBackImg.setImageResource(AppResources.drawable.btn_search_back);
		btnTitleBackImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseApplication.getInstance().getServiceManager().goBack();
			}
		});
		
		return panelTitle;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View view = inflater.inflate(AppResources.Layout.me_edit_school, container, false);
		
		// initViews must run before initData, which sizes m_photoView. initResource fills the
		// strings and colour that fill reads; fill first runs later, from onResume or the load
		// event.
		initViews(view);
		initData();
		initResource();
		return view;
	}

	private void initData() {
		// Photo size limit is the smaller of the screen width in pixels and the cached
		// "Image_Max_Size". For example, width 1080 with "2" gives 2. "0" or a missing value
		// falls back to the width. A non-numeric value throws, is caught, and leaves the
		// width.
		int max = BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
		try {
			int max_img = Integer.valueOf(PreferenceCache.getInstance().getMemoryString("Image_Max_Size", "0"));
			if (max_img == 0)
				max_img = max;
			
			max = (max > max_img) ? max_img : max;
		} catch (Exception e) {
			e.printStackTrace();
		}
		m_photoView.setPhotoMaxSize(max);
	}

	/**
	 * Caches the dialog texts, the year placeholders that fill compares against, and the
	 * placeholder text colour.
	 */
	private void initResource() {
		m_strUploadPhotoAgain = BaseApplication.getInstance().getString(AppResources.StringIds.edit_school_upload_photo_again);
		m_strDeletePhotoVerifying = BaseApplication.getInstance().getString(AppResources.StringIds.edit_school_delete_photo_verifying);
		m_strDeletePhotoVerified = BaseApplication.getInstance().getString(AppResources.StringIds.edit_school_delete_photo_verified);
		m_strStartString = BaseApplication.getInstance().getString(AppResources.StringIds.edit_school_start);
		m_strEndString = BaseApplication.getInstance().getString(AppResources.StringIds.edit_school_end);
		m_strModifySchoolAgain = BaseApplication.getInstance().getString(AppResources.StringIds.edit_school_modify_school_again);
		m_strErrorUploadFail = BaseApplication.getInstance().getString(AppResources.StringIds.edit_school_error_upload_fail);
		m_strWarning = BaseApplication.getInstance().getString(AppResources.StringIds.sys_warning);
		m_strUploadSuccess = BaseApplication.getInstance().getString(AppResources.StringIds.edit_school_upload_success);
		m_strUploadSuccessMsg = BaseApplication.getInstance().getString(AppResources.StringIds.edit_school_upload_success_msg);
		m_strSaveSuccess = BaseApplication.getInstance().getString(AppResources.StringIds.edit_school_saved_success);
		
		m_colorSeparator = BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.find_people_separator);
	}

	private void initViews(View view) {
		findView(view);
		
		// A selection only stores the raw strings and redraws; fill decides whether they reach the
		// profile.
		m_popup = new Popup_StartEndYear(new Popup_StartEndYear.OnSelectedListener() {
			@Override
			public void onSelected(String start, String end) {
				m_strStart = start;
				m_strEnd = end;
				fill();
			}
		});
		
		AppUtils.setViewEnabledRecursive(m_photoView, false);
		initListener();
	}

	private void initListener() {
		m_btnSchool.setOnClickListener(this);
		m_btnTime.setOnClickListener(this);
		m_btnConcentration.setOnClickListener(this);
		m_tvSend.setOnClickListener(this);
		// The photo view reports slot taps and delete taps here. When canModify fails, each action
		// first asks for confirmation.
		m_photoView.setPhotoEvent(new EditSchoolPhotoView.PhotoListener() {
			@Override
			public void cancelPhoto(final int index) {
				// If slot 0 is removed, slot 1's task, item and url shift down, so slot 0 always
				// holds the required first photo. The task is read before the shift. Example: slot
				// 0 has task A and slot 1 has task B. A is cancelled, B becomes slot 0, and slot 1
				// is empty.
				if (canModify()) {
					UploadPhotoTask task = null;
					if (index == 0) {
						task = m_taskPhoto1;
						changeToPhotoOne();
					} else if (index == 1) {
						task = m_taskPhoto2;
						m_taskPhoto2 = null;
						m_photoItem2 = null;
						m_profile.url2 = "";
					} else
						return;
					
					// Any edit of a profile in state "3" returns it to "0", so checkSendStatus
					// reaches the branch that can enable sending.
					if (m_profile.is_verified.equals("3") || m_profile.is_verified.equals("3.0"))
						m_profile.is_verified = "0";
					// setCancelPhoto already calls fill, so only a photo with no task (one shown
					// from a stored url) needs the explicit redraw.
					if (task != null)
						task.setCancelPhoto();
					else
						fill();
				} else {
					// canModify failed, so is_verified is "1" or "2" here, and that picks the
					// confirmation text.
					String strTitle = null;
					if (m_profile.is_verified.equals("1") || m_profile.is_verified.equals("1.0"))
						strTitle = m_strDeletePhotoVerifying;
					else if (m_profile.is_verified.equals("2") || m_profile.is_verified.equals("2.0"))
						strTitle = m_strDeletePhotoVerified;
					ArrayList<DialogButton> buttons = new ArrayList<DialogButton>();
					buttons.add(new DialogButton(AppResources.StringIds.cancel, "0", new BeforeDismissListener() {
						@Override
						public void beforeDismiss() {
							
						}
					}));
					// Confirming resets the status to "0", saves with third argument true, and
					// removes the photo in the view. m_bModified is left unchanged.
					buttons.add(new DialogButton(AppResources.StringIds.edit_school_delete, "1", new BeforeDismissListener() {
						@Override
						public void beforeDismiss() {
							m_profile.is_verified = "0";
							ForexApplication.getInstance2().getSocialManager()
								.getWebManager().saveSchoolProfile(m_profile, false, true);
							m_photoView.removePhoto(index);
						}
					}));
					BaseApplication.getInstance().getSession().showDialogWithButtons(null, strTitle, buttons);
				}
			}
			
			@Override
			public void uploadPhoto(final int index, final boolean isReUpload) {
				if (canModify()) {
					PhotoLibrary.getInstance().loadAlbums(BaseApplication.getInstance().getSession());
					m_nCurrentIdx = index;
					PreferenceCache.getInstance().putMemoryString("IsModify", String.valueOf(isReUpload));
					BaseApplication.getInstance().getServiceManager().openViewAt(85003, null, false);
					if (m_profile.is_verified.equals("3") || m_profile.is_verified.equals("3.0"))
						m_profile.is_verified = "0";
				} else {
					ArrayList<DialogButton> buttons = new ArrayList<DialogButton>();
					buttons.add(new DialogButton(AppResources.StringIds.cancel, "0", new BeforeDismissListener() {
						@Override
						public void beforeDismiss() {
							
						}
					}));
					// After the status is reset to "0" and saved, the view is told the slot was
					// tapped with isReUpload true. canModify now passes, so the normal upload path
					// can follow.
					buttons.add(new DialogButton(AppResources.StringIds.edit_school_re_upload, "1", new BeforeDismissListener() {
						@Override
						public void beforeDismiss() {
							m_profile.is_verified = "0";
							ForexApplication.getInstance2().getSocialManager().getWebManager().saveSchoolProfile(m_profile, false, true);
							m_photoView.onPhotoSlotClick(index, true);
						}
					}));
					BaseApplication.getInstance().getSession().showDialogWithButtons(null, m_strUploadPhotoAgain, buttons);
				}
			}

			@Override
			public boolean canUpload(int index) {
				return true;
			}

			@Override
			public boolean canDelete(int index) {
				return true;
			}
		});
	}

	private void findView(View view) {
		m_btnSchool = view.findViewById(AppResources.Id.me_edit_school_btn_school);
		m_btnTime = view.findViewById(AppResources.Id.me_edit_school_btn_time);
		m_btnConcentration = view.findViewById(AppResources.Id.me_edit_school_btn_concentration);
		m_tvSend = (TextView) view.findViewById(AppResources.Id.me_edit_school_btn_send);
		
		m_tvSchool = (TextView) view.findViewById(AppResources.Id.me_edit_school_tv_school);
		m_tvStart = (TextView) view.findViewById(AppResources.Id.me_edit_school_tv_time_start);
		m_tvEnd = (TextView) view.findViewById(AppResources.Id.me_edit_school_tv_time_end);
		m_tvConcentration = (TextView) view.findViewById(AppResources.Id.me_edit_school_tv_concentration);
		m_panelHint = view.findViewById(AppResources.Id.me_edit_school_tv_hint_bottom);
		
		m_photoView = (EditSchoolPhotoView) view.findViewById(AppResources.Id.me_edit_school_field_photo);
		
		m_progressBar = (LinearLayout) view.findViewById(AppResources.Id.me_edit_school_progressBar);
		// Swallow touches while the loading overlay is shown
		m_progressBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}
	
	/**
	 * Any status hides the overlay. Success clears m_bCreate, so later resumes keep local edits
	 * instead of reloading. Error shows a dialog whose OK leaves the screen. Other statuses only
	 * hide the overlay.
	 */
	public void onEvent(SchoolProfileEvent event) {
		hideLoading();
		if (event.status == ResultStatus.SUCCESS) {
			m_bCreate = false;
			m_profile = event.profile;
			fill();
		} else if (event.status == ResultStatus.ERROR) {
			String error = m_strWarning;
			String msg = event.error;
			
			ArrayList<DialogButton> buttons = new ArrayList<DialogButton>();
			buttons.add(new DialogButton(AppResources.StringIds.sys_ok, "0", new BeforeDismissListener() {
				@Override
				public void beforeDismiss() {
					BaseApplication.getInstance().getServiceManager().goBack();
				}
			}));
			BaseApplication.getInstance().getSession().showDialogWithButtons(error, msg, buttons);
		}
	}
	
	public void onEvent(SetSchoolProfileEvent event) {
		// Silent saves need no feedback
		if (event.secondFlag)
			return;
		
		BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
		if (event.status == ResultStatus.SUCCESS) {
			// Only the Send path passes true as the second argument to saveSchoolProfile.
			if (event.firstFlag) {
				String title = m_strUploadSuccess;
				String msg = m_strUploadSuccessMsg;
				DialogButton button = new DialogButton(AppResources.StringIds.sys_ok, null, new BeforeDismissListener() {
					@Override
					public void beforeDismiss() {
						
						// The hook's result has no effect here: either way the dialog just closes
						// and the screen stays.
						if (!shouldOverrideSchoolUploadBeforeDismiss()) {
							
						}
					}
				});
				ArrayList<DialogButton> buttons = new ArrayList<DialogButton>();
				buttons.add(button);
				BaseApplication.getInstance().getSession().showDialogWithButtons(title, msg, buttons);
			} else {
				String title = m_strSaveSuccess;
				DialogButton button = new DialogButton(AppResources.StringIds.sys_ok, null, new BeforeDismissListener() {
					@Override
					public void beforeDismiss() {
						// By default, OK goes back; a subclass returning true stays on this
						// screen.
						if (!shouldOverrideSchoolSavedBeforeDismiss())
							BaseApplication.getInstance().getServiceManager().goBack();
					}
				});
				ArrayList<DialogButton> buttons = new ArrayList<DialogButton>();
				buttons.add(button);
				BaseApplication.getInstance().getSession().showDialogWithButtons(title, null, buttons);
			}
			// After Send, clearing the flag lets checkSendStatus follow is_verified again. With
			// "1" it shows the reviewing label.
			m_bModified = false;
			fill();
		} else {
			// On failure, m_bModified and the edited fields stay as they are, so the user can try
			// again.
			BaseApplication.getInstance().getSession().showOkDialog(null, m_strErrorUploadFail, Gravity.CENTER);
		}
	}

	/**
	 * Hooks for subclasses; both default to false.
	 */
	protected boolean shouldOverrideSchoolUploadBeforeDismiss() {
		return false;
	}

	protected boolean shouldOverrideSchoolSavedBeforeDismiss() {
		return false;
	}

	/**
	 * Merges the pending picker values into m_profile, then redraws labels, photos, slot states
	 * and the send button. It can run many times, because it reads only fields and m_profile.
	 */
	private void fill() {
		if (m_profile != null) {
			m_btnSave.setEnabled(true);
			// A missing status becomes "0", so the string comparisons below and in checkSendStatus
			// have a value to test.
			if (!AppUtils.isNotEmpty(m_profile.is_verified))
				m_profile.is_verified = "0";
			
			// The school pick is applied only when both key and name are present; a key alone is
			// ignored.
			if (AppUtils.isNotEmpty(m_strSchoolKey) && AppUtils.isNotEmpty(m_strSchoolName)) {
				m_profile.school_key = m_strSchoolKey;
				m_profile.school_name = m_strSchoolName;
			}
			
			// A profile with a key but no name gets its display name from SchoolCache.
			if (AppUtils.isNotEmpty(m_profile.school_key) && !AppUtils.isNotEmpty(m_profile.school_name)) {
				m_profile.school_name = SchoolCache.getSchoolByKey(m_profile.school_key).getDisplayName();
			}
			setTextValue(m_tvSchool, m_profile.school_name, AppResources.StringIds.edit_school_sdd_school);
			
			if (AppUtils.isNotEmpty(m_strConcentrationKey) && AppUtils.isNotEmpty(m_strConcentrationName)) {
				m_profile.concentration_key = m_strConcentrationKey;
				m_profile.concentration_name = m_strConcentrationName;
			}
			setTextValue(m_tvConcentration, m_profile.concentration_name, AppResources.StringIds.edit_school_add_concentration);
			
			// Example: if the user picks "2015" and leaves end as its placeholder label,
			// start_year becomes "2015" and end_year becomes "".
			if (AppUtils.isNotEmpty(m_strStart) && AppUtils.isNotEmpty(m_strEnd)) {
				// The placeholder labels mean no year was chosen
				if (m_strStartString.equals(m_strStart))
					m_strStart = "";
				if (m_strEndString.equals(m_strEnd))
					m_strEnd = "";
				
				m_profile.start_year = m_strStart;
				m_profile.end_year = m_strEnd;
			}
			setTextValue(m_tvStart, m_profile.start_year, AppResources.StringIds.edit_school_start);
			setTextValue(m_tvEnd, m_profile.end_year, AppResources.StringIds.edit_school_end);
			
			// A locally picked item takes precedence over the stored url for the same slot.
			if (m_photoItem1 != null)
				m_photoView.showPhoto(0, m_photoItem1);
			else
				m_photoView.showPhotoUrl(0, m_profile.url1);
			if (m_photoItem2 != null)
				m_photoView.showPhoto(1, m_photoItem2);
			else
				m_photoView.showPhotoUrl(1, m_profile.url2);
			
			// State "3" shows both slots with their loading indicators and the error mark.
			// Otherwise, with no school name, neither slot is offered. With a first photo, both
			// slots are offered. With none, only slot 0 is offered.
			if (m_profile.is_verified.equals("3") || m_profile.is_verified.equals("3.0")) {
				m_photoView.setUploadingVisible(0, true);
				m_photoView.setUploadingVisible(1, true);
				m_photoView.setSlotLoading(0, true);
				m_photoView.setSlotLoading(1, true);
				m_photoView.showError(true);
			} else {
				if (!AppUtils.isNotEmpty(m_profile.school_name)) {
					m_photoView.setUploadingVisible(0, false);
					m_photoView.setUploadingVisible(1, false);
					m_photoView.setSlotLoading(0, false);
					m_photoView.setSlotLoading(1, false);
					m_photoView.showError(false);
				} else if (AppUtils.isNotEmpty(m_profile.url1) || m_photoItem1 != null) {
					m_photoView.setUploadingVisible(0, true);
					m_photoView.setUploadingVisible(1, true);
					m_photoView.setSlotLoading(0, false);
					m_photoView.setSlotLoading(1, false);
					m_photoView.showError(false);
				} else {
					m_photoView.setUploadingVisible(0, true);
					m_photoView.setUploadingVisible(1, false);
					m_photoView.setSlotLoading(0, false);
					m_photoView.setSlotLoading(1, false);
					m_photoView.showError(false);
				}
			}
			
			checkSendStatus();
		}
	}
	
	/**
	 * A non-empty value is shown in black; otherwise the placeholder resource is shown in the
	 * separator colour.
	 */
	private void setTextValue(TextView tv, String value, int resId) {
		if (AppUtils.isNotEmpty(value)) {
			tv.setTextColor(0xff000000);
			tv.setText(value);
		} else {
			tv.setTextColor(m_colorSeparator);
			tv.setText(resId);
		}
	}

	/**
	 * While m_bModified is set, the button is enabled only with a school name, a first photo
	 * (stored or picked) and no upload running. Otherwise is_verified picks the state: "3" shows
	 * the reject label, "2" selected with the verified label, "1" the reviewing label, and "0"
	 * applies the same checks as above. Any other value leaves the button unchanged.
	 */
	protected void checkSendStatus() {
		if (m_bModified) {
			if (!AppUtils.isNotEmpty(m_profile.school_name) || (!AppUtils.isNotEmpty(m_profile.url1) && m_photoItem1 == null)
					|| (m_taskPhoto1 != null && m_taskPhoto1.loading) || (m_taskPhoto2 != null && m_taskPhoto2.loading)) {
				m_tvSend.setSelected(false);
				m_tvSend.setEnabled(false);
				m_tvSend.setText(AppResources.StringIds.edit_school_send_for_review);
			} else {
				m_tvSend.setSelected(false);
				m_tvSend.setEnabled(true);
				m_tvSend.setText(AppResources.StringIds.edit_school_send_for_review);
			}
		} else if (m_profile.is_verified.equals("3") || m_profile.is_verified.equals("3.0")) {
			m_tvSend.setSelected(false);
			m_tvSend.setEnabled(false);
			m_tvSend.setText(AppResources.StringIds.edit_school_reject);
		} else if (m_profile.is_verified.equals("2") || m_profile.is_verified.equals("2.0")) {
			m_tvSend.setSelected(true);
			m_tvSend.setEnabled(false);
			m_tvSend.setText(AppResources.StringIds.edit_school_verified);
		} else if (m_profile.is_verified.equals("1") || m_profile.is_verified.equals("1.0")) {
			m_tvSend.setSelected(false);
			m_tvSend.setEnabled(false);
			m_tvSend.setText(AppResources.StringIds.edit_school_reviewing);
		} else if (m_profile.is_verified.equals("0") || m_profile.is_verified.equals("0.0")) {
			if ((m_taskPhoto1 != null && m_taskPhoto1.loading) || (m_taskPhoto2 != null && m_taskPhoto2.loading)) {
				m_tvSend.setSelected(false);
				m_tvSend.setEnabled(false);
				m_tvSend.setText(AppResources.StringIds.edit_school_send_for_review);
			} else if (!AppUtils.isNotEmpty(m_profile.school_name) || (!AppUtils.isNotEmpty(m_profile.url1) && m_photoItem1 == null)) {
				m_tvSend.setSelected(false);
				m_tvSend.setEnabled(false);
				m_tvSend.setText(AppResources.StringIds.edit_school_send_for_review);
			} else {
				m_tvSend.setSelected(false);
				m_tvSend.setEnabled(true);
				m_tvSend.setText(AppResources.StringIds.edit_school_send_for_review);
			}
		}
	}
	
	// A profile that is under review ("1") or verified ("2") cannot be edited directly
	private boolean canModify() {
		// A null status counts as editable; a null profile does not.
		if (m_profile != null && (m_profile.is_verified == null || 
				(!m_profile.is_verified.equals("1") && !m_profile.is_verified.equals("1.0"))) &&
				(m_profile.is_verified == null || 
				(!m_profile.is_verified.equals("2") && !m_profile.is_verified.equals("2.0"))))
			return true;
		return false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.Id.me_edit_school_btn_time) {
			// The popup starts from the labels' current text, which may be the placeholders; fill
			// later turns those back into empty years.
			m_popup.show(m_tvStart.getText().toString(), m_tvEnd.getText().toString());
		} else if (id == AppResources.Id.me_edit_school_btn_school) {
			if (canModify()) {
				m_bundle = new Bundle();
				m_bundle.putBoolean("IsFromEditSchool", true);
				// The picker writes into m_bundle, which onResume reads when this screen comes
				// back.
				BaseApplication.getInstance().getServiceManager().openViewAt(70006, m_bundle, false);
				if (m_profile.is_verified.equals("3") || m_profile.is_verified.equals("3.0")) {
					m_profile.is_verified = "0";
				}
			} else {
				ArrayList<DialogButton> buttons = new ArrayList<DialogButton>();
				buttons.add(new DialogButton(AppResources.StringIds.cancel, "0", new BeforeDismissListener() {
					@Override
					public void beforeDismiss() {
						
					}
				}));
				// Continue also sets IsModify, so onResume resets the status to "0" and sets
				// m_bModified if a school key came back.
				buttons.add(new DialogButton(AppResources.StringIds.edit_school_continue, "1", new BeforeDismissListener() {
					@Override
					public void beforeDismiss() {
						m_bundle = new Bundle();
						m_bundle.putBoolean("IsFromEditSchool", true);
						m_bundle.putBoolean("IsModify", true);
						BaseApplication.getInstance().getServiceManager().openViewAt(70006, m_bundle, false);
					}
				}));
				BaseApplication.getInstance().getSession().showDialogWithButtons(null, m_strModifySchoolAgain, buttons);
			}
		} else if (id == AppResources.Id.me_edit_school_btn_concentration) {
			// The concentration picker's result comes back through the concentration_key and
			// concentration_name memory strings.
			BaseApplication.getInstance().getServiceManager().openViewAt(87002, null, false);
		} else if (id == AppResources.Id.me_edit_school_btn_send) {
			// The status becomes "1" before the save request is sent.
			m_profile.is_verified = "1";
			
			if (m_taskPhoto1 != null)
				m_profile.url1 = m_taskPhoto1.key;
			if (m_taskPhoto2 != null)
				m_profile.url2 = m_taskPhoto2.key;
			BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
			
			ForexApplication.getInstance2()
				.getSocialManager().getWebManager()
				.saveSchoolProfile(m_profile, true, false);
		}
	}
	
	/**
	 * Each upload gets a new unique key. Any earlier task for the slot is cancelled first, which
	 * deletes its object or flags it for deletion. The slot's PhotoItem must already be set.
	 */
	private void uploadPhoto(int index) {
		String uniqueId = ConnectManager.newUniqueId();
		
		if (index == 0) {
			if (m_taskPhoto1 != null) {
				m_taskPhoto1.setCancelPhoto();
				m_taskPhoto1 = null;
			}
			m_taskPhoto1 = new UploadPhotoTask(uniqueId, m_photoItem1.getUri(), 0);
			m_taskPhoto1.start();
		} else if (index == 1) {
			if (m_taskPhoto2 != null) {
				m_taskPhoto2.setCancelPhoto();
				m_taskPhoto2 = null;
			}
			m_taskPhoto2 = new UploadPhotoTask(uniqueId, m_photoItem2.getUri(), 1);
			m_taskPhoto2.start();
		}
	}
	
	private void clearTask(int index) {
		if (index == 0) {
			m_taskPhoto1 = null;
		} else if (index == 1) {
			m_taskPhoto2 = null;
		}
	}
	
	/**
	 * Drops the picked item and shows the slot's stored url again.
	 */
	private void clearPhotoItem(int index) {
		String url = "";
		if (index == 0) {
			m_photoItem1 = null;
			url = m_profile.url1;
		} else if (index == 1) {
			m_photoItem2 = null;
			url = m_profile.url2;
		} else
			return;
		m_photoView.showPhotoUrl(index, url);
	}

	@Override
	public void onPause() {
		// Paired with the register in onResume; profile events that arrive while paused do not
		// reach this fragment.
		super.onPause();
		ForexApplication.getInstance2()
			.getSocialManager().getWebManager().getEventBus()
			.unregister(this);
	}

	private void showLoading() {
		m_progressBar.setVisibility(View.VISIBLE);
	}
	
	private void hideLoading() {
		m_progressBar.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		ForexApplication.getInstance2()
			.getSocialManager().getWebManager().getEventBus()
			.register(this);
		// m_bundle exists only after the school picker has been opened, and it is read again on
		// every later resume.
		if (m_bundle != null) {
			m_strSchoolName = (m_bundle.getString("school_name") == null) ? "" : m_bundle.getString("school_name");
			m_strSchoolKey = (m_bundle.getString("school_key") == null) ? "" : m_bundle.getString("school_key");
			m_strSchoolRegion = (m_bundle.getString("school_region") == null) ? "" : m_bundle.getString("school_region");
			if (m_bundle.getBoolean("IsModify", false) && AppUtils.isNotEmpty(m_strSchoolKey)) {
				m_profile.is_verified = "0";
				m_bModified = true;
			}
		}
		
		// Values left by the concentration picker are consumed once
		m_strConcentrationKey = PreferenceCache.getInstance().getMemoryString("concentration_key", "");
		m_strConcentrationName = PreferenceCache.getInstance().getMemoryString("concentration_name", "");
		PreferenceCache.getInstance().putMemoryString("concentration_key", "");
		PreferenceCache.getInstance().putMemoryString("concentration_name", "");
		
		// The early return skips the album hand-off and fill; the load event calls fill once the
		// profile arrives.
		if (m_bCreate) {
			ForexApplication.getInstance2()
				.getSocialManager().getWebManager().loadSchoolProfile();
			
			showLoading();
			return;
		}
		
		// Photo chosen in the album picker, consumed once
		String strPhotoId = PreferenceCache.getInstance().getMemoryString("PhotoIdTag", "");
		PreferenceCache.getInstance().putMemoryString("PhotoIdTag", "");
		int index = m_nCurrentIdx;
		m_nCurrentIdx = -1;
		// A missing value defaults to false, and the cleared value "" also reads as false, so the
		// flag is used once.
		boolean bModify = Boolean.valueOf(PreferenceCache.getInstance().getMemoryString("IsModify", String.valueOf(false)));
		PreferenceCache.getInstance().putMemoryString("IsModify", "");
		if (bModify) {
			if (!strPhotoId.equals("")) {
				m_profile.is_verified = "0";
				m_bModified = true;
			}
		}
		// The picked photo goes into the remembered slot, is shown at once, and starts uploading;
		// uploadPhoto replaces any earlier task for that slot.
		if (!strPhotoId.equals("")) {
			PhotoItem item = PhotoLibrary.getInstance().findPhotoById(strPhotoId);
			if (index == 0)
				m_photoItem1 = item;
			else if (index == 1)
				m_photoItem2 = item;
			m_photoView.showPhoto(index, item);
			uploadPhoto(index);
		}
		
		// Shows the current progress of uploads that kept running while another screen was open.
		if (m_taskPhoto1 != null && m_taskPhoto1.loading) {
			m_photoView.setUploadProgress(0, m_taskPhoto1.progress);
		}
		if (m_taskPhoto2 != null && m_taskPhoto2.loading) {
			m_photoView.setUploadProgress(1, m_taskPhoto2.progress);
		}
		
		fill();
	}
	
	/**
	 * One upload of one Uri under one key. Callbacks are passed to the handler, which runs on the
	 * thread that built the task, here the one in onResume.
	 */
	class UploadPhotoTask {
		private String key;
		private Uri uri;
		private boolean isCanceled = false;
		/**
		 * Percentage from 0 to 100, set from progress messages.
		 */
		public int progress;
		/**
		 * True from start until success, failure, or a progress callback after cancellation.
		 */
		private boolean loading = false;
		private int index = -1;
		
		UploadPhotoTask(String key, Uri uri, int index) {
			this.key = key;
			this.uri = uri;
			this.index = index;
		}
		
		/**
		 * A finished upload is deleted from storage at once. One still in flight is only flagged,
		 * and is deleted by the handler once it succeeds. fill() runs in both cases, so callers
		 * need not refresh again.
		 */
		void setCancelPhoto() {
			isCanceled = true;
			if (!loading) {
				OssUploader.getInstance().delete(key, null);
				fill();
			} else {
				fill();
			}
		}
		
		void start() {
			loading = true;
			OssUploader.getInstance().upload(key, uri, new UploadListener() {
				@Override
				public void onSuccess(String key2) {
					Logger.error("edit", "success = "+key2);
					// A cancelled upload still posts message 1 without a key, so the handler can
					// delete the object it uploaded.
					if (!isCanceled) {
						loading = false;
						Message m = new Message();
						m.what = 1;
						m.obj = key2;
						handler.sendMessage(m);
					} else {
						loading = false;
						handler.sendEmptyMessage(1);
					}
				}
				
				@Override
				public void onProgress(String key2, int current, int total) {
					if (!isCanceled) {
						Message m = new Message();
						m.what = 0;
						m.obj = key2;
						m.arg1 = current;
						m.arg2 = total;
						handler.sendMessage(m);
					} else {
						// After cancellation the task stops counting as in flight, so
						// checkSendStatus no longer waits for it.
						loading = false;
					}
				}
				
				@Override
				public void onFailure(String key2, UploadException e) {
					Logger.error("edit", "onFailure = "+key2+", EXCEPTION = "+e.toString());
					if (!isCanceled) {
						loading = false;
						Message m = new Message();
						m.what = 2;
						m.obj = key2;
						handler.sendMessage(m);
					} else {
						loading = false;
					}
				}
			});
		}
		
		// what: 0 = progress, 1 = upload finished, 2 = upload failed
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int what = msg.what;
				if (what == 0) {
					// Integer percent: 512 of 2048 bytes gives 512 * 100 / 2048 = 25.
					progress = msg.arg1 * 100 / msg.arg2;
					m_photoView.setUploadProgress(index, progress);
					checkSendStatus();
				} else if (what == 1) {
					if (!isCanceled) {
						// If slot 0 was emptied while slot 1 was uploading, the finished slot 1
						// moves down into slot 0.
						if (index == 1 && m_taskPhoto1 == null)
							changeToPhotoOne();
						fill();
					} else {
						OssUploader.getInstance().delete(key, null);
					}
				} else if (what == 2) {
					// Failure reverts the slot to its stored url and drops the task. If slot 0
					// failed and slot 1 has finished, slot 1 moves down.
					BaseApplication.getInstance().getSession().showOkDialog(null, m_strErrorUploadFail, Gravity.CENTER);
					clearPhotoItem(index);
					clearTask(index);
					if (index == 0 && m_taskPhoto2 != null && !m_taskPhoto2.loading) {
						changeToPhotoOne();
						fill();
					}
					checkSendStatus();
				}
			}
		};
	}

	// Moves the second photo slot into the first one
	private void changeToPhotoOne() {
		m_taskPhoto1 = m_taskPhoto2;
		m_photoItem1 = m_photoItem2;
		m_profile.url1 = m_profile.url2;
		m_taskPhoto2 = null;
		m_photoItem2 = null;
		m_profile.url2 = "";
	}
}
