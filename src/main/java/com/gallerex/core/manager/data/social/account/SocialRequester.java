package com.gallerex.core.manager.data.social.account;

import com.f.a.k;
import com.gallerex.core.EventBusOwner;

/**
 * Keeps the client passed in and defines no requests of its own.
 */
public class SocialRequester extends EventBusOwner {
	private k httpClient;
	
	public SocialRequester(k httpClient)
	{
		this.httpClient = httpClient;
	}
	
}
