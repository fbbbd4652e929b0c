/*
 * Presents a change-password form with old, new and repeat fields, checks the input on the device,
 * then submits the change through the account data object. requestResetPassword runs its checks in
 * order: empty fields, a new password under 8 characters, new and repeat not matching, and an old
 * password that differs from the stored one. Only when all pass does it keep the new value in
 * m_NewPass and call changeCurrentPassword. The outcome comes back as a LoginResult to onEvent
 * while the fragment is registered on the account event bus, between onResume and onPause. On
 * success the stored password is replaced, and dismissing the dialog leaves the page.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.gallerex.app.BaseApplication;
import com.gallerex.app.BaseActivity.DialogAction;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.account.LoginManager.LoginAction;
import com.gallerex.core.manager.data.account.LoginManager.LoginResult;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;

public class Fragment_Password_Reset extends BaseFragment
{
	/**
	 * Only the repeat label ever gets text and becomes visible, through setRepeatPasswordError;
	 * the other two are only hidden in initControls.
	 */
	private FDTTextView m_tvOldPassErrMsg = null;
	private FDTTextView m_tvNewPassErrMsg = null;
	private FDTTextView m_tvRepeatPassErrMsg = null;

	private EditText m_edtOldPass = null;
	private EditText m_edtRepeatPass = null;
	private EditText m_edtNewPass = null;

	private Button m_btnSave = null;

	/**
	 * The fragment arguments from onCreate; when non-null, finishResetPassword passes them on to
	 * view 70001 and the key listener consumes the back key.
	 */
	private Bundle m_bundlleLoginInfo = null;

	/**
	 * Display height in pixels, read once in onCreate and compared with the save button's bottom
	 * edge in the layout listener.
	 */
	private int m_screenHeight = 0;

	/**
	 * Keeps the requested new password from submission until the CHANGE_PASSEORD result arrives,
	 * so onEvent can store it only after success.
	 */
	private String m_NewPass;

	/**
	 * Lets onStart add the global-layout listener only once; each later onStart would otherwise
	 * stack another listener on the same container.
	 */
	private boolean m_bIsCreate = true;

	@Override
	public View getTitleBar ()
	{
		FrameLayout a_frTitlebar = new FrameLayout(getActivity());

		a_frTitlebar.setBackgroundColor(Color.BLACK);
		LayoutParams a_params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		a_frTitlebar.setLayoutParams(a_params);

		// Inflating with a root attaches the layout to a_frTitlebar and returns that root, so the
		// lookups below search its new children.
		View a_ViewTitlebar = LayoutInflater.from(getActivity()).inflate(
				AppResources.Layout.title_bar, a_frTitlebar);

		FDTTextView a_tvTitleText = (FDTTextView) a_ViewTitlebar
				.findViewById(AppResources.Id.textView1);

		a_tvTitleText.setText(BaseApplication.getInstance().getResources()
				.getString(AppResources.StringIds.password_reset_main_title));

		Button a_btnLeftBtn = (Button) a_ViewTitlebar
				.findViewById(AppResources.Id.button1);
		a_btnLeftBtn.setVisibility(View.INVISIBLE);
		Button a_btnRightBtn = (Button) a_ViewTitlebar
				.findViewById(AppResources.Id.button2);
		a_btnRightBtn.setVisibility(View.INVISIBLE);

		return a_frTitlebar;
	}

	/**
	 * Each field is an included block that reuses the fdt_edittext and fdt_tv_error_msg ids, so
	 * the block is found first and its children are searched inside it; searching a_view directly
	 * would return the first block's children for every field.
	 */
	private void findAllViewId (View a_view)
	{
		View a_viewLayout = a_view.findViewById(AppResources.Id.pass_reset_layout_old_pass);
		m_edtOldPass = (EditText) a_viewLayout.findViewById(AppResources.Id.fdt_edittext);
		m_tvOldPassErrMsg = (FDTTextView) a_viewLayout.findViewById(AppResources.Id.fdt_tv_error_msg);

		a_viewLayout = a_view.findViewById(AppResources.Id.pass_reset_layout_new_pass);
		m_edtNewPass = (EditText) a_viewLayout.findViewById(AppResources.Id.fdt_edittext);
		m_tvNewPassErrMsg = (FDTTextView) a_viewLayout.findViewById(AppResources.Id.fdt_tv_error_msg);

		a_viewLayout = a_view.findViewById(AppResources.Id.pass_forget_layout_repeat_pass);
		m_edtRepeatPass = (EditText) a_viewLayout.findViewById(AppResources.Id.fdt_edittext);
		m_tvRepeatPassErrMsg = (FDTTextView) a_viewLayout.findViewById(AppResources.Id.fdt_tv_error_msg);

		m_btnSave = (Button) a_view.findViewById(AppResources.Id.resetPassword_btn_save);
	}

	private void initControls ()
	{
		m_edtOldPass.setHint(BaseApplication.getInstance().getResources()
				.getString(AppResources.StringIds.password_reset_old_pass));
		m_edtOldPass.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		m_tvOldPassErrMsg.setVisibility(View.INVISIBLE);

		m_edtNewPass.setHint(BaseApplication.getInstance().getResources()
				.getString(AppResources.StringIds.password_reset_new_pass));
		m_edtNewPass.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Caps typing at 12 characters; with the 8-character minimum in requestResetPassword, only
		// new passwords of 8 to 12 characters reach submission.
		m_edtNewPass.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
		m_tvNewPassErrMsg.setVisibility(View.INVISIBLE);

		m_edtRepeatPass.setHint(BaseApplication.getInstance().getResources()
				.getString(AppResources.StringIds.password_reset_repeat_pass));
		m_edtRepeatPass.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		m_tvRepeatPassErrMsg.setVisibility(View.INVISIBLE);
		m_tvRepeatPassErrMsg.setText(BaseApplication.getInstance().getResources()
				.getString(AppResources.StringIds.password_reset_error_msg));
		// Tapping the repeat field clears it and restores the normal hint color, removing a shown
		// mismatch error before the user types again.
		m_edtRepeatPass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View a_view)
			{
				setRepeatPasswordNorml();
			}
		});

		// The three fields and, from onStart, the root view share one key listener, so the back
		// key behaves the same whichever view has focus.
		m_edtNewPass.setOnKeyListener(m_OnKeyListener);
		m_edtOldPass.setOnKeyListener(m_OnKeyListener);
		m_edtRepeatPass.setOnKeyListener(m_OnKeyListener);

		m_btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View a_view)
			{
				requestResetPassword();
			}
		});
	}

	private boolean checkIfPasswordMatch ()
	{
		String a_strNewPass = m_edtNewPass.getText().toString();
		String a_strRepeatPass = m_edtRepeatPass.getText().toString();

		// compareTo returns 0 only for identical strings, so the match is exact and
		// case-sensitive.
		if (a_strNewPass.compareTo(a_strRepeatPass) == 0) { return true; }
		return false;
	}

	private boolean checkOldPasswordCorrect ()
	{
		String a_strOldEnterPass = m_edtOldPass.getText().toString();
		// The entered old password is compared with the copy held in account data, which onEvent
		// replaces after a successful change.
		String a_strOldPass = ForexApplication.getInstance2().getDataManager()
				.getAccountData().getPassword();

		if (a_strOldEnterPass.compareTo(a_strOldPass) == 0) { return true; }
		return false;
	}

	private void requestResetPassword ()
	{
		String a_strOldPass = m_edtOldPass.getText().toString();
		String a_strNewPass = m_edtNewPass.getText().toString();
		String a_strRepeatPass = m_edtRepeatPass.getText().toString();

		// The first failing check decides the feedback; for example old "a", new "abc", repeat
		// "abd" shows the too-short dialog, not the mismatch error, because the length test comes
		// first.
		if (a_strOldPass.isEmpty() || a_strNewPass.isEmpty() || a_strRepeatPass.isEmpty())
		{
			String a_strMsg = BaseApplication.getInstance().getString(AppResources.StringIds.password_reset_error_msg_empty_pass);
			showResultDialog(a_strMsg, false);
			return;
		}

		if (a_strNewPass.length() < 8)
		{
			String a_strMsg = BaseApplication.getInstance().getString(AppResources.StringIds.sign_up_err_pw_simple);
			showResultDialog(a_strMsg, false);
		}
		else if (!checkIfPasswordMatch())
		{
			// A mismatch is reported inline on the repeat field instead of in a dialog.
			setRepeatPasswordError();
		}
		else if (!checkOldPasswordCorrect())
		{
			String a_strMsg = BaseApplication.getInstance().getString(AppResources.StringIds.password_reset_error_msg_pass_error);
			showResultDialog(a_strMsg, false);
		}
		else
		{
			ForexApplication.getInstance2().getServiceManager().toggleTransitionSnapshot(false);
			// Stored before the request so it is already in place when the result event arrives.
			m_NewPass = a_strNewPass;
			// The request returns nothing here; its result arrives later as a LoginResult with
			// action CHANGE_PASSEORD through onEvent, which also calls hideTransitionSafely.
			ForexApplication.getInstance2().getDataManager().getAccountData().changeCurrentPassword(a_strOldPass, a_strNewPass, false);
		}
	}

	private void setRepeatPasswordError ()
	{
		m_edtRepeatPass.setText("");
		m_edtRepeatPass.setHintTextColor(BaseApplication.getInstance().getResources()
				.getColor(AppResources.ColorRes.password_reset_repeat_error));
		m_tvRepeatPassErrMsg.setVisibility(View.VISIBLE);
	}

	void setRepeatPasswordNorml ()
	{
		m_edtRepeatPass.setText("");
		// Takes the old-password field's hint colors as the normal state, because that field's
		// hint color is never changed here.
		m_edtRepeatPass.setHintTextColor(m_edtOldPass.getHintTextColors());
		m_tvRepeatPassErrMsg.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onCreate (Bundle a_savedInstanceState)
	{
		super.onCreate(a_savedInstanceState);

		// Null when the page is opened without arguments, which changes both the back-key handling
		// and where finishResetPassword goes.
		m_bundlleLoginInfo = getArguments();

		DisplayMetrics a_dmMetrics = new DisplayMetrics();

		BaseApplication.getInstance().getSession().getWindowManager().getDefaultDisplay()
				.getMetrics(a_dmMetrics);
		m_screenHeight = a_dmMetrics.heightPixels;
	}

	@Override
	public View onCreateView (LayoutInflater a_inflater, ViewGroup a_container,
			Bundle a_savedInstanceState)
	{
		View a_viewResetPassMain = a_inflater.inflate(AppResources.Layout.password_reset_main,
				a_container, false);

		findAllViewId(a_viewResetPassMain);
		// findAllViewId must run first, because initControls dereferences every view field it
		// assigns.
		initControls();

		return a_viewResetPassMain;
	}

	/**
	 * Ignores other login actions, then moves to the UI thread, because the dialog and views must
	 * be changed there.
	 */
	public void onEvent (final LoginResult a_erErrorInfo)
	{
		if (a_erErrorInfo.action == LoginAction.CHANGE_PASSEORD)
		{
			Activity a_actMain = getActivity();
			a_actMain.runOnUiThread(new Runnable() {
				public void run ()
				{
					ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
					// On success showResultDialog ignores errorMessage and shows the fixed success
					// text instead.
					showResultDialog(a_erErrorInfo.errorMessage, a_erErrorInfo.success);
					if (a_erErrorInfo.success)
					{
						// The held password changes only after success, so a failed request leaves
						// checkOldPasswordCorrect comparing against the previous value.
						ForexApplication.getInstance2().getDataManager().getAccountData().setPassword(m_NewPass);
					}
				}
			});
		}
	}

	/**
	 * Shows a one-button dialog. Only a success result's button goes on to finishResetPassword, so
	 * after a validation or server error the user stays on the form.
	 */
	private void showResultDialog (String a_strMsg, final boolean a_bSuccess)
	{
		String a_strResultMsg = "";
		if (a_bSuccess)
		{
			a_strResultMsg = BaseApplication.getInstance().getResources()
					.getString(AppResources.StringIds.password_reset_success);
		}
		else
		{
			a_strResultMsg = a_strMsg;
		}

		DialogAction a_daOk = new DialogAction(BaseApplication.getInstance().getResources()
				.getString(AppResources.StringIds.verify_button_positive), new DialogInterface.OnClickListener() {
			@Override
			public void onClick (DialogInterface a_dialog, int a_which)
			{
				a_dialog.dismiss();
				if (a_bSuccess)
				{
					finishResetPassword();
				}
			}
		});

		BaseApplication.getInstance().getSession()
				.showDialog(null, a_strResultMsg, Gravity.CENTER, a_daOk, null);
	}

	/**
	 * With login arguments the page hands them to view 70001; without them it returns to the
	 * previous view.
	 */
	private void finishResetPassword ()
	{
		if (m_bundlleLoginInfo != null)
		{
			BaseApplication.getInstance().getServiceManager()
					.openViewAt(70001, m_bundlleLoginInfo,
							false);
		}
		else
		{
			BaseApplication.getInstance().getServiceManager().goBack();
		}
	}

	@Override
	public void onStart ()
	{
		super.onStart();
		// Making the root focusable in touch mode and giving it focus lets its key listener
		// receive the back key even when no field has focus.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(m_OnKeyListener);

		if (m_bIsCreate)
		{
			// Hide the save button while its bottom edge sits exactly on the screen bottom
			View a_fraContainer = getView().findViewById(AppResources.Id.resetPassword_container);
			a_fraContainer.getViewTreeObserver()
					.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout ()
						{
							int[] a_arrLocation = new int[2];
							m_btnSave.getLocationOnScreen(a_arrLocation);

							Rect a_rectBtnRect = new Rect(a_arrLocation[0], a_arrLocation[1],
									a_arrLocation[0] + m_btnSave.getWidth(), a_arrLocation[1]
											+ m_btnSave.getHeight());
							// The check runs on every global layout of the container, so
							// visibility is decided again on each pass. The comparison is exact: a
							// bottom of 1919 against a height of 1920 still shows the button.
							if (a_rectBtnRect.bottom != m_screenHeight)
							{
								m_btnSave.setVisibility(View.VISIBLE);
							}
							else
							{
								m_btnSave.setVisibility(View.INVISIBLE);
							}
						}
					});

			m_bIsCreate = false;
		}
	}

	@Override
	public void onResume ()
	{
		super.onResume();
		// Registered only while resumed, so onEvent receives no results from this bus while the
		// fragment is paused.
		ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus()
				.register(this);
	}

	@Override
	public void onPause ()
	{
		// Unregisters before super.onPause, the reverse of the order used in onResume.
		ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus()
				.unregister(this);
		super.onPause();
	}

	@Override
	public void loginOK ()
	{
	}

	/**
	 * Only the ACTION_DOWN of back is consumed; its ACTION_UP and every other key return false and
	 * keep their default handling.
	 */
	private View.OnKeyListener m_OnKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey (View a_view, int a_keyCode, KeyEvent a_event)
		{
			// Swallow the back key when the page was opened with login arguments
			if ((a_event.getAction() == KeyEvent.ACTION_DOWN))
			{
				if (a_keyCode == KeyEvent.KEYCODE_BACK)
				{
					if (m_bundlleLoginInfo != null) { return true; }
				}
			}
			return false;
		}
	};

}
