/*
 * Adapts interstitial ad events to a RewardVideoAdListener so that an interstitial can be
 * presented to callers as a rewarded video. Each override first runs the base
 * InterstitialAdListener method, whose body is empty, and then forwards the event to the delegate
 * when the delegate is non-null.
 */
package app.ad.forward;

import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.ad.interstitial.InterstitialAd;
import app.ad.interstitial.InterstitialAdListener;
import app.ad.reward.RewardVideoAd;
import app.ad.reward.RewardVideoAdListener;

/**
 * 把插屏广告的事件转发给激励视频广告的监听器
 */
public class ForwardingListener extends InterstitialAdListener {

    /**
     * May be null; every forwarding method checks it, so a null delegate turns this listener into
     * a no-op.
     */
    private RewardVideoAdListener delegate;

    public ForwardingListener(RewardVideoAdListener rewardVideoAdListener) {
        this.delegate = rewardVideoAdListener;
    }


    @Override
    public void onAdShow(ErrorInfo errorInfo, AdRecord adRecord) {
        super.onAdShow(errorInfo, adRecord);
        if (delegate != null) {
            delegate.onAdShow(errorInfo, adRecord);
        }
    }

    @Override
    public void onAdClosed(AdRecord adRecord) {
        super.onAdClosed(adRecord);
        if (delegate != null) {
            delegate.onAdClosed(adRecord);
            // Closing the interstitial is also reported as a reward, so the delegate gets onReward
            // right after every forwarded onAdClosed.
            delegate.onReward(adRecord);
        }
    }

    @Override
    public void onAdVideoError(AdRecord adRecord, ErrorInfo errorInfo) {
        super.onAdVideoError(adRecord, errorInfo);
        if (delegate != null) {
            delegate.onAdVideoError(adRecord, errorInfo);
        }
    }

    @Override
    public void onAdEvent(InterstitialAd interstitialAd, AdRecord adRecord, boolean isLoaded) {
        super.onAdEvent(interstitialAd, adRecord, isLoaded);
        if (delegate != null) {
            // A new delegating RewardVideoAd is built for each event, and calling show on it shows
            // this interstitial.
            delegate.onAdEvent(new RewardVideoAd(interstitialAd), adRecord, isLoaded);
        }
    }

    @Override
    public void onAdClick(AdRecord adRecord) {
        super.onAdClick(adRecord);
        if (delegate != null) {
            delegate.onAdClick(adRecord);
        }
    }
}
