/*
 * Reward video with no platform ad behind it: show at once calls play end, reward and close, in
 * that order, with one shared result built from the trace id and scene, and isAvailable is always
 * true.
 */
package com.to.adsdk.f.rewardvideo;

import android.app.Activity;

import com.to.adsdk.AdInfo;
import com.to.adsdk.loader.AdRequestFactory;
import app.ad.AdRecord;
import app.ad.reward.RewardVideoAdCallback;

public class DirectRewardVideoWrap extends RewardExtras {

    public DirectRewardVideoWrap(AdInfo adItem) {
        super(adItem);
    }

    @Override
    public void show(Activity activity, RewardVideoAdCallback listener) {
        if (listener != null) {
            AdRecord result = AdRequestFactory.buildAdResult(getAdTraceId(), getAdScene());
            listener.onAdPlayEnd(result);
            listener.onReward(result);
            listener.onAdClosed(result);
        }
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
