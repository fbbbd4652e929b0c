// Stands in for the NetEase IM (NIM) SDK's ImageAttachment: a picture file with its size.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageAttachment extends FileAttachment {
    private int width;
    private int height;

    public ImageAttachment() {
    }

    /** Rebuilds the attachment from the JSON that toJson(true) wrote. */
    public ImageAttachment(String json) {
        try {
            JSONObject j = new JSONObject(json);
            load(j);
            width = j.optInt("w");
            height = j.optInt("h");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected void save(JSONObject json) throws JSONException {
        super.save(json);
        json.put("w", width);
        json.put("h", height);
    }
}
