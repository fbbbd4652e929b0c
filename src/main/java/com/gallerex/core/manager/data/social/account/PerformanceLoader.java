/*
 * Fetches a user's social performance statistics and per-period chart data over HTTP, and hands
 * results to listeners as PerformanceEvent posts on the inherited event bus. Each load first posts
 * any cached copy and then still sends a fresh request. The response callback caches only data
 * whose userid matches CommonParams.getAuthToken(). The single performance object and the
 * period-keyed chart map are the shared state, and clear() empties both.
 */
package com.gallerex.core.manager.data.social.account;

import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.google.gson.Gson;
import com.gallerex.app.BaseActivity;
import com.gallerex.common.AppDefine;
import com.gallerex.core.EventBusOwner;
import com.gallerex.core.manager.data.social.SocialPerformance;
import com.gallerex.core.manager.data.social.SocialPerformanceChartInfo;

import java.util.HashMap;
import java.util.Map;

public class PerformanceLoader extends EventBusOwner {
	public enum PerformanceEventType
	{
		STATISTICS,
		CHART
	}
	/**
	 * The constructor used sets either performance or chartInfo and leaves the other null, so
	 * listeners must check type to know which field to read.
	 */
	public static class PerformanceEvent{
		public PerformanceEvent(PerformanceEventType type, SocialPerformance data)
		{
			this.type = type;
			this.performance = data;
		}
		public PerformanceEvent(PerformanceEventType type, SocialPerformanceChartInfo data)
		{
			this.type = type;
			this.chartInfo = data;
		}
		public PerformanceEventType type;
		public SocialPerformance performance;
		public SocialPerformanceChartInfo chartInfo;
		
	}
	
	private HttpClient2 httpClient;
	private SocialPerformance performance;
	/**
	 * Holds chart results for the authenticated user, keyed by query period; each matching
	 * response replaces the entry for its period.
	 */
	private HashMap<AppDefine.QueryPeroid, SocialPerformanceChartInfo> chartCache = new HashMap<AppDefine.QueryPeroid, SocialPerformanceChartInfo>();
	
	public PerformanceLoader(HttpClient2 httpClient)
	{
		super();
		this.httpClient = httpClient;
	}
	
	private void clearCache()
	{
		this.performance = null;
		this.chartCache.clear();
	}
	
	@Override
	public void clear() 
	{
		this.clearCache();
	}
	
	public void loadPerformance(String userId)
	{
		// only the current user's performance is cached
		if(this.performance != null && userId.equals(CommonParams.getAuthToken()))
		{
			// A cache hit posts right away but does not return, so listeners get a second
			// STATISTICS event when the request completes.
			getEventBus().post(new PerformanceEvent(PerformanceEventType.STATISTICS, this.performance));
		}
		
		HashMap<String,String> params = CommonParams.createParams();
		params.put("userid", userId);
		httpClient.request(BaseActivity.getSocialApi()+"getPerformance", params,
				new HttpCallback() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(String response) {
				// The response is parsed untyped first, then its performance object is
				// re-serialized so Gson can bind it to SocialPerformance.
				Map<String,Object> data = new Gson().fromJson(response, HashMap.class);
				String strModel = new Gson().toJson(data.get("performance"));
				SocialPerformance performance = new Gson().fromJson(strModel,SocialPerformance.class);
				performance.checkData();
				// Whether to cache depends on the userid inside the response, not on the userId
				// that was requested.
				if(CommonParams.getAuthToken().equals(performance.userid))
				{
					PerformanceLoader.this.performance = performance;
				}
				getEventBus().post(new PerformanceEvent(PerformanceEventType.STATISTICS, performance));
			}
			
			@Override
			public void onError(String arg0, String arg1, String arg2) {
			}
		});
	}

	public void loadChartInfo(String userId, final AppDefine.QueryPeroid qp)
	{
		// The key is the period alone, so a hit is used only when userId matches the auth token;
		// other users' charts are never stored here.
		SocialPerformanceChartInfo info = this.chartCache.get(qp);
		if(info != null && userId.equals(CommonParams.getAuthToken()))
		{
			getEventBus().post(new PerformanceEvent(PerformanceEventType.CHART, info));
		}
		
		HashMap<String,String> params = CommonParams.createParams();
		params.put("userid",userId);
		params.put("type", qp.ToString());
		httpClient.request(BaseActivity.getSocialApi() + "getPerformanceChartInfo", params, new HttpCallback() {
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onSuccess(String response) {
				Map<String,Object> data = new Gson().fromJson(response, HashMap.class);
				// Chart data is read from the same performance key as the statistics response.
				String strModel = new Gson().toJson(data.get("performance"));
				SocialPerformanceChartInfo model = new Gson().fromJson(strModel,SocialPerformanceChartInfo.class);
				if(CommonParams.getAuthToken().equals(model.userid))
				{
					// qp is final so the callback can store the result under the period that was
					// requested.
					PerformanceLoader.this.chartCache.put(qp, model);
				}
				getEventBus().post(new PerformanceEvent(PerformanceEventType.CHART, model));
			}
			
			@Override
			public void onError(String arg0, String arg1, String arg2) {
			}
		});
	}
}
