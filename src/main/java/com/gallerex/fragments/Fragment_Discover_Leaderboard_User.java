/*
 * Shows the USER ranking, with no target id, over a period chosen from five tabs. onCreate reads
 * the starting period from the arguments; onCreateView finds the views, calls initTab and creates
 * the LeaderboardAdapter. getRange and getRangeIndex convert between tab index and period in both
 * directions. onResume registers on the social profiles event bus and on the adapter before reload
 * calls loadRanking. onEvent fills the list for CACHE or SUCCESS results and otherwise only hides
 * the spinner; onPause undoes the registrations.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.control.TabControl.FDTRoundTab;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.social.SocialLeader;
import com.gallerex.core.manager.data.social.SocialLeaders;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.RankingLoader;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.social.ClickCallback;
import com.gallerex.social.LeaderboardAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Fragment_Discover_Leaderboard_User extends BaseFragment {

	private RankingLoader.RankingPeriod m_enRange = RankingLoader.RankingPeriod.DAY;
	private FDTRoundTab m_tabControl;
	private ListView m_list;
	private ProgressBar m_progressBar;
	private TextView m_tvLastUpdate;
	private Boolean m_bIsChina = false;
	private LeaderboardAdapter m_adapter;
	
	/**
	 * Needs m_tabControl already found; it runs from onCreateView, after onCreate has set
	 * m_enRange.
	 */
	private void initTab(){
		
		Resources resources = BaseApplication.getInstance().getResources();
		Date date = new Date();
		date.setDate(1);
		// Labels are dis_1day, dis_5days, the current month name, the current year and
		// dis_alltime, in the index order getRange uses.
		String[] Tabs = new String[] { BaseApplication.getInstance().getResources().getString(AppResources.StringIds.dis_1day),BaseApplication.getInstance().getResources().getString(AppResources.StringIds.dis_5days),
				new SimpleDateFormat("MMM", new Locale(resources.getString(AppResources.StringIds.Locale_language), resources.getString(AppResources.StringIds.Locale_country))).format(date),
				new SimpleDateFormat("yyyy", new Locale(resources.getString(AppResources.StringIds.Locale_language), resources.getString(AppResources.StringIds.Locale_country))).format(date),
				BaseApplication.getInstance().getResources().getString(AppResources.StringIds.dis_alltime)};
		m_tabControl.setItemArray(Tabs);
		m_tabControl.setTitleSizeWithDp(12);
		// The focused tab follows m_enRange, so a LeaderRangeTag of YEAR opens with tab 3
		// selected.
		m_tabControl.setFocusIndex(getRangeIndex());
		// The listener reads m_list, set before initTab runs, and m_adapter, which onCreateView
		// assigns only after initTab returns.
		m_tabControl.setListener(new FDTRoundTab.ITabListener() {
			
			@Override
			public void onSelected(int index, String title) {
				m_adapter.updateExpansion(-1, m_list);
				m_enRange = getRange(index);
				
				// Clearing before reload keeps rows from the old period from standing in for the
				// new one while the request runs.
				m_adapter.clear();
				reload();
			}
		});
	}
	
	private void showLoading()
	{
		m_progressBar.setVisibility(View.VISIBLE);
	}
	
	private void hideLoading()
	{
		m_progressBar.setVisibility(View.INVISIBLE);
	}
	
	private void reload() 
	{
		showLoading();
		
		// USER rankings pass a null target id; the result comes back through onEvent.
		ForexApplication.getInstance2().getSocialManager().getSocialProfiles().loadRanking(RankingLoader.RankingType.USER, m_enRange, null, CommonParams.getAuthToken());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		Object obj = args.getSerializable("LeaderRangeTag");
		m_enRange = (obj == null) ? RankingLoader.RankingPeriod.DAY : (RankingLoader.RankingPeriod)obj;
		m_bIsChina = args.getBoolean("LeaderChinaTag", false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		super.onCreateView(inflater, container, savedInstanceState);
		
		View view = inflater.inflate(AppResources.Layout.discover_leaderboard_user, container, false);
	
		m_tabControl = (FDTRoundTab)view.findViewById(AppResources.Id.dis_leader_user_tab);
		
		m_tvLastUpdate = (TextView) view.findViewById(AppResources.Id.dis_leader_user_lastupdate);
		m_list = (ListView)view.findViewById(AppResources.Id.dis_leader_user_list);
		m_progressBar = (ProgressBar)view.findViewById(AppResources.Id.dis_leader_user_progressBar);
		
		initTab();
		
		ListView list = m_list;
		
		TextView e = (TextView)view.findViewById(android.R.id.empty);
		list.setEmptyView(e);
		list.setSelector(new ColorDrawable(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.order_bid_ask_bg)));
		
		m_adapter = new LeaderboardAdapter(getActivity(), new ArrayList<ImageRequest<SocialLeader>>());
		list.setAdapter(m_adapter);
		m_adapter.setClickCallback(new ClickCallback() {
			@Override
			public void beforeClick() {
			}
			
			@Override
			public void afterClick() {
			}
		});

		m_progressBar.bringToFront();
		
		return view;
	}
	
	@Override
	public View getTitleBar(){
		
		FrameLayout fl = new  FrameLayout(this.getActivity());
		fl.setBackgroundColor(0xFF000000);
		FrameLayout.LayoutParams LP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.setLayoutParams(LP);
		
		LayoutInflater inflater = LayoutInflater.from(this.getActivity());
		View TopView = inflater.inflate(AppResources.Layout.title_bar, fl);
		
		FDTTextView title  = (FDTTextView)TopView.findViewById(AppResources.Id.textView1);
		
		title.setText(getString(AppResources.StringIds.discover_global_ranking));

		Button backBTN = (Button) TopView.findViewById(AppResources.Id.button1);
		backBTN.setVisibility(View.INVISIBLE);
		
		Button SettingBTN = (Button) TopView.findViewById(AppResources.Id.button2);
		SettingBTN.setVisibility(View.INVISIBLE);
		
		return fl;
	}

	@Override
	public void loginOK() {
	}
	
	/**
	 * Indexes 4, 3, 2 and 1 give ALLTIME, YEAR, MOUNTH and WEEK, and 0 or any other index gives
	 * DAY. So getRange(getRangeIndex(p)) returns p for each of these five periods.
	 */
	private RankingLoader.RankingPeriod getRange(int enIndex)
	{
		if (enIndex == 4) return RankingLoader.RankingPeriod.ALLTIME;
		else if (enIndex == 3) return RankingLoader.RankingPeriod.YEAR;
		else if (enIndex == 2) return RankingLoader.RankingPeriod.MOUNTH;
		else if (enIndex == 1) return RankingLoader.RankingPeriod.WEEK;
		else return RankingLoader.RankingPeriod.DAY;
	}
	
	/**
	 * The trailing return gives tab 0 for any period not listed in the switch.
	 */
	private int getRangeIndex()
	{
		switch (m_enRange) {
		case ALLTIME:
			return 4;
		case YEAR:
			return 3;
		case MOUNTH:
			return 2;
		case WEEK:
			return 1;
		case DAY:
			return 0;
		}
		return 0;
	}
	
	public void onEvent(RankingLoader.RankingEvent pEvent)
	{
		CommonParams.ResultStatus status = pEvent.status;

		Activity activity = this.getActivity();
		// Any status other than CACHE or SUCCESS only hides the spinner and leaves the rows; a
		// detached fragment ignores the event.
		if( activity == null || !(status == CommonParams.ResultStatus.CACHE || status == CommonParams.ResultStatus.SUCCESS) ) {
			if (activity != null) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						hideLoading();
					}
				});
			}
		} else {
			final SocialLeaders leaders = pEvent.leaders;
			if(leaders == null)return;
			
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// Each CACHE or SUCCESS event replaces the rows, so a later fresh result
					// overwrites cached ones.
					m_adapter.clear();
					
					int size = leaders.size();
					for (int idx = 0; idx < size; idx++) {
						SocialLeader leader = leaders.get(idx);
						// Rank is list position plus one, stored as text on the leader: the third
						// entry gets "3".
						leader.ranking = String.valueOf(idx + 1);
						ImageRequest req = new ImageRequest<SocialLeader>(leader, m_adapter);
						req.load(leader.servingurl, (int)AppUtils.dpToPx(40.0F), ImageRequest.CacheMode.Non);
						
						m_adapter.add(req);
					}
					
					m_adapter.notifyDataSetChanged();
					
					m_tvLastUpdate.setText(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.discover_Leader_Board_LastUpdated) + leaders.getLastUpdate());
					
					hideLoading();
				}
			});
		}
	}
	
	@Override
    public void onPause() {
		super.onPause();
        // The bus and adapter registrations made in onResume are undone here, keeping each pair
        // balanced.
        ForexApplication.getInstance2().getSocialManager().getSocialProfiles().getEventBus().unregister(this);
        m_adapter.unregister();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering before reload gives the RankingEvent from loadRanking a subscriber; each
		// resume reloads the current period.
		ForexApplication.getInstance2().getSocialManager().getSocialProfiles().getEventBus().register(this);
		m_adapter.register();
		reload();
	}
}
