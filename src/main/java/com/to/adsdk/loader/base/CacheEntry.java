/*
 * Holds one cached ad by soft reference beside its load record; getAd returns null once the ad is
 * collected.
 */
package com.to.adsdk.loader.base;

import app.ad.AdRecord;

import java.lang.ref.SoftReference;

public class CacheEntry<T> {
    public SoftReference<T> adRef;
    public AdRecord adInfo;

    public CacheEntry(T ad, AdRecord adInfo) {
        adRef = new SoftReference<>(ad);
        this.adInfo = adInfo;
    }

    protected T getAd() {
        return adRef != null ? adRef.get() : null;
    }
}
