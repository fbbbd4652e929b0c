/*
 * Shows a picker with four image items for the report reason and a send button, and hands the
 * chosen PostReportMode to a listener. Tapping an item marks it and stores its mode in m_selected;
 * send reports that mode and closes the popup. The dislike item is selected at construction and
 * the selection is never reset, so a later show starts with the last choice made.
 */
package com.gallerex.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.forex.AppResources;

import java.util.ArrayList;
import java.util.List;

public class Popup_Post_Report {
	private Button m_btnSend;
	private PopupDialog m_popup;
	private List<ImageView> m_listItem = new ArrayList<ImageView>();
	private PostReportListener m_listener;
	private PostReportMode m_selected;

	public enum PostReportMode {
		DISLIKE("dislike"),
		SPAM("spam"),
		HARMFUL("harmful"),
		ABUSIVE("abusive");
		String m_strValue;

		PostReportMode(String value) {
			m_strValue = value;
		}

		/**
		 * Matching is case-sensitive against each constant's value, so "spam" gives SPAM while
		 * "Spam", any other unmatched string or null falls back to DISLIKE.
		 */
		public static PostReportMode getPostReportMode(String strValue) {
			if (strValue == null) {
				return PostReportMode.DISLIKE;
			}
			if (strValue.equals(PostReportMode.ABUSIVE.getValue())) {
				return PostReportMode.ABUSIVE;
			} else if (strValue.equals(PostReportMode.SPAM.getValue())) {
				return PostReportMode.SPAM;
			} else if (strValue.equals(PostReportMode.HARMFUL.getValue())) {
				return PostReportMode.HARMFUL;
			}
			return PostReportMode.DISLIKE;
		}

		public String getValue() {
			return m_strValue;
		}
	}
	
	public interface PostReportListener {
		void onSelected(PostReportMode mode);
	}

	public Popup_Post_Report(Context context) {
		m_popup = new PopupDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		FrameLayout viewParent = new FrameLayout(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(AppResources.Layout.popup_post_report, viewParent);
		
		m_btnSend = (Button)view.findViewById(AppResources.Id.postreport_send_btn);

		OnClickListener listener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSelected(v.getId());
			}
		};
		initItem((ImageView)view.findViewById(AppResources.Id.postreport_dislike_img), listener);
		initItem((ImageView)view.findViewById(AppResources.Id.postreport_spam_img), listener);
		initItem((ImageView)view.findViewById(AppResources.Id.postreport_harmful_img), listener);
		initItem((ImageView)view.findViewById(AppResources.Id.postreport_abusive_img), listener);

		// Preselecting dislike sets m_selected before any tap, and getPostReportMode never returns
		// null, so send has a mode to report even if the user picks nothing.
		onSelected(AppResources.Id.postreport_dislike_img);
		FDTTextView tvTitle = (FDTTextView)view.findViewById(AppResources.Id.textView1);
		tvTitle.setText(AppResources.StringIds.postdetail_report);
		Button buttonL = (Button)view.findViewById(AppResources.Id.button1);
		// The layout's generic left and right buttons are hidden, so send is the only action
		// button.
		buttonL.setVisibility(View.INVISIBLE);
		Button buttonR = (Button)view.findViewById(AppResources.Id.button2);
		buttonR.setVisibility(View.INVISIBLE);

		m_btnSend.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (m_listener != null) {
					m_listener.onSelected(m_selected);
				}
				m_popup.dismiss();
			}
		});

		m_popup.setupWindow();
		m_popup.setContentView(viewParent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT), Gravity.CENTER_HORIZONTAL);
	}

	private void initItem(ImageView img, OnClickListener listener) {
		img.setOnClickListener(listener);
		m_listItem.add(img);
	}

	/**
	 * Walks every registered item so the tapped one shows the done mark and the rest revert to the
	 * unselected image. The mode comes from the tapped image's content description, not from its
	 * ID.
	 */
	private void onSelected(int id) {
		for(ImageView img : m_listItem) {
			if (id == img.getId()) {
				img.setImageResource(AppResources.drawable.select_done);
				m_selected = PostReportMode.getPostReportMode(img.getContentDescription().toString());
			} else {
				img.setImageResource(AppResources.drawable.select01);
			}
		}
	}

	public void setListener(PostReportListener listener) {
		m_listener = listener;
	}

	public void show() {
		m_popup.show();
	}
}
