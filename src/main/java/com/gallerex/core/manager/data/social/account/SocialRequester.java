/*
 * Keeps an HTTP client on an event-bus owner and defines no request methods of its own.
 */
package com.gallerex.core.manager.data.social.account;

import com.network.http.HttpClient2;
import com.gallerex.core.EventBusOwner;

public class SocialRequester extends EventBusOwner {
	private HttpClient2 httpClient;
	
	public SocialRequester(HttpClient2 httpClient)
	{
		this.httpClient = httpClient;
	}
	
}
