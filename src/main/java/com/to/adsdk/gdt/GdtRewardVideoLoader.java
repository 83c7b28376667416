package com.to.adsdk.gdt;

import android.content.Context;

import app.ad.AdRecord;
import app.api.model.ApiClient;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdInfo;
import com.to.adsdk.AdManager;
import com.to.adsdk.ad.reward.GdtRewardVideoAd;
import com.to.adsdk.ad.reward.RewardExtras;
import com.to.adsdk.loader.base.AdLoadListener;

import java.util.Map;

/**
 * Loads a Gdt reward video and attaches server-side verification data before the load starts.
 */
public class GdtRewardVideoLoader extends GdtBaseLoader<GdtRewardVideoAd> {
    public GdtRewardVideoLoader(Context context, AdInfo adRequest, AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void initPlatform(Context context, AdInfo adRequest, AdLoadListener listener) {
        // Reward video goes through requestAd, while splash and full-screen loaders use preloadAd.
        AdManager.getInstance().requestAd(context, adRequest, listener);
    }

    @Override
    protected void loadFromPlatform(AdLoadListener listener) {
        GdtRewardVideoAd gdtAd = new GdtRewardVideoAd(adRequest);
        // This result is not used later; line 146 builds a new one.
        AdRecord ad = tryLoadFromCache();
        // Events are handled by the anonymous listener, so their outcome never reaches the
        // AdLoadListener passed in.
        RewardVideoAD rewardVideoAD = new RewardVideoAD(
                context,
                getPlacementId(),
                new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {

                    }

                    @Override
                    public void onVideoCached() {

                    }

                    @Override
                    public void onADShow() {

                    }

                    @Override
                    public void onADExpose() {

                    }

                    @Override
                    public void onReward(Map<String, Object> info) {

                    }

                    @Override
                    public void onADClick() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onADClose() {

                    }

                    @Override
                    public void onError(AdError error) {

                    }
                });
        gdtAd.setAd(rewardVideoAD);
        // Verification options are set before loadAD so the user id and custom data go with the
        // request.
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(String.valueOf(ApiClient.getUserId()))
                .setCustomData(RewardExtras.build(getCustomData()))
                .build());
        // Loading is asynchronous; the report below does not depend on it finishing.
        rewardVideoAD.loadAD();
        // The listener gets a freshly built cached result as soon as the load has started.
        listener.onAdRequest(tryLoadFromCache());
    }
}
