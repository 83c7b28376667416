/*
 * Rewarded video that runs in one of two modes. It either wraps a RewardExtras source and a
 * listener, or, when built from an InterstitialAd, hands show straight to that interstitial. In
 * direct mode show moves to the main thread if needed and installs a callback that logs each event
 * and passes reward, error, close and play-end on to the listener.
 */
package app.ad.reward;

import android.app.Activity;

import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.ad.interstitial.InterstitialAd;
import app.util.Logger;
import app.util.ThreadUtil;

import com.to.adsdk.f.rewardvideo.RewardExtras;

/**
 * 激励视频广告，可直接展示 {@link RewardExtras}，也可代理 {@link app.ad.interstitial.InterstitialAd}。
 */
public class RewardVideoAd {

    /**
     * Set on the first close and never reset, so the listener hears onAdClosed at most once over
     * this object's lifetime, even if the source reports close repeatedly.
     */
    private boolean closed = false;
    private RewardExtras rewardAd;

    private RewardVideoAdListener listener;

    /**
     * 代理插屏广告时才会使用的变量。
     */
    private InterstitialAd interstitialAd;
    /**
     * True only after the interstitial constructor; in that mode rewardAd and listener stay null,
     * and events reach callers through the interstitial's own listener.
     */
    private boolean delegating = false;

    public RewardVideoAd(InterstitialAd interstitialAd) {
        this.delegating = true;
        this.interstitialAd = interstitialAd;
    }

    public RewardVideoAd(RewardExtras rewardAd, RewardVideoAdListener listener) {
        this.rewardAd = rewardAd;
        this.listener = listener;
    }

    /**
     * 展示激励视频广告
     * @param activity
     */
    private void showRewardVideo(Activity activity) {
        rewardAd.show(activity, new RewardVideoAdCallback() {
            @Override
            public void onReward(AdRecord record) {
                Logger.debug("ToSdk", "ToRewardVideoAd2", "onReward");
                if (listener != null) {
                    listener.onReward(record);
                }
            }

            @Override
            public void onAdVideoError(AdRecord record, ErrorInfo errorInfo) {
                Logger.debug("ToSdk", "ToRewardVideoAd2", "onRewardedVideoAdPlayFailed");
                if (listener != null) {
                    listener.onAdVideoError(record, errorInfo);
                }
            }

            @Override
            public void onAdClosed(AdRecord record) {
                if (!closed) {
                    closed = true;
                    Logger.debug("ToSdk", "ToRewardVideoAd2", "onRewardedVideoAdClosed");
                    if (listener != null) {
                        listener.onAdClosed(record);
                    }
                }
            }

            @Override
            public void onAdPlayEnd(AdRecord record) {
                Logger.debug("ToSdk", "ToRewardVideoAd2", "onRewardedVideoAdPlayEnd");
                if (listener != null) {
                    listener.onAdPlayEnd(record);
                }
            }
        });
    }

    /**
     * 展示激励视频广告
     * @param activity
     */
    public void show(Activity activity) {

        // The interstitial checks the activity itself and returns false when it is null, but that
        // result is dropped here.
        if (delegating && interstitialAd != null) {
            interstitialAd.show(activity);
            return;
        }

        // In direct mode a null activity or source does nothing, and no callback is reported.
        if (activity == null || rewardAd == null) return;

        // 保证调用方的此方法调用在主线程
        if (ThreadUtil.isMainThread()) {
            showRewardVideo(activity);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showRewardVideo(activity);
                }
            });
        }
    }


}
