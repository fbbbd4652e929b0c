/*
 * Builds the sign-in form and forwards the user's actions to a Fragment_Login_New.LoginEvent
 * listener given at construction. onCreateView looks up the user ID and password fields, their
 * clear icons and the sign-in text, then wires watchers and click handlers. Every handler reads
 * the views captured there, so nothing works before that call. Sign-in reaches the listener only
 * when the network check passes; the forgot-password and sign-up links are forwarded directly.
 * With the no-argument constructor the listener stays null, and every forwarded action is skipped
 * without any message.
 */
package com.gallerex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.net.NetworkUtils;
import com.gallerex.forex.AppResources;

public class Fragment_Login_SignIn extends Fragment {
	private EditText m_edtUserID;
	private EditText m_edtPassword;
	private TextView m_tvSignin;
	private ImageView m_imgClearUser;
	private ImageView m_imgClearPassword;
	
	/**
	 * Receives the login, forgotPassword and switchContent calls, and is null-checked at each use.
	 */
	private Fragment_Login_New.LoginEvent m_listener;
	
	public Fragment_Login_SignIn(){}
	
	public Fragment_Login_SignIn(Fragment_Login_New.LoginEvent obj)
	{
		m_listener = obj;
	}
	
	/**
	 * Returns the user ID field only once the fragment's view exists, and null before that, so
	 * callers never get the field while it is still unset.
	 */
	public View getTopEditText()
	{
		View rt = null;
		if (getView() != null)
		{
			rt = m_edtUserID;
		}
		return rt;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(AppResources.Layout.login_main_signin, null);
		
		m_edtUserID = (EditText)view.findViewById(AppResources.Id.login_main_signin_ed_userid);
		m_edtPassword = (EditText)view.findViewById(AppResources.Id.login_main_signin_ed_password);
		m_tvSignin = (TextView)view.findViewById(AppResources.Id.login_main_signin_btn_signin);
		m_imgClearUser = (ImageView)view.findViewById(AppResources.Id.login_main_signin_img_userid_clear);
		m_imgClearPassword = (ImageView)view.findViewById(AppResources.Id.login_main_signin_img_password_clear);
		m_edtUserID.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			// The clear icon follows only this field, but the sign-in text color depends on both
			// fields. It is dimmed only when both are empty, so user "a" with an empty password
			// gives white.
			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString().equals("")){
					m_imgClearUser.setVisibility(View.INVISIBLE);
				}else{
					m_imgClearUser.setVisibility(View.VISIBLE);

				}
				if(m_edtUserID.getText().toString().equals("") && m_edtPassword.getText().toString().equals("")){
					m_tvSignin.setTextColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_half_white));
				}else{
					m_tvSignin.setTextColor(Color.WHITE);
				}
			}
        	
        });
		
		m_edtPassword.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			// Repeats the shared color rule so that typing in either field updates the sign-in
			// text.
			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString().equals("")){
					m_imgClearPassword.setVisibility(View.INVISIBLE);
				}else{
					m_imgClearPassword.setVisibility(View.VISIBLE);

				}
				if(m_edtUserID.getText().toString().equals("") && m_edtPassword.getText().toString().equals("")){
					m_tvSignin.setTextColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_half_white));
				}else{
					m_tvSignin.setTextColor(Color.WHITE);
				}
			}
        });
		
		m_imgClearUser.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Setting empty text fires the watcher above, which hides this icon and may dim
				// the sign-in text.
				m_edtUserID.setText("");
			}
			
		});
		
		m_imgClearPassword.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				m_edtPassword.setText("");
			}
			
		});
		
		View tvForget = view.findViewById(AppResources.Id.login_main_signin_tv_forgot);
		tvForget.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				if (m_listener != null)
				{
					m_listener.forgotPassword();
				}
			}
			
		});
		
		// Empty fields do not block sign-in; only network availability is checked, and when there
		// is no network a toast is shown and the listener is not called.
		m_tvSignin.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
        		if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance()))
        		{
        			String msg = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.sys_no_network);
    		    	BaseApplication.getInstance().getSession().showToast(msg, false);
        		}else
        		{
        			if (m_listener != null)
        			{
        				// The user ID and password are passed exactly as typed, without trimming.
        				m_listener.login(m_edtUserID.getText().toString(), m_edtPassword.getText().toString());
        			}
        		}
			}
			
		});
		
		View tvSingup = view.findViewById(AppResources.Id.login_main_signin_tv_signup);
		tvSingup.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				if (m_listener != null)
				{
					// Asks the listener to swap this form for the sign-up page.
					m_listener.switchContent(Fragment_Login_New.LoginPageMode.SIGNUP);
				}
			}
			
		});
		
		return view;
	}
}
