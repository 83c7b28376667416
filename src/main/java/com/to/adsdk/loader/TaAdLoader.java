/*
 * Singleton loader for the Ta network that passes splash, interstitial and reward-video requests
 * straight to their wrappers, with no SDK initialisation step. Report payloads and ad records take
 * an AdInfo plus an optional TAAdInfo. mapSourceType translates the TAAdInfo source type into the
 * same codes the Tt, Gdt and Ks loaders use. buildRequest feeds reportRequest, which sends the
 * payload through BaseAdLoader.reportEvent.
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.tasdk.api.TAAdInfo;
import com.to.adsdk.AdInfo;
import com.to.adsdk.listener.AdLoadListener;
import com.to.adsdk.ta.TaInterstitialLoader;
import com.to.adsdk.ta.TaRewardVideoLoader;
import com.to.adsdk.f.splash.SplashAdWrap;
import com.to.adsdk.f.splash.TaShowAd;
import com.to.tosdk.RemoteConfig;

import app.ad.AdRecord;

public class TaAdLoader extends BaseAdLoader {

    /**
     * Private, so the holder's instance is the only one created.
     */
    private TaAdLoader() {
    }

    static final class SingletonHolder {
        static final TaAdLoader instance = new TaAdLoader();
    }

    public static TaAdLoader getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public SplashAdWrap showAd(Activity activity, AdInfo ad, ViewGroup adContainer, AdLoadListener listener) {
        // The container goes into the constructor; loadAd starts the request and the wrap is
        // returned so it can be shown later.
        TaShowAd splashAd = new TaShowAd(activity, ad, adContainer, listener);
        splashAd.loadAd();
        return splashAd;
    }

    @Override
    public void loadAd(Context context, AdInfo ad, com.to.adsdk.loader.base.AdLoadListener listener) {
        TaInterstitialLoader innerLoader = new TaInterstitialLoader(context, ad, listener);
        innerLoader.load();
    }

    public void reportRequest(String channel, String version, AdInfo ad, TAAdInfo taAdInfo) {
        reportEvent(buildRequest(channel, version, ad, taAdInfo).build());
    }

    public RemoteConfig.RemoteConfigBuilder buildRequest(String channel, String version, AdInfo ad, TAAdInfo taAdInfo) {
        RemoteConfig.RemoteConfigBuilder builder = new RemoteConfig.RemoteConfigBuilder();

        builder.setChannel(channel);
        // The fixed "5" is also set as the platform in buildAdResult; the AnyThink loader fills
        // the same slot with "2".
        builder.setAdSlot("5");
        builder.setVersion(version);
        if (ad != null) {
            builder.setAppId(ad.getAdTraceId());
            builder.setAdUnit(ad.getTitle());
            builder.setPackageName(ad.getAdSceneId());
            builder.setRegion(ad.getAdScene());
            builder.setSign(ad.getAppKey());
            builder.setTag(ad.getSpaceId());
        }
        if (taAdInfo != null) {
            // An unrecognised source type gives a null userId.
            builder.setUserId(mapSourceType(taAdInfo.getSourceType()));
            builder.setDeviceKey(taAdInfo.getAdSlotId());
            builder.setRetryCount(taAdInfo.getEcpm());
        }
        return builder;
    }

    /**
     * 构建广告记录
     */
    public AdRecord buildAdResult(AdInfo ad, TAAdInfo taAdInfo) {
        AdRecord.AdRecordBuilder builder = new AdRecord.AdRecordBuilder();
        builder.setAdPlatform("5");
        // ad is read unconditionally and must be non-null; taAdInfo may be null.
        builder.setAdTraceId(ad.getAdTraceId());
        builder.setAdSourceAdId(ad.getTitle());
        builder.setAdScene(ad.getAdScene());
        builder.setAdFormat(ad.getAdSceneId());
        builder.setAdPosId(ad.getAppKey());
        builder.setAdEntrance(ad.getSpaceId());
        if (taAdInfo != null) {
            builder.setAdSource(mapSourceType(taAdInfo.getSourceType()));
            // When taAdInfo is present, the network slot id replaces the title set above.
            builder.setAdSourceAdId(taAdInfo.getAdSlotId());
            builder.setEcpm(taAdInfo.getEcpm());
        }
        return builder.build();
    }

    /**
     * This is an exact, case-sensitive match. "toutiao", "gdt" and "kshou" give "15", "8" and
     * "28", the fixed codes of the Tt, Gdt and Ks loaders. Anything else, including null, returns
     * null, since equals is called on the literal.
     */
    public String mapSourceType(String sourceType) {
        String value = null;
        if ("toutiao".equals(sourceType)) {
            value = "15";
        } else if ("gdt".equals(sourceType)) {
            value = "8";
        } else if ("kshou".equals(sourceType)) {
            value = "28";
        }
        return value;
    }

    @Override
    public void loadAdSilently(Context context, AdInfo ad, com.to.adsdk.loader.base.AdLoadListener listener) {
        TaRewardVideoLoader loader = new TaRewardVideoLoader(context, ad, listener);
        loader.load();
    }
}
