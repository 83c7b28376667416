package com.to.adsdk.ta;

import android.content.Context;

import com.tasdk.api.TAAdError;
import com.tasdk.api.TAAdInfo;
import com.tasdk.api.TAAdLoadListener;
import com.tasdk.api.rewardvideo.TARewardVideoAd;
import com.to.adsdk.AdInfo;
import com.to.adsdk.AdManager;
import com.to.adsdk.ad.reward.TaRewardVideoWrapper;
import com.to.adsdk.loader.base.AdLoadListener;

/**
 * Loads a Ta reward video ad wrapped in TaRewardVideoWrapper.
 */
public class TaRewardVideoLoader extends TaBaseLoader<TaRewardVideoWrapper> {
    public TaRewardVideoLoader(Context context, AdInfo adRequest, AdLoadListener<TaRewardVideoWrapper> listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void initPlatform(Context context, AdInfo adRequest, AdLoadListener listener) {
        // Reward ads go through requestAd rather than preloadAd.
        AdManager.getInstance().requestAd(context, adRequest, listener);
    }

    @Override
    protected void loadFromPlatform(AdLoadListener listener) {
        // The request title is used as the Ta position id.
        String posId = adRequest.getTitle();
        TaRewardVideoWrapper taAd = new TaRewardVideoWrapper(adRequest);
        // 创建激励视频广告对象
        TARewardVideoAd rewardVideoAd = new TARewardVideoAd(context, posId,
                new TAAdLoadListener() {
                    @Override
                    public void onAdLoaded(TAAdInfo taAdInfo) {}
                    @Override
                    public void onError(TAAdError taAdError) {}
                });
        // The ad is attached to the wrapper before loadAd, whatever the load result.
        taAd.setAd(rewardVideoAd);
        rewardVideoAd.loadAd();
        // The listener is notified right after loadAd is called, not from onAdLoaded.
        listener.onAdRequest(tryLoadFromCache());
    }
}
