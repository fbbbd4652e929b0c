// Stand-in for the cloud storage SDK's client: objects are kept by the social stub under
// <endpoint>/upload/<key> instead of in a cloud bucket.
package com.cloud.storage.sdk;

public class OssService {
    private final String endpoint;
    private long serverTime;

    /**
     * endpoint is the base url of the server that keeps the objects, e.g. the social host.
     */
    public OssService(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * Sets the clock, in epoch seconds, that requests are dated with.
     */
    public void setServerTime(long epochSeconds) {
        serverTime = epochSeconds;
    }

    public OssBucket getBucket(String name) {
        return new OssBucket(name);
    }

    public OssFile getFile(OssBucket bucket, String objectKey) {
        return new OssFile(endpoint, bucket, objectKey, serverTime);
    }
}
