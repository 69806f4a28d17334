/*
 * Describes one ad frame for an ad request: its size, position, width-to-height ratio, attach
 * time, scene layout path, resource name, request count, local-only flag, local URL and outTime.
 * readFromJSON sets a field only when its key exists, so defaults such as requestAdCount 1 and
 * outTime 4 survive missing keys. writeToJSON puts the parent's fields first and then every field
 * here under the same keys.
 */
package com.zk.common.bean;

import org.json.JSONObject;

public class UIInfoForRequestAd extends BaseResData{
    
	public static final String KEY_AD_FRAME_WIDTH = "width";
	public static final String KEY_AD_FRAME_HEIGHT = "height";
	
    public static final String KEY_AD_SHOW_LOCAL = "show_local";
    /**
     * The JSON key for ratioWH is the literal "radio", and any producer of this data must spell it
     * that way.
     */
    public static final String KEY_AD_FRAME_RATIO_WH = "radio";
    /**
     * This key contains a space.
     */
    public static final String KEY_AD_ATTACH_TIME = "attach time";
    public static final String KEY_AD_SCENE_VIEW_XMLPATH = "scene_view_xml_path";
    public static final String KEY_AD_RES_NAME = "ad_res_name";
    public static final String KEY_AD_REQUEST_AD_COUNT = "request_ad_count";
    
    public long onAttachedTime = 0;
    public float ratioWH = 0;
    public boolean isOnlyShowLocal = false;
    
    public int width = 0;
    public int height = 0;
    public int leftX = 0;
    public int leftY = 0;
    
    public String sceneViewXmlPath = null;
    public String adResName = null;
    public int requestAdCount = 1;
    
    //是否有本地配置的url
    public boolean hasLocalUrl = false;
    
    //本地广告url
    public String mLocalAdUrl = null;
    
    /**
     * Stays 4 unless the input carries an "outTime" key.
     */
    public int outTime = 4;
    

	@Override
	public void readFromJSON(JSONObject json) throws Exception {
		super.readFromJSON(json);
		if(json.has(KEY_AD_FRAME_RATIO_WH)) {
			// The value is read as a double and narrowed to float, so digits beyond float
			// precision are dropped.
			ratioWH = (float)json.getDouble(KEY_AD_FRAME_RATIO_WH);
		}
		if(json.has(KEY_AD_ATTACH_TIME)) {
			onAttachedTime = json.getLong(KEY_AD_ATTACH_TIME);
		}
		if(json.has(KEY_AD_SHOW_LOCAL)) {
			isOnlyShowLocal = json.getBoolean(KEY_AD_SHOW_LOCAL);
		}
		if(json.has(KEY_AD_FRAME_WIDTH)) {
			width = json.getInt(KEY_AD_FRAME_WIDTH);
		}
		if(json.has(KEY_AD_FRAME_HEIGHT)) {
			height = json.getInt(KEY_AD_FRAME_HEIGHT);
		}
		
		// leftX and leftY use literal keys that match their field names and have no constants.
		if(json.has("leftX")) {
			leftX = json.getInt("leftX");
		}
		if(json.has("leftY")) {
			leftY = json.getInt("leftY");
		}
		
		if(json.has(KEY_AD_SCENE_VIEW_XMLPATH)) {
			sceneViewXmlPath = json.getString(KEY_AD_SCENE_VIEW_XMLPATH);
		}
		if(json.has(KEY_AD_RES_NAME)) {
			adResName = json.getString(KEY_AD_RES_NAME);
		}
		if(json.has(KEY_AD_REQUEST_AD_COUNT)) {
			requestAdCount = json.getInt(KEY_AD_REQUEST_AD_COUNT);
		}
		if(json.has("hasLocalUrl")) {
			hasLocalUrl = json.getBoolean("hasLocalUrl");
		}
		if(json.has("outTime")) {
		    outTime = json.getInt("outTime");
        }
		// The key is "localAdUrl" while the field is mLocalAdUrl.
		if(json.has("localAdUrl")) {
		    mLocalAdUrl = json.getString("localAdUrl");
        }
	}

	@Override
	public void writeToJSON(JSONObject json) throws Exception {
		super.writeToJSON(json);
		json.put(KEY_AD_FRAME_RATIO_WH, ratioWH);
		json.put(KEY_AD_ATTACH_TIME, onAttachedTime);
		json.put(KEY_AD_SHOW_LOCAL, isOnlyShowLocal);
		
		json.put(KEY_AD_FRAME_WIDTH, width);
		json.put(KEY_AD_FRAME_HEIGHT, height);
		// Null sceneViewXmlPath, adResName or mLocalAdUrl drop out of the output, because org.json
		// removes a key that is put with null.
		json.put(KEY_AD_SCENE_VIEW_XMLPATH, sceneViewXmlPath);
		json.put(KEY_AD_RES_NAME, adResName);
        json.put(KEY_AD_REQUEST_AD_COUNT, requestAdCount);
        json.put("leftX", leftX);
        json.put("leftY", leftY);
        
        json.put("hasLocalUrl", hasLocalUrl);
        json.put("outTime", outTime);
        json.put("localAdUrl", mLocalAdUrl);
	}

}
