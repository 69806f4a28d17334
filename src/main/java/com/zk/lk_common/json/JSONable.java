package com.zk.lk_common.json;

import org.json.JSONObject;

/**
 * An object that reads its fields from, and writes them to, a JSON object.
 */
public interface JSONable {
	void readFromJSON(JSONObject json) throws Exception;

	void writeToJSON(JSONObject json) throws Exception;
}
