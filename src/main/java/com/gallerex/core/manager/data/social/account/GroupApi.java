/*
 * Loads school lists, group lists and single group profiles from the social server and reports
 * each result as an event on the event bus. Each fetch builds the common parameters, picks an
 * endpoint, and in the response handler takes one entry from json, re-serializes it and parses it
 * with Gson into model objects. Request failures, and an OutOfMemoryError while parsing, post the
 * matching event with ERROR status and a null payload.
 */
package com.gallerex.core.manager.data.social.account;

import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallerex.app.BaseActivity;
import com.gallerex.common.AppConfig;
import com.gallerex.core.EventBusOwner;
import com.gallerex.core.manager.data.social.SocialBASchool;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.SocialSchool;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupApi extends EventBusOwner {
	/**
	 * Selects the endpoint and the extra parameters that fetchGroups sends.
	 */
	public enum GroupListType {
		SCHOOL(0), PRIVATE(1), NOJOIN(2);

		private int value;

		GroupListType(int value) {
			this.value = value;
		}
	}

	public static class SchoolListEvent {
		public ResultStatus status;
		public List<SocialBASchool> schools;

		public SchoolListEvent(ResultStatus status, List<SocialBASchool> schools) {
			this.schools = schools;
			this.status = status;
		}
	}

	public static class GroupListEvent {
		public ResultStatus status;
		public List<SocialGroup> groups;

		public GroupListEvent(ResultStatus status, List<SocialGroup> groups) {
			this.groups = groups;
			this.status = status;
		}
	}

	/**
	 * isMember is computed by fetchGroupProfile from the group's member list and is false whenever
	 * status is ERROR.
	 */
	public static class GroupProfileEvent {
		public ResultStatus status;
		public SocialGroup group;
		public boolean isMember;

		public GroupProfileEvent(ResultStatus status, SocialGroup group, boolean isMember) {
			this.isMember = isMember;
			this.group = group;
			this.status = status;
		}
	}

	private HttpClient2 client;

	public GroupApi(HttpClient2 client) {
		this.client = client;
	}

	/**
	 * Sends only the common parameters and parses the 'schools' entry as SocialBASchool objects.
	 */
	public void fetchSchools() {
		HashMap<String, String> params = CommonParams.createParams();
		client.request(BaseActivity.getSocialApi() + "getBASchoolList", params, new HttpCallback() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String response) {
				try {
					String schoolList = new Gson().toJson(json.get("schools"));
					ArrayList<SocialBASchool> schools = new Gson().fromJson(schoolList, new TypeToken<ArrayList<SocialBASchool>>() {
					}.getType());
					getEventBus().post(new SchoolListEvent(ResultStatus.SUCCESS, schools));
				} catch (OutOfMemoryError e) {
					// Only an OutOfMemoryError during parsing is turned into an ERROR event here;
					// the payload is null in that case.
					getEventBus().post(new SchoolListEvent(ResultStatus.ERROR, null));
					e.printStackTrace();
				}

			}

			@Override
			public void onError(String statusCode, String error, String json) {
				getEventBus().post(new SchoolListEvent(ResultStatus.ERROR, null));
			}
		});
	}

	/**
	 * PRIVATE asks getUserGroups for userId's groups, NOJOIN calls the same endpoint without a
	 * user id, and SCHOOL or null call getSchoolList with the language code, in which case userId
	 * is not sent.
	 */
	public void fetchGroups(final GroupListType type, String userId) {
		HashMap<String, String> params = CommonParams.createParams();
		String apiName = "getSchoolList";
		if (type == GroupListType.PRIVATE) {
			apiName = "getUserGroups";
			params.put("userid", userId);
		} else if (type == GroupListType.NOJOIN) {
			apiName = "getUserGroups";
		} else {
			params.put("language", AppConfig.getLanguage().getCode());
		}
		client.request(BaseActivity.getSocialApi() + apiName, params, new HttpCallback() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String response) {
				try {
					// Only PRIVATE reads the 'groups' entry; NOJOIN and SCHOOL both read 'schools'
					// and parse SocialSchool entries, so subscribers must check the element type
					// of GroupListEvent.groups.
					if (type == GroupListType.PRIVATE) {
						String groupList = new Gson().toJson(json.get("groups"));
						ArrayList<SocialGroup> groups = new Gson().fromJson(groupList, new TypeToken<ArrayList<SocialGroup>>() {
						}.getType());
						getEventBus().post(new GroupListEvent(ResultStatus.SUCCESS, groups));
					} else {
						String groupList = new Gson().toJson(json.get("schools"));
						// raw list: the school entries travel in the same event as groups
						ArrayList schools = new Gson().fromJson(groupList, new TypeToken<ArrayList<SocialSchool>>() {
						}.getType());
						getEventBus().post(new GroupListEvent(ResultStatus.SUCCESS, schools));
					}
				} catch (OutOfMemoryError e) {
					getEventBus().post(new GroupListEvent(ResultStatus.ERROR, null));
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String statusCode, String error, String json) {
				getEventBus().post(new GroupListEvent(ResultStatus.ERROR, null));
			}

		});
	}

	/**
	 * Fetches one group by groupid and posts it together with whether the current user appears
	 * among its members.
	 */
	public void fetchGroupProfile(String groupId) {
		HashMap<String, String> params = CommonParams.createParams();
		String apiName = "getGroupProfile";
		params.put("groupid", groupId);
		client.request(BaseActivity.getSocialApi() + apiName, params, new HttpCallback() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String response) {
				try {
					String group = new Gson().toJson(json.get("group"));
					SocialGroup item = new Gson().fromJson(group, new TypeToken<SocialGroup>() {
					}.getType());
					// Membership is found by comparing each member entry's toString() with the
					// value from CommonParams.getAuthToken(), stopping at the first match; for
					// example entries "a1" and "b2" with a value of "b2" give true, and a null
					// member list gives false.
					String userid = CommonParams.getAuthToken();
					boolean isMember = false;
					if (item.member_userids != null) {
						for (int i = 0; i < item.member_userids.size(); i++) {
							String memberStr = item.member_userids.get(i).toString();
							if (memberStr.equals(userid)) {
								isMember = true;
								break;
							}
						}
					}
					getEventBus().post(new GroupProfileEvent(ResultStatus.SUCCESS, item, isMember));
				} catch (OutOfMemoryError e) {
					getEventBus().post(new GroupProfileEvent(ResultStatus.ERROR, null, false));
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String statusCode, String error, String json) {
				getEventBus().post(new GroupProfileEvent(ResultStatus.ERROR, null, false));
			}

		});
	}
}
