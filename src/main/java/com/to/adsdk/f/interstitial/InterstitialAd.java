package com.to.adsdk.f.interstitial;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.interstitial.api.ATInterstitial;
import com.to.adsdk.AdInfo;
import com.to.adsdk.loader.AnyThinkAdLoader;
import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.ad.interstitial.InterstitialAdCallback;

/**
 * Interstitial wrapper around an ATInterstitial loaded elsewhere. show only forwards to it.
 */
public class InterstitialAd extends InterstitialAdWrap {

    private InterstitialAdCallback listener;
    private ATInterstitial interstitial;

    public InterstitialAd(ATInterstitial interstitial, AdInfo adItem) {
        super(adItem);
        this.interstitial = interstitial;
    }

    private AdRecord createResult(ATAdInfo info) {
        return AnyThinkAdLoader.getInstance().buildAdResult(adItem, info);
    }

    @Override
    public void show(Activity activity, InterstitialAdCallback listener) {
        // Kept in a field. The not-ready branch below reports through it.
        this.listener = listener;
        if (interstitial != null && interstitial.isAdReady()) {
            interstitial.show(activity);
        } else {
            if (this.listener != null) {
                // A null or unready interstitial is never shown. It reports error "-9992" with a
                // result built from a null ATAdInfo.
                this.listener.onAdVideoError(createResult(null), new ErrorInfo(1, String.valueOf(-9992), "ad not ready"));
            }
        }
    }

    /**
     * Replaces the one-hour age check. Only SDK readiness counts.
     */
    @Override
    public boolean isAvailable() {
        return interstitial != null && interstitial.isAdReady();
    }

    public ATInterstitial getInterstitial() {
        return interstitial;
    }
}
