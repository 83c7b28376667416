package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.to.adsdk.AdInfo;
import com.to.adsdk.listener.AdLoadListener;
import com.to.adsdk.loader.callback.AdLoadCallback;

/**
 * Shared contract for each ad network. showAd renders into a container. loadAd and loadAdSilently
 * each pick a network-specific ad format.
 */
public interface AdLoader {

    void showAd(Activity activity, AdInfo ad, ViewGroup adContainer, AdLoadListener listener);

    void loadAd(Context context, AdInfo ad, AdLoadCallback listener);

    void loadAdSilently(Context context, AdInfo ad, AdLoadCallback listener);

}
