/*
 * Copies a VersionInfo into five public fields: address into name, version into account,
 * description into message, size into timestamp and forceUpdate into status.
 */
package com.gallerex.thridparty.im.Data;

import com.gallerex.core.manager.data.social.account.UpdateManager;

public class SocialInfo {
    public String name;
    public String account;
    public String message;
    public long timestamp;
    public int status;

    public SocialInfo(UpdateManager.VersionInfo versionInfo) {
        this.name = versionInfo.address;
        this.account = versionInfo.version;
        this.message = versionInfo.description;
        this.timestamp = versionInfo.size;
        this.status = versionInfo.forceUpdate;
    }
}
