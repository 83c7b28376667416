/*
 * Adapts a KsFullScreenVideoAd to the SDK's interstitial callback. setFullScreenVideoAd must run
 * before show. show attaches a fresh interaction listener, reports the exposure and click codes to
 * KsAdLoader, and forwards start, show, click, end, close and video-error events. Each forwarded
 * event gets a new AdRecord built from the AdInfo. When no usable ad is present, show reports
 * error -9992 at once and plays nothing.
 */
package com.to.adsdk.f.interstitial;

import android.app.Activity;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.to.adsdk.AdInfo;
import com.to.adsdk.loader.KsAdLoader;
import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.ad.interstitial.InterstitialAdCallback;

/**
 * Interstitial wrapper for a KsFullScreenVideoAd given through setFullScreenVideoAd. Until then it
 * is unavailable and show reports not ready.
 */
public class KsInterstitialWrapper extends InterstitialAdWrap {

    /**
     * Null until setFullScreenVideoAd is called; a later call replaces the ad.
     */
    private KsFullScreenVideoAd ksFullScreenVideoAd;

    public KsInterstitialWrapper(AdInfo adItem) {
        super(adItem);
    }

    /**
     * Built fresh for every callback, so no two events share a result object.
     */
    private AdRecord createResult() {
        return KsAdLoader.getInstance().buildAdResult(adItem);
    }

    @Override
    public void show(Activity activity, InterstitialAdCallback listener) {
        if (isAvailable()) {
            // The interaction listener is attached at each show and captures this call's callback.
            ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    // The click code is reported before the caller hears of the click.
                    KsAdLoader.getInstance().reportRequest("9000000042", adItem.getAdType(), adItem);
                    if (listener != null) {
                        listener.onAdClick(createResult());
                    }
                }

                @Override
                public void onPageDismiss() {
                    if (listener != null) {
                        listener.onAdClosed(createResult());
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    if (listener != null) {
                        // The player's code and extra are both passed on as strings in the error.
                        listener.onAdVideoError(createResult(), new ErrorInfo(1, String.valueOf(code), String.valueOf(extra)));
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    if (listener != null) {
                        listener.onAdVideoEnd(createResult());
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    // Exposure is counted when playback starts; the caller then gets video start
                    // and then show, in that order.
                    KsAdLoader.getInstance().reportRequest("9000000041", adItem.getAdType(), adItem);
                    if (listener != null) {
                        listener.onAdVideoStart(createResult());
                        listener.onAdShow(createResult());
                    }
                }

                @Override
                public void onSkippedVideo() {
                }
            });
            // Passing null gives no play options.
            ksFullScreenVideoAd.showFullScreenVideoAd(activity, null);
        } else {
            if (listener != null) {
                // Uses the same -9992 "ad not ready" error as the other interstitial wrappers.
                listener.onAdVideoError(createResult(), new ErrorInfo(1, String.valueOf(-9992), "ad not ready"));
            }
        }
    }

    public void setFullScreenVideoAd(KsFullScreenVideoAd ksFullScreenVideoAd) {
        this.ksFullScreenVideoAd = ksFullScreenVideoAd;
    }

    @Override
    public boolean isAvailable() {
        // Readiness comes from the ad's own isAdEnable, not from super.isAvailable.
        return ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable();
    }
}
