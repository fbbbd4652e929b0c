/*
 * Shows a leader ranking for one group, school or contest over a chosen period, with a tab strip
 * to switch the period. onCreate works out the ranking type, the target id and the starting period
 * from the arguments. onCreateView builds the five period tabs and a LeaderboardAdapter. onResume
 * registers on the social profiles event bus and on the adapter, then reload calls loadRanking.
 * Each RankingEvent with CACHE or SUCCESS status rebuilds the rows and the last-update label in
 * onEvent. Choosing a tab changes m_enRange and reloads, and onPause undoes both registrations.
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
import com.gallerex.core.manager.resource.ResourceUtil;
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

public class Fragment_Discover_Leaderboard_Group extends BaseFragment {

	private ProgressBar m_progressBar;
	private ListView m_list;
	private RankingLoader.RankingPeriod m_enRange = RankingLoader.RankingPeriod.DAY;
	private RankingLoader.RankingType m_enMode = RankingLoader.RankingType.GROUP;
	/**
	 * Id of the group, school or contest to rank; null when the arguments carry none of the id
	 * keys.
	 */
	private String m_strTargetID = null;
	private TextView m_tvLastUpdate;
	private FDTRoundTab m_tabRange;
	private LeaderboardAdapter m_adapter;
	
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

		ForexApplication.getInstance2().getSocialManager().getSocialProfiles().loadRanking(m_enMode, m_enRange, m_strTargetID, CommonParams.getAuthToken());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		
		// Key precedence: schoolid wins over groupid, and contestid and LeaderModeTag are read
		// only when neither is present, with GROUP as the default type. A bundle built like the
		// one in Fragment_Discover_Group's item click carries contestid and takes the last branch.
		if(args.containsKey("schoolid")){
			m_strTargetID = args.getString("schoolid", null);
			m_enMode = RankingLoader.RankingType.SCHOOL;
		}else if(args.containsKey("groupid")){
			m_strTargetID = args.getString("groupid", null);
			m_enMode = RankingLoader.RankingType.GROUP;
		}else{
			m_strTargetID = args.getString("contestid", null);
			Object obj = args.getSerializable("LeaderModeTag");
			m_enMode = (obj == null) ? RankingLoader.RankingType.GROUP : (RankingLoader.RankingType)obj;
		}
		
		// The starting period is read apart from the target keys and defaults to DAY.
		Object obj = args.getSerializable("LeaderRangeTag");
		m_enRange = (obj == null) ? RankingLoader.RankingPeriod.DAY : (RankingLoader.RankingPeriod)obj;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View view = inflater.inflate(AppResources.Layout.discover_leaderboard_group, container, false);
		
		m_tvLastUpdate = (TextView) view.findViewById(AppResources.Id.dis_leader_group_lastupdate);
		m_list = (ListView)view.findViewById(AppResources.Id.dis_leader_group_list);
		m_progressBar = (ProgressBar)view.findViewById(AppResources.Id.dis_leader_group_progressBar);
		m_tabRange = (FDTRoundTab)view.findViewById(AppResources.Id.dis_leader_group_tabcontrol);
		
		Resources resources = BaseApplication.getInstance().getResources();
		Date date = new Date();
		// Only this date's month and year reach the labels; the day of month is set to 1 and the
		// rest stays the current time.
		date.setDate(1);
		// Tab order is one day, five days, current month name, current year, all time, and the
		// listener below depends on it. Month and year are formatted in the locale named by the
		// Locale_language and Locale_country strings.
		String[] Tabs = new String[] { getString(AppResources.StringIds.dis_1day), getString(AppResources.StringIds.dis_5days),
									new SimpleDateFormat("MMM", new Locale(resources.getString(AppResources.StringIds.Locale_language), resources.getString(AppResources.StringIds.Locale_country))).format(date),
									new SimpleDateFormat("yyyy", new Locale(resources.getString(AppResources.StringIds.Locale_language), resources.getString(AppResources.StringIds.Locale_country))).format(date),
									getString(AppResources.StringIds.dis_alltime) };
		m_tabRange.setFontType(ResourceUtil.getTypeface(BaseApplication.getInstance(), "fonts/DIN Alternate Bold.ttf"));
		m_tabRange.setFocusColor(ResourceUtil.getColor(BaseApplication.getInstance(), "sys_bg"));
        m_tabRange.setTitleColor(0xFFFFFFFF);
        m_tabRange.setItemArray(Tabs);
        m_tabRange.setTitleSizeWithDp(12);
		// Maps the period back to a tab: ALLTIME gives 4 and YEAR gives 3. Otherwise it takes the
		// index from 0 to 2 whose fromIndex equals the period; if none matches, tab 0 stays
		// focused.
		int focus = 0;
		if (m_enRange == RankingLoader.RankingPeriod.ALLTIME) focus = 4;
		else if (m_enRange == RankingLoader.RankingPeriod.YEAR) focus = 3;
		else for (int i = 0; i < 3; i++) if (RankingLoader.RankingPeriod.fromIndex(i) == m_enRange) focus = i;
		m_tabRange.setFocusIndex(focus);
		m_tabRange.setListener(new FDTRoundTab.ITabListener() {
			@Override
			public void onSelected(int index, String title) {
				// Indexes must follow the order of Tabs: 4 is ALLTIME, 3 is YEAR, and 0 to 2 go
				// through RankingPeriod.fromIndex.
				if (index == 4) m_enRange = RankingLoader.RankingPeriod.ALLTIME;
				else if (index == 3) m_enRange = RankingLoader.RankingPeriod.YEAR;
				else m_enRange = RankingLoader.RankingPeriod.fromIndex(index);
				// Old rows stay visible until onEvent clears the adapter for the new period.
				reload();
			}
		});
		
		ListView list = m_list;
		TextView e = (TextView)view.findViewById(android.R.id.empty);
		list.setEmptyView(e);
		
		list.setSelector(new ColorDrawable(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.order_bid_ask_bg)));
		m_adapter = new LeaderboardAdapter(getActivity(), new ArrayList<ImageRequest<SocialLeader>>());
		if(m_enMode == RankingLoader.RankingType.SCHOOL){
			m_adapter.setShowSchool(false);
		}
		list.setAdapter(m_adapter);
		m_adapter.setClickCallback(new ClickCallback() {
			@Override
			public void beforeClick() {
			}
			
			@Override
			public void afterClick() {
			}
		});

		// Raised above its siblings so the spinner draws over the list.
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
		title.setSingleLine(false);
		// Multi-line so long names wrap; without AppTitleTag the generic leaderboard string is
		// shown.
		title.setText(getArguments().getString("AppTitleTag", getString(AppResources.StringIds.dis_leaderboard)));

		Button backBTN = (Button) TopView.findViewById(AppResources.Id.button1);
		backBTN.setVisibility(View.INVISIBLE);
		
		Button SettingBTN = (Button) TopView.findViewById(AppResources.Id.button2);
		SettingBTN.setVisibility(View.INVISIBLE);
		
		return fl;
	}

	@Override
	public void loginOK() {
	}
	
	public void onEvent(RankingLoader.RankingEvent pEvent)
	{
		CommonParams.ResultStatus status = pEvent.status;

		Activity activity = this.getActivity();
		// Any status other than CACHE or SUCCESS only hides the spinner and keeps the current
		// rows; a detached fragment ignores the event.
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
			// Both cached and fresh results clear the adapter first, so a SUCCESS arriving after a
			// CACHE replaces the cached rows rather than adding to them.
			m_adapter.clear();
			
			int size = leaders.size();
			for (int idx = 0; idx < size; idx++) {
				SocialLeader leader = leaders.get(idx);
				// Rank comes from list order and is written back into each leader as text: index 0
				// becomes "1", and index 9 becomes "10".
				leader.ranking = String.valueOf(idx + 1);
				ImageRequest req = new ImageRequest<SocialLeader>(leader, m_adapter);
				req.load(leader.servingurl, (int)AppUtils.dpToPx(40.0F), ImageRequest.CacheMode.Non);
				
				m_adapter.add(req);
			}
			
					m_adapter.notifyDataSetChanged();
					
					// The localized prefix has getLastUpdate appended directly, with no separator
					// added.
					m_tvLastUpdate.setText(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.discover_Leader_Board_LastUpdated) + leaders.getLastUpdate());
					
					hideLoading();
				}
			});
		}
	}
	
	@Override
    public void onPause() {
		// The bus and the adapter are unregistered here and registered again in onResume, so each
		// pair stays balanced.
		super.onPause();
        ForexApplication.getInstance2().getSocialManager().getSocialProfiles().getEventBus().unregister(this);
        m_adapter.unregister();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering before reload lets the event from loadRanking reach onEvent; each resume
		// reloads the current period.
		ForexApplication.getInstance2().getSocialManager().getSocialProfiles().getEventBus().register(this);
		m_adapter.register();
		reload();
	}
}
