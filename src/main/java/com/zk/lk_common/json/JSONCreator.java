package com.zk.lk_common.json;

import org.json.JSONObject;

/**
 * Makes JSONable objects of one class from JSON.
 */
public class JSONCreator<T extends JSONable> {
	private final Class<T> mClass;

	public JSONCreator(Class<T> clazz) {
		mClass = clazz;
	}

	public T createFromJSON(JSONObject json) throws Exception {
		T t = mClass.newInstance();
		t.readFromJSON(json);
		return t;
	}
}
