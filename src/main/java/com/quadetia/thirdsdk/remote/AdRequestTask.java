/*
 * Runnable that parses a JSON ad request and asks AdManager to load that ad with the context
 * stored by SdkManager.init. The outcome goes back through a ResponseCallback bound to the
 * caller's IResponse and adKey.
 */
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
        doRequestAds(owner, json, response);
    }

    /**
     * A missing or non-numeric adType, or malformed JSON, makes this throw. loadAd is then not
     * called and the response gets the failure code.
     */
    public void doRequestAds(RequestReceiver owner, String json, IResponse iresponse) {
        // Declared outside the try so the failure path can still report the adKey when it was read
        // before the error; it stays null if the JSON itself fails to parse.
        String adKey = null;
        try {
            JSONObject o = new JSONObject(json);
            // optString does not throw for absent keys, so of these reads only the adType parse
            // below can fail.
            String appId = o.optString("appId");
            String appKey = o.optString("appKey");
            String adId = o.optString("adId");
            String unitId = o.optString("unitId");
            String adType = o.optString("adType");
            adKey = o.optString("adKey");
            AdManager.getInstance().loadAd(SdkManager.getInstance().context, appId, appKey, adId, unitId, Integer.parseInt(adType),adKey,
                    new ResponseCallback(owner, iresponse, adKey));
        }catch (Throwable e){
            e.printStackTrace();
            // Any Throwable, including one thrown by loadAd itself, reports failure with the adKey
            // read so far.
            new ResponseCallback(owner, iresponse, adKey).preAdFail();
        }
    }

}
