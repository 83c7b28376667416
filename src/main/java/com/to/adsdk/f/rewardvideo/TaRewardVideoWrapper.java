/*
 * Wraps a TARewardVideoAd that is handed in through setRewardVideoAd. When the ad is ready, show
 * attaches an event listener that captures that show's callback and reports show and click through
 * TaAdLoader. The listener forwards start, show, close, click, error, play end and reward as
 * AdRecords built from the item and the event's TAAdInfo. When the ad is not ready, the callback
 * gets a -9992 video error. Before setRewardVideoAd runs, show fails that way and isAvailable is
 * false.
 */
package com.to.adsdk.f.rewardvideo;

import android.app.Activity;

import com.tasdk.api.AdError;
import com.tasdk.api.TAAdInfo;
import com.tasdk.api.rewardvideo.TARewardVideoAd;
import com.tasdk.api.rewardvideo.TARewardVideoAdEventListener;
import com.to.adsdk.AdInfo;
import com.to.adsdk.loader.TaAdLoader;
import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.ad.reward.RewardVideoAdCallback;

public class TaRewardVideoWrapper extends RewardExtras {

    /**
     * Null until setRewardVideoAd runs; the callback is not kept in a field, only in the listener
     * each show builds for its own callback.
     */
    private TARewardVideoAd taRewardVideoAd;

    public TaRewardVideoWrapper(AdInfo adItem) {
        super(adItem);
    }

    private AdRecord createResult(TAAdInfo info) {
        return TaAdLoader.getInstance().buildAdResult(adItem, info);
    }

    @Override
    public void show(Activity activity, RewardVideoAdCallback listener) {
        if (taRewardVideoAd != null && taRewardVideoAd.isAdReady()) {
            taRewardVideoAd.setAdEventListener(new TARewardVideoAdEventListener() {
                @Override
                public void onRewardVideoAdShow(TAAdInfo taAdInfo) {
                    TaAdLoader.getInstance().reportRequest("9000000041", adItem.getAdType(), adItem, taAdInfo);
                    if(listener != null){
                        // Video start is signalled here together with show, since the platform's
                        // video-start event below is left empty.
                        listener.onAdVideoStart(createResult(taAdInfo));
                        listener.onAdShow(createResult(taAdInfo));
                    }
                }

                @Override
                public void onRewardVideoAdClose(TAAdInfo taAdInfo) {
                    if(listener != null){
                        listener.onAdClosed(createResult(taAdInfo));
                    }
                }

                @Override
                public void onRewardVideoAdClicked(TAAdInfo taAdInfo) {
                    TaAdLoader.getInstance().reportRequest("9000000042", adItem.getAdType(), adItem, taAdInfo);
                    if(listener != null){
                        listener.onAdClick(createResult(taAdInfo));
                    }
                }

                @Override
                public void onRewardVideoAdVideoError(TAAdInfo taAdInfo, AdError adError) {
                    if(listener != null){
                        // The SDK's int code becomes a string, and the failing ad's TAAdInfo goes
                        // into the record.
                        listener.onAdVideoError(createResult(taAdInfo), new ErrorInfo(1, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()));
                    }
                }

                @Override
                public void onRewardVideoAdVideoStart(TAAdInfo taAdInfo) {
                }

                @Override
                public void onRewardVideoAdVideoEnd(TAAdInfo taAdInfo) {
                    // The platform's video end maps to onAdPlayEnd.
                    if(listener != null){
                        listener.onAdPlayEnd(createResult(taAdInfo));
                    }
                }

                @Override
                public void onReward(TAAdInfo taAdInfo) {
                    if(listener != null){
                        listener.onReward(createResult(taAdInfo));
                    }
                }
            });
            taRewardVideoAd.show(activity);
        } else {
            if(listener != null){
                // No TAAdInfo exists here, so the record is built with null info.
                listener.onAdVideoError(createResult(null), new ErrorInfo(1, String.valueOf(-9992), "ad not ready"));
            }
        }
    }

    public void setRewardVideoAd(TARewardVideoAd rewardVideoAd) {
        this.taRewardVideoAd = rewardVideoAd;
    }

    @Override
    public boolean isAvailable() {
        // Only the platform's readiness counts, not the one-hour age of AdModel.
        return taRewardVideoAd != null && taRewardVideoAd.isAdReady();
    }

}
