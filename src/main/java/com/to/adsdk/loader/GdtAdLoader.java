/*
 * Singleton loader for the GDT network that initialises the SDK on every call, then hands splash,
 * interstitial and reward-video requests to the matching wrapper. Each entry point returns quietly
 * on a null ad. When initialisation fails it reports error -9998 through the listener, with the
 * record built by buildAdResult. Interstitial loads also need an Activity context. buildRequest
 * and buildAdResult copy the same AdInfo fields and always carry the fixed value "8".
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.GDTAD;
import com.qq.e.comm.managers.GDTADManager;
import com.to.adsdk.AdInfo;
import com.to.adsdk.AdManager;
import com.to.adsdk.listener.AdLoadListener;
import com.to.adsdk.gdt.GdtRewardVideoLoader;
import com.to.adsdk.gdt.GdtInterstitialLoader;
import com.to.adsdk.f.splash.GdtShowAd;
import com.to.adsdk.f.splash.SplashAdWrap;
import com.to.tosdk.RemoteConfig;

import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.util.Logger;
import app.tracker.ActivityTracker;

public class GdtAdLoader extends BaseAdLoader {

    /**
     * Runs once, on the first getInstance call, and logs the GDTAD class name.
     */
    private GdtAdLoader() {
        Logger.debug("ToSdk", "GDTAdLoader", "GDTAdLoader", GDTAD.class.getCanonicalName());
    }

    static final class SingletonHolder {
        static final GdtAdLoader instance = new GdtAdLoader();
    }

    public static GdtAdLoader getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The GDT app id is carried in AdInfo.getDesc(). Initialisation runs before every show or
     * load, and a false result aborts the call with error -9998.
     */
    private boolean initSdk(String appId) {
        Logger.debug("ToSdk", "GDTAdLoader", "initSDK", "appId = ", appId);
        // Returns whatever initWith reports and passes the application from ActivityTracker, not
        // the caller's context.
        return GDTADManager.getInstance().initWith(ActivityTracker.getApplication(), appId);
    }

    @Override
    public SplashAdWrap showAd(Activity activity, AdInfo ad, ViewGroup adContainer, AdLoadListener listener) {
        // A null ad yields null and no callback at all.
        if (ad == null) {
            return null;
        }
        if (!initSdk(ad.getDesc())) {
            Logger.debug("ToSdk", "GDTAdLoader", "GDTSDK未初始化!!!");
            if (listener != null) {
                // Splash failures go to the splash listener's onError, while the load paths below
                // use onAdError on the base listener.
                listener.onError(new ErrorInfo(1,
                        String.valueOf(-9998),"no or wrong ad config"), buildAdResult(ad));
            }
            return null;
        }
        // The container goes into the wrap's constructor; loadAd starts the request and the wrap
        // is returned so it can be shown later.
        GdtShowAd splashAd = new GdtShowAd(activity, ad, adContainer, listener);
        splashAd.loadAd();
        return splashAd;
    }

    @Override
    public void loadAd(Context context, AdInfo ad, com.to.adsdk.loader.base.AdLoadListener listener) {
        if (ad == null) {
            return;
        }
        if (!initSdk(ad.getDesc())) {
            Logger.debug("ToSdk", "GDTAdLoader", "GDTSDK未初始化!!!");
            if (listener != null) {
                listener.onAdError(new ErrorInfo(1,
                        String.valueOf(-9998),"no or wrong ad config"), buildAdResult(ad));
            }
            return;
        }
        Logger.info("ToSdk", "GDTAdLoader", "开始加载 插屏广告", ad);

        // GdtInterstitialLoader is used only with an Activity. Otherwise the ad moves to the next
        // candidate if tryAdvance() allows it. If not, the listener gets error -9993.
        if (!(context instanceof Activity)) {
            Logger.error("ToSdk", "GDTAdLoader", "context must be Activity", ad);
            if (ad.tryAdvance()) {
                AdManager.getInstance().preloadAd(context, ad, listener);
            } else {
                if (listener != null) {
                    listener.onAdError(new ErrorInfo(1,
                            String.valueOf(-9993),"context must be Activity"), buildAdResult(ad));
                }
            }
            return;
        }
        // This is reached only with an initialised SDK and an Activity context.
        GdtInterstitialLoader innerLoader = new GdtInterstitialLoader(context, ad, listener);
        innerLoader.load();
    }

    public void reportRequest(String channel, String version, AdInfo ad) {
        reportEvent(buildRequest(channel, version, ad).build());
    }

    public RemoteConfig.RemoteConfigBuilder buildRequest(String channel, String version, AdInfo ad) {
        RemoteConfig.RemoteConfigBuilder builder = new RemoteConfig.RemoteConfigBuilder();

        builder.setChannel(channel);
        builder.setVersion(version);
        // The network is fixed here, so userId is always "8". The title goes to deviceKey rather
        // than adUnit as in the AnyThink builder, and no adSlot is set.
        builder.setUserId("8");
        if (ad != null) {
            builder.setAppId(ad.getAdTraceId());
            builder.setDeviceKey(ad.getTitle());
            builder.setPackageName(ad.getAdSceneId());
            builder.setRegion(ad.getAdScene());
            builder.setSign(ad.getAppKey());
            builder.setTag(ad.getSpaceId());
        }
        return builder;
    }

    /**
     * 构建广告记录
     */
    public AdRecord buildAdResult(AdInfo ad) {
        AdRecord.AdRecordBuilder builder = new AdRecord.AdRecordBuilder();
        // The fixed "8" matches the userId in buildRequest and the value TaAdLoader.mapSourceType
        // returns for its "gdt" source type.
        builder.setAdSource("8");
        // ad is read without a check; every caller in this class has already rejected null before
        // building a record.
        builder.setAdTraceId(ad.getAdTraceId());
        builder.setAdSourceAdId(ad.getTitle());
        builder.setAdScene(ad.getAdScene());
        builder.setAdFormat(ad.getAdSceneId());
        builder.setAdPosId(ad.getAppKey());
        builder.setAdEntrance(ad.getSpaceId());
        return builder.build();
    }

    @Override
    public void loadAdSilently(Context context, AdInfo ad, com.to.adsdk.loader.base.AdLoadListener listener) {
        if (ad == null) {
            return;
        }
        if (!initSdk(ad.getDesc())) {
            Logger.debug("ToSdk", "GDTAdLoader", "GDTSDK未初始化!!!");
            if (listener != null) {
                listener.onAdError(new ErrorInfo(1,
                        String.valueOf(-9998),"no or wrong ad config"), buildAdResult(ad));
            }
            return;
        }
        // Reward video skips the Activity check that loadAd applies, so any Context reaches
        // GdtRewardVideoLoader.
        GdtRewardVideoLoader innerLoader = new GdtRewardVideoLoader(context, ad, listener);
        innerLoader.load();
    }
}
