/*
 * Holds three string identifiers and maps them to and from a JSON object under keys equal to the
 * field names; getKey returns positionKey.
 */
package com.zk.common.bean;

import com.zk.lk_common.json.BaseJSONable;

import org.json.JSONObject;

public class BaseResData extends BaseJSONable {

    public String positionKey;
    public String wallpaperId;
    public String adFrameName;

    public String getKey() {
        return positionKey;
    }

    @Override
    public void readFromJSON(JSONObject json) throws Exception {
        // Each key is read only when present, so a missing key leaves the current field value as
        // it was instead of clearing it.
        if (json.has("positionKey")) {
            positionKey = json.getString("positionKey");
        }
        if (json.has("wallpaperId")) {
            wallpaperId = json.getString("wallpaperId");
        }
        if (json.has("adFrameName")) {
            adFrameName = json.getString("adFrameName");
        }

    }

    @Override
    public void writeToJSON(JSONObject json) throws Exception {
        // In org.json, putting a null value removes the key, so null fields are simply absent from
        // the output.
        json.put("positionKey", positionKey);
        json.put("wallpaperId", wallpaperId);
        json.put("adFrameName", adFrameName);

    }

}
