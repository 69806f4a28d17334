package com.ad.ads.magadsdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The ad server's reply: {bid, error_code, ext, ads:[{adspace_id, creative:[...]}]}.
 */
public class Response {
    public String bid;
    public int errorCode;
    public String ext;
    public ArrayList<AdSlot> mAds;
    public JSONObject json;

    public static class AdSlot {
        public String adspaceId;
        public int reqAfterClk;
        public int reqMaxCount;
        public ArrayList<Creative> creatives = new ArrayList<Creative>();

        public void readFromJSON(JSONObject json) {
            adspaceId = json.optString("adspace_id");
            reqAfterClk = json.optInt("req_after_clk");
            reqMaxCount = json.optInt("req_max_count");
            JSONArray array = json.optJSONArray("creative");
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
        public int adSpaceType;
        public int openType;
        // The ad content: markup (adm) or a cloud-ad description (cpad); null when absent.
        public String adm;
        public String cpad;
        public JSONObject sdk;
        // event_type -> notify_urls
        public HashMap<String, ArrayList<String>> eventTracks = new HashMap<String, ArrayList<String>>();

        public void readFromJSON(JSONObject json) {
            bannerId = json.optString("banner_id");
            adSrc = json.optInt("adSrc");
            idFromAdSrc = json.optInt("idFromAdSrc");
            adSpaceType = json.optInt("adSpaceType");
            openType = json.optInt("open_type");
            adm = json.isNull("adm") ? null : json.optString("adm");
            cpad = json.isNull("cpad") ? null : json.optString("cpad");
            sdk = json.optJSONObject("sdk");
            JSONArray tracks = json.optJSONArray("event_track");
            for (int i = 0; tracks != null && i < tracks.length(); i++) {
                JSONObject track = tracks.optJSONObject(i);
                String type = track.optString("event_type");
                ArrayList<String> urls = eventTracks.get(type);
                if (urls == null) {
                    urls = new ArrayList<String>();
                    eventTracks.put(type, urls);
                }
                urls.add(track.optString("notify_url"));
            }
        }
    }

    public void readFromJSON(JSONObject json) {
        this.json = json;
        bid = json.optString("bid");
        errorCode = json.optInt("error_code");
        ext = json.optString("ext");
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
