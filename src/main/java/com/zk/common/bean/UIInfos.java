/*
 * Holds a list of UIInfoForRequestAd entries, which the JSON form stores as the text of a JSON
 * array under "data" instead of as a nested array.
 */
package com.zk.common.bean;

import com.zk.lk_common.json.BaseJSONable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求广告所需的UI信息列表
 */
public class UIInfos extends BaseJSONable {
    
	public ArrayList<UIInfoForRequestAd> mUIInfoForRequestAdList = new ArrayList<UIInfoForRequestAd>();
	@Override
	public void readFromJSON(JSONObject json) throws Exception {
		// Entries are appended without clearing the list first, so reading twice into one instance
		// duplicates them.
		String array = json.optString("data", null);
		if(array != null) {
			JSONArray jsonArray = new JSONArray(array);
			for(int i = 0; i < jsonArray.length(); i++) {
				UIInfoForRequestAd data = new UIInfoForRequestAd();
				// Each array element must be a JSON object, or the cast throws ClassCastException.
				data.readFromJSON((JSONObject)jsonArray.get(i));
				mUIInfoForRequestAdList.add(data);
			}
		}
	}

	@Override
	public void writeToJSON(JSONObject json) throws Exception {
	    // An empty list writes no "data" key, and reading that back leaves the list empty.
	    if(mUIInfoForRequestAdList.size() > 0) {
	        JSONArray array = new JSONArray();
	        for(int i = 0; i < mUIInfoForRequestAdList.size(); i++) {
	            JSONObject obj = new JSONObject();
	            mUIInfoForRequestAdList.get(i).writeToJSON(obj);
	            array.put(obj);
	        }   
	        
	        json.put("data", array.toString());
	    }

	}
	
}
