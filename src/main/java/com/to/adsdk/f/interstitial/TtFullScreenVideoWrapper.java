/*
 * Adapts a TTFullScreenVideoAd to the interstitial callback. The ad is supplied through
 * setFullScreenVideoAd, and show attaches a listener bound to that call's callback and then starts
 * playback. Events are forwarded with results that TtAdLoader builds from the AdInfo, and exposure
 * and click are also reported to TtAdLoader with their codes. With no ad, or an ad that fails the
 * inherited check, show reports -9992 at once.
 */
package com.to.adsdk.f.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.to.adsdk.AdInfo;
import com.to.adsdk.loader.TtAdLoader;
import app.ad.ErrorInfo;
import app.ad.interstitial.InterstitialAdCallback;

/**
 * Interstitial wrapper for a TTFullScreenVideoAd given through setFullScreenVideoAd. Until then it
 * is unavailable and show reports not ready.
 */
public class TtFullScreenVideoWrapper extends InterstitialAdWrap {

    /**
     * Null until setFullScreenVideoAd is called.
     */
    private TTFullScreenVideoAd ttFullScreenVideoAd;

    public TtFullScreenVideoWrapper(AdInfo adItem) {
        super(adItem);
    }

    @Override
    public void show(Activity activity, InterstitialAdCallback listener) {
        if (isAvailable()) {
            // The interaction listener is attached at each show and captures this call's callback.
            ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    // Exposure is counted when the ad shows; the caller then gets video start and
                    // then show, in that order.
                    TtAdLoader.getInstance().reportRequest("9000000041", adItem.getAdType(), adItem);
                    if (listener != null) {
                        listener.onAdVideoStart(TtAdLoader.buildAdResult(adItem));
                        listener.onAdShow(TtAdLoader.buildAdResult(adItem));
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    // Only a click on the video bar is counted and forwarded as a click.
                    TtAdLoader.getInstance().reportRequest("9000000042", adItem.getAdType(), adItem);
                    if (listener != null) {
                        listener.onAdClick(TtAdLoader.buildAdResult(adItem));
                    }
                }

                @Override
                public void onAdClose() {
                    if (listener != null) {
                        listener.onAdClosed(TtAdLoader.buildAdResult(adItem));
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (listener != null) {
                        listener.onAdVideoEnd(TtAdLoader.buildAdResult(adItem));
                    }
                }

                @Override
                public void onSkippedVideo() {
                }
            });
            // Playback events then arrive on the listener set just above.
            ttFullScreenVideoAd.showFullScreenVideoAd(activity);
        } else {
            if (listener != null) {
                listener.onAdVideoError(TtAdLoader.buildAdResult(adItem), new ErrorInfo(1, String.valueOf(-9992), "ad not ready"));
            }
        }
    }

    public void setFullScreenVideoAd(TTFullScreenVideoAd ttFullScreenVideoAd) {
        this.ttFullScreenVideoAd = ttFullScreenVideoAd;
    }

    /**
     * The SDK has no readiness check, so the one-hour age check stays.
     */
    @Override
    public boolean isAvailable() {
        // The null check runs first, so the inherited check runs only once an ad is set.
        return ttFullScreenVideoAd != null && super.isAvailable();
    }
}
