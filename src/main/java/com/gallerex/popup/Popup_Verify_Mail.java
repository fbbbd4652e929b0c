/*
 * Shows a full-screen dialog where the user types a mail address and gets a verification code sent
 * there. The send button reads the SmsProvider stored in the shared Bundle under "VerifyTag",
 * fills the mail title and body format strings with its verify code, and passes them to the social
 * manager's sendMail with this object as the callback. onSuccess then writes the typed address
 * into the same Bundle under VERIFY_MAIL_TAG. The close icon instead resets the Bundle to the
 * INDEX login mode, removes both keys and opens view 70001 with it. Callers construct the popup
 * and then call show().
 */
package com.gallerex.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.common.RequestCallback2;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.fragments.Fragment_Login_New;
import com.gallerex.thridparty.SmsProvider;

import java.util.HashMap;

public class Popup_Verify_Mail implements RequestCallback2 {
	public static final String VERIFY_MAIL_TAG = "VerifyMail";
	private PopupDialog m_popup;
	private ImageView m_imgTitle, m_imgClear, m_imgClose;
	private TextView m_tvTitle;
	private EditText m_edtMail;
	private Button m_btnAction;
	private String m_Mail;
	private Bundle m_Bundle;

	public Popup_Verify_Mail(Context context, HashMap<String, String> map,
			Bundle bundle) {
		// The Bundle is held by reference and changed later by the close handler and onSuccess, so
		// whoever holds the same Bundle sees those changes.
		m_Bundle = bundle;

		// The layout is inflated into a FrameLayout so the whole tree can be handed to the dialog
		// with match-parent layout params.
		FrameLayout vContainer = new FrameLayout(context);
		View v = LayoutInflater.from(context).inflate(
				AppResources.Layout.verify_mail, vContainer);
		m_popup = new PopupDialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);

		m_popup.setupWindow();
		m_popup.setContentView(vContainer, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT),
				Gravity.CENTER_HORIZONTAL);

		m_imgTitle = (ImageView) v
				.findViewById(AppResources.Id.verify_mail_img_title);

		// clears the mail field
		m_imgClear = (ImageView) v
				.findViewById(AppResources.Id.verify_mail_img_mail_clear);
		m_imgClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				m_edtMail.setText("");
			}
		});

		// cancel
		m_imgClose = (ImageView) v
				.findViewById(AppResources.Id.verify_mail_img_close);
		m_imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_popup.dismiss();
				// The mode goes back to INDEX and both verify keys are dropped, so the reopened
				// view starts with no pending verification and no earlier address.
				m_Bundle.putString(
						"LoginPageMode",
						Fragment_Login_New.LoginPageMode.INDEX.toString());
				m_Bundle.remove("VerifyTag");
				m_Bundle.remove(VERIFY_MAIL_TAG);
				BaseApplication.getInstance().getServiceManager()
						.openViewAt(70001, m_Bundle,
								false);
			}
		});


		m_tvTitle = (TextView) v
				.findViewById(AppResources.Id.verify_mail_tv_title);
		m_tvTitle.setText(Html.fromHtml(BaseApplication.getInstance().getString(AppResources.StringIds.verify_new_mail_title)));

		m_edtMail = (EditText) v
				.findViewById(AppResources.Id.verify_mail_edt_mail);
		m_edtMail.setHint(Html.fromHtml((String) BaseApplication.getInstance()
				.getResources().getText(AppResources.StringIds.sign_up_hint_email_address)));
		// The button text is dimmed to the half-white colour while the field is empty and turns
		// white once anything is typed. m_btnAction is assigned further down, but the watcher only
		// runs on later edits, after the constructor has finished.
		m_edtMail.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				if (m_edtMail.getText().toString().equals("")) {
					m_btnAction.setTextColor(BaseApplication.getInstance()
							.getResources()
							.getColor(AppResources.ColorRes.sys_half_white));
				} else {
					m_btnAction.setTextColor(Color.WHITE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});

		m_btnAction = (Button) v
				.findViewById(AppResources.Id.verify_mail_btn_action);
		m_btnAction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The address is kept in a field because onSuccess takes no arguments and must
				// write this same value into the Bundle later.
				m_Mail = m_edtMail.getText().toString();
				// This needs an SmsProvider serialized under "VerifyTag" by whoever opened the
				// popup. Both the title and the content are format strings filled with the same
				// verify code.
				SmsProvider prov = (SmsProvider) m_Bundle.getSerializable("VerifyTag");

				String m_sendmail_content = String.format(ForexApplication.getInstance2().getResources()
						.getString(AppResources.StringIds.verify_new_send_mail_content), prov.getVerifyCode());

				String m_mail_tilte = String.format(ForexApplication.getInstance2().getResources()
						.getString(AppResources.StringIds.verify_new_send_mail_title), prov.getVerifyCode());

				ForexApplication.getInstance2().getSocialManager().sendMail(m_Mail, m_mail_tilte, m_sendmail_content, Popup_Verify_Mail.this);
				// The dialog closes as soon as sendMail returns, without waiting for the callback.
				m_popup.dismiss();
			}
		});

		m_popup.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}

	public void dismiss() {
		if (m_popup.isShowing()) {
			m_popup.dismiss();
		}
	}

	/**
	 * Errors and failures leave the Bundle unchanged, so VERIFY_MAIL_TAG is set only after a
	 * successful send.
	 */
	@Override
	public void onError(String errorcode, String errormsg) {
	}

	@Override
	public void onFail() {
	}

	public boolean isShowing() {
		return m_popup.isShowing();
	}

	public void show() {
		m_popup.show();
	}

	@Override
	public void onSuccess() {
		// A second successful send overwrites the address stored by the first one.
		m_Bundle.putString(VERIFY_MAIL_TAG, m_Mail);
	}
}
