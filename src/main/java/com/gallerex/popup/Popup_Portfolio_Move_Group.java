/*
 * Presents a full-screen dialog listing symbol groups so that a symbol can be moved into one, plus
 * a row for creating new groups up to a limit taken from preferences. The constructor inflates the
 * layout, adds one row per group, wraps everything in a PopupDialog and precomputes the list
 * height used by the slide-in animation; show then displays it. Tapping a group reports its id and
 * name through onMoveSymbol and closes the dialog. Groups made through the create row are appended
 * to the list and collected, and each dismissal hands the collected list, possibly empty, to
 * onCreateGroup.
 */
package com.gallerex.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.chart.PortfolioManager.SymbolGroup;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.forex.AppResources;

import java.util.ArrayList;

public class Popup_Portfolio_Move_Group {
	public interface Popup_Move_Group_Callback {
		public void onMoveSymbol(String uid, String name);

		public void onCreateGroup(ArrayList<SymbolGroup> createData);
	}

	private float m_fContentHeight;
	/**
	 * The preference value minus one, compared with the number of rows in m_vContent. With the
	 * default of 5, creation stops once 4 rows exist.
	 */
	private int m_nGroupLimit;
	/**
	 * Groups created while this dialog is open, in creation order; the dismiss listener passes
	 * them to onCreateGroup.
	 */
	private ArrayList<SymbolGroup> m_CreateGroups;
	private PopupDialog m_popup;
	private Context m_Context;
	private Popup_Move_Group_Callback m_Callback;

	private LinearLayout m_vRoot;
	private View m_vBg;

	private LinearLayout m_vContent;
	private TextView m_tvCreateTitle;
	private TextView m_tvCreateDetail;
	private ImageView m_imgCreateIcon;

	public Popup_Portfolio_Move_Group(Context context, ArrayList<SymbolGroup> data) {
		m_Context = context;
		m_nGroupLimit = PreferenceCache.getInstance().getMemoryInt("SymbolGroupLimit", 5) - 1;
		m_CreateGroups = new ArrayList<SymbolGroup>();

		FrameLayout layout = new FrameLayout(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		View thisView = inflater.inflate(AppResources.Layout.popup_portfolio_move_group, layout);

		// A null list is treated as empty so that the height math and the row loop still run.
		if (data == null) {
			data = new ArrayList<SymbolGroup>();
		}
		float fItemHeight = AppUtils.dpToPx(50);
		float fLineHeight = AppUtils.dpToPx(1);
		// count all item height
		m_fContentHeight = fItemHeight * (data.size() + 2);
		// count all line height
		m_fContentHeight += fLineHeight * (data.size() + 1);

		m_vRoot = (LinearLayout) thisView.findViewById(AppResources.Id.popup_move_group_panel_root);
		m_vContent = (LinearLayout) thisView.findViewById(AppResources.Id.popup_move_group_contain);

		m_vBg = thisView.findViewById(AppResources.Id.popup_move_group_bg);

		m_tvCreateTitle = (TextView) thisView.findViewById(AppResources.Id.popup_move_group_create_tv_add);
		m_tvCreateDetail = (TextView) thisView.findViewById(AppResources.Id.popup_move_group_create_tv_over);
		m_imgCreateIcon = (ImageView) thisView.findViewById(AppResources.Id.popup_move_group_create_img_add);

		thisView.findViewById(AppResources.Id.popup_move_group_panel_create).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// At or above the limit a tap does nothing; reloadCreateView has already greyed
				// the row out in that state.
				if (m_vContent.getChildCount() < m_nGroupLimit) {
					Popup_Portfolio_Create_Group popup_portfolio_create_group = new Popup_Portfolio_Create_Group(m_Context);
					popup_portfolio_create_group.setCallback(new Popup_Portfolio_Create_Group.Popup_Create_Group_Callback() {

						@Override
						public void onEditGroupName(boolean isOk, String Text) {
							if (isOk) {
								// A group is created only when the name dialog reports isOk. It is
								// then recorded, shown as a new row and counted against the limit
								// by reloadCreateView.
								SymbolGroup pData = DataManager2.getInstance().getTradeData().getCurrentQuoteData().newGroup(Text);
								m_CreateGroups.add(pData);
								createItem(m_vContent, LayoutInflater.from(m_Context), pData);
								reloadCreateView();
							}
						}

					});
					popup_portfolio_create_group.show("");
				}
			}
		});

		thisView.findViewById(AppResources.Id.popup_move_group_tv_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_popup.dismiss();
			}
		});

		for (SymbolGroup pData : data) {
			createItem(m_vContent, inflater, pData);
		}

		m_popup = new PopupDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		m_popup.setupWindow();
		m_popup.setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT), Gravity.CENTER_HORIZONTAL);
		// Runs for every way the dialog closes: cancel, a group tap or a system dismissal.
		// onCreateGroup is therefore reported once per close.
		m_popup.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (m_Callback != null) {
					m_Callback.onCreateGroup(m_CreateGroups);
				}
			}
		});

		// Sets the create row's enabled or disabled look from the initial row count.
		reloadCreateView();
	}

	/**
	 * The background fades in where it stands, while the root fades in and slides up from
	 * m_fContentHeight below its final position.
	 */
	private void animation(int nDelayTime) {
		// background
		{
			AnimationSet mAnimationSet = new AnimationSet(true);

			ScaleAnimation zoomAnim = new ScaleAnimation(1f, 1f, 1f, 1f);
			zoomAnim.setDuration(nDelayTime);
			mAnimationSet.addAnimation(zoomAnim);

			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(nDelayTime);
			mAnimationSet.addAnimation(alphaAnimation);

			TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0);
			animation.setDuration(nDelayTime);
			mAnimationSet.addAnimation(animation);

			m_vBg.startAnimation(mAnimationSet);
		}

		{
			AnimationSet mAnimationSet = new AnimationSet(true);

			ScaleAnimation zoomAnim = new ScaleAnimation(1f, 1f, 1f, 1f);
			zoomAnim.setDuration(nDelayTime);
			mAnimationSet.addAnimation(zoomAnim);

			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(nDelayTime);
			mAnimationSet.addAnimation(alphaAnimation);

			TranslateAnimation animation = new TranslateAnimation(0, 0, m_fContentHeight, 0);
			animation.setDuration(nDelayTime);
			mAnimationSet.addAnimation(animation);

			m_vRoot.startAnimation(mAnimationSet);
		}
	}

	/**
	 * Inflates a row without a parent, appends it to panelContain and sets its title. A tap
	 * reports the group to onMoveSymbol, then dismisses, which also triggers the onCreateGroup
	 * report.
	 */
	private View createItem(LinearLayout panelContain, LayoutInflater inflater, final SymbolGroup pData) {
		View newItem = inflater.inflate(AppResources.Layout.popup_portfolio_move_group_item, null);
		newItem.setBackgroundDrawable(AppUtils.buildButtonBackground(new ColorDrawable(0), new ColorDrawable(Color.parseColor("#E5E5E5")), new ColorDrawable(Color.parseColor("#E5E5E5"))));
		panelContain.addView(newItem);
		((TextView) newItem.findViewById(AppResources.Id.popup_move_group_item_tv_title)).setText(pData.name);
		newItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (m_Callback != null) {
					m_Callback.onMoveSymbol(pData.getId(), pData.name);
				}
				m_popup.dismiss();
			}
		});

		return newItem;
	}

	private void reloadCreateView() {
		// At the limit, the title turns grey, the detail text appears and the icon switches to its
		// disabled image; below the limit, each change is reversed.
		if (m_vContent.getChildCount() >= m_nGroupLimit) {
			m_tvCreateTitle.setTextColor(ResourceUtil.getColor(BaseApplication.getInstance(), "sys_grey"));
			m_tvCreateDetail.setVisibility(View.VISIBLE);
			m_imgCreateIcon.setImageResource(AppResources.drawable.icon_create_disable_portfolio_editportfolio);
			m_imgCreateIcon.setEnabled(false);
		} else {
			m_tvCreateTitle.setTextColor(Color.BLACK);
			m_tvCreateDetail.setVisibility(View.INVISIBLE);
			m_imgCreateIcon.setImageResource(AppResources.drawable.icon_create_portfolio_editportfolio);
			m_imgCreateIcon.setEnabled(true);
		}
	}

	public void setCallback(Popup_Move_Group_Callback callback) {
		m_Callback = callback;
	}

	/**
	 * The animation starts right after the dialog is shown, so the content slides in on first
	 * display.
	 */
	public void show() {
		m_popup.show();
		animation(300);
	}
}
