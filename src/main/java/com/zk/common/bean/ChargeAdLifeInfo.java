/*
 * Records one ad placement's load outcome, click and show flags, network and screen state, and a
 * list of per-creative show and click counts, then serializes all of it to JSON. Each AdItemInfo
 * in the list is written through its own writeToJSON, and the results are nested under the outer
 * object.
 */
package com.zk.common.bean;

import com.zk.lk_common.json.BaseJSONable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChargeAdLifeInfo extends BaseJSONable {
    public String adPlaceId;
    /**
     * The timestamps are primitives that default to 0, so an unset time is written as 0 rather
     * than being omitted.
     */
    public long startLoadTime = 0;
    public long loadAdSuccessTime = 0;
    public long loadAdFailedTime = 0;
    public String loadAdFailedError = "";
    public boolean hasClick = false;
    public boolean hasShow = false;
    public ArrayList<AdItemInfo> adItemInfoList = new ArrayList<>();
    public boolean isWifi;
    public boolean isScreenOn;

    @Override
    public void readFromJSON(JSONObject json) throws Exception {

    }

    @Override
    public void writeToJSON(JSONObject json) throws Exception {
        json.put("adPlaceId", adPlaceId);
        json.put("startLoadTime", startLoadTime);
        json.put("loadAdSuccessTime", loadAdSuccessTime);
        json.put("loadAdFailedTime", loadAdFailedTime);
        json.put("loadAdFailedError", loadAdFailedError);
        json.put("hasClick", hasClick);
        json.put("hasShow", hasShow);
        // The list is stored as the string form of a JSON array under a snake_case key, not as a
        // nested array, so a reader must parse that string a second time.
        if (adItemInfoList != null) {
            // Any failure while building the array, such as a null element, drops only this key;
            // isWifi and isScreenOn below are still written.
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < adItemInfoList.size(); i++) {
                    AdItemInfo item = adItemInfoList.get(i);
                    JSONObject it = new JSONObject();
                    item.writeToJSON(it);
                    array.put(it);
                }
                json.put("ad_item_info_list", array.toString());
            } catch (Throwable e) {
            }
        }
        json.put("isWifi", isWifi);
        json.put("isScreenOn", isScreenOn);
    }

    public static class AdItemInfo extends BaseJSONable {
        public long firstShowTime;
        public String adCreativeId;
        public int showCount = 0;
        public long firstClickAdTime = 0;
        public int clickCount = 0;
        public int resType;
        public int resDetailType;
        public String resMd5 = "";
        public boolean isClicked = false;
        public boolean isShowSuccess = false;

        @Override
        public void readFromJSON(JSONObject json) throws Exception {

        }

        @Override
        public void writeToJSON(JSONObject json) throws Exception {
            // Every field is put, but a null adCreativeId, or a null resMd5 if it was reassigned,
            // drops that key; the other fields are primitives and are always present.
            json.put("adCreativeId", adCreativeId);
            json.put("firstShowTime", firstShowTime);
            json.put("showCount", showCount);
            json.put("firstClickAdTime", firstClickAdTime);
            json.put("clickCount", clickCount);
            json.put("resDetailType", resDetailType);
            json.put("resType", resType);
            json.put("resMd5", resMd5);
            json.put("isShowSuccess", isShowSuccess);
            json.put("isClicked", isClicked);
        }
    }
}
