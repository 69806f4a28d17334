/*
 * Records one wallpaper's lifetime, with parse, show, destroy and click times, click flags,
 * network and screen state, and one AdLifeInfo per ad with that ad's load, show and click times
 * and flags. Writing nests the ad records as the text of a JSON array under "ad_life_info_list",
 * and each record is produced by AdLifeInfo.writeToJSON.
 */
package com.zk.common.bean;

import com.zk.lk_common.json.BaseJSONable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperLifeInfo extends BaseJSONable {

    public String wallpaperId;

    public ArrayList<AdLifeInfo> adLifeInfoList = new ArrayList<AdLifeInfo>();

    public long showTime;

    public long destroyTime;

    public boolean isClickAd;

    public long startParseTime;

    public long endParseTime;

    public long firstClickAdTime;

    public boolean clickAdCount;
    
    public boolean isWifi;
    
    public boolean isScreenOn;

    /**
     * Holds one ad's identifiers, size, timestamps, resource types and status flags, and writes
     * each of them under a key equal to its field name.
     */
    public static class AdLifeInfo extends BaseJSONable {
        public String adFrameName;
        public String adSize;
        /**
         * Starts as an empty string, so it is written as "" rather than removed from the output
         * like an unset null string.
         */
        public String adIdList = "";
        public String adPlaceId;
        
        public long startLoadTime;
        public long loadSuccessTime;
        public long loadFailedTime;

        public long adClickTime;
        public long adShowTime;
        public long adResType;
        public long adResDetailType;
        public boolean startLoadSuccess = false;
        public boolean isShowSuccess = false;// 是否显示成功
        public boolean isClicked = false;

        @Override
        public void readFromJSON(JSONObject json) throws Exception {
        }

        @Override
        public void writeToJSON(JSONObject json) throws Exception {
            json.put("adFrameName", adFrameName);
            json.put("adSize", adSize);
            json.put("adIdList", adIdList);
            json.put("adPlaceId", adPlaceId);
            json.put("startLoadTime", startLoadTime);
            json.put("loadSuccessTime", loadSuccessTime);
            json.put("loadFailedTime", loadFailedTime);
            json.put("adClickTime", adClickTime);
            json.put("adShowTime", adShowTime);
            json.put("adResType", adResType);
            json.put("adResDetailType", adResDetailType);
            json.put("startLoadSuccess", startLoadSuccess);
            json.put("isShowSuccess", isShowSuccess);
            json.put("isClicked", isClicked);
        }
    }

    @Override
    public void readFromJSON(JSONObject json) throws Exception {
    }

    @Override
    public void writeToJSON(JSONObject json) throws Exception {
        json.put("wallpaperId", wallpaperId);
        json.put("startParseTime", startParseTime);
        json.put("endParseTime", endParseTime);
        json.put("showTime", showTime);
        json.put("destroyTime", destroyTime);
        json.put("isClickAd", isClickAd);
        json.put("firstClickAdTime", firstClickAdTime);
        json.put("clickAdCount", clickAdCount);
        // Only this block is guarded, so a failure while serializing one ad drops the whole
        // "ad_life_info_list" key but still lets isWifi and isScreenOn be written.
        if (adLifeInfoList != null) {
            try {
                JSONArray adLifeJsonArray = new JSONArray();
                for (int i = 0; i < adLifeInfoList.size(); i++) {
                    AdLifeInfo adLifeInfo = adLifeInfoList.get(i);
                    JSONObject jsonObject = new JSONObject();
                    adLifeInfo.writeToJSON(jsonObject);
                    adLifeJsonArray.put(jsonObject);
                }
                // The array is stored as a string, so a consumer has to parse this value a second
                // time to get the ad records.
                json.put("ad_life_info_list", adLifeJsonArray.toString());
            } catch (Throwable e) {
            }
        }
        json.put("isWifi", isWifi);
        json.put("isScreenOn", isScreenOn);
    }

}
