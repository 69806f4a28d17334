package com.quadetia.thirdsdk.remote;

import com.thridad.control.IResponse;
import com.quadetia.thirdsdk.AdManager;
import com.quadetia.thirdsdk.SdkManager;

import org.json.JSONObject;

public class AdRequestTask implements Runnable {
    public final IResponse response;
    public final String json;

    public final RequestReceiver owner;


    public AdRequestTask(RequestReceiver owner, String json, IResponse response) {
        this.owner = owner;
        this.json = json;
        this.response = response;
    }

    @Override
    public void run() {
        _doRequestAds(owner, json, response);
    }

    /**
     * A missing or non-numeric adType, or malformed JSON, makes this throw. loadAd is then not
     * called and the response gets the failure code.
     */
    public void _doRequestAds(RequestReceiver owner, String json, IResponse iresponse) {
        String fileTag = null;
        try {
            JSONObject o = new JSONObject(json);
            // The JSON keys appId, appKey, adId, unitId and adKey fill loadAd's arguments in that
            // order. The adKey value is also the tag returned with each response.
            String slotId = o.optString("appId");
            String slotKey = o.optString("appKey");
            String size = o.optString("adId");
            String supportedTemplates = o.optString("unitId");
            String adType = o.optString("adType");
            fileTag = o.optString("adKey");
            IResponse callback = iresponse;
            AdManager.getInstance().loadAd(SdkManager.getInstance().context, slotId, slotKey, size, supportedTemplates, Integer.parseInt(adType),fileTag,
                    new ResponseCallback(owner, callback, fileTag));
        }catch (Throwable e){
            e.printStackTrace();
            new ResponseCallback(owner, iresponse, fileTag).preAdFail();
        }
    }

}
