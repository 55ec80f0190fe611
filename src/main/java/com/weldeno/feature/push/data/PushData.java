package com.weldeno.feature.push.data;

import org.json.JSONObject;

/**
 * One push from the server: a text banner, or a picture when imageUrl is set.
 */
public class PushData {

    public String imageUrl;
    public String content;
    public String linkUrl;
    /** Seconds the banner stays; 0 means the default. */
    public int showSeconds;
    /** 1 and 3 are told to the server when swiped away; 1 also clears the VIP text. */
    public int popType;
    public int displayMode;
    public String type;
    public String msgId;

    /**
     * Missing keys give "" for strings and 0 for numbers, so an absent image_url means a text
     * banner.
     */
    static PushData fromJson(JSONObject json) {
        PushData data = new PushData();
        data.imageUrl = json.optString("image_url");
        data.content = json.optString("content");
        data.linkUrl = json.optString("link_url");
        data.showSeconds = json.optInt("show_seconds");
        data.popType = json.optInt("pop_type");
        data.displayMode = json.optInt("display_mode");
        data.type = json.optString("type");
        data.msgId = json.optString("msg_id");
        return data;
    }
}
