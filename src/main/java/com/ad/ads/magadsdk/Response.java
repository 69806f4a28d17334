/*
 * Parses the ad server's JSON reply. The whole object is kept for toString, each "ads" entry
 * becomes an AdSlot, and each entry of a slot's "creative" array becomes a Creative. Missing
 * fields read as "" or 0 through the opt getters.
 */
package com.ad.ads.magadsdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The ad server's reply: {bid, error_code, ext, ads:[{adspace_id, creative:[...]}]}.
 */
public class Response {
    /**
     * Stays null when the reply has no "ads" array, so check it before iterating; an empty array
     * gives an empty list.
     */
    public ArrayList<AdSlot> mAds;
    public JSONObject json;

    public static class AdSlot {
        public String adspaceId;
        public ArrayList<Creative> creatives = new ArrayList<Creative>();

        public void readFromJSON(JSONObject json) {
            adspaceId = json.optString("adspace_id");
            JSONArray array = json.optJSONArray("creative");
            // A missing "creative" array leaves creatives empty.
            for (int i = 0; array != null && i < array.length(); i++) {
                Creative creative = new Creative();
                creative.readFromJSON(array.optJSONObject(i));
                creatives.add(creative);
            }
        }
    }

    public static class Creative {
        public String bannerId;
        public int adSrc;
        public int idFromAdSrc;
        // The ad content: markup (adm) or a cloud-ad description (cpad); null when absent.
        public String adm;
        public String cpad;

        public void readFromJSON(JSONObject json) {
            bannerId = json.optString("banner_id");
            adSrc = json.optInt("adSrc");
            idFromAdSrc = json.optInt("idFromAdSrc");
            // isNull is true for an absent key and for JSON null alike, so both give null rather
            // than the text "null".
            adm = json.isNull("adm") ? null : json.optString("adm");
            cpad = json.isNull("cpad") ? null : json.optString("cpad");
        }
    }

    public void readFromJSON(JSONObject json) {
        this.json = json;
        JSONArray ads = json.optJSONArray("ads");
        if (ads != null) {
            mAds = new ArrayList<AdSlot>();
            for (int i = 0; i < ads.length(); i++) {
                AdSlot slot = new AdSlot();
                slot.readFromJSON(ads.optJSONObject(i));
                mAds.add(slot);
            }
        }
    }

    @Override
    public String toString() {
        return json == null ? "" : json.toString();
    }
}
