package com.to.adsdk.gdt;

import android.app.Activity;
import android.content.Context;

import com.to.adsdk.AdInfo;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.interstitial.GdtInterstitialAd;
import com.to.adsdk.loader.base.AdLoadListener;

/**
 * Loads a Gdt interstitial ad; it needs an Activity as its context.
 */
public class GdtInterstitialLoader extends GdtBaseLoader<GdtInterstitialAd> {
    /**
     * Pass an Activity as context, because loadFromPlatform casts it.
     */
    public GdtInterstitialLoader(Context context, AdInfo adRequest, AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void initPlatform(Context context, AdInfo adRequest, AdLoadListener listener) {
        // Interstitials go through preloadAd, while reward video loaders use requestAd.
        AdManager.getInstance().preloadAd(context, adRequest, listener);
    }

    @Override
    protected void loadFromPlatform(AdLoadListener listener) {
        // The cast throws ClassCastException if the loader was built with a non-Activity context.
        GdtInterstitialAd gdtAd = new GdtInterstitialAd((Activity) context, adRequest, listener);
        // The loader keeps no reference to gdtAd; only what loadAd hands it holds it.
        gdtAd.loadAd();
        // The listener gets the ad record right after load() is called, without waiting for a
        // platform callback.
        listener.onAdRequest(createAdRecord());
    }
}
