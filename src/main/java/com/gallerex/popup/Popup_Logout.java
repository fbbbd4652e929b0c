/*
 * Asks the user to confirm logging out in a translucent popup dialog. Cancel only closes it; the
 * logout button calls didClickLogout on the listener, when one was given, before closing. show()
 * only displays the dialog built in the constructor.
 */
package com.gallerex.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.forex.AppResources;

public class Popup_Logout{

	public interface PopupLogoutListener {
		public void didClickLogout();
	}

	
	private PopupDialog m_popup = null;
	private PopupLogoutListener m_listener = null;
	
	public Popup_Logout(Context context, PopupLogoutListener listener) {
		m_listener = listener;
		m_popup = new PopupDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		
		FrameLayout fullView = new FrameLayout(context);

		View content = LayoutInflater.from(context).inflate(AppResources.Layout.logout, fullView);

		content.findViewById(AppResources.Id.logout_btn_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_popup.dismiss();
			}
		});

		content.findViewById(AppResources.Id.logout_btn_logout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Notifies before dismissing, so the listener runs while the popup is still up.
				if (m_listener != null)
					m_listener.didClickLogout();
				m_popup.dismiss();
			}
		});
		
		m_popup.setupWindow();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		m_popup.setContentView(fullView, params, Gravity.CENTER_HORIZONTAL);
	}
	
	public void show() {
		m_popup.show();
	}
}
