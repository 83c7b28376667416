package com.to.adsdk.f.rewardvideo;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.to.adsdk.AdInfo;
import com.to.adsdk.loader.AnyThinkAdLoader;
import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.ad.reward.RewardVideoAdCallback;

/**
 * Reward video wrapper around an ATRewardVideoAd loaded elsewhere. show only forwards to it.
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
        // Kept in a field. The not-ready branch below reports through it.
        this.listener = listener;
        if (rewardVideoAd != null && rewardVideoAd.isAdReady()) {
            rewardVideoAd.show(activity);
        } else {
            if (this.listener != null) {
                // A null or unready ad is never shown. It reports error "-9992" with a result
                // built from a null ATAdInfo.
                this.listener.onAdVideoError(createResult(null), new ErrorInfo(1, String.valueOf(-9992), "ad not ready"));
            }
        }
    }

    /**
     * Replaces the one-hour age check. Only SDK readiness counts.
     */
    @Override
    public boolean isAvailable() {
        return rewardVideoAd != null && rewardVideoAd.isAdReady();
    }

    public ATRewardVideoAd getRewardVideoAd() {
        return rewardVideoAd;
    }
}
