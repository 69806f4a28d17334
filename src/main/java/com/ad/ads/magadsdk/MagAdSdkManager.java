/*
 * Loads ads from a server and reports tracking events, all through a lazily created shared
 * manager. A caller runs init first: it stores the context and app key and starts a background
 * HandlerThread. loadAd then posts load parameters to the work handler. That handler builds a
 * request from device, network and ad-space data, posts it with the shared HTTP client, and turns
 * the first returned slot's usable creatives into AdEventTracker objects. It hands the outcome to
 * a handler on the main looper, which calls the observer. trackEvent sends a GET for a tracking
 * URL on a new thread and falls back to delayed retries queued on the work handler. The context,
 * app key and both handlers are instance state set by init, so loadAd and trackEvent depend on
 * init having run first.
 */
package com.ad.ads.magadsdk;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ad.event.impl.PollingManager;
import com.ad.event.impl.base.ActivityLauncher;
import com.ad.event.install.InstallManager;
import com.gartatra.ConfigManager;
import com.zk.common.config.Version;
import com.zk.lk_common.APILog;
import com.zk.lk_common.CryptoUtil;
import com.zk.lk_common.LogEx;
import com.zk.lk_common.Util;
import com.zk.remote.CloudAdPreloader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MagAdSdkManager {
    /**
     * Set only by the first init call that finds it null; later init calls with another context
     * leave it unchanged. loadAd refuses to queue work while it is still null, and buildRequest
     * reads resources, telephony and Wi-Fi services through it.
     */
    public Context mContext;
    /**
     * Stored together with mContext on the first init and never replaced afterwards; buildRequest
     * sends it as the ad space channel.
     */
    public String mAppKey;

    /**
     * Bound to workThread's looper. It carries both load messages and tracking retries, so they
     * run one after another on that thread. It stays null until init runs, and trackEvent returns
     * false while it is null.
     */
    public Handler mWorkHandler;
    /**
     * Bound to the main looper of the stored context, so every observer callback posted through it
     * runs on the main thread. WorkHandler checks it for null before posting and skips the
     * callback when it is missing.
     */
    public Handler mMainHandler;

    /**
     * Created and started by the first init call that finds it null; its looper backs
     * mWorkHandler.
     */
    public HandlerThread workThread;
    // work thread
    private static final int MSG_WORK_LOAD_AD = 0;
    /**
     * What codes for WorkHandler. MSG_WORK_LOAD_AD messages carry an AdLoadParams in obj, and
     * MSG_TRACK_EVENT messages carry an EventTask. ResultHandler defines its own codes 0 and 1;
     * they overlap in value but travel on a separate queue, so they never clash.
     */
    private static final int MSG_TRACK_EVENT = 1;

    /**
     * Filled in lazily by getInstance. The field is public, so code that reads it directly before
     * the first getInstance call sees null.
     */
    public static MagAdSdkManager sInstance;

    /**
     * Holds the inputs for one load. It is the obj of a MSG_WORK_LOAD_AD message, is read by
     * buildRequest, and is kept inside AdResult so ResultHandler can reach the observer and
     * adspaceId. As a non-static inner class, each instance holds a reference to its manager.
     */
    public class AdLoadParams {
        public String adspaceId;
        public AdRequest.AppInfo appInfo;
        public String url;
        public int width;
        public int height;
        public int adspaceType;
        public int impressionNum;
        /**
         * Copied into the request's ext JSON under "wpid" only when it is non-empty.
         */
        public String wpid;
        /**
         * Copied into the ext JSON under "wpids" only when it is non-null.
         */
        public JSONArray wpids;
        public AdObserver observer;
        /**
         * Copied onto each AdEventTracker built from the response, so every tracker of one load
         * shares this value.
         */
        public int eventSeq;
        /**
         * Sent as "adst" in the ext JSON; it stays 0 unless the constructor sets it.
         */
        public int adStyle = 0;
        /**
         * Used by buildRequest to look up a bid from CloudAdPreloader, and attached, with the
         * request bid, to error results.
         */
        public String positionKey;
        /**
         * Copied unchanged into the ad space's preload field.
         */
        public int preload = 0;

        /**
         * The parameter order differs from the field order: wpid comes after impressionNum, and
         * wpids comes last, after preload. Callers must match this order, because several
         * neighbouring parameters share a type and a mix-up would compile without error. loadAd
         * passes null for wpid, positionKey and wpids, and 0 for eventSeq, adStyle and preload.
         */
        public AdLoadParams(String adspaceId, AdRequest.AppInfo appInfo, String url,
                            int width, int height, int adspaceType, int impressionNum, String wpid, AdObserver observer, int eventSeq, int adStyle, String positionKey,int preload,JSONArray wpids) {
            this.adspaceId = adspaceId;
            this.appInfo = appInfo;
            this.url = url;
            this.width = width;
            this.height = height;
            this.adspaceType = adspaceType;
            this.impressionNum = impressionNum;
            this.observer = observer;
            this.wpid = wpid;
            this.eventSeq = eventSeq;
            this.adStyle = adStyle;
            this.positionKey = positionKey;
            this.preload = preload;
            this.wpids = wpids;
        }
    }

    /**
     * Payload that WorkHandler sends to ResultHandler. On success, ads and responseString are set
     * and error is null. On failure, error is set and ads and responseString are null. params is
     * always the load's own AdLoadParams, so the callback can find the observer.
     */
    public class AdResult {
        public AdLoadParams params;
        public ArrayList<AdEventTracker> ads;
        public AdErrorBase error;
        /**
         * Holds the parsed Response's toString(), not the raw body bytes. ResultHandler passes it
         * to onAdResponse before it delivers the trackers.
         */
        public String responseString;

        public AdResult(AdLoadParams p, ArrayList<AdEventTracker> ads, AdErrorBase error, String responseString) {
            this.params = p;
            this.ads = ads;
            this.error = error;
            this.responseString = responseString;
        }
    }

    /**
     * Synchronized on the class, so threads that race on the first call still share one instance.
     * The call does no setup; init must still be called before loadAd or trackEvent do any work.
     */
    public static synchronized MagAdSdkManager getInstance() {
        if (null == sInstance) {
            sInstance = new MagAdSdkManager();
        }

        return sInstance;
    }

    /**
     * The two guards are independent: context, key and ConfigManager are set once, and the thread
     * and handlers are created once. The main handler takes its looper from the stored mContext,
     * not from the argument. The context passed on the first call must therefore be non-null, or
     * the second block fails after the thread has already started.
     */
    public void init(Context context, String appKey) {
        if (mContext == null) {
            mContext = context;
            mAppKey = appKey;
            ConfigManager.getInstance().init(context);
        }
        if (workThread == null) {
            // The thread must be started before getLooper. HandlerThread only prepares its looper
            // once it runs, and getLooper on an unstarted thread gives no looper to build the
            // handler on.
            workThread = new HandlerThread("omt");
            workThread.start();
            mWorkHandler = new WorkHandler(workThread.getLooper());
            mMainHandler = new ResultHandler(mContext.getMainLooper());

        }
    }

    /**
     * Concatenates a device id, the context's package name and the current time in milliseconds,
     * then returns the MD5 digest. Because of the timestamp, each call gives a new value even on
     * the same device. For example, id "abc", package "com.x" and time 12345 hash the string
     * "abccom.x12345".
     */
    public static String generateBID(Context context) {
        // getIMEI returns an empty string, not null, when the telephony lookup throws. The Android
        // ID fallback therefore runs only when the platform call itself returns null; an empty
        // IMEI is used as it is.
        String baseStr = getIMEI(context);
        if (baseStr == null) {
            baseStr = getAndroidID(context);
            if (baseStr == null)
                baseStr = "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(baseStr);
        sb.append(context.getPackageName());
        long currentTime = System.currentTimeMillis();
        String timeString = String.valueOf(currentTime);
        sb.append(timeString);

        return Util.getMD5Digest(sb.toString());
    }

    /**
     * Same construction as the overload above, but it hashes the given package name instead of the
     * context's. buildRequest calls this form with the app info's package name.
     */
    public static String generateBID(Context context, String packageName) {
        String baseStr = getIMEI(context);
        if (baseStr == null) {
            baseStr = getAndroidID(context);
            if (baseStr == null)
                baseStr = "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(baseStr);
        sb.append(packageName);
        long currentTime = System.currentTimeMillis();
        String timeString = String.valueOf(currentTime);
        sb.append(timeString);

        return Util.getMD5Digest(sb.toString());
    }

    /**
     * Returns an empty string if the settings lookup throws; otherwise it returns whatever
     * Settings.Secure gives, which may be null. Callers such as buildRequest check for both null
     * and zero length.
     */
    public static String getAndroidID(Context context) {
        String androidID = "";

        try {
            androidID = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        }

        return androidID;
    }

    /**
     * Prefers the user agent stored in ActivityLauncher.mUserAgent when it is non-empty; otherwise
     * it falls back to Util.getUserAgent.
     */
    public static String getCurrentUserAgent() {
        String userAgent = ActivityLauncher.mUserAgent;
        if (userAgent != null && userAgent.length() > 0) {
            return ActivityLauncher.mUserAgent;
        }

        return Util.getUserAgent();
    }

    // 0: unavailable or unknown, 1: wifi, 2: 2G, 3: 3G, 4: 4G
    public static int getNetworkType(Context context) {
        // Only an active network that reports isConnected counts. Wi-Fi maps to the Wi-Fi code,
        // and mobile maps by subtype. Any other connected type, such as Ethernet, keeps the
        // unknown code.
        int retVal = AdRequest.NetworkInfo.NET_TYPE_UNKNOWN;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        if ((ni != null) && ni.isConnected()) {
            if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                retVal = AdRequest.NetworkInfo.NET_TYPE_WIFI;
            } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                retVal = AdRequest.NetworkInfo.NET_TYPE_2G;

                // Read before the switch because only the default branch uses it, to match a
                // subtype by name when its code is not listed.
                String mobileNetworkName = ni.getSubtypeName();

                switch (ni.getSubtype()) {
                    // 2G
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        retVal = AdRequest.NetworkInfo.NET_TYPE_2G;
                        break;

                    // 3G
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        retVal = AdRequest.NetworkInfo.NET_TYPE_3G;
                        break;

                    // 4G
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        retVal = AdRequest.NetworkInfo.NET_TYPE_4G;
                        break;
                    // For unlisted or unknown subtype codes, the carrier's subtype name decides:
                    // "TD-SCDMA", "WCDMA" or "CDMA2000" (in any case) gives 3G, and any other name
                    // gives unknown. For example, an unlisted code named "wcdma" yields 3G, while
                    // any unlisted subtype with a different name, newer ones included, reports
                    // unknown.
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    default:
                        if (mobileNetworkName.equalsIgnoreCase("TD-SCDMA") || mobileNetworkName.equalsIgnoreCase("WCDMA") || mobileNetworkName.equalsIgnoreCase("CDMA2000")) {
                            retVal = AdRequest.NetworkInfo.NET_TYPE_3G;
                        } else {
                            retVal = AdRequest.NetworkInfo.NET_TYPE_UNKNOWN;
                        }
                }
            }
        }
        return retVal;
    }

    /**
     * Reads the subscriber id and matches its first five digits against fixed groups. If the
     * lookup throws, for example when a permission is missing, the exception is swallowed and the
     * carrier is unknown. The prefixes are distinct five-digit strings, so at most one group can
     * match.
     */
    public static int getOperators(Context context) {
        String IMSI = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            IMSI = telephonyManager.getSubscriberId();
        } catch (Exception e) {

        }
        // maps the IMSI's MCC+MNC prefix to a carrier id
        if (IMSI != null) {
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                return AdRequest.NetworkInfo.CARRIER_CHINA_MOBILE;
            } else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
                return AdRequest.NetworkInfo.CARRIER_CHINA_UNICOM;
            } else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {
                return AdRequest.NetworkInfo.CARRIER_CHINA_TELECOM;
            }
        }

        return AdRequest.NetworkInfo.CARRIER_UNKNOWN;
    }

    /**
     * Runs on workThread and handles both message kinds one at a time. A slow ad request therefore
     * delays any tracking retry that falls due meanwhile, and the other way round.
     */
    public class WorkHandler extends Handler {
        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            int what = msg.what;

            switch (what) {
                // Each delivery increments count before anything else. A retry is queued only when
                // task.retry is set and count is at most 3. For example, with retry set and every
                // attempt failing, deliveries with counts 1, 2 and 3 each requeue, and delivery 4
                // stops. That gives up to four handler attempts, five minutes apart, after
                // trackEvent's own first try.
                case MSG_TRACK_EVENT:
                    try {
                        final EventTask task = (EventTask) msg.obj;

                        // The counter lives on the EventTask object itself, and the same instance
                        // is requeued. The attempt total therefore carries across deliveries, and
                        // a task reused for a new event starts from whatever count it already has.
                        task.count++;

                        final String url = task.url;
                        boolean retry = task.retry;
                        // An empty URL drops the task with no retry. This path uses task.url
                        // unchanged; the space-to-'+' rewrite in trackEvent applies only to its
                        // own first attempt.
                        if (url == null || url.length() <= 0) {
                            return;
                        }

                        // While offline, no request is made, but the delivery still uses up one of
                        // the counted attempts before it is requeued.
                        if (!Util.isConnected(MagAdSdkManager.this.mContext)) {
                            if (retry) {
                                if (task.count <= 3) {
                                    android.os.Message msg1 = MagAdSdkManager.this.mWorkHandler
                                            .obtainMessage(MagAdSdkManager.MSG_TRACK_EVENT, task);
                                    // arg1 mirrors the what code; dispatch here uses only what, so
                                    // arg1 is not read in this handler.
                                    msg1.arg1 = MagAdSdkManager.MSG_TRACK_EVENT;
                                    // 5 * 60 * 1000 = 300000 milliseconds, so each retry waits
                                    // five minutes on the work thread's queue.
                                    MagAdSdkManager.this.mWorkHandler.sendMessageDelayed(msg1, 5 * 60 * 1000);
                                }
                            }
                        } else {
                            // The task's own map is passed as the request headers; null sends the
                            // request with none.
                            HashMap<String, String> headers = null;
                            if (task.map != null) {
                                headers = task.map;
                            }

                            try {
                                // The response body is not kept: null is passed for the output.
                                // Success means only that the call did not throw.
                                PollingManager.getInstance().httpClient.get(url, headers, null);
                                LogEx.getInstance().i("MagAdSdkManager", "feedback to server success! url=" + url);
                            } catch (Exception e) {
                                LogEx.getInstance().e("MagAdSdkManager", "feedback to server failed! url= " + url + ",e=" + e);
                                if (retry) {
                                    if (task.count <= 3) {
                                        android.os.Message msg1 = MagAdSdkManager.this.mWorkHandler
                                                .obtainMessage(MagAdSdkManager.MSG_TRACK_EVENT, task);
                                        msg1.arg1 = MagAdSdkManager.MSG_TRACK_EVENT;
                                        MagAdSdkManager.this.mWorkHandler.sendMessageDelayed(msg1, 5 * 60 * 1000);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // nothing
                    }
                    break;

                // The whole load runs synchronously on the work thread: build the request, send
                // it, pick out the creatives, then post one result message to the main handler.
                case MSG_WORK_LOAD_AD:
                    try {
                        LogEx.getInstance().d("MagAdSdkManager", "WorkHandler MSG_WORK_LOAD_AD start");

                        final AdLoadParams p = (AdLoadParams) msg.obj;

                        // buildRequest is synchronized on the manager, so concurrent callers of it
                        // wait for each other. A missing appInfo with no preloaded bid throws
                        // there and lands in the catch below as an internal error.
                        AdRequest requestObj = MagAdSdkManager.this.buildRequest(p);

                        // Returns null for a null request, an empty body or any exception during
                        // sending or parsing. It may also return a canned response in SDK test
                        // mode.
                        Response response = loadAdFromServer(MagAdSdkManager.this, p.url, requestObj);

                        boolean success = false;
                        ArrayList<AdEventTracker> ads = null;

                        if (response != null && response.mAds != null) {
                            if (response.mAds.size() > 0) {
                                // Only the first ad slot is used; any further slots in the
                                // response are ignored.
                                Response.AdSlot adSlot = response.mAds.get(0);

                                if (adSlot != null) {
                                    if (adSlot.creatives.size() > 0) {
                                        ads = new ArrayList<AdEventTracker>();

                                        for (int creativeIndex = 0; creativeIndex < adSlot.creatives.size(); creativeIndex++) {
                                            Response.Creative creative = adSlot.creatives.get(creativeIndex);
                                            if (creative != null) {
                                                // A creative is kept only if it has an adm or a cpad
                                                // value; null creatives and those with neither are
                                                // skipped. For example, three creatives where one
                                                // has neither field yield two trackers.
                                                if (creative.adm != null || creative.cpad != null) {
                                                    AdEventTracker ad = new AdEventTracker(adSlot, p.width,
                                                            p.height, creative);
                                                    ad.eventSeq = p.eventSeq;

                                                    ads.add(ad);
                                                }
                                            }
                                        }

                                        // Success needs at least one usable creative. A slot whose
                                        // creatives are all unusable falls to the error branch.
                                        if (ads.size() > 0) {
                                            success = true;
                                        }
                                    }
                                }
                            }
                        }

                        if (success) {
                            // Without an observer nothing is posted, and the result is dropped.
                            if (p.observer != null) {
                                if (MagAdSdkManager.this.mMainHandler != null) {
                                    AdResult result = new AdResult(p, ads, null, response.toString());

                                    android.os.Message msg1 = MagAdSdkManager.this.mMainHandler
                                            .obtainMessage(ResultHandler.MSG_SUCCESS_CALLBACK, result);
                                    MagAdSdkManager.this.mMainHandler.sendMessage(msg1);
                                }
                            }
                        } else {
                            if (p.observer != null) {
                                if (MagAdSdkManager.this.mMainHandler != null) {
                                    // NO_FILL is chosen only when the response parsed and its ad
                                    // list is empty. A null response, a null list, or a slot with
                                    // no usable creatives all report SERVER_ERROR. For example,
                                    // {"ads":[]} gives NO_FILL, while a failed POST gives
                                    // SERVER_ERROR.
                                    AdErrorBase error = AdErrorImpl.SERVER_ERROR;

                                    if (response != null && response.mAds != null && response.mAds.size() == 0) {
                                        error = AdErrorImpl.NO_FILL;
                                    }
                                    // A fresh AdErrorImpl is built from the chosen constant's code
                                    // and message. setPositionKeyAndReqBid then writes to that new
                                    // object, so the shared SERVER_ERROR and NO_FILL instances are
                                    // not changed by this call.
                                    error = new AdErrorImpl(error.code, error.message);
                                    // The bid attached is the one this request was built with,
                                    // either preloaded or newly generated, so an error can be
                                    // matched to the request that was sent.
                                    error.setPositionKeyAndReqBid(p.positionKey, requestObj.mBid);
                                    AdResult result = new AdResult(p, null, error, null);

                                    android.os.Message msg1 = MagAdSdkManager.this.mMainHandler
                                            .obtainMessage(ResultHandler.MSG_ERROR_CALLBACK, result);
                                    MagAdSdkManager.this.mMainHandler.sendMessage(msg1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in the load path reports the shared INTERNAL_ERROR
                        // constant, without position key or bid. Unlike the paths above, this one
                        // posts even when the observer is null; ResultHandler's own try block then
                        // absorbs the failed call.
                        if (MagAdSdkManager.this.mMainHandler != null) {
                            android.os.Message msg1 = MagAdSdkManager.this.mMainHandler
                                    .obtainMessage(ResultHandler.MSG_ERROR_CALLBACK, new AdResult((AdLoadParams) msg.obj, null, AdErrorImpl.INTERNAL_ERROR, null));
                            MagAdSdkManager.this.mMainHandler.sendMessage(msg1);
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Returns false only when init has not stored a context; otherwise it returns true once the
     * message is queued, before any result exists. The outcome arrives later through the observer
     * on the main thread.
     */
    public boolean loadAd(String adspaceId, AdRequest.AppInfo appInfo, String url,
                          int width, int height, int adspaceType, int impressionNum, AdObserver observer) {

        LogEx.getInstance().d("MagAdSdkManager", "loadAd mContext ="+mContext +"mWorkHandler ="+mWorkHandler);
        if (mContext == null) {
            return false;
        }

        // loadAd has no wpid, eventSeq, style, position key, preload or wpids to pass.
        // buildRequest therefore looks up a preloaded bid with a null key, and the ext JSON
        // carries adst 0 with no wpid or wpids entries.
        AdLoadParams p = new AdLoadParams(adspaceId, appInfo, url, width, height, adspaceType, impressionNum, null, observer, 0, 0, null,0,null);
        android.os.Message msg = mWorkHandler.obtainMessage(MSG_WORK_LOAD_AD, p);
        // Placing the message at the front puts it ahead of everything already queued, tracking
        // retries and earlier loads included. Several loads queued in quick succession therefore
        // run newest first.
        mWorkHandler.sendMessageAtFrontOfQueue(msg);
         LogEx.getInstance().d("MagAdSdkManager", "loadAd mWorkHandler ="+mWorkHandler);
        return true;
    }

    /**
     * Returns false when the work handler is missing or the task or its URL is null. When online,
     * it returns true at once and the GET runs on its own thread, so the return value does not
     * mean the event was delivered. When offline, it returns whether the delayed message was
     * queued.
     */
    public boolean trackEvent(final EventTask task) {
        boolean ret = true;

        if (mWorkHandler == null) {
            return false;
        }
        if (task == null || task.url == null) {
            return false;
        }

        LogEx.getInstance().i("MagAdSdkManager", "trackEvent(), url=" + task.url);

        // Only space characters are changed, for example "a b" becomes "a+b". Other characters in
        // the URL are sent as they are.
        final String url = task.url.replace(' ', '+');

        // Connectivity decides the first attempt. Online, it runs at once on a new thread.
        // Offline, the task is queued for five minutes with its count unchanged, so the work
        // handler still gets all of its counted attempts.
        if (Util.isConnected(mContext)) {
            // A dedicated thread keeps the network call off both the caller's thread and the work
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        HashMap<String, String> headers = null;
                        if (task != null) {
                            headers = task.map;
                        }

                        PollingManager.getInstance().httpClient.get(url, headers, null);

                        LogEx.getInstance().i("MagAdSdkManager", "feedback to server success! url=" + url);
                    } catch (Exception e) {
                        LogEx.getInstance().e("MagAdSdkManager", "feedback to server failed! url= " + url + ",e=" + e);

                        try {
                            // A failed first attempt is requeued whether or not task.retry is set.
                            // The work handler then makes one more attempt and requeues again only
                            // if retry is set.
                            if (mWorkHandler != null) {
                                android.os.Message message = mWorkHandler
                                        .obtainMessage(MSG_TRACK_EVENT, task);
                                message.arg1 = MSG_TRACK_EVENT;
                                mWorkHandler.sendMessageDelayed(message, 5 * 60 * 1000);
                            }
                        } catch (Exception e1) {
                        }
                    }
                }
            }).start();
        } else {

            android.os.Message message = mWorkHandler.obtainMessage(MSG_TRACK_EVENT, task);
            // Sending the task without running it here means the first real attempt happens on the
            // work thread after the five-minute delay.
            ret = mWorkHandler.sendMessageDelayed(message, 5 * 60 * 1000);
        }

        return ret;
    }

    /**
     * In SDK test mode, it returns a canned or file-supplied response and sends no request.
     * Otherwise it serializes the request, encodes it with CryptoUtil, posts it, decodes the reply
     * and parses it into a Response. Every failure path returns null.
     */
    public static Response loadAdFromServer(MagAdSdkManager adsdk, String url, AdRequest request) {
        Response ret = null;
        try {
            if (APILog.isSdkTestMode()) {

                try {
                    // Three canned responses for test mode. Each one has its placeholder tokens
                    // substituted with String.replace before use.
                    String[] adstr = {
                            "{\"ads\":[{\"adspace_id\":\"48164\",\"creative\":[{\"adSpaceType\":4,\"adSrc\":2,\"adspace_slot_seq\":0,\"banner_id\":\"2308376287988592635\",\"brand\":\"\",\"event_track\":[{\"event_type\":\"1\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=1&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnG5me3szKxqBgyszoXNX0gaKNYDJMsV6mWseQeWVDW5i5bTegSALIILsbqYmh86CLCD8d1naWt9MmPGJiUkO1bPtOsiLpPgcTJULLzxIc3ObRagDDSfVytaMTS5QsR2l30GXavmbN1d8sAIhp7Ui44%2B3kHWsBR5%2FVz8Nyk0nAQUy9YpNXi6xaoXmZHKHgxAV%2FBSFeeqLl1UC5Ld1hBgrpLid8gtHesB9OUrBuWAX0JHnpJvTzKcG1WVierUCvU10MucIqawD7fFuXcaWMd6aP7CBCYf2Xzi1wZQtkU7xqdn5eSTu3OVGNqkYC5glrsxs835gpq7XqtARM81jeAuw%2Fgi%2FEczeyqcN0VR6PVV9wzv5%2F7hkP3F2%2B3V9E6eghDnFnMDXjlIWfC1y6Zrmrtl544577yucGzbMzCFqsad0PYoT0CcX%2FXpckblkr6c1Jyd9%2FfrgEvulhcRXnZnSTl2oDpiROqKtUQcx4i3%2FO%2BT9YML4wm%2BDPhmw89L5JwUWolCvCdvTLQ8mZC%2F7QkJUeVfODe4IWU1h5HsVJnb7NLdel3o%2Bon4spLyW0x8C24HEsOtMa7hFGyT6ICi4ocPW1FPRU3613AhCwPuIl4HpQr2AXA0qz0J9rA6%2FIXW5XVABgrDwiM%3D\"},{\"event_type\":\"2\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=2&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnG5me3szKxqBgyszoXNX0gaKNYDJMsV6mWseQeWVDW5i5bTegSALIILsbqYmh86CLCD8d1naWt9MmPGJiUkO1bPtOsiLpPgcTJULLzxIc3ObRagDDSfVytaMTS5QsR2l30GXavmbN1d8sAIhp7Ui44%2B3kHWsBR5%2FVz8Nyk0nAQUy9YpNXi6xaoXmZHKHgxAV%2FBSFeeqLl1UC5Ld1hBgrpLid8gtHesB9OUrBuWAX0JHnpJvTzKcG1WVierUCvU10MucIqawD7fFuXcaWMd6aP7CBCYf2Xzi1wZQtkU7xqdn5eSTu3OVGNqkYC5glrsxs835gpq7XqtARM81jeAuw%2Fgi%2FEczeyqcN0VR6PVV9wzv5%2F7hkP3F2%2B3V9E6eghDnFnMDXjlIWfC1y6Zrmrtl544577yucGzbMzCFqsad0PYoT0CcX%2FXpckblkr6c1Jyd9%2FfrgEvulhcRXnZnSTl2oDpiROqKtUQcx4i3%2FO%2BT9YML4wm%2BDPhmw89L5JwUWolCvCdvTLQ8mZC%2F7QkJUeVfODe4IWU1h5HsVJnb7NLdel3o%2Bon4spLyW0x8C24HEsOtMa7hFGyT6ICi4ocPW1FPRU3613AhCwPuIl4HpQr2AXA0qz0J9rA6%2FIXW5XVABgrDwiM%3D\"},{\"event_type\":\"3\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=3&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnG5me3szKxqBgyszoXNX0gaKNYDJMsV6mWseQeWVDW5i5bTegSALIILsbqYmh86CLCD8d1naWt9MmPGJiUkO1bPtOsiLpPgcTJULLzxIc3ObRagDDSfVytaMTS5QsR2l30GXavmbN1d8sAIhp7Ui44%2B3kHWsBR5%2FVz8Nyk0nAQUy9YpNXi6xaoXmZHKHgxAV%2FBSFeeqLl1UC5Ld1hBgrpLid8gtHesB9OUrBuWAX0JHnpJvTzKcG1WVierUCvU10MucIqawD7fFuXcaWMd6aP7CBCYf2Xzi1wZQtkU7xqdn5eSTu3OVGNqkYC5glrsxs835gpq7XqtARM81jeAuw%2Fgi%2FEczeyqcN0VR6PVV9wzv5%2F7hkP3F2%2B3V9E6eghDnFnMDXjlIWfC1y6Zrmrtl544577yucGzbMzCFqsad0PYoT0CcX%2FXpckblkr6c1Jyd9%2FfrgEvulhcRXnZnSTl2oDpiROqKtUQcx4i3%2FO%2BT9YML4wm%2BDPhmw89L5JwUWolCvCdvTLQ8mZC%2F7QkJUeVfODe4IWU1h5HsVJnb7NLdel3o%2Bon4spLyW0x8C24HEsOtMa7hFGyT6ICi4ocPW1FPRU3613AhCwPuIl4HpQr2AXA0qz0J9rA6%2FIXW5XVABgrDwiM%3D\"},{\"event_type\":\"4\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=4&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnG5me3szKxqBgyszoXNX0gaKNYDJMsV6mWseQeWVDW5i5bTegSALIILsbqYmh86CLCD8d1naWt9MmPGJiUkO1bPtOsiLpPgcTJULLzxIc3ObRagDDSfVytaMTS5QsR2l30GXavmbN1d8sAIhp7Ui44%2B3kHWsBR5%2FVz8Nyk0nAQUy9YpNXi6xaoXmZHKHgxAV%2FBSFeeqLl1UC5Ld1hBgrpLid8gtHesB9OUrBuWAX0JHnpJvTzKcG1WVierUCvU10MucIqawD7fFuXcaWMd6aP7CBCYf2Xzi1wZQtkU7xqdn5eSTu3OVGNqkYC5glrsxs835gpq7XqtARM81jeAuw%2Fgi%2FEczeyqcN0VR6PVV9wzv5%2F7hkP3F2%2B3V9E6eghDnFnMDXjlIWfC1y6Zrmrtl544577yucGzbMzCFqsad0PYoT0CcX%2FXpckblkr6c1Jyd9%2FfrgEvulhcRXnZnSTl2oDpiROqKtUQcx4i3%2FO%2BT9YML4wm%2BDPhmw89L5JwUWolCvCdvTLQ8mZC%2F7QkJUeVfODe4IWU1h5HsVJnb7NLdel3o%2Bon4spLyW0x8C24HEsOtMa7hFGyT6ICi4ocPW1FPRU3613AhCwPuIl4HpQr2AXA0qz0J9rA6%2FIXW5XVABgrDwiM%3D\"},{\"event_type\":\"5\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=5&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnG5me3szKxqBgyszoXNX0gaKNYDJMsV6mWseQeWVDW5i5bTegSALIILsbqYmh86CLCD8d1naWt9MmPGJiUkO1bPtOsiLpPgcTJULLzxIc3ObRagDDSfVytaMTS5QsR2l30GXavmbN1d8sAIhp7Ui44%2B3kHWsBR5%2FVz8Nyk0nAQUy9YpNXi6xaoXmZHKHgxAV%2FBSFeeqLl1UC5Ld1hBgrpLid8gtHesB9OUrBuWAX0JHnpJvTzKcG1WVierUCvU10MucIqawD7fFuXcaWMd6aP7CBCYf2Xzi1wZQtkU7xqdn5eSTu3OVGNqkYC5glrsxs835gpq7XqtARM81jeAuw%2Fgi%2FEczeyqcN0VR6PVV9wzv5%2F7hkP3F2%2B3V9E6eghDnFnMDXjlIWfC1y6Zrmrtl544577yucGzbMzCFqsad0PYoT0CcX%2FXpckblkr6c1Jyd9%2FfrgEvulhcRXnZnSTl2oDpiROqKtUQcx4i3%2FO%2BT9YML4wm%2BDPhmw89L5JwUWolCvCdvTLQ8mZC%2F7QkJUeVfODe4IWU1h5HsVJnb7NLdel3o%2Bon4spLyW0x8C24HEsOtMa7hFGyT6ICi4ocPW1FPRU3613AhCwPuIl4HpQr2AXA0qz0J9rA6%2FIXW5XVABgrDwiM%3D\"},{\"event_type\":\"6\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=6&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnG5me3szKxqBgyszoXNX0gaKNYDJMsV6mWseQeWVDW5i5bTegSALIILsbqYmh86CLCD8d1naWt9MmPGJiUkO1bPtOsiLpPgcTJULLzxIc3ObRagDDSfVytaMTS5QsR2l30GXavmbN1d8sAIhp7Ui44%2B3kHWsBR5%2FVz8Nyk0nAQUy9YpNXi6xaoXmZHKHgxAV%2FBSFeeqLl1UC5Ld1hBgrpLid8gtHesB9OUrBuWAX0JHnpJvTzKcG1WVierUCvU10MucIqawD7fFuXcaWMd6aP7CBCYf2Xzi1wZQtkU7xqdn5eSTu3OVGNqkYC5glrsxs835gpq7XqtARM81jeAuw%2Fgi%2FEczeyqcN0VR6PVV9wzv5%2F7hkP3F2%2B3V9E6eghDnFnMDXjlIWfC1y6Zrmrtl544577yucGzbMzCFqsad0PYoT0CcX%2FXpckblkr6c1Jyd9%2FfrgEvulhcRXnZnSTl2oDpiROqKtUQcx4i3%2FO%2BT9YML4wm%2BDPhmw89L5JwUWolCvCdvTLQ8mZC%2F7QkJUeVfODe4IWU1h5HsVJnb7NLdel3o%2Bon4spLyW0x8C24HEsOtMa7hFGyT6ICi4ocPW1FPRU3613AhCwPuIl4HpQr2AXA0qz0J9rA6%2FIXW5XVABgrDwiM%3D\"},{\"event_type\":\"8\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=8&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnG5me3szKxqBgyszoXNX0gaKNYDJMsV6mWseQeWVDW5i5bTegSALIILsbqYmh86CLCD8d1naWt9MmPGJiUkO1bPtOsiLpPgcTJULLzxIc3ObRagDDSfVytaMTS5QsR2l30GXavmbN1d8sAIhp7Ui44%2B3kHWsBR5%2FVz8Nyk0nAQUy9YpNXi6xaoXmZHKHgxAV%2FBSFeeqLl1UC5Ld1hBgrpLid8gtHesB9OUrBuWAX0JHnpJvTzKcG1WVierUCvU10MucIqawD7fFuXcaWMd6aP7CBCYf2Xzi1wZQtkU7xqdn5eSTu3OVGNqkYC5glrsxs835gpq7XqtARM81jeAuw%2Fgi%2FEczeyqcN0VR6PVV9wzv5%2F7hkP3F2%2B3V9E6eghDnFnMDXjlIWfC1y6Zrmrtl544577yucGzbMzCFqsad0PYoT0CcX%2FXpckblkr6c1Jyd9%2FfrgEvulhcRXnZnSTl2oDpiROqKtUQcx4i3%2FO%2BT9YML4wm%2BDPhmw89L5JwUWolCvCdvTLQ8mZC%2F7QkJUeVfODe4IWU1h5HsVJnb7NLdel3o%2Bon4spLyW0x8C24HEsOtMa7hFGyT6ICi4ocPW1FPRU3613AhCwPuIl4HpQr2AXA0qz0J9rA6%2FIXW5XVABgrDwiM%3D\"},{\"event_type\":\"9\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=9&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnG5me3szKxqBgyszoXNX0gaKNYDJMsV6mWseQeWVDW5i5bTegSALIILsbqYmh86CLCD8d1naWt9MmPGJiUkO1bPtOsiLpPgcTJULLzxIc3ObRagDDSfVytaMTS5QsR2l30GXavmbN1d8sAIhp7Ui44%2B3kHWsBR5%2FVz8Nyk0nAQUy9YpNXi6xaoXmZHKHgxAV%2FBSFeeqLl1UC5Ld1hBgrpLid8gtHesB9OUrBuWAX0JHnpJvTzKcG1WVierUCvU10MucIqawD7fFuXcaWMd6aP7CBCYf2Xzi1wZQtkU7xqdn5eSTu3OVGNqkYC5glrsxs835gpq7XqtARM81jeAuw%2Fgi%2FEczeyqcN0VR6PVV9wzv5%2F7hkP3F2%2B3V9E6eghDnFnMDXjlIWfC1y6Zrmrtl544577yucGzbMzCFqsad0PYoT0CcX%2FXpckblkr6c1Jyd9%2FfrgEvulhcRXnZnSTl2oDpiROqKtUQcx4i3%2FO%2BT9YML4wm%2BDPhmw89L5JwUWolCvCdvTLQ8mZC%2F7QkJUeVfODe4IWU1h5HsVJnb7NLdel3o%2Bon4spLyW0x8C24HEsOtMa7hFGyT6ICi4ocPW1FPRU3613AhCwPuIl4HpQr2AXA0qz0J9rA6%2FIXW5XVABgrDwiM%3D\"},{\"event_type\":\"26\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=26&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnG5me3szKxqBgyszoXNX0gaKNYDJMsV6mWseQeWVDW5i5bTegSALIILsbqYmh86CLCD8d1naWt9MmPGJiUkO1bPtOsiLpPgcTJULLzxIc3ObRagDDSfVytaMTS5QsR2l30GXavmbN1d8sAIhp7Ui44%2B3kHWsBR5%2FVz8Nyk0nAQUy9YpNXi6xaoXmZHKHgxAV%2FBSFeeqLl1UC5Ld1hBgrpLid8gtHesB9OUrBuWAX0JHnpJvTzKcG1WVierUCvU10MucIqawD7fFuXcaWMd6aP7CBCYf2Xzi1wZQtkU7xqdn5eSTu3OVGNqkYC5glrsxs835gpq7XqtARM81jeAuw%2Fgi%2FEczeyqcN0VR6PVV9wzv5%2F7hkP3F2%2B3V9E6eghDnFnMDXjlIWfC1y6Zrmrtl544577yucGzbMzCFqsad0PYoT0CcX%2FXpckblkr6c1Jyd9%2FfrgEvulhcRXnZnSTl2oDpiROqKtUQcx4i3%2FO%2BT9YML4wm%2BDPhmw89L5JwUWolCvCdvTLQ8mZC%2F7QkJUeVfODe4IWU1h5HsVJnb7NLdel3o%2Bon4spLyW0x8C24HEsOtMa7hFGyT6ICi4ocPW1FPRU3613AhCwPuIl4HpQr2AXA0qz0J9rA6%2FIXW5XVABgrDwiM%3D\"},{\"event_type\":\"10\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=10&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnG5me3szKxqBgyszoXNX0gaKNYDJMsV6mWseQeWVDW5i5bTegSALIILsbqYmh86CLCD8d1naWt9MmPGJiUkO1bPtOsiLpPgcTJULLzxIc3ObRagDDSfVytaMTS5QsR2l30GXavmbN1d8sAIhp7Ui44%2B3kHWsBR5%2FVz8Nyk0nAQUy9YpNXi6xaoXmZHKHgxAV%2FBSFeeqLl1UC5Ld1hBgrpLid8gtHesB9OUrBuWAX0JHnpJvTzKcG1WVierUCvU10MucIqawD7fFuXcaWMd6aP7CBCYf2Xzi1wZQtkU7xqdn5eSTu3OVGNqkYC5glrsxs835gpq7XqtARM81jeAuw%2Fgi%2FEczeyqcN0VR6PVV9wzv5%2F7hkP3F2%2B3V9E6eghDnFnMDXjlIWfC1y6Zrmrtl544577yucGzbMzCFqsad0PYoT0CcX%2FXpckblkr6c1Jyd9%2FfrgEvulhcRXnZnSTl2oDpiROqKtUQcx4i3%2FO%2BT9YML4wm%2BDPhmw89L5JwUWolCvCdvTLQ8mZC%2F7QkJUeVfODe4IWU1h5HsVJnb7NLdel3o%2Bon4spLyW0x8C24HEsOtMa7hFGyT6ICi4ocPW1FPRU3613AhCwPuIl4HpQr2AXA0qz0J9rA6%2FIXW5XVABgrDwiM%3D\"},{\"event_type\":\"12\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=12&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnG5me3szKxqBgyszoXNX0gaKNYDJMsV6mWseQeWVDW5i5bTegSALIILsbqYmh86CLCD8d1naWt9MmPGJiUkO1bPtOsiLpPgcTJULLzxIc3ObRagDDSfVytaMTS5QsR2l30GXavmbN1d8sAIhp7Ui44%2B3kHWsBR5%2FVz8Nyk0nAQUy9YpNXi6xaoXmZHKHgxAV%2FBSFeeqLl1UC5Ld1hBgrpLid8gtHesB9OUrBuWAX0JHnpJvTzKcG1WVierUCvU10MucIqawD7fFuXcaWMd6aP7CBCYf2Xzi1wZQtkU7xqdn5eSTu3OVGNqkYC5glrsxs835gpq7XqtARM81jeAuw%2Fgi%2FEczeyqcN0VR6PVV9wzv5%2F7hkP3F2%2B3V9E6eghDnFnMDXjlIWfC1y6Zrmrtl544577yucGzbMzCFqsad0PYoT0CcX%2FXpckblkr6c1Jyd9%2FfrgEvulhcRXnZnSTl2oDpiROqKtUQcx4i3%2FO%2BT9YML4wm%2BDPhmw89L5JwUWolCvCdvTLQ8mZC%2F7QkJUeVfODe4IWU1h5HsVJnb7NLdel3o%2Bon4spLyW0x8C24HEsOtMa7hFGyT6ICi4ocPW1FPRU3613AhCwPuIl4HpQr2AXA0qz0J9rA6%2FIXW5XVABgrDwiM%3D\"}],\"ext\":\"{}\",\"geoId\":\"440300\",\"idFromAdSrc\":\"1823\",\"interaction_object\":{\"api_retention\":{\"onlyWifi\":true,\"screenOffRun\":false,\"screenOnRun\":true,\"unlockRun\":false}},\"isDown\":0,\"open_type\":0,\"price\":0,\"sdk\":{\"aid\":\"YOUR_ADMOB_APP_ID\",\"atype\":0,\"sid\":\"YOUR_ADMOB_UNIT_ID_1\",\"src\":1001}}],\"req_after_clk\":0,\"req_max_count\":0}],\"bid\":\"7be688ddecc2a54d92e6a12e92842d4e\",\"error_code\":0,\"ext\":\"{\\\"pkgl\\\":[\\\"com.intomobile.andgoogleplay\\\",\\\"com.bilibili.app.in\\\",\\\"com.easybrowser.browser.coolbrowser\\\"]}\"}\n"
                                    .replace("YOUR_ADMOB_APP_ID", "ca-app-pub-3940256099942544~3347511713").replace("YOUR_ADMOB_UNIT_ID_1", "ca-app-pub-3940256099942544/2247696110"),
                    "{\"ads\":[{\"adspace_id\":\"48164\",\"creative\":[{\"adSpaceType\":4,\"adSrc\":2,\"adspace_slot_seq\":0,\"banner_id\":\"2308376288160363463\",\"brand\":\"\",\"event_track\":[{\"event_type\":\"1\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=1&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnGFKGPibTWnPVN8xe6CPOXc2FaCyHwv52dwoieblAuEYOrxPCWfPnGfTiadOBuUZOeywjTkSsQ2UTbDEaVRhoKvOZrocW9WX8LSZWfLSfgXAVWn6v12nZvbs0hZoMd4X5KFbtuUuO0e3lW94KKD48lTmqTU7Pwp00Xmd9b425geqqT2iCEV3T2sc2E2rRl5sSXJjXNk3vJAc0wF%2FUfvFY3b7A0cnTfvqTa%2F3u7j2RkCtjt4dps6vpiPd7EP9mt7uoik9oBF1%2BMTKdwcGHcYHXA1YzPM8QxFKcbNlH5sVxapvJC9lDjZxzpk0SSd7Vab8%2FmXRAJLWwyTCzYT4uf6t6Oc2RYIP7jNtdBsmF%2BnY%2F4XnoSa9h%2BvLY6s43UwbCm3Pr6FAT9CwMb0TEI8X8ZfWxCSf1i96FBC04SxChULoPaIWW%2FZYRUkU4kX%2FNK55ylCltG9rJSixZmAfFz8mDFCN6N1Fka%2F9gzgZJvIo%2BYS4B8xV4FSCYdH7UkIw2tyNK6o82%2BViReEGfVzDwpXGMmSjfnRtOYOe7hB3PqAhrYlNVd0NPYU9EfLUsuxHZFIYsFnwZQI3XVJoL1eAgmt7vclsuoW2W%2FIaJtFGvtiUHwp7NhIDqlZDefOnFP%2FDx5MaETCtLs%3D\"},{\"event_type\":\"2\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=2&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnGFKGPibTWnPVN8xe6CPOXc2FaCyHwv52dwoieblAuEYOrxPCWfPnGfTiadOBuUZOeywjTkSsQ2UTbDEaVRhoKvOZrocW9WX8LSZWfLSfgXAVWn6v12nZvbs0hZoMd4X5KFbtuUuO0e3lW94KKD48lTmqTU7Pwp00Xmd9b425geqqT2iCEV3T2sc2E2rRl5sSXJjXNk3vJAc0wF%2FUfvFY3b7A0cnTfvqTa%2F3u7j2RkCtjt4dps6vpiPd7EP9mt7uoik9oBF1%2BMTKdwcGHcYHXA1YzPM8QxFKcbNlH5sVxapvJC9lDjZxzpk0SSd7Vab8%2FmXRAJLWwyTCzYT4uf6t6Oc2RYIP7jNtdBsmF%2BnY%2F4XnoSa9h%2BvLY6s43UwbCm3Pr6FAT9CwMb0TEI8X8ZfWxCSf1i96FBC04SxChULoPaIWW%2FZYRUkU4kX%2FNK55ylCltG9rJSixZmAfFz8mDFCN6N1Fka%2F9gzgZJvIo%2BYS4B8xV4FSCYdH7UkIw2tyNK6o82%2BViReEGfVzDwpXGMmSjfnRtOYOe7hB3PqAhrYlNVd0NPYU9EfLUsuxHZFIYsFnwZQI3XVJoL1eAgmt7vclsuoW2W%2FIaJtFGvtiUHwp7NhIDqlZDefOnFP%2FDx5MaETCtLs%3D\"},{\"event_type\":\"3\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=3&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnGFKGPibTWnPVN8xe6CPOXc2FaCyHwv52dwoieblAuEYOrxPCWfPnGfTiadOBuUZOeywjTkSsQ2UTbDEaVRhoKvOZrocW9WX8LSZWfLSfgXAVWn6v12nZvbs0hZoMd4X5KFbtuUuO0e3lW94KKD48lTmqTU7Pwp00Xmd9b425geqqT2iCEV3T2sc2E2rRl5sSXJjXNk3vJAc0wF%2FUfvFY3b7A0cnTfvqTa%2F3u7j2RkCtjt4dps6vpiPd7EP9mt7uoik9oBF1%2BMTKdwcGHcYHXA1YzPM8QxFKcbNlH5sVxapvJC9lDjZxzpk0SSd7Vab8%2FmXRAJLWwyTCzYT4uf6t6Oc2RYIP7jNtdBsmF%2BnY%2F4XnoSa9h%2BvLY6s43UwbCm3Pr6FAT9CwMb0TEI8X8ZfWxCSf1i96FBC04SxChULoPaIWW%2FZYRUkU4kX%2FNK55ylCltG9rJSixZmAfFz8mDFCN6N1Fka%2F9gzgZJvIo%2BYS4B8xV4FSCYdH7UkIw2tyNK6o82%2BViReEGfVzDwpXGMmSjfnRtOYOe7hB3PqAhrYlNVd0NPYU9EfLUsuxHZFIYsFnwZQI3XVJoL1eAgmt7vclsuoW2W%2FIaJtFGvtiUHwp7NhIDqlZDefOnFP%2FDx5MaETCtLs%3D\"},{\"event_type\":\"4\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=4&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnGFKGPibTWnPVN8xe6CPOXc2FaCyHwv52dwoieblAuEYOrxPCWfPnGfTiadOBuUZOeywjTkSsQ2UTbDEaVRhoKvOZrocW9WX8LSZWfLSfgXAVWn6v12nZvbs0hZoMd4X5KFbtuUuO0e3lW94KKD48lTmqTU7Pwp00Xmd9b425geqqT2iCEV3T2sc2E2rRl5sSXJjXNk3vJAc0wF%2FUfvFY3b7A0cnTfvqTa%2F3u7j2RkCtjt4dps6vpiPd7EP9mt7uoik9oBF1%2BMTKdwcGHcYHXA1YzPM8QxFKcbNlH5sVxapvJC9lDjZxzpk0SSd7Vab8%2FmXRAJLWwyTCzYT4uf6t6Oc2RYIP7jNtdBsmF%2BnY%2F4XnoSa9h%2BvLY6s43UwbCm3Pr6FAT9CwMb0TEI8X8ZfWxCSf1i96FBC04SxChULoPaIWW%2FZYRUkU4kX%2FNK55ylCltG9rJSixZmAfFz8mDFCN6N1Fka%2F9gzgZJvIo%2BYS4B8xV4FSCYdH7UkIw2tyNK6o82%2BViReEGfVzDwpXGMmSjfnRtOYOe7hB3PqAhrYlNVd0NPYU9EfLUsuxHZFIYsFnwZQI3XVJoL1eAgmt7vclsuoW2W%2FIaJtFGvtiUHwp7NhIDqlZDefOnFP%2FDx5MaETCtLs%3D\"},{\"event_type\":\"5\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=5&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnGFKGPibTWnPVN8xe6CPOXc2FaCyHwv52dwoieblAuEYOrxPCWfPnGfTiadOBuUZOeywjTkSsQ2UTbDEaVRhoKvOZrocW9WX8LSZWfLSfgXAVWn6v12nZvbs0hZoMd4X5KFbtuUuO0e3lW94KKD48lTmqTU7Pwp00Xmd9b425geqqT2iCEV3T2sc2E2rRl5sSXJjXNk3vJAc0wF%2FUfvFY3b7A0cnTfvqTa%2F3u7j2RkCtjt4dps6vpiPd7EP9mt7uoik9oBF1%2BMTKdwcGHcYHXA1YzPM8QxFKcbNlH5sVxapvJC9lDjZxzpk0SSd7Vab8%2FmXRAJLWwyTCzYT4uf6t6Oc2RYIP7jNtdBsmF%2BnY%2F4XnoSa9h%2BvLY6s43UwbCm3Pr6FAT9CwMb0TEI8X8ZfWxCSf1i96FBC04SxChULoPaIWW%2FZYRUkU4kX%2FNK55ylCltG9rJSixZmAfFz8mDFCN6N1Fka%2F9gzgZJvIo%2BYS4B8xV4FSCYdH7UkIw2tyNK6o82%2BViReEGfVzDwpXGMmSjfnRtOYOe7hB3PqAhrYlNVd0NPYU9EfLUsuxHZFIYsFnwZQI3XVJoL1eAgmt7vclsuoW2W%2FIaJtFGvtiUHwp7NhIDqlZDefOnFP%2FDx5MaETCtLs%3D\"},{\"event_type\":\"6\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=6&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnGFKGPibTWnPVN8xe6CPOXc2FaCyHwv52dwoieblAuEYOrxPCWfPnGfTiadOBuUZOeywjTkSsQ2UTbDEaVRhoKvOZrocW9WX8LSZWfLSfgXAVWn6v12nZvbs0hZoMd4X5KFbtuUuO0e3lW94KKD48lTmqTU7Pwp00Xmd9b425geqqT2iCEV3T2sc2E2rRl5sSXJjXNk3vJAc0wF%2FUfvFY3b7A0cnTfvqTa%2F3u7j2RkCtjt4dps6vpiPd7EP9mt7uoik9oBF1%2BMTKdwcGHcYHXA1YzPM8QxFKcbNlH5sVxapvJC9lDjZxzpk0SSd7Vab8%2FmXRAJLWwyTCzYT4uf6t6Oc2RYIP7jNtdBsmF%2BnY%2F4XnoSa9h%2BvLY6s43UwbCm3Pr6FAT9CwMb0TEI8X8ZfWxCSf1i96FBC04SxChULoPaIWW%2FZYRUkU4kX%2FNK55ylCltG9rJSixZmAfFz8mDFCN6N1Fka%2F9gzgZJvIo%2BYS4B8xV4FSCYdH7UkIw2tyNK6o82%2BViReEGfVzDwpXGMmSjfnRtOYOe7hB3PqAhrYlNVd0NPYU9EfLUsuxHZFIYsFnwZQI3XVJoL1eAgmt7vclsuoW2W%2FIaJtFGvtiUHwp7NhIDqlZDefOnFP%2FDx5MaETCtLs%3D\"},{\"event_type\":\"8\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=8&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnGFKGPibTWnPVN8xe6CPOXc2FaCyHwv52dwoieblAuEYOrxPCWfPnGfTiadOBuUZOeywjTkSsQ2UTbDEaVRhoKvOZrocW9WX8LSZWfLSfgXAVWn6v12nZvbs0hZoMd4X5KFbtuUuO0e3lW94KKD48lTmqTU7Pwp00Xmd9b425geqqT2iCEV3T2sc2E2rRl5sSXJjXNk3vJAc0wF%2FUfvFY3b7A0cnTfvqTa%2F3u7j2RkCtjt4dps6vpiPd7EP9mt7uoik9oBF1%2BMTKdwcGHcYHXA1YzPM8QxFKcbNlH5sVxapvJC9lDjZxzpk0SSd7Vab8%2FmXRAJLWwyTCzYT4uf6t6Oc2RYIP7jNtdBsmF%2BnY%2F4XnoSa9h%2BvLY6s43UwbCm3Pr6FAT9CwMb0TEI8X8ZfWxCSf1i96FBC04SxChULoPaIWW%2FZYRUkU4kX%2FNK55ylCltG9rJSixZmAfFz8mDFCN6N1Fka%2F9gzgZJvIo%2BYS4B8xV4FSCYdH7UkIw2tyNK6o82%2BViReEGfVzDwpXGMmSjfnRtOYOe7hB3PqAhrYlNVd0NPYU9EfLUsuxHZFIYsFnwZQI3XVJoL1eAgmt7vclsuoW2W%2FIaJtFGvtiUHwp7NhIDqlZDefOnFP%2FDx5MaETCtLs%3D\"},{\"event_type\":\"9\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=9&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnGFKGPibTWnPVN8xe6CPOXc2FaCyHwv52dwoieblAuEYOrxPCWfPnGfTiadOBuUZOeywjTkSsQ2UTbDEaVRhoKvOZrocW9WX8LSZWfLSfgXAVWn6v12nZvbs0hZoMd4X5KFbtuUuO0e3lW94KKD48lTmqTU7Pwp00Xmd9b425geqqT2iCEV3T2sc2E2rRl5sSXJjXNk3vJAc0wF%2FUfvFY3b7A0cnTfvqTa%2F3u7j2RkCtjt4dps6vpiPd7EP9mt7uoik9oBF1%2BMTKdwcGHcYHXA1YzPM8QxFKcbNlH5sVxapvJC9lDjZxzpk0SSd7Vab8%2FmXRAJLWwyTCzYT4uf6t6Oc2RYIP7jNtdBsmF%2BnY%2F4XnoSa9h%2BvLY6s43UwbCm3Pr6FAT9CwMb0TEI8X8ZfWxCSf1i96FBC04SxChULoPaIWW%2FZYRUkU4kX%2FNK55ylCltG9rJSixZmAfFz8mDFCN6N1Fka%2F9gzgZJvIo%2BYS4B8xV4FSCYdH7UkIw2tyNK6o82%2BViReEGfVzDwpXGMmSjfnRtOYOe7hB3PqAhrYlNVd0NPYU9EfLUsuxHZFIYsFnwZQI3XVJoL1eAgmt7vclsuoW2W%2FIaJtFGvtiUHwp7NhIDqlZDefOnFP%2FDx5MaETCtLs%3D\"},{\"event_type\":\"26\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=26&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnGFKGPibTWnPVN8xe6CPOXc2FaCyHwv52dwoieblAuEYOrxPCWfPnGfTiadOBuUZOeywjTkSsQ2UTbDEaVRhoKvOZrocW9WX8LSZWfLSfgXAVWn6v12nZvbs0hZoMd4X5KFbtuUuO0e3lW94KKD48lTmqTU7Pwp00Xmd9b425geqqT2iCEV3T2sc2E2rRl5sSXJjXNk3vJAc0wF%2FUfvFY3b7A0cnTfvqTa%2F3u7j2RkCtjt4dps6vpiPd7EP9mt7uoik9oBF1%2BMTKdwcGHcYHXA1YzPM8QxFKcbNlH5sVxapvJC9lDjZxzpk0SSd7Vab8%2FmXRAJLWwyTCzYT4uf6t6Oc2RYIP7jNtdBsmF%2BnY%2F4XnoSa9h%2BvLY6s43UwbCm3Pr6FAT9CwMb0TEI8X8ZfWxCSf1i96FBC04SxChULoPaIWW%2FZYRUkU4kX%2FNK55ylCltG9rJSixZmAfFz8mDFCN6N1Fka%2F9gzgZJvIo%2BYS4B8xV4FSCYdH7UkIw2tyNK6o82%2BViReEGfVzDwpXGMmSjfnRtOYOe7hB3PqAhrYlNVd0NPYU9EfLUsuxHZFIYsFnwZQI3XVJoL1eAgmt7vclsuoW2W%2FIaJtFGvtiUHwp7NhIDqlZDefOnFP%2FDx5MaETCtLs%3D\"},{\"event_type\":\"10\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=10&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnGFKGPibTWnPVN8xe6CPOXc2FaCyHwv52dwoieblAuEYOrxPCWfPnGfTiadOBuUZOeywjTkSsQ2UTbDEaVRhoKvOZrocW9WX8LSZWfLSfgXAVWn6v12nZvbs0hZoMd4X5KFbtuUuO0e3lW94KKD48lTmqTU7Pwp00Xmd9b425geqqT2iCEV3T2sc2E2rRl5sSXJjXNk3vJAc0wF%2FUfvFY3b7A0cnTfvqTa%2F3u7j2RkCtjt4dps6vpiPd7EP9mt7uoik9oBF1%2BMTKdwcGHcYHXA1YzPM8QxFKcbNlH5sVxapvJC9lDjZxzpk0SSd7Vab8%2FmXRAJLWwyTCzYT4uf6t6Oc2RYIP7jNtdBsmF%2BnY%2F4XnoSa9h%2BvLY6s43UwbCm3Pr6FAT9CwMb0TEI8X8ZfWxCSf1i96FBC04SxChULoPaIWW%2FZYRUkU4kX%2FNK55ylCltG9rJSixZmAfFz8mDFCN6N1Fka%2F9gzgZJvIo%2BYS4B8xV4FSCYdH7UkIw2tyNK6o82%2BViReEGfVzDwpXGMmSjfnRtOYOe7hB3PqAhrYlNVd0NPYU9EfLUsuxHZFIYsFnwZQI3XVJoL1eAgmt7vclsuoW2W%2FIaJtFGvtiUHwp7NhIDqlZDefOnFP%2FDx5MaETCtLs%3D\"},{\"event_type\":\"12\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=12&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnGFKGPibTWnPVN8xe6CPOXc2FaCyHwv52dwoieblAuEYOrxPCWfPnGfTiadOBuUZOeywjTkSsQ2UTbDEaVRhoKvOZrocW9WX8LSZWfLSfgXAVWn6v12nZvbs0hZoMd4X5KFbtuUuO0e3lW94KKD48lTmqTU7Pwp00Xmd9b425geqqT2iCEV3T2sc2E2rRl5sSXJjXNk3vJAc0wF%2FUfvFY3b7A0cnTfvqTa%2F3u7j2RkCtjt4dps6vpiPd7EP9mt7uoik9oBF1%2BMTKdwcGHcYHXA1YzPM8QxFKcbNlH5sVxapvJC9lDjZxzpk0SSd7Vab8%2FmXRAJLWwyTCzYT4uf6t6Oc2RYIP7jNtdBsmF%2BnY%2F4XnoSa9h%2BvLY6s43UwbCm3Pr6FAT9CwMb0TEI8X8ZfWxCSf1i96FBC04SxChULoPaIWW%2FZYRUkU4kX%2FNK55ylCltG9rJSixZmAfFz8mDFCN6N1Fka%2F9gzgZJvIo%2BYS4B8xV4FSCYdH7UkIw2tyNK6o82%2BViReEGfVzDwpXGMmSjfnRtOYOe7hB3PqAhrYlNVd0NPYU9EfLUsuxHZFIYsFnwZQI3XVJoL1eAgmt7vclsuoW2W%2FIaJtFGvtiUHwp7NhIDqlZDefOnFP%2FDx5MaETCtLs%3D\"}],\"ext\":\"{}\",\"geoId\":\"440300\",\"idFromAdSrc\":\"1828\",\"interaction_object\":{\"api_retention\":{\"onlyWifi\":true,\"screenOffRun\":false,\"screenOnRun\":true,\"unlockRun\":false}},\"isDown\":0,\"open_type\":0,\"price\":0,\"sdk\":{\"aid\":\"YOUR_ADMOB_APP_ID\",\"atype\":1,\"sid\":\"YOUR_ADMOB_UNIT_ID_2\",\"src\":1001}}],\"req_after_clk\":0,\"req_max_count\":0}],\"bid\":\"d4d5bb533e0fc84114afb1d693e8014c\",\"error_code\":0,\"ext\":\"{\\\"pkgl\\\":[\\\"com.intomobile.andgoogleplay\\\",\\\"com.bilibili.app.in\\\",\\\"com.easybrowser.browser.coolbrowser\\\"]}\"}\n"
                            .replace("YOUR_ADMOB_APP_ID", "ca-app-pub-3940256099942544~3347511713").replace("YOUR_ADMOB_UNIT_ID_2", "ca-app-pub-3940256099942544/1033173712"),
                    "{\"ads\":[{\"adspace_id\":\"48164\",\"creative\":[{\"adSpaceType\":4,\"adSrc\":2,\"adspace_slot_seq\":0,\"banner_id\":\"2308376287198273301\",\"brand\":\"\",\"event_track\":[{\"event_type\":\"1\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=1&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnHZh8bI8Qqtf875CkDh%2BFvkwUrvmn3Hf059D7UpsA1PrmgyKFXT8CFSxqEIk8a8dd0PWcmRT6yu2s6tri8IBas37FrFs0WE0w6RwZ6xsb%2FkxowpLTYDeb%2BCx2Vnomet0JPj%2Bak9gQ21bBC5qvV8t3X%2B9sCmPvcGTF6MgaTpWHD8MIW8Qyy%2Bfo4rGxEa63j0YsX%2BTTmtzPse%2BfI8STsfrC1TFBQyM1wAuIuC5xHOTiZ3vVwM2UpP7ylNNh3ai6CLQWluACDLJCYEk5QBXWcr7uRUJ%2Fabct5qrGrvezUh1z0ryQe%2BJ6mPRKqTYlsgBllw07PbIITIw9eLidL%2BAhNmxReJJ9avcS34%2FOoIeNJsKUINDcqCQujRhPu7Sz9ZCdya7pc7Oxre8%2F%2BIjd6DktZO2kzzCiwkcUaW1tjvadW4iaKrcxg%2FR5iSijp7cL4hAJBWDrkMQ4PuaRWvsZrlFW9u04fUX3%2FGMI4P%2BG%2FtJzA%2BSO4btpEvTQwegSP3d3LpQ9NCGxamNbb%2FsKNFAi6dGJtDyzGROj9LtVCd4I%2FfWjHzIUoN1WxNKH52P9Hx4rzkS5MJVvcJcyyT4LmaHuVt3EHIwZ193LxLoGzaRO6XMzcpTN45njkcjPRn3sPGlEZyab4%2BfqA%3D\"},{\"event_type\":\"2\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=2&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnHZh8bI8Qqtf875CkDh%2BFvkwUrvmn3Hf059D7UpsA1PrmgyKFXT8CFSxqEIk8a8dd0PWcmRT6yu2s6tri8IBas37FrFs0WE0w6RwZ6xsb%2FkxowpLTYDeb%2BCx2Vnomet0JPj%2Bak9gQ21bBC5qvV8t3X%2B9sCmPvcGTF6MgaTpWHD8MIW8Qyy%2Bfo4rGxEa63j0YsX%2BTTmtzPse%2BfI8STsfrC1TFBQyM1wAuIuC5xHOTiZ3vVwM2UpP7ylNNh3ai6CLQWluACDLJCYEk5QBXWcr7uRUJ%2Fabct5qrGrvezUh1z0ryQe%2BJ6mPRKqTYlsgBllw07PbIITIw9eLidL%2BAhNmxReJJ9avcS34%2FOoIeNJsKUINDcqCQujRhPu7Sz9ZCdya7pc7Oxre8%2F%2BIjd6DktZO2kzzCiwkcUaW1tjvadW4iaKrcxg%2FR5iSijp7cL4hAJBWDrkMQ4PuaRWvsZrlFW9u04fUX3%2FGMI4P%2BG%2FtJzA%2BSO4btpEvTQwegSP3d3LpQ9NCGxamNbb%2FsKNFAi6dGJtDyzGROj9LtVCd4I%2FfWjHzIUoN1WxNKH52P9Hx4rzkS5MJVvcJcyyT4LmaHuVt3EHIwZ193LxLoGzaRO6XMzcpTN45njkcjPRn3sPGlEZyab4%2BfqA%3D\"},{\"event_type\":\"3\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=3&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnHZh8bI8Qqtf875CkDh%2BFvkwUrvmn3Hf059D7UpsA1PrmgyKFXT8CFSxqEIk8a8dd0PWcmRT6yu2s6tri8IBas37FrFs0WE0w6RwZ6xsb%2FkxowpLTYDeb%2BCx2Vnomet0JPj%2Bak9gQ21bBC5qvV8t3X%2B9sCmPvcGTF6MgaTpWHD8MIW8Qyy%2Bfo4rGxEa63j0YsX%2BTTmtzPse%2BfI8STsfrC1TFBQyM1wAuIuC5xHOTiZ3vVwM2UpP7ylNNh3ai6CLQWluACDLJCYEk5QBXWcr7uRUJ%2Fabct5qrGrvezUh1z0ryQe%2BJ6mPRKqTYlsgBllw07PbIITIw9eLidL%2BAhNmxReJJ9avcS34%2FOoIeNJsKUINDcqCQujRhPu7Sz9ZCdya7pc7Oxre8%2F%2BIjd6DktZO2kzzCiwkcUaW1tjvadW4iaKrcxg%2FR5iSijp7cL4hAJBWDrkMQ4PuaRWvsZrlFW9u04fUX3%2FGMI4P%2BG%2FtJzA%2BSO4btpEvTQwegSP3d3LpQ9NCGxamNbb%2FsKNFAi6dGJtDyzGROj9LtVCd4I%2FfWjHzIUoN1WxNKH52P9Hx4rzkS5MJVvcJcyyT4LmaHuVt3EHIwZ193LxLoGzaRO6XMzcpTN45njkcjPRn3sPGlEZyab4%2BfqA%3D\"},{\"event_type\":\"4\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=4&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnHZh8bI8Qqtf875CkDh%2BFvkwUrvmn3Hf059D7UpsA1PrmgyKFXT8CFSxqEIk8a8dd0PWcmRT6yu2s6tri8IBas37FrFs0WE0w6RwZ6xsb%2FkxowpLTYDeb%2BCx2Vnomet0JPj%2Bak9gQ21bBC5qvV8t3X%2B9sCmPvcGTF6MgaTpWHD8MIW8Qyy%2Bfo4rGxEa63j0YsX%2BTTmtzPse%2BfI8STsfrC1TFBQyM1wAuIuC5xHOTiZ3vVwM2UpP7ylNNh3ai6CLQWluACDLJCYEk5QBXWcr7uRUJ%2Fabct5qrGrvezUh1z0ryQe%2BJ6mPRKqTYlsgBllw07PbIITIw9eLidL%2BAhNmxReJJ9avcS34%2FOoIeNJsKUINDcqCQujRhPu7Sz9ZCdya7pc7Oxre8%2F%2BIjd6DktZO2kzzCiwkcUaW1tjvadW4iaKrcxg%2FR5iSijp7cL4hAJBWDrkMQ4PuaRWvsZrlFW9u04fUX3%2FGMI4P%2BG%2FtJzA%2BSO4btpEvTQwegSP3d3LpQ9NCGxamNbb%2FsKNFAi6dGJtDyzGROj9LtVCd4I%2FfWjHzIUoN1WxNKH52P9Hx4rzkS5MJVvcJcyyT4LmaHuVt3EHIwZ193LxLoGzaRO6XMzcpTN45njkcjPRn3sPGlEZyab4%2BfqA%3D\"},{\"event_type\":\"5\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=5&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnHZh8bI8Qqtf875CkDh%2BFvkwUrvmn3Hf059D7UpsA1PrmgyKFXT8CFSxqEIk8a8dd0PWcmRT6yu2s6tri8IBas37FrFs0WE0w6RwZ6xsb%2FkxowpLTYDeb%2BCx2Vnomet0JPj%2Bak9gQ21bBC5qvV8t3X%2B9sCmPvcGTF6MgaTpWHD8MIW8Qyy%2Bfo4rGxEa63j0YsX%2BTTmtzPse%2BfI8STsfrC1TFBQyM1wAuIuC5xHOTiZ3vVwM2UpP7ylNNh3ai6CLQWluACDLJCYEk5QBXWcr7uRUJ%2Fabct5qrGrvezUh1z0ryQe%2BJ6mPRKqTYlsgBllw07PbIITIw9eLidL%2BAhNmxReJJ9avcS34%2FOoIeNJsKUINDcqCQujRhPu7Sz9ZCdya7pc7Oxre8%2F%2BIjd6DktZO2kzzCiwkcUaW1tjvadW4iaKrcxg%2FR5iSijp7cL4hAJBWDrkMQ4PuaRWvsZrlFW9u04fUX3%2FGMI4P%2BG%2FtJzA%2BSO4btpEvTQwegSP3d3LpQ9NCGxamNbb%2FsKNFAi6dGJtDyzGROj9LtVCd4I%2FfWjHzIUoN1WxNKH52P9Hx4rzkS5MJVvcJcyyT4LmaHuVt3EHIwZ193LxLoGzaRO6XMzcpTN45njkcjPRn3sPGlEZyab4%2BfqA%3D\"},{\"event_type\":\"6\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=6&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnHZh8bI8Qqtf875CkDh%2BFvkwUrvmn3Hf059D7UpsA1PrmgyKFXT8CFSxqEIk8a8dd0PWcmRT6yu2s6tri8IBas37FrFs0WE0w6RwZ6xsb%2FkxowpLTYDeb%2BCx2Vnomet0JPj%2Bak9gQ21bBC5qvV8t3X%2B9sCmPvcGTF6MgaTpWHD8MIW8Qyy%2Bfo4rGxEa63j0YsX%2BTTmtzPse%2BfI8STsfrC1TFBQyM1wAuIuC5xHOTiZ3vVwM2UpP7ylNNh3ai6CLQWluACDLJCYEk5QBXWcr7uRUJ%2Fabct5qrGrvezUh1z0ryQe%2BJ6mPRKqTYlsgBllw07PbIITIw9eLidL%2BAhNmxReJJ9avcS34%2FOoIeNJsKUINDcqCQujRhPu7Sz9ZCdya7pc7Oxre8%2F%2BIjd6DktZO2kzzCiwkcUaW1tjvadW4iaKrcxg%2FR5iSijp7cL4hAJBWDrkMQ4PuaRWvsZrlFW9u04fUX3%2FGMI4P%2BG%2FtJzA%2BSO4btpEvTQwegSP3d3LpQ9NCGxamNbb%2FsKNFAi6dGJtDyzGROj9LtVCd4I%2FfWjHzIUoN1WxNKH52P9Hx4rzkS5MJVvcJcyyT4LmaHuVt3EHIwZ193LxLoGzaRO6XMzcpTN45njkcjPRn3sPGlEZyab4%2BfqA%3D\"},{\"event_type\":\"8\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=8&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnHZh8bI8Qqtf875CkDh%2BFvkwUrvmn3Hf059D7UpsA1PrmgyKFXT8CFSxqEIk8a8dd0PWcmRT6yu2s6tri8IBas37FrFs0WE0w6RwZ6xsb%2FkxowpLTYDeb%2BCx2Vnomet0JPj%2Bak9gQ21bBC5qvV8t3X%2B9sCmPvcGTF6MgaTpWHD8MIW8Qyy%2Bfo4rGxEa63j0YsX%2BTTmtzPse%2BfI8STsfrC1TFBQyM1wAuIuC5xHOTiZ3vVwM2UpP7ylNNh3ai6CLQWluACDLJCYEk5QBXWcr7uRUJ%2Fabct5qrGrvezUh1z0ryQe%2BJ6mPRKqTYlsgBllw07PbIITIw9eLidL%2BAhNmxReJJ9avcS34%2FOoIeNJsKUINDcqCQujRhPu7Sz9ZCdya7pc7Oxre8%2F%2BIjd6DktZO2kzzCiwkcUaW1tjvadW4iaKrcxg%2FR5iSijp7cL4hAJBWDrkMQ4PuaRWvsZrlFW9u04fUX3%2FGMI4P%2BG%2FtJzA%2BSO4btpEvTQwegSP3d3LpQ9NCGxamNbb%2FsKNFAi6dGJtDyzGROj9LtVCd4I%2FfWjHzIUoN1WxNKH52P9Hx4rzkS5MJVvcJcyyT4LmaHuVt3EHIwZ193LxLoGzaRO6XMzcpTN45njkcjPRn3sPGlEZyab4%2BfqA%3D\"},{\"event_type\":\"9\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=9&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnHZh8bI8Qqtf875CkDh%2BFvkwUrvmn3Hf059D7UpsA1PrmgyKFXT8CFSxqEIk8a8dd0PWcmRT6yu2s6tri8IBas37FrFs0WE0w6RwZ6xsb%2FkxowpLTYDeb%2BCx2Vnomet0JPj%2Bak9gQ21bBC5qvV8t3X%2B9sCmPvcGTF6MgaTpWHD8MIW8Qyy%2Bfo4rGxEa63j0YsX%2BTTmtzPse%2BfI8STsfrC1TFBQyM1wAuIuC5xHOTiZ3vVwM2UpP7ylNNh3ai6CLQWluACDLJCYEk5QBXWcr7uRUJ%2Fabct5qrGrvezUh1z0ryQe%2BJ6mPRKqTYlsgBllw07PbIITIw9eLidL%2BAhNmxReJJ9avcS34%2FOoIeNJsKUINDcqCQujRhPu7Sz9ZCdya7pc7Oxre8%2F%2BIjd6DktZO2kzzCiwkcUaW1tjvadW4iaKrcxg%2FR5iSijp7cL4hAJBWDrkMQ4PuaRWvsZrlFW9u04fUX3%2FGMI4P%2BG%2FtJzA%2BSO4btpEvTQwegSP3d3LpQ9NCGxamNbb%2FsKNFAi6dGJtDyzGROj9LtVCd4I%2FfWjHzIUoN1WxNKH52P9Hx4rzkS5MJVvcJcyyT4LmaHuVt3EHIwZ193LxLoGzaRO6XMzcpTN45njkcjPRn3sPGlEZyab4%2BfqA%3D\"},{\"event_type\":\"26\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=26&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnHZh8bI8Qqtf875CkDh%2BFvkwUrvmn3Hf059D7UpsA1PrmgyKFXT8CFSxqEIk8a8dd0PWcmRT6yu2s6tri8IBas37FrFs0WE0w6RwZ6xsb%2FkxowpLTYDeb%2BCx2Vnomet0JPj%2Bak9gQ21bBC5qvV8t3X%2B9sCmPvcGTF6MgaTpWHD8MIW8Qyy%2Bfo4rGxEa63j0YsX%2BTTmtzPse%2BfI8STsfrC1TFBQyM1wAuIuC5xHOTiZ3vVwM2UpP7ylNNh3ai6CLQWluACDLJCYEk5QBXWcr7uRUJ%2Fabct5qrGrvezUh1z0ryQe%2BJ6mPRKqTYlsgBllw07PbIITIw9eLidL%2BAhNmxReJJ9avcS34%2FOoIeNJsKUINDcqCQujRhPu7Sz9ZCdya7pc7Oxre8%2F%2BIjd6DktZO2kzzCiwkcUaW1tjvadW4iaKrcxg%2FR5iSijp7cL4hAJBWDrkMQ4PuaRWvsZrlFW9u04fUX3%2FGMI4P%2BG%2FtJzA%2BSO4btpEvTQwegSP3d3LpQ9NCGxamNbb%2FsKNFAi6dGJtDyzGROj9LtVCd4I%2FfWjHzIUoN1WxNKH52P9Hx4rzkS5MJVvcJcyyT4LmaHuVt3EHIwZ193LxLoGzaRO6XMzcpTN45njkcjPRn3sPGlEZyab4%2BfqA%3D\"},{\"event_type\":\"10\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=10&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnHZh8bI8Qqtf875CkDh%2BFvkwUrvmn3Hf059D7UpsA1PrmgyKFXT8CFSxqEIk8a8dd0PWcmRT6yu2s6tri8IBas37FrFs0WE0w6RwZ6xsb%2FkxowpLTYDeb%2BCx2Vnomet0JPj%2Bak9gQ21bBC5qvV8t3X%2B9sCmPvcGTF6MgaTpWHD8MIW8Qyy%2Bfo4rGxEa63j0YsX%2BTTmtzPse%2BfI8STsfrC1TFBQyM1wAuIuC5xHOTiZ3vVwM2UpP7ylNNh3ai6CLQWluACDLJCYEk5QBXWcr7uRUJ%2Fabct5qrGrvezUh1z0ryQe%2BJ6mPRKqTYlsgBllw07PbIITIw9eLidL%2BAhNmxReJJ9avcS34%2FOoIeNJsKUINDcqCQujRhPu7Sz9ZCdya7pc7Oxre8%2F%2BIjd6DktZO2kzzCiwkcUaW1tjvadW4iaKrcxg%2FR5iSijp7cL4hAJBWDrkMQ4PuaRWvsZrlFW9u04fUX3%2FGMI4P%2BG%2FtJzA%2BSO4btpEvTQwegSP3d3LpQ9NCGxamNbb%2FsKNFAi6dGJtDyzGROj9LtVCd4I%2FfWjHzIUoN1WxNKH52P9Hx4rzkS5MJVvcJcyyT4LmaHuVt3EHIwZ193LxLoGzaRO6XMzcpTN45njkcjPRn3sPGlEZyab4%2BfqA%3D\"},{\"event_type\":\"12\",\"notify_url\":\"http://api.adreport.example/api/report.do?etype=12&data=8g5P%2FTj6DRVJFNAe0uUmU9AEU8C2zLGCRD4wtnOLSnHZh8bI8Qqtf875CkDh%2BFvkwUrvmn3Hf059D7UpsA1PrmgyKFXT8CFSxqEIk8a8dd0PWcmRT6yu2s6tri8IBas37FrFs0WE0w6RwZ6xsb%2FkxowpLTYDeb%2BCx2Vnomet0JPj%2Bak9gQ21bBC5qvV8t3X%2B9sCmPvcGTF6MgaTpWHD8MIW8Qyy%2Bfo4rGxEa63j0YsX%2BTTmtzPse%2BfI8STsfrC1TFBQyM1wAuIuC5xHOTiZ3vVwM2UpP7ylNNh3ai6CLQWluACDLJCYEk5QBXWcr7uRUJ%2Fabct5qrGrvezUh1z0ryQe%2BJ6mPRKqTYlsgBllw07PbIITIw9eLidL%2BAhNmxReJJ9avcS34%2FOoIeNJsKUINDcqCQujRhPu7Sz9ZCdya7pc7Oxre8%2F%2BIjd6DktZO2kzzCiwkcUaW1tjvadW4iaKrcxg%2FR5iSijp7cL4hAJBWDrkMQ4PuaRWvsZrlFW9u04fUX3%2FGMI4P%2BG%2FtJzA%2BSO4btpEvTQwegSP3d3LpQ9NCGxamNbb%2FsKNFAi6dGJtDyzGROj9LtVCd4I%2FfWjHzIUoN1WxNKH52P9Hx4rzkS5MJVvcJcyyT4LmaHuVt3EHIwZ193LxLoGzaRO6XMzcpTN45njkcjPRn3sPGlEZyab4%2BfqA%3D\"}],\"ext\":\"{}\",\"geoId\":\"440300\",\"idFromAdSrc\":\"1827\",\"interaction_object\":{\"api_retention\":{\"onlyWifi\":true,\"screenOffRun\":false,\"screenOnRun\":true,\"unlockRun\":false}},\"isDown\":0,\"open_type\":0,\"price\":0,\"sdk\":{\"aid\":\"YOUR_ADMOB_APP_ID\",\"atype\":2,\"sid\":\"YOUR_ADMOB_UNIT_ID_3\",\"src\":1001}}],\"req_after_clk\":0,\"req_max_count\":0}],\"bid\":\"02858a9fdbdc34d0dabb5a6c11862f27\",\"error_code\":0,\"ext\":\"{\\\"pkgl\\\":[\\\"com.intomobile.andgoogleplay\\\",\\\"com.bilibili.app.in\\\",\\\"com.easybrowser.browser.coolbrowser\\\"]}\"}\n"
                            .replace("YOUR_ADMOB_APP_ID", "ca-app-pub-3940256099942544~3347511713").replace("YOUR_ADMOB_UNIT_ID_3", "ca-app-pub-3940256099942544/5224354917")
                    };
                    // Picks one of the three canned responses using the index that
                    // APILog.getOrderInt returns for a length of 3.
                    String adresStr = adstr[APILog.getOrderInt(adstr.length)];
                    // When this file exists and has at least one line, its first line replaces the
                    // canned response; an empty file keeps the canned choice.
                    if (new File("/sdcard/adString.txt").exists()) {
                        ArrayList<String> strArr = APILog.readFile("/sdcard/adString.txt");
                        if (!strArr.isEmpty()) {
                            adresStr = strArr.get(0);
                        }
                    }
                    JSONObject adJson = new JSONObject(adresStr);
                    Response testResponse = new Response();
                    testResponse.readFromJSON(adJson);
                    APILog.d("api", "test get ad = " + testResponse);
                    return testResponse;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            if (request == null) {
                return ret;
            }

            // The request's toString() is the body that is encoded and sent, and it is also logged
            // before encoding.
            String reqData = request.toString();

            APILog.d("api", "get ad  url =" + url);
            APILog.d("api", "get Ad  request = " + reqData + "");
            // The encoded text, not the raw JSON, is sent. Its UTF-8 bytes become the upload
            // stream, and the headers label it with Content-Encrypt "AES" and a JSON content type.
            String compressStr = CryptoUtil.encode(reqData);

            long time = System.currentTimeMillis();
            InputStream is = new ByteArrayInputStream(compressStr.getBytes("UTF-8"));
            // 8192 is only the starting buffer size; ByteArrayOutputStream grows as the response
            // body is written in.
            ByteArrayOutputStream os = new ByteArrayOutputStream(8192);
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Encrypt", "AES");
            headers.put("Content-Type", "application/json");

            // The client writes the response body into os. Any exception it throws skips to the
            // catch below and produces a null result.
            PollingManager.getInstance().httpClient.post(url, is, os, headers);

            byte[] respBytes = os.toByteArray();
            // time is reused here to hold the elapsed milliseconds of the POST, which are logged
            // only.
            time = System.currentTimeMillis() - time;
            APILog.d("api", "get ad  spent time = " + time + "");

            // An empty body is logged and leads to a null return, which WorkHandler reports as
            // SERVER_ERROR.
            if (respBytes != null && respBytes.length > 0) {
                String respString = new String(respBytes, "utf-8");
                LogEx.getInstance().d("MagAdSdkManager", "respdata =" + respString);

                // The body is decoded with CryptoUtil before JSON parsing; a decode or parse
                // failure is caught below and gives null.
                String uncompressedRespString = CryptoUtil.decode(respString);

                APILog.d("api", "get ad respstring = " + uncompressedRespString + "");

                JSONObject respJson = new JSONObject(uncompressedRespString);
                Response response = new Response();
                response.readFromJSON(respJson);

                LogEx.getInstance().d("MagAdSdkManager", "response=" + response.toString());
                return response;
            } else {
                APILog.d("api", "get ad respstring = null");
                LogEx.getInstance().e("MagAdSdkManager", "response is empty");
            }
        } catch (Exception e) {
            // All failures, from encoding, network, decoding or JSON, end up here and leave the
            // result null.
            LogEx.getInstance().e("MagAdSdkManager", "loadAdFromServer() catch " + e.getMessage());
        }

        return ret;
    }

    /**
     * Runs on the main looper and turns AdResult messages into observer calls. Exceptions thrown
     * by the observer, or caused by a null observer, are swallowed so they cannot disturb the main
     * thread's loop.
     */
    public class ResultHandler extends Handler {
        /**
         * These codes belong to this handler alone. They share values with WorkHandler's codes but
         * travel on a different queue.
         */
        private static final int MSG_SUCCESS_CALLBACK = 0;
        private static final int MSG_ERROR_CALLBACK = 1;

        public ResultHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            int what = msg.what;

            switch (what) {
                case MSG_SUCCESS_CALLBACK: {
                    try {
                        AdResult result = (AdResult) msg.obj;

                        // onAdResponse is called before onAdSuccess. If onAdResponse throws, the
                        // catch skips onAdSuccess for this result.
                        result.params.observer.onAdResponse(result.responseString);

                        result.params.observer.onAdSuccess(result.ads);
                    } catch (Exception e) {
                        // nothing
                    }
                    break;
                }

                case MSG_ERROR_CALLBACK: {
                    try {
                        AdResult result = (AdResult) msg.obj;

                        // The ad space id comes from the load's own parameters, so the observer
                        // learns which request failed along with the error.
                        result.params.observer.onAdError(result.params.adspaceId, result.error);
                    } catch (Exception e) {
                        // nothing
                    }
                    break;
                }
            }

            super.handleMessage(msg);
        }
    }

    /**
     * Assembles one AdRequest: a bid, user agents, app info, device ids and properties, network
     * details, a single ad space, and an ext JSON string. It reads the mContext and mAppKey that
     * init stored. Synchronizing on the manager lets only one thread build a request at a time.
     */
    public final synchronized AdRequest buildRequest(AdLoadParams p) {
        AdRequest requestObj = new AdRequest();

        // A bid that CloudAdPreloader returns for the position key takes priority. Otherwise a
        // time-based bid is generated from appInfo's package name, which requires appInfo to be
        // non-null.
        String reqBid = CloudAdPreloader.getAndRemoveReqBid(p.positionKey);
        if (reqBid != null) {
            requestObj.mBid = reqBid;
        } else {
            requestObj.mBid = generateBID(mContext, p.appInfo.packageName);
        }

        requestObj.mApiVersion = AdRequest.API_VERSION;
        requestObj.mUA = getCurrentUserAgent();
        requestObj.mWebViewUA = Util.getWebViewUserAgent();
        requestObj.mAppInfo = p.appInfo;

        // construct device info; id types: 1 IMEI, 3 Android ID, 8 IMSI, 7 serial, 4 MAC
        requestObj.mDeviceInfo = new AdRequest.DeviceInfo();
        requestObj.mDeviceInfo.deviceIds = new ArrayList<AdRequest.DeviceId>();
        // The IMEI entry is added only when the value is non-empty; getIMEI yields an empty string
        // when the lookup throws.
        String imei = getIMEI(mContext);
        if (imei != null && imei.length() > 0) {
            AdRequest.DeviceId deviceId = new AdRequest.DeviceId();
            deviceId.deviceId = imei;
            deviceId.deviceIdType = AdRequest.DeviceId.DEVICE_ID_TYPE_IMEI;
            deviceId.hashType = AdRequest.DeviceId.HASH_TYPE_NONE;
            requestObj.mDeviceInfo.deviceIds.add(deviceId);
        }

        String androidId = getAndroidID(mContext);
        if (androidId != null && androidId.length() > 0) {
            AdRequest.DeviceId deviceId = new AdRequest.DeviceId();
            deviceId.deviceId = androidId;
            // 3 is the Android ID type code, matching the id-type list above.
            deviceId.deviceIdType = 3;
            deviceId.hashType = AdRequest.DeviceId.HASH_TYPE_NONE;
            requestObj.mDeviceInfo.deviceIds.add(deviceId);
        }

        String imsi = getIMSI(mContext);
        if (imsi != null && imsi.length() > 0) {
            AdRequest.DeviceId deviceId = new AdRequest.DeviceId();
            // The IMSI is only checked for presence: the entry records its type, but the id string
            // sent is empty.
            deviceId.deviceId = "";
            deviceId.deviceIdType = AdRequest.DeviceId.DEVICE_ID_TYPE_IMSI;
            deviceId.hashType = AdRequest.DeviceId.HASH_TYPE_NONE;
            requestObj.mDeviceInfo.deviceIds.add(deviceId);
        }

        String serialId = getSerialId();
        if (serialId != null && serialId.length() > 0) {
            AdRequest.DeviceId deviceId = new AdRequest.DeviceId();
            deviceId.deviceId = serialId;
            deviceId.deviceIdType = AdRequest.DeviceId.DEVICE_ID_TYPE_SERIALID;
            deviceId.hashType = AdRequest.DeviceId.HASH_TYPE_NONE;
            requestObj.mDeviceInfo.deviceIds.add(deviceId);
        }

        // The MAC address is looked up by Util from the local IP address. As with the IMSI, the
        // entry sent carries the type with an empty id string.
        String localIpAddr = Util.getLocalIpAddress(mContext);
        String macAddress = Util.getMacAddress(localIpAddr);
        if (macAddress != null && macAddress.length() > 0) {
            AdRequest.DeviceId deviceId = new AdRequest.DeviceId();
            deviceId.deviceId = "";
            deviceId.deviceIdType = AdRequest.DeviceId.DEVICE_ID_TYPE_MAC;
            deviceId.hashType = AdRequest.DeviceId.HASH_TYPE_NONE;
            requestObj.mDeviceInfo.deviceIds.add(deviceId);
        }

        requestObj.mDeviceInfo.osType = AdRequest.DeviceInfo.OS_TYPE_ANDROID;
        requestObj.mDeviceInfo.osVersion = Build.VERSION.RELEASE;
        requestObj.mDeviceInfo.osApiLevel = String.valueOf(Build.VERSION.SDK_INT);

        requestObj.mDeviceInfo.brand = Build.BRAND;
        requestObj.mDeviceInfo.model = Build.MODEL;
        // Every request reports the phone device type, whatever the device actually is.
        requestObj.mDeviceInfo.deviceType = AdRequest.DeviceInfo.DEVICE_TYPE_PHONE;
        requestObj.mDeviceInfo.language = Locale.getDefault().getLanguage();

        // Width and height are the current display pixels from the stored context's resources, so
        // they swap when the orientation changes.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        requestObj.mDeviceInfo.screenWidth = dm.widthPixels;
        requestObj.mDeviceInfo.screenHeight = dm.heightPixels;
        requestObj.mDeviceInfo.screenDensity = dm.density;

        Configuration cfg = mContext.getResources().getConfiguration();
        int orien = cfg.orientation;
        // Only portrait and landscape map to their own codes; any other configuration value is
        // reported as unknown orientation.
        if (orien == Configuration.ORIENTATION_PORTRAIT) {
            requestObj.mDeviceInfo.screenOrientation = AdRequest.DeviceInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (orien == Configuration.ORIENTATION_LANDSCAPE) {
            requestObj.mDeviceInfo.screenOrientation = AdRequest.DeviceInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            requestObj.mDeviceInfo.screenOrientation = AdRequest.DeviceInfo.SCREEN_ORIENTATION_UNKNOWN;
        }

        requestObj.mDeviceInfo.sensors = null;

        requestObj.mDeviceInfo.jailbroken = false;

        // construct network info
        requestObj.mNetworkInfo = new AdRequest.NetworkInfo();
        AdRequest.NetworkInfo info = requestObj.mNetworkInfo;

        // The IP field is sent empty, even though buildRequest reads the local IP address above to
        // find the MAC address.
        info.ip = "";
        info.networkType = getNetworkType(mContext);
        info.carrierId = getOperators(mContext);

        // If the TelephonyManager lookup and the operator call do not throw, a cellular id is
        // attached with mcc, mnc, lac and cid all set to 0. The operator string is not stored. If
        // either call throws, the cellular id is null.
        boolean gotCellularId = false;
        AdRequest.CellularId cellularId = new AdRequest.CellularId();
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            tm.getNetworkOperator();
            cellularId.mcc = 0;
            cellularId.mnc = 0;
            cellularId.lac = 0;
            cellularId.cid = 0;

            gotCellularId = true;
        } catch (Throwable e) {
        }

        if (gotCellularId) {
            info.cellularId = cellularId;
        } else {
            info.cellularId = null;
        }// end if

        // The list is always created, so the request carries an empty list when there is no Wi-Fi
        // connection or any Wi-Fi call throws.
        info.wifiAps = new ArrayList<AdRequest.WifiAp>();

        boolean gotWifiAp = false;
        AdRequest.WifiAp wifiAp = new AdRequest.WifiAp();
        try {
            WifiManager wifiMgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            if (wifiInfo != null && Util.isWifiConnected(mContext)) {
                wifiAp.name = wifiInfo.getSSID();
                wifiAp.mac = wifiInfo.getMacAddress();
                wifiAp.bssid = wifiInfo.getBSSID();
                wifiAp.rssi = wifiInfo.getRssi();
                wifiAp.networkId = wifiInfo.getNetworkId();
                // The platform wraps a UTF-8 SSID in double quotes, and this strips the first and
                // last characters. For example, "\"Home\"" becomes "Home". A name of length 2 or
                // less, such as two bare quotes, is left unchanged.
                if (wifiAp.name != null && wifiAp.name.length() > 2) // '""'
                {
                    wifiAp.name = wifiAp.name.substring(1, wifiAp.name.length() - 1);
                }

                wifiAp.linkSpeed = wifiInfo.getLinkSpeed();
                if (wifiInfo.getSupplicantState() != null) {
                    wifiAp.stateName = wifiInfo.getSupplicantState().name();
                }

                // WifiInfo.getFrequency exists only from API 21; on older devices the frequency
                // keeps its default value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    wifiAp.frequency = wifiInfo.getFrequency();
                }

                // connected is set only on this path, which is reached when a Wi-Fi connection is
                // confirmed.
                wifiAp.connected = true;

                gotWifiAp = true;
            } else {
                gotWifiAp = false;
            }
        } catch (Throwable e) {
            gotWifiAp = false;
        }

        if (gotWifiAp) {
            info.wifiAps.add(wifiAp);
        }

        // construct adspaces
        requestObj.mAdSpaces = new ArrayList<AdRequest.AdSpace>();

        // Each request carries exactly one ad space, built from the load parameters plus the fixed
        // values below.
        AdRequest.AdSpace adspace = new AdRequest.AdSpace();
        int adStyle = p.adStyle;

        adspace.preload = p.preload;
        adspace.adspaceId = p.adspaceId;
        adspace.adspaceType = p.adspaceType;
        // Fixed for every request: first position, HTML allowed, outer open type, browser, video
        // and download interactions, four asset kinds and an impression time of 15.
        adspace.adspacePosition = AdRequest.AdSpace.POSITION_TYPE_FST_POS;
        adspace.allowedHtml = true;
        adspace.width = p.width;
        adspace.height = p.height;
        adspace.impressionNum = p.impressionNum;
        adspace.keywords = "";
        // The channel is the app key stored by the first init.
        adspace.channel = mAppKey;
        adspace.openType = AdRequest.AdSpace.OPEN_TYPE_OUTER;
        adspace.interactionTypes = new ArrayList<Integer>();
        adspace.interactionTypes.add(AdRequest.AdSpace.INTERACTION_BROWSER);
        adspace.interactionTypes.add(AdRequest.AdSpace.INTERACTION_VIDEO);
        adspace.interactionTypes.add(AdRequest.AdSpace.INTERACTION_DOWNLOAD);

        adspace.assets = new ArrayList<Integer>();
        adspace.assets.add(AdRequest.AdSpace.ASSET_MAIN_IMAGE);
        adspace.assets.add(AdRequest.AdSpace.ASSET_ICON_IMAGE);
        adspace.assets.add(AdRequest.AdSpace.ASSET_TITLE);
        adspace.assets.add(AdRequest.AdSpace.ASSET_TEXT);

        adspace.impressionTime = 15;
        adspace.pageId = null;

        requestObj.mAdSpaces.add(adspace);

        // debug test flag
        requestObj.mIsDebug = false;
        // pkgl comes from InstallManager when it is enabled: its stored list, or an empty array
        // when that list is null. When it is disabled, jsonArray stays null. Android's
        // JSONObject.put with a null value removes the mapping, so "pkgl" is then left out.
        try {
            JSONObject objExt = new JSONObject();
            InstallManager installManager = InstallManager.getInstance();
            JSONArray jsonArray = null;
            if (installManager.mEnabled) {
                if (installManager.mUsedReqInstallInfoList != null) {
                    LogEx.getInstance().d("Im", "getStringInstalledInfoArray mUsedReqInstallInfoList=" + installManager.mUsedReqInstallInfoList.toString());
                    jsonArray = installManager.mUsedReqInstallInfoList;
                } else {
                    jsonArray = new JSONArray();
                }
            }
            objExt.put("pkgl", jsonArray);
            if (!TextUtils.isEmpty(p.wpid)) {
                objExt.put("wpid", p.wpid);
            }
            objExt.put("adst", p.adStyle);
            // The ext JSON also carries the build's Version.VERSION_CODE under "app_st_ver".
            objExt.put("app_st_ver",Version.VERSION_CODE);
            if(p.wpids!=null){
                objExt.put("wpids",p.wpids);
            }
            // The ext object is serialized once here. If any step above throws, the catch sends an
            // empty string instead of a partly built ext.
            requestObj.mExtrString = objExt.toString();
        } catch (Throwable e) {
            requestObj.mExtrString = "";
        }

        return requestObj;
    }

    /**
     * Returns an empty string when the telephony call throws, for example when a permission is
     * missing. It passes through null when the platform itself returns null, and the generateBID
     * fallback depends on that distinction.
     */
    public static String getIMEI(Context context) {
        String strIMEI = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            strIMEI = tm.getDeviceId();
        } catch (Exception e) {

        }

        return strIMEI;
    }

    /**
     * Returns an empty string when the TelephonyManager is null or the call throws. Otherwise it
     * returns the platform value, which may be null; buildRequest checks for both null and zero
     * length.
     */
    public static String getIMSI(Context ctx) {
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                return tm.getSubscriberId();
            }
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Returns Build.SERIAL as it is. Any non-empty value, including a platform placeholder, is
     * sent by buildRequest as a serial id entry.
     */
    public static String getSerialId() {
        return Build.SERIAL;
    }

    /**
     * Callbacks arrive on the main thread through ResultHandler. On success, onAdResponse receives
     * the parsed response text, and then onAdSuccess receives at least one tracker. On failure,
     * onAdError receives the ad space id and the error. Exceptions thrown by an implementation are
     * caught and dropped.
     */
    public interface AdObserver {
        void onAdError(String adspaceId, AdErrorBase error);

        void onAdResponse(String response);

        void onAdSuccess(ArrayList<AdEventTracker> ads);
    }

}
