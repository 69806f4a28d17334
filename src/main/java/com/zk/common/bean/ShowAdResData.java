/*
 * Flat record of one ad showing that round-trips through org.json. writeToJSON adds each field
 * under its own name after the base class's entries. readFromJSON reads them back and keeps a
 * field's current value when its key is absent or unusable.
 */
package com.zk.common.bean;

import org.json.JSONObject;

/**
 * Record of one ad show: its size, timings and where its response came from.
 */
public class ShowAdResData extends BaseResData {
    public int width;
    public int height;
    public boolean acr;
    public int acd;
    public boolean scene_view_showing;
    public long showTimeLen;
    public long showTimeMax;
    public int showCount;
    public boolean isPreLoad;
    public float oldScale;
    public String originalResponseMd5;
    public String decodeResponseMd5;
    public boolean isCPlay = false;

    public ShowAdResData() {
    }

    /**
     * Only positionKey, a BaseResData field, is set; every other field starts at its Java default.
     */
    public ShowAdResData(String urlKey) {
        positionKey = urlKey;
    }

    @Override
    public void writeToJSON(JSONObject json) throws Exception {
        super.writeToJSON(json);
        json.put("width", width);
        json.put("height", height);
        json.put("acr", acr);
        json.put("acd", acd);
        json.put("scene_view_showing", scene_view_showing);
        json.put("showTimeLen", showTimeLen);
        json.put("showTimeMax", showTimeMax);
        json.put("showCount", showCount);
        json.put("isPreLoad", isPreLoad);
        // The float widens to double, so 1.1f is written as 1.100000023841858; a NaN or infinite
        // scale makes put throw.
        json.put("oldScale", oldScale);
        // JSONObject.put with a null value removes the key, so null digests are left out of the
        // output.
        json.put("originalResponseMd5", originalResponseMd5);
        json.put("decodeResponseMd5", decodeResponseMd5);
        json.put("isCPlay", isCPlay);
    }

    @Override
    public void readFromJSON(JSONObject json) throws Exception {
        super.readFromJSON(json);
        width = json.optInt("width", width);
        height = json.optInt("height", height);
        acr = json.optBoolean("acr", acr);
        acd = json.optInt("acd", acd);
        scene_view_showing = json.optBoolean("scene_view_showing", scene_view_showing);
        showTimeLen = json.optLong("showTimeLen", showTimeLen);
        showTimeMax = json.optLong("showTimeMax", showTimeMax);
        showCount = json.optInt("showCount", showCount);
        isPreLoad = json.optBoolean("isPreLoad", isPreLoad);
        // Reading narrows the double back to float, which gives 1.1f again for the example above.
        oldScale = (float) json.optDouble("oldScale", oldScale);
        originalResponseMd5 = json.optString("originalResponseMd5", originalResponseMd5);
        decodeResponseMd5 = json.optString("decodeResponseMd5", decodeResponseMd5);
        isCPlay = json.optBoolean("isCPlay", isCPlay);
    }
}
