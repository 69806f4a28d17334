/*
 * Contract for objects whose state is read from and written to a JSON array, plus a factory that
 * builds one from an array.
 */
package com.zk.lk_common.json;

import org.json.JSONArray;
import org.json.JSONException;

public interface JSONArrayable {
	void readFromJSON(JSONArray jsonArr) throws JSONException;
	void writeToJSON(JSONArray jsonArr) throws JSONException;
	public interface Creator<T extends JSONArrayable> {  
        public T createFromJSON(JSONArray arr) throws JSONException;  
    }  
}
