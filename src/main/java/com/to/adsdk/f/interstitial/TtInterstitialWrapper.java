/*
 * Adapts an interaction TTNativeExpressAd to the interstitial callback. setExpressAd supplies the
 * ad, and show attaches a listener bound to that call's callback before showing the ad over the
 * activity. Clicks and shows are reported to TtAdLoader with their codes and then forwarded with a
 * result that TtAdLoader builds from the AdInfo. A dismiss is forwarded as close. A missing ad, or
 * one that fails the inherited check, gives -9992 at once.
 */
package com.to.adsdk.f.interstitial;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdInfo;
import com.to.adsdk.loader.TtAdLoader;
import app.ad.ErrorInfo;
import app.ad.interstitial.InterstitialAdCallback;

/**
 * Interstitial wrapper for an interaction TTNativeExpressAd given through setExpressAd. Until then
 * it is unavailable and show reports not ready.
 */
public class TtInterstitialWrapper extends InterstitialAdWrap {

    /**
     * Null until setExpressAd is called.
     */
    private TTNativeExpressAd ttExpressAd;

    public TtInterstitialWrapper(AdInfo adItem) {
        super(adItem);
    }

    @Override
    public void show(Activity activity, InterstitialAdCallback listener) {
        if (isAvailable()) {
            // The interaction listener is attached at each show and captures this call's callback.
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    // The view and type arguments are ignored, so every click counts the same.
                    TtAdLoader.getInstance().reportRequest("9000000042", adItem.getAdType(), adItem);
                    if (listener != null) {
                        listener.onAdClick(TtAdLoader.buildAdResult(adItem));
                    }
                }

                @Override
                public void onAdShow(View view, int type) {
                    // Unlike the full-screen wrappers, only show is forwarded here, with no video
                    // start.
                    TtAdLoader.getInstance().reportRequest("9000000041", adItem.getAdType(), adItem);
                    if (listener != null) {
                        listener.onAdShow(TtAdLoader.buildAdResult(adItem));
                    }
                }

                @Override
                public void onAdDismiss() {
                    if (listener != null) {
                        listener.onAdClosed(TtAdLoader.buildAdResult(adItem));
                    }
                }
            });
            // Shows the express ad as an interaction popup over the given activity.
            ttExpressAd.showInteractionExpressAd(activity);
        } else {
            if (listener != null) {
                // Not-ready is signalled through onAdVideoError with -9992, as in the full-screen
                // wrappers.
                listener.onAdVideoError(TtAdLoader.buildAdResult(adItem), new ErrorInfo(1, String.valueOf(-9992), "ad not ready"));
            }
        }
    }

    public void setExpressAd(TTNativeExpressAd ttExpressAd) {
        this.ttExpressAd = ttExpressAd;
    }

    /**
     * The SDK has no readiness check, so the one-hour age check stays.
     */
    @Override
    public boolean isAvailable() {
        // The ad's presence is checked first, and the inherited check only after that.
        return ttExpressAd != null && super.isAvailable();
    }
}
