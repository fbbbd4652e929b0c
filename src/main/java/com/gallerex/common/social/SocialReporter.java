/*
 * Sends a fire-and-forget report made of a type and an info string to the reportInfo endpoint of
 * the IM API, through a shared HTTP client. setClient must be called first; until then, or when
 * type or info is null, report does nothing. The response and any error are ignored.
 */
package com.gallerex.common.social;

import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.gallerex.app.BaseActivity;
import com.gallerex.core.manager.data.social.account.CommonParams;

import java.util.HashMap;

public class SocialReporter
{
    private static HttpClient2 client;

    public static void setClient(HttpClient2 aClient)
    {
        client = aClient;
    }

    public static void report(String type, String info)
    {
        if (client == null || type == null || info == null)
            return;
        // The common request parameters come first, and type and info are added on top of them.
        HashMap params = CommonParams.createParams();
        params.put("type", type);
        params.put("info", info);

        // The URL is the IM API base with reportInfo appended, and all three callbacks are empty.
        client.request(BaseActivity.getImApiUrl() + "reportInfo", params,
                new HttpCallback()
                {

                    @Override
                    public void onSuccess(String data)
                    {

                    }

                    @Override
                    public void onStart()
                    {

                    }

                    @Override
                    public void onError(String errorMsg, String errorType, String errorCode)
                    {

                    }
                });
    }
}
