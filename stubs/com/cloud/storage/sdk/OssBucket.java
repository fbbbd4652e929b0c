// Stand-in for the cloud storage SDK's bucket handle.
package com.cloud.storage.sdk;

public class OssBucket {
    public final String name;

    public OssBucket(String name) {
        this.name = name;
    }
}
