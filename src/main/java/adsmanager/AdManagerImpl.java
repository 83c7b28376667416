package adsmanager;

import android.content.Context;

import app.ad.AdRecord;
import app.ad.AdRequest;
import app.ad.ErrorInfo;
import app.ad.forward.ForwardingListener;
import app.ad.interstitial.InterstitialAd;
import app.ad.reward.RewardVideoAd;
import app.ad.reward.RewardVideoAdListener;
import app.config.ConfigManager;
import app.util.Logger;

import com.to.adsdk.AdInfo;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.interstitial.InterstitialAdWrap;
import com.to.adsdk.f.rewardvideo.RewardExtras;
import com.to.adsdk.loader.base.AdLoadListener;

/**
 * Serves AdSdk: the request's slot id is the ad scene (AdConfigHelper) whose sources load a reward
 * video through com.to.adsdk.AdManager; the listener gets the loaded ad through onAdEvent.
 */
public class AdManagerImpl {

    /**
     * Ads are skipped for a user the server marks abnormal: asks for that state again
     * (AbnormalChecker, which every load checks).
     */
    public void refreshSkipStatus() {
        ConfigManager.fetchAdConfig();
    }

    public void loadRewardVideoAd(Context context, AdRequest adRequest, final RewardVideoAdListener listener) {
        // The slot id is used as both the scene id and the scene.
        AdInfo adInfo = new AdInfo.AdInfoBuilder("14")
                .setAdSceneId(adRequest.getSlotId())
                .setAdScene(adRequest.getSlotId())
                .build();
        AdManager.getInstance().requestAd(context, adInfo, new AdLoadListener<Object>() {
            // Nothing to do when the request starts.
            @Override
            public void onAdRequest(AdRecord adResult) {
            }

            // The loaders share one cache keyed by platform and placement id, so an interstitial
            // loaded for the same placement can come back here; it stands in for the reward video
            // through ForwardingListener, which hands the listener a RewardVideoAd delegating to it.
            @Override
            public void onAdLoaded(Object ad, AdRecord adResult, boolean cached) {
                Logger.debug("ToSdk", "AdManagerImpl", "onAdLoaded", adResult, cached);
                // With a null listener the load still completes, and the ad is dropped.
                if (listener == null) {
                    return;
                }
                if (ad instanceof InterstitialAdWrap) {
                    ForwardingListener forwarding = new ForwardingListener(listener);
                    // The third argument is true for a loaded ad. onAdError passes false with a
                    // null ad.
                    forwarding.onAdEvent(new InterstitialAd((InterstitialAdWrap) ad, forwarding), adResult, true);
                } else {
                    // Any ad that is not an interstitial is cast to RewardExtras. A loader handing
                    // back another type throws ClassCastException here.
                    listener.onAdEvent(new RewardVideoAd((RewardExtras) ad, listener), adResult, true);
                }
            }

            @Override
            public void onAdError(ErrorInfo errorInfo, AdRecord adResult) {
                Logger.debug("ToSdk", "AdManagerImpl", "onAdError", errorInfo, adResult);
                if (listener != null) {
                    // A failure reaches the listener through the same event, with no ad and false.
                    listener.onAdEvent(null, adResult, false);
                }
            }
        });
    }
}
