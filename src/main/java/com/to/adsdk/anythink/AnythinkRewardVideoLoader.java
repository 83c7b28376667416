/*
 * Loads Anythink rewarded video ads for the base loader, in the same order as the interstitial
 * loader. loadFromPlatform creates a platform ad for the request's title and wraps it in a
 * RewardVideoAd. It attaches a listener that forwards load success, load failure and play failure
 * to the delegate, sets local extras carrying the user id and trace data, then starts the load and
 * announces the request. initPlatform hands retries and cached candidates back to AdManager's
 * requestAd. Reward, click, close and play start or end events are ignored.
 */
package com.to.adsdk.anythink;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import app.ad.ErrorInfo;
import app.api.model.ApiClient;
import app.util.Logger;

import com.to.adsdk.AdInfo;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.rewardvideo.RewardExtras;
import com.to.adsdk.f.rewardvideo.RewardVideoAd;
import com.to.adsdk.loader.base.AdLoadListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Anythink 激励视频广告加载器
 */
public class AnythinkRewardVideoLoader extends AnythinkAdLoader<RewardVideoAd> {

    public AnythinkRewardVideoLoader(Context context,
                                     AdInfo request, AdLoadListener<RewardVideoAd> listener) {
        super(context, request, listener);
    }

    @Override
    protected void initPlatform(Context context,
                                        AdInfo adInfo,
                                        AdLoadListener listener) {
        // Reached from the base loader when the request advances after a failure, or when a
        // candidate in the list already has a cached ad.
        AdManager.getInstance().requestAd(context, adInfo, listener);
    }

    @Override
    protected void loadFromPlatform(AdLoadListener listener) {
        // 调用激励视频广告加载
        String adUnitId = adRequest.getTitle();
        // The request's title is the platform placement id.
        ATRewardVideoAd atRewardVideoAd = new ATRewardVideoAd(context, adUnitId);
        RewardVideoAd rewardVideoAd = new RewardVideoAd(atRewardVideoAd, adRequest);
        // The listener goes on first so that no load result is missed once load() runs.
        setRewardVideoAdListener(rewardVideoAd, listener);

        Map<String, Object> extras = new HashMap<>();
        // The user id goes in as text, as the other loaders send it.
        String userId = String.valueOf(ApiClient.getUserId());
        // Both extras are read by the platform when the ad loads, so they must be set before
        // load().
        extras.put("user_id", userId);
        String adTraceId = getAdTraceId();
        // The trace id comes from the request and may be null when there is no request.
        extras.put("user_custom_data", RewardExtras.buildTraceJson(adTraceId));
        atRewardVideoAd.setLocalExtra(extras);
        atRewardVideoAd.load();
        
        // This starts the delegate's timer and adds this key to the loading set, so loaders with
        // the same key wait until this one finishes.
        listener.onAdRequest(createAdRecord());
    }

    @Override
    protected void onAdFromCache(RewardVideoAd ad) {
        Logger.info("ToSdk", "ToATRewardVideoAdLoader", "onAdLoadedFromCache", getPlacementId());
        // The listener attached here has no target, so load and failure callbacks for a cached ad
        // are dropped.
        setRewardVideoAdListener(ad, null);
    }

    /**
     * 设置激励视频广告事件监听器
     *
     * @param reward 激励视频广告结果
     * @param listener 广告监听器（可为 null）
     */
    private void setRewardVideoAdListener(RewardVideoAd reward,
                                          AdLoadListener listener) {
        if (reward == null) {
            return;
        }
        ATRewardVideoAd rewardVideoAd = reward.getRewardVideoAd();
        if (rewardVideoAd == null) {
            return;
        }
        rewardVideoAd.setAdListener(
                new ATRewardVideoListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        if (listener != null) {
                            // A fresh load is reported with cached set to false and a record that
                            // has no platform ad details.
                            listener.onAdLoaded(reward, createAdRecord(), false);
                        }
                    }

                    @Override
                    public void onRewardedVideoAdFailed(AdError adError) {
                        if (listener != null) {
                            // The delegate reports this error, clears the loading mark, and either
                            // advances the request or passes the error on.
                            listener.onAdError(new ErrorInfo(3, adError.getCode(), adError.getDesc()), null);
                        }
                    }

                    @Override
                    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                        if (listener != null) {
                            // A play failure takes the same delegate path as a load failure: it is
                            // reported, and the request may advance or the error reaches the
                            // listener.
                            listener.onAdError(new ErrorInfo(3, adError.getCode(), adError.getDesc()), null);
                        }
                    }

                    @Override
                    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onReward(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                    }
                });
    }
}
