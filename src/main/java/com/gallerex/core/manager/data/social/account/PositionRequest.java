package com.gallerex.core.manager.data.social.account;

import com.gallerex.core.EventBusOwner;
import com.gallerex.core.manager.data.social.SocialPosition;
import com.network.http.HttpClient2;

import java.util.List;

public class PositionRequest extends EventBusOwner {

	private HttpClient2 client;

	public PositionRequest(HttpClient2 client) {
		this.client = client;
	}
	
	/**
	 * Event-bus messages are ignored by this owner.
	 */
	@Override
	public void onMessage(String messageName) {
		
	}
	
	/**
	 * Wraps the list of positions parsed from a response.
	 */
	public static class PositionResponse {
		public List<SocialPosition> positions;
	}
}
