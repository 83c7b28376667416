/*
 * Loads a Tt interstitial as a native express ad. initPlatform goes through AdManager.preloadAd,
 * and loadFromPlatform builds an AdSlot for one ad and calls loadInteractionExpressAd on a newly
 * created TTAdNative. The first express ad returned is wrapped in a TtInterstitialWrapper and
 * passed to onAdLoaded, and an error becomes an ErrorInfo with the code as a string.
 */
package com.to.adsdk.tt;

import android.content.Context;

import app.util.AdConfig;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdInfo;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.interstitial.TtInterstitialWrapper;
import app.ad.ErrorInfo;
import com.to.adsdk.f.base.AdModel;
import com.to.adsdk.loader.base.AdLoadListener;

import java.util.List;

public class TtInteractionLoader extends TtBaseLoader<AdModel> {
    public TtInteractionLoader(Context context, AdInfo adRequest, AdLoadListener<AdModel> listener) {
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
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // The interstitial is requested through the interaction express call, so the result
        // arrives as a list of TTNativeExpressAd.
        ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                listener.onAdError(new ErrorInfo(3, String.valueOf(i), s), null);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                TtInterstitialWrapper ad = new TtInterstitialWrapper(adRequest);
                // Only the first entry is wrapped, so an empty list would make list.get(0) throw.
                ad.setExpressAd(list.get(0));
                listener.onAdLoaded(ad, createAdRecord(), false);
            }
        });
        // The request is reported without waiting for onNativeExpressAdLoad.
        listener.onAdRequest(createAdRecord());
    }
}
