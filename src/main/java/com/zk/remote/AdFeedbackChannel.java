package com.zk.remote;

import com.action.to.remote.RealTimeLogUtil;
import com.zk.lk_common.LogEx;

/**
 * Feeds a user's action on a magazine link back to the log channel.
 */
public class AdFeedbackChannel {

    public static void feedBackAdActionToChannel(String action, String wallpaperId, String adPlaceId, String url) {
        LogEx.getInstance().d("AdFeedbackChannel", action + " wallpaperId=" + wallpaperId + " adPlaceId=" + adPlaceId + " url=" + url);
        RealTimeLogUtil.realTimeUserActionToServer(action, wallpaperId);
    }
}
