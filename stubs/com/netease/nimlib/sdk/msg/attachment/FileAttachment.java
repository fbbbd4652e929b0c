// Stands in for the NetEase IM (NIM) SDK's FileAttachment: a file kept on the server (url) and locally (path).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class FileAttachment implements MsgAttachment {
    protected String url;
    protected String path;
    protected String thumbPath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    protected void save(JSONObject json) throws JSONException {
        json.put("url", url);
    }

    protected void load(JSONObject json) {
        url = json.optString("url", null);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            save(json);
            if (!send) {
                json.put("path", path);
                json.put("thumbPath", thumbPath);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
