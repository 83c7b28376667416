/*
 * Loads a Tt reward video ad. initPlatform goes through AdManager.requestAd, and loadFromPlatform
 * asks a newly created TTAdNative for a reward video, using a slot that carries the app user id
 * and a trace JSON. The loaded ad is wrapped in a TtRewardVideoWrapper and passed to onAdLoaded,
 * and an error becomes an ErrorInfo with the code as a string.
 */
package com.to.adsdk.tt;

import android.content.Context;

import app.api.model.ApiClient;
import app.util.AdConfig;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.to.adsdk.AdInfo;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.base.AdModel;
import com.to.adsdk.f.rewardvideo.RewardExtras;
import com.to.adsdk.f.rewardvideo.TtRewardVideoWrapper;
import app.ad.ErrorInfo;
import com.to.adsdk.loader.base.AdLoadListener;

public class TtRewardVideoLoader extends TtBaseLoader<AdModel> {
    public TtRewardVideoLoader(Context context, AdInfo adRequest, AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void initPlatform(Context context, AdInfo adRequest, AdLoadListener listener) {
        AdManager.getInstance().requestAd(context, adRequest, listener);
    }

    @Override
    protected void loadFromPlatform(AdLoadListener listener) {
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // This slot sets no ad count and no image size, unlike the other Tt slots; instead it adds
        // the app user id, this load's trace JSON as media extra, and vertical orientation.
        ttAdNative.loadRewardVideoAd(new AdSlot.Builder()
                .setCodeId(getPlacementId())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(AdConfig.dpToPx(AdConfig.expressWidth), AdConfig.dpToPx(AdConfig.expressHeight))
                .setUserID(String.valueOf(ApiClient.getUserId()))
                .setMediaExtra(RewardExtras.buildTraceJson(getAdTraceId()))
                .setOrientation(TTAdConstant.VERTICAL)
                .build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // The integer error code is turned into a string, so code 42 is passed as "42",
                // together with the platform's message.
                listener.onAdError(new ErrorInfo(3, String.valueOf(i), s), null);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                TtRewardVideoWrapper ad = new TtRewardVideoWrapper(adRequest);
                ad.setRewardVideoAd(ttRewardVideoAd);
                listener.onAdLoaded(ad, createAdRecord(), false);
            }

            // Left empty; the wrapper has already been delivered from onRewardVideoAdLoad.
            @Override
            public void onRewardVideoCached() {

            }
        });
        // The request is reported without waiting for onRewardVideoAdLoad or
        // onRewardVideoCached.
        listener.onAdRequest(createAdRecord());
    }
}
