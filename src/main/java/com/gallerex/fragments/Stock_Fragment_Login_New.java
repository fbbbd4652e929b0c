/*
 * Stock variant of the new-account login screen that sets its two third-party buttons to WeChat
 * and QQ icons. The two button hooks start a third-party login with the matching user type.
 */
package com.gallerex.fragments;

import android.view.View;
import android.widget.ImageView;

import com.gallerex.forex.R;
import com.gallerex.core.manager.data.account.LoginManager;

public class Stock_Fragment_Login_New extends Fragment_Login_New
{
	@Override
	protected void customView(View v)
	{
		// The first slot is WeChat and the second QQ, matching customThirdParty1 and
		// customThirdParty2.
		ImageView wechatBtn = (ImageView)v.findViewById(R.id.login_thirdparty_btn1);
		wechatBtn.setImageResource(R.drawable.btn_signin_wechat);
		
		ImageView qqBtn = (ImageView)v.findViewById(R.id.login_thirdparty_btn2);
		qqBtn.setImageResource(R.drawable.btn_signin_qq);
	}

	@Override
	protected void customThirdParty1()
	{
		thirdPartyLogin(LoginManager.UserType.WeChat);
	}

	@Override
	protected void customThirdParty2()
	{
		thirdPartyLogin(LoginManager.UserType.QQ);
	}
}
