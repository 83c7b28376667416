/*
 * Loads a Kuaishou full-screen video ad for use as an interstitial. initPlatform goes through
 * AdManager.preloadAd, and loadFromPlatform asks the Kuaishou load manager for an ad, using a
 * scene built from the parsed placement id. The first ad loaded is wrapped in a
 * KsInterstitialWrapper and passed to onAdLoaded, and a load error becomes an ErrorInfo that
 * carries the code as a string.
 */
package com.to.adsdk.ks;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.to.adsdk.AdInfo;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.interstitial.KsInterstitialWrapper;
import app.ad.ErrorInfo;
import com.to.adsdk.f.base.AdModel;
import com.to.adsdk.loader.base.AdLoadListener;

import java.util.List;

public class KsFullScreenVideoLoader extends KsBaseLoader<AdModel> {
    public KsFullScreenVideoLoader(Context context, AdInfo adRequest, AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void initPlatform(Context context, AdInfo adRequest, AdLoadListener listener) {
        AdManager.getInstance().preloadAd(context, adRequest, listener);
    }

    @Override
    protected void loadFromPlatform(AdLoadListener listener) {
        // The scene id comes from parsePlacementId(), which parses getPlacementId().
        KsScene scene = new KsScene.Builder(parsePlacementId()).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // The integer error code is turned into a string, so code 42 is passed as "42",
                // together with the platform's message.
                listener.onAdError(new ErrorInfo(3, String.valueOf(i), s), null);
            }

            // Left empty; the wrapper is built and delivered only from onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {

            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                KsInterstitialWrapper ad = new KsInterstitialWrapper(adRequest);
                // Only the first ad in the list is used, so the list must hold at least one entry,
                // because list.get(0) throws on an empty list.
                ad.setFullScreenVideoAd(list.get(0));
                listener.onAdLoaded(ad, createAdRecord(), false);
            }
        });
        // The request is reported right away; the result comes from the load listener above.
        listener.onAdRequest(createAdRecord());
    }
}
