/*
 * Holds a creation time and an array of ints, and converts them to and from a JSON object in which
 * the array is a colon-separated string under runninginfo. toString writes the format that
 * fromJson reads. Both methods swallow exceptions, so bad input leaves the fields unchanged or
 * only partly filled.
 */
package com.gartatra.p.stats;

import org.json.JSONObject;

public class RunningInfo {
    public long createTime = 0L;
    public int[] runningInfo = new int[1];

    public RunningInfo() {
        this.createTime = System.currentTimeMillis();
    }

    /**
     * A key missing from json leaves its field unchanged, so the constructor's timestamp and the
     * default one-entry zero array survive.
     */
    public void fromJson(JSONObject json) {
        if (json != null) {
            try {
                if (json.has("createtime")) {
                    this.createTime = json.getLong("createtime");
                }
                if (json.has("runninginfo")) {
                    String text = json.getString("runninginfo");
                    if (text != null && text.length() > 0) {
                        String[] split = text.split(":");
                        if (split != null) {
                            int length = split.length;
                            // Only a non-empty split replaces the array; text made only of colons
                            // splits to nothing and keeps the old array.
                            if (length > 0) {
                                this.runningInfo = new int[length];
                                for (int i = 0; i < length; i++) {
                                    // Each entry has its own catch, so one bad entry does not stop
                                    // the rest from being parsed.
                                    try {
                                        // Empty, "0" and unparsable entries stay 0 in the freshly
                                        // zeroed array, so "3::x:7" becomes [3, 0, 0, 7].
                                        if (!(split[i] == null || split[i].length() <= 0 || split[i].equals("0"))) {
                                            this.runningInfo[i] = Integer.parseInt(split[i]);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("createtime", this.createTime);
            String text = "";
            if (this.runningInfo != null && this.runningInfo.length > 0) {
                // Every entry is followed by ':', which fromJson's split drops again
                for (int i = 0; i < this.runningInfo.length; i++) {
                    text = text + this.runningInfo[i] + ":";
                }
                // For example, [3, 5] is written as "3:5:".
            }
            json.put("runninginfo", text);
        } catch (Exception e) {
        }
        return json.toString();
    }
}
