/*
 * Shows a TTSplashAd that was handed over through setSplashAd, and reports to the AdLoadListener
 * given at construction. If no ad is set, show calls onError with -9992 and returns. Otherwise it
 * attaches a listener that reports shows and clicks to TtAdLoader and forwards the show. Both a
 * skip and time running out map to onAdDismissed. Finally show makes the container visible and
 * adds the splash view. Reports pass the fixed "10" where the reward wrappers pass
 * adItem.getAdType().
 */
package com.to.adsdk.f.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.to.adsdk.AdInfo;
import com.to.adsdk.listener.AdLoadListener;
import com.to.adsdk.loader.TtAdLoader;
import app.ad.ErrorInfo;

/**
 * Splash wrapper for a TTSplashAd that TtAdLoader loaded: show adds its view to the container, and
 * a skip or the end of its time reaches the AdLoadListener as onAdDismissed.
 */
public class TtShowAd extends SplashAdWrap<TTSplashAd> {

    /**
     * Null until setSplashAd is called; isAvailable is only this null check.
     */
    private TTSplashAd ttSplashAd;
    /**
     * May be null; every use below checks it first.
     */
    private AdLoadListener listener;

    public TtShowAd(AdInfo adInfo, AdLoadListener listener) {
        super(adInfo);
        this.listener = listener;
    }

    public void setSplashAd(TTSplashAd ttSplashAd) {
        this.ttSplashAd = ttSplashAd;
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
        if (!isAvailable()) {
            if (listener != null) {
                listener.onError(new ErrorInfo(1, String.valueOf(-9992), "ad not ready"), TtAdLoader.buildAdResult(adItem));
            }
            return;
        }
        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // Clicks are only reported; the AdLoadListener gets no click callback.
                TtAdLoader.getInstance().reportRequest("9000000042", "10", adItem);
            }

            @Override
            public void onAdShow(View view, int type) {
                TtAdLoader.getInstance().reportRequest("9000000041", "10", adItem);
                if (listener != null) {
                    listener.onAdShow(TtAdLoader.buildAdResult(adItem));
                }
            }

            @Override
            public void onAdSkip() {
                if (listener != null) {
                    listener.onAdDismissed(TtAdLoader.buildAdResult(adItem));
                }
            }

            @Override
            public void onAdTimeOver() {
                if (listener != null) {
                    listener.onAdDismissed(TtAdLoader.buildAdResult(adItem));
                }
            }
        });
        // The listener is attached before the view enters the container.
        adContainer.setVisibility(View.VISIBLE);
        // Precondition: the splash view has no parent yet, because ViewGroup.addView rejects a
        // child that already has one.
        adContainer.addView(ttSplashAd.getSplashView());
    }

    @Override
    public boolean isAvailable() {
        return ttSplashAd != null;
    }
}
