package com.ad.ads.charge;

// Kept in AdRegistry only.
public interface ChargeListener {
}
