/*
 * The constructor builds a TASplashAd whose load listener reports success, failure and timeout to
 * the AdLoadListener. show attaches a new event listener that reports show and click through
 * TaAdLoader and passes show and close on, then draws the ad. loadAd sets size extras, starts the
 * load and reports the request. It must run after construction and before any manual show.
 */
package com.to.adsdk.f.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.tasdk.api.AdError;
import com.tasdk.api.TAAdInfo;
import com.tasdk.api.TAAdLoadListener;
import com.tasdk.api.splash.TASplashAd;
import com.tasdk.api.splash.TASplashAdEventListener;
import com.to.adsdk.AdInfo;
import com.to.adsdk.listener.AdLoadListener;
import com.to.adsdk.loader.TaAdLoader;
import app.ad.AdRecord;
import app.ad.ErrorInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Splash wrapper around TASplashAd. Loaded with a container it shows there at once; the close
 * reaches the AdLoadListener as onAdDismissed.
 */
public class TaShowAd extends SplashAdWrap<TASplashAd> {

    private TASplashAd taSplashAd;
    private AdLoadListener listener;
    /**
     * Set by each ready show to the container it draws into.
     */
    private ViewGroup container;

    public TaShowAd(Activity activity, AdInfo adInfo, ViewGroup adContainer, AdLoadListener listener) {
        super(adInfo);
        this.listener = listener;
        taSplashAd = new TASplashAd(activity, getAdId(), new TAAdLoadListener() {
            @Override
            public void onAdLoaded(boolean b) {
                if (listener != null) {
                    // Load results carry no TAAdInfo, so their records are built with null info.
                    listener.onLoaded(createResult(null));
                }
                if (adContainer != null) {
                    show(activity, adContainer);
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                if (listener != null) {
                    listener.onError(new ErrorInfo(1, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()), createResult(null));
                }
            }

            @Override
            public void onAdLoadTimeout() {
                if (listener != null) {
                    // A timeout reports the literal code "timeout" rather than a number.
                    listener.onError(new ErrorInfo(1, "timeout", "加载超时"), createResult(null));
                }
            }
        });
    }

    private AdRecord createResult(TAAdInfo info) {
        return TaAdLoader.getInstance().buildAdResult(adItem, info);
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
        // A null or finishing activity ends show with no callback at all.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if(isAvailable()){
            this.container = adContainer;
            taSplashAd.setAdEventListener(new TASplashAdEventListener() {
                @Override
                public void onSplashAdShow(TAAdInfo taAdInfo) {
                    TaAdLoader.getInstance().reportRequest("9000000041", "10", adItem, taAdInfo);
                    if (listener != null) {
                        listener.onAdShow(createResult(taAdInfo));
                    }
                }

                @Override
                public void onSplashAdClose(TAAdInfo taAdInfo) {
                    if (listener != null) {
                        listener.onAdDismissed(createResult(taAdInfo));
                    }
                }

                @Override
                public void onSplashAdClicked(TAAdInfo taAdInfo) {
                    // Clicks are reported only; the listener hears no click.
                    TaAdLoader.getInstance().reportRequest("9000000042", "10", adItem, taAdInfo);
                }
            });
            taSplashAd.show(activity, container);
        } else {
            if (listener != null) {
                // Not ready sends -9992 with a record built from null info.
                listener.onError(new ErrorInfo(1, String.valueOf(-9992), "ad not ready"), createResult(null));
            }
        }
    }

    @Override
    public boolean isAvailable() {
        // Only the platform's readiness counts; the one-hour age of AdModel is not used.
        return taSplashAd.isAdReady();
    }

    public void loadAd() {
        Map<String, Object> map = new HashMap<>();
        // Positive values only: timeout 0 with slot type 320 gives a map holding just
        // size_height=320, and the map is set even when empty.
        if(adItem.getTimeout() > 0){
            map.put("size_width", adItem.getTimeout());
        }
        if(adItem.getSlotType() > 0){
            map.put("size_height", adItem.getSlotType());
        }
        taSplashAd.setExtra(map);
        taSplashAd.loadAd();
        // Reported right after the load starts, before the outcome is known.
        TaAdLoader.getInstance().reportRequest("9000000038", "10", adItem, null);
    }
}
