package com.quadetia.thirdsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quadetia.thirdsdk.i.AdSubType;
import com.quadetia.thirdsdk.i.AdType;
import com.quadetia.thirdsdk.i.IAdImpl;
import com.quadetia.thirdsdk.i.ThirdsdkAdCallBack;
import com.quadetia.thirdsdk.utils.EventTracker;
import com.quadetia.thirdsdk.utils.EventTracker.EventDeduper;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.ads.NetworkAd;

/**
 * Drives the third-party ad networks for the ad service: one ad per adKey, loaded on request, then
 * shown, clicked and asked about. The request's adType is an {@link AdSubType}, which names both
 * the network and the format. Each step is logged through EventTracker.
 */
public class AdManager {
    public static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    /** Event names by {@link AdType}: request, fill, request failed, show, click. */
    static final String[][] EVENTS = {
            {EventTracker.EVENT_REQUEST_NATIVE, EventTracker.EVENT_NATIVE_FILL, EventTracker.EVENT_REQUEST_NATIVE_FAIL,
                    EventTracker.EVENT_NATIVE_SHOW, EventTracker.EVENT_NATIVE_CLICK},
            {EventTracker.EVENT_REQUEST_INTERSTITIAL, EventTracker.EVENT_INTERSTITIAL_FILL, EventTracker.EVENT_REQUEST_INTERSTITIAL_FAIL,
                    EventTracker.EVENT_INTERSTITIAL_SHOW, EventTracker.EVENT_INTERSTITIAL_CLICK},
            {EventTracker.EVENT_REQUEST_REWARDVIDEO, EventTracker.EVENT_REWARDVIDEO_FILL, EventTracker.EVENT_REQUEST_REWARDVIDEO_FAIL,
                    EventTracker.EVENT_REWARDVIDEO_SHOW, EventTracker.EVENT_REWARDVIDEO_CLICK},
            {EventTracker.EVENT_REQUEST_PLAY, EventTracker.EVENT_PLAY_FILL, EventTracker.EVENT_REQUEST_PLAY_FAIL,
                    EventTracker.EVENT_PLAY_SHOW, EventTracker.EVENT_PLAY_CLICK}};

    public final Map<String, IAdImpl> ads = new ConcurrentHashMap<>();
    public final Map<String, EventDeduper> dedupers = new ConcurrentHashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static int toAdType(int subType) {
        switch (subType) {
            case AdSubType.MTG_NATIVE: case AdSubType.ADMOB_NATIVE: case AdSubType.TARGET_NATIVE:
                return AdType.NATIVE;
            case AdSubType.MTG_INTERSTITIAL: case AdSubType.MTG_INTERSTITIAL_VIDEO:
            case AdSubType.ADMOB_INTERSTITIAL: case AdSubType.TARGET_INTERSTITIAL:
                return AdType.INTERSTITIAL;
            case AdSubType.MTG_REWARDVIDEO: case AdSubType.ADMOB_REWARDVIDEO: case AdSubType.TARGET_REWARDVIDEO:
                return AdType.REWARDVIDEO;
            case AdSubType.MTG_PLAY:
                return AdType.PLAY;
        }
        return -1;
    }

    /**
     * Answers through callBack: preAdSuccess when the network fills, preAdFail on no-fill or an
     * unknown sub type. An earlier ad under the same adKey is destroyed.
     */
    public void loadAd(Context context, String appId, String appKey, String adId, String unitId, int adType,
                       final String adKey, final ThirdsdkAdCallBack callBack) {
        final int type = toAdType(adType);
        if (type < 0) {
            callBack.preAdFail();
            return;
        }
        logEvent(null, EVENTS[type][0], adKey);
        IAdImpl old = ads.remove(adKey);
        if (old != null) handler.post(new DestroyTask(this, old));
        NetworkAd ad = new NetworkAd(context, type, unitId, adKey, new NetworkAd.LoadListener() {
            @Override
            public void onLoaded(NetworkAd ad) {
                logEvent(null, EVENTS[type][1], adKey);
                callBack.preAdSuccess();
            }

            @Override
            public void onFailed(NetworkAd ad) {
                logEvent(null, EVENTS[type][2], adKey);
                callBack.preAdFail();
            }
        });
        ads.put(adKey, ad);
        dedupers.put(adKey, new EventDeduper());
        ad.prepareAd(context);
    }

    /** Shows the ad (on the main thread) when it is ready; the show event is sent once per ad. */
    public boolean showAd(String adKey) {
        final IAdImpl ad = ads.get(adKey);
        if (ad == null || !ad.isReady()) return false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ad.showAd(ad.getContext(), null);
            }
        });
        logEvent(dedupers.get(adKey), EVENTS[ad.getAdType()][3], adKey);
        return true;
    }

    /** The click event is sent once per ad. */
    public boolean onClick(String adKey) {
        IAdImpl ad = ads.get(adKey);
        if (ad == null) return false;
        logEvent(dedupers.get(adKey), EVENTS[ad.getAdType()][4], adKey);
        return true;
    }

    public boolean isReady(String adKey) {
        IAdImpl ad = ads.get(adKey);
        return ad != null && ad.isReady();
    }

    public String getIconUrl(String adKey) {
        IAdImpl ad = ads.get(adKey);
        return ad != null ? ad.getIconUrl() : null;
    }

    static void logEvent(EventDeduper d, String action, String adKey) {
        EventTracker.logEvent(d, action, Collections.singletonMap("adKey", adKey));
    }
}
