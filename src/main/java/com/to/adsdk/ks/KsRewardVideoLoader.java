/*
 * Loads a Kuaishou reward video ad. initPlatform goes through AdManager.requestAd, and
 * loadFromPlatform builds a scene from the parsed placement id plus reward callback data, then
 * asks the Kuaishou load manager for the ad. The first ad returned is wrapped in a
 * KsRewardVideoWrapper and handed to onAdLoaded, and a load error becomes an ErrorInfo that
 * carries the code as a string.
 */
package com.to.adsdk.ks;

import android.content.Context;

import app.api.model.ApiClient;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.to.adsdk.AdInfo;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.base.AdModel;
import com.to.adsdk.f.rewardvideo.KsRewardVideoWrapper;
import com.to.adsdk.f.rewardvideo.RewardExtras;
import app.ad.ErrorInfo;
import com.to.adsdk.loader.base.AdLoadListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsRewardVideoLoader extends KsBaseLoader<AdModel> {
    public KsRewardVideoLoader(Context context, AdInfo adRequest, AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void initPlatform(Context context, AdInfo adRequest, AdLoadListener listener) {
        AdManager.getInstance().requestAd(context, adRequest, listener);
    }

    @Override
    protected void loadFromPlatform(AdLoadListener listener) {
        // The reward callback data holds the app user id under thirdUserId and this load's trace
        // JSON under extraData; the map takes only strings, so the user id is converted with
        // String.valueOf.
        Map<String, String> map = new HashMap<>();
        map.put("thirdUserId", String.valueOf(ApiClient.getUserId()));
        map.put("extraData", RewardExtras.buildTraceJson(getAdTraceId()));
        KsScene scene = new KsScene.Builder(parsePlacementId())
                .rewardCallbackExtraData(map)
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                listener.onAdError(new ErrorInfo(3, String.valueOf(i), s), null);
            }

            // Ignored; the result is taken from onRewardVideoAdLoad.
            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                KsRewardVideoWrapper ad = new KsRewardVideoWrapper(adRequest);
                // Only the first entry is wrapped, so an empty list would make list.get(0) throw.
                ad.setRewardVideoAd(list.get(0));
                listener.onAdLoaded(ad, createAdRecord(), false);
            }
        });
        // The request is reported as soon as the load has started; the result comes from the
        // load listener above.
        listener.onAdRequest(createAdRecord());
    }
}
