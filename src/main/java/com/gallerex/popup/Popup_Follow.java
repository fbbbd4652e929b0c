/*
 * Shows a full-screen follow-action sheet for one user and reports the chosen action to a
 * PopupFollowListener. show() stores the user id and makes one of three panels visible based on
 * the current follow type. It then fills in the name and avatar and displays the dialog. The
 * shared click listener later reads the stored id when a button is pressed. The premium upgrade
 * buttons in the free and unfollow panels and the information panel are hidden in the constructor.
 */
package com.gallerex.popup;

import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.core.manager.data.social.account.FollowApi.FollowType;
import com.gallerex.forex.AppResources;
import com.gallerex.image.ImageRequest;

public class Popup_Follow {
	public interface PopupFollowListener {
		public void didClickFollow(String userId, FollowType type);
	}

	private PopupDialog m_popup;

	/**
	 * User id from the last show(); it is passed with every follow action.
	 */
	private String m_srtUserID;

	private View m_panelFree;
	private View m_panelUnfollow;
	private View m_panelPremium;

	private PopupFollowListener m_listener;

	private OnClickListener m_listenerClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Each cancel button only dismisses the dialog, with no listener call.
			if (id == AppResources.Id.popup_follow_Free_btn_cancel || id == AppResources.Id.popup_follow_Premium_btn_cancel || id == AppResources.Id.popup_follow_Unfollow_btn_cancel) {
				m_popup.dismiss();
			} else if (id == AppResources.Id.popup_follow_Free_btn_promium || id == AppResources.Id.popup_follow_Unfollow_btn_promium) {
				m_listener.didClickFollow(m_srtUserID, FollowType.PREMIUMFOLLOW);
				m_popup.dismiss();
			} else if (id == AppResources.Id.popup_follow_Free_btn_unfollow || id == AppResources.Id.popup_follow_Premium_btn_unfollow) {
				if (m_listener != null)
					m_listener.didClickFollow(m_srtUserID, FollowType.UNFOLLOW);
				m_popup.dismiss();
			} else if (id == AppResources.Id.popup_follow_Unfollow_btn_follow) {

				if (m_listener != null)
					m_listener.didClickFollow(m_srtUserID, FollowType.FREEFOLLOW);
				m_popup.dismiss();
			}

		}

	};

	public Popup_Follow(Context context, PopupFollowListener listener) {

		m_listener = listener;

		m_popup = new PopupDialog(context, android.R.style.Theme_Translucent_NoTitleBar);

		FrameLayout tLayoutBase = new FrameLayout(context);

		View tView = LayoutInflater.from(context).inflate(AppResources.Layout.discover_followaction, tLayoutBase);

		m_panelUnfollow = tView.findViewById(AppResources.Id.popup_follow_panel_Unfollow);

		m_panelFree = tView.findViewById(AppResources.Id.popup_follow_panel_Free);

		m_panelPremium = tView.findViewById(AppResources.Id.popup_follow_panel_Premium);

		// Hides the premium upgrade buttons and the information panel; their click listeners are
		// still attached below.
		tView.findViewById(AppResources.Id.popup_follow_Free_btn_promium).setVisibility(View.GONE);
		tView.findViewById(AppResources.Id.popup_follow_Unfollow_btn_promium).setVisibility(View.GONE);
		tView.findViewById(AppResources.Id.popup_follow_panel_informat).setVisibility(View.GONE);

		tView.findViewById(AppResources.Id.popup_follow_Unfollow_btn_follow).setBackgroundResource(AppResources.drawable.sys_selecor_btn_white_bg);
		tView.findViewById(AppResources.Id.popup_follow_Free_btn_unfollow).setBackgroundResource(AppResources.drawable.sys_selecor_btn_white_bg);

		tView.findViewById(AppResources.Id.popup_follow_Free_btn_cancel).setOnClickListener(m_listenerClick);
		tView.findViewById(AppResources.Id.popup_follow_Free_btn_unfollow).setOnClickListener(m_listenerClick);
		tView.findViewById(AppResources.Id.popup_follow_Free_btn_promium).setOnClickListener(m_listenerClick);
		tView.findViewById(AppResources.Id.popup_follow_Premium_btn_cancel).setOnClickListener(m_listenerClick);
		tView.findViewById(AppResources.Id.popup_follow_Premium_btn_unfollow).setOnClickListener(m_listenerClick);

		tView.findViewById(AppResources.Id.popup_follow_Unfollow_btn_promium).setOnClickListener(m_listenerClick);
		tView.findViewById(AppResources.Id.popup_follow_Unfollow_btn_follow).setOnClickListener(m_listenerClick);
		tView.findViewById(AppResources.Id.popup_follow_Unfollow_btn_cancel).setOnClickListener(m_listenerClick);

		m_popup.setupWindow();
		m_popup.setContentView(tLayoutBase, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT), Gravity.CENTER_HORIZONTAL);

	}

	public void setOnDismissListener(OnDismissListener listener) {
		m_popup.setOnDismissListener(listener);
	}

	public void show(String fullname, String srtUserID, FollowType type, String photoUrl) {
		if (type != null) {
			m_srtUserID = srtUserID;

			// Maps the user's current state to the actions offered: FREEFOLLOW shows the free
			// panel, PREMIUMFOLLOW the premium panel, and any other type, such as UNFOLLOW, the
			// unfollow panel with its follow button.
			switch (type) {
			case FREEFOLLOW:
				m_panelUnfollow.setVisibility(View.GONE);
				m_panelFree.setVisibility(View.VISIBLE);
				m_panelPremium.setVisibility(View.GONE);
				break;
			case PREMIUMFOLLOW:
				m_panelUnfollow.setVisibility(View.GONE);
				m_panelFree.setVisibility(View.GONE);
				m_panelPremium.setVisibility(View.VISIBLE);
				break;
			default:
				m_panelUnfollow.setVisibility(View.VISIBLE);
				m_panelFree.setVisibility(View.GONE);
				m_panelPremium.setVisibility(View.GONE);
				break;
			}

			((TextView) m_popup.getWindow().findViewById(AppResources.Id.popup_follow_tv_name)).setText(fullname);

			// Views are found through the dialog window because the inflated root is not kept in a
			// field.
			ImageView img = (ImageView) m_popup.getWindow().findViewById(AppResources.Id.popup_follow_img_photo);

			// An empty string and the literal text "null" are treated as no photo and fall back to
			// the large avatar.
			if (photoUrl != null && !photoUrl.equals("") && !photoUrl.equals("null")) {

				// Volley's image listener uses avatar_large as both the default image and the
				// error image.
				ImageRequest imageRequest = new ImageRequest(photoUrl, ImageLoader.getImageListener(img, AppResources.drawable.avatar_large, AppResources.drawable.avatar_large));
				imageRequest.load(photoUrl, 200, ImageRequest.CacheMode.Non);
				imageRequest.load(photoUrl);

			} else {
				img.setImageResource(AppResources.drawable.avatar_large);
			}

			// The dialog opens only when a follow type is given.
			m_popup.show();

		} else {
			// With no follow type the sheet is not shown and nothing is sent.
			if (type == FollowType.FREEFOLLOW) {
				if (m_listener != null)
					m_listener.didClickFollow(srtUserID, FollowType.UNFOLLOW);
			} else if (type == FollowType.UNFOLLOW) {
				if (m_listener != null)
					m_listener.didClickFollow(srtUserID, FollowType.FREEFOLLOW);
			}
		}
	}
}
