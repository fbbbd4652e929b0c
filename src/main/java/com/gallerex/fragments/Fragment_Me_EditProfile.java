/*
 * An Android fragment that lets the user edit a social profile: names, organisation, bio, country,
 * school, gender, birthday, avatar and background image. onResume registers this fragment on two
 * event buses and requests the profile. The GETTER event fills the form through setUserProfile.
 * The title bar's save button sends the fields through updateUserProfile, and the resulting event
 * either continues the signup flow or shows a dialog that goes back. Country and school picks from
 * other views are read from PreferenceCache keys in onResume, and onPause copies the form into
 * m_User so the next reload keeps the edits.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.framework.core.FileNameUtils;
import com.framework.core.ImageFileUtils;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseActivity.DialogButton;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.control.DateTimePicker.DateTimePicker;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.core.manager.data.social.account.UserProfileManager;
import com.gallerex.core.manager.data.social.account.UserProfileManager.AccessMode;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.web.manager.cache.SchoolCache;
import com.gallerex.web.manager.school.model.CountryEntry;
import com.gallerex.web.manager.school.model.SchoolRecord;

import java.io.File;
import java.util.ArrayList;

public class Fragment_Me_EditProfile extends BaseFragment {
	//new ui controls
	private EditText m_edOrg;
	/**
	 * Read-only row filled from the loaded profile's phone; save does not read it.
	 */
	private EditText m_edPhone;
	/**
	 * Shows how many of the 100 bio characters remain.
	 */
	private TextView m_tvDesNumber;
	private TextView m_tvBirthday;
	/**
	 * Label shows the country's English name; its tag holds the country code, which save and
	 * onPause read.
	 */
	private TextView m_tvCountry;
	private TextView m_tvGenderMale;
	private TextView m_tvGenderFemale;
	/**
	 * Tag holds the selected school key once updateSchool resolves one.
	 */
	private TextView m_tvSchool;
	private ImageView m_imgSchool;
	private EditText m_edDes;
	private ImageView m_imgPhoto;
	private ImageView m_imgBackground;

	//privates
	private FDTTextView m_tvTitle;
	/**
	 * The four editors below are assigned by initEditRow, not by findViewById in onCreateView.
	 */
	private EditText m_edUserID;
	private EditText m_edUserName;
	private EditText m_edFirstName;
	private EditText m_edLastName;
	/**
	 * Built once in initDatePicker; stays null if the fragment had no activity at that moment.
	 */
	private AlertDialog m_dialogDate;
	private DateTimePicker m_dateTimePicker;

	private ProgressBar m_progressBar;
	/**
	 * Last profile from a successful GETTER event, null before that; onPause writes the form into
	 * it.
	 */
	private SocialUser m_User;

	/**
	 * Request codes that tell onActivityResult whether the camera or the album returned.
	 */
	private final int CODE_CAMERA = 888;
	private final int CODE_ALBUM = 999;
	/**
	 * Set from the "IsFromSignup" argument; hides the school row and sends both back and a
	 * successful save to view 99995.
	 */
	private boolean m_bIsFromSignup = false;
	/**
	 * The fragment arguments, or an empty bundle, forwarded unchanged when opening view 99995.
	 */
	private Bundle m_bundle = null;

	//Defaults
	public String m_strDefaultEmail;
	/**
	 * When non-null, it wins over the loaded username as the shown nickname.
	 */
	public String m_strDefaultName;
	/**
	 * Holds "male" or "female" words, unlike the "M"/"F" codes kept in m_strGender.
	 */
	public String m_strDefaultGender;

	//new data
	public String m_strImageType = "";
	/**
	 * yyyy-MM-dd string sent on save; empty until a date is picked or loaded.
	 */
	private String mBirthday = "";
	/**
	 * null, GENDER_MALE or GENDER_FEMALE; sent as-is on save.
	 */
	private String m_strGender = null;
	private final String GENDER_MALE = "M";
	private final String GENDER_FEMALE = "F";
	private final String BIRTHDAY_FORMAT = "yyyy-MM-dd";

	/**
	 * MediaStore entry the camera writes into; onActivityResult reads it back because the camera
	 * result is expected there.
	 */
	public Uri m_urlImage;
	/**
	 * Local file of the re-encoded avatar; sent on save and shown in place of the server avatar.
	 */
	public Uri m_urlTarget;
	/**
	 * Local file of the re-encoded background, handled like m_urlTarget.
	 */
	public Uri m_urlBackground;

	public static final String EMAIL_TAG = "EmailTag";
	public static final String USERNAME_TAG = "UserNameTag";
	public static final String GENDER_TAG = "GenderTag";

	/**
	 * Builds a black title bar with the hidden left button and a Save button; it also sets
	 * m_tvTitle, which onCreateView and setUserProfile write to.
	 */
	@Override
	public View getTitleBar() {
		FrameLayout frame = new FrameLayout(getActivity());
		frame.setBackgroundColor(Color.BLACK);
		frame.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(AppResources.Layout.title_bar, frame);

		m_tvTitle = (FDTTextView) view.findViewById(AppResources.Id.textView1);
		m_tvTitle.setText(AppResources.StringIds.edit_profile_title);

		Button btn1 = (Button) view.findViewById(AppResources.Id.button1);
		btn1.setVisibility(View.INVISIBLE);
		Button btn2 = (Button) view.findViewById(AppResources.Id.button2);
		btn2.setText(AppResources.StringIds.sys_str_save);
		btn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no resolved country the tag is null, and an empty code is sent instead.
				Object tagCountry = m_tvCountry.getTag();
				String countryCode = "";
				if (tagCountry != null) {
					countryCode = tagCountry.toString();
				}
				// The spinner is hidden in onEvent when the save result arrives.
				showLoading();
				// Sends the current editor text, bio, country code, birthday, gender and both
				// picked image URIs; a null is passed in the sixth position.
				ForexApplication.getInstance2().getSocialManager().getSocialVotes().updateUserProfile(m_edUserName.getText().toString(), m_edFirstName.getText().toString(), m_edLastName.getText().toString(), m_edOrg.getText().toString(), m_edDes.getText().toString(), null, countryCode, mBirthday, m_strGender, m_urlTarget, m_urlBackground);
			}
		});
		return frame;
	}

	/**
	 * Every row layout uses the same child ids, so one method wires title, editor and clear button
	 * for any row and stores the editor in the field that matches rowId; an unlisted rowId stores
	 * nothing.
	 */
	private void initEditRow(View parent,int rowId, int resStrTitle, boolean enable) {
		View row_UserID = parent.findViewById(rowId);
		TextView row_UserID_Title = (TextView) row_UserID.findViewById(AppResources.Id.me_edit_profile_row_Title_tv);
		row_UserID_Title.setText(resStrTitle);

		final EditText row_UserID_Context = (EditText) row_UserID.findViewById(AppResources.Id.me_edit_profile_row_Context_edt);
		View row_UserID_Clear = row_UserID.findViewById(AppResources.Id.me_edit_profile_row_Clear_btn);

		row_UserID_Context.setEnabled(enable);
		// Disabled rows get the greyed colour, and their clear button turns INVISIBLE, which keeps
		// its space in the layout.
		row_UserID_Context.setTextColor(enable ? Color.BLACK : BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.order_text_unchoose));
		row_UserID_Clear.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);

		row_UserID_Clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				row_UserID_Context.setText("");
			}
		});

		if (rowId == AppResources.Id.me_edit_profile_UserID_row) {
			m_edUserID = row_UserID_Context;
			return;
		}
		if (rowId == AppResources.Id.me_edit_profile_UserName_row) {
			m_edUserName = row_UserID_Context;
			return;
		}
		if (rowId == AppResources.Id.me_edit_profile_FirstName_row) {
			m_edFirstName = row_UserID_Context;
			return;
		}
		if (rowId == AppResources.Id.me_edit_profile_LastName_row) {
			m_edLastName = row_UserID_Context;
			return;
		}
		if (rowId == AppResources.Id.me_edit_profile_Phone_row) {
			m_edPhone = row_UserID_Context;
			return;
		}
		if (rowId == AppResources.Id.me_edit_profile_Org_row) {
			m_edOrg = row_UserID_Context;
			return;
		}
	}

	/**
	 * Paints the two gender labels: male uses sys_blue and female uses gender_select when chosen.
	 * null and any value other than "M" or "F" show neither as selected, though m_strGender still
	 * keeps that value.
	 */
	private void changeGender(String value) {
		m_strGender = value;
		if (m_strGender == null) {
			m_tvGenderMale.setBackgroundResource(AppResources.ColorRes.me_edit_profile_gender_unselect);
			m_tvGenderFemale.setBackgroundResource(AppResources.ColorRes.me_edit_profile_gender_unselect);
		} else if (m_strGender.equals(GENDER_MALE)) {
			m_tvGenderMale.setBackgroundResource(AppResources.ColorRes.sys_blue);
			m_tvGenderFemale.setBackgroundResource(AppResources.ColorRes.me_edit_profile_gender_unselect);
		} else if (m_strGender.equals(GENDER_FEMALE)) {
			m_tvGenderMale.setBackgroundResource(AppResources.ColorRes.me_edit_profile_gender_unselect);
			m_tvGenderFemale.setBackgroundResource(AppResources.ColorRes.me_edit_profile_gender_select);
		} else {
			m_tvGenderMale.setBackgroundResource(AppResources.ColorRes.me_edit_profile_gender_unselect);
			m_tvGenderFemale.setBackgroundResource(AppResources.ColorRes.me_edit_profile_gender_unselect);
		}
	}

	/**
	 * The inflater argument is not used; the dialog wraps a DateTimePicker that formats with
	 * BIRTHDAY_FORMAT.
	 */
	private void initDatePicker(LayoutInflater inflater) {
		final FragmentActivity activity = getActivity();
		if (activity != null) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
			dialogBuilder.setTitle(AppResources.StringIds.edit_profile_select);
			// date picker dialog
			m_dateTimePicker = new DateTimePicker(activity);
			m_dateTimePicker.setDateTimeFormat(BIRTHDAY_FORMAT);
			dialogBuilder.setView(m_dateTimePicker);
			dialogBuilder.setPositiveButton(AppResources.StringIds.ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Checks again at click time because the fragment may have lost its activity
					// or view while the dialog was open.
					final Activity a = getActivity();
					final View v = getView();
					if (a == null || v == null)
						return;
					a.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Both mBirthday and the label take the picker's formatted string, for
							// example "1990-04-05".
							mBirthday = m_dateTimePicker.getCurrentString();
							m_tvBirthday.setText(mBirthday);
						}
					});

				}
			});
			dialogBuilder.setNegativeButton(AppResources.StringIds.cancel, null);

			m_dialogDate = dialogBuilder.create();
		}
	}

	/**
	 * onCreate must have read the arguments, and getTitleBar must have set m_tvTitle, before this
	 * runs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View view = inflater.inflate(AppResources.Layout.me_edit_profile_new, container, false);

		m_imgPhoto = (ImageView) view.findViewById(AppResources.Id.me_edit_profile_Photo_img);
		m_imgBackground = (ImageView) view.findViewById(AppResources.Id.me_edit_profile_Background_img);
		m_tvDesNumber = (TextView) view.findViewById(AppResources.Id.me_edit_profile_Des_Number_tv);
		m_tvCountry = (TextView) view.findViewById(AppResources.Id.me_edit_profile_Country_tv);
		m_tvGenderFemale = (TextView) view.findViewById(AppResources.Id.me_edit_profile_Gender_Female_tv);
		m_tvGenderMale = (TextView) view.findViewById(AppResources.Id.me_edit_profile_Gender_Male_tv);
		m_tvBirthday = (TextView) view.findViewById(AppResources.Id.me_edit_profile_Birthday_tv);
		m_edDes = (EditText) view.findViewById(AppResources.Id.me_edit_profile_Des_edt);
		m_progressBar = (ProgressBar) view.findViewById(AppResources.Id.me_edit_profile_progressBar);
		m_tvSchool = (TextView) view.findViewById(AppResources.Id.me_edit_profile_School_tv);
		m_imgSchool = (ImageView) view.findViewById(AppResources.Id.me_edit_profile_school_ic);
		if (m_bIsFromSignup) {
			view.findViewById(AppResources.Id.me_edit_profile_School_underline).setVisibility(View.GONE);
			view.findViewById(AppResources.Id.me_edit_profile_School_row).setVisibility(View.GONE);
		}

		// Must run before the defaults below, since the editor fields only exist once their rows
		// are wired; User ID and Phone are read-only.
		initEditRow(view, AppResources.Id.me_edit_profile_UserID_row, AppResources.StringIds.edit_profile_UserID, false);
		initEditRow(view, AppResources.Id.me_edit_profile_UserName_row, AppResources.StringIds.edit_profile_UserName, true);
		initEditRow(view, AppResources.Id.me_edit_profile_FirstName_row, AppResources.StringIds.edit_profile_FirstName, true);
		initEditRow(view, AppResources.Id.me_edit_profile_LastName_row, AppResources.StringIds.edit_profile_LastName, true);
		initEditRow(view, AppResources.Id.me_edit_profile_Phone_row, AppResources.StringIds.edit_profile_Phone, false);
		initEditRow(view, AppResources.Id.me_edit_profile_Org_row, AppResources.StringIds.edit_profile_CompanyOrg, true);

		if (m_strDefaultName != null) {
			m_edUserName.setText(m_strDefaultName);
			m_tvTitle.setText(m_strDefaultName);
		}
		if (m_strDefaultGender != null) {
			// Maps the signup words to codes; any other non-null word clears the selection.
			if (m_strDefaultGender.equals("male"))
				changeGender(GENDER_MALE);
			else if (m_strDefaultGender.equals("female"))
				changeGender(GENDER_FEMALE);
			else
				changeGender(null);
		}

		// Must come before any setUserProfile call, which writes into m_dateTimePicker.
		initDatePicker(inflater);
		// The account's country is the starting value; updateCountry leaves the label and tag
		// unchanged for an empty or unknown code.
		String countryCode = ForexApplication.getInstance2().getDataManager().getAccountData().getCountry2();
		updateCountry(countryCode);

		m_tvBirthday.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Styling is applied after show() each time the dialog opens.
				m_dialogDate.show();
				AppUtils.setDialogDividerColor(m_dialogDate, ForexApplication.getInstance2().getResources().getColor(AppResources.ColorRes.sys_bg));
				AppUtils.setDialogTitleStyle(m_dialogDate, 20, Color.WHITE);
				AppUtils.setDialogButtonTextSize(m_dialogDate, 14);
			}
		});

		m_tvCountry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens view 70010 with "isfromeditfile" set; onResume later reads a country code
				// from the "SchoolCountryCode" cache key.
				Bundle b = new Bundle();
				b.putBoolean("isfromeditfile", true);
				ForexApplication.getInstance2().getServiceManager().openViewAt(70010, b, false);
			}
		});
		m_tvGenderFemale.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only switches away from male or none, so tapping the selected label never clears
				// the choice.
				if (m_strGender == null || m_strGender.equals(GENDER_MALE))
					changeGender(GENDER_FEMALE);
			}
		});
		m_tvGenderMale.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strGender == null || m_strGender.equals(GENDER_FEMALE))
					changeGender(GENDER_MALE);
			}
		});
		// Caps the bio at 100 characters by putting back the text from before an edit that
		// overflows.
		m_edDes.addTextChangedListener(new TextWatcher() {
			String m_strTemp = "";

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Snapshot of the text before each change, used to undo an overflowing edit.
				m_strTemp = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				int LimitLength = 100;
				int strLength = s.length();
				// Example: 98 characters plus a 5-character paste gives 103, so the 98-character
				// text is restored; that setText fires the watcher again with 98, and the counter
				// then shows 2.
				if (strLength > LimitLength) {
					m_edDes.setText(m_strTemp);
				} else {
					m_tvDesNumber.setText(String.valueOf(LimitLength - strLength));
				}

			}
		});
		m_tvSchool.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens view 87001; onResume later reads a school key from the "SelectSchool"
				// cache key.
				BaseApplication.getInstance().getServiceManager().openViewAt(87001, null, false);
			}
		});

		view.findViewById(AppResources.Id.me_edit_profile_Des_Clear_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_edDes.setText("");
			}
		});

		view.findViewById(AppResources.Id.me_edit_profile_Photo_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tells processImage which URI field to fill once the picker result returns.
				m_strImageType = "Photo";
				showAddImage();
			}
		});

		view.findViewById(AppResources.Id.me_edit_profile_Background_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_strImageType = "Background";
				showAddImage();
			}
		});

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the arguments before onCreateView uses the flag and the defaults.
		Bundle args = getArguments();
		if (args != null) {
			m_bIsFromSignup = args.getBoolean("IsFromSignup", false);
			m_strDefaultEmail = args.getString(EMAIL_TAG, null);
			m_strDefaultName = args.getString(USERNAME_TAG, null);
			m_strDefaultGender = args.getString(GENDER_TAG, null);
			m_bundle = args;
		} else {
			m_bundle = new Bundle();
		}
	}

	public void onEvent(UserProfileManager.UserListEvent event) {
	}

	/**
	 * GETTER events carry the profile requested by reload; events from any other source are the
	 * result of a save.
	 */
	public void onEvent(SocialService.SocialUserEvent event) {
		ResultStatus status = event.status;
		SocialUser me = event.user;
		final AccessMode source = event.source;

		FragmentActivity activity = getActivity();
		if (source == AccessMode.GETTER) {
			// The loading indicator is hidden even when the form is gone.
			if (activity == null || getView() == null) {
				hideLoading();
				return;
			}
			if (status == ResultStatus.SUCCESS) {
				// The edits that onPause copied into m_User survive the reload, as the picked
				// photo does.
				if (m_User != null) {
					me.username = m_User.username;
					me.firstname = m_User.firstname;
					me.lastname = m_User.lastname;
					me.org = m_User.org;
					me.bio = m_User.bio;
					me.birthday = m_User.birthday;
					me.sex = m_User.sex;
					me.country = m_User.country;
					if (m_strDefaultName != null)
						m_strDefaultName = m_User.username;
				}
				// m_User becomes the fresh profile with the copied edits, and the form is filled
				// from it.
				m_User = me;
				setUserProfile(me);
			} else {
				BaseApplication.getInstance().getSession().showInfoDialog(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.sys_error), event.message);
			}
			hideLoading();
			return;
		}
		// For a save result with no form left, the spinner is not hidden and nothing is shown.
		if (activity == null || getView() == null) {
			return;
		}

		hideLoading();
		if (status == ResultStatus.SUCCESS) {
			// Closes the soft keyboard before leaving the screen.
			InputMethodManager imm = (InputMethodManager) BaseApplication.getInstance().getSession().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

			if (m_bIsFromSignup) {
				// In signup the flow continues to view 99995 with the original arguments instead
				// of showing a dialog.
				BaseApplication.getInstance().getServiceManager().openViewAt(99995, m_bundle, false);
			} else {
				ArrayList<DialogButton> listButtons = new ArrayList<BaseActivity.DialogButton>();
				// The single button goes back one view before the dialog closes.
				DialogButton button = new DialogButton(getString(AppResources.StringIds.me_edit_profile_dialog_ok), "0", new DialogButton.BeforeDismissListener() {
					@Override
					public void beforeDismiss() {
						BaseApplication.getInstance().getServiceManager().goBack();
					}
				});
				listButtons.add(button);
				BaseApplication.getInstance().getSession().showButtonDialog(null, getString(AppResources.StringIds.me_edit_profile_dialog_msg), listButtons, Gravity.CENTER);
			}
			return;
		}
		// Any non-success save shows the server message in an alert and keeps the form open.
		BaseApplication.getInstance().getSession().showAlert(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.me_edit_profile_dialog_error), event.message);
	}

	/**
	 * Nickname precedence: m_strDefaultName, then username, then userid.
	 */
	private void setUserProfile(SocialUser me) {
		m_edUserID.setText(me.userid);
		String nickname = null;
		if (m_strDefaultName == null) {
			if (me.username == null)
				nickname = me.userid;
			else
				nickname = me.username;
		} else
			nickname = m_strDefaultName;

		m_edUserName.setText(nickname);
		m_tvTitle.setText(nickname);

		m_edFirstName.setText((me.firstname == null) ? "" : me.firstname);
		m_edLastName.setText((me.lastname == null) ? "" : me.lastname);
		m_edPhone.setText((me.phone == null) ? "" : me.phone);
		m_edOrg.setText((me.org == null) ? "" : me.org);
		m_edDes.setText((me.bio == null) ? "" : me.bio);
		// A locally picked avatar wins, so a reload does not replace a pending pick with the
		// server image.
		if (m_urlTarget != null) {
			m_imgPhoto.setImageURI(m_urlTarget);
		} else if (me.servingUrl != null && !me.servingUrl.equals("") && !me.servingUrl.equals("null")) {
			ImageRequest<String> imageRequest = new ImageRequest<String>(me.servingUrl, ImageLoader.getImageListener(m_imgPhoto, AppResources.drawable.avatar_large
					, AppResources.drawable.avatar_large));
			imageRequest.load(me.servingUrl, 200, ImageRequest.CacheMode.Non);
			imageRequest.load(me.servingUrl);
		} else {
			m_imgPhoto.setImageResource(AppResources.drawable.avatar_large);
		}

		if (m_urlBackground != null) {
			m_imgBackground.setImageURI(m_urlBackground);
		} else if (me.background_Url != null && !me.background_Url.equals("") && !me.background_Url.equals("null")) {
			ImageRequest<String> imageRequest = new ImageRequest<String>(me.background_Url, ImageLoader.getImageListener(m_imgBackground, 0, 0));
			imageRequest.load(me.background_Url, 200, ImageRequest.CacheMode.Non);
			imageRequest.load(me.background_Url);
		} else {
			// Resource id 0 clears the background image.
			m_imgBackground.setImageResource(0);
		}

		if (me.country != null)
			updateCountry(me.country);

		// The signup word wins; if it is neither "male" nor "female", the server code is used. A
		// null or unknown server code leaves the current selection alone.
		if (m_strDefaultGender != null) { // Sign up
			if (m_strDefaultGender.equals("male")) {
				changeGender(GENDER_MALE);
			} else if (m_strDefaultGender.equals("female")) {
				changeGender(GENDER_FEMALE);
			} else {
				if (me.sex != null) {
					if (me.sex.equals(GENDER_MALE)) {
						changeGender(GENDER_MALE);
					} else if (me.sex.equals(GENDER_FEMALE)) {
						changeGender(GENDER_FEMALE);
					}
				}
			}
		} else if (me.sex != null) { // Edit
			if (me.sex.equals(GENDER_MALE)) {
				changeGender(GENDER_MALE);
			} else if (me.sex.equals(GENDER_FEMALE)) {
				changeGender(GENDER_FEMALE);
			}
		}

		// A school name is shown as-is without setting the tag; only the key lookup stores a key
		// in the tag for onPause.
		if (me.school_name != null && !me.school_name.equals("")) {
			m_tvSchool.setText(me.school_name);
		} else if (me.school_key != null && !me.school_key.equals("")) {
			updateSchool(me.school_key);
		}
		// The verified icon is shown only when is_verified is "2" or "2.0".
		if (me.is_verified != null && (me.is_verified.equals("2") || me.is_verified.equals("2.0"))) {
			m_imgSchool.setImageResource(AppResources.drawable.icon_usertype_low);
		} else {
			m_imgSchool.setImageResource(AppResources.drawable.icon_usertype_unverified);
		}

		// A real birthday updates mBirthday, the picker and the label together. Otherwise a
		// placeholder is shown and mBirthday keeps its previous value.
		if (me.birthday != null && !me.birthday.equals("") && !me.birthday.equals("null")) {
			mBirthday = me.birthday;
			m_dateTimePicker.setDateTime(me.birthday);
			m_dateTimePicker.updateView();
			m_tvBirthday.setText(me.birthday);
		} else {
			m_tvBirthday.setText("0000/00/00");
		}

	}

	private void hideLoading() {
		m_progressBar.setVisibility(View.INVISIBLE);
	}

	private void showLoading() {
		m_progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns true only in signup, where back moves on to view 99995 instead of the previous view.
	 */
	@Override
	public boolean onBackPress() {
		boolean isHandled = false;
		if (m_bIsFromSignup) {
			BaseApplication.getInstance().getServiceManager().openViewAt(99995, m_bundle, false);
			isHandled = true;
		}
		return isHandled;
	}

	/**
	 * Passes the auth token as the user id; the result comes back as a GETTER SocialUserEvent,
	 * which hides the spinner.
	 */
	private void reload() {
		showLoading();

		String userId = CommonParams.getAuthToken();
		ForexApplication.getInstance2().getSocialManager().getSocialSettings().loadUserProfileById(userId);
	}

	/**
	 * Decodes the picked image at the screen density and saves it at quality 90 under
	 * captured_photos with a generated name. The saved URI goes to the background or avatar field
	 * according to m_strImageType.
	 */
	private void processImage(Uri imageUri) {
		try {
			int densityDpi = (int)BaseApplication.getInstance().getScreenDensity();

			Bitmap bitmap = ImageFileUtils.decodeBitmap(imageUri, densityDpi);
			String filename = FileNameUtils.generateFileName();
			File baseDir = ImageFileUtils.baseDir;
			File folder = new File(baseDir, "captured_photos");
			if (m_strImageType.equals("Background")) {
				m_urlBackground = ImageFileUtils.saveBitmap(bitmap, folder, filename, 90);
			} else {
				m_urlTarget = ImageFileUtils.saveBitmap(bitmap, folder, filename, 90);
			}

		} catch (OutOfMemoryError e) {
			if (m_strImageType.equals("Background")) {
				m_urlBackground = null;
			} else {
				m_urlTarget = null;
			}
			Toast.makeText(BaseApplication.getInstance(), "Out Of Memory! Please try again!", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			if (m_strImageType.equals("Background")) {
				m_urlBackground = null;
			} else {
				m_urlTarget = null;
			}
			Toast.makeText(BaseApplication.getInstance(), AppResources.StringIds.sys_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera writes to the m_urlImage entry, so that URI is processed instead of the
		// result intent.
		if (requestCode == CODE_CAMERA && resultCode == Activity.RESULT_OK) {
			processImage(m_urlImage);
		}

		if (requestCode == CODE_ALBUM && resultCode == Activity.RESULT_OK) {
			processImage(data.getData());
		}
		// Reset after every result, including cancelled or unrelated ones.
		m_strImageType = "";
	}

	private void showAddImage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		builder.setCancelable(false);

		// Rows are drawn in white at 18dp over the dark dialog theme.
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView text = (TextView) view.findViewById(android.R.id.text1);
				text.setTextColor(Color.WHITE);
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(18.0F));
				return view;
			};
		};
		arrayAdapter.add(getString(AppResources.StringIds.camera));
		arrayAdapter.add(getString(AppResources.StringIds.album));

		builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int index) {

				try {
					// Index 0 is camera and 1 is album, matching the order the adapter rows were
					// added.
					if (index == 0) {
						dialog.dismiss();
						m_urlImage = null;

						ContentValues values = new ContentValues();
						String filename = "captured_photo.jpg";
						values.put(MediaStore.Images.Media.TITLE, filename);
						values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");
						// insert may return null; the camera is then not started.
						m_urlImage = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

						// camera
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, m_urlImage);
						intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
						if (m_urlImage != null) {
							startActivityForResult(intent, CODE_CAMERA);
						}

					} else if (index == 1) {
						dialog.dismiss();
						// album
						Intent intent = new Intent();
						// Any openable image from a content provider; its URI comes back in the
						// result intent's data.
						intent.setType("image/*");
						intent.setAction(Intent.ACTION_GET_CONTENT);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						startActivityForResult(intent, CODE_ALBUM);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(BaseApplication.getInstance(), AppResources.StringIds.sys_error, Toast.LENGTH_SHORT).show();
				}
			}
		});

		builder.setNegativeButton(AppResources.StringIds.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.show();

		AppUtils.setDialogDividerColor(dialog, ForexApplication.getInstance2().getResources().getColor(AppResources.ColorRes.sys_bg));
		AppUtils.setDialogTitleStyle(dialog, 20, Color.WHITE);
		AppUtils.setDialogButtonTextSize(dialog, 14);
	}

	@Override
	public void loginOK() {
	}

	/**
	 * Copies the form into m_User so the onEvent after the next reload keeps these edits, then
	 * leaves both event buses.
	 */
	@Override
	public void onPause() {
		if (m_User != null) {
			Object tag = m_tvCountry.getTag();
			String countryCode = "";
			if (tag != null) {
				countryCode = tag.toString();
			}
			m_User.country = countryCode;
			m_User.username = m_edUserName.getText().toString();
			m_User.firstname = m_edFirstName.getText().toString();
			m_User.lastname = m_edLastName.getText().toString();
			m_User.org = m_edOrg.getText().toString();
			m_User.bio = m_edDes.getText().toString();
			// An empty birthday does not overwrite the loaded one.
			if (!TextUtils.isEmpty(mBirthday))
				m_User.birthday = mBirthday;
			m_User.sex = m_strGender;
			// The school key is copied only when updateSchool has set the tag.
			if (m_tvSchool.getTag() != null)
				m_User.school_key = m_tvSchool.getTag().toString();
		}

		ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().unregister(this);
		ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().unregister(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		// The buses are registered before reload so the GETTER result reaches this fragment.
		super.onResume();
		ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().register(this);
		ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().register(this);
		reload();
		// Shows images picked while the picker activity covered this fragment.
		if (m_urlTarget != null) {
			m_imgPhoto.setImageURI(m_urlTarget);
		}
		if (m_urlBackground != null) {
			m_imgBackground.setImageURI(m_urlBackground);
		}

		// Read-and-remove applies each pick once; an empty default is ignored by updateCountry.
		String countryCode = PreferenceCache.getInstance().getMemoryString("SchoolCountryCode", "");
		PreferenceCache.getInstance().removeKey("SchoolCountryCode");
		updateCountry(countryCode);
		// Also stored in m_User so the copy in onEvent carries the new country onto the reloaded
		// profile.
		if (m_User != null && !TextUtils.isEmpty(countryCode))
			m_User.country = countryCode;

		String schoolKey = PreferenceCache.getInstance().getMemoryString("SelectSchool", "");
		PreferenceCache.getInstance().removeKey("SelectSchool");
		// An empty or unknown key leaves the school label and tag unchanged.
		updateSchool(schoolKey);
	}

	/**
	 * Looks the code up with SchoolCache.findConcentration; an empty code or no match leaves the
	 * label and tag as they were.
	 */
	private void updateCountry(String countryCode) {
		if (!TextUtils.isEmpty(countryCode)) {
			CountryEntry entry = SchoolCache.findConcentration(countryCode);
			if (entry != null) {
				m_tvCountry.setText(entry.enName);
				m_tvCountry.setTag(countryCode);
			}
		}
	}

	/**
	 * Resolves the key through SchoolCache and shows the display name; an empty key or no match
	 * changes nothing.
	 */
	private void updateSchool(String schoolKey) {
		if (!TextUtils.isEmpty(schoolKey)) {
			SchoolRecord record = SchoolCache.getSchoolByKey(schoolKey);
			if (record != null) {
				m_tvSchool.setText(record.getDisplayName());
				m_tvSchool.setTag(schoolKey);
			}
		}
	}
}
