/*
 * Adds text-link details to the click record: the target URL, promote and notification flags, tag,
 * ids, task id, title and subtext, and display-mode flags. Serialization extends the click
 * record's write and read methods. A String constructor parses a JSON string directly into a new
 * object.
 */
package com.zk.common.bean;

import org.json.JSONObject;

public class ClickLinkTextResData extends ClickAdResData {
    public String textLinkUrl;
    /**
     * Both flags default to true, so input that lacks their keys leaves them enabled.
     */
    public boolean needPromote = true;
    public boolean needShowNotification = true;
    public String tag;
    public String id;
    public int textLinkPid;

    public boolean clickShowInFrame;
    public int taskId;
    public String mTitle;
    public String mSubText;
    public boolean mOnlyUseDynamicView = false;
    public boolean mClickInTopView = false;

    public ClickLinkTextResData() {
        super();
    }


    @Override
    public void writeToJSON(JSONObject json) throws Exception {
        super.writeToJSON(json);
        // The URL is stored under "text_link_url" rather than the field name, and readFromJSON
        // uses the same key.
        json.put("text_link_url", textLinkUrl);
        json.put("needPromote", needPromote);
        json.put("needShowNotification", needShowNotification);
        json.put("tag", tag);
        json.put("id", id);
        json.put("textLinkPid", textLinkPid);
        json.put("clickShowInFrame", clickShowInFrame);
        json.put("taskId", taskId);
        json.put("mOnlyUseDynamicView", mOnlyUseDynamicView);
        json.put("mClickInTopView", mClickInTopView);
        json.put("mTitle", mTitle);
        json.put("mSubText", mSubText);

    }


    @Override
    public void readFromJSON(JSONObject json) throws Exception {
        // Parent fields are read first, so a throw there also skips every field of this class.
        super.readFromJSON(json);
        if (json.has("text_link_url")) {
            textLinkUrl = json.getString("text_link_url");
        }

        if (json.has("needPromote")) {
            needPromote = json.getBoolean("needPromote");
        }

        if (json.has("needShowNotification")) {
            needShowNotification = json.getBoolean("needShowNotification");
        }

        if (json.has("tag")) {
            tag = json.getString("tag");
        }

        if (json.has("id")) {
            id = json.getString("id");
        }

        if (json.has("textLinkPid")) {
            textLinkPid = json.getInt("textLinkPid");
        }

        if (json.has("clickShowInFrame")) {
            clickShowInFrame = json.getBoolean("clickShowInFrame");
        }

        if (json.has("taskId")) {
            taskId = json.getInt("taskId");
        }

        if (json.has("mOnlyUseDynamicView")) {
            mOnlyUseDynamicView = json.getBoolean("mOnlyUseDynamicView");
        }

        if (json.has("mClickInTopView")) {
            mClickInTopView = json.getBoolean("mClickInTopView");
        }

        if (json.has("mTitle")) {
            mTitle = json.getString("mTitle");
        }

        if (json.has("mSubText")) {
            mSubText = json.getString("mSubText");
        }
    }


    // 从 JSON 字符串构建，解析失败时保持默认值
    public ClickLinkTextResData(String resData) {
        // The implicit no-arg super constructor has already set the defaults before parsing. Input
        // such as "{}" keeps all of them, and a partial object sets only the keys it contains.
        try {
            JSONObject json = new JSONObject(resData);
            readFromJSON(json);
        } catch (Throwable e) {
        }
    }
}
