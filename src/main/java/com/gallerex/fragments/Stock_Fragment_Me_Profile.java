/*
 * Replaces the profile's community button handler. The first button opens a QR code popup. The
 * second opens m_strCommunityUrl2 in the session's web view only when that URL is non-null and
 * non-empty, so an unset URL makes the tap do nothing.
 */
package com.gallerex.fragments;

import android.view.View;

import com.gallerex.app.BaseApplication;
import com.gallerex.forex.R;
import com.gallerex.popup.Popup_WeChat_QR_Code;

public class Stock_Fragment_Me_Profile extends Fragment_Me_Profile_Fuel
{
	@Override
	protected View.OnClickListener createCommunityListener()
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int nViewId = v.getId();
				if (nViewId == R.id.me_tab_profile_community1_btn)
				{
					Popup_WeChat_QR_Code code = new Popup_WeChat_QR_Code(v.getContext());
					code.show();
				}
				else if (nViewId == R.id.me_tab_profile_community2_btn)
				{
					if (m_strCommunityUrl2 != null && !m_strCommunityUrl2.equals(""))
					{
						BaseApplication.getInstance().getSession().openWebView(m_strCommunityUrl2);
					}

				}
			}
		};
	}
}
