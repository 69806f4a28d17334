package com.ad.text.link;

// Kept in AdRegistry only.
public interface TextLinkAd {
}
