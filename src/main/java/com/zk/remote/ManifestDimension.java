package com.zk.remote;

/**
 * One size or position attribute of a manifest Frame. Only plain numbers are read here; an
 * expression (e.g. "#screen_width") or a missing attribute gives 0.
 */
public class ManifestDimension {
    public String attr;
    public float value;

    public ManifestDimension(String attr, String raw) {
        this.attr = attr;
        try {
            value = Float.parseFloat(raw.trim());
        } catch (Throwable e) {
            value = 0;
        }
    }
}
