/*
 * Shows a full-screen dialog built from the wechat_qr_code layout, with a fixed title and both
 * layout buttons hidden. Tapping the copy label puts a fixed account id on the clipboard and shows
 * a confirmation toast. The show, dismiss and isShowing methods wrap the PopupDialog.
 */
package com.gallerex.popup;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.forex.AppResources;

public class Popup_WeChat_QR_Code {
	private PopupDialog m_popup;

	public Popup_WeChat_QR_Code(Context context) {
		FrameLayout vContainer = new FrameLayout(context);
		View v = LayoutInflater.from(context).inflate(
				AppResources.Layout.wechat_qr_code, vContainer);

		TextView tv = (TextView) v.findViewById(AppResources.Id.textView1);
		tv.setText("Nova微信");

		// INVISIBLE hides the buttons but keeps their space in the layout, unlike GONE, so the
		// rest of the layout does not shift.
		v.findViewById(AppResources.Id.button1).setVisibility(View.INVISIBLE);
		v.findViewById(AppResources.Id.button2).setVisibility(View.INVISIBLE);

		TextView tvCopy = (TextView) v
				.findViewById(AppResources.Id.wechat_tv_copy);
		// The label's text colour changes with its pressed state through a state list built from
		// the sys_bg and sys_grey resource colours.
		tvCopy.setTextColor(AppUtils.createColorStateList(BaseApplication
				.getInstance().getResources()
				.getColor(AppResources.ColorRes.sys_bg), BaseApplication
				.getInstance().getResources()
				.getColor(AppResources.ColorRes.sys_grey), BaseApplication
				.getInstance().getResources()
				.getColor(AppResources.ColorRes.sys_bg), 0));
		tvCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ClipboardManager clipboard = (ClipboardManager) arg0
						.getContext().getSystemService(
								Context.CLIPBOARD_SERVICE);
				// setText replaces whatever is on the clipboard with this plain text.
				clipboard.setText("novafx2014");
				BaseApplication.getInstance().getSession()
						.showToast("已复制微信号", true);
			}
		});

		m_popup = new PopupDialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		m_popup.setupWindow();
		m_popup.setContentView(vContainer, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT),
				Gravity.CENTER_HORIZONTAL);

		m_popup.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}

	/**
	 * The isShowing check makes calling dismiss on a hidden dialog do nothing.
	 */
	public void dismiss() {
		if (m_popup.isShowing()) {
			m_popup.dismiss();
		}
	}

	public boolean isShowing() {
		return m_popup.isShowing();
	}

	public void show() {
		m_popup.show();
	}

}
