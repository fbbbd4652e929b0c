package com.gallerex.core.manager.data.social.account;

import com.net.http.HttpClient2;

/**
 * Holds the HttpClient2 passed in by CommonParams.
 */
public class SocialClientHolder extends b.a.a.c_2 {
    private HttpClient2	client;

    public SocialClientHolder(HttpClient2 client) {
        this.client = client;
    }
}
