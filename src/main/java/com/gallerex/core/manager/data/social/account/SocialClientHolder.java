/*
 * Holds the shared HTTP client while itself serving as a greenrobot EventBus.
 */
package com.gallerex.core.manager.data.social.account;

import com.network.http.HttpClient2;

public class SocialClientHolder extends de.greenrobot.event.EventBus {
    private HttpClient2	client;

    public SocialClientHolder(HttpClient2 client) {
        this.client = client;
    }
}
