package com.ad.ads.magadsdk;

/**
 * An ad load failure as told to AdObserver.onAdError, with the position key and bid of the
 * request that failed.
 */
public class AdErrorBase {
    public int code;
    public String message;
    public String positionKey;
    public String reqBid;

    public AdErrorBase(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public void setPositionKeyAndReqBid(String positionKey, String reqBid) {
        this.positionKey = positionKey;
        this.reqBid = reqBid;
    }
}
