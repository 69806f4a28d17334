/*
 * Gives subclasses a toString that writes them into a new JSON array; a JSONException keeps any
 * partial output.
 */
package com.zk.lk_common.json;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class BaseJSONArrayable extends JSONHelper implements JSONArrayable {
	@Override
	public String toString() {
		JSONArray jsonArray = new JSONArray();
		try {
			writeToJSON(jsonArray);
		} catch (JSONException e) {
		}
		return jsonArray.toString();
	}
}
