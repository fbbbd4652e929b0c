/*
 * Shows one trading symbol's social sentiment screen: a list header with bullish/bearish vote
 * buttons and a pie chart, above a list of social posts found by searching the symbol's name. A
 * vote goes to the social API's symbolVoting endpoint. Its success calls getSymbolVoting, whose
 * success stores the result through setSocialVoting, redraws the header and then reloadPost starts
 * a post search. Search results come back as FeedEvent on the social users' event bus, which this
 * fragment joins in onResume and leaves in onPause, and they fill m_listData behind the list
 * adapter. The m_bIsVoting flag is shared by these callbacks so that vote clicks are ignored while
 * a request chain is in flight.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.social.SocialPostAdapter;
import com.gallerex.social.ItemDelegateAdapter;
import com.gallerex.social.ItemWrapper;
import com.gallerex.control.PieChart.FDTPieChart;
import com.gallerex.control.TextView.FDTFontText;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.social.SocialPost;
import com.gallerex.core.manager.data.social.SocialVoting;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;
import com.gallerex.core.manager.data.social.account.SocialPostRepository.FeedEvent;
import com.gallerex.core.manager.data.social.account.SocialPostRepository.LikeEvent;
import com.gallerex.core.manager.data.social.account.SocialPostRepository.PostCommentsEvent;
import com.gallerex.core.manager.data.social.account.SocialPostRepository.PostEvent;
import com.gallerex.core.manager.data.social.account.SocialPostRepository.RepostEvent;
import com.gallerex.core.manager.data.account.LoginManager.LoginState;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.image.ImageRequest.CacheMode;
import com.gallerex.popup.Popup_Sharing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Fragment_Quote_Views extends BaseFragment {

    private ListView m_listView;
    private ProgressBar m_progressBar;
	private SwipeRefreshLayout m_swipeContainer;
    /**
     * Backing list for m_adapter. onEvent(FeedEvent) appends to it in place, and clears it first
     * when the event is a refresh, so the adapter keeps the same list instance.
     */
    private List<ItemWrapper> m_listData = new ArrayList<ItemWrapper>();
    private ItemDelegateAdapter m_adapter;
    private SocialPostAdapter m_manager;
    private View m_vNoResultPanel;
    
    /**
     * Resolved once in onCreate from the "symbolid" argument. Its name becomes m_strSymbol, the
     * query used by reloadPost.
     */
    private SymbolInfo m_symbol;
    private String m_strSymbol = "";
    
    private SocialVoting m_voting;
    /**
     * Starts true, so a fragment that never gets setUserVisibleHint still fetches votes in
     * onResume. Inside a pager it follows the latest visibility hint.
     */
    private boolean m_bInViewPager = true;

    private FDTFontText m_tvVotes;
    private FDTFontText m_tvBullish;
	private FDTFontText m_tvBearish;
	private ImageView m_imgBullishBig;
	private ImageView m_ImgBearishBig;
    private ImageView m_imgBullishSmall;
    private ImageView m_imgBearishSmall;
    private FDTPieChart m_pieChart;

    private HttpClient2 m_stm = new HttpClient2();
    
    private Fragment_Quote.IFragment_Quote m_callback;
    
    private View m_headerView;
    
    /**
     * Set when a vote or vote fetch starts. Cleared by getSymbolVoting's success or by either
     * request's error. While it is true, vote clicks return early.
     */
    private boolean m_bIsVoting = false;
    
    /**
     * Sends the user's choice ("Bullish", "Bearish" or "Cancel") for the symbol in the fragment
     * arguments. On success it does not touch the header itself; it re-fetches the totals so the
     * display reflects the server's state.
     */
    private void symbolVoting(String vote) {
    	HashMap<String, String> mapParams = CommonParams.createParams();
    	mapParams.put("userid", ForexApplication.getInstance2().getDataManager().getAccountData().getUserId());
    	mapParams.put("symbol", getArguments().getString("symbolid"));
    	mapParams.put("vote", vote);
    	m_stm.request(BaseActivity.getSocialApi() + "symbolVoting", mapParams, new HttpCallback() {

			@Override
			public void onError(String arg0, String arg1, String arg2) {
				m_bIsVoting = false;
				hideLoading();
				
			}

			@Override
			public void onStart() {
				m_bIsVoting = true;
				showLoading();
			}

			@Override
			public void onSuccess(String result) {
			    // m_bIsVoting stays true here. getSymbolVoting's onStart then skips showing the
			    // loader a second time, and its success clears the flag at the end of the chain.
			    getSymbolVoting();
				
			}
		});
    }
    
    private void hideLoading() {
    	if (m_progressBar != null) {
    		m_progressBar.setVisibility(View.INVISIBLE);
    	}
    }
    
    private void showLoading() {
        if (m_progressBar != null) {
            m_progressBar.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Runs only when the login state's code is '0'. It shows the progress bar, which
     * onEvent(FeedEvent) hides when a non-cache result arrives, and requests a refreshed search of
     * posts for the symbol name.
     */
    private void reloadPost() {
        if (ForexApplication.getInstance2().getDataManager().getAccountData().getLoginState().getCode()
                == '0') {
            showLoading();
        	ForexApplication.getInstance2().getSocialManager().getSocialUsers().searchPosts(
        	        m_strSymbol, true);
        }
    }
    
    /**
     * Fetches the vote totals and the user's own vote for the symbol under the same login-code
     * check as reloadPost. Callers are vote success, swipe refresh, onResume and the visibility
     * hint.
     */
    public void getSymbolVoting() {
    	if (ForexApplication.getInstance2().getDataManager().getAccountData().getLoginState().getCode()
    			== '0') {
    		HashMap<String, String> mapParams = CommonParams.createParams();
    		mapParams.put("userid", ForexApplication.getInstance2().getDataManager().getAccountData().getUserId());
    		mapParams.put("symbol", getArguments().getString("symbolid"));
    		m_stm.request(BaseActivity.getSocialApi() + "getSymbolVotes", mapParams, new HttpCallback () {

    			@Override
    			public void onError(String arg0, String arg1, String arg2) {
    				hideLoading();
    				m_bIsVoting = false;
    			}

    			@Override
    			public void onStart() {
    			    // After a vote, the flag is already true and the loader already shown, so this
    			    // only starts the loader when the fetch begins on its own.
    			    if (!m_bIsVoting) {
    			        m_bIsVoting = true;
    			        showLoading();
    			    }
    			}

    			@Override
    			public void onSuccess(String result) {
    				Gson gson = new Gson();
    				String strVoting = gson.toJson(json.get("voting"));
    				SocialVoting voting = gson.fromJson(strVoting, new TypeToken<SocialVoting>(){}.getType());
    				// Header first, then posts. Clearing the flag last keeps vote clicks blocked
    				// until both have been started.
    				setSocialVoting(voting);
    				reloadPost();
    				
    				m_bIsVoting = false;
    			}
    		});
    	}
    }
    
    /**
     * Does nothing until the fragment has a view, since the header widgets are found in
     * onCreateView. A null voting or a "none" vote shows the informative panel with the big
     * buttons. Any other value shows the results panel.
     */
    private void updateVotingView() {
    	if (getView() != null) {
    		if (m_voting == null || m_voting.myvote.equals("none")) {
    			m_headerView.findViewById(AppResources.Id.quote_views_header_informate).setVisibility(View.VISIBLE);
    			m_headerView.findViewById(AppResources.Id.quote_views_header_vote).setVisibility(View.INVISIBLE);
    		} else {
            	m_headerView.findViewById(AppResources.Id.quote_views_header_informate).setVisibility(View.INVISIBLE);
            	m_headerView.findViewById(AppResources.Id.quote_views_header_vote).setVisibility(View.VISIBLE);
            	// Only "Bullish" and "Bearish" light an icon. Any other vote value leaves both
            	// small icons off.
            	if (m_voting.myvote.equals("Bullish")) {
            		m_imgBullishSmall.setImageResource(AppResources.drawable.quote_bullish_on);
            		m_imgBearishSmall.setImageResource(AppResources.drawable.quote_bearish_off);
            	} else if (m_voting.myvote.equals("Bearish")) {
            		m_imgBullishSmall.setImageResource(AppResources.drawable.quote_bullish_off);
            		m_imgBearishSmall.setImageResource(AppResources.drawable.quote_bearish_on);
            	} else {
            		m_imgBullishSmall.setImageResource(AppResources.drawable.quote_bullish_off);
            		m_imgBearishSmall.setImageResource(AppResources.drawable.quote_bearish_off);
            	}
                m_tvVotes.setText("#" + m_voting.votes);
                
                // make the two percentages add up to 100
                int nTotal = m_voting.bearish + m_voting.bullish;
                // Rounded percentages can total 99 or 101, so the difference is split with the odd
                // unit going to bullish. Example: bearish 34 and bullish 67 give nDiff 1 and
                // nAdjust 1, so bullish becomes 66 and bearish stays 34. With bearish 33 and
                // bullish 66, nDiff is -1, so bullish becomes 67. The fields of m_voting are
                // changed in place, and a later call sees a total of 100 and changes nothing.
                int nDiff = nTotal - 100;
                if (nDiff > 0) {
    				int nAdjust = nDiff / 2 + nDiff % 2;
    				m_voting.bullish = m_voting.bullish - nAdjust;
    				m_voting.bearish = m_voting.bearish - nDiff / 2;
    			} else if (nDiff < 0) {
    				int nAdjust = -nDiff;
    				m_voting.bullish = m_voting.bullish + nAdjust / 2 + nAdjust % 2;
    				m_voting.bearish = m_voting.bearish + nAdjust / 2;
    			}
                
            	m_tvBullish.setText(m_voting.bullish + "%");
                m_tvBearish.setText(m_voting.bearish + "%");
                // The order here, bearish then bullish, matches the colors and titles set in
                // onCreateView.
                int[] nData = new int[]{m_voting.bearish, m_voting.bullish};
                m_pieChart.setData(nData);
                
                // Rotates the chart so the bearish slice is centered. Example: bearish 40 gives
                // 144 degrees, so the offset is 360 - 72 = 288.
                float fAngle = 360f * m_voting.bearish / 100f;
                m_pieChart.setCircleOffset(360 - (int)(fAngle / 2));  // center align the bearish pie.

                // A tie selects index 1.
                if (m_voting.bullish > m_voting.bearish) {
                	m_pieChart.setSelected(0);
                } else {
                    m_pieChart.setSelected(1);
                }
                m_pieChart.reload();
            }
    	}
    }
    
    @Override
    public View getTitleBar() {
        return null;
    }

    @Override
    public void loginOK() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        isAlone = true;
        m_symbol = ForexApplication.getInstance2().getDataManager().getTradeData().getSymbol(
                getArguments().getString("symbolid"));
        // m_symbol comes from the trade data lookup by "symbolid". Its name is the text later
        // passed to searchPosts.
        m_strSymbol = m_symbol.getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        
        View v = inflater.inflate(AppResources.Layout.quote_views, container, false);
        
        m_swipeContainer = (SwipeRefreshLayout) v.findViewById(AppResources.Id.swipe_container);
        m_progressBar = (ProgressBar) v.findViewById(AppResources.Id.quote_views_progressBar);
        m_listView = (ListView) v.findViewById(AppResources.Id.quote_views_list);
        
        m_listView.setDividerHeight(0);
        m_listView.setDivider(null);
        
        // The swipe spinner is cleared at once. Progress is then shown by m_progressBar through
        // the vote fetch and the reloadPost that follows it.
        m_swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
			    getSymbolVoting();
				m_swipeContainer.setRefreshing(false);
			}
		});
        
        // The header is inflated against the container but not attached, because it is added to
        // the list as a header view further down.
        m_headerView = inflater.inflate(AppResources.Layout.quote_views_header, container, false);
        String postStr = (String) BaseApplication.getInstance().getResources()
        		.getText(AppResources.StringIds.quote_views_header_informate_text_second);
        ((FDTTextView) m_headerView.findViewById(AppResources.Id.quote_views_header_informate_text_second))
        		.setText(Html.fromHtml(postStr));
        
        m_tvVotes = (FDTFontText) m_headerView.findViewById(AppResources.Id.quote_views_header_vote_tv_order_value);
        m_tvBullish = (FDTFontText) m_headerView.findViewById(AppResources.Id.quote_views_header_vote_tv_bullish_value);
        m_tvBearish = (FDTFontText) m_headerView.findViewById(AppResources.Id.quote_views_header_vote_tv_bearish_value);
        m_imgBullishBig = (ImageView) m_headerView.findViewById(AppResources.Id.quote_views_header_informate_bullish);
        m_imgBullishSmall = (ImageView) m_headerView.findViewById(AppResources.Id.quote_views_header_vote_img_bullish);
        m_ImgBearishBig = (ImageView) m_headerView.findViewById(AppResources.Id.quote_views_header_informate_bearish);
        m_imgBearishSmall = (ImageView) m_headerView.findViewById(AppResources.Id
                .quote_views_header_vote_img_bearish);
        
        // One listener serves all four vote images and tells them apart by the view clicked. A
        // user who is not logged in is sent to another view instead of voting.
        View.OnClickListener voteListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ForexApplication.getInstance2().getDataManager().getAccountData().getLoginState()
						!= LoginState.LOGIN_OK) {
					BaseApplication.getInstance().getServiceManager().openViewAt(
							70001, null, false);
					return;
				}
				// Votes are ignored until the current totals are known and no request is pending.
				// Clicking the side already chosen sends "Cancel", which clears the vote.
				if (m_bIsVoting || m_voting == null) {
					return;
				} else if (v == m_imgBullishBig || v == m_imgBullishSmall) {
					// if the bullish view is already selected, and click again, unselect the vote
					if (m_voting.myvote != null && m_voting.myvote.equals("Bullish")) {
						symbolVoting("Cancel");
					} else {
						symbolVoting("Bullish");
					}
				} else if (v == m_ImgBearishBig || v == m_imgBearishSmall) {
					// if the bearish view is already selected, and click again, unselect the vote
					if (m_voting.myvote != null && m_voting.myvote.equals("Bearish")) {
						symbolVoting("Cancel");
					} else {
						symbolVoting("Bearish");
					}
				}
			}
		};
        m_imgBullishBig.setOnClickListener(voteListener);
        m_imgBullishSmall.setOnClickListener(voteListener);
        m_ImgBearishBig.setOnClickListener(voteListener);
        m_imgBearishSmall.setOnClickListener(voteListener);
        
        View layout = m_headerView.findViewById(AppResources.Id
                .quote_views_header_vote_panel_share);
        layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Copies the results panel from its drawing cache, then stacks the title bitmap
				// from m_callback above it. The callback must be set through setCallback before
				// the share panel is clicked.
				View v = m_headerView.findViewById(AppResources.Id.quote_views_header_vote);
				v.setDrawingCacheEnabled(true);
				Bitmap voteBitmap = Bitmap.createBitmap(v.getDrawingCache());
				v.setDrawingCacheEnabled(false);
				
				Bitmap pageTitleBitmap = m_callback.getTitleBitmap();
	            Paint paint = new Paint();
	            // The output is as wide as the vote image and as tall as both images together. A
	            // title wider than the vote image is clipped at the right edge.
	            Bitmap bmOverlay = Bitmap.createBitmap(voteBitmap.getWidth(), voteBitmap.getHeight() + pageTitleBitmap.getHeight(),
	            		Bitmap.Config.ARGB_8888);
	            Canvas canvas = new Canvas(bmOverlay);
	            canvas.drawBitmap(pageTitleBitmap, 0, 0, paint);
	            canvas.drawBitmap(voteBitmap, 0, pageTitleBitmap.getHeight(), paint);
	            
	            Popup_Sharing popup = new Popup_Sharing(BaseApplication.getInstance().getSession());
	            popup.show(AppUtils.addShareBanner(bmOverlay));
			}
		});
        
        m_pieChart = (FDTPieChart) m_headerView.findViewById(AppResources.Id.quote_views_header_vote_pie);
        // The pie starts with a fixed 30/70 split and no rotation. updateVotingView replaces both
        // once real totals arrive.
        m_pieChart.setCircleOffset(0);
        int[] nData = new int[]{30, 70};
        m_pieChart.setData(nData);
        
        // get different language type
        String typeName = null;
        // A missing version_language string leaves typeName null, which keeps the default text
        // sizing.
        try {
            typeName = BaseApplication.getInstance().getResources().getString(
                    AppResources.StringIds.version_language);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // if the language is TW or CN, use the value text size for the title text
        if (typeName != null && (typeName.equals("TW") || typeName.equals("CN"))) {
            m_pieChart.setTitleTextSize(m_pieChart.getValueTextSize());
            m_pieChart.setHideTextScale(0.3f);
        }

        // select the bearish pie (index 0) by default
        m_pieChart.setSelected(0);
        Resources res = BaseApplication.getInstance().getResources();
        m_pieChart.setColor(new int[] {res.getColor(AppResources.ColorRes.sys_down),
                                       res.getColor(AppResources.ColorRes.sys_up)});
        m_pieChart.setTitle(new String[] {
                res.getString(AppResources.StringIds.quote_views_header_Bearish),
                res.getString(AppResources.StringIds.quote_views_header_Bullish)});

        // The header needs AbsListView layout params because ListView header views require them.
        // It is then measured unconstrained to get its natural height.
        m_headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        m_listView.addHeaderView(m_headerView);
        
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        m_headerView.measure(w, h);
        int height = m_headerView.getMeasuredHeight();
        int resourceId = BaseApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = BaseApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        }
        // Sizes the empty-result panel to fill the screen below the header: display height minus
        // the header's measured height minus the system status bar height. The status bar height
        // is 0 if the platform dimension is not found. The panel is pinned to the bottom.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                BaseApplication.getInstance().getResources().getDisplayMetrics().heightPixels - height - statusBarHeight);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        m_vNoResultPanel = v.findViewById(AppResources.Id.quote_views_noresult);
        m_vNoResultPanel.setLayoutParams(lp);
        m_vNoResultPanel.invalidate();
        
        // ItemDelegateAdapter renders m_listData through SocialPostAdapter as its delegate. A
        // finished repost makes the fragment search the posts again.
        m_adapter = new ItemDelegateAdapter(getActivity(), m_listData);
        m_manager = new SocialPostAdapter(getActivity());
        m_adapter.setDelegate(m_manager);

        m_manager.setEventListener(new SocialPostAdapter.PostEventListener() {
            @Override
            public void onEventFinished(RepostEvent repostEvent) {
                reloadPost();
            }
            
            @Override
            public void beforeClick() {
            }
            
            @Override
            public void afterClick() {
            }
        });
        m_listView.setAdapter(m_adapter);
        
        return v;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();
    }

    @Override
    public void onPause() {
        // Mirrors onResume, so events arriving while the fragment is paused are not delivered to
        // it.
        ForexApplication.getInstance2().getSocialManager().getSocialUsers().getEventBus().unregister(this);
        m_manager.unregisterEventBus();
        super.onPause();
    }

    /**
     * Delivered by the social users' event bus. SUCCESS and CACHE results both update the list,
     * and only a non-cache result ends the loading indicators. So a cached page can show while the
     * network request is still pending.
     */
    public void onEvent(FeedEvent event) {
        if (event.type == ResultStatus.SUCCESS || event.type == ResultStatus.CACHE) {
            if (event.refresh) {
                m_listData.clear();
            }
            if (event.posts != null) {
                for (SocialPost post : event.posts) {
                    // Each post gets one image request that loads the author image at size 100 and
                    // the post image at screen width. The request is tied to the adapter so loads
                    // can update the list.
                    ImageRequest<SocialPost> i = new ImageRequest<SocialPost>(post,
                            m_adapter);
                    i.load(post.userimg, 100, CacheMode.Non);
                    i.load(post.servingUrl, BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels, CacheMode.Non, post.postid);
                    m_listData.add(new ItemWrapper(i));
                }
            }
            // The empty panel follows the list size after this event, so an empty refresh shows it
            // even when earlier pages had posts.
            if (m_listData.size() == 0) {
                m_vNoResultPanel.setVisibility(View.VISIBLE);
            } else {
                m_vNoResultPanel.setVisibility(View.GONE);
            }
            m_manager.refresh();
        }
        if (event.type != ResultStatus.CACHE) {
            m_swipeContainer.setRefreshing(false);
            hideLoading();
        }
    }

    /**
     * A successful post from the social manager triggers a fresh search. This happens on the UI
     * thread and only while the fragment is attached and has a view.
     */
    public void onEvent(PostEvent event) {
        if (event.type == ResultStatus.SUCCESS) {
            final Activity activity = getActivity();
            if (activity != null && getView() != null) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        reloadPost();
                    }
                });
            }
        } else if (event.type == ResultStatus.ERROR) {
        }
    }

    public void onEvent(RepostEvent event) {
        
    }
    
    public void onEvent(PostCommentsEvent event) {
        
    }
    
    public void onEvent(LikeEvent event) {
        
    }

    @Override
    public void onResume() {
        // Registers with the bus before any fetch, so the FeedEvent from the reloadPost started by
        // getSymbolVoting is received. updateVotingView redraws any voting already held.
        ForexApplication.getInstance2().getSocialManager().getSocialUsers().getEventBus().register(this);
        updateVotingView();
        m_manager.registerEventBus();
        // Inside a pager, only the page currently visible fetches on resume. Hidden pages fetch
        // later, when setUserVisibleHint reports them visible.
        if (m_bInViewPager) {
            getSymbolVoting();
        }
        super.onResume();
    }
    
    public void setCallback(Fragment_Quote.IFragment_Quote callback) {
        m_callback =  callback;
    }
    
    /**
     * Can be called from outside to supply totals. updateVotingView draws them only once the view
     * exists; otherwise onResume draws them.
     */
    public void setSocialVoting(SocialVoting voting) {
    	m_voting = voting;
    	updateVotingView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records the hint for the next onResume. It fetches at once only if the view already
        // exists, because the header widgets are needed to show the results.
        m_bInViewPager = isVisibleToUser;
        if (isVisibleToUser && getView() != null) {
            getSymbolVoting();
        }
    }
}
