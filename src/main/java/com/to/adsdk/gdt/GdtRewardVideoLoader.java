/*
 * Loads a Gdt reward video ad. initPlatform hands the request to AdManager.requestAd, and
 * loadFromPlatform builds the platform RewardVideoAD with a listener, attaches it to a
 * GdtRewardVideoAd wrapper, sets server-side verification data and starts the load. Load success
 * and failure go to the AdLoadListener that was passed in, while exposure, reward, click,
 * completion and close events go to the wrapper. Each callback builds a fresh ad record through
 * createAdRecord().
 */
package com.to.adsdk.gdt;

import android.content.Context;

import app.ad.ErrorInfo;
import app.api.model.ApiClient;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdInfo;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.rewardvideo.GdtRewardVideoAd;
import com.to.adsdk.f.rewardvideo.RewardExtras;
import com.to.adsdk.loader.base.AdLoadListener;

import java.util.Map;

public class GdtRewardVideoLoader extends GdtBaseLoader<GdtRewardVideoAd> {
    public GdtRewardVideoLoader(Context context, AdInfo adRequest, AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void initPlatform(Context context, AdInfo adRequest, AdLoadListener listener) {
        AdManager.getInstance().requestAd(context, adRequest, listener);
    }

    @Override
    protected void loadFromPlatform(AdLoadListener listener) {
        // The wrapper is created first so the anonymous listener below can capture it; the
        // platform ad is attached to it only after the RewardVideoAD has been built.
        GdtRewardVideoAd gdtAd = new GdtRewardVideoAd(adRequest);
        // The load result goes to the AdLoadListener passed in; the show-time events go to the
        // wrapper, which passes them on to the callback of its show call.
        RewardVideoAD rewardVideoAD = new RewardVideoAD(
                context,
                getPlacementId(),
                new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        listener.onAdLoaded(gdtAd, createAdRecord(), false);
                    }

                    @Override
                    public void onVideoCached() {

                    }

                    @Override
                    public void onADShow() {

                    }

                    @Override
                    public void onADExpose() {
                        // The wrapper's show event comes from exposure, not from onADShow;
                        // onVideoCached and onADShow are left empty.
                        gdtAd.onAdShow(createAdRecord());
                    }

                    @Override
                    public void onReward(Map<String, Object> info) {
                        gdtAd.onReward(createAdRecord());
                    }

                    @Override
                    public void onADClick() {
                        gdtAd.onAdClick(createAdRecord());
                    }

                    @Override
                    public void onVideoComplete() {
                        gdtAd.onAdPlayEnd(createAdRecord());
                    }

                    @Override
                    public void onADClose() {
                        gdtAd.onAdClosed(createAdRecord());
                    }

                    @Override
                    public void onError(AdError error) {
                        // The platform error code is turned into a string, so code 42 is passed as
                        // "42"; no ad goes with the error.
                        listener.onAdError(new ErrorInfo(3, String.valueOf(error.getErrorCode()), error.getErrorMsg()), null);
                    }
                });
        // The platform ad is attached before loadAD(), so the wrapper already holds it when
        // onADLoad passes the wrapper on.
        gdtAd.setGdtRewardVideoAd(rewardVideoAD);
        // The verification options carry the app user id and a trace JSON built from this load's
        // trace id; they are set before loadAD() starts the request.
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(String.valueOf(ApiClient.getUserId()))
                .setCustomData(RewardExtras.buildTraceJson(getAdTraceId()))
                .build());
        rewardVideoAD.loadAD();
        // The listener gets a freshly built result as soon as the load has started.
        listener.onAdRequest(createAdRecord());
    }
}
