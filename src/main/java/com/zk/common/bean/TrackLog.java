/*
 * Carries one reported log entry as a key and a message, stored in JSON under "logKey" and
 * "logMessage".
 */
package com.zk.common.bean;

import com.zk.lk_common.json.BaseJSONable;

import org.json.JSONObject;

public class TrackLog extends BaseJSONable{
	
	/**
	 * 上报日志Key
	 */
	public static final String LOG_KEY = "logKey";
	
	/**
	 * 上报日志内容
	 */
	public static final String LOG_MESSAGE = "logMessage";

	public String logKey;
    public String logMessage;
    
	@Override
	public void readFromJSON(JSONObject json) throws Exception {
		// The null fallback leaves a field null, not empty, when its key is missing.
		logKey = json.optString(LOG_KEY, null);
		logMessage = json.optString(LOG_MESSAGE, null);
	}

	@Override
	public void writeToJSON(JSONObject json) throws Exception {
		json.put(LOG_KEY, logKey);
		json.put(LOG_MESSAGE, logMessage);
	}

}
