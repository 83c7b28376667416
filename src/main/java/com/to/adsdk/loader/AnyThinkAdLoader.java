/*
 * Singleton loader that routes requests to the AnyThink-based wrappers and turns an AdInfo plus an
 * optional ATAdInfo into report payloads and ad records. showAd builds an AnyThinkShowAd and
 * starts its load, loadAd starts an interstitial loader and loadAdSilently starts a reward-video
 * loader, with no SDK initialisation step in this class. buildRequest fills a RemoteConfig builder
 * that reportRequest sends through BaseAdLoader.reportEvent. buildAdResult produces the AdRecord,
 * including a callback trace id read from reward custom data.
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.to.adsdk.AdInfo;
import com.to.adsdk.listener.AdLoadListener;
import com.to.adsdk.anythink.AnythinkInterstitialLoader;
import com.to.adsdk.anythink.AnythinkRewardVideoLoader;
import com.to.adsdk.f.splash.AnyThinkShowAd;
import com.to.adsdk.f.splash.SplashAdWrap;
import com.to.tosdk.RemoteConfig;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.AdRecord;
import app.util.Logger;

public class AnyThinkAdLoader extends BaseAdLoader {

    /**
     * Runs once, when SingletonHolder is first loaded, and logs the AnyThink SDK version.
     */
    private AnyThinkAdLoader() {
        Logger.debug("ToSdk", "ATAdLoader", "ATAdLoader", ATSDK.getSDKVersionName());
    }

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, and class
     * initialisation makes that happen exactly once, even across threads.
     */
    static final class SingletonHolder {
        static final AnyThinkAdLoader instance = new AnyThinkAdLoader();
    }

    public static AnyThinkAdLoader getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public SplashAdWrap showAd(Activity activity, AdInfo ad, ViewGroup adContainer, AdLoadListener listener) {
        // A null ad returns null without calling the listener, which matches the nothing-requested
        // case in AdLoader.showAd.
        if (ad == null) {
            return null;
        }
        // The container goes into the wrap's constructor; loadAd starts the request and the same
        // wrap is returned so it can be shown later.
        AnyThinkShowAd splashAd = new AnyThinkShowAd(activity, ad, adContainer, listener);
        splashAd.loadAd();
        return splashAd;
    }

    @Override
    public void loadAd(Context context, AdInfo ad, com.to.adsdk.loader.base.AdLoadListener listener) {
        AnythinkInterstitialLoader innerLoader = new AnythinkInterstitialLoader(context, ad, listener);
        innerLoader.load();
    }

    public void reportRequest(String channel, String version, AdInfo ad, ATAdInfo atAdInfo) {
        reportEvent(buildRequest(channel, version, ad, atAdInfo).build());
    }

    /**
     * AdInfo fields go into the builder under unrelated names. For example, getAdTraceId becomes
     * appId and getAdSceneId becomes packageName. Other loaders read these fields back in the same
     * order, so keep the pairing. Each ad or atAdInfo block is skipped when that argument is null.
     */
    public RemoteConfig.RemoteConfigBuilder buildRequest(String channel, String version, AdInfo ad, ATAdInfo atAdInfo) {
        RemoteConfig.RemoteConfigBuilder builder = new RemoteConfig.RemoteConfigBuilder();

        builder.setChannel(channel);
        // Every request from this loader carries the fixed slot "2", the same value buildAdResult
        // sets as the platform.
        builder.setAdSlot("2");
        builder.setVersion(version);
        if (ad != null) {
            builder.setAppId(ad.getAdTraceId());
            builder.setAdUnit(ad.getTitle());
            builder.setPackageName(ad.getAdSceneId());
            builder.setRegion(ad.getAdScene());
            builder.setSign(ad.getAppKey());
            builder.setTag(ad.getSpaceId());
        }
        if (atAdInfo != null) {
            builder.setUserId(String.valueOf(atAdInfo.getNetworkFirmId()));
            builder.setDeviceKey(atAdInfo.getNetworkPlacementId());
            builder.setMaxCount(atAdInfo.getEcpmLevel());
            // getEcpm is cast to int, which drops the fractional part, so 12.7 becomes 12.
            builder.setRetryCount((int)atAdInfo.getEcpm());
        }
        return builder;
    }

    /**
     * 构建广告记录
     */
    public AdRecord buildAdResult(AdInfo ad, ATAdInfo atAdInfo) {
        AdRecord.AdRecordBuilder builder = new AdRecord.AdRecordBuilder();
        builder.setAdPlatform("2");
        // ad is read without a null check, so callers must pass a non-null ad; only atAdInfo may
        // be null.
        builder.setAdTraceId(ad.getAdTraceId());
        builder.setAdSourceAdId(ad.getTitle());
        builder.setAdScene(ad.getAdScene());
        builder.setAdFormat(ad.getAdSceneId());
        builder.setAdPosId(ad.getAppKey());
        builder.setAdEntrance(ad.getSpaceId());
        if (atAdInfo != null) {
            builder.setAdSource(String.valueOf(atAdInfo.getNetworkFirmId()));
            // This overwrites the title set above, so when atAdInfo is present the record carries
            // the network placement id instead.
            builder.setAdSourceAdId(atAdInfo.getNetworkPlacementId());
            builder.setEcpm(atAdInfo.getEcpm());
            builder.setAtAdInfo(atAdInfo);

            // The custom data is parsed as JSON. With {"adTraceId":"a1"} the callback trace id
            // becomes a1, and a missing key gives an empty string through optString. Malformed
            // JSON is printed and leaves the field unset.
            String rewardUserCustomData = atAdInfo.getRewardUserCustomData();
            if (!TextUtils.isEmpty(rewardUserCustomData)) {
                try {
                    JSONObject jsonObject = new JSONObject(rewardUserCustomData);
                    String adTraceId = jsonObject.optString("adTraceId");
                    builder.setCallbackAdTraceId(adTraceId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return builder.build();
    }

    @Override
    public void loadAdSilently(Context context, AdInfo ad, com.to.adsdk.loader.base.AdLoadListener listener) {
        AnythinkRewardVideoLoader innerLoader = new AnythinkRewardVideoLoader(context, ad, listener);
        innerLoader.load();
    }
}
