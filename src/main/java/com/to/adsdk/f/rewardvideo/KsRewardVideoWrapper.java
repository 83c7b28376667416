/*
 * Wraps a KsRewardVideoAd so callers can use the shared RewardExtras show and isAvailable
 * contract. The ad arrives later through setRewardVideoAd. show first checks isAvailable, then
 * attaches an interaction listener that turns each SDK event into a RewardVideoAdCallback call,
 * and only then starts playback. Each callback carries a new AdRecord from KsAdLoader. If the ad
 * is missing or the SDK says it is not enabled, show reports error -9992 to the callback and plays
 * nothing.
 */
package com.to.adsdk.f.rewardvideo;

import android.app.Activity;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.to.adsdk.AdInfo;
import com.to.adsdk.loader.KsAdLoader;
import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.ad.reward.RewardVideoAdCallback;

/**
 * Reward video wrapper for a KsRewardVideoAd given through setRewardVideoAd. Until then it is
 * unavailable and show reports not ready.
 */
public class KsRewardVideoWrapper extends RewardExtras {

    /**
     * Null until setRewardVideoAd is called; show touches it only after isAvailable has checked
     * it.
     */
    private KsRewardVideoAd ksRewardVideoAd;

    public KsRewardVideoWrapper(AdInfo adItem) {
        super(adItem);
    }

    /**
     * Builds a new record on every call, so each callback gets its own AdRecord for this adItem.
     */
    private AdRecord createResult() {
        return KsAdLoader.getInstance().buildAdResult(adItem);
    }

    @Override
    public void show(Activity activity, RewardVideoAdCallback listener) {
        if (isAvailable()) {
            // The interaction listener is attached at each show and captures this call's callback.
            ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    // The click is reported to KsAdLoader before the null check, so it is reported
                    // even when the caller passed no listener.
                    KsAdLoader.getInstance().reportRequest("9000000042", adItem.getAdType(), adItem);
                    if (listener != null) {
                        listener.onAdClick(createResult());
                    }
                }

                @Override
                public void onPageDismiss() {
                    if (listener != null) {
                        listener.onAdClosed(createResult());
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    if (listener != null) {
                        // The SDK's two ints become the second and third ErrorInfo arguments as
                        // text. For example, code 3 and extra 0 give "3" and "0".
                        listener.onAdVideoError(createResult(), new ErrorInfo(1, String.valueOf(code), String.valueOf(extra)));
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    if (listener != null) {
                        listener.onAdPlayEnd(createResult());
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    // Play start is reported once, then the host gets both onAdVideoStart and
                    // onAdShow, each with a separately built record.
                    KsAdLoader.getInstance().reportRequest("9000000041", adItem.getAdType(), adItem);
                    if (listener != null) {
                        listener.onAdVideoStart(createResult());
                        listener.onAdShow(createResult());
                    }
                }

                @Override
                public void onRewardVerify() {
                    if (listener != null) {
                        listener.onReward(createResult());
                    }
                }
            });
            // The listener is attached before playback starts, so events from this show reach this
            // call's callback.
            ksRewardVideoAd.showRewardVideoAd(activity, null);
        } else {
            if (listener != null) {
                // A not-ready ad goes through onAdVideoError rather than a separate callback, so
                // hosts see it as a play error with code "-9992".
                listener.onAdVideoError(createResult(), new ErrorInfo(1, String.valueOf(-9992), "ad not ready"));
            }
        }
    }

    public void setRewardVideoAd(KsRewardVideoAd ksRewardVideoAd) {
        this.ksRewardVideoAd = ksRewardVideoAd;
    }

    @Override
    public boolean isAvailable() {
        // Needs both a set ad and the SDK's isAdEnable. Unlike TtRewardVideoWrapper,
        // super.isAvailable is not consulted here.
        return ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable();
    }
}
