/*
 * Loads leaderboards of four kinds for a chosen period and posts RankingEvents on the inherited
 * event bus. loadRanking first posts whatever raw response is stored in the SocialFile
 * preferences, or null, with CACHE status, then requests the matching endpoint. A success is
 * parsed by parseLeaders, stored back for every kind except contests, and posted as SUCCESS; a
 * failure is posted as ERROR. clear() deletes the stored group and school entries by key prefix.
 */
package com.gallerex.core.manager.data.social.account;

import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallerex.app.BaseActivity;
import com.gallerex.common.AppUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.EventBusOwner;
import com.gallerex.core.manager.data.social.SocialLeader;
import com.gallerex.core.manager.data.social.SocialLeaders;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RankingLoader extends EventBusOwner {
	public static class RankingEvent
	{
		public SocialLeaders leaders;
		public ResultStatus status;
		public RankingEvent(SocialLeaders leaders, ResultStatus status)
		{
			this.leaders = leaders;
			this.status = status;
		}
		
	}
	/**
	 * code is the number used as the first part of the preference cache key.
	 */
	public enum RankingType
	{
		USER (0),
		GROUP (1),
		CONTESTS (2),
		SCHOOL (3);
		int code;
		RankingType(int code)
		{
			this.code = code;
		}
		public int getCode()
		{
			return code;
		}
	}
	
	public enum RankingPeriod
	{
		/**
		 * code feeds the cache key, while queryCode is sent to the server as orderby.
		 */
		DAY (0,"d"),
		WEEK (1,"w"),
		MOUNTH (2,"m"),
		ALLTIME (3,"all"),
		QUARTER (4,"q"),
		YEAR (5,"y");
		
		int code;
		String queryCode;
		RankingPeriod(int code,String queryCode)
		{
			this.code = code;
			this.queryCode = queryCode;
		}
		public int getCode()
		{
			return code;
		}
		public String getQueryCode()
		{
			return queryCode;
		}
		/**
		 * Any index outside 1 to 5 falls back to DAY, so fromIndex(0) and fromIndex(9) both return
		 * DAY.
		 */
		public static RankingPeriod fromIndex(int index)
		{
			RankingPeriod searched = DAY;
			switch (index) {
			case 1:
				searched = WEEK;
				break;
			case 2:
				searched = MOUNTH;
				break;
			case 3:
				searched = ALLTIME;
				break;
			case 4:
				searched = QUARTER;
				break;
			case 5:
				searched = YEAR;
				break;
			}
			return searched;
		}
	}
	
	protected HttpClient2 httpClient;
	/**
	 * Joins the type code to the rest of the cache key; clear() relies on this exact prefix form.
	 */
	protected final String separator = "§";
	public RankingLoader (HttpClient2 httpClient)
	{
		super();
		this.httpClient = httpClient;
	}
	
	/**
	 * Each ranking kind wraps its payload differently: GROUP under GroupRanking, CONTESTS under
	 * ranking, USER under Ranking, while SCHOOL uses the top-level object. The shared fields data,
	 * needupdate, updatetime and type are then read from that map.
	 */
	private SocialLeaders parseLeaders(String response, final RankingType type )
	{
		Map<String,Object> data;
		SocialLeaders result = new SocialLeaders();
		if(type == RankingType.GROUP)
		{
        	data = new Gson().fromJson(response, HashMap.class);
        	data = (Map<String,Object>)data.get("GroupRanking");
		}
		else if(type == RankingType.CONTESTS){
			Map<String,Object> mtemp = new Gson().fromJson(response, HashMap.class);
			data = (Map<String,Object>)(mtemp.get("ranking"));
			// contest rankings also carry the current user's own entry
			String strMyRanking = new Gson().toJson(data.get("myranking"));
			ArrayList<SocialLeader> arrayLeader = new Gson().fromJson(strMyRanking, new TypeToken<ArrayList<SocialLeader>>(){}.getType());
			// An empty myranking list still yields a blank SocialLeader, so contest results always
			// have leaderMe set.
			if(arrayLeader.size() > 0)
			{
				SocialLeader leader = arrayLeader.get(0); 
				leader.checkNoneValue();
				result.setLeaderMe(leader);
			}
			else
			{
				result.setLeaderMe(new SocialLeader());
			}
		}
		else if(type == RankingType.SCHOOL)
		{
			data = new Gson().fromJson(response, HashMap.class);
		}
		else
		{
			data = new Gson().fromJson(response, HashMap.class);
        	data = (Map<String,Object>)(data.get("Ranking"));
		}
		
		// A missing needupdate counts as true.
		String needUpdate  = "true";
		if(data.get("needupdate")!= null)
			needUpdate = (String)data.get("needupdate");
		
		String strLeaderData = new Gson().toJson(data.get("data"));
		
    	ArrayList<SocialLeader> arrayLeaders = new Gson().fromJson(strLeaderData, new TypeToken<ArrayList<SocialLeader>>(){}.getType());
    	
    	for(SocialLeader sleader : arrayLeaders)
    	{
    		sleader.checkNoneValue();
    	}
    	String updateTime = (String)data.get("updatetime");
    	// The server's GMT update time is shown in local time as month/day hour:minute.
    	updateTime = AppUtils.convertGmtToLocal(updateTime, "MM/dd HH:mm");
    	
		result.addAll(arrayLeaders);
		result.setLastUpdate(updateTime);
		result.setType((String)data.get("type"));
		// Lowercasing first lets "TRUE" or "True" count as true; any value ending otherwise is
		// false.
		result.setNeedUpdate(needUpdate.toLowerCase().endsWith("true"));
	
		return result;
		
	}
	
	// drops the cached group and school rankings
	@Override
	public void clear()
	{
        Map<String,?> allPerformances = PreferenceCache.getInstance().getAllPrefs("SocialFile");
        // Keys begin with the type code and separator, so GROUP entries start "1§" and SCHOOL
        // entries "3§"; USER keys starting "0§" are kept.
        for (String key : allPerformances.keySet()) {
        	if(key.startsWith(RankingType.GROUP.getCode() + separator) || key.startsWith(RankingType.SCHOOL.getCode() + separator))
        		PreferenceCache.getInstance().removePref(key, "SocialFile");
        }
	}
	
	
	public void loadRanking(final RankingType type, RankingPeriod period, String groupId, String userId)
	{
		// cache key: type code, separator, period code, then the group id
		final String cachedKey = type.getCode() + separator + period.getCode() + groupId;
		
		String rankingBackup = PreferenceCache.getInstance().getPrefString(cachedKey, "SocialFile", null);
		// Without a stored copy, a CACHE event with null leaders is still posted, so listeners
		// always get one event before the network result.
		if(rankingBackup == null)
		{
			getEventBus().post(new RankingEvent(null,ResultStatus.CACHE));
		}
		else
		{
			SocialLeaders leaders = parseLeaders(rankingBackup,type);
			getEventBus().post(new RankingEvent(leaders,ResultStatus.CACHE));
		}
		HashMap<String,String> params = CommonParams.createParams();
		// Each kind has its own endpoint and id parameter name; USER sends only the period.
		String apiUrl = "";
		
		if(type == RankingType.GROUP)
		{
			apiUrl = "getGroupRanking";
			params.put("groupid", groupId);
		}
		else if(type == RankingType.SCHOOL)
		{
			apiUrl = "getSchoolRanking";
			params.put("school_id",groupId);
		}
		else if(type == RankingType.CONTESTS)
		{
			apiUrl = "getContestRanking";
			params.put("userid", userId);
			params.put("contest_id", groupId);
		}
		else
		{
			apiUrl = "getUserRanking";
		}
		params.put("orderby",period.getQueryCode());
		
		httpClient.request(BaseActivity.getSocialApi()+apiUrl, params,new HttpCallback() {
			
			@Override
			public void onError(String arg0, String arg1, String arg2) {
				// ERROR carries null leaders and follows the CACHE event that was already posted.
				getEventBus().post(new RankingEvent(null,ResultStatus.ERROR));
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(String response) {
				SocialLeaders leaders = parseLeaders(response,type);
				// Contest responses are not written back to the cache.
				if(type != RankingType.CONTESTS)
					PreferenceCache.getInstance().putPref(cachedKey, response, "SocialFile");
				getEventBus().post(new RankingEvent(leaders,ResultStatus.SUCCESS));
			}
		});
	}
	

}
