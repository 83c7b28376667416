/*
 * Adapts a TTRewardVideoAd to the RewardExtras contract, the same way as the Ks wrapper.
 * setRewardVideoAd supplies the ad, and show attaches a per-call interaction listener before
 * starting playback. Each SDK event maps to one RewardVideoAdCallback method, with an AdRecord
 * built by the static TtAdLoader.buildAdResult; show and click events are also passed to
 * TtAdLoader.reportRequest. A reward reaches the host only when the SDK marks it verified, and
 * skips are not forwarded. A missing or unavailable ad produces error -9992 instead of playback.
 */
package com.to.adsdk.f.rewardvideo;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.to.adsdk.AdInfo;
import com.to.adsdk.loader.TtAdLoader;
import app.ad.ErrorInfo;
import app.ad.reward.RewardVideoAdCallback;

/**
 * Reward video wrapper for a TTRewardVideoAd given through setRewardVideoAd. Until then it is
 * unavailable and show reports not ready.
 */
public class TtRewardVideoWrapper extends RewardExtras {

    /**
     * Null until setRewardVideoAd is called; show only uses it after isAvailable.
     */
    private TTRewardVideoAd ttRewardVideoAd;

    public TtRewardVideoWrapper(AdInfo adItem) {
        super(adItem);
    }

    @Override
    public void show(Activity activity, RewardVideoAdCallback listener) {
        if (isAvailable()) {
            // The interaction listener is attached at each show and captures this call's callback.
            ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    // The SDK's show event doubles as video start here. It reports the same code
                    // the Ks wrapper uses at play start, then fires both onAdVideoStart and
                    // onAdShow.
                    TtAdLoader.getInstance().reportRequest("9000000041", adItem.getAdType(), adItem);
                    if (listener != null) {
                        listener.onAdVideoStart(TtAdLoader.buildAdResult(adItem));
                        listener.onAdShow(TtAdLoader.buildAdResult(adItem));
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    // Only a tap on the video bar counts as a click and is reported.
                    TtAdLoader.getInstance().reportRequest("9000000042", adItem.getAdType(), adItem);
                    if (listener != null) {
                        listener.onAdClick(TtAdLoader.buildAdResult(adItem));
                    }
                }

                @Override
                public void onAdClose() {
                    if (listener != null) {
                        listener.onAdClosed(TtAdLoader.buildAdResult(adItem));
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (listener != null) {
                        listener.onAdPlayEnd(TtAdLoader.buildAdResult(adItem));
                    }
                }

                @Override
                public void onVideoError() {
                    if (listener != null) {
                        // The SDK passes no error details, so the second ErrorInfo text is empty
                        // and the third is fixed.
                        listener.onAdVideoError(TtAdLoader.buildAdResult(adItem), new ErrorInfo(1, "", "video error"));
                    }
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    // The reward is granted only when the SDK verified it.
                    if (rewardVerify && listener != null) {
                        listener.onReward(TtAdLoader.buildAdResult(adItem));
                    }
                }

                // Skipping is ignored, so it yields neither a reward nor a play-end callback.
                @Override
                public void onSkippedVideo() {
                }
            });
            // Playback starts only after this call's listener is in place.
            ttRewardVideoAd.showRewardVideoAd(activity);
        } else {
            if (listener != null) {
                listener.onAdVideoError(TtAdLoader.buildAdResult(adItem), new ErrorInfo(1, String.valueOf(-9992), "ad not ready"));
            }
        }
    }

    public void setRewardVideoAd(TTRewardVideoAd ttRewardVideoAd) {
        this.ttRewardVideoAd = ttRewardVideoAd;
    }

    /**
     * The SDK has no readiness check, so the one-hour age check stays.
     */
    @Override
    public boolean isAvailable() {
        // The null check runs first, so super.isAvailable is only asked about an ad that is set.
        return ttRewardVideoAd != null && super.isAvailable();
    }
}
