/*
 * Holds one ad click record: the ad's identifiers, the down, up and computed click points, the
 * cRec and sRec rectangles, which kind of area was clicked, landing-page touches and timings.
 * toString flattens all of it into one JSON object with short keys. Every coordinate and timing
 * field starts at -1, so a value that was never set shows up as -1 in the output rather than as a
 * real 0.
 */
package com.gartatra.ad.touch;

import org.json.JSONObject;

public class ClickRectInfo {

    /**
     * 广告位Id
     */
    public String spaceId;
    /**
     * 广告Id
     */
    public String adId;
    /**
     * 广告数据来源
     */
    public int adSrc;
    /**
     * 广告数据来源中的id
     */
    public int idFromAdSrc;
    /**
     * 请求到广告服务器的id
     */
    public String adReqId;

    /**
     * 点击按下坐标
     */
    public int cDownX = -1;
    public int cDownY = -1;

    /**
     * 点击抬起
     */
    public int cUpX = -1;
    public int cUpY = -1;

    /**
     * 计算出来的点击点
     */
    public int scX = -1;
    public int scY = -1;

    /**
     * 在点击区域内点击
     */
    public int cRecLuX = -1;
    public int cRecLuY = -1;
    public int cRecRdX = -1;
    public int cRecRdY = -1;

    /**
     * The sRec corners follow the same four-field pattern as cRec and are written under the
     * s_rec_* keys.
     */
    public int sRecLuX = -1;
    public int sRecLuY = -1;
    public int sRecRdX = -1;
    public int sRecRdY = -1;

    /**
     * These are the only cRecType values defined here; a record that never sets cRecType reports
     * CLICK_RECT_TYPE_ENABLE (1).
     */
    public final static int CLICK_RECT_TYPE_ENABLE = 1;
    public final static int CLICK_RECT_TYPE_CLOSE = 2;
    public final static int CLICK_RECT_TYPE_SCALE = 3;
    /**
     * 点击的区域
     */
    public int cRecType = CLICK_RECT_TYPE_ENABLE;//1 点击的是可点击区域 2 点击的是关闭按钮 3 点击的是缩放区域

    /**
     * Written under the key c_action. Unlike the coordinates, it defaults to 0, not -1.
     */
    public int action;

    /**
     * 跳转提交
     */
    public int jpCX = -1;
    public int jpCY = -1;

    /**
     * 落地页按下
     */
    public int rpDX = -1;
    public int rpDY = -1;

    /**
     * 落地页抬起
     */
    public int rpUX = -1;
    public int rpUY = -1;

    /**
     * 从展示到点击的毫秒数
     */
    public long showCostMillis = -1;

    /**
     * 从播放到点击的毫秒数
     */
    public long cVideoPlayTime = -1;


    @Override
    public String toString() {
        // If building the JSON throws, the exception is swallowed and ret keeps this
        // Object.toString value of class name and hash.
        String ret = super.toString();
        try {
            JSONObject json = new JSONObject();
            json.put("space_id", spaceId);
            json.put("adid", adId);
            json.put("adsrc", adSrc);
            json.put("id_from_adsrc", idFromAdSrc);
            json.put("ad_req_id", adReqId);

            json.put("c_d_x", cDownX);
            json.put("c_d_y", cDownY);
            json.put("c_u_x", cUpX);
            json.put("c_u_y", cUpY);
            json.put("sc_x", scX);
            json.put("sc_y", scY);
            json.put("c_rec_lu_x", cRecLuX);
            json.put("c_rec_lu_y", cRecLuY);
            json.put("c_rec_rd_x", cRecRdX);
            json.put("c_rec_rd_y", cRecRdY);

            json.put("s_rec_lu_x", sRecLuX);
            json.put("s_rec_lu_y", sRecLuY);
            json.put("s_rec_rd_x", sRecRdX);
            json.put("s_rec_rd_y", sRecRdY);

            json.put("c_rec_type", cRecType);
            json.put("c_action", action);
            json.put("jp_c_x", jpCX);
            json.put("jp_c_y", jpCY);
            json.put("rp_d_x", rpDX);
            json.put("rp_d_y", rpDY);
            json.put("rp_u_x", rpUX);
            json.put("rp_u_y", rpUY);

            // The timing fields are longs and stay -1 when nothing measured them.
            json.put("s_c_ms", showCostMillis);
            json.put("c_v_p_t", cVideoPlayTime);
            ret = json.toString();
        } catch (Throwable e) {

        }
        return ret;
    }
}
