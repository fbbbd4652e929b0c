/*
 * Implements SmsProvider.deliver over HttpURLConnection. The URL, the key and the message are read
 * on the calling thread. A new thread then posts the form, reads the whole reply and parses it as
 * JSON to choose onSuccess, onFail or onError.
 */
package com.gallerex.thridparty;

import android.util.Base64;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.forex.AppResources;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the verify code by SMS through the Luosimao service: a form POST of mobile and message to
 * the send URL of the settings ("LUOSIMAO_API", with the account key "LUOSIMAO_KEY" as basic
 * auth), answered with {"error":0,"msg":"ok"}. The callback runs on the sending thread.
 */
public class Luosimao extends SmsProvider {

    @Override
    protected void deliver(final SmsCallback callback) {
        final String url = PreferenceCache.getInstance().getMemoryString("LUOSIMAO_API", "");
        final String key = PreferenceCache.getInstance().getMemoryString("LUOSIMAO_KEY", "");
        // luosimao_msg is formatted with the code that send created just before calling deliver.
        final String message = BaseApplication.getInstance().getResources()
                .getString(AppResources.StringIds.luosimao_msg, verifyCode);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    // The Basic auth user is "api" and the password is "key-" followed by the
                    // stored key; NO_WRAP keeps the header on one line.
                    conn.setRequestProperty("Authorization",
                            "Basic " + Base64.encodeToString(("api:key-" + key).getBytes("UTF-8"), Base64.NO_WRAP));
                    OutputStream out = conn.getOutputStream();
                    try {
                        out.write(("mobile=" + URLEncoder.encode(phoneNumber, "UTF-8") + "&message="
                                + URLEncoder.encode(message, "UTF-8")).getBytes("UTF-8"));
                    } finally {
                        out.close();
                    }
                    // Codes of 400 and above read the error stream, so the JSON body of a refusal
                    // can still be parsed.
                    InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] chunk = new byte[1024];
                    // read returns -1 at the end of the stream, which ends the loop; a null stream
                    // leaves the body empty, and parsing it then ends in onError.
                    for (int n; in != null && (n = in.read(chunk)) > 0; ) {
                        buf.write(chunk, 0, n);
                    }
                    if (in != null) {
                        in.close();
                    }
                    body = buf.toString("UTF-8");
                } catch (Exception e) {
                    callback.onError();
                    return;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                try {
                    JSONObject json = new JSONObject(body);
                    // getInt throws when "error" is missing or not a number, and that lands in
                    // onError.
                    int error = json.getInt("error");
                    if (error == 0) {
                        callback.onSuccess(body, countryCode, phoneNumber);
                    } else {
                        // A nonzero error is passed on with its msg, or "" when msg is absent.
                        callback.onFail(error, json.optString("msg"));
                    }
                } catch (Exception e) {
                    callback.onError();
                }
            }
        }).start();
    }
}
