/*
 * A log event for the UI process that collects details of the runner, the host app and the device
 * when it is constructed, and converts to and from nested JSON. writeToJSON emits level, runner,
 * mainapp and device objects plus eid, ecnt, etime and retry. readFromJSON reads the same keys
 * back and leaves a field unchanged when its key is absent. The runner version_name and iswifi are
 * written but never read back, so after a read they keep their values from the constructor.
 */
package com.gartatra.uiprocess.runtimelog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ad.ads.magadsdk.MagAdSdkManager;
import com.zk.common.config.Version;
import com.zk.common.config.AppConfig;
import com.zk.lk_common.Util;
import com.zk.lk_common.json.BaseJSONable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UI进程实时日志
 */
public class UIProcessRealTimeLog extends BaseJSONable {

    /** 日志级别 */
    public int mLogLevel;

    // 运行环境
    /** runner类型 */
    public String mRunnerType;
    /** runner标识 当前为常量 magazine_sdk */
    public String mRunnerId;
    /** runner版本号 */
    public String mRunnerVersion;
    /** runner版本名 */
    public String mRunnerVersionName;
    /** runner渠道号 */
    public String mRunnerChannel;

    // 宿主应用信息
    /** mainapp包名 */
    public String mAppPkg;
    /** mainapp版本号 */
    public String mAppVersion;
    /** mainapp渠道号 */
    public String mAppChannel;

    // 设备信息
    /** imei */
    public String mDeviceImei;
    /** andid */
    public String mDeviceAndId;
    /** andver */
    public int mDeviceAndVer;
    /** brand */
    public String mDeviceBrand;
    /** model */
    public String mDeviceModel;
    /** net */
    public int mDeviceNetType;
    /** iswifi */
    public boolean mIswifi;

    // 事件信息
    /** eid */
    public String mEventId;
    /** ecnt */
    public String mEventMsg;
    /** etime */
    public long mEventTime;

    /** retry */
    public int mRetryCnt;

    /**
     * Fills every field from the environment at creation. The arguments are stored as given, and
     * etime is the current wall-clock time.
     */
    public UIProcessRealTimeLog(Context context, int level, String eid, String ecnt, int retry) {
        this.mLogLevel = level;
        this.mEventId = eid;
        this.mEventMsg = ecnt;
        this.mEventTime = System.currentTimeMillis();
        this.mRetryCnt = retry;
        this.mRunnerType = "dex";
        this.mRunnerId = "magazine_sdk";
        // The version code becomes a string, so 42 turns into "42". The runner channel and the app
        // channel both come from AppConfig.getChannel.
        this.mRunnerVersion = Version.VERSION_CODE+"";
        this.mRunnerVersionName = Version.VERSION;
        this.mRunnerChannel = AppConfig.getChannel();
        this.mAppPkg = context.getPackageName();
        // If the package lookup throws, mAppVersion is "0" instead of null.
        try {
            PackageInfo pi= context.getPackageManager().getPackageInfo(this.mAppPkg, 0);
            this.mAppVersion = String.valueOf(pi.versionCode);
        } catch (Exception e) {
            this.mAppVersion = "0";
        }
        this.mAppChannel = AppConfig.getChannel();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Both IDs stay "" when a lookup throws. This includes getDeviceId throwing without
        // phone-state permission and a null TelephonyManager, which throws NullPointerException
        // here.
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        String imei = "";
        try {
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
        }
        this.mDeviceImei = imei;
        this.mDeviceAndId = androidId;
        this.mDeviceAndVer = Build.VERSION.SDK_INT;
        this.mDeviceBrand = Build.BRAND;
        this.mDeviceModel = Build.MODEL;
        // The network type and the wifi flag come from separate calls and are stored
        // independently.
        this.mDeviceNetType = MagAdSdkManager.getNetworkType(context);
        this.mIswifi = Util.isWifiConnected(context);
    }

    @Override
    public void readFromJSON(JSONObject json) throws JSONException {
        // d is reused for each nested object in turn.
        JSONObject d = null;
        if (json.has("level"))
            mLogLevel = json.getInt("level");
        // Each nested block has its own try, so a bad runner object does not stop mainapp or
        // device from being read. Fields set before the failure inside a block stay set.
        if (json.has("runner")) {
            try {
                d = json.getJSONObject("runner");
                if (d.has("type"))
                    this.mRunnerType = d.getString("type");
                if (d.has("id"))
                    this.mRunnerId = d.getString("id");
                // JSONObject.getString also accepts a number and returns its string form, which
                // matches the string version written by writeToJSON.
                if (d.has("version"))
                    this.mRunnerVersion = d.getString("version");
                if (d.has("channel"))
                    this.mRunnerChannel = d.getString("channel");
            } catch (Exception e) {
            }
        }
        if (json.has("mainapp")) {
            try {
                d = json.getJSONObject("mainapp");
                if (d.has("pkg"))
                    this.mAppPkg = d.getString("pkg");
                if (d.has("version"))
                    this.mAppVersion = d.getString("version");
                if (d.has("channel"))
                    this.mAppChannel = d.getString("channel");
            } catch (Exception e) {
            }
        }
        if (json.has("device")) {
            try {
                d = json.getJSONObject("device");
                if (d.has("imei"))
                    this.mDeviceImei = d.getString("imei");
                if (d.has("andid"))
                    this.mDeviceAndId = d.getString("andid");
                if (d.has("andver"))
                    this.mDeviceAndVer = d.getInt("andver");
                if (d.has("brand"))
                    this.mDeviceBrand = d.getString("brand");
                if (d.has("model"))
                    this.mDeviceModel = d.getString("model");
                if (d.has("net"))
                    this.mDeviceNetType = d.getInt("net");
            } catch (Exception e) {
            }
        }
        // The top-level reads have no try: a wrong-typed value throws JSONException out of the
        // method, and fields read before it keep their new values.
        if (json.has("eid"))
            this.mEventId = json.getString("eid");
        if (json.has("ecnt"))
            this.mEventMsg = json.getString("ecnt");
        if (json.has("etime"))
            this.mEventTime = json.getLong("etime");
        if (json.has("retry"))
            this.mRetryCnt = json.getInt("retry");
    }

    @Override
    public void writeToJSON(JSONObject json) throws JSONException {
        JSONObject d = null;
        // Output shape: {level, runner:{type,id,version,channel,version_name},
        // mainapp:{pkg,version,channel}, device:{imei,andid,andver,brand,model,net,iswifi}, eid,
        // ecnt, etime, retry}.
        json.put("level", mLogLevel);

        d = new JSONObject();
        d.put("type", mRunnerType);
        d.put("id", mRunnerId);
        d.put("version", mRunnerVersion);
        d.put("channel", mRunnerChannel);
        d.put("version_name", mRunnerVersionName);
        json.put("runner", d);

        d = new JSONObject();
        d.put("pkg", mAppPkg);
        d.put("version", mAppVersion);
        d.put("channel", mAppChannel);
        json.put("mainapp", d);

        d = new JSONObject();
        d.put("imei", mDeviceImei);
        d.put("andid", mDeviceAndId);
        d.put("andver", mDeviceAndVer);
        d.put("brand", mDeviceBrand);
        d.put("model", mDeviceModel);
        d.put("net", mDeviceNetType);
        // iswifi and version_name are only written; readFromJSON does not read them.
        d.put("iswifi", mIswifi);
        json.put("device", d);

        json.put("eid", mEventId);
        json.put("ecnt", mEventMsg);
        // etime is epoch milliseconds, taken from System.currentTimeMillis in the constructor
        // unless a read replaced it.
        json.put("etime", mEventTime);
        json.put("retry", mRetryCnt);
    }

}
