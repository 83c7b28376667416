/*
 * Wraps a TAInterstitialAd that is handed in through setInterstitial. When the ad is ready, show
 * attaches an event listener that captures the callback passed to that show. The listener reports
 * show and click through TaAdLoader and forwards each event as an AdRecord built from the item and
 * the event's TAAdInfo. When the ad is not ready, the callback gets a -9992 video error. Until
 * setInterstitial runs, show fails that way and isAvailable is false.
 */
package com.to.adsdk.f.interstitial;

import android.app.Activity;

import com.tasdk.api.AdError;
import com.tasdk.api.TAAdInfo;
import com.tasdk.api.interstitial.TAInterstitialAd;
import com.tasdk.api.interstitial.TAInterstitialAdEventListener;
import com.to.adsdk.AdInfo;
import com.to.adsdk.loader.TaAdLoader;
import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.ad.interstitial.InterstitialAdCallback;

public class TaInterstitialWrapper extends InterstitialAdWrap {

    /**
     * Null until setInterstitial runs; no field keeps the callback, which lives only in the
     * listener that show builds.
     */
    private TAInterstitialAd taInterstitial;

    public TaInterstitialWrapper(AdInfo adItem) {
        super(adItem);
    }

    private AdRecord createResult(TAAdInfo info) {
        return TaAdLoader.getInstance().buildAdResult(adItem, info);
    }

    @Override
    public void show(Activity activity, InterstitialAdCallback listener) {
        if (taInterstitial != null && taInterstitial.isAdReady()) {
            taInterstitial.setAdEventListener(new TAInterstitialAdEventListener() {
                @Override
                public void onInterstitialAdShow(TAAdInfo taAdInfo) {
                    TaAdLoader.getInstance().reportRequest("9000000041", adItem.getAdType(), adItem, taAdInfo);
                    if (listener != null) {
                        // The callback's video start is sent here, just before show, because the
                        // platform's own video-start event below is left empty.
                        listener.onAdVideoStart(createResult(taAdInfo));
                        listener.onAdShow(createResult(taAdInfo));
                    }
                }

                @Override
                public void onInterstitialAdClose(TAAdInfo taAdInfo) {
                    if (listener != null) {
                        listener.onAdClosed(createResult(taAdInfo));
                    }
                }

                @Override
                public void onInterstitialAdClicked(TAAdInfo taAdInfo) {
                    TaAdLoader.getInstance().reportRequest("9000000042", adItem.getAdType(), adItem, taAdInfo);
                    if (listener != null) {
                        listener.onAdClick(createResult(taAdInfo));
                    }
                }

                @Override
                public void onInterstitialAdVideoError(TAAdInfo taAdInfo, AdError adError) {
                    if (listener != null) {
                        // The SDK's numeric code is turned into a string, and the TAAdInfo of the
                        // failing ad goes into the record.
                        listener.onAdVideoError(createResult(taAdInfo), new ErrorInfo(1, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()));
                    }
                }

                @Override
                public void onInterstitialAdVideoStart(TAAdInfo taAdInfo) {
                }

                @Override
                public void onInterstitialAdVideoEnd(TAAdInfo taAdInfo) {
                    if (listener != null) {
                        listener.onAdVideoEnd(createResult(taAdInfo));
                    }
                }
            });
            taInterstitial.show(activity);
        } else {
            if (listener != null) {
                // The not-ready branch builds its record with null info, since there is no
                // TAAdInfo.
                listener.onAdVideoError(createResult(null), new ErrorInfo(1, String.valueOf(-9992), "ad not ready"));
            }
        }
    }

    public void setInterstitial(TAInterstitialAd taInterstitial) {
        this.taInterstitial = taInterstitial;
    }

    @Override
    public boolean isAvailable() {
        // Availability follows only the platform's readiness, not the one-hour age of the base
        // model.
        return taInterstitial != null && taInterstitial.isAdReady();
    }
}
