/*
 * Interstitial with no platform ad behind it: show calls onAdClosed at once with a result built
 * from the trace id and scene, and isAvailable is always true, ignoring the one-hour limit.
 */
package com.to.adsdk.f.interstitial;

import android.app.Activity;

import com.to.adsdk.AdInfo;
import com.to.adsdk.loader.AdRequestFactory;
import app.ad.interstitial.InterstitialAdCallback;

public class DirectInterstitialWrap extends InterstitialAdWrap {

    public DirectInterstitialWrap(AdInfo adItem) {
        super(adItem);
    }

    @Override
    public void show(Activity activity, InterstitialAdCallback listener) {
        if (listener != null) {
            listener.onAdClosed(AdRequestFactory.buildAdResult(getAdTraceId(), getAdScene()));
        }
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
