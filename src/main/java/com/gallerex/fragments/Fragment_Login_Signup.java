/*
 * Runs the phone-number sign-up step: the user picks a country and enters a phone number, the app
 * checks whether that number is already in use, and on confirmation sends a verification SMS
 * through a provider chosen by country. onCreateView fills in the country, either from a passed-in
 * SmsProvider or from the stored account country, looks it up in CountryISO.yaml and wires the
 * handlers. Tapping the pin button calls queryPhoneUsage, and phoneUsageUpdate then shows a dialog
 * whose confirm button calls send. The country view holds the display text, and its tag holds the
 * ISO key that send and the success callback read back.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.lookup.YamlParser;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.thridparty.Luosimao;
import com.gallerex.thridparty.NoopSmsProvider;
import com.gallerex.thridparty.SmsProvider;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Fragment_Login_Signup extends Fragment {
	/**
	 * Shows the country name; its tag carries the ISO key set by onCreateView or changeCountry.
	 */
	private TextView m_tvCountry;
	/**
	 * Acts as the send-pin button; send proceeds only while its text matches one of the two pin
	 * button strings.
	 */
	private TextView m_tvPin;
	private EditText m_edtPhone;
	/**
	 * Created anew on each send and kept, so the success callback can hand the same instance to
	 * the listener.
	 */
	private SmsProvider m_smsVerify;
	/**
	 * Loaded from CountryISO.yaml in onCreateView and handed to the country popup on each tap.
	 */
	private YamlParser m_YamlParser;
	private Fragment_Login_New.LoginEvent m_listener;
	
	public Fragment_Login_Signup(){}
	
	public Fragment_Login_Signup(Fragment_Login_New.LoginEvent obj)
	{
		m_listener = obj;
	}
	
	/**
	 * Checks the phone and country, then sends the verification SMS. Nothing happens unless the
	 * pin button shows one of the two pin texts. The trimmed phone length picks the path: 0 shows
	 * the empty-number alert, 1 to 4 (for example "1234") shows the format alert, and 5 or more
	 * goes on to the country check.
	 */
	private void send() {
		String pinAgain = BaseApplication.getInstance().getResources()
				.getText(AppResources.StringIds.verify_new_btn_pin_again)
				.toString();
		String pin = BaseApplication.getInstance().getResources()
				.getText(AppResources.StringIds.verify_new_btn_pin)
				.toString();
		if (m_tvPin.getText().toString().equals(pinAgain)
				|| m_tvPin.getText().toString().equals(pin)) {
			final String phone = m_edtPhone.getText().toString().trim();
			final String country = m_tvCountry.getText().toString().trim();
			String countryiso = "";
			// With no tag, no country was matched from the YAML or chosen in the popup, so an
			// empty key is sent.
			if (null != m_tvCountry.getTag() ){
				countryiso = m_tvCountry.getTag().toString();
				
			}
			if (phone.length() == 0) {
				BaseApplication
						.getInstance()
						.getSession()
						.showAlert(
								" ",
								BaseApplication
										.getInstance()
										.getResources()
										.getString(
												AppResources.StringIds.verify_error_msg_phone_number_emptpty));

			} else if (phone.length() >= 5) {
				
				m_tvPin.setBackgroundResource(AppResources.drawable.sys_selecor_btn_rectangle);
				m_edtPhone.setTextColor(Color.BLACK);
				if(country.length() == 0){
					BaseApplication
							.getInstance()
							.getSession()
							.showAlert(
									" ",
									BaseApplication
											.getInstance()
											.getResources()
											.getString(
													AppResources.StringIds.verify_error_msg_country_select));
				}else{
					m_tvCountry.setTextColor(Color.BLACK);
					// Shows the transition overlay while the SMS request runs; each callback below
					// hides it again.
					BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
				    BaseApplication.getInstance().getSession().hideKeyboard();
				    // The provider is chosen by the displayed country text, not by the tag. Only
				    // the exact text "+86" gets a different class; any other text gets
				    // NoopSmsProvider.
				    if(country.equals("+86")){
				    	m_smsVerify = new Luosimao();
				    } else{
				    	m_smsVerify = new NoopSmsProvider();
				    }
					final String key = countryiso;
				    m_smsVerify.send(country, key, phone, new SmsProvider.SmsCallback(){
						// Each callback posts its work to the UI thread through runOnUiThread and
						// does nothing once getActivity() returns null.
						public void onSuccess(String RequestAPI,
								String AreaCode, String country) {
							final Activity activity = getActivity();
							if (activity != null){
								activity.runOnUiThread(new Runnable(){
									@Override
									public void run() {
										// Stores the chosen ISO key in the account data before
										// handing the provider to the listener's verify step.
										if(m_tvCountry.getTag() != null)
											DataManager2.getInstance().getAccountData().setCountry(m_tvCountry.getTag().toString());
										BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
										if (m_listener != null)	m_listener.verify(m_smsVerify);
									}
								});
							}
						}

						// Failure and error both show the same invalid-number alert and hide the
						// overlay; the error code and message are not shown to the user.
						public void onFail(int errorCode, String msg) {
							final Activity activity = getActivity();
							if (activity != null){
								activity.runOnUiThread(new Runnable(){
									@Override
									public void run() {
										BaseApplication
										.getInstance()
										.getSession()
										.showAlert(
												" ",
												BaseApplication
												.getInstance()
												.getResources()
												.getString(
														AppResources.StringIds.verify_error_msg_phone_number_invalid));
										BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
									}
								});
							}
						}

						@Override
						public void onError() {
							final Activity activity = getActivity();
							if (activity != null){
								activity.runOnUiThread(new Runnable(){
									@Override
									public void run() {
										BaseApplication
										.getInstance()
										.getSession()
										.showAlert(
												" ",
												BaseApplication
												.getInstance()
												.getResources()
												.getString(
														AppResources.StringIds.verify_error_msg_phone_number_invalid));
										BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
									}
								});
							}
						}
						
					});
				}
			} else {
				BaseApplication
						.getInstance()
						.getSession()
						.showAlert(
								" ",
								BaseApplication
										.getInstance()
										.getResources()
										.getString(
												AppResources.StringIds.verify_error_msg_phone_number_formate));
			}
		}
	}
	
	/**
	 * Applies a country picked from the popup: the name becomes the text and the ISO key becomes
	 * the tag. The call is ignored when the view is gone, and type and code are not read.
	 */
	public void changeCountry(int type, String code, String name, String iso) {
        View view = getView();
        if (view != null)
        {
        	m_tvCountry.setText(name);
        	m_tvCountry.setTag(iso);
        }
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(AppResources.Layout.login_main_signup, null);
		m_tvCountry = (TextView) view.findViewById(AppResources.Id.login_main_signup_tv_country);
		m_tvPin = (TextView) view.findViewById(AppResources.Id.login_main_signup_btn_pin);
		m_edtPhone = (EditText) view.findViewById(AppResources.Id.login_main_signup_ed_phone);
        m_edtPhone.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(m_edtPhone.getText().toString().equals("")){
					m_tvPin.setTextColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_half_white));
				}else{
					m_tvPin.setTextColor(Color.WHITE);
				}
			}
        });
        String phoneISO = "";
        // getArguments() is used directly, so the fragment must be given an arguments Bundle. A
        // serialized SmsProvider under "VerifyTag" restores the earlier phone number and country
        // key; otherwise the stored account country is used.
        if(getArguments().containsKey("VerifyTag")){
        	SmsProvider sms = (SmsProvider)getArguments().getSerializable("VerifyTag");
        	phoneISO = sms.getCountryKey();
        	m_edtPhone.setText(sms.getPhoneNumber());
        }else{
        	phoneISO = ForexApplication.getInstance2().getDataManager().getAccountData().getCountry2();
        }
        try {
			m_YamlParser = new YamlParser();
			InputStreamReader reader = new InputStreamReader(BaseApplication.getInstance().getSession()
					.getAssets().open("CountryISO.yaml"));
			try {
				m_YamlParser.load(reader);
			} finally {
				reader.close();
			}
			// Each YAML entry under an ISO key is a list whose second item is the display name. If
			// the key is absent, the country view keeps its layout text and gets no tag.
			ArrayList<Object> obj = (ArrayList<Object>)m_YamlParser.getValue(phoneISO);
			if (null != obj) {
				String regulator = obj.get(0).toString();
				String countryName = obj.get(1).toString();
				m_tvCountry.setText(countryName);
				m_tvCountry.setTag(phoneISO);
			}
		} catch (IOException e) {
			// The parser is created before the asset is opened, so m_YamlParser is never null
			// after this block, even when loading failed.
			e.printStackTrace();
		}
        m_tvCountry.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (m_listener != null)
				{
					m_listener.showCountryPopup(m_tvCountry.getText().toString(), m_YamlParser);
				}
			}
        });
        m_tvPin.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Only the usage query happens here; the SMS itself is sent later from the confirm
				// button in phoneUsageUpdate.
				if (!m_edtPhone.getText().toString().equals("")){
					final String phone = m_edtPhone.getText().toString().trim();
					final String country = m_tvCountry.getText().toString().trim();
					final String key = (null != m_tvCountry.getTag() )? m_tvCountry.getTag().toString() : "";
					// drop a leading zero before joining with the country code
					String newport = phone;
					if (phone.startsWith("0"))
					{
						newport = phone.substring(1);
					}
					
					
					BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
					// For country "+1" and phone "0555", the query uses "+1555". Unlike send, no
					// length check is applied here.
					DataManager2.getInstance().getAccountData().queryPhoneUsage(country+newport);
				}
			}
        });
        
        View tvSignin = view.findViewById(AppResources.Id.login_main_signup_tv_signin);
        tvSignin.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				if (m_listener != null)
				{
					m_listener.switchContent(Fragment_Login_New.LoginPageMode.SIGNIN);
				}
			}
        });
		return view;
	};
	
	/**
	 * Shows the result of the phone usage query in a dialog. If the number is in use, the message
	 * for error code "522" appears with a single confirm button that only dismisses. Otherwise the
	 * message shows the current country and phone text, and two buttons share one listener: the
	 * right (confirm) button runs send and then dismisses, and the left one only dismisses.
	 */
	public void phoneUsageUpdate(final LoginManager.PhoneUsageEvent data) {
		final Dialog m_dig = new Dialog(BaseApplication.getInstance().getSession(), AppResources.StyleResources.PostMoreDialog);
		m_dig.setContentView(AppResources.Layout.dialog_post_more);
		
		if(data.isUsed()){
			String msg = DataManager2.getInstance().getCommonData().getErrorMessage("522", "522");
			TextView msgTV = (TextView)m_dig.findViewById(AppResources.Id.dialog_post_more_msg_tv);
			msgTV.setText(msg);
			TextView confirmButton = (TextView)m_dig.findViewById(AppResources.Id.dialog_post_more_right_btn);
			confirmButton.setText(AppResources.StringIds.login_main_signup_dialog_confirm);
			// Hiding the left button and the divider leaves a single confirm button.
			m_dig.findViewById(AppResources.Id.dialog_post_more_left_btn).setVisibility(View.GONE);
			m_dig.findViewById(AppResources.Id.dialog_post_more_divier).setVisibility(View.GONE);
			m_dig.findViewById(AppResources.Id.dialog_post_more_right_btn).setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					m_dig.dismiss();
				}
				
			});
		}else{
			View.OnClickListener clickListener = new View.OnClickListener(){
		
				@Override
				public void onClick(View v) {
					if (v.getId() == AppResources.Id.dialog_post_more_right_btn){
						send();
					}
					m_dig.dismiss();
				}
				
			};
			
			String status = BaseApplication.getInstance().getString(AppResources.StringIds.login_main_signup_dialog_msg);
			// The format string takes the country text first and the phone second, exactly as
			// typed, with any leading zero kept.
			String msg = String.format(status, m_tvCountry.getText().toString(), m_edtPhone.getText().toString());
			final TextView msgTV = (TextView)m_dig.findViewById(AppResources.Id.dialog_post_more_msg_tv);
			msgTV.setText(msg);
			final TextView cancelButton = (TextView)m_dig.findViewById(AppResources.Id.dialog_post_more_left_btn);
			final TextView confirmButton = (TextView)m_dig.findViewById(AppResources.Id.dialog_post_more_right_btn);
			cancelButton.setText(AppResources.StringIds.postdetail_cancel);
			confirmButton.setText(AppResources.StringIds.login_main_signup_dialog_confirm);
			m_dig.findViewById(AppResources.Id.dialog_post_more_left_btn).setOnClickListener(clickListener);
			m_dig.findViewById(AppResources.Id.dialog_post_more_right_btn).setOnClickListener(clickListener);
		}
		
		m_dig.show();
	}
}
