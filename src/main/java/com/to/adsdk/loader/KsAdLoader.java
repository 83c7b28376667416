/*
 * Singleton loader for the Ks network that makes sure the Ks SDK is initialised and checks the
 * numeric code id. It then hands splash, full-screen video and reward-video requests to their
 * wrappers. A successful init is cached in a static flag after the SDK's own state is read by
 * reflection, so later checks cost one atomic read. Each entry point reports error -9998 when init
 * fails or when the code id from AdInfo.getTitle does not parse to a non-zero long. buildRequest
 * and buildAdResult use the fixed value "28".
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.to.adsdk.AdInfo;
import com.to.adsdk.listener.AdLoadListener;
import com.to.adsdk.ks.KsFullScreenVideoLoader;
import com.to.adsdk.ks.KsRewardVideoLoader;
import com.to.adsdk.f.splash.KsShowAd;
import com.to.adsdk.f.splash.SplashAdWrap;
import com.to.tosdk.RemoteConfig;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.util.Logger;
import app.tracker.ActivityTracker;

public class KsAdLoader extends BaseAdLoader {

    /**
     * Process-wide cache that is only ever set to true and never reset, so once set the reflection
     * path is skipped for good.
     */
    private static AtomicBoolean sInitialized = new AtomicBoolean(false);

    private KsAdLoader() {
        Logger.debug("ToSdk", "KSAdLoader", "KSAdLoader", KsAdSDK.getSDKVersion());
    }

    static final class SingletonHolder {
        static final KsAdLoader instance = new KsAdLoader();
    }

    public static KsAdLoader getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns false only for an empty app id; any non-empty id returns true once KsAdSDK.init has
     * returned.
     */
    private boolean initSdk(Context context, String appId) {
        Logger.debug("ToSdk", "KSAdLoader", "initKSSDK", appId);
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .showNotification(true)
                .build());
        return true;
    }

    private boolean ensureSdkInit(String appId) {
        if (sInitialized.get()) {
            return true;
        }
        try {
            // 通过反射读取 SDK 内部的初始化状态
            Class<?> clz = Class.forName("com.kwad.sdk.api.KsAdSDK");
            // This depends on KsAdSDK declaring a static AtomicBoolean named sInited. If the field
            // is missing or has another type, the exception is caught below and the method returns
            // false without initialising.
            Field field = clz.getDeclaredField("sInited");
            field.setAccessible(true);

            // get(null) is valid because the field is static.
            AtomicBoolean aVal = (AtomicBoolean) field.get(null);
            boolean initialized = aVal.get();
            if (!initialized) {
                // Initialises only when the SDK reports it has not done so yet, and uses the
                // application rather than the caller's context.
                initialized = initSdk(ActivityTracker.getApplication(), appId);
            }
            if (initialized) {
                // Failures are not cached, so each later call repeats the reflection and the init
                // attempt.
                sInitialized.set(true);
            }
            return initialized;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns 0 for anything that is not a base-10 long. For example, "12345" gives 12345, while
     * null, "" or "12a" give 0. Callers treat 0 as an invalid id.
     */
    public long parseCodeId(String codeId) {
        long adCodeId = 0l;
        try {
            adCodeId = Long.parseLong(codeId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return adCodeId;
    }

    /**
     * 构建广告记录
     */
    public AdRecord buildAdResult(AdInfo ad) {
        AdRecord.AdRecordBuilder builder = new AdRecord.AdRecordBuilder();
        // The fixed "28" matches buildRequest's userId and the value TaAdLoader.mapSourceType
        // returns for its "kshou" source type.
        builder.setAdSource("28");
        builder.setAdTraceId(ad.getAdTraceId());
        builder.setAdSourceAdId(ad.getTitle());
        builder.setAdScene(ad.getAdScene());
        builder.setAdFormat(ad.getAdSceneId());
        builder.setAdPosId(ad.getAppKey());
        builder.setAdEntrance(ad.getSpaceId());
        return builder.build();
    }

    @Override
    public SplashAdWrap showAd(Activity activity, AdInfo ad, ViewGroup adContainer, AdLoadListener listener) {
        // ad is read here with no null guard, unlike in the Gdt and Tt loaders, so callers must
        // pass a non-null ad.
        if (!ensureSdkInit(ad.getDesc())) {
            Logger.debug("ToSdk", "KSAdLoader", "KSSDK未初始化!!!");
            if (listener != null) {
                listener.onError(new ErrorInfo(1,
                        String.valueOf(-9998),"no or wrong ad config"), buildAdResult(ad));
            }
            return null;
        }
        String codeId = ad.getTitle();

        long adCodeId = parseCodeId(codeId);
        // A result of 0 covers both a literal zero and unparseable text, and both report -9998;
        // negative ids pass this check.
        if (adCodeId == 0) {
            Logger.error("ToSdk", "KSAdLoader", "adCodeId error", codeId);
            if (listener != null) {
                listener.onError(new ErrorInfo(1,
                        String.valueOf(-9998),"no or wrong ad config"), buildAdResult(ad));
            }
            return null;
        }

        // The parsed id goes into the wrap, and the container is passed to loadAd instead of the
        // constructor.
        KsShowAd splashAd = new KsShowAd(activity, ad, adCodeId, listener);
        splashAd.loadAd(adContainer);
        return splashAd;
    }

    @Override
    public void loadAd(Context context, AdInfo ad, com.to.adsdk.loader.base.AdLoadListener listener) {
        if (!ensureSdkInit(ad.getDesc())) {
            Logger.debug("ToSdk", "KSAdLoader", "KSSDK未初始化!!!");
            if (listener != null) {
                listener.onAdError(new ErrorInfo(1,
                        String.valueOf(-9998),"no or wrong ad config"), buildAdResult(ad));
            }
            return;
        }
        String codeId = ad.getTitle();
        long adCodeId = parseCodeId(codeId);
        if (adCodeId == 0) {
            Logger.error("ToSdk", "KSAdLoader", "adCodeId error", codeId);
            if (listener != null) {
                listener.onAdError(new ErrorInfo(1,
                        String.valueOf(-9998),"no or wrong ad config"), buildAdResult(ad));
            }
            return;
        }
        // The parsed id only gates this path; the loader receives the ad, not adCodeId.
        KsFullScreenVideoLoader loader = new KsFullScreenVideoLoader(context, ad, listener);
        loader.load();
    }

    public void reportRequest(String channel, String version, AdInfo ad) {
        reportEvent(buildRequest(channel, version, ad).build());
    }

    public RemoteConfig.RemoteConfigBuilder buildRequest(String channel, String version, AdInfo ad) {
        RemoteConfig.RemoteConfigBuilder builder = new RemoteConfig.RemoteConfigBuilder();

        builder.setChannel(channel);
        builder.setVersion(version);
        // userId is the fixed "28", and the title goes to deviceKey as in the Gdt and Tt builders.
        builder.setUserId("28");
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

    @Override
    public void loadAdSilently(Context context, AdInfo ad, com.to.adsdk.loader.base.AdLoadListener listener) {
        if (!ensureSdkInit(ad.getDesc())) {
            Logger.debug("ToSdk", "KSAdLoader", "KSSDK未初始化!!!");
            if (listener != null) {
                listener.onAdError(new ErrorInfo(1,
                        String.valueOf(-9998),"no or wrong ad config"), buildAdResult(ad));
            }
            return;
        }
        String codeId = ad.getTitle();
        long adCodeId = parseCodeId(codeId);
        if (adCodeId == 0) {
            Logger.error("ToSdk", "KSAdLoader", "adCodeId error", codeId);
            if (listener != null) {
                listener.onAdError(new ErrorInfo(1,
                        String.valueOf(-9998),"no or wrong ad config"), buildAdResult(ad));
            }
            return;
        }
        // This is reached after the same init and code-id checks as loadAd.
        KsRewardVideoLoader loader = new KsRewardVideoLoader(context, ad, listener);
        loader.load();
    }

}
