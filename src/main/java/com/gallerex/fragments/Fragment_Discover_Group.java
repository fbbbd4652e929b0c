/*
 * Shows a list of groups or schools fetched through the social banners service, and opens a
 * ranking screen for the item the user taps. onCreate picks the list type from the arguments.
 * onResume registers this fragment on the banners event bus and calls reload, which shows the
 * progress bar and asks for the groups. The answer comes back as a GroupListEvent in onEvent,
 * which rebuilds m_arrData, the image-request list shared with the SocialGroupAdapter. onPause
 * unregisters from the bus, so no events arrive while the fragment is paused.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.SocialSchool;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.GroupApi;
import com.gallerex.core.manager.data.social.account.RankingLoader;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.social.SocialGroupAdapter;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Discover_Group extends BaseFragment
{
	/**
	 * Arguments key holding a GroupApi.GroupListType; Fragment_Discover_School reads it through
	 * this class's onCreate and then overrides the result.
	 */
	public final static String GROUP_TYPE_TAG = "GroupTypeTag";
	
	/**
	 * Protected so a subclass can force the type after onCreate; it drives the empty-view content,
	 * the title, the filter in onEvent and the extras sent on a tap.
	 */
	protected GroupApi.GroupListType m_enType = GroupApi.GroupListType.PRIVATE;
	
	/**
	 * Backing list handed to the adapter in onCreateView; onEvent clears and refills this same
	 * instance in place, then notifies the adapter.
	 */
	private List<ImageRequest<SocialGroup>> m_arrData;
	private ProgressDialog m_progress;
	private ListView m_list;
	private ProgressBar m_progressBar;
	
	private void showLoading()
	{
		m_progressBar.setVisibility(View.VISIBLE);
	}
	
	private void hideLoading()
	{
		m_progressBar.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void loginOK() {
	}
	
	/**
	 * The groups are not returned here; they arrive later through onEvent, which also hides the
	 * progress bar.
	 */
	private void reload() 
	{
		showLoading();
		
		ForexApplication.getInstance2().getSocialManager().getSocialBanners().fetchGroups(m_enType, CommonParams.getAuthToken());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		Object obj = args.getSerializable(GROUP_TYPE_TAG);
		// A missing tag falls back to PRIVATE; any other stored object must be a GroupListType, or
		// the cast throws.
		m_enType = (obj == null) ? GroupApi.GroupListType.PRIVATE : (GroupApi.GroupListType)obj;
		
		m_arrData = new ArrayList<ImageRequest<SocialGroup>>();
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(AppResources.Layout.discover_group, container, false);

		m_list = (ListView)view.findViewById(AppResources.Id.dis_group_list);
		m_progressBar = (ProgressBar)view.findViewById(AppResources.Id.dis_group_progressBar);
		
		// Only PRIVATE and SCHOOL set the empty view's image and text; any other type keeps the
		// layout's own content.
		View v = view.findViewById(AppResources.Id.discover_group_empty_view);
		if(m_enType == GroupApi.GroupListType.PRIVATE){
			((ImageView)v.findViewById(AppResources.Id.list_empty_view_img))
			.setImageResource(AppResources.drawable.icon_group_empty_discover);
			((TextView)v.findViewById(AppResources.Id.list_empty_view_tv)).setText(AppResources.StringIds.discover_empty_view_group);
		}else if(m_enType == GroupApi.GroupListType.SCHOOL){
			((ImageView)v.findViewById(AppResources.Id.list_empty_view_img))
			.setImageResource(AppResources.drawable.icon_school_empty_discover);
			((TextView)v.findViewById(AppResources.Id.list_empty_view_tv)).setText(AppResources.StringIds.discover_empty_view_school);
		}
		m_list.setEmptyView(v);
		
		m_list.setSelector(new ColorDrawable(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.order_bid_ask_bg)));
		
		// m_arrData starts empty, so the empty view shows until the first successful onEvent fills
		// it.
		m_list.setAdapter(new SocialGroupAdapter(getActivity(), m_arrData));
		m_list.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("LeaderModeTag", RankingLoader.RankingType.GROUP);
				// PRIVATE items are read as plain SocialGroup, while every other type casts the
				// item to SocialSchool, so a non-PRIVATE list must hold only SocialSchool objects
				// or the tap throws ClassCastException.
				if(m_enType == GroupApi.GroupListType.PRIVATE){
					bundle.putSerializable("LeaderModeTag", RankingLoader.RankingType.GROUP);
					bundle.putSerializable("contestid", m_arrData.get(position).getData().groupid);
					bundle.putSerializable("AppTitleTag", m_arrData.get(position).getData().name);
				}else{
					bundle.putSerializable("LeaderModeTag", RankingLoader.RankingType.SCHOOL);
					bundle.putSerializable("contestid", ((SocialSchool) m_arrData.get(position).getData()).SchoolID);
					bundle.putSerializable("AppTitleTag", ((SocialSchool) m_arrData.get(position).getData()).Name);
				}
				
				// The ranking screen always starts on the DAY period; contestid, LeaderModeTag,
				// AppTitleTag and LeaderRangeTag are the keys Fragment_Discover_Leaderboard_Group
				// reads.
				bundle.putSerializable("LeaderRangeTag", RankingLoader.RankingPeriod.DAY);
				BaseApplication.getInstance().getServiceManager().openViewAt(85007, bundle, false);
			}
		} ); 
		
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
		
		FDTTextView title = (FDTTextView)TopView.findViewById(AppResources.Id.textView1);
		if(m_enType == GroupApi.GroupListType.SCHOOL){
			title.setText(AppResources.StringIds.dis_school);
		}else if(m_enType == GroupApi.GroupListType.PRIVATE){
			title.setText(AppResources.StringIds.dis_private_group);
		}

		Button backBTN = (Button) TopView.findViewById(AppResources.Id.button1);
		backBTN.setVisibility(View.INVISIBLE);
		
		Button SettingBTN = (Button) TopView.findViewById(AppResources.Id.button2);
		SettingBTN.setVisibility(View.INVISIBLE);
		
		return fl;
	}
	
	public void onEvent(GroupApi.GroupListEvent pEvent)
	{
		hideLoading();
		
		CommonParams.ResultStatus status = pEvent.status;

		Activity activity = this.getActivity();
		// A failed status shows a short toast; when getActivity returns null the event is dropped
		// without any message.
		if( activity == null || status != CommonParams.ResultStatus.SUCCESS ) {
			if (activity != null) {
				final Activity act = activity;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(act, "Could not load the list. Please try again.", Toast.LENGTH_SHORT).show();
					}
				});
			}
		} else {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					
					// Clearing first makes each successful event replace the list instead of
					// appending to it.
					m_arrData.clear();
					
					for (final SocialGroup group : pEvent.groups) {
						
						// the private list only shows public groups
						if (m_enType == GroupApi.GroupListType.PRIVATE) {
							if (!group.type.equals("public"))
								continue;
						}
						
						final String url = (group instanceof SocialSchool) ?
								((SocialSchool)group).SchoolFlagUrl : group.servingUrl;
						
						// Each group is wrapped with the list's adapter; schools load their flag
						// URL and other groups their servingUrl, sized from 40 dp with
						// CacheMode.Non.
						final ImageRequest req = new ImageRequest<SocialGroup>(
								group, (SocialGroupAdapter)m_list.getAdapter());
						req.load(url, (int)AppUtils.dpToPx(40.0F), ImageRequest.CacheMode.Non);
						
						m_arrData.add(req);
					}
					
					( (SocialGroupAdapter)m_list.getAdapter() ).notifyDataSetChanged();
				}
			});
		}
	}
	
	@Override
    public void onPause() {
        // Unregistering here stops bus events from reaching the fragment while it is paused.
        ForexApplication.getInstance2().getSocialManager().getSocialBanners().getEventBus().unregister(this);
        super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration comes before reload so the event produced by the fetch has a subscriber;
		// every resume fetches the list again.
		ForexApplication.getInstance2().getSocialManager().getSocialBanners().getEventBus().register(this);
		
		reload();
	}
}
