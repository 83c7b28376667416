/*
 * Turns the events of an ATInterstitial into InterstitialAdCallback calls. Each show checks
 * readiness. When the ad is ready, show installs a fresh listener that reports show and click
 * through AnyThinkAdLoader and turns each event into an AdRecord built from the item and the
 * event's ATAdInfo. When it is not ready, the callback gets a video error coded -9992 instead.
 * isAvailable follows the platform's readiness rather than the one-hour age limit of the base
 * model.
 */
package com.to.adsdk.f.interstitial;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.to.adsdk.AdInfo;
import com.to.adsdk.loader.AnyThinkAdLoader;
import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.ad.interstitial.InterstitialAdCallback;

/**
 * Interstitial wrapper around an ATInterstitial loaded elsewhere. show attaches a listener that
 * passes the show-time events on to the callback, then shows it.
 */
public class InterstitialAd extends InterstitialAdWrap {

    private InterstitialAdCallback listener;
    /**
     * Never replaced after construction; getInterstitial hands it back out.
     */
    private ATInterstitial interstitial;

    public InterstitialAd(ATInterstitial interstitial, AdInfo adItem) {
        super(adItem);
        this.interstitial = interstitial;
    }

    private AdRecord createResult(ATAdInfo info) {
        // The video-error and not-ready paths pass null here because they have no ATAdInfo.
        return AnyThinkAdLoader.getInstance().buildAdResult(adItem, info);
    }

    @Override
    public void show(Activity activity, InterstitialAdCallback listener) {
        // Kept in a field. The show-time listener and the not-ready branch report through it.
        this.listener = listener;
        if (interstitial != null && interstitial.isAdReady()) {
            interstitial.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    // Reporting comes before the callback, so it happens even when no callback was
                    // given.
                    AnyThinkAdLoader.getInstance().reportRequest("9000000042", adItem.getAdType(), adItem, atAdInfo);
                    if (listener != null) {
                        listener.onAdClick(createResult(atAdInfo));
                    }
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    AnyThinkAdLoader.getInstance().reportRequest("9000000041", adItem.getAdType(), adItem, atAdInfo);
                    if (listener != null) {
                        listener.onAdShow(createResult(atAdInfo));
                    }
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    if (listener != null) {
                        listener.onAdClosed(createResult(atAdInfo));
                    }
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                    if (listener != null) {
                        listener.onAdVideoStart(createResult(atAdInfo));
                    }
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                    if (listener != null) {
                        listener.onAdVideoEnd(createResult(atAdInfo));
                    }
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    if (listener != null) {
                        // This event carries no ATAdInfo, so the record is built with null, and
                        // the platform's code string is used as it is.
                        listener.onAdVideoError(createResult(null), new ErrorInfo(1, adError.getCode(), adError.getDesc()));
                    }
                }
            });
            interstitial.show(activity);
        } else {
            if (this.listener != null) {
                // -9992 is the code the other wrappers' not-ready branches use as well; readiness
                // is checked only at this call.
                this.listener.onAdVideoError(createResult(null), new ErrorInfo(1, String.valueOf(-9992), "ad not ready"));
            }
        }
    }

    @Override
    public boolean isAvailable() {
        // Readiness comes from the platform only; the one-hour limit of AdModel is not applied.
        return interstitial != null && interstitial.isAdReady();
    }

    public ATInterstitial getInterstitial() {
        return interstitial;
    }
}
