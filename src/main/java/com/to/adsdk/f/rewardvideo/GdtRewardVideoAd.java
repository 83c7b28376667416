/*
 * Relays GDT reward video events to the callback of the latest show. The class is itself a
 * RewardVideoAdCallback, so the events reach it as callback calls. Show, click and close each send
 * a report through AdReporter first, and every event is forwarded only if a show has stored a
 * callback. The RewardVideoAD comes in through setGdtRewardVideoAd and must be set before show.
 */
package com.to.adsdk.f.rewardvideo;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.VideoAdValidity;
import com.to.adsdk.AdInfo;
import com.to.adsdk.AdReporter;
import com.to.tosdk.RemoteConfig;
import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.ad.reward.RewardVideoAdCallback;

/**
 * 广点通激励视频封装
 */
public class GdtRewardVideoAd extends RewardExtras implements RewardVideoAdCallback {

    private RewardVideoAD gdtRewardVideoAd;
    private RewardVideoAdCallback listener;
    /**
     * Read once from the item's title at construction, so replaceAdItem does not change it.
     */
    private String placementId;

    public GdtRewardVideoAd(AdInfo adItem) {
        super(adItem);
        placementId = adItem.getTitle();
    }

    /**
     * Builds a RemoteConfig from the item's ids, the given channel code and fixed version and user
     * values, then hands it to AdReporter.reportAd; the getters are read on each call, so the ids
     * come from the current item.
     */
    private void reportEvent(String channel) {
        RemoteConfig.RemoteConfigBuilder builder = new RemoteConfig.RemoteConfigBuilder();
        builder.setAppId(getAdTraceId());
        builder.setChannel(channel);
        builder.setVersion("14");
        builder.setUserId("8");
        builder.setDeviceKey(placementId);
        builder.setPackageName(getAdSceneId());
        builder.setRegion(getAdScene());
        builder.setSign(getAppKey());
        builder.setTag(getSlotId());
        AdReporter.reportAd(builder.build());
    }

    @Override
    public void show(Activity activity, RewardVideoAdCallback listener) {
        this.listener = listener;
        // setGdtRewardVideoAd must have run first, because the field is used here without a check.
        gdtRewardVideoAd.showAD(activity);
    }

    @Override
    public void onReward(AdRecord result) {
        if (listener != null) {
            listener.onReward(result);
        }
    }

    @Override
    public void onAdVideoError(AdRecord result, ErrorInfo errorInfo) {
        if (listener != null) {
            listener.onAdVideoError(result, errorInfo);
        }
    }

    public void setGdtRewardVideoAd(RewardVideoAD gdtRewardVideoAd) {
        this.gdtRewardVideoAd = gdtRewardVideoAd;
    }

    @Override
    public void onAdClosed(AdRecord result) {
        reportEvent("9000000043");
        if (listener != null) {
            listener.onAdClosed(result);
        }
    }

    @Override
    public void onAdShow(AdRecord result) {
        reportEvent("9000000041");
        if (listener != null) {
            listener.onAdShow(result);
        }
    }

    @Override
    public void onAdClick(AdRecord result) {
        reportEvent("9000000042");
        if (listener != null) {
            listener.onAdClick(result);
        }
    }

    @Override
    public void onAdPlayEnd(AdRecord result) {
        if (listener != null) {
            listener.onAdPlayEnd(result);
        }
    }

    @Override
    public boolean isAvailable() {
        if (gdtRewardVideoAd == null) {
            return false;
        } else {
            VideoAdValidity videoAdValidity = gdtRewardVideoAd.checkValidity();
            // Any validity other than SHOWED or OVERDUE counts as available, and a null validity
            // passes as well.
            return !VideoAdValidity.SHOWED.equals(videoAdValidity) && !VideoAdValidity.OVERDUE.equals(videoAdValidity);
        }
    }

}
