/*
 * Shows a portfolio screen whose symbol list is filtered to one selectable group from the current
 * quote data, extending the base portfolio fragment through its override hooks. getSymbols,
 * getTitleBar and onEvent each repair m_GroupID to the first group when it is null or no longer
 * present, so the title, the list and incoming events agree on one group. Tapping the title opens
 * a group picker whose choice is fed back through onEvent as a synthetic success event. The edit
 * and add buttons, including the big add image of the empty view, check access and login state
 * before opening a view with the group id. A one-time tip panel with a touch mask is shown after
 * login and hidden by the first touch or button tap.
 */
package com.gallerex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager.LoginState;
import com.gallerex.core.manager.data.chart.PortfolioManager;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.forex.AppResources.ColorRes;
import com.gallerex.forex.AppResources.drawable;
import com.gallerex.forex.AppResources.Id;
import com.gallerex.forex.AppResources.StringIds;
import com.gallerex.forex.ForexApplication;
import com.gallerex.popup.Popup_Portfolio_Edit;

import java.util.ArrayList;

public class Fragment_Portfolio_Multiple extends Fragment_Portfolio
{
	/**
	 * Id of the group whose symbols are listed; null until the first repair step finds at least
	 * one group, and passed to the edit and add views.
	 */
	String m_GroupID;
	FDTTextView m_FdtTvTitle;
	TextView m_TvArrow;
	/**
	 * Tip panel and the mask over it are always shown and hidden as a pair.
	 */
	private View m_vMultipleTip;
	private View m_vTipMask;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		m_vMultipleTip = view.findViewById(Id.portfolio_tip_panel);
		m_vTipMask = view.findViewById(Id.portfolio_tip_mask);
		
		// Any press on the mask dismisses the tip; returning false leaves the touch unconsumed by
		// this listener, so the view's own handling still runs.
		m_vTipMask.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN)
					hideTip();
				
				return false;
			}
		});
	}
	
	private void hideTip()
	{
		// Only acts when the tip is showing, so calling it from every click handler is harmless.
		if(m_vMultipleTip.getVisibility() == View.VISIBLE)
		{
			m_vMultipleTip.setVisibility(View.GONE);
			m_vTipMask.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setEmptyViewStatus(int weeken, boolean closed)
	{
		// With at least one group, the add panel replaces the base empty view, and the base class
		// is told GONE and false whatever weeken and closed were; without groups the arguments
		// pass through unchanged.
		if (ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().getGroups().size() > 0)
		{
			m_AddContract.setVisibility(View.VISIBLE);
			super.setEmptyViewStatus(View.GONE, false);
		}
		else
		{
			m_AddContract.setVisibility(View.GONE);
			super.setEmptyViewStatus(weeken, closed);
		}
	}
	
	/**
	 * Empty-state panel built in customCreateEmptyView and toggled by setEmptyViewStatus.
	 */
	LinearLayout m_AddContract;
	
	@Override
	protected void customCreateEmptyView(RelativeLayout rl_mt4)
	{
		// The panel fills the width and is centred vertically in rl_mt4; it is added before its
		// children so all of them share one parent.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		
		m_AddContract = new LinearLayout(rl_mt4.getContext());
		m_AddContract.setOrientation(LinearLayout.VERTICAL);
		m_AddContract.setGravity(Gravity.CENTER);
		
		rl_mt4.addView(m_AddContract, lp);
		
		LinearLayout linearLayout = new LinearLayout(rl_mt4.getContext());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// Row of three cells weighted 3, 2 and 3 over zero widths, so the add image gets 2 of 8
		// parts, a quarter of the row, centred between two blank TextView spacers.
		m_AddContract.addView(linearLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		{	
			linearLayout.addView(new TextView(rl_mt4.getContext()),
					new LinearLayout.LayoutParams(0,
							LinearLayout.LayoutParams.WRAP_CONTENT, 3f));
		}

		//Image
		{
			
			ImageView imgV = new ImageView(rl_mt4.getContext());
			imgV.setAdjustViewBounds(true);
			imgV.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// A failure to load the drawable, including running out of memory, is only printed,
			// leaving an empty ImageView that still takes its cell.
			try
			{
				imgV.setImageResource(drawable.selector_big_add_contract);
			}
			catch(OutOfMemoryError ex)
			{
				ex.printStackTrace();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			linearLayout.addView
			(
				imgV,
				new LinearLayout.LayoutParams
				(
					0, 
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					2f
				)
			);
			
			imgV.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					// Forwards to the title bar add button so both entry points share its access
					// and login checks and its group id bundle.
					m_ImgAddContract.performClick();
				}
			});
		}

		{
			linearLayout.addView(new TextView(rl_mt4.getContext()),
					new LinearLayout.LayoutParams(0,
							LinearLayout.LayoutParams.WRAP_CONTENT, 3f));
		}
		
		TextView tv = new TextView(rl_mt4.getContext());
		tv.setTextColor(BaseApplication.getInstance().getResources().getColor(ColorRes.sys_grey));
		tv.setText(StringIds.portfolio_empty);
		
		// The size is converted from dp to pixels, so the unit must be COMPLEX_UNIT_PX rather than
		// SP.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(14));
		tv.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT);
		tvLp.bottomMargin = (int) AppUtils.dpToPx(60);
		tvLp.topMargin = (int) AppUtils.dpToPx(20);
		m_AddContract.addView(tv, tvLp);
		// The base empty view is created after the add panel, so it is added to rl_mt4 later and
		// drawn above it.
		super.customCreateEmptyView(rl_mt4);
	}
	
	@Override
	protected ArrayList<SymbolInfo> getSymbols()
	{
		 ArrayList<PortfolioManager.SymbolGroup> groups = ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().getGroups();
		 // Falls back to the first group when nothing is selected or the selection was removed;
		 // with no groups m_GroupID keeps its old value, possibly null, and that is passed on
		 // unchanged.
		 if(groups.size() > 0 && m_GroupID == null)
		 {
			 m_GroupID = ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().getGroups().get(0).getId();
		 }
		 else if(groups.size() > 0 && ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().hasGroup(m_GroupID) == false)
		 {
			 m_GroupID = ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().getGroups().get(0).getId();
			
		 }
		 return ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().getSymbols(m_GroupID); 
	}

	@Override
	public View getTitleBar()
	{
		final View tView = super.getTitleBar();
		
		// Edit and add handlers follow the same order: hide the tip, stop with a toast while
		// access is not allowed, then open the group view if logged in or view 70001 with no
		// bundle otherwise.
		m_btnEdit.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				hideTip();
				
				if(ForexApplication.getInstance2().getConnectManager().isAccessAllowed() == false)
				{
					showToast(getString(StringIds.lts_updating), false);
					return;
				}
				
				if(ForexApplication.getInstance2().getDataManager().getAccountData().getLoginState() == LoginState.LOGIN_OK)
				{
					Bundle bundle = new Bundle();
					bundle.putString("Portfolio_Edit_GroupID", m_GroupID);
					BaseApplication.getInstance().getServiceManager().openViewAt(99979, bundle, false);	
				}
				else
				{
					BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);	
				}
			}
		});
		
		m_ImgAddContract.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				hideTip();
				
				if(ForexApplication.getInstance2().getConnectManager().isAccessAllowed() == false)
				{
					showToast(getString(StringIds.lts_updating), false);
					return;
				}
				
				if(ForexApplication.getInstance2().getDataManager().getAccountData().getLoginState() == LoginState.LOGIN_OK)
				{
					Bundle bundle = new Bundle();
					bundle.putString("AddContract_GroupID", m_GroupID);
					BaseApplication.getInstance().getServiceManager().openViewAt(99976, bundle, false);	
				}
				else
				{
					BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);	
				}
			}
		});
			
		RelativeLayout rl_title_bg = (RelativeLayout) tView.findViewById(Id.title_bar_bg);
		
		// The arrow label is pinned to the bottom centre of the title background, under the title
		// text.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		m_TvArrow = new TextView(tView.getContext());
		m_TvArrow.setTextColor(Color.WHITE);
		m_TvArrow.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(10));
		m_TvArrow.setText("▼");
		
		rl_title_bg.addView(m_TvArrow, lp);
		
		m_FdtTvTitle = (FDTTextView) tView.findViewById(Id.textView1);
		m_FdtTvTitle.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				hideTip();
				
				// The picker gets the live group list and the current id; its callback runs only
				// on a real change.
				Popup_Portfolio_Edit pp = new Popup_Portfolio_Edit(getActivity(), ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().getGroups(), m_GroupID);
				pp.setSelectCallback(new Popup_Portfolio_Edit.PortfolioEditSelectCallback()
				{
					@Override
					public void onSelect(String groupId)
					{
						if (groupId != null
								&& !groupId.equals(m_GroupID))
						{
							// Symbol code and sort mode are reset, and m_GroupID is set before
							// onEvent, because onEvent drops events whose group differs from
							// m_GroupID.
							m_SymbolCode = "";
							m_CurrentSortMode = SortMode.NORMAL;
							m_GroupID = groupId;
							PortfolioManager.SymbolListEvent sListEvent = new PortfolioManager.SymbolListEvent(
									true,
									groupId,
									"",
									ForexApplication.getInstance2().getDataManager()
											.getTradeData().getCurrentQuoteData()
											.getSymbols(groupId));
							onEvent(sListEvent);
						}
					}
				});
				pp.show();
				
				// Clicks the title bar root as well, so any listener set there by the base class
				// also runs.
				tView.performClick();
			}
		});
		
		// Without auto-login, or with no groups, the title is not clickable and the arrow is
		// hidden; otherwise the group id is repaired and its name shown.
		if(DataManager2.getInstance().getAccountData().canAutoLogin() == false)
		{
			m_TvArrow.setVisibility(View.GONE);
			m_FdtTvTitle.setEnabled(false);
		}
		else if(ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().getGroups().size() > 0)
		{
			if(m_GroupID == null || ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().hasGroup(m_GroupID) == false)
				m_GroupID = ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().getGroups().get(0).getId();
			
			m_FdtTvTitle.setText(ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().getGroupName(m_GroupID));
		}
		else
		{
			m_TvArrow.setVisibility(View.GONE);
			m_FdtTvTitle.setEnabled(false);
		}

		return tView;
	}

	@Override
	public void onEvent(final PortfolioManager.SymbolListEvent event)
	{
		// When groups exist, m_GroupID must point to one of them before the comparison below.
		// Events for any other group, failed events, or events while no group is selected are dropped.
		boolean hasGroups = ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().getGroups().size() > 0;
		if(hasGroups && m_GroupID == null)
			 m_GroupID = ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().getGroups().get(0).getId();
		else if(hasGroups && ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().hasGroup(m_GroupID) == false)
			 m_GroupID = ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().getGroups().get(0).getId();
		
		// Only successful events for the selected group reach the base class; for example an event
		// for group B while A is shown is ignored.
		if (event.success && m_GroupID != null && m_GroupID.equals(event.groupId))
		{
			// The title update is posted to the view's queue so it runs on the UI thread, and
			// canAutoLogin is checked again when it runs.
			m_FdtTvTitle.post(new Runnable()
			{
				@Override
				public void run()
				{
					if(DataManager2.getInstance().getAccountData().canAutoLogin())
					{
						m_FdtTvTitle.setText(ForexApplication
								.getInstance2().getDataManager()
								.getTradeData().getCurrentQuoteData()
								.getGroupName(event.groupId));
						m_TvArrow.setVisibility(View.VISIBLE);
						// Re-enables the title picker, undoing the disabling done in getTitleBar
						// when groups were missing.
						m_FdtTvTitle.setEnabled(true);
					}
				}
			});

			super.onEvent(event);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The tip check runs both on resume and on a later login, since it only acts while logged
		// in.
		showTip();
	}
	
	@Override
	public void loginOK()
	{
		super.loginOK();
		showTip();
	}

	private void showTip()
	{
		// When not logged in the tip visibility is left as it is.
		if(DataManager2.getInstance().getAccountData().getLoginState() == LoginState.LOGIN_OK)
		{
			// The preference defaults to true, so the tip appears once; writing "false" makes each
			// later call take the hiding branch.
			if(PreferenceCache.getInstance().getPrefBoolean("MultiPortfolioTip", StorageConstants.appTag, true) == true)
				{
				
					m_vMultipleTip.setVisibility(View.VISIBLE);
					m_vTipMask.setVisibility(View.VISIBLE);
					
					PreferenceCache.getInstance().putPref("MultiPortfolioTip", String.valueOf(false), StorageConstants.appTag);
				}
			else
			{
				m_vMultipleTip.setVisibility(View.GONE);
				m_vTipMask.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void customSortTitleController(SortMode sortMode)
	{
		switch (sortMode)
		{
		// Price sorting hides both the add and edit buttons; the default case restores add and
		// shows edit only while the sort control m_RlSort is enabled.
		case LOW2HIGH:
		case HIGH2LOW:
			m_ImgAddContract.setVisibility(View.GONE);
			m_btnEdit.setVisibility(View.GONE);
			break;

		default:
			m_ImgAddContract.setVisibility(View.VISIBLE);
			if(m_RlSort.isEnabled())
				m_btnEdit.setVisibility(View.VISIBLE);
			else
				m_btnEdit.setVisibility(View.GONE);
			break;
		}
	}
}
