package com.to.adsdk.ks;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.to.adsdk.AdInfo;
import com.to.adsdk.AdManager;
import com.to.adsdk.ad.base.AdModel;
import com.to.adsdk.loader.base.AdLoadListener;

import java.util.List;

/**
 * Loads a Kuaishou full-screen video ad through a KsScene built from the parsed placement id.
 */
public class KsFullScreenVideoLoader extends KsBaseLoader<AdModel> {
    public KsFullScreenVideoLoader(Context context, AdInfo adRequest, AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void initPlatform(Context context, AdInfo adRequest, AdLoadListener listener) {
        // Full-screen ads use preloadAd rather than requestAd.
        AdManager.getInstance().preloadAd(context, adRequest, listener);
    }

    @Override
    protected void loadFromPlatform(AdLoadListener listener) {
        // The scene id comes from loadNextWaiting, which parses getPlacementId().
        KsScene scene = new KsScene.Builder(loadNextWaiting()).build();
        // The SDK callbacks do nothing, so the outcome of this load is never passed on.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {

            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {

            }
        });
        // The listener is notified right away with the cached result, not after the load returns.
        listener.onAdRequest(tryLoadFromCache());
    }
}
