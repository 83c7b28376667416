/*
 * Loads a Tt full-screen video ad. initPlatform goes through AdManager.preloadAd, and
 * loadFromPlatform builds an AdSlot for one ad and asks a newly created TTAdNative to load it. The
 * loaded ad is wrapped in a TtFullScreenVideoWrapper and passed to onAdLoaded, and an error
 * becomes an ErrorInfo with the code as a string.
 */
package com.to.adsdk.tt;

import android.content.Context;

import app.util.AdConfig;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.to.adsdk.AdInfo;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.interstitial.TtFullScreenVideoWrapper;
import app.ad.ErrorInfo;
import com.to.adsdk.f.base.AdModel;
import com.to.adsdk.loader.base.AdLoadListener;

public class TtFullScreenVideoLoader extends TtBaseLoader<AdModel> {
    public TtFullScreenVideoLoader(Context context, AdInfo adRequest, AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void initPlatform(Context context, AdInfo adRequest, AdLoadListener listener) {
        AdManager.getInstance().preloadAd(context, adRequest, listener);
    }

    @Override
    protected void loadFromPlatform(AdLoadListener listener) {
        // The slot asks for one ad with deep links allowed; the express size goes through
        // AdConfig.dpToPx, and the image size is a fixed 640 by 320.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getPlacementId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(AdConfig.dpToPx(AdConfig.expressWidth), AdConfig.dpToPx(AdConfig.expressHeight))
                .setImageAcceptedSize(640, 320)
                .build();
        // A new TTAdNative is created from this loader's context on each load.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // The integer error code is turned into a string, so code 42 is passed as "42",
                // together with the platform's message.
                listener.onAdError(new ErrorInfo(3, String.valueOf(i), s), null);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                TtFullScreenVideoWrapper ad = new TtFullScreenVideoWrapper(adRequest);
                ad.setFullScreenVideoAd(ttFullScreenVideoAd);
                listener.onAdLoaded(ad, createAdRecord(), false);
            }

            // Left empty, so onAdLoaded fires from onFullScreenVideoAdLoad without waiting for the
            // cache callback.
            @Override
            public void onFullScreenVideoCached() {

            }
        });
        // The request is reported right away; the result comes from the load listener above.
        listener.onAdRequest(createAdRecord());
    }
}
