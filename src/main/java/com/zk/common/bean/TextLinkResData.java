/*
 * Holds a text-link resource's display flags, identifiers, view type, size and texts, and copies
 * them to and from a JSON object. readFromJSON fills the parent's fields first, then overwrites
 * each field here only when its key is present, so missing keys keep the defaults above.
 * writeToJSON also writes the parent's fields first and then puts every field under the same keys
 * readFromJSON looks for.
 */
package com.zk.common.bean;

import org.json.JSONObject;

/**
 * 文字链资源对象
 */
public class TextLinkResData extends BaseResData {
    /** 是否有icon图标 */
    public boolean mHasIcon = false;
    /** 是否有正常状态 */
    public boolean mHasNormal = false;
    /** 是否放到底部 */
    public boolean mHasBottom = false;
    /** tag，用于标志本类型 */
    public String mTag = "";
    /** 资源ID */
    public String mResId = "";
    
    /** 是否只用动态 */
    public boolean mOnlyUseDynamicView = false;
    
    /** 是否预加载广告 */
    public boolean mPreloadAd = false;
    
    // 动态布局参数
    /** 视图类型：common 或 dynamic */
    public String linkViewType;
    public int width;
    public int height;
    public String mTitle;
    public String mSubText;
    
    /** 动态布局枚举值 */
    public static final String LINK_VIEW_TYPE_COMMON = "common";
    /**
     * The two expected values for linkViewType; readFromJSON stores whatever string arrives
     * without checking it against them.
     */
    public static final String LINK_VIEW_TYPE_DYNAMIC = "dynamic";
    
    @Override
    public void readFromJSON(JSONObject json) throws Exception {
        super.readFromJSON(json);
        // getBoolean throws if the value is neither a boolean nor the text "true" or "false"; the
        // exception leaves fields read before it already updated.
        if (json.has("has_icon")) {
            mHasIcon = json.getBoolean("has_icon");
        }
        if (json.has("has_normal")) {
            mHasNormal = json.getBoolean("has_normal");
        }
        if (json.has("has_bottom")) {
            mHasBottom = json.getBoolean("has_bottom");
        }
        if (json.has("tag")) {
            mTag = json.getString("tag");
        }
        if (json.has("res_id")) {
            mResId = json.getString("res_id");
        }
        // From here on the JSON keys match the field names, for example "mOnlyUseDynamicView",
        // instead of the snake_case keys above, so writers must use exactly these spellings.
        if (json.has("mOnlyUseDynamicView")) {
            mOnlyUseDynamicView = json.getBoolean("mOnlyUseDynamicView");
        }
        if(json.has("mPreloadAd")) {
            mPreloadAd = json.getBoolean("mPreloadAd");
        }
        if(json.has("linkViewType")) {
            linkViewType = json.getString("linkViewType");
        }
        if(json.has("width")) {
            width = json.getInt("width");
        }
        if(json.has("height")) {
            height = json.getInt("height");
        }
        if(json.has("mTitle")) {
            mTitle = json.getString("mTitle");
        }
        if(json.has("mSubText")) {
            mSubText = json.getString("mSubText");
        }
    }

    @Override
    public void writeToJSON(JSONObject json) throws Exception {
        super.writeToJSON(json);
        json.put("has_icon", mHasIcon);
        json.put("has_normal", mHasNormal);
        json.put("has_bottom", mHasBottom);
        json.put("tag", mTag);
        json.put("res_id", mResId);
        json.put("mOnlyUseDynamicView", mOnlyUseDynamicView);
        json.put("mPreloadAd", mPreloadAd);
        
        // org.json removes a key when put is given null, so an unset linkViewType, mTitle or
        // mSubText is left out of the output.
        json.put("linkViewType", linkViewType);
        json.put("width", width);
        json.put("height", height);
        json.put("mTitle", mTitle);
        json.put("mSubText", mSubText);
    }

}
