/*
 * Extends the show-ad record with the touch data of a click: raw down and up coordinates and
 * times, the event strings, flags for which screen area was hit, the show-to-click delay and a
 * command string. writeToJSON and readFromJSON first delegate to the superclass and then handle
 * these fields under keys equal to the field names. The same object can therefore be written and
 * read back through this pair of methods.
 */
package com.zk.common.bean;

import org.json.JSONObject;

public class ClickAdResData extends ShowAdResData {
    public float downRawX = 0f;
    public float downRawY = 0f;
    public float upRawX = 0f;
    public float upRawY = 0f;
    public long downTimeMs = 0;
    public long upTimeMs = 0;
    public String downEvent;
    public String upEvent;
    public boolean clickScaleArea = false;
    public boolean clickCloseArea = false;
    public boolean clickNonCArea = false;
    public boolean clickEnableArea = false;
    // 以 "fullSc" 为键读写
    public boolean fullSc = false;
    public boolean ctc = false;
    // 以 "closeS" 为键读写
    public boolean closeS = false;
    public long spendTimeShowToClick = 0;
    public String clickCommandStr;

    /**
     * Both constructors only delegate to the matching superclass constructor, so every field
     * declared here starts at its declared default.
     */
    public ClickAdResData() {
        super();

    }


    public ClickAdResData(String urlKey) {
        super(urlKey);
    }


    @Override
    public void writeToJSON(JSONObject json) throws Exception {
        super.writeToJSON(json);
        json.put("downTimeMs", downTimeMs);
        json.put("upTimeMs", upTimeMs);
        // Floats are widened to double when put, so 0.1f is stored as 0.10000000149011612;
        // readFromJSON casts it back to float and gets 0.1f again. A NaN or infinite coordinate
        // makes put throw.
        json.put("downRawX", downRawX);
        json.put("downRawY", downRawY);
        json.put("upRawX", upRawX);
        json.put("upRawY", upRawY);
        json.put("downEvent", downEvent);
        json.put("upEvent", upEvent);
        json.put("clickScaleArea", clickScaleArea);
        json.put("clickCloseArea", clickCloseArea);
        json.put("clickNonCArea", clickNonCArea);
        json.put("clickEnableArea", clickEnableArea);
        json.put("fullSc", fullSc);
        json.put("ctc", ctc);
        json.put("closeS", closeS);
        json.put("spendTimeShowToClick", spendTimeShowToClick);
        // isCPlay is not declared in this class, so it is a superclass field that this class
        // writes and reads itself.
        json.put("isCPlay", isCPlay);
        json.put("clickCommandStr", clickCommandStr);

    }


    @Override
    public void readFromJSON(JSONObject json) throws Exception {
        super.readFromJSON(json);
        // Every key is optional, and an absent key keeps the current value. A present key whose
        // value can't be converted makes the getter throw, and the keys after it are not read.
        if (json.has("downTimeMs")) {
            downTimeMs = json.getLong("downTimeMs");
        }
        if (json.has("upTimeMs")) {
            upTimeMs = json.getLong("upTimeMs");
        }
        // width and height belong to the parent class, which writes and reads them too.
        if (json.has("width")) {
            width = json.getInt("width");
        }


        if (json.has("height")) {
            height = json.getInt("height");
        }


        // Coordinates are read through getDouble because the JSON holds them as doubles; the
        // narrowing cast matches what writeToJSON produced.
        if (json.has("downRawX")) {
            downRawX = (float) json.getDouble("downRawX");
        }
        if (json.has("downRawY")) {
            downRawY = (float) json.getDouble("downRawY");
        }
        if (json.has("upRawX")) {
            upRawX = (float) json.getDouble("upRawX");
        }
        if (json.has("upRawY")) {
            upRawY = (float) json.getDouble("upRawY");
        }
        if (json.has("downEvent")) {
            downEvent = json.getString("downEvent");
        }
        if (json.has("upEvent")) {
            upEvent = json.getString("upEvent");
        }
        if (json.has("clickScaleArea")) {
            clickScaleArea = json.getBoolean("clickScaleArea");
        }
        if (json.has("clickCloseArea")) {
            clickCloseArea = json.getBoolean("clickCloseArea");
        }
        if (json.has("clickNonCArea")) {
            clickNonCArea = json.getBoolean("clickNonCArea");
        }
        if (json.has("clickEnableArea")) {
            clickEnableArea = json.getBoolean("clickEnableArea");
        }
        if (json.has("fullSc")) {
            fullSc = json.getBoolean("fullSc");
        }
        if (json.has("ctc")) {
            ctc = json.getBoolean("ctc");
        }
        if (json.has("closeS")) {
            closeS = json.getBoolean("closeS");
        }
        if (json.has("spendTimeShowToClick")) {
            spendTimeShowToClick = json.getLong("spendTimeShowToClick");
        }
        if (json.has("isCPlay")) {
            isCPlay = json.getBoolean("isCPlay");
        }
        if (json.has("clickCommandStr")) {
            clickCommandStr = json.getString("clickCommandStr");
        }
    }


}
