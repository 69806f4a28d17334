package com.gartatra.p.stats;

import org.json.JSONObject;

/**
 * Holds a creation timestamp and a list of counters, stored in JSON as one colon-separated string.
 */
public class RunningInfo {
    public long createTime = 0l;
    public int[] runningInfo = new int[1];

    public RunningInfo() {
        this.createTime = System.currentTimeMillis();
    }

    /**
     * Missing keys keep their current values. Any parse failure is swallowed, so fields read
     * before it stay updated.
     */
    public void fromJson(JSONObject jSONObject) {
        if (jSONObject != null) {
            try {
                if (jSONObject.has("createtime")) {
                    this.createTime = jSONObject.getLong("createtime");
                }
                if (jSONObject.has("runninginfo")) {
                    String string = jSONObject.getString("runninginfo");
                    if (string != null && string.length() > 0) {
                        // split drops trailing empty strings, so ":" yields no entries and the old
                        // array is kept.
                        String[] split = string.split(":");
                        if (split != null) {
                            int length = split.length;
                            if (length > 0) {
                                this.runningInfo = new int[length];
                                for (int i2 = 0; i2 < length; i2++) {
                                    try {
                                        // Empty, "0" or unparseable entries stay 0; "3::x" gives
                                        // [3, 0, 0].
                                        if (!(split[i2] == null || split[i2].length() <= 0 || split[i2].equals("0"))) {
                                            this.runningInfo[i2] = Integer.parseInt(split[i2]);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e2) {
            }
        }
    }

    @Override
    public String toString() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("createtime", this.createTime);
            // A null or empty array writes "", which fromJson skips.
            String str = "";
            if (this.runningInfo != null && this.runningInfo.length > 0) {
                // Every entry is followed by ':', which fromJson's split drops again
                for (int i2 = 0; i2 < this.runningInfo.length; i2++) {
                    str = str + this.runningInfo[i2] + ":";
                }
                // For example, [3, 5] is written as "3:5:".
            }
            jSONObject.put("runninginfo", str);
        } catch (Exception e) {
        }
        return jSONObject.toString();
    }
}
