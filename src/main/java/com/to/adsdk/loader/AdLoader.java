package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.to.adsdk.AdInfo;
import com.to.adsdk.f.splash.SplashAdWrap;
import com.to.adsdk.listener.AdLoadListener;

/**
 * Shared contract for each ad network. showAd renders into a container. loadAd and loadAdSilently
 * each pick a network-specific ad format.
 */
public interface AdLoader {

    /**
     * Loads a splash ad and shows it into adContainer; with a null container it only loads. The
     * wrap is handed back (null when nothing was requested) so it can be shown later.
     */
    SplashAdWrap showAd(Activity activity, AdInfo ad, ViewGroup adContainer, AdLoadListener listener);

    void loadAd(Context context, AdInfo ad, com.to.adsdk.loader.base.AdLoadListener listener);

    void loadAdSilently(Context context, AdInfo ad, com.to.adsdk.loader.base.AdLoadListener listener);

}
