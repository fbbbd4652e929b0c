/*
 * Shows another user's social profile as one scrolling list with three modes: a timeline of posts,
 * an account view of positions, and a performance panel with statistics, a gauge and a chart.
 * onCreateView builds the views and shares one ItemDelegateAdapter across the modes, swapping its
 * row delegate and cached rows when a tab is tapped. onResume registers this fragment on several
 * event buses and starts the loads; the results come back through the onEvent handlers, which fill
 * the cached lists and views, and onPause unregisters. Follow and payment flows go through
 * Popup_Follow and PaymentHandler, and m_CanBack blocks leaving while a payment upload is pending.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppDefine;
import com.gallerex.common.AppUtils;
import com.gallerex.control.ChartView.FDTChart;
import com.gallerex.control.Dashboard.Dashboard;
import com.gallerex.control.ImageView.FDTImageView;
import com.gallerex.control.ProgressBar.RoundProgressBar;
import com.gallerex.control.TabControl.FDTRoundTab;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.chart.Candle;
import com.gallerex.core.manager.data.chart.ChartData;
import com.gallerex.core.manager.data.social.Product;
import com.gallerex.core.manager.data.social.SocialPerformance;
import com.gallerex.core.manager.data.social.SocialPerformanceChartCandle;
import com.gallerex.core.manager.data.social.SocialPosition;
import com.gallerex.core.manager.data.social.SocialPost;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.FollowApi;
import com.gallerex.core.manager.data.social.account.PaymentHandler;
import com.gallerex.core.manager.data.social.account.PerformanceLoader;
import com.gallerex.core.manager.data.social.account.SocialPostRepository;
import com.gallerex.core.manager.data.social.account.PositionRequest;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.core.manager.data.social.account.UserProfileManager;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.popup.Popup_Follow;
import com.gallerex.social.ItemDelegateAdapter;
import com.gallerex.social.ItemWrapper;
import com.gallerex.social.SocialPositionAdapter;
import com.gallerex.social.SocialPostAdapter;
import com.gallerex.thridparty.im.Data.IMUser;

import java.util.ArrayList;
import java.util.List;

/**
 * A single instance is tied to one user id, read from the "userid" argument in onCreate, and every
 * load and event handler works for that id.
 */
public class Fragment_Timelines_User_Profile extends BaseFragment{
	/**
	 * Chooses which rows and which header and footer panels the list shows; checkCurrentMode turns
	 * the value into tab styling and panel visibility.
	 */
	private enum UserProfileMode {TIMELINE, ACCOUNT, PERFORMANCE};
	
	/**
	 * The fragment opens on the performance panel, so the list starts with no row delegate and
	 * only the header and footer views are visible.
	 */
	private UserProfileMode m_enCurrent = UserProfileMode.PERFORMANCE;
	/**
	 * Cleared while a payment upload dialog is open or pending; onBackPress returns its inverse,
	 * and the dialog listener, a finished payment result or onResume set it again.
	 */
	private boolean m_CanBack = true;
	
	private ImageView m_imgCountry;
	private ImageView m_imgPhoto;
	private ImageView m_imgPhotoBG;
	private ImageView m_imgBack;
	private ImageView m_imgFollow;
	private ImageView m_imgGoToTalk;
	private TextView m_tvUserID;
	private TextView m_tvUserName;
	private TextView m_tvFollowers;
	private TextView m_tvFollowing;
	private TextView m_tvGroups;
	private TextView m_tvUserTitle;
	private TextView m_tvOrg;
	private TextView m_tvDescription;
    // last update
    private TextView m_tvAccountLastUpdate;
    private TextView m_tvPerformanceLastUpdate;
    // performance view
	private RoundProgressBar m_roundProgress;
    private FDTTextView m_tvMtdTitle, m_tvMtdValue;
    private FDTTextView m_tvQtdTitle, m_tvQtdValue;
    private FDTTextView m_tvYtdTitle, m_tvYtdValue;
    private FDTTextView m_tvLtdTitle, m_tvLtdValue;
    private FDTTextView m_tvTotalPLPercentValue;
    private TextView m_tvTotalPLValue;
    private FDTTextView m_tvTotalPLUnit;
    private FDTTextView m_tvTradesNumber;
    private FDTTextView m_tvAccountValue;
    private FDTTextView m_tvBiggestWin;
    private FDTTextView m_tvBiggestLoss;
    private FDTTextView m_tvJoinDate;
    /**
     * Arrow icons next to the month, quarter, year and total figures; setTDValue picks up, down or
     * no arrow from the sign of each value.
     */
    private ImageView m_imgMtd, m_imgQtd, m_imgYtd, m_imgLtd;
    private RelativeLayout m_btnTradingReport;
    private Dashboard m_dashboard;
    private FDTRoundTab m_tabPerformance;
    private int m_nColorTabFocus;
    private FDTChart m_chart;
	
	/**
	 * Overlay over the background photo, shown only when the user has a custom background image
	 * and hidden when the bundled default is used.
	 */
	private View m_maskPhotoBG;
	private ProgressBar m_pbFollow;	
	private ProgressBar m_progressBar;
	
	/**
	 * The only scrolling view: the profile header and account header are list headers, the account
	 * and performance footers are a list footer, and posts or positions are the rows between them.
	 */
	private ListView m_ListView;
	private View m_vNoResultPanel;
	
	/**
	 * Two copies of the tab row: m_vTab scrolls with the header, m_vTitleTab is pinned under the
	 * title bar and shown once the header has scrolled away; both copies share one click listener.
	 */
	private View m_vTab;
	private View m_vTitleTab;
	private Button m_btnTimeline;
	private Button m_btnAccount;
	private Button m_btnPerformance;
	private Button m_btnTitleTimeline;
	private Button m_btnTitleAccount;
	private Button m_btnTitlePerformance;
	
	/**
	 * Views inflated without a parent in initAccountView and initPerformanceFooter and later
	 * wrapped into the list's header and footer; checkCurrentMode switches them between VISIBLE
	 * and GONE per mode.
	 */
	private View m_vAccountHeader;
	private View m_vAccountFooter;
	private View m_vPerformanceFooter;
	
	// lock position view
	private View m_vAccountLockPanel;
	/**
	 * Account-header copies of the account figures, separate from the performance footer's
	 * m_tvAccountValue; processStatistics fills both from the same performance event.
	 */
	private FDTTextView m_TvAccountValue;
	private FDTTextView m_TvCashValue;
	private FDTTextView m_TvMarginValue;
	private FDTTextView m_FDTTvDailyPL;
	private FDTTextView m_FDTTvRealizedPL;
	private FDTTextView m_FDTTvUnrealizedPL;
	private ProgressDialog loading;
	
	private int m_nFirst;
	private int m_nTotalCount;
	private int m_nVisibleCount;
	
	private View m_btnFollowers;
	private View m_btnFollowing;
	private View m_btnGroups;	
	
	/**
	 * Created once in onCreateView and reused for every follow tap; its listener forwards the
	 * choice to the follow API or, for premium, to the payment product query.
	 */
	private Popup_Follow m_popupFollow = null;
	/**
	 * Set when the popup reports a choice so the dismiss listener can tell a choice apart from a
	 * cancel; the dismiss listener clears it again after each dismiss.
	 */
	private boolean m_bFollowChosen = false;
		
	private View m_vTitle;
		
	/**
	 * Passed to every upload-failure dialog; both contactUs and close hide the transition overlay
	 * and allow leaving again, while tryAgain does nothing here.
	 */
	private PaymentHandler.PaymentDialogListener m_Listener;
	
	/**
	 * The list adapter for every mode; its delegate decides how rows are drawn, and its contents
	 * are replaced from m_SocialPostList or m_SocialPositionList when the mode changes.
	 */
	private ItemDelegateAdapter m_SocialPostAdapter;
	/**
	 * Cached rows per mode, kept even while another mode is shown so switching tabs can refill the
	 * adapter without a new request; the feed and position events rebuild them.
	 */
	private List<ItemWrapper> m_SocialPostList = new ArrayList<ItemWrapper>();
	private List<ItemWrapper> m_SocialPositionList = new ArrayList<ItemWrapper>(); 
	/**
	 * Row delegates for posts and positions; m_postManager also owns an event bus registration
	 * that onResume and onPause turn on and off.
	 */
	private SocialPostAdapter m_postManager;
	private SocialPositionAdapter m_positionManager;
	
	/**
	 * Null until the first successful profile event; the follow popup, dismiss handler and follow
	 * event handler all read and update its isLoading and isfollowing flags.
	 */
	private SocialUser m_user = null;
	
	/**
	 * Id of the profiled user, passed to every wall, profile, performance, chart and activity load
	 * and to the user list and group views opened from the header.
	 */
	String m_UserID;

    // swipe to refresh view
    private SwipeRefreshLayout m_SwipeContainer ;

    /**
     * Applies m_enCurrent to both tab rows and the extra panels: the focused tab gets the focus
     * background and white text, the others get the selector background and selector text colours,
     * and then the adapter is told to redraw.
     */
    private void checkCurrentMode() {
		
		switch(m_enCurrent) {
	    	case TIMELINE:
	    		m_btnTimeline.setBackgroundResource(AppResources.drawable.timelines_user_profile_tab_focus);
	    		m_btnAccount.setBackgroundResource(AppResources.drawable.timelines_user_profile_tab_selector);
	    		m_btnPerformance.setBackgroundResource(AppResources.drawable.timelines_user_profile_tab_selector);
	    		
	    		m_btnTimeline.setTextColor(0xFFFFFFFF);
	    		m_btnAccount.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(AppResources.drawable.timelines_user_profile_tab_text_selector));
	    		m_btnPerformance.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(AppResources.drawable.timelines_user_profile_tab_text_selector));
	    		
	    		m_btnTitleTimeline.setBackgroundResource(AppResources.drawable.timelines_user_profile_tab_focus);
	    		m_btnTitleAccount.setBackgroundResource(AppResources.drawable.timelines_user_profile_tab_selector);
	    		m_btnTitlePerformance.setBackgroundResource(AppResources.drawable.timelines_user_profile_tab_selector);
	    		
	    		m_btnTitleTimeline.setTextColor(0xFFFFFFFF);
	    		m_btnTitleAccount.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(AppResources.drawable.timelines_user_profile_tab_text_selector));
	    		m_btnTitlePerformance.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(AppResources.drawable.timelines_user_profile_tab_text_selector));
	    		
	    		m_vAccountHeader.setVisibility(View.GONE);
	    		m_vAccountFooter.setVisibility(View.GONE);
	    		m_vPerformanceFooter.setVisibility(View.GONE);
	    		// The timeline is the only mode that can show the empty panel, and only when no
	    		// posts are cached; the account and performance branches always hide it.
	    		if (m_SocialPostList.size()==0)
	    			m_vNoResultPanel.setVisibility(View.VISIBLE);
	    		else
	    			m_vNoResultPanel.setVisibility(View.GONE);
	    		
	    		break;
	    	case ACCOUNT:
	    		m_btnTimeline.setBackgroundResource(AppResources.drawable.timelines_user_profile_tab_selector);
	    		m_btnAccount.setBackgroundResource(AppResources.drawable.timelines_user_profile_tab_focus);
	    		m_btnPerformance.setBackgroundResource(AppResources.drawable.timelines_user_profile_tab_selector);
	    		
	    		m_btnTimeline.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(AppResources.drawable.timelines_user_profile_tab_text_selector));
	    		m_btnAccount.setTextColor(0xFFFFFFFF);
	    		m_btnPerformance.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(AppResources.drawable.timelines_user_profile_tab_text_selector));
	    		
	    		m_btnTitleTimeline.setBackgroundResource(AppResources.drawable.timelines_user_profile_tab_selector);
	    		m_btnTitleAccount.setBackgroundResource(AppResources.drawable.timelines_user_profile_tab_focus);
	    		m_btnTitlePerformance.setBackgroundResource(AppResources.drawable.timelines_user_profile_tab_selector);
	    		
	    		m_btnTitleTimeline.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(AppResources.drawable.timelines_user_profile_tab_text_selector));
	    		m_btnTitleAccount.setTextColor(0xFFFFFFFF);
	    		m_btnTitlePerformance.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(AppResources.drawable.timelines_user_profile_tab_text_selector));
	    		
	    		m_vAccountHeader.setVisibility(View.VISIBLE);
	    		m_vAccountFooter.setVisibility(View.VISIBLE);
	    		m_vPerformanceFooter.setVisibility(View.GONE);
	    		m_vNoResultPanel.setVisibility(View.GONE);
	    		
	    		break;
	    	case PERFORMANCE:
	    		m_btnTimeline.setBackgroundResource(AppResources.drawable.timelines_user_profile_tab_selector);
	    		m_btnAccount.setBackgroundResource(AppResources.drawable.timelines_user_profile_tab_selector);
	    		m_btnPerformance.setBackgroundResource(AppResources.drawable.timelines_user_profile_tab_focus);    		
	    		
	    		m_btnTimeline.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(AppResources.drawable.timelines_user_profile_tab_text_selector));
	    		m_btnAccount.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(AppResources.drawable.timelines_user_profile_tab_text_selector));
	    		m_btnPerformance.setTextColor(0xFFFFFFFF);
	    		
	    		m_btnTitleTimeline.setBackgroundResource(AppResources.drawable.timelines_user_profile_tab_selector);
	    		m_btnTitleAccount.setBackgroundResource(AppResources.drawable.timelines_user_profile_tab_selector);
	    		m_btnTitlePerformance.setBackgroundResource(AppResources.drawable.timelines_user_profile_tab_focus);
	    		
	    		m_btnTitleTimeline.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(AppResources.drawable.timelines_user_profile_tab_text_selector));
	    		m_btnTitleAccount.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(AppResources.drawable.timelines_user_profile_tab_text_selector));
	    		m_btnTitlePerformance.setTextColor(0xFFFFFFFF);
	    		
	    		m_vAccountHeader.setVisibility(View.GONE);
	    		m_vAccountFooter.setVisibility(View.GONE);
	    		m_vPerformanceFooter.setVisibility(View.VISIBLE);
	    		m_vNoResultPanel.setVisibility(View.GONE);
	    		
	    		break;
		}
		
		// Needed because a mode change may have swapped the adapter's delegate, so rows must be
		// rebuilt even if the item list is unchanged.
		m_SocialPostAdapter.notifyDataSetChanged();
	}
	
	private void hideLoading() {
		m_progressBar.setVisibility(View.INVISIBLE);
		
	}
	
	private void showLoading() {
		m_progressBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Loads the next page of the wall: refresh is false, so the FeedEvent handler appends the new
	 * posts to m_SocialPostList instead of clearing it first.
	 */
	private void queryNext() {
		showLoading();
		ForexApplication.getInstance2().getSocialManager().getSocialUsers().loadUserWall(m_UserID, false);
	}
	
	/**
	 * Inflated with no parent so the views can be added to a LinearLayout wrapper in onCreateView;
	 * must run before that wrapper is built, or the header field is still null when it is added.
	 */
	private void initAccountView(LayoutInflater inflater) {
		m_vAccountHeader = inflater.inflate(AppResources.Layout.timelines_user_profile_account_header, null);
    	m_vAccountFooter = inflater.inflate(AppResources.Layout.me_tab_account_pos_footer, null);
    	
    	m_tvAccountLastUpdate = (TextView) m_vAccountHeader.findViewById(AppResources.Id.timelines_user_profile_account_header_tv_lastupdate);
    	m_TvAccountValue = (FDTTextView) m_vAccountHeader.findViewById(AppResources.Id.account_tv_Account_Value_Data);
		m_TvCashValue = (FDTTextView) m_vAccountHeader.findViewById(AppResources.Id.account_tv_Cash_Value_Data);
		m_TvMarginValue = (FDTTextView) m_vAccountHeader.findViewById(AppResources.Id.account_tv_Margin_Value_Data);

		m_FDTTvDailyPL = (FDTTextView) m_vAccountHeader.findViewById(AppResources.Id.account_fdttv_Daily_PL_Data);
		m_FDTTvRealizedPL = (FDTTextView) m_vAccountHeader.findViewById(AppResources.Id.account_fdttv_Realized_PL_Data);
		m_FDTTvUnrealizedPL = (FDTTextView) m_vAccountHeader.findViewById(AppResources.Id.account_fdttv_Unrealized_PL_Data);
		
		m_vAccountLockPanel = m_vAccountHeader.findViewById(AppResources.Id.timelines_user_profile_account_header_panel_lock);
	}
	
	/**
	 * Builds the performance footer, looks up its views, and sets up the win-ratio gauge and the
	 * period tabs; like initAccountView it must run before onCreateView wraps the footer.
	 */
	private void initPerformanceFooter(LayoutInflater inflater) {
		m_vPerformanceFooter = inflater.inflate(AppResources.Layout.timelines_user_profile_performance_footer, null);
		m_tvPerformanceLastUpdate = (TextView) m_vPerformanceFooter.findViewById(AppResources.Id.timelines_user_profile_performance_footer_tv_lastupdate);
		m_roundProgress = (RoundProgressBar) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_progressbar);
		m_roundProgress.setTitleColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.roundProgressCircleColor));
		m_tvJoinDate = (FDTTextView) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_tv_joined_since);
		m_tvTotalPLValue = (TextView) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_tv_totalPL_value);
        m_tvBiggestWin = (FDTTextView) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_tv_win);
        m_tvBiggestLoss = (FDTTextView) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_tv_loss);
        m_tvTradesNumber = (FDTTextView) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_tv_trades);
        m_tvAccountValue = (FDTTextView) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_tv_account_vlaue);
        m_tvTotalPLUnit = (FDTTextView) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_tv_totalPL_unit);
        m_tvTotalPLPercentValue = (FDTTextView) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_tv_totalPL_percent_value);
        
        m_tvMtdTitle = (FDTTextView) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_tv_mtd_title);
        m_tvMtdValue = (FDTTextView) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_tv_mtd_value);
        m_tvQtdTitle = (FDTTextView) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_tv_qtd_title);
        m_tvQtdValue = (FDTTextView) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_tv_qtd_value);
        m_tvYtdTitle = (FDTTextView) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_tv_ytd_title);
        m_tvYtdValue = (FDTTextView) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_tv_ytd_value);
        m_tvLtdTitle = (FDTTextView) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_tv_ltd_title);
        m_tvLtdValue = (FDTTextView) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_tv_ltd_value);
        m_btnTradingReport = (RelativeLayout) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_btn_closed_positions);
        m_dashboard = (Dashboard) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_dashboard);
        m_tabPerformance = (FDTRoundTab) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_tabhost_middel);
        m_chart = (FDTChart) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_chart);
        m_imgMtd = (ImageView) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_img_mtd);
        m_imgQtd = (ImageView) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_img_qtd);
        m_imgYtd = (ImageView) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_img_ytd);
        m_imgLtd = (ImageView) m_vPerformanceFooter.findViewById(AppResources.Id.me_performance_img_ltd);
        
        // The gauge range 0 to 100 matches the win ratio that processStatistics later passes in as
        // a float.
        m_dashboard.setEdge(0f, 100f);
        m_dashboard.setTitle(getString(AppResources.StringIds.me_performance_dashboard_title));
        m_dashboard.setTitleSize(13f);
        
        Resources res = BaseApplication.getInstance().getResources();
        m_nColorTabFocus = res.getColor(AppResources.ColorRes.sys_tab_text_focus);
        
        // The tab titles come from a string array; the listener below maps only indexes 0, 1 and 2
        // to periods, so any extra titles in that array would load nothing.
        final String[] tabs = res.getStringArray(AppResources.StringRes.me_performance_tabs_history);
        {
        	Context ctx = BaseApplication.getInstance();
        	Typeface font = ResourceUtil.getTypeface(ctx, "fonts/DIN Alternate Bold.ttf");
        	m_tabPerformance.setFontType(font);
        }
        
		m_tabPerformance.setFocusColor(m_nColorTabFocus);
		m_tabPerformance.setTitleSizeWithDp(14f);
		m_tabPerformance.setTitleColor(0xFFFFFFFF);
		m_tabPerformance.setItemArray(tabs);
		m_tabPerformance.setBackgroundColor(0xFFFFFFFF);
		// Index 0 is the one-month period, which matches the one-month chart load issued in
		// onResume, so the focused tab and the first chart agree.
		m_tabPerformance.setFocusIndex(0);
        
		m_tabPerformance.setListener(new FDTRoundTab.ITabListener() {
			@Override
			public void onSelected(int nIndex, String sTitle) {
				// Stops the chart's current work before a new period is requested, so data from
				// the previous period does not mix with the new load; the result arrives later as
				// a CHART PerformanceEvent.
				m_chart.cancel();
				
				switch(nIndex) {
					case 0:	
					{
						ForexApplication.getInstance2().getSocialManager().getSocialFeeds().loadChartInfo(m_UserID, AppDefine.QueryPeroid.QRY_1M);
					}
					break;
					case 1:	
					{
						ForexApplication.getInstance2().getSocialManager().getSocialFeeds().loadChartInfo(m_UserID, AppDefine.QueryPeroid.QRY_1Y);
					}
					break;
					case 2:
					{
						ForexApplication.getInstance2().getSocialManager().getSocialFeeds().loadChartInfo(m_UserID, AppDefine.QueryPeroid.QUR_ALL);
					}
					break;
				}				
			}
		});
		
		// Anchors layer 0 at the bottom left, the layer that processHistory later fills with the
		// performance series.
		m_chart.getLayer(0).setOriginPointLocation(FDTChart.PointLocation.BOTTOMLEFT);
		
        // The trading report button is hidden here, so its click handler only runs if some other
        // code makes the button visible again.
        m_btnTradingReport.setVisibility(View.GONE);
        m_btnTradingReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseApplication.getInstance().getServiceManager().openViewAt(99974, null, false);
			}
        });
	}
	
	/**
	 * Fills the performance footer and the account header from one STATISTICS event; it is called
	 * on the UI thread from onEvent(PerformanceEvent) and expects mtd, qtd, ytd, itd, winratio,
	 * ranking and publishtime to be non-null numeric strings.
	 */
	private void processStatistics(final PerformanceLoader.PerformanceEvent event) {
		SocialPerformance performance = event.performance;
		
		setTDValue(m_tvMtdTitle, m_tvMtdValue, m_imgMtd, performance.mtd);
        setTDValue(m_tvQtdTitle, m_tvQtdValue, m_imgQtd, performance.qtd);
        setTDValue(m_tvYtdTitle, m_tvYtdValue, m_imgYtd, performance.ytd);
        setTDValue(m_tvLtdTitle, m_tvLtdValue, m_imgLtd, performance.itd);
        
        // The total percentage is the inception-to-date value, the same figure shown in the fourth
        // period row.
        m_tvTotalPLPercentValue.setText(performance.itd+"%");
        
        m_tvBiggestWin.setText(performance.biggest_win);
        m_tvBiggestLoss.setText(performance.biggest_loss);
        m_tvTradesNumber.setText(performance.numtrades);
        
        String pl = performance.pl;
        // The profit is cut to a whole number before it is abbreviated, for example "12345.6"
        // becomes 12345; if parsing fails the raw string is shown as received, and an empty string
        // skips formatting.
        try {
	        if (!pl.equals("")) {
	        	long lPL = Double.valueOf(pl).longValue();
	        	pl = AppUtils.formatAbbreviated(lPL, 2, "K", false);
	        	pl = AppUtils.addThousandsSeparator(pl);
	        }
        } catch(Exception e) {
        	e.printStackTrace();
        }
		
        m_tvTotalPLValue.setText(pl);
        	
        
        // Reload is needed after setValue for the gauge to redraw with the new win ratio.
        m_dashboard.setValue(Float.valueOf(performance.winratio));
        m_dashboard.Reload();
        	        
        String ranking = event.performance.ranking;
        String publishtime = event.performance.publishtime;
        // A missing, empty or "null" ranking becomes "0", which also selects the circle colour for
        // the title; any other value switches the title to the background colour.
        if (ranking==null || ranking.equals("") || ranking.equals("null"))
        	ranking = "0";
        
        if (ranking.equals("0"))
        	m_roundProgress.setTitleColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.roundProgressCircleColor));
        else
        	m_roundProgress.setTitleColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_bg));
        
        // The ranking must be a plain integer string here, for example "57" gives progress 57; a
        // decimal string would make parseInt throw.
        m_roundProgress.setProgress(Integer.parseInt(ranking));
        
        // Dashes in the publish time are replaced with slashes for display; nothing else in the
        // string is reformatted.
        m_tvJoinDate.setText(publishtime.replace("-", "/"));
        
        
        // The footer gets a separator-formatted value with zero decimals, while the account header
        // gets the plain truncated integer, so the same number appears in two formats.
        if (performance.account_value!=null) {
        	String accountValue = AppUtils.formatWithSeparators(Double.valueOf(performance.account_value), 0);
	    	m_tvAccountValue.setFDTText(accountValue);
			
	    	double account_value = Double.parseDouble(performance.account_value);
	    	// The cast to int drops the fraction toward zero: "1234.9" shows as 1234 and "-5.7" as
	    	// -5; values beyond the int range are clamped by the cast.
	    	String convertedValue = String.valueOf((int)account_value);
	    	
	        m_TvAccountValue.setFDTText(convertedValue);
        }
        
        if (performance.cash!=null) {
	    	double cash_value = Double.parseDouble(performance.cash);
	    	String convertedValue = String.valueOf((int)cash_value);
	    	
	        m_TvCashValue.setFDTText(convertedValue);
        }
        
        if (performance.margin!=null) {
        	double margin_value = Double.parseDouble(performance.margin);
	    	String convertedValue = String.valueOf((int)margin_value);
	    	
	        m_TvMarginValue.setFDTText(convertedValue);
        }
        	
		// Each profit figure is coloured by AppUtils.trendColorRes from its sign before its
		// truncated integer is shown; a null field leaves the previous text and colour in place.
		if (performance.daily_pnl!=null) {
			m_FDTTvDailyPL.setTextColor(AppUtils.trendColorRes(Double.valueOf(performance.daily_pnl)));
	    	double daily_value = Double.parseDouble(performance.daily_pnl);
	    	String convertedValue = String.valueOf((int)daily_value);
	    	
	    	m_FDTTvDailyPL.setFDTText(convertedValue);
		}
    	
    	
		if (performance.pnl!=null) {
			m_FDTTvRealizedPL.setTextColor(AppUtils.trendColorRes(Double.valueOf(performance.pnl)));
	    	double pnl_value = Double.parseDouble(performance.pnl);
	    	String convertedValue = String.valueOf((int)pnl_value);
	    	
	    	m_FDTTvRealizedPL.setFDTText(convertedValue);
	    }		
    	
		if (performance.ur_pnl!=null) {
			m_FDTTvUnrealizedPL.setTextColor(AppUtils.trendColorRes(Double.valueOf(performance.ur_pnl)));
	    	double ur_pnl_value = Double.parseDouble(performance.ur_pnl);
	    	String convertedValue = String.valueOf((int)ur_pnl_value);
	    	
	    	m_FDTTvUnrealizedPL.setFDTText(convertedValue);
		}

		// The update time is converted from GMT to local time once and written to both the
		// performance footer and the account header so they show the same moment.
		if (performance.dataupdatetime!=null) {
			String date = AppUtils.convertGmtToLocal(performance.dataupdatetime, "MM/dd HH:mm");
			m_tvPerformanceLastUpdate.setText(date);
			m_tvAccountLastUpdate.setText(date);
		}
        
	}
	
	/**
	 * Turns the CHART event's daily points into candles for a PERFORMANCE chart and replaces layer
	 * 0's data; with no data the chart is refreshed with an empty series.
	 */
	private void processHistory(final PerformanceLoader.PerformanceEvent event) {
		ChartData chartData = new ChartData(ChartData.ChartPeriod.PERFORMANCE);
		ArrayList<Candle> candleList = chartData.getCandles();
		
		List<SocialPerformanceChartCandle> data = event.chartInfo.data;
		
		if(data != null) {
			final int size = data.size();
			for(int i = 0; i < size; i++) {
				SocialPerformanceChartCandle chartCandle = data.get(i);
				// Dashes are removed and the rest is parsed as an int date key; a point whose date
				// or percentage fails to parse is skipped and the loop goes on.
				String date = chartCandle.date.replace("-", "");
				try {
					candleList.add(
							new Candle(Integer.parseInt(date), 0,
									Double.parseDouble(chartCandle.pl_per),
									AppUtils.StringUtils.parseLongOr(chartCandle.pl_per, 0L)));
				} catch (Exception e){
					e.printStackTrace();
				}
			}
		}
		// REFRESH mode gives the layer the whole new series, so switching the period tab shows
		// only the newly loaded points.
		m_chart.getLayer(0).setData(chartData, AppDefine.UpdateMode.REFRESH);
	}
	
	/**
	 * Shows a percentage and colours its title, value and arrow from the text: a leading "-" means
	 * down, exactly "0.0" or "0" means even with no arrow, and anything else, including "0.00",
	 * takes the up branch.
	 */
	private void setTDValue(FDTTextView tvTitle, FDTTextView tvValue, ImageView imgView, String szValue) {
		Resources res = BaseApplication.getInstance().getResources();
        
		tvValue.setText(szValue+"%");
		
		if (szValue.startsWith("-")) {
            tvTitle.setTextColor(res.getColor(AppResources.ColorRes.sys_down));
            tvValue.setTextColor(res.getColor(AppResources.ColorRes.sys_down));
            imgView.setImageResource(AppResources.drawable.ranking_down);
        }else if (szValue.equals("0.0")||szValue.equals("0"))
        {
            tvTitle.setTextColor(res.getColor(AppResources.ColorRes.sys_even));
            tvValue.setTextColor(res.getColor(AppResources.ColorRes.sys_even));
            imgView.setImageDrawable(null);
        } else
        {
            tvTitle.setTextColor(res.getColor(AppResources.ColorRes.sys_up));
            tvValue.setTextColor(res.getColor(AppResources.ColorRes.sys_up));
            imgView.setImageResource(AppResources.drawable.ranking_up);
        }
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// The "userid" argument must be present, since getArguments() is dereferenced directly;
		// the id is fixed for the fragment's life.
		m_UserID = getArguments().getString("userid");
		
		// Shared listener for the upload-failure dialogs shown from the follow tap, from a
		// PaymentResult of UNDONE and through the payment handler.
		m_Listener = new PaymentHandler.PaymentDialogListener() {
			@Override
			public void tryAgain() {
			}
			@Override
			public void contactUs() {
				ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
	     	   	m_CanBack = true;
			}
			@Override
			public void close() {
				ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
	     	   	m_CanBack = true;
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Builds the list with its header and footer wrappers, wires tabs, pull-to-refresh,
		// scrolling, the follow popup and chat button, and installs the shared adapter; no data is
		// loaded here, that starts in onResume.
		View vMain = inflater.inflate(AppResources.Layout.timelines_user_profile_main, null);
		
		// The profile header is the first list header; its measured height is also used below to
		// size the empty-timeline panel.
		View vHeader = inflater.inflate(AppResources.Layout.timelines_user_profile_header, null);
		// init footer
		initPerformanceFooter(inflater);
		
		
		// init account view
		initAccountView(inflater);
		
		m_vNoResultPanel = vMain.findViewById(AppResources.Id.me_mytimeline_noresult);
		m_SwipeContainer = (SwipeRefreshLayout) vMain.findViewById(AppResources.Id.swipe_container);
		m_ListView = (ListView)vMain.findViewById(AppResources.Id.timeline_profile_list);
		m_progressBar = (ProgressBar) vMain.findViewById(AppResources.Id.timeline_profile_progressBar);
		
		// user profile title bar
		m_vTitle = vMain.findViewById(AppResources.Id.timeline_profile_Title_bg);		
		m_tvUserTitle = (TextView)vMain.findViewById(AppResources.Id.timeline_profile_Title_tv);
		
		m_imgBack = (ImageView)vMain.findViewById(AppResources.Id.timeline_profile_Title_back);
		m_imgBack.setOnClickListener(new View.OnClickListener(){			
			@Override
			public void onClick(View v) {
				BaseApplication.getInstance().getServiceManager().goBack();
			}			
		});
		
		// The title bar starts fully transparent and is faded in by the scroll listener once the
		// header starts to scroll out of view.
		m_vTitle.setAlpha(0.0f);
		
		m_btnFollowers = vHeader.findViewById(AppResources.Id.user_profile_header_followers_btn);
		m_btnFollowing = vHeader.findViewById(AppResources.Id.user_profile_header_following_btn);
		m_btnGroups = vHeader.findViewById(AppResources.Id.user_profile_header_groups_btn);
				
		m_tvUserName = (TextView)vHeader.findViewById(AppResources.Id.user_profile_header_username_tv);
		m_tvFollowers = (TextView)vHeader.findViewById(AppResources.Id.user_profile_header_followers_tv);
		m_tvFollowing = (TextView)vHeader.findViewById(AppResources.Id.user_profile_header_following_tv);		
		m_tvGroups = (TextView)vHeader.findViewById(AppResources.Id.user_profile_header_groups_tv);		
		m_tvOrg = (TextView)vHeader.findViewById(AppResources.Id.user_profile_header_Org_tv);			
		m_imgCountry = (ImageView)vHeader.findViewById(AppResources.Id.user_profile_header_country_img);				
		m_imgPhoto = (ImageView)vHeader.findViewById(AppResources.Id.user_profile_header_photo_img);
		
		// Opens the photo viewer only when the user has a serving URL and a temp file named after
		// the user id exists; otherwise the tap does nothing.
		m_imgPhoto.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (m_user!=null){
					if(m_user.servingUrl!=null && !m_user.servingUrl.equals("") && !m_user.servingUrl.equals("null")) {
						java.io.File bmTemp = AppUtils.findTempPhoto(m_user.userid+".jpg");
						if (bmTemp!=null) {							
							Bundle bundle = new Bundle();
							bundle.putString("userid", m_user.userid);
							bundle.putString("servingUrl", m_user.servingUrl);
							BaseApplication.getInstance().getServiceManager().openViewAt(85005, bundle, false);
						}
					}
				}
			}
		});
		
		m_maskPhotoBG = vHeader.findViewById(AppResources.Id.user_profile_header_photobg_mask);
		m_imgPhotoBG = (ImageView)vHeader.findViewById(AppResources.Id.user_profile_header_photobg_img);		
		m_imgFollow = (ImageView)vHeader.findViewById(AppResources.Id.user_profile_header_follow_img);
		m_imgGoToTalk = (ImageView) vHeader.findViewById(AppResources.Id.go_to_talk);
		m_pbFollow = (ProgressBar)vHeader.findViewById(AppResources.Id.user_profile_header_follow_progress);
		m_tvUserID = (TextView)vHeader.findViewById(AppResources.Id.user_profile_header_userid_tv);
		m_tvDescription = (TextView)vHeader.findViewById(AppResources.Id.user_profile_header_description_tv);
				
		// profile tabs
		m_vTitleTab = vMain.findViewById(AppResources.Id.timelines_user_profile_title_tab);
		m_vTab = vHeader.findViewById(AppResources.Id.timelines_user_profile_tab);
		m_btnTimeline = (Button)m_vTab.findViewById(AppResources.Id.timelines_user_profile_tab_timeline);
		m_btnAccount = (Button)m_vTab.findViewById(AppResources.Id.timelines_user_profile_tab_account);
		m_btnPerformance = (Button)m_vTab.findViewById(AppResources.Id.timelines_user_profile_tab_performance);
		
		m_btnTitleTimeline = (Button)m_vTitleTab.findViewById(AppResources.Id.timelines_user_profile_tab_timeline);
		m_btnTitleAccount = (Button)m_vTitleTab.findViewById(AppResources.Id.timelines_user_profile_tab_account);
		m_btnTitlePerformance = (Button)m_vTitleTab.findViewById(AppResources.Id.timelines_user_profile_tab_performance);
		
		// The account buttons and their separators are hidden in both tab rows, so only the
		// timeline and performance tabs can be tapped.
		m_btnAccount.setVisibility(View.GONE);
        m_btnTitleAccount.setVisibility(View.GONE);
        m_vTab.findViewById(AppResources.Id.timelines_user_profile_tab_account_sep).setVisibility(View.GONE);
        m_vTitleTab.findViewById(AppResources.Id.timelines_user_profile_tab_account_sep).setVisibility(View.GONE);
		
		// One listener serves both tab rows: it sets the mode, points the adapter at the right
		// delegate and cached rows, and then checkCurrentMode restyles the tabs and panels.
		View.OnClickListener clickListener = new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (v==m_btnTimeline || v==m_btnTitleTimeline) {
					m_enCurrent = UserProfileMode.TIMELINE;
					m_SocialPostAdapter.setDelegate(m_postManager);
					m_SocialPostAdapter.clear(); // tapped again, the tab keeps the same delegate and its rows
					m_SocialPostAdapter.addAll(m_SocialPostList);
					m_SocialPostAdapter.notifyDataSetChanged();
				}else if (v==m_btnAccount || v==m_btnTitleAccount) {
					m_enCurrent = UserProfileMode.ACCOUNT;
					m_SocialPostAdapter.setDelegate(m_positionManager);
					m_SocialPostAdapter.addAll(m_SocialPositionList);
					m_SocialPostAdapter.notifyDataSetChanged();
				}else if (v==m_btnPerformance || v==m_btnTitlePerformance) {
					m_enCurrent = UserProfileMode.PERFORMANCE;
					
					// Performance mode shows no rows: with a null delegate only the list's header
					// and footer views remain, and the performance footer is made visible by
					// checkCurrentMode.
					m_SocialPostAdapter.setDelegate(null);
					m_SocialPostAdapter.notifyDataSetChanged();
				}
				
				checkCurrentMode();
			}
			
		};
		
		m_btnTimeline.setOnClickListener(clickListener);
        m_btnAccount.setOnClickListener(clickListener);
        m_btnPerformance.setOnClickListener(clickListener);
		
        m_btnTitleTimeline.setOnClickListener(clickListener);
        m_btnTitleAccount.setOnClickListener(clickListener);
        m_btnTitlePerformance.setOnClickListener(clickListener);

        // Pull-to-refresh hides the pinned title and tabs again, then reloads by mode: the
        // timeline reloads the wall and profile, the other modes reload the profile and
        // performance, and performance also resets the period tab to one month.
        m_SwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                m_vTitle.setAlpha(0.0f);
                m_vTitleTab.setVisibility(View.INVISIBLE);
                switch(m_enCurrent)
                {
                    case TIMELINE:
                        showLoading();
                        reload();
                        break;
                    case ACCOUNT:
                    case PERFORMANCE:
                        if(m_enCurrent == UserProfileMode.PERFORMANCE){
                            m_tabPerformance.setFocusIndex(0);
                            ForexApplication.getInstance2().getSocialManager().getSocialFeeds().loadPerformance(m_UserID);
                        }
                        ForexApplication.getInstance2().getSocialManager().getSocialSettings().loadUserProfileById(m_UserID);
                        ForexApplication.getInstance2().getSocialManager().getSocialFeeds().loadPerformance(m_UserID);
                        break;
                }
            }
        });

    	// The header needs list layout params because it is added as a ListView header rather than
    	// inside a normal parent.
    	vHeader.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT));
    	
    	// Wrapping the account header and the two footers in LinearLayouts lets checkCurrentMode
    	// hide them with GONE without removing them from the ListView.
    	LinearLayout vHeaderWrapper = new LinearLayout(getActivity());
		vHeaderWrapper.setOrientation(LinearLayout.VERTICAL);
		vHeaderWrapper.addView(m_vAccountHeader);
    	
		LinearLayout vFooterWrapper = new LinearLayout(getActivity());
		vFooterWrapper.setOrientation(LinearLayout.VERTICAL);
		vFooterWrapper.addView(m_vAccountFooter);
		vFooterWrapper.addView(m_vPerformanceFooter);
    	   	
        m_ListView.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_lightGray));
    	m_ListView.setVerticalScrollBarEnabled(false);
    	m_ListView.setDividerHeight(0);
    	// Header order matters: the profile header is first, so the scroll listener's child 0 with
    	// first position 0 is this header when it computes the title fade.
    	m_ListView.addHeaderView(vHeader);
    	m_ListView.addHeaderView(vHeaderWrapper);
    	m_ListView.addFooterView(vFooterWrapper);
        
    	
    	// get dynamic header height to set no result panel height  
    	vHeader.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); 
    	
    	// The header's natural height is used for the empty panel, which fills the rest of the
    	// screen below the header and the status bar.
    	int headerViewHeight = vHeader.getMeasuredHeight();
    	
        int statusBarHeight=0;
        int resourceId = BaseApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId > 0)
            statusBarHeight = BaseApplication.getInstance().getResources().getDimensionPixelSize(resourceId);

    	// Height is screen height minus header and status bar; for example 1920 px screen, 800 px
    	// header and 72 px status bar give a 1048 px panel aligned to the bottom.
    	RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT,
                    BaseApplication.getInstance().getResources().getDisplayMetrics().heightPixels -
                            (headerViewHeight + statusBarHeight));

    	params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	m_vNoResultPanel.setLayoutParams(params);
    	m_vNoResultPanel.invalidate();
    	
		// Keeps its own m_nFirst, m_nVisibleCount and m_nTotalCount, which hide the fragment's
		// fields of the same names, so onScrollStateChanged reads the values saved by the last
		// onScroll.
		m_ListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int m_nFirst = 0;
			private int m_nVisibleCount=0;
			private int m_nTotalCount=0;
			
			@Override
			public void onScroll(AbsListView arg0, int nFirst, int nVisibleCount, int nTotalCount) {
				m_nFirst = nFirst;
				m_nVisibleCount = nVisibleCount;
				m_nTotalCount = nTotalCount;
				
				View currentView = m_ListView.getChildAt(0);
						if(currentView!=null && nFirst==0) {
							
							int tabHeight = m_vTab.getHeight();
							
							// fade the title bar in while the header scrolls away
							int decorY = currentView.getBottom() - tabHeight;
							int visibleY = currentView.getTop();
							int colorMaskHeight = m_vTitle.getHeight();
							
							
							if (visibleY==0) {
								m_vTitle.setAlpha(0.0f);
								m_vTitleTab.setVisibility(View.INVISIBLE);
							}else if (decorY>=colorMaskHeight) {
								// Alpha grows as the header's bottom edge rises toward the title
								// bar; for a 600 px header with 100 px tabs, a bottom at 500 px
								// and a 150 px title bar, decorY is 400 and alpha is 1 - 250/600,
								// about 0.58.
								m_vTitle.setAlpha(1.0f - (decorY-colorMaskHeight)*1.0f/currentView.getHeight());
								m_vTitleTab.setVisibility(View.INVISIBLE);
							}
							else {
								m_vTitle.setAlpha(1.0f);
								m_vTitleTab.setVisibility(View.VISIBLE);
							}
						}
						else {
							m_vTitle.setAlpha(1.0f);
							m_vTitleTab.setVisibility(View.VISIBLE);
						}
			}
			

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				View currentView = m_ListView.getChildAt(0);
				double visibleY = -1;
				if (currentView!=null)
					visibleY = currentView.getTop();
				
				// While the first item is the header and it has not scrolled up, the title stays
				// hidden, so paging is never tried with the header at the top edge.
				if(m_nFirst==0 && visibleY>=0){
					m_vTitle.setAlpha(0.0f);
					m_vTitleTab.setVisibility(View.INVISIBLE);
				}else {
					
					// Paging runs only when scrolling stops in timeline mode, and only when the
					// last child is the last item and its bottom sits exactly at the list's
					// bottom; for example first 10, visible 5 and total 15 qualify when that edge
					// matches.
					if (scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE && m_enCurrent == UserProfileMode.TIMELINE) {
						currentView = m_ListView.getChildAt(m_nVisibleCount-1);
						int currentY = -1;
						if (currentView!=null)
							currentY = currentView.getBottom();
						
						if(m_nVisibleCount+m_nFirst == m_nTotalCount && currentY == view.getHeight()){
							queryNext();
						}
					}
				}
			}
		});
    	
    	// The adapter starts empty; rows arrive later from the feed and position events and from
    	// tab switches that copy in the cached lists.
    	m_SocialPostAdapter = new ItemDelegateAdapter(getActivity(), new ArrayList<ItemWrapper>());
    	m_postManager = new SocialPostAdapter(getActivity());
    	m_positionManager = new SocialPositionAdapter(getActivity());
    	
    	// Matches the initial delegate to the default mode so the first checkCurrentMode and the
    	// first adapter fill agree.
    	if(m_enCurrent == UserProfileMode.TIMELINE)
    		m_SocialPostAdapter.setDelegate(m_postManager);
    	else if(m_enCurrent == UserProfileMode.ACCOUNT)
    		m_SocialPostAdapter.setDelegate(m_positionManager);
    	else
    		m_SocialPostAdapter.setDelegate(null);
    	
    	// After a repost succeeds the wall is reloaded with refresh true, so the FeedEvent handler
    	// replaces the cached posts with the new list.
    	m_postManager.setEventListener(new SocialPostAdapter.PostEventListener() {
			@Override
			public void beforeClick() {
				
			}
			@Override
			public void afterClick() {
				
			}
			
			@Override
			public void onEventFinished(final SocialPostRepository.RepostEvent event) {
				if(event.type == CommonParams.ResultStatus.SUCCESS)
					ForexApplication.getInstance2().getSocialManager().getSocialUsers().loadUserWall(m_UserID, true);
			}
		});
    	
    	m_ListView.setAdapter(m_SocialPostAdapter);
    	
    	// Runs once the adapter exists, since checkCurrentMode ends by notifying it.
    	checkCurrentMode();
    	
    	// Free follow and unfollow go straight to followUser and end in onEvent(FollowEvent);
    	// premium follow queries products for the current account, which ends in
    	// onEvent(ProductListEvent) and then a PaymentResult.
    	m_popupFollow = new Popup_Follow(getActivity(), new Popup_Follow.PopupFollowListener() {
			@Override
			public void didClickFollow(String userName, FollowApi.FollowType followType) {
				m_bFollowChosen = true;
				if (followType==FollowApi.FollowType.FREEFOLLOW)
					ForexApplication.getInstance2().getSocialManager().getSocialGroups().followUser(userName, FollowApi.FollowType.FREEFOLLOW);
				else if(followType==FollowApi.FollowType.UNFOLLOW)
					ForexApplication.getInstance2().getSocialManager().getSocialGroups().followUser(userName, FollowApi.FollowType.UNFOLLOW);
				else if(followType==FollowApi.FollowType.PREMIUMFOLLOW) {
					ForexApplication.getInstance2().getServiceManager().toggleTransitionSnapshot(false);
					PaymentHandler paymentHandler = ForexApplication.getInstance2().getPaymentManager();
					if (paymentHandler!=null)
						paymentHandler.queryFollowProducts(userName, ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount().getAccountId());
				}
					
			}
		});
    	// Cancel sends nothing, so the button leaves its loading state; a choice keeps it until onEvent(FollowEvent).
    	m_popupFollow.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(android.content.DialogInterface dialog) {
				// Only a dismiss without a choice resets the spinner; the flag is cleared
				// afterwards either way so the next popup starts fresh.
				if (!m_bFollowChosen && m_user != null) {
					m_user.isLoading = false;
					setFollowBtnStatus(m_user);
				}
				m_bFollowChosen = false;
			}
		});
    	
    	// The chat button appears only for a non-null id that differs from the app's channel and
    	// whose IMUser type is Normal.
    	if (m_UserID != null && !m_UserID.equals(ForexApplication.getInstance2().getChannel()) && IMUser.IMUserType.fromUserId(m_UserID) == IMUser.IMUserType.Normal)
		{
    		m_imgGoToTalk.setVisibility(View.VISIBLE);
			m_imgGoToTalk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// Prefers the cached chat user; otherwise builds one from the loaded profile,
					// or from the bare id when the profile has not arrived yet.
					IMUser imUser = ForexApplication.getInstance2().getImManager().getGroupManager().getCachedUser(m_UserID);
					if (imUser == null) {
						if (m_user != null) {
							imUser = new IMUser(m_user);
						} else {
							// temp user only with user id
							imUser = new IMUser(m_UserID, false);
						}
					}
					bundle.putSerializable("ContactUserTag", imUser);
					BaseApplication.getInstance().getServiceManager().openViewAt(86021, bundle, false);
				}
			});
		}
    	
		return vMain;
	}
	
	@Override
	public View getTitleBar() {
		// Returns null so this fragment supplies no title bar; it draws its own title view inside
		// the main layout.
		return null;
	}
	
	/**
	 * isLoading takes precedence and shows only the spinner. Follow code "1" and any unrecognised
	 * code keep the account lock panel visible; only "2" hides it, and that is what lets
	 * onEvent(PositionResponse) fill the position list. isfollowing must be non-null unless
	 * isLoading is set.
	 */
	private void setFollowBtnStatus(SocialUser user) {		
		if(user.isLoading) {
			m_imgFollow.setVisibility(View.INVISIBLE);
			m_pbFollow.setVisibility(View.VISIBLE);
		}else if (user.isfollowing.equals("1")){
			m_imgFollow.setImageResource(AppResources.drawable.user_profile_click_freefollow);
			m_vAccountLockPanel.setVisibility(View.VISIBLE);
			m_imgFollow.setVisibility(View.VISIBLE);	
			m_pbFollow.setVisibility(View.INVISIBLE);
		}else if (user.isfollowing.equals("2")){				
			m_imgFollow.setImageResource(AppResources.drawable.user_profile_click_premiumfollow);
			m_vAccountLockPanel.setVisibility(View.GONE);
			m_imgFollow.setVisibility(View.VISIBLE);	
			m_pbFollow.setVisibility(View.INVISIBLE);
		}// if not follow
		else {
			m_imgFollow.setImageResource(AppResources.drawable.user_profile_click_follow_icon_unfollow);
			m_vAccountLockPanel.setVisibility(View.VISIBLE);
			m_imgFollow.setVisibility(View.VISIBLE);	
			m_pbFollow.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Fills the header from a profile and rebinds the follow, followers, following and groups
	 * click listeners; it runs on each successful profile event and again in onResume when a
	 * profile is already cached.
	 */
	private void setUserProfile(final SocialUser user) {
		m_tvUserID.setText(user.userid);
		m_tvUserName.setText(user.username);		
		m_tvUserTitle.setText(user.username);

		// The country code is lowercased and looked up as a drawable name; a failed lookup is
		// printed and the previous flag stays, while a null country clears the image.
		if(user.country != null) {
			try {
				m_imgCountry.setImageResource(
						ResourceUtil.getDrawableId(m_imgCountry.getContext(), user.country.toLowerCase()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			m_imgCountry.setImageBitmap(null);
		}
		
		m_tvFollowers.setText(String.valueOf(user.numFollower));
		m_tvFollowing.setText(String.valueOf(user.numMaster));
		m_tvGroups.setText(String.valueOf(user.numGroup));
		m_tvDescription.setText(user.bio);
		
		// Only user types with hasBadge change the organisation text, colour and photo badge; a
		// school-verified user gets the school name put into its label, and an empty identify code
		// clears the text.
		if (!TextUtils.isEmpty(user.identify)) {
			final SocialService.UserType userType = SocialService.UserType.fromCode(user.identify);
			if (userType.hasBadge) {
				String label;
				if (userType == SocialService.UserType.GROUP_MEMBER) {
					label = userType.getLabel();
					m_tvOrg.setText(label);
				} else if (userType == SocialService.UserType.SCHOOL_VERIFIED_USER) {
					label = userType.formatLabel(user.school_name);
					m_tvOrg.setText(label);
				} else {
					label = userType.getLabel();
					m_tvOrg.setText(label);
				}
				Resources resources = getResources();
				if (resources != null) {
					m_tvOrg.setTextColor(resources.getColor(userType.badgeColor));
				}
				((FDTImageView) m_imgPhoto).setBadge(userType.icon);
			}
		} else {
			m_tvOrg.setText("");
		}
		
		setFollowBtnStatus(user);
		
		// A missing, empty or "null" photo URL shows the large default avatar; otherwise the image
		// listener shows that avatar as placeholder and on error.
		if(user.servingUrl==null||user.servingUrl.equals("")||user.servingUrl.equals("null")) {
			m_imgPhoto.setImageResource(AppResources.drawable.avatar_large);
		}else {	
			ImageRequest imageRequest = new ImageRequest(user.servingUrl,
					ImageLoader.getImageListener(m_imgPhoto, AppResources.drawable.avatar_large,
							AppResources.drawable.avatar_large));
			imageRequest.load(user.servingUrl, 200, ImageRequest.CacheMode.Non, user.userid);
			imageRequest.load(user.servingUrl);
		}

		// Without a custom background the bundled image is decoded directly and the mask hidden;
		// decoding failures, including running out of memory, are printed and leave the view as it
		// was.
		if(user.background_Url == null || user.background_Url.equals("") || user.background_Url.equals("null")) {
			try {
				Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), AppResources.drawable.mytimeline_background);
				
		        m_imgPhotoBG.setImageBitmap(bmp);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			m_maskPhotoBG.setVisibility(View.INVISIBLE);
		}
		else {
			ImageRequest imageRequest = new ImageRequest(user.background_Url,
					ImageLoader.getImageListener(m_imgPhotoBG, AppResources.drawable.mytimeline_background,
							AppResources.drawable.mytimeline_background));
			imageRequest.load(user.background_Url, 600, ImageRequest.CacheMode.Non);
			imageRequest.load(user.background_Url);
			
			m_maskPhotoBG.setVisibility(View.VISIBLE);
		}
		
		if(user.sex != null){
		}
		
		// hide the follow button on the own profile
		String userID = ForexApplication.getInstance2().getDataManager().getAccountData().getUserId();
		
		// On the signed-in user's own profile the follow button is hidden and gets no click
		// listener.
		if (!TextUtils.isEmpty(userID) && userID.equals(user.userid))
			m_imgFollow.setVisibility(View.GONE);
		else {
			m_imgFollow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// isLoading blocks repeated taps while a follow request is in flight. It is
					// cleared in onEvent(FollowEvent), or when the sheet is cancelled.
					if (m_user.isLoading==false) {
						// The spinner is shown before any check, so the flag and spinner stay set
						// until a follow event, a product failure or a cancelled popup clears
						// them.
						m_user.isLoading=true;
						
						setFollowBtnStatus(m_user);
						
						if(m_user.isfollowing!=null && m_popupFollow!=null) {
	
							PaymentHandler paymentHandler = ForexApplication.getInstance2().getPaymentManager();
							if (paymentHandler!=null) {
								
								// Pending payment data takes priority over the popup: the
								// upload-failure dialog is shown, back is blocked, and the follow
								// popup is not opened on this tap.
								if(paymentHandler.hasNotUploadedData()) {
									m_CanBack = false;
						     		
						     		ForexApplication.getInstance2().getServiceManager().toggleTransitionSnapshot(false);
						     		
						     		paymentHandler.showUploadedDialog((String)null, BaseApplication.getInstance().getResources().getString(AppResources.StringIds.payment_transaction_failed_network), m_Listener);
								}else if(m_user.isfollowing!=null && m_popupFollow!=null){
									m_popupFollow.show(m_user.username, m_user.userid, FollowApi.FollowType.fromCode(m_user.isfollowing), m_user.servingUrl);
								}
								
							}
						}
					}
				}		
			});
		}
		
		// The followers and following buttons open the same user list view, differing only in the
		// list type and title passed in the bundle.
		m_btnFollowers.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("UserListModeTag", UserProfileManager.UserListType.FOLLOWERS);
				bundle.putString("UserListTargetIDTag", m_UserID);
				bundle.putString("AppTitleTag", getString(AppResources.StringIds.followers));
				BaseApplication.getInstance().getServiceManager().openViewAt(85002, bundle, false);
			}
		});
		
		m_btnFollowing.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("UserListModeTag", UserProfileManager.UserListType.FOLLOWING);
				bundle.putString("UserListTargetIDTag", m_UserID);
				bundle.putString("AppTitleTag", getString(AppResources.StringIds.following));
				BaseApplication.getInstance().getServiceManager().openViewAt(85002, bundle, false);
			}
		});
		
		m_btnGroups.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putString("userid", m_UserID);
				BaseApplication.getInstance().getServiceManager().openViewAt(82005, bundle, false);
			}
		});
	}
		
	@Override
	public void loginOK() {}
	
	@Override
	public boolean onBackPress() {
		// Returns true only while m_CanBack is false, that is while a payment upload dialog is
		// pending.
		return !m_CanBack;
	}
	
	/**
	 * Ends a premium follow payment: success reloads the wall and profile so the new follow state
	 * shows, an error shows a toast, and UNDONE re-shows the upload dialog and blocks back.
	 */
	public void onEvent(PaymentHandler.PaymentResult result) {
		if (result.status==PaymentHandler.PaymentStatus.SUCCESS) {
			m_CanBack = true;
			ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
			reload();
		}else if (result.status==PaymentHandler.PaymentStatus.ERROR) {
			m_CanBack = true;
			Toast.makeText(BaseApplication.getInstance().getSession(), 
					AppResources.StringIds.payment_transaction_failed,
					Toast.LENGTH_SHORT).show();
			ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
		}else if (result.status==PaymentHandler.PaymentStatus.UNDONE) {
			m_CanBack = false;
			result.payment.showUploadedDialog((String)null, BaseApplication.getInstance().getResources().getString(AppResources.StringIds.payment_transaction_failed_network), m_Listener);
		}
	}
	
	/**
	 * Pays for the first product of a successful list; a failed query or a null list hides the
	 * transition and clears the follow spinner so the user can tap again.
	 */
	public void onEvent(PaymentHandler.ProductListEvent productListEvent) {
		if(productListEvent.status == CommonParams.ResultStatus.SUCCESS && productListEvent.products != null) {
			Product product = productListEvent.products.get(0);
			PaymentHandler paymentHandler = ForexApplication.getInstance2().getPaymentManager();
			if(paymentHandler != null && product != null) {
				paymentHandler.payment(product);
			}	
		} else {
			ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
			if (m_user != null) {
				m_user.isLoading = false;
				setFollowBtnStatus(m_user);
			}
		}
	}
	
	/**
	 * Clears the loading flag and, only on success, stores the new follow code; the button and the
	 * shared following state are updated only while the fragment has an activity.
	 */
	public void onEvent(FollowApi.FollowEvent followEvent) {
		CommonParams.ResultStatus resultStatus = followEvent.status;
		FragmentActivity activity = getActivity();
		
		m_user.isLoading=false;
		
		if(activity != null) {		
			if(resultStatus == CommonParams.ResultStatus.SUCCESS) {
				m_user.isfollowing = followEvent.followType.getCode();
			}
			
			setFollowBtnStatus(m_user);
			
			// Sends the current follow code to the settings manager, even after a failed request,
			// where it is the unchanged previous code.
			ForexApplication.getInstance2().getSocialManager().getSocialSettings().updateWishTraderFollowing(m_user.userid, m_user.isfollowing);
		}
	}
	
	public void onEvent(UserProfileManager.UserListEvent event) {
		
	}
	
	public void onEvent(SocialPostRepository.LikeEvent event) {
		
		
	}
	
	/**
	 * Only GETTER events are handled; a success stores the user and fills the header when the view
	 * exists, and the progress bar is hidden in every case.
	 */
	public void onEvent(SocialService.SocialUserEvent event) {
		if (event.source == UserProfileManager.AccessMode.GETTER) {
			if (getActivity() != null && getView() != null) {
				
				if(event.status == CommonParams.ResultStatus.SUCCESS) {
					m_user = event.user;
					setUserProfile(event.user);
				}
				hideLoading();
			}
			else
				hideLoading();
		}
	}
	
	/**
	 * Handles both wall refreshes and next pages: a refresh clears the cached posts first, each
	 * post gets an image request wrapped as a row, and the adapter is refilled only in timeline
	 * mode.
	 */
	public void onEvent(SocialPostRepository.FeedEvent event) {
		List<SocialPost> postList = event.posts;
		FragmentActivity activity = getActivity();
		if(activity != null && getView() != null) {
			m_SwipeContainer.setRefreshing(false);
			// Without refresh the new posts are appended to the cache, which is how queryNext
			// pages the wall.
			if(event.refresh) {
				if(m_enCurrent == UserProfileMode.TIMELINE) 
					m_SocialPostAdapter.clear();
				
				m_SocialPostList.clear();
			}
				
			if(postList != null) {
				for (SocialPost post : event.posts) {
					ImageRequest imageRequest = new ImageRequest(post, m_SocialPostAdapter);
					imageRequest.load(post.userimg, 100, ImageRequest.CacheMode.Non);
					imageRequest.load(post.servingUrl, BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels, ImageRequest.CacheMode.Non, post.postid);
					m_SocialPostList.add(new ItemWrapper(imageRequest));
				}
			}
			
			// The empty panel is shown only for an empty timeline, matching the rule in
			// checkCurrentMode.
			if(m_enCurrent == UserProfileMode.TIMELINE && m_SocialPostList.size()==0 ) {
				m_vNoResultPanel.setVisibility(View.VISIBLE);
			} else
				m_vNoResultPanel.setVisibility(View.GONE);
			
			if (m_enCurrent == UserProfileMode.TIMELINE) {
				m_SocialPostAdapter.clear();
				m_SocialPostAdapter.addAll(m_SocialPostList);
			}
			
			m_SocialPostAdapter.notifyDataSetChanged();
		}
		hideLoading();
	}
	
	/**
	 * Rebuilds the cached positions on each response; they are kept only when the lock panel is
	 * GONE, so a user who is not premium-followed gets an empty position list.
	 */
	public void onEvent(PositionRequest.PositionResponse event) {
		List<SocialPosition> positions = event.positions;
		FragmentActivity activity = getActivity();
		if(activity != null && getView() != null) {
			m_SwipeContainer.setRefreshing(false);
			
			if(m_enCurrent == UserProfileMode.ACCOUNT)
				m_SocialPostAdapter.clear();
			m_SocialPositionList.clear();
			if(positions != null) {
				if(m_vAccountLockPanel.getVisibility()==View.GONE)
				{
					for(SocialPosition position : positions) {
						m_SocialPositionList.add(new ItemWrapper(position));
					}
				}
			}
			if (m_enCurrent == UserProfileMode.ACCOUNT)
				m_SocialPostAdapter.addAll(m_SocialPositionList);
			
			m_SocialPostAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * The handler moves onto the UI thread before touching views, so the event may be posted from
	 * another thread; STATISTICS and CHART events are sent to their processors and other types are
	 * ignored.
	 */
	public void onEvent(PerformanceLoader.PerformanceEvent tEvent) {
		final PerformanceLoader.PerformanceEvent event = tEvent; 
		final Activity activity = getActivity();
		
		if (activity!=null) {
			activity.runOnUiThread(new Runnable() {
			    @Override
			    public void run() {
			    	m_SwipeContainer.setRefreshing(false);
			    	
                	switch(event.type) {
					case STATISTICS:
						processStatistics(event);
						break;
					case CHART:
						processHistory(event);
						break;
					default:
						break;
					}
			    }
			});	
		}		
	}
		
	/**
	 * Unregisters from every bus that onResume registered, so no onEvent handler runs while the
	 * fragment is paused.
	 */
	@Override
	public void onPause() {
		super.onPause();
		
		ForexApplication.getInstance2().getSocialManager().getSocialUsers().getEventBus().unregister(this);
		ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().unregister(this);
		ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().unregister(this);
		ForexApplication.getInstance2().getSocialManager().getSocialGroups().getEventBus().unregister(this);
		ForexApplication.getInstance2().getSocialManager().getSocialFeeds().getEventBus().unregister(this);
		ForexApplication.getInstance2().getSocialManager().getSocialActivities().getEventBus().unregister(this);
		PaymentHandler paymentHandler = ForexApplication.getInstance2().getPaymentManager();
		if (paymentHandler!=null)
			paymentHandler.getEventBus().unregister(this);
		m_postManager.unregisterEventBus();
	}
	
	/**
	 * Shows a notice when the connection is not ready, re-applies any cached profile, registers
	 * the event buses and checks for pending payment data, then starts the wall, profile,
	 * performance, one-month chart and activity loads.
	 */
	@Override
	public void onResume() {
		if(!ForexApplication.getInstance2().getConnectManager().isReady()) {
			BaseApplication.getInstance().getSession().showButtonDialog(
					getString(AppResources.StringIds.lts_cant_get_new_data_now),
					getString(AppResources.StringIds.lts_updating_stop_update_data),
					new ArrayList<BaseActivity.DialogButton>() {{
				add(new BaseActivity.DialogButton(
						AppResources.StringIds.lts_ok_i_got_it, "1", null));
			}}, 17);
		}
		
		// Re-applying the cached profile before the reload finishes restores the header and follow
		// button at once after returning to the fragment.
		if(m_user!=null)
			setUserProfile(m_user);
		
		super.onResume();
		
        ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialUsers().getEventBus().register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialGroups().getEventBus().register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialFeeds().getEventBus().register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialActivities().getEventBus().register(this);
        
		PaymentHandler paymentHandler = ForexApplication.getInstance2().getPaymentManager();
		if (paymentHandler!=null) {
			paymentHandler.getEventBus().register(this);
			// Pending payment data blocks back and starts the upload; otherwise back is allowed
			// and any transition overlay is hidden.
			if(paymentHandler.hasNotUploadedData()) {
				m_CanBack = false;
	     		
	     		ForexApplication.getInstance2().getServiceManager().toggleTransitionSnapshot(false);	     		
	     		paymentHandler.UploadedData();
			}
			else {
				m_CanBack = true;
	     		
	     		ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
			}
		}
	
        m_postManager.registerEventBus();
        // Registration must come before these loads so their results reach this fragment's onEvent
        // handlers.
        reload();
        ForexApplication.getInstance2().getSocialManager().getSocialFeeds().loadPerformance(m_UserID);
        ForexApplication.getInstance2().getSocialManager().getSocialFeeds().loadChartInfo(m_UserID, AppDefine.QueryPeroid.QRY_1M);
        ForexApplication.getInstance2().getSocialManager().getSocialActivities().query(m_UserID);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Refreshes the first page of the wall, replacing the cached posts, and the profile; both
	 * results arrive as FeedEvent and SocialUserEvent, and the profile handler hides the progress
	 * bar shown here.
	 */
	public void reload(){
		showLoading();
		ForexApplication.getInstance2().getSocialManager().getSocialUsers().loadUserWall(m_UserID, true);
		ForexApplication.getInstance2().getSocialManager().getSocialSettings().loadUserProfileById(m_UserID);		
	}

}
