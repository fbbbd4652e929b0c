// Stand-in for the cloud storage SDK's object handle: uploads PUT the file to
// <endpoint>/upload/<key>, deletes send DELETE there; both run on their own thread.
package com.cloud.storage.sdk;

import com.cloud.storage.sdk.upload.callback.DeleteListener;
import com.cloud.storage.sdk.upload.callback.UploadListener;
import com.cloud.storage.sdk.upload.exception.UploadException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Requests carry the bucket name and the service's clock as the x-bucket and x-date headers. Call
 * setUploadFile before uploadInBackground, which streams the file in 8 KB chunks and reports
 * progress after each chunk. A thrown exception or a status outside 2xx reaches onFailure wrapped
 * in an UploadException. Listeners are called on the worker thread.
 */
public class OssFile {
    private final String endpoint;
    private final OssBucket bucket;
    private final String objectKey;
    private final long serverTime;
    private String path;
    private String contentType;

    OssFile(String endpoint, OssBucket bucket, String objectKey, long serverTime) {
        this.endpoint = endpoint;
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.serverTime = serverTime;
    }

    public void setUploadFile(String path, String contentType) {
        this.path = path;
        this.contentType = contentType;
    }

    private HttpURLConnection open(String method) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(endpoint + "/upload/" + URLEncoder.encode(objectKey, "UTF-8")).openConnection();
        conn.setRequestMethod(method);
        conn.setRequestProperty("x-bucket", bucket.name);
        conn.setRequestProperty("x-date", String.valueOf(serverTime));
        return conn;
    }

    public void uploadInBackground(final UploadListener listener) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    File file = new File(path);
                    int total = (int) file.length();
                    HttpURLConnection conn = open("PUT");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", contentType);
                    conn.setFixedLengthStreamingMode(total);
                    int done = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            listener.onProgress(objectKey, done, total);
                        }
                    }
                    int code = conn.getResponseCode();
                    conn.disconnect();
                    if (code / 100 != 2)
                        throw new Exception("HTTP " + code);
                } catch (Exception e) {
                    listener.onFailure(objectKey, new UploadException("upload of " + objectKey + " failed", e));
                    return;
                }
                listener.onSuccess(objectKey);
            }
        }).start();
    }

    public void deleteInBackground(final DeleteListener listener) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    HttpURLConnection conn = open("DELETE");
                    int code = conn.getResponseCode();
                    conn.disconnect();
                    if (code / 100 != 2)
                        throw new Exception("HTTP " + code);
                } catch (Exception e) {
                    listener.onFailure(objectKey, new UploadException("delete of " + objectKey + " failed", e));
                    return;
                }
                listener.onSuccess(objectKey);
            }
        }).start();
    }
}
