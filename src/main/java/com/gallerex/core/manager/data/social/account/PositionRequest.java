/*
 * Asks the social API for a user's positions and hands the list to subscribers as a
 * PositionResponse on the event bus. query only starts the request, and the response is posted
 * later from the callback.
 */
package com.gallerex.core.manager.data.social.account;

import com.gallerex.app.BaseActivity;
import com.gallerex.core.EventBusOwner;
import com.gallerex.core.manager.data.social.SocialPosition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.network.http.HttpCallback;
import com.network.http.HttpClient2;

import java.util.HashMap;
import java.util.List;

public class PositionRequest extends EventBusOwner {

	private HttpClient2 client;

	public PositionRequest(HttpClient2 client) {
		this.client = client;
	}
	
	/**
	 * Loads the positions userId shows on their profile. The answer is posted as a
	 * PositionResponse, whose positions are null on error.
	 */
	public void query(String userId) {
		HashMap<String, String> params = CommonParams.createParams();
		params.put("target_userid", userId);
		client.request(BaseActivity.getSocialApi() + "getUserPositions", params, new HttpCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String body) {
				PositionResponse response = new PositionResponse();
				response.positions = new Gson().fromJson(new Gson().toJson(json.get("positions")), new TypeToken<List<SocialPosition>>() {
				}.getType());
				getEventBus().post(response);
			}

			@Override
			public void onError(String body, String code, String message) {
				getEventBus().post(new PositionResponse());
			}
		});
	}

	/**
	 * Message notifications are ignored.
	 */
	@Override
	public void onMessage(String messageName) {
		
	}
	
	public static class PositionResponse {
		public List<SocialPosition> positions;
	}
}
