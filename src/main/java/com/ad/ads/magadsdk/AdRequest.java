/*
 * Converts one ad request, meaning the app, device, network and ad-space data, to and from a tree
 * of org.json objects. The root writer sets its scalar keys, then gives each sub-object a fresh
 * JSONObject to fill and nests it under "app", "device", "network" or inside the "adspaces" array.
 * The root reader walks the same keys. It builds a new sub-object only for keys that are present,
 * so absent sections keep whatever the instance already held. Every reader checks has() before
 * each key and catches failures per key, so one bad value leaves only that field untouched. The
 * root writer stores empty sub-objects into null fields, so serializing also changes the request,
 * including through writeToJSON and toString.
 */
package com.ad.ads.magadsdk;

import com.ad.event.impl.PollingManager;
import com.zk.common.config.Version;
import com.zk.lk_common.json.JSONCreator;
import com.zk.lk_common.json.JSONable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad request payload read from and written to org.json objects. Each nested class pairs a
 * fromJson reader with a toJson writer using the same wire keys. The int constants are the codes
 * carried in the matching int fields.
 */
public class AdRequest implements JSONable {

    public static JSONCreator<AdRequest> CREATOR = new JSONCreator<>(AdRequest.class);

    public static final String API_VERSION = "1.0";

    /**
     * Application section of the request, seven optional strings stored under "app". A fresh
     * instance is created whenever the root reader sees that key.
     */
    public static class AppInfo {
        public String appId;
        public String channelId;
        public String appName;
        public String packageName;
        public String category;
        public String appKeywords;
        public String appVersion;


        public AppInfo() {
        }

        /**
         * 反序列化
         */
        public void fromJson(JSONObject json) {
            // The outer catch of Exception also takes RuntimeExceptions such as the
            // NullPointerException from json.has when json is null; the method then returns with
            // every field unchanged.
            try {
                try {
                    if (json.has("app_id")) {
                        // If this read fails, appId keeps its previous value and the next key is
                        // still tried; every block below follows the same pattern.
                        this.appId = json.getString("app_id");
                    }
                } catch (JSONException ex) {
                }

                try {
                    if (json.has("channel_id")) {
                        this.channelId = json.getString("channel_id");
                    }
                } catch (JSONException ex) {
                }

                try {
                    if (json.has("app_name")) {
                        this.appName = json.getString("app_name");
                    }
                } catch (JSONException ex) {
                }

                try {
                    if (json.has("package_name")) {
                        this.packageName = json.getString("package_name");
                    }
                } catch (JSONException ex) {
                }

                try {
                    if (json.has("category")) {
                        this.category = json.getString("category");
                    }
                } catch (JSONException ex) {
                }

                try {
                    if (json.has("app_keywords")) {
                        this.appKeywords = json.getString("app_keywords");
                    }
                } catch (JSONException ex) {
                }

                try {
                    if (json.has("app_version")) {
                        this.appVersion = json.getString("app_version");
                    }
                } catch (JSONException ex) {
                }
            } catch (Exception ex) {
            }
        }

        /**
         * 序列化
         */
        public void toJson(JSONObject json){
            // A JSONException from any put ends the block, so keys already put stay in json and
            // the remaining keys are not written.
            try {
                // Every key is always written, with null turned into "". A round trip of an
                // AppInfo whose appName is null therefore reads back appName as "", not null.
                json.put("app_id",this.appId == null ? "" : this.appId);
                json.put("channel_id",this.channelId == null ? "" : this.channelId);
                json.put("app_name",this.appName == null ? "" : this.appName);
                json.put("package_name",this.packageName == null ? "" : this.packageName);
                json.put("category",this.category == null ? "" : this.category);
                json.put("app_keywords",this.appKeywords == null ? "" : this.appKeywords);
                json.put("app_version",this.appVersion == null ? "" : this.appVersion);
            } catch (JSONException ex ){}
        }

    }

    /**
     * Device section under "device". Besides the scalar fields it holds two lists, the device ids
     * and the sensor codes, and both are rebuilt on every read.
     */
    public static class DeviceInfo {

        // OS 类型
        public static final int OS_TYPE_UNKNOWN = 0;
        /**
         * osType holds one of these codes; its Java default of 0 equals OS_TYPE_UNKNOWN, so an
         * unset field serializes as unknown.
         */
        public static final int OS_TYPE_IOS = 1;
        public static final int OS_TYPE_ANDROID = 2;
        public static final int OS_TYPE_WP = 3;

        // 设备类型
        public static final int DEVICE_TYPE_UNKNOWN = 0;
        /**
         * deviceType takes these codes; like osType it defaults to the 0 code when never set.
         */
        public static final int DEVICE_TYPE_TABLET = 1;
        public static final int DEVICE_TYPE_PHONE = 2;

        // 屏幕朝向
        public static final int SCREEN_ORIENTATION_UNKNOWN = 0;
        /**
         * screenOrientation takes these codes and is otherwise 0, the unknown code.
         */
        public static final int SCREEN_ORIENTATION_PORTRAIT = 1;
        public static final int SCREEN_ORIENTATION_LANDSCAPE = 2;

        /**
         * The sensors list holds these codes. Neither reader nor writer checks them against this
         * range, so any int is passed through unchanged.
         */
        public static final int SENSOR_TYPE_ACCELEROMETER = 1; // 加速传感器
        public static final int SENSOR_TYPE_MAGNETIC_FIELD = 2; // 磁场传感器
        public static final int SENSOR_TYPE_ORIENTATION = 3; // 方向传感器
        public static final int SENSOR_TYPE_GYROSCOPE = 4; // 陀螺仪
        public static final int SENSOR_TYPE_LIGHT = 5; // 光线传感器
        public static final int SENSOR_TYPE_PRESSURE = 6; // 压力传感器
        public static final int SENSOR_TYPE_TEMPERATURE = 7;
        public static final int SENSOR_TYPE_PROXIMITY = 8;
        public static final int SENSOR_TYPE_GRAVITY = 9; // 重力
        public static final int SENSOR_TYPE_LINEAR_ACCELERATION = 10;
        public static final int SENSOR_TYPE_ROTATION_VECTOR = 11;
        public static final int SENSOR_TYPE_RELATIVE_HUMIDITY = 12; // 相对湿度
        public static final int SENSOR_TYPE_AMBIENT_TEMPERATURE = 13; // 环境温度
        public static final int SENSOR_TYPE_MAGNETIC_FIELD_UNCALIBRATED = 14; // 没有校准的磁场传感器
        public static final int SENSOR_TYPE_GAME_ROTATION_VECTOR = 15;
        public static final int SENSOR_TYPE_GYROSCOPE_UNCALIBRATED = 16; // 没有校准的陀螺仪
        public static final int SENSOR_TYPE_SIGNIFICANT_MOTION = 17;
        public static final int SENSOR_TYPE_STEP_DETECTOR = 18; // 步行传感器
        public static final int SENSOR_TYPE_STEP_COUNTER = 19; // 计步传感器
        public static final int SENSOR_TYPE_GEOMAGNETIC_ROTATION_VECTOR = 20;

        public String osVersion;
        public String osApiLevel;
        public int osType;
        public String brand;
        public String model;
        /**
         * Filled from the "device_id" array. Each element becomes a DeviceId, and the list keeps
         * the array's order.
         */
        public ArrayList<DeviceId> deviceIds;
        public int deviceType;
        public String language;
        public int screenWidth;
        public int screenHeight;
        public double screenDensity;
        public int screenOrientation;
        /**
         * Filled from "sensors". Each element is stored as a boxed Integer.
         */
        public ArrayList<Integer> sensors;
        public boolean jailbroken;

        public DeviceInfo(){
        }

        /**
         * 反序列化
         */
        public void fromJson(JSONObject json){
            // The list is cleared before "device_id" is checked, so reading JSON without that key
            // empties any ids held from an earlier read.
            try {
                if( deviceIds == null ){
                    deviceIds = new ArrayList<>();
                }
                deviceIds.clear();
                if( json.has("device_id")){
                    JSONArray array = json.getJSONArray("device_id");
                    int length = array.length();
                    for( int i = 0 ; i < length ; i ++ ){
                        // An element that is not an object throws here and ends the loop while ids
                        // already added remain. With three elements of which the second is a
                        // number, the list ends with one id.
                        JSONObject object = array.getJSONObject(i);
                        // Sub-keys that are missing leave the defaults null, 0 and 0. The two
                        // zeros match DEVICE_ID_TYPE_UNKNOWN and HASH_TYPE_NONE.
                        DeviceId deviceIdTemp = new DeviceId();
                        try {
                            if( object.has("device_id")){
                                deviceIdTemp.deviceId = object.getString("device_id");
                            }
                        }catch (JSONException ex){}

                        try {
                            if( object.has("device_id_type")){
                                deviceIdTemp.deviceIdType = object.getInt("device_id_type");
                            }
                        }catch (JSONException ex){}

                        try {
                            if( object.has("hash_type")){
                                deviceIdTemp.hashType = object.getInt("hash_type");
                            }
                        }catch (JSONException ex){}

                        // The id is added even if some of its sub-keys failed to read, because
                        // each sub-key has its own catch.
                        deviceIds.add(deviceIdTemp);
                    }
                }
            }
            catch(JSONException ex){
            }

            // The scalar fields below use one try each, so a bad "os_type" does not stop
            // "os_version" from being read.
            try {
                if( json.has("os_type") ){
                    this.osType = json.getInt("os_type");
                }
            }
            catch( JSONException ex){}

            try {
                if( json.has("os_version") ){
                    this.osVersion = json.getString("os_version");
                }
            }
            catch( JSONException ex){}

            try {
                if( json.has("os_api_level") ){
                    this.osApiLevel = json.getString("os_api_level");
                }
            }
            catch( JSONException ex){}

            try {
                if( json.has("brand") ){
                    this.brand = json.getString("brand");
                }
            }
            catch( JSONException ex){}

            try {
                if( json.has("model") ){
                    this.model = json.getString("model");
                }
            }
            catch( JSONException ex){}

            try {
                if( json.has("device_type") ){
                    this.deviceType = json.getInt("device_type");
                }
            }
            catch( JSONException ex){}

            try {
                if( json.has("language") ){
                    this.language = json.getString("language");
                }
            }
            catch( JSONException ex){}

            try {
                if( json.has("screen_width") ){
                    this.screenWidth = json.getInt("screen_width");
                }
            }
            catch( JSONException ex){}

            try {
                if( json.has("screen_height") ){
                    this.screenHeight = json.getInt("screen_height");
                }
            }
            catch( JSONException ex){}

            try {
                if( json.has("screen_density") ){
                    this.screenDensity = json.getDouble("screen_density");
                }
            }
            catch( JSONException ex){}

            try {
                if( json.has("screen_orientation") ){
                    this.screenOrientation = json.getInt("screen_orientation");
                }
            }
            catch( JSONException ex){}

            try {
                // As with the ids, the list is cleared even when "sensors" is absent. A read of
                // JSON without the key leaves it empty, not null.
                if( this.sensors == null ){
                    this.sensors = new ArrayList<>();
                }
                this.sensors.clear();
                if( json.has("sensors") ){
                    JSONArray array = json.getJSONArray("sensors");
                    for( int i = 0 , length = array.length() ; i < length ; i ++ ){
                        // A non-int element throws and ends the loop, keeping the codes before it.
                        // For [1, "x", 4] the list ends as [1].
                        int x = array.getInt(i);
                        this.sensors.add(x);
                    }
                }
            }
            catch( JSONException ex){}

            try {
                // The wire key is spelled "jailbreaked", the same as in toJson. Renaming it on
                // one side only breaks the round trip.
                if( json.has("jailbreaked") ){
                    this.jailbroken = json.getBoolean("jailbreaked");
                }
            }
            catch( JSONException ex){}
        }


        /**
         * 序列化
         */
        public void toJson(JSONObject json)
        {
            try {

                // A null or empty id list omits "device_id" entirely. fromJson reads that back as
                // an empty list.
                if( this.deviceIds != null && this.deviceIds.size() > 0 ){
                    JSONArray array = new JSONArray();
                    for( int i = 0 , length = this.deviceIds.size() ; i < length ; i ++){
                        DeviceId temp = this.deviceIds.get(i);
                        JSONObject object = new JSONObject();
                        try {
                            // A failure partway through these three puts still appends the partly
                            // filled object to the array.
                            object.put("device_id", temp.deviceId == null ? "" : temp.deviceId);
                            object.put("device_id_type", temp.deviceIdType);
                            object.put("hash_type", temp.hashType );
                        }catch (JSONException ex){}
                        array.put( object );
                    }
                    json.put("device_id", array);
                }

            }catch (JSONException ex){
                // Returning here means a failed put of "device_id" skips every later device key,
                // not only the ids.
                return;
            }

            try {
                // All scalar keys are written unconditionally. Ints and the density use their Java
                // defaults when unset, and strings use "" when null.
                json.put("os_type",this.osType);
                json.put("os_version",this.osVersion == null ? "" : this.osVersion);
                json.put("os_api_level",this.osApiLevel == null ? "" : this.osApiLevel);
                json.put("brand",this.brand == null ? "" : this.brand);
                json.put("model",this.model == null ? "" : this.model);
                json.put("device_type",this.deviceType );
                json.put("language",this.language == null ? "" : this.language);
                json.put("screen_width",this.screenWidth );
                json.put("screen_height",this.screenHeight );
                // org.json rejects NaN and infinite doubles with JSONException. A NaN density
                // therefore ends this block, and "screen_orientation", "sensors" and "jailbreaked"
                // are not written.
                json.put("screen_density",this.screenDensity);
                json.put("screen_orientation",this.screenOrientation);

                // An empty or null sensor list omits the key. fromJson then reads that back as an
                // empty list, not null.
                if( this.sensors != null && this.sensors.size() > 0 ){
                    JSONArray array = new JSONArray();
                    for( int i = 0 , length = this.sensors.size() ; i < length ; i ++ ){
                        array.put( this.sensors.get(i) );
                    }
                    json.put("sensors", array );
                }
                json.put("jailbreaked",this.jailbroken);
            }catch (JSONException ex){}
        }
    }

    /**
     * One device identifier. DeviceInfo reads and writes it inline under the keys "device_id",
     * "device_id_type" and "hash_type".
     */
    public static class DeviceId {

        /**
         * deviceIdType takes these codes. 0, the default, is unknown.
         */
        public static final int DEVICE_ID_TYPE_UNKNOWN = 0; // 未知
        public static final int DEVICE_ID_TYPE_IMEI = 1;
        public static final int DEVICE_ID_TYPE_IDFA = 2;
        public static final int DEVICE_ID_TYPE_AAID = 3;
        public static final int DEVICE_ID_TYPE_MAC = 4;
        public static final int DEVICE_ID_TYPE_IDFV = 5;
        public static final int DEVICE_ID_TYPE_M2ID = 6;
        public static final int DEVICE_ID_TYPE_SERIALID = 7;
        public static final int DEVICE_ID_TYPE_IMSI = 8;

        /**
         * hashType takes these codes. 0, the default, is NONE.
         */
        public static final int HASH_TYPE_NONE = 0;
        public static final int HASH_TYPE_MD5 = 1;
        public static final int HASH_TYPE_SHA1 = 2;
        public static final int HASH_TYPE_OTHER = 3;

        public String deviceId;
        public int deviceIdType;
        public int hashType;
    }

    /**
     * Network section under "network". It holds the address, the connection type, the carrier
     * code, an optional cell id and the list of Wi-Fi access points.
     */
    public static class NetworkInfo {

        /**
         * networkType takes these codes and is 0, unknown, when unset.
         */
        public static final int NET_TYPE_UNKNOWN = 0;
        public static final int NET_TYPE_WIFI = 1;
        public static final int NET_TYPE_2G = 2;
        public static final int NET_TYPE_3G = 3;
        public static final int NET_TYPE_4G = 4;

        /**
         * carrierId takes one of these codes. The reader stores whatever int arrives without
         * checking it against this set.
         */
        public static final int CARRIER_UNKNOWN = 0;
        public static final int CARRIER_CHINA_MOBILE = 70120;
        public static final int CARRIER_CHINA_UNICOM = 70123;
        public static final int CARRIER_CHINA_TELECOM = 70121;

        public String ip;
        public int networkType;
        public int carrierId;
        /**
         * Stays null unless "cellular_id" is read. toJson writes that key only when it is
         * non-null.
         */
        public CellularId cellularId;
        /**
         * Unlike DeviceInfo's lists, this one is not created or cleared unless "wifi_aps" is
         * present in the JSON being read.
         */
        public ArrayList<WifiAp> wifiAps;


        public NetworkInfo(){
        }

        /**
         * 反序列化
         */
        public void fromJson(JSONObject json){

            // ip, networkType and carrierId are read independently; a missing key keeps the
            // current value.
            try {
                if( json.has("ip")){
                    this.ip = json.getString("ip");
                }
            }catch (JSONException ex){}

            try {
                if( json.has("network_type")){
                    this.networkType = json.getInt("network_type");
                }
            }catch (JSONException ex){}

            try {
                if( json.has("carrier_id")){
                    this.carrierId = json.getInt("carrier_id");
                }
            }catch (JSONException ex){}

            try {
                if( json.has("cellular_id")){
                    // If "cellular_id" is not an object this throws before the new CellularId is
                    // made, so any existing cellularId is kept.
                    JSONObject object = json.getJSONObject("cellular_id");
                    // A new CellularId replaces the old one as soon as the key holds an object.
                    // Sub-keys it lacks stay 0 and are not copied from the previous instance.
                    this.cellularId = new CellularId();
                    {
                        try {
                            // The cell sub-keys are upper case on the wire, unlike the snake_case
                            // keys around them. toJson uses the same spelling.
                            if( object.has("MCC")){
                                this.cellularId.mcc = object.getInt("MCC");
                            }
                        }catch (JSONException ex){}

                        try {
                            if( object.has("MNC")){
                                this.cellularId.mnc = object.getInt("MNC");
                            }
                        }catch (JSONException ex){}

                        try {
                            if( object.has("LAC")){
                                this.cellularId.lac = object.getInt("LAC");
                            }
                        }catch (JSONException ex){}

                        try {
                            if( object.has("CID")){
                                this.cellularId.cid = object.getInt("CID");
                            }
                        }catch (JSONException ex){}
                    }
                }
            }catch (JSONException ex){}

            // The list is cleared only when "wifi_aps" exists. An absent key keeps the previous
            // access points, while an empty array leaves the list empty.
            try {
                if( json.has("wifi_aps") ){
                    if( this.wifiAps == null ){
                        this.wifiAps = new ArrayList<>();
                    }
                    this.wifiAps.clear();

                    JSONArray array = json.getJSONArray("wifi_aps");
                    if( array != null && array.length() > 0 ){
                        int length = array.length();
                        for( int i = 0 ; i < length ; i ++ ){
                            // A non-object element throws and stops the loop. Access points added
                            // before it stay in the list.
                            JSONObject object = array.getJSONObject(i);
                            WifiAp temp = new WifiAp();
                            // Each element is parsed by WifiAp.fromJson. Keys it lacks keep that
                            // fresh instance's "" and 0 defaults.
                            temp.fromJson(object);
                            this.wifiAps.add(temp);
                        }
                    }
                }
            }catch (JSONException ex){}
        }

        /**
         * 序列化
         */
        public void toJson(JSONObject json){
            try {
                 // ip, network_type and carrier_id are always written; a null ip becomes "".
                 json.put("ip",this.ip == null ? "" : this.ip);
                 json.put("network_type",this.networkType);
                 json.put("carrier_id",this.carrierId);

                 // The cellular object is written only when present, and then with all four
                 // sub-keys. Unset ones are written as 0.
                 if( this.cellularId != null ){
                     JSONObject object = new JSONObject();
                     {
                         try {
                             object.put("MCC",this.cellularId.mcc);
                             object.put("MNC",this.cellularId.mnc);
                             object.put("LAC",this.cellularId.lac);
                             object.put("CID",this.cellularId.cid);
                         }catch (JSONException ex){}
                     }
                     json.put("cellular_id", object);
                 }

                 // Null entries are skipped, so a list [a, null, b] is written as a two-element
                 // array. An empty list omits the key entirely.
                 if( this.wifiAps != null && this.wifiAps.size() > 0 ){
                     JSONArray array = new JSONArray();
                     for( WifiAp temp : this.wifiAps ){
                         if( temp != null ){
                             JSONObject object = new JSONObject();
                             temp.toJson(object);
                             array.put(object);
                         }
                     }
                     json.put("wifi_aps",array);
                 }
            }catch (JSONException ex){}
        }
    }

    /**
     * One Wi-Fi access point, read and written through its own fromJson and toJson and nested by
     * NetworkInfo under "wifi_aps".
     */
    public static class WifiAp {

        /**
         * The "" and 0 defaults let a WifiAp never filled by fromJson still serialize every key.
         * linkSpeed, frequency and connected rely on Java's defaults of 0 and false.
         */
        public String mac = "";
        public int rssi = 0;
        public String name = "";
        public String bssid = "";
        public int linkSpeed;
        public String stateName = "";
        public int networkId = 0;
        public int frequency;
        public boolean connected;


        public WifiAp(){}

        /**
         * Each key is read on its own; a missing or unreadable key keeps the current value, which
         * for a fresh instance is "" or 0.
         */
        public void fromJson(JSONObject json){
            {
                try {
                    if( json.has("mac")){
                        this.mac = json.getString("mac");
                    }
                }catch (JSONException ex){}

                try {
                    if( json.has("rssi")){
                        this.rssi = json.getInt("rssi");
                    }
                }catch (JSONException ex){}

                try {
                    if( json.has("name")){
                        this.name = json.getString("name");
                    }
                }catch (JSONException ex){}

                try {
                    if( json.has("bssid")){
                        this.bssid = json.getString("bssid");
                    }
                }catch (JSONException ex){}

                try {
                    if( json.has("link_speed")){
                        this.linkSpeed = json.getInt("link_speed");
                    }
                }catch (JSONException ex){}

                try {
                    if( json.has("state_name")){
                        this.stateName = json.getString("state_name");
                    }
                }catch (JSONException ex){}

                try {
                    // "networkid" has no underscore, unlike the other keys. toJson writes the
                    // same spelling.
                    if( json.has("networkid")){
                        this.networkId = json.getInt("networkid");
                    }
                }catch (JSONException ex){}

                try {
                    if( json.has("frequency")){
                        this.frequency = json.getInt("frequency");
                    }
                }catch (JSONException ex){}

                try {
                    if( json.has("is_connected")){
                        this.connected = json.getBoolean("is_connected");
                    }
                }catch (JSONException ex){}
            }
        }

        /**
         * All nine keys are always written, and strings set to null come out as "".
         */
        public void toJson(JSONObject json){
            try {
                json.put("mac",this.mac == null ? "" : this.mac);
                json.put("rssi",this.rssi);
                json.put("name",this.name == null ? "" : this.name);
                json.put("bssid",this.bssid == null ? "" : this.bssid);
                json.put("link_speed",this.linkSpeed);
                json.put("state_name",this.stateName == null ? "" : this.stateName);
                json.put("networkid",this.networkId );
                json.put("frequency",this.frequency );
                json.put("is_connected",this.connected );
            }catch (JSONException ex){}
        }
    }

    /**
     * Cell location numbers, all 0 until NetworkInfo fills them from the upper-case keys of
     * "cellular_id".
     */
    public static class CellularId {
        public int mcc;
        public int mnc;
        public int lac;
        public int cid;
    }

    /**
     * One requested ad slot. The root writes one of these per element of "adspaces" and creates a
     * fresh one per element when reading.
     */
    public static class AdSpace {

        /**
         * adspaceType takes these codes. The reader does not check them.
         */
        public static final int AD_SPACE_TYPE_BANNER = 1;
        public static final int AD_SPACE_TYPE_OPENING = 2;
        public static final int AD_SPACE_TYPE_INTERSTITIAL = 3;
        public static final int AD_SPACE_TYPE_NATIVE = 4;
        public static final int AD_SPACE_TYPE_TEXT = 5;

        /**
         * openType takes these codes; 0, the default, is OPEN_TYPE_ALL.
         */
        public static final int OPEN_TYPE_ALL = 0;
        public static final int OPEN_TYPE_INNER = 1;
        public static final int OPEN_TYPE_OUTER = 2;

        // 交互类型
        public static final int INTERACTION_ALL = 0;
        public static final int INTERACTION_NONE = 1; // 无交互行为
        public static final int INTERACTION_BROWSER = 2; // 浏览器
        public static final int INTERACTION_DOWNLOAD = 3; // 下载
        public static final int INTERACTION_DIALING = 4; // 拨号
        public static final int INTERACTION_MESSAGE = 5; // 短信
        public static final int INTERACTION_EMAIL = 6; // 邮件
        public static final int INTERACTION_VIDEO = 7; // 播放视频

        /**
         * The assets list holds these codes.
         */
        public static final int ASSET_TITLE = 1;
        public static final int ASSET_TEXT = 2;
        public static final int ASSET_ICON_IMAGE = 3;
        public static final int ASSET_MAIN_IMAGE = 4;

        // 位置
        public static final int POSITION_TYPE_NONE = 0;
        public static final int POSITION_TYPE_FST_POS = 1;
        public static final int POSITION_TYPE_OTHER = 2;

        public String adspaceId;
        public int adspaceType;
        public int adspacePosition;
        public boolean allowedHtml;
        public int width;
        public int height;
        public int impressionNum;
        public String keywords;
        public String channel;
        public int openType;
        /**
         * Written as "preload" on every toJson call. It stays 0 unless read from JSON.
         */
        public int preload = 0;
        /**
         * Left null unless a non-empty "interaction_type" array is read. toJson then omits the
         * key.
         */
        public ArrayList<Integer> interactionTypes;
        public ArrayList<Integer> assets;
        public int impressionTime;
        public String pageId;

        public AdSpace(){
        }

        /**
         * 反序列化
         */
        public void fromJson(JSONObject json){
            // Each scalar key is read in its own try; keys that are absent or unreadable keep the
            // field's current value.
            try {
                if( json.has("adspace_id") ){
                    this.adspaceId = json.getString("adspace_id");
                }
            }catch (JSONException ex){}

            try {
                if( json.has("adspace_type") ){
                    this.adspaceType = json.getInt("adspace_type");
                }
            }catch (JSONException ex){}

            try {
                if( json.has("adspace_position") ){
                    this.adspacePosition = json.getInt("adspace_position");
                }
            }catch (JSONException ex){}

            try {
                if( json.has("allowed_html") ){
                    this.allowedHtml = json.getBoolean("allowed_html");
                }
            }catch (JSONException ex){}

            try {
                if( json.has("width") ){
                    this.width = json.getInt("width");
                }
            }catch (JSONException ex){}

            try {
                if( json.has("height") ){
                    this.height = json.getInt("height");
                }
            }catch (JSONException ex){}

            try {
                if( json.has("impression_num") ){
                    this.impressionNum = json.getInt("impression_num");
                }
            }catch (JSONException ex){}

            try {
                if( json.has("keywords") ){
                    this.keywords = json.getString("keywords");
                }
            }catch (JSONException ex){}

            try {
                if( json.has("channel") ){
                    this.channel = json.getString("channel");
                }
            }catch (JSONException ex){}

            try {
                if( json.has("open_type") ){
                    this.openType = json.getInt("open_type");
                }
            }catch (JSONException ex){}

            try {
                if( json.has("preload") ){
                    this.preload = json.getInt("preload");
                }
            }catch (JSONException ex){}

            try {
                // Only a non-empty array replaces the list; an absent key or an empty array leaves
                // prior contents. With earlier contents [2, 3] and an incoming [], the list stays
                // [2, 3].
                if( json.has("interaction_type")){
                    JSONArray array = json.getJSONArray("interaction_type");
                    if( array != null && array.length() > 0 ){
                        if( this.interactionTypes == null ){
                            this.interactionTypes = new ArrayList<>();
                        }
                        this.interactionTypes.clear();

                        for( int i = 0 , length = array.length() ; i < length ; i ++ ){
                            // The list was already cleared, so a non-int element at index i keeps
                            // only the codes before it. [2, "x", 3] yields [2].
                            int x = array.getInt(i);
                            this.interactionTypes.add(x);
                        }
                    }
                }
            }catch (JSONException ex){}

            // asset
            {
                try {
                    // Assets follow the same rule as interaction types: a non-empty array replaces
                    // the list, and anything else keeps it.
                    if( json.has("asset")){
                        JSONArray array = json.getJSONArray("asset");
                        if( array != null && array.length() > 0 ){
                            if( this.assets == null ){
                                this.assets = new ArrayList<>();
                            }
                            this.assets.clear();

                            for( int i = 0 , length = array.length() ; i < length ; i ++ ){
                                int x = array.getInt(i);
                                this.assets.add(x);
                            }
                        }
                    }
                }catch (JSONException ex){}
            }

            try {
                if( json.has("impression_time") ){
                    this.impressionTime = json.getInt("impression_time");
                }
            }catch (JSONException ex){}

            try {
                if( json.has("page_id") ){
                    this.pageId = json.getString("page_id");
                }
            }catch (JSONException ex){}

        }

        /**
         * 序列化
         */
        public void toJson(JSONObject json){
            // The scalar keys are always written. Null strings become "" and unset ints go out as
            // 0.
            try {
                json.put("adspace_id", this.adspaceId == null ? "" : this.adspaceId );
                json.put("adspace_type",this.adspaceType);
                json.put("adspace_position",this.adspacePosition);
                json.put("allowed_html",this.allowedHtml);
                json.put("width",this.width);
                json.put("height",this.height);
                json.put("impression_num",this.impressionNum);
                json.put("keywords",this.keywords == null ? "" : this.keywords);
                json.put("channel",this.channel == null ? "" : this.channel);
                json.put("open_type",this.openType);
                json.put("preload",this.preload);

                // Each list is written only when non-empty; otherwise its key is left out of the
                // slot object.
                if( this.interactionTypes != null && this.interactionTypes.size() > 0 ){
                    JSONArray array = new JSONArray();
                    for( Integer x : this.interactionTypes ){
                        array.put( x );
                    }
                    json.put("interaction_type" , array );
                }

                if( this.assets != null && this.assets.size() > 0 ){
                    JSONArray array = new JSONArray();
                    for( Integer x : this.assets ){
                        array.put(x);
                    }
                    json.put("asset", array);
                }

                json.put("impression_time", this.impressionTime );
                json.put("page_id", this.pageId == null ? "" : this.pageId );
                // These three keys are written as fixed values, not from fields, and fromJson does
                // not read them back.
                json.put("support_dynamic_effect",true);
                PollingManager.getInstance();
                json.put("support_cpad", false);
                PollingManager.getInstance();
                json.put("play_type", 0);
            }catch (JSONException ex){}
        }

    }

    /**
     * Written as "bid", with "" when null.
     */
    public String mBid;
    public String mApiVersion;
    /**
     * mUA and mWebViewUA go out as "ua" and "webv_ua".
     */
    public String mUA;
    public String mWebViewUA;
    public AppInfo mAppInfo;
    public DeviceInfo mDeviceInfo;
    public NetworkInfo mNetworkInfo;
    /**
     * Rebuilt from "adspaces" on read. toJson always writes that key, as [] when this is null or
     * empty.
     */
    public ArrayList<AdSpace> mAdSpaces;
    public boolean mIsDebug;
    /**
     * Written as "ext" only when non-null, unlike the other strings, which are written as "".
     */
    public String mExtrString;

    public AdRequest(){
    }

    /**
     * 反序列化
     */
    public void fromJson(JSONObject json){

        // Root keys are read one try at a time. Any key that is absent or fails leaves that field
        // as it was.
        try {
            if( json.has("bid")){
                this.mBid = json.getString("bid");
            }
        }catch (JSONException ex){}

        try {
            if( json.has("api_version")){
                this.mApiVersion = json.getString("api_version");
            }
        }catch (JSONException ex){}

        try {
            if( json.has("ua")){
                this.mUA = json.getString("ua");
            }
        }catch (JSONException ex){}

        try {
            if( json.has("webv_ua")){
                this.mWebViewUA = json.getString("webv_ua");
            }
        }catch (JSONException ex){}

        try {
            if( json.has("app") ){
                // The sub-object is replaced only if "app" holds an object. A non-object value
                // throws here and keeps the existing mAppInfo.
                JSONObject object = json.getJSONObject("app");
                this.mAppInfo = new AppInfo();
                this.mAppInfo.fromJson(object);
            }
        }catch (JSONException ex){}

        try {
            if( json.has("device")){
                JSONObject object = json.getJSONObject("device");
                // A fresh DeviceInfo is used, so ids and sensors from the previous instance are
                // not carried over.
                this.mDeviceInfo = new DeviceInfo();
                this.mDeviceInfo.fromJson(object);
            }
        }catch (JSONException ex){}

        try {
            if( json.has("network")){
                JSONObject object = json.getJSONObject("network");
                // A fresh NetworkInfo is used, so its Wi-Fi list stays null unless "wifi_aps" is
                // present.
                this.mNetworkInfo = new NetworkInfo();
                this.mNetworkInfo.fromJson(object);
            }
        }catch (JSONException ex){}

        try {
            if( json.has("adspaces")){
                // The list is cleared as soon as "adspaces" exists, even when its array is empty,
                // so [] yields an empty list.
                if( this.mAdSpaces == null ){
                    this.mAdSpaces = new ArrayList<>();
                }
                this.mAdSpaces.clear();

                JSONArray array = json.getJSONArray("adspaces");
                if( array != null && array.length() > 0 ){
                    for( int i = 0 , length = array.length() ; i < length ; i ++ ){
                        // A non-object element throws and stops the loop, keeping the slots parsed
                        // before it.
                        JSONObject object = array.getJSONObject(i);
                        AdSpace temp = new AdSpace();
                        temp.fromJson(object);
                        this.mAdSpaces.add(temp);
                    }
                }
            }
        }catch (JSONException ex){}

        try {
            if( json.has("is_debug")){
                this.mIsDebug = json.getBoolean("is_debug");
            }
        }catch (JSONException ex){}

        try {
            // "ext" is read with getString and stored as-is in mExtrString.
            if( json.has("ext")){
                this.mExtrString = json.getString("ext");
            }
        }catch (JSONException ex){}
    }

    /**
     * 序列化
     */
    public void toJson(JSONObject json){

        try {
            // Strings are written with null turned into "". "sdk_version" below comes from
            // Version.VERSION_CODE, not from a field, and fromJson never reads it.
            json.put("bid", this.mBid == null ? "" : this.mBid );
            json.put("api_version",this.mApiVersion == null ? "" : this.mApiVersion );
            json.put("ua",this.mUA == null ? "" : this.mUA );
            json.put("webv_ua",this.mWebViewUA == null ? "" : this.mWebViewUA );
            json.put("sdk_version", Version.VERSION_CODE);

            // app
            {
                JSONObject object = new JSONObject();
                // A null mAppInfo is replaced by an empty AppInfo stored on this request, so after
                // toJson the field is non-null and its keys are all "".
                if( this.mAppInfo == null ){
                    this.mAppInfo = new AppInfo();
                }
                this.mAppInfo.toJson(object);
                json.put("app", object);
            }

            // device
            {
                JSONObject object = new JSONObject();
                // The same in-place creation applies to the device, so an unset request still
                // writes a "device" object full of defaults.
                if( this.mDeviceInfo == null ){
                    this.mDeviceInfo = new DeviceInfo();
                }
                this.mDeviceInfo.toJson(object);
                json.put("device", object);
            }

            // Network follows the same rule. Because a fresh NetworkInfo has a null ip, null
            // cellularId and null wifiAps, only ip, network_type and carrier_id are written for
            // it.
            if( this.mNetworkInfo == null ){
                this.mNetworkInfo = new NetworkInfo();
            }
            {
                JSONObject object = new JSONObject();
                this.mNetworkInfo.toJson(object);
                json.put("network", object);
            }

            // ad spaces
            {
                // "adspaces" is always written, as [] when the list is null or empty. Elements
                // must be non-null, because the catch below takes only JSONException, so the
                // NullPointerException from a null entry would escape.
                JSONArray array = new JSONArray();
                if( this.mAdSpaces != null && this.mAdSpaces.size() > 0 ){
                     for( AdSpace temp : this.mAdSpaces ){
                         JSONObject object = new JSONObject();
                         temp.toJson(object);
                         array.put(object);
                     }
                }
                json.put("adspaces",array);
            }


            // is_debug is always written, as false when unset.
            json.put("is_debug",this.mIsDebug);
            if( this.mExtrString != null ){
                json.put("ext", this.mExtrString );
            }

        }catch (JSONException ex){}
    }

    /**
     * Declares JSONException, but fromJson catches it at every key, so it does not escape from
     * here.
     */
    @Override
    public void readFromJSON(JSONObject jsonObject) throws JSONException {
         this.fromJson(jsonObject);
    }

    /**
     * Serializes through toJson, so a write also stores empty AppInfo, DeviceInfo and NetworkInfo
     * into any null fields.
     */
    @Override
    public void writeToJSON(JSONObject json) throws JSONException {
        this.toJson(json);
    }

    /**
     * Builds the JSON text of the full request in a fresh object. Like writeToJSON, calling it
     * fills null sub-objects on this instance.
     */
    @Override
    public String toString() {
        JSONObject jobj = new JSONObject();
        this.toJson(jobj);
        return jobj.toString();
    }

}
