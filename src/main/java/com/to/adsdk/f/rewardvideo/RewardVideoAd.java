/*
 * Turns the events of an ATRewardVideoAd into RewardVideoAdCallback calls. Each show checks
 * readiness. When the ad is ready, show sets a new listener that reports play start and click
 * through AnyThinkAdLoader. That listener forwards start, show, play end, failure, close, reward
 * and click, each with an AdRecord built from the item and the event's ATAdInfo. When the ad is
 * not ready, the callback gets a video error coded -9992. The same ATRewardVideoAd stays in place
 * for the object's whole life, and getRewardVideoAd returns it.
 */
package com.to.adsdk.f.rewardvideo;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.to.adsdk.AdInfo;
import com.to.adsdk.loader.AnyThinkAdLoader;
import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.ad.reward.RewardVideoAdCallback;

/**
 * Reward video wrapper around an ATRewardVideoAd loaded elsewhere. show attaches a listener that
 * passes the show-time events on to the callback, then shows it.
 */
public class RewardVideoAd extends RewardExtras {

    private ATRewardVideoAd rewardVideoAd;
    private RewardVideoAdCallback listener;

    public RewardVideoAd(ATRewardVideoAd rewardVideoAd, AdInfo adItem) {
        super(adItem);
        this.rewardVideoAd = rewardVideoAd;
    }

    private AdRecord createResult(ATAdInfo info) {
        return AnyThinkAdLoader.getInstance().buildAdResult(adItem, info);
    }

    @Override
    public void show(Activity activity, RewardVideoAdCallback listener) {
        // Kept in a field. The show-time listener and the not-ready branch report through it.
        this.listener = listener;
        if (rewardVideoAd != null && rewardVideoAd.isAdReady()) {
            rewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                    // Play start counts as the show: it is reported, then the callback gets video
                    // start followed by show, each with its own record.
                    AnyThinkAdLoader.getInstance().reportRequest("9000000041", adItem.getAdType(), adItem, atAdInfo);
                    if (listener != null) {
                        listener.onAdVideoStart(createResult(atAdInfo));
                        listener.onAdShow(createResult(atAdInfo));
                    }
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                    if (listener != null) {
                        listener.onAdPlayEnd(createResult(atAdInfo));
                    }
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                    if (listener != null) {
                        // The platform's code string is used as given, and its ATAdInfo goes into
                        // the record.
                        listener.onAdVideoError(createResult(atAdInfo), new ErrorInfo(1, adError.getCode(), adError.getDesc()));
                    }
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                    if (listener != null) {
                        listener.onAdClosed(createResult(atAdInfo));
                    }
                }

                @Override
                public void onReward(ATAdInfo atAdInfo) {
                    if (listener != null) {
                        listener.onReward(createResult(atAdInfo));
                    }
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                    AnyThinkAdLoader.getInstance().reportRequest("9000000042", adItem.getAdType(), adItem, atAdInfo);
                    if (listener != null) {
                        listener.onAdClick(createResult(atAdInfo));
                    }
                }
            });
            rewardVideoAd.show(activity);
        } else {
            if (this.listener != null) {
                // With no ATAdInfo the record is built with null info; readiness is checked only
                // at this call.
                this.listener.onAdVideoError(createResult(null), new ErrorInfo(1, String.valueOf(-9992), "ad not ready"));
            }
        }
    }

    @Override
    public boolean isAvailable() {
        // Only the platform's readiness counts; the one-hour age in AdModel is not used.
        return rewardVideoAd != null && rewardVideoAd.isAdReady();
    }

    public ATRewardVideoAd getRewardVideoAd() {
        return rewardVideoAd;
    }
}
