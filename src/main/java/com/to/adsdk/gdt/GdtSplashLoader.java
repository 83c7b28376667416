package com.to.adsdk.gdt;

import android.app.Activity;
import android.content.Context;

import com.to.adsdk.AdInfo;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.interstitial.GdtSplashAd;
import com.to.adsdk.loader.base.AdLoadListener;

/**
 * Loads a Gdt splash ad; it needs an Activity as its context.
 */
public class GdtSplashLoader extends GdtBaseLoader<GdtSplashAd> {
    public GdtSplashLoader(Context context, AdInfo adRequest, AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void initPlatform(Context context, AdInfo adRequest, AdLoadListener listener) {
        // Splash goes through preloadAd, while reward video loaders use requestAd.
        AdManager.getInstance().preloadAd(context, adRequest, listener);
    }

    @Override
    protected void loadFromPlatform(AdLoadListener listener) {
        // The cast throws ClassCastException if the loader was built with a non-Activity context.
        GdtSplashAd gdtAd = new GdtSplashAd((Activity) context, adRequest, listener);
        gdtAd.loadAd();
        // The listener gets the cached result right after load() is called, without waiting for a
        // platform callback.
        listener.onAdRequest(tryLoadFromCache());
    }
}
