/*
 * Gives JSONable subclasses a toString that writes them into a new JSON object; any Throwable is
 * swallowed, leaving partial output.
 */
package com.zk.lk_common.json;

import org.json.JSONObject;

public abstract class BaseJSONable implements JSONable {

    @Override
    public String toString() {
        JSONObject jsonObj = new JSONObject();
        try {
            writeToJSON(jsonObj);
        } catch (Throwable e) {
        }
        return jsonObj.toString();
    }
}
