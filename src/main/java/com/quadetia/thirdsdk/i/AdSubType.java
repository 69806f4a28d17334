/*
 * Integer codes 1 through 11 naming each ad format per network; no two constants share a value.
 */
package com.quadetia.thirdsdk.i;

public interface AdSubType {
    int MTG_NATIVE = 1;
    int MTG_REWARDVIDEO = 2;
    int MTG_INTERSTITIAL = 3;
    int MTG_INTERSTITIAL_VIDEO = 4;
    int MTG_PLAY = 5;
    int ADMOB_NATIVE = 6;
    int ADMOB_INTERSTITIAL = 7;
    int ADMOB_REWARDVIDEO = 8;

    int TARGET_NATIVE = 9;
    int TARGET_INTERSTITIAL = 10;
    int TARGET_REWARDVIDEO = 11;
}
