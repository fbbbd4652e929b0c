/*
 * Runs a phone-verification screen where the user picks a country, enters a phone number, requests
 * a code through an SMS provider and then types that code to continue. Country data comes from a
 * YAML asset loaded in onActivityCreated. The same parser fills the country field, feeds the
 * country popup and resolves the country key at the end. Sending picks a provider from the country
 * field's tag, and its callbacks hop to the UI thread to switch the screen into code entry and
 * start a 60-second resend countdown. Continuing checks the typed code against the provider's
 * code, writes the results into the argument bundle and opens another view.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.lookup.YamlParser;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.AppResources.StringIds;
import com.gallerex.forex.ForexApplication;
import com.gallerex.popup.Popup_Country_Codes;
import com.gallerex.popup.Popup_Verify_Mail;
import com.gallerex.thridparty.Luosimao;
import com.gallerex.thridparty.NoopSmsProvider;
import com.gallerex.thridparty.SmsProvider;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class Fragment_Verify extends BaseFragment implements Popup_Country_Codes.Popup_Country_Interface
{
	/**
	 * Arguments bundle taken in onCreate; it is passed to every view this screen opens and
	 * receives the verified phone number, country key and mail address.
	 */
	private Bundle m_Bundle = null;
	private EditText m_EdCountry;
	private EditText m_EdPhoneNumber;
	private EditText m_EdVerifyCode;
	private Button m_BtnSend;
	private Button m_BtnContinu;
	/**
	 * Display height in pixels, set in onCreate and compared with the root layout's bottom edge to
	 * tell whether the soft keyboard is up.
	 */
	private int m_screenHeight = 0;
	private LinearLayout m_TitleContainer;
	private RelativeLayout m_RlRoot;
	/**
	 * Resend countdown, kept so that a new send can cancel the running one and onDestroyView can
	 * stop it.
	 */
	private CountDownTimer m_CountDownTimer;

	/**
	 * Replaced on every send; the continue button and the mail popup read the code, country code
	 * and phone number back from it.
	 */
	private SmsProvider m_smsVerify;

	/**
	 * Holds "VerifyMail", read on send success and on continue, and "VerifyCode", written just
	 * before the mail popup opens.
	 */
	private HashMap<String, String> m_MapVerifyMail;

	private TextView m_TvVerifyTitle;
	private LinearLayout m_MailContainer;

	private YamlParser m_YamlParser;
	/**
	 * Key delivered by the country popup through onSelected; it stays null until a country is
	 * picked there and is then passed to send and saved on success.
	 */
	private String m_strCountryCode;

	public Fragment_Verify()
	{

	}

	@Override
	public View getTitleBar()
	{
		FrameLayout frameTitle = new FrameLayout(this.getActivity());
		frameTitle.setBackgroundColor(0xFF000000);
		frameTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		View v;

		v = LayoutInflater.from(this.getActivity()).inflate(AppResources.Layout.title_bar, frameTitle);

		v.findViewById(AppResources.Id.title_bar_bg).setBackgroundColor(0xFFFFFFFF);
		FDTTextView title = (FDTTextView) v.findViewById(AppResources.Id.textView1);
		title.setText("");
		title.setTextColor(0xFF000000);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(14.0F));
		((Button) v.findViewById(AppResources.Id.button1)).setVisibility(View.INVISIBLE);
		((Button) v.findViewById(AppResources.Id.button2)).setVisibility(View.INVISIBLE);
		ImageView button3 = (ImageView) v.findViewById(AppResources.Id.buttonRight1);
		
		RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams)button3.getLayoutParams();
		// The compound assignment truncates toward zero, so a width of 45 becomes 40.
		btnParams.width *= 0.9;
		btnParams.height *= 0.9;
		button3.setLayoutParams(btnParams);
		button3.setImageResource(AppResources.drawable.popup_delete);
		button3.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Closing goes to view 70001 with the same bundle, like onBackPress but without
				// hiding the transition first.
				BaseApplication.getInstance().getServiceManager()
						.openViewAt(70001, m_Bundle, false);
			}
		});

		return frameTitle;
	}

	@Override
	public void loginOK()
	{

	}

	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		m_EdCountry = (EditText) getView().findViewById(AppResources.Id.verify_ed_country);
		InputStreamReader countryReader = null;
		try
		{
			// Loaded once here and reused by the country popup and by the continue handler's key
			// lookup.
			m_YamlParser = new YamlParser();
			countryReader = new InputStreamReader(BaseApplication.getInstance().getSession().getAssets()
					.open("CountryISO.yaml"));
			m_YamlParser.load(countryReader);
			// The entry for the account's country is a list, and its second element fills the
			// field and its tag; with no entry the field stays as inflated.
			Object ObjPhoneCode = m_YamlParser.getValue(ForexApplication.getInstance2().getDataManager().getAccountData().getCountry2());
			if (ObjPhoneCode != null)
			{

				String strCode = ((ArrayList<?>) ObjPhoneCode).get(0).toString();
				String strName = ((ArrayList<?>) ObjPhoneCode).get(1).toString();

				m_EdCountry.setText(strName);
				// The send handler reads this tag, not the visible text, to choose the SMS
				// provider.
				m_EdCountry.setTag(strName);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs whether load succeeded or threw, so the asset stream is closed on both paths.
			if (countryReader != null)
			{
				try
				{
					countryReader.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		m_TvVerifyTitle = (TextView) getView().findViewById(AppResources.Id.verify_tv_title);
		m_EdPhoneNumber = (EditText) getView().findViewById(AppResources.Id.verify_ed_phone);
		
		m_EdPhoneNumber.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// The send button is enabled only with at least 5 non-space characters: "1234"
				// keeps it disabled and grey, while "12345" enables it and turns its text white.
				if (s.toString().trim().length() >= 5)
				{
					m_BtnSend.setEnabled(true);
					m_BtnSend.setTextColor(Color.WHITE);
				}
				else
				{
					m_BtnSend.setTextColor(Color.parseColor("#8E8E9F"));
					m_BtnSend.setEnabled(false);
				}
			}
		});
		
		
		m_EdVerifyCode = (EditText) getView().findViewById(AppResources.Id.verify_ed_code);
		m_EdVerifyCode.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// At 4 or more characters the continue button replaces the send button, and
				// deleting below 4 swaps them back.
				if (s.toString().trim().length() >= 4)
				{
					m_BtnSend.setVisibility(View.INVISIBLE);
					m_BtnContinu.setVisibility(View.VISIBLE);
				}
				else
				{
					m_BtnSend.setVisibility(View.VISIBLE);
					m_BtnContinu.setVisibility(View.INVISIBLE);
				}
			}
		});

		m_MailContainer = (LinearLayout) getView().findViewById(AppResources.Id.verify_ll_email_container);
		m_MailContainer.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Copies the current provider's code into the map that the mail popup receives.
				m_MapVerifyMail.put("VerifyCode", m_smsVerify.getVerifyCode());
				new Popup_Verify_Mail(v.getContext(), m_MapVerifyMail, m_Bundle).show();
			}
		});

		m_BtnContinu = (Button) getView().findViewById(AppResources.Id.verify_btn_continu);
		m_BtnContinu.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Input shorter than 4 characters gets the same incorrect-code alert as a
				// mismatch.
				if (m_EdVerifyCode.getText().toString().length() >= 4)
				{
					// Exact string match against the code produced by the most recent send.
					if (m_EdVerifyCode.getText().toString().equals(m_smsVerify.getVerifyCode()))
					{

						// Find the country key whose phone prefix matches the verified number
						String strCountryCode = "";
						// The first key whose entry's second element equals the provider's country
						// code wins; with no match the bundle gets an empty string.
						Object[] oCountry = m_YamlParser.keys("");
						for (Object objCountry : oCountry)
						{
							Object objCode = m_YamlParser.get(objCountry);
							if (m_smsVerify.getCountryCode().equals(((ArrayList<?>) objCode).get(1).toString()))
							{
								strCountryCode = objCountry.toString();
								break;
							}
						}

						// The country code and number are joined without a separator, so "+86" and
						// "13800000000" become "+8613800000000".
						m_Bundle.putString("PhoneNumber", m_smsVerify.getCountryCode()
								+ m_smsVerify.getPhoneNumber());
						m_Bundle.putString("CountryCode", strCountryCode);


						String strVerifyMail = m_MapVerifyMail.get("VerifyMail");
						if (strVerifyMail != null)
							m_Bundle.putString("VerifyMail", strVerifyMail);
						
						BaseApplication.getInstance().getServiceManager().openViewAt(99998, m_Bundle, false);
						// Clearing the field fires the code watcher, which shows the send button
						// again.
						m_EdVerifyCode.setText("");

					}
					else
					{
						BaseApplication
								.getInstance()
								.getSession()
								.showAlert(" ",
										BaseApplication.getInstance().getResources()
												.getString(StringIds.verify_error_msg_incorrect_code));
					}
				}
				else
				{
					BaseApplication.getInstance().getSession()
							.showAlert(" ", BaseApplication.getInstance().getResources().getString(StringIds.verify_error_msg_incorrect_code));
				}
			}
		});

		m_BtnSend = (Button) getView().findViewById(AppResources.Id.verify_btn_send);
		m_BtnSend.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The send button's label is used as its state: only these two labels accept
				// clicks, and every other label, such as the countdown text, returns early.
				String strResendCode = BaseApplication.getInstance().getResources().getText(StringIds.verify_new_btn_pin_again).toString();
				String strVerification = BaseApplication.getInstance().getResources().getText(StringIds.verify_new_btn_pin).toString();
				
				// Ignore clicks while the countdown text is shown
				if(!m_BtnSend.getText().toString().equals(strResendCode))
					if(!m_BtnSend.getText().toString().equals(strVerification))
						return;
				

				String strPhoneNumbeer = m_EdPhoneNumber.getText().toString().trim();
				String strCountry = m_EdCountry.getText().toString().trim();

				// The checks run in order (empty number, number shorter than 5, empty country),
				// and each failure shows an alert and sends nothing.
				if (strPhoneNumbeer.length() == 0)
					BaseApplication.getInstance().getSession()
							.showAlert(" ", BaseApplication.getInstance().getResources().getString(StringIds.verify_error_msg_phone_number_emptpty));
				else if (strPhoneNumbeer.length() < 5)
				{
					BaseApplication.getInstance().getSession()
							.showAlert(" ", BaseApplication.getInstance().getResources().getString(StringIds.verify_error_msg_phone_number_formate));
					// A too-short number also greys the button, and the next valid attempt
					// restores the normal background.
					m_BtnSend.setBackgroundResource(AppResources.ColorRes.sys_grey);
				}
				else
				{
					m_BtnSend.setBackgroundResource(AppResources.drawable.sys_selecor_btn_rectangle);
					m_EdPhoneNumber.setTextColor(0xFF000000);
					if (strCountry.length() == 0)
						BaseApplication.getInstance().getSession()
								.showAlert(" ", BaseApplication.getInstance().getResources().getString(StringIds.verify_error_msg_country_select));
					else
					{
						m_EdCountry.setTextColor(0xFF000000);
						// Snapshot off and keyboard hidden before sending; every callback path
						// ends with hideTransitionSafely.
						BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
						BaseApplication.getInstance().getSession().hideKeyboard();

						String strCountryCode = m_EdCountry.getTag().toString();
						// The tag "+86" selects Luosimao, and any other tag selects
						// NoopSmsProvider.
						if (strCountryCode.equals("+86"))
						{
							m_smsVerify = new Luosimao();
						}
						else
						{
							m_smsVerify = new NoopSmsProvider();
						}

						// Each callback posts its work with runOnUiThread; if the fragment is
						// detached by then, getActivity returns null and the result is dropped.
						m_smsVerify.send(strCountryCode, m_strCountryCode, strPhoneNumbeer, new SmsProvider.SmsCallback()
						{
							@Override
							public void onError()
							{
								Activity activity = Fragment_Verify.this.getActivity();
								if (activity != null)
									activity.runOnUiThread(new Runnable()
									{
										@Override
										public void run()
										{
											BaseApplication
													.getInstance()
													.getSession()
													.showAlert(" ",
															BaseApplication.getInstance().getResources()
																	.getString(StringIds.verify_error_msg_phone_number_invalid));
											BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
										}
									});
							}

							@Override
							public void onFail(int code, String contents)
							{
								Activity activity = Fragment_Verify.this.getActivity();
								if (activity != null)
									activity.runOnUiThread(new Runnable()
									{
										@Override
										public void run()
										{
											BaseApplication
													.getInstance()
													.getSession()
													.showAlert(" ",
															BaseApplication.getInstance().getResources()
																	.getString(StringIds.verify_error_msg_phone_number_invalid));
											BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
										}
									});
							}

							@Override
							public void onSuccess(final String message, final String vcode,
									final String strTradeVersion)
							{
								Activity activity = Fragment_Verify.this.getActivity();
								if (activity != null)
									activity.runOnUiThread(new Runnable()
									{
										@Override
										public void run()
										{
											// When a mail address is stored, the code is also
											// mailed, formatted into both the title and the body.
											String strVerifyMail = m_MapVerifyMail.get("VerifyMail");
											if (strVerifyMail != null)
											{
												String strVerifyTitle = String.format(ForexApplication.getInstance2().getResources()
														.getString(StringIds.verify_new_send_mail_title),
														m_smsVerify.getVerifyCode());
												String strVerifyContent = String.format(ForexApplication.getInstance2().getResources()
														.getString(StringIds.verify_new_send_mail_content),
														m_smsVerify.getVerifyCode());

												ForexApplication.getInstance2().getSocialManager()
														.sendMail(strVerifyMail, strVerifyTitle, strVerifyContent, null);
											}

											// Saves the country picked in the popup to the account
											// data; a prefilled country leaves the account
											// unchanged.
											if (m_strCountryCode != null)
												DataManager2.getInstance().getAccountData().setCountry(m_strCountryCode);

											// Switches to code entry: country and phone fields are
											// hidden, and the code field and mail link appear.
											m_EdVerifyCode.setVisibility(View.VISIBLE);
											m_EdCountry.setVisibility(View.INVISIBLE);
											m_EdPhoneNumber.setVisibility(View.INVISIBLE);

											m_BtnSend.setTextColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_bg));
											m_BtnSend.setBackgroundResource(AppResources.drawable.selector_school_btn_light_gray);
											m_TvVerifyTitle.setText(AppResources.StringIds.verify_new_verify_pin);
											m_MailContainer.setVisibility(View.VISIBLE);

											// An earlier timer is cancelled first so that two
											// countdowns never write to the same label.
											if (m_CountDownTimer != null) {
												m_CountDownTimer.cancel();
												m_CountDownTimer = null;
											}

											// 60 seconds with one-second ticks; the label shows
											// whole seconds left, so 42,700 ms displays 42.
											m_CountDownTimer = new CountDownTimer(60 * 1000, 1000) {

												@Override
												public void onTick(long millisUntilFinished) {
													String strSend = BaseApplication.getInstance().getResources().getString(StringIds.verify_button_send_code_again);
													String strSecond = BaseApplication.getInstance().getResources().getString(StringIds.verify_button_send_code_again_second);
													
													m_BtnSend.setText(strSend + " " + millisUntilFinished / 1000 + " " + strSecond);
													
												}

												@Override
												public void onFinish() {
													// The final label is the pin-again text, which the
													// send handler accepts, so clicks work again.
													m_BtnSend.setText(AppResources.StringIds.verify_new_btn_pin_again);
												}
											}.start();
											
											BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
										}
									});
							}
						});
					}
				}
			}
		});

		((TextView)getView().findViewById(AppResources.Id.verify_tv_country)).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// The popup reports back through onSelected, shares the loaded parser, and
				// preselects the current country text.
				Popup_Country_Codes popup_Country_Codes = new Popup_Country_Codes(Fragment_Verify.this, m_YamlParser);
				popup_Country_Codes.show();
				popup_Country_Codes.selectCountry(m_EdCountry.getText().toString());
			}
		});
		
		m_TitleContainer = (LinearLayout)getView().findViewById(AppResources.Id.verify_ll_title_container);
		m_RlRoot = (RelativeLayout)getView().findViewById(AppResources.Id.verify_ll_root);
		m_RlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			
			@Override
			public void onGlobalLayout()
			{
				// Bounds of the root layout in screen coordinates.
				int[] location = new int[2];
				m_RlRoot.getLocationOnScreen(location);
				Rect r = new Rect(location[0], location[1], location[0]+m_RlRoot.getWidth(), location[1]+m_RlRoot.getHeight());
				

				// Hide the title while the soft keyboard shrinks the layout
				if(r.bottom != m_screenHeight && m_screenHeight - r.bottom > AppUtils.dpToPx(50))
				{
					m_TitleContainer.setVisibility(View.INVISIBLE);
				}
				else
				{
					m_TitleContainer.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public boolean onBackPress()
	{
		BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
		// Back always returns to view 70001 and reports the key as handled.
		BaseApplication.getInstance().getServiceManager().openViewAt(70001, m_Bundle, false);
		return true;
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// May be null when no arguments were supplied; it is used as-is afterwards.
		m_Bundle = getArguments();
		m_MapVerifyMail = new HashMap<String, String>();
		
		DisplayMetrics outMetrics = new DisplayMetrics();
		BaseApplication.getInstance().getSession().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// Taken once at creation, so later rotation does not update it.
		m_screenHeight = outMetrics.heightPixels;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		 return inflater.inflate(AppResources.Layout.verify_new, container, false);

	}

	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Stopping here keeps onTick from writing to a button whose view is gone.
		if (m_CountDownTimer != null)
		{
			m_CountDownTimer.cancel();
			m_CountDownTimer = null;
		}
	}

	public void onDetach()
	{
		super.onDetach();
	}

	public void onPause()
	{
		super.onPause();
	}

	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onSelected(int position, String id, String show, String tag)
	{
		// The country field and its tag both get the popup's display text, which the send handler
		// then compares with "+86".
		m_EdCountry.setText(show);
		m_EdCountry.setTag(show);
		m_strCountryCode = tag;
	}

	public void onStart()
	{
		super.onStart();
	}

	public void onStop()
	{
		super.onStop();
	}

}
