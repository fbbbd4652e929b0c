/*
 * Presents a post's options popup whose visible buttons depend on a mode, and routes each choice.
 * Report opens a second popup for picking a reason, delete asks for confirmation in a separate
 * dialog, and save writes the supplied bitmap to the device image store. show stores the post ID,
 * bitmap and file name in fields that the click handlers read later, and the popup's dismiss
 * listener clears them again. Results reach the caller through one PostMoreListener, so each
 * callback has to run before the options popup is dismissed.
 */
package com.gallerex.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.forex.AppResources;
import com.gallerex.popup.Popup_Post_Report.PostReportListener;
import com.gallerex.popup.Popup_Post_Report.PostReportMode;

public class Popup_Post_More {
	private Popup_Post_Report m_popupReport;
	private Button m_btnReport;
	private Button m_btnDelete;
	private Button m_btnCancel;
	private Button m_btnSavePhoto;
	private PopupDialog m_popup;
	private PostMoreMode m_mode;
	/**
	 * Holds the post the popup was opened for, from a call to show until the options popup is
	 * dismissed.
	 */
	private String m_strPostID = null;
	private Bitmap m_bitmap;
	private String m_strFileName;

	private PostMoreListener m_listener;

	public enum PostMoreMode {
		REPORT,
		DELETE,
		SAVEPHOTO,
	}
	
	public interface PostMoreListener {
		void onReport(String postId, PostReportMode mode);
		void onDelete(String postId);
	}

	/**
	 * One handler serves all four option buttons and tells them apart by view identity, not by ID.
	 */
	private OnClickListener m_listenerClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == m_btnReport) {
				m_popupReport.show();
			} else if (v == m_btnDelete) {
				// Delete opens the confirmation dialog and hides the option buttons behind it.
				// Every call to show sets the visibility of all four buttons again, so they come
				// back on the next opening.
				m_dialog.show();
				m_btnDelete.setVisibility(View.GONE);
				m_btnCancel.setVisibility(View.GONE);
				m_btnSavePhoto.setVisibility(View.GONE);
			} else if (v == m_btnCancel) {
				m_popup.dismiss();
			} else if (v == m_btnSavePhoto) {
				// Saving is skipped when either the bitmap or the file name is missing, but the
				// popup still closes. The image goes through the content resolver reached from the
				// application instance, with an empty description.
				if (m_bitmap != null && m_strFileName != null) {
			        MediaStore.Images.Media.insertImage(BaseApplication.getInstance().getSession().getContentResolver(),
			        		m_bitmap,
			        		m_strFileName, "");
				}
		        m_popup.dismiss();
			}
		}
	};

	public Popup_Post_More(Context context) {
		m_popup = new PopupDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		FrameLayout viewParent = new FrameLayout(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(AppResources.Layout.popup_post_more, viewParent);

		m_btnCancel = (Button)view.findViewById(AppResources.Id.popup_post_more_btn_cancel);
		m_btnReport = (Button)view.findViewById(AppResources.Id.popup_post_more_btn_report);
		m_btnDelete = (Button)view.findViewById(AppResources.Id.popup_post_more_btn_delete);
		m_btnSavePhoto = (Button)view.findViewById(AppResources.Id.popup_post_more_btn_save_photo);

		m_btnCancel.setOnClickListener(m_listenerClick);
		m_btnReport.setOnClickListener(m_listenerClick);
		m_btnDelete.setOnClickListener(m_listenerClick);
		m_btnSavePhoto.setOnClickListener(m_listenerClick);
		
		initDialog(context);

		// The chosen reason is forwarded with the stored post ID before the options popup is
		// dismissed, because that dismissal sets the ID to null.
		m_popupReport = new Popup_Post_Report(context);
		m_popupReport.setListener(new PostReportListener() {

			@Override
			public void onSelected(PostReportMode mode) {
				if (m_listener != null) {
					m_listener.onReport(m_strPostID, mode);
				}
				m_popup.dismiss();
			}
		});

		m_popup.setupWindow();
		m_popup.setContentView(viewParent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT), Gravity.CENTER_HORIZONTAL);
		// Clearing these fields on every dismissal drops the bitmap reference between openings.
		m_popup.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				m_strPostID = null;
				m_bitmap = null;
				m_strFileName = null;
			}
		});
	}
	
	private Dialog m_dialog;
	/**
	 * Builds the confirmation dialog once per instance. Both of its buttons share one listener,
	 * which reports a deletion only for the right-hand button and then closes both the dialog and
	 * the options popup, calling onDelete before the popup's dismissal clears the post ID.
	 */
	private void initDialog(Context context) {
		m_dialog = new Dialog(context, AppResources.StyleResources.PostMoreDialog);
		m_dialog.setContentView(AppResources.Layout.dialog_post_more);
		OnClickListener listener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (v.getId() == AppResources.Id.dialog_post_more_right_btn) {
					if (m_listener != null) {
						m_listener.onDelete(m_strPostID);
					}
				}
				m_dialog.dismiss();
				m_popup.dismiss();
			}
		};

		TextView tvContent = (TextView)m_dialog.findViewById(AppResources.Id.dialog_post_more_msg_tv);
		tvContent.setText(AppResources.StringIds.postdetail_are_you_sure);

		TextView left = (TextView)m_dialog.findViewById(AppResources.Id.dialog_post_more_left_btn);
		left.setText(AppResources.StringIds.postdetail_cancel);

		TextView right = (TextView)m_dialog.findViewById(AppResources.Id.dialog_post_more_right_btn);
		right.setText(AppResources.StringIds.postdetail_yes);
		
		m_dialog.findViewById(AppResources.Id.dialog_post_more_left_btn).setOnClickListener(listener);
		m_dialog.findViewById(AppResources.Id.dialog_post_more_right_btn).setOnClickListener(listener);
	}
	
	private void showDialog() {
		
	}
	
	public void setListener(PostMoreListener listener) {
		m_listener = listener;
	}

	/**
	 * Opens without a photo, so the save button stays invisible.
	 */
	public void show(PostMoreMode mode, String strPostID) {
		show(mode, strPostID, null, null);
	}

	public void show(PostMoreMode mode, String strPostID, Bitmap bitmap, String strFileName) {
		m_mode = mode;
		m_strPostID = strPostID;
		m_bitmap = bitmap;
		m_strFileName = strFileName;
		// A null mode throws NullPointerException at this switch. INVISIBLE keeps a button's space
		// in the layout while GONE removes it. Only SAVEPHOTO collapses both report and delete,
		// which leaves cancel, plus save when a bitmap was given.
		switch (m_mode) {
		case DELETE:
			m_btnReport.setVisibility(View.INVISIBLE);
			m_btnDelete.setVisibility(View.VISIBLE);
			m_btnCancel.setVisibility(View.VISIBLE);
			break;
		case REPORT:
			m_btnDelete.setVisibility(View.INVISIBLE);
			m_btnReport.setVisibility(View.VISIBLE);
			m_btnCancel.setVisibility(View.VISIBLE);
			break;
		case SAVEPHOTO:
			m_btnDelete.setVisibility(View.GONE);
			m_btnReport.setVisibility(View.GONE);
			m_btnCancel.setVisibility(View.VISIBLE);
			break;
		default:
			m_btnDelete.setVisibility(View.INVISIBLE);
			m_btnReport.setVisibility(View.VISIBLE);
			m_btnCancel.setVisibility(View.VISIBLE);
			break;
		}
		// Save is offered only when a bitmap was passed; the file name is checked later, when the
		// button is clicked.
		if (m_bitmap == null) {
			m_btnSavePhoto.setVisibility(View.INVISIBLE);
		} else {
			m_btnSavePhoto.setVisibility(View.VISIBLE);
		}
		m_popup.show();
	}
}
