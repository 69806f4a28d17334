package com.quadetia.thirdsdk.i;

/**
 * Integer codes 0 to 3 for the four ad formats.
 */
public interface AdType {
    int NATIVE = 0;
    int INTERSTITIAL = 1;
    int REWARDVIDEO = 2;
    int PLAY = 3;
}
