/*
 * Builds a bottom-anchored popup with two choices supplied by the caller and a cancel row. The
 * popup is inflated once in the constructor and reused across show() and dismiss() calls. The
 * constructor wires the two optional click listeners, shows the title row only when the app
 * language is English, and configures the PopupWindow. show() then places the popup at the bottom
 * centre of the window that holds the given parent view. Whatever closes the window, the
 * PopupWindow dismiss callback runs and forwards to the optional listener set through
 * setListener().
 */
package com.gallerex.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.gallerex.common.AppConfig;
import com.gallerex.forex.AppResources;

public class Popup_ChooseWay_GetPwdBack {
	private View showView;
	private PopupWindow m_popup;
	
	private View.OnClickListener mFirstPositionClick;
	private View.OnClickListener mSecondPositionClick;
	
	
	public interface OnDismissListener {
		public void onDismissListener();
	}
	
	private OnDismissListener m_Listener;
	
	public void setListener(OnDismissListener listener) {
		m_Listener = listener;
	}
	
	public Popup_ChooseWay_GetPwdBack(Context context, View showViewParent, View.OnClickListener first, View.OnClickListener second) {
		showView = showViewParent;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(AppResources.Layout.popwindow_chooseway_get_password_back, null, false);
		
		// A null listener leaves that row without a click handler. The choice listeners do not
		// close the popup themselves; only the cancel row does.
		if (first != null) {
			view.findViewById(AppResources.Id.tv_first).setOnClickListener(first);
		}
		
		if (second != null) {
			view.findViewById(AppResources.Id.tv_second).setOnClickListener(second);
		}
		
		if (AppConfig.getLanguage() == AppConfig.Language.EN) {
			view.findViewById(AppResources.Id.tv_title).setVisibility(View.VISIBLE);
			view.findViewById(AppResources.Id.tv_title_line).setVisibility(View.VISIBLE);
		}
		
		view.findViewById(AppResources.Id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		m_popup = new PopupWindow();
		m_popup.setWidth(LayoutParams.MATCH_PARENT);
		m_popup.setFocusable(true);
		m_popup.setBackgroundDrawable(new BitmapDrawable());
		m_popup.setHeight(LayoutParams.WRAP_CONTENT);
		m_popup.setContentView(view);
		m_popup.setAnimationStyle(AppResources.StyleResources.WindowShow);
		
		m_popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// The listener field is read when the popup is dismissed, so a listener set after
				// construction still takes effect.
				if (m_Listener != null) {
					m_Listener.onDismissListener();
				}
			}
		});
	}
	
	public void dismiss() {
		// Does nothing when the popup was never shown or is already closed.
		if (m_popup != null && m_popup.isShowing()) {
			m_popup.dismiss();
		}
	}
	
	public void show() {
		if (m_popup != null) {
			m_popup.showAtLocation(showView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
	
	
}
