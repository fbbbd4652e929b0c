/*
 * Shows a non-cancelable alert with a custom layout holding a title, a message and up to two
 * buttons. Callers fill it through one of the setContent overloads, register handlers with
 * setOnClick, then call show(). Both button clicks go to this class, which forwards cancel to the
 * left handler and confirm to the right one, then closes the dialog.
 */
package com.gallerex.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gallerex.forex.AppResources;

public class Popup_InfoAlert implements View.OnClickListener {
	private TextView tvTitle = null ;
	private TextView tvInfo = null ;
	private TextView tvConfirm = null ;
	private TextView tvCancel = null ;
	
	private AlertDialog alertDialog = null ;
	private Context context;
	private View view ;
	private View btnSplitLine ;
	private View.OnClickListener m_leftListener, m_rightListener ;
	public Popup_InfoAlert(Context context) {
		this.context = context;
		alertDialog = new AlertDialog.Builder(this.context).create() ;
		// The back key and outside taps can't close it; only a button or dismiss() does.
		alertDialog.setCancelable(false);
		initView();
	}
	
	private void initView() {
		view = LayoutInflater.from(context).inflate(AppResources.Layout.dialog_info_alert, null) ;
		tvTitle = (TextView)view.findViewById(AppResources.Id.tv_title) ;
		tvInfo = (TextView)view.findViewById(AppResources.Id.tv_info) ;
		tvConfirm = (TextView)view.findViewById(AppResources.Id.tv_confirm) ;
		tvCancel = (TextView)view.findViewById(AppResources.Id.tv_cancel) ;
		tvConfirm.setOnClickListener(this) ;
		tvCancel.setOnClickListener(this) ;
		btnSplitLine = view.findViewById(AppResources.Id.btn_split_line) ;
	}
	
	public void show() {
		if (alertDialog != null && !alertDialog.isShowing()) {
			alertDialog.show();
			// The custom view is set after show(), replacing the layout the dialog builds when
			// shown. Calling show() while already visible does nothing.
			alertDialog.setContentView(view) ;
		}
	}
	
	public void dismiss() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss() ;
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == AppResources.Id.tv_cancel) {
			if (m_leftListener != null) {
				m_leftListener.onClick(v);
			}
		} else if (v.getId() == AppResources.Id.tv_confirm) {
			if (m_rightListener !=  null) {
				m_rightListener.onClick(v);
			}
		}
		dismiss() ;
	}
	
	public void setContent(int titleRes, int infoRes, int cancelRes) {
		setContent(titleRes,infoRes,cancelRes,0);
	}

	/**
	 * Ids of 0 or less stay null, which the String overload treats as absent. The three-argument
	 * form passes 0 for confirm, which gives a cancel-only dialog.
	 */
	public void setContent(int titleRes, int infoRes, int cancelRes, int confirmRes) {
		String title = null, info = null, cancel = null, confirm = null;

		if (titleRes > 0) {
			title = context.getString(titleRes);
		}

		if (infoRes > 0) {
			info = context.getString(infoRes);
		}

		if (cancelRes > 0) {
			cancel = context.getString(cancelRes);
		}

		if (confirmRes > 0) {
			confirm = context.getString(confirmRes);
		}

		setContent(title, info, cancel, confirm);
	}

	public void setContent(String title, CharSequence info, String cancel) {
		setContent(title, info, cancel, "");
	}

	/**
	 * Empty or null parts leave their view untouched rather than hiding it, so text from an
	 * earlier call stays visible. The divider appears only when both buttons have text.
	 */
	public void setContent(String title, CharSequence info, String cancel, String confirm) {
		boolean hasCancelButton = false;
		boolean hasConfirmButton = false;
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
			tvTitle.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(info)) {
			tvInfo.setText(info);
			tvInfo.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(cancel)) {
			tvCancel.setText(cancel);
			tvCancel.setVisibility(View.VISIBLE);
			hasCancelButton = true;
		}

		if (!TextUtils.isEmpty(confirm)) {
			tvConfirm.setText(confirm);
			tvConfirm.setVisibility(View.VISIBLE);
			hasConfirmButton = true;
		}

		if (hasCancelButton && hasConfirmButton) {
			btnSplitLine.setVisibility(View.VISIBLE);
		}
	}

	public void setContent(String title, String info, String cancel) {
		setContent(title, info, cancel,null);
	}

	/**
	 * Follows the same rules as the CharSequence version; calls with String arguments resolve to
	 * this overload.
	 */
	public void setContent(String title, String info, String cancel, String confirm) {
		boolean hasCancelButton = false;
		boolean hasConfirmButton = false;
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
			tvTitle.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(info)) {
			tvInfo.setText(info);
			tvInfo.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(cancel)) {
			tvCancel.setText(cancel);
			tvCancel.setVisibility(View.VISIBLE);
			hasCancelButton = true ;
		}

		if (!TextUtils.isEmpty(confirm)) {
			tvConfirm.setText(confirm);
			tvConfirm.setVisibility(View.VISIBLE);
			hasConfirmButton = true ;
		}
		
		if (hasCancelButton && hasConfirmButton) {
			btnSplitLine.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * left runs for the cancel button and right for confirm; either may be null.
	 */
	public void setOnClick(
	View.OnClickListener left, View.OnClickListener right) {
		m_leftListener = left;
		m_rightListener = right;
	}
}
