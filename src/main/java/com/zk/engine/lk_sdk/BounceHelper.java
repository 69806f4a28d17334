/*
 * Holds the mutable bounce state that BounceHandler reads and updates on each frame after
 * overshooting; defaultOffsets is a two-entry zero table.
 */
package com.zk.engine.lk_sdk;

public class BounceHelper {

    public interface BounceListener{
        void onBounce(float offset);
        void onBounceEnd();
    }

    public static float[] defaultOffsets = {0, 0};

    public float velocity;
    public float deceleration;
    public float traveled;
    public float friction;
    public float[] offsets;
    public int index;

}
