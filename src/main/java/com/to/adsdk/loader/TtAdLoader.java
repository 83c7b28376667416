/*
 * Singleton loader for the Tt network that initialises its SDK on demand and serves splash,
 * interstitial or full-screen video, and reward-video requests. Each entry point returns on a null
 * ad and reports error -9998 when the SDK is not ready. The app id comes from AdInfo.getDesc and
 * the app name from AdInfo.getImageUrl. Splash loading happens here directly: a TtShowAd wrap is
 * returned at once and filled in the SDK callback. loadAd reads a JSON flag from AdInfo.getIconUrl
 * to choose full-screen video over interaction ads.
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.to.adsdk.AdInfo;
import com.to.adsdk.f.splash.SplashAdWrap;
import com.to.adsdk.f.splash.TtShowAd;
import com.to.adsdk.listener.AdLoadListener;
import com.to.adsdk.tt.TtFullScreenVideoLoader;
import com.to.adsdk.tt.TtInteractionLoader;
import com.to.adsdk.tt.TtRewardVideoLoader;
import com.to.tosdk.RemoteConfig;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.util.Logger;
import app.tracker.ActivityTracker;

public class TtAdLoader extends BaseAdLoader {

    /**
     * Runs once, on the first getInstance call, and logs the SDK version.
     */
    private TtAdLoader() {
        Logger.debug("ToSdk", "TTAdLoader", "TTAdLoader", TTAdSdk.getAdManager().getSDKVersion());
    }

    static final class SingletonHolder {
        static final TtAdLoader instance = new TtAdLoader();
    }

    public static TtAdLoader getInstance() {
        return SingletonHolder.instance;
    }

    private boolean isSdkReady(String appId, String appName) {
        // Returns the SDK's flag when it is already set; otherwise returns initSdk's result, which
        // is true as soon as TTAdSdk.init has returned.
        boolean initSuccess = TTAdSdk.isInitSuccess();
        if (!initSuccess) {
            initSuccess = initSdk(appId, appName);
        }
        return initSuccess;
    }

    private boolean initSdk(String appId, String appName) {
        // Both an app id and an app name are required; if either is empty this returns false and
        // the callers report -9998.
        if (TextUtils.isEmpty(appId)|| TextUtils.isEmpty(appName)) {
            return false;
        }
        Logger.debug("ToSdk", "TTAdLoader", "initTTAdSdk start", appId, appName);

        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(appName)
                .titleBarTheme(1) //落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(Logger.isEnabled()) //随日志开关输出调试日志
                .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程，true支持
                .build();

        // Uses the application from ActivityTracker, not the activity passed to showAd.
        TTAdSdk.init(ActivityTracker.getApplication(), config);
        Logger.debug("ToSdk", "TTAdLoader", "initTTAdSdk end");
        return true;
    }

    /**
     * This is static, unlike the other loaders' versions, and ad must be non-null. The fixed "15"
     * matches buildRequest's userId and TaAdLoader.mapSourceType.
     */
    public static AdRecord buildAdResult(AdInfo ad) {
        AdRecord.AdRecordBuilder builder = new AdRecord.AdRecordBuilder();
        builder.setAdSource("15");
        builder.setAdTraceId(ad.getAdTraceId());
        builder.setAdSourceAdId(ad.getTitle());
        builder.setAdScene(ad.getAdScene());
        builder.setAdFormat(ad.getAdSceneId());
        builder.setAdPosId(ad.getAppKey());
        builder.setAdEntrance(ad.getSpaceId());
        return builder.build();
    }

    @Override
    public SplashAdWrap showAd(final Activity activity, AdInfo ad, final ViewGroup adContainer,
                       final AdLoadListener adCallback) {
        if (ad == null) {
            return null;
        }
        if (!isSdkReady(ad.getDesc(), ad.getImageUrl())) {
            Logger.debug("ToSdk", "TTAdLoader", "穿山甲SDK未初始化!!!");
            if (adCallback != null) {
                adCallback.onError(new ErrorInfo(1,
                        String.valueOf(-9998),"no or wrong ad config"), buildAdResult(ad));
            }
            return null;
        }
        // The wrap is created before loading and returned right away; setSplashAd fills it only in
        // onSplashAdLoad, so a caller may hold a wrap whose ad has not arrived yet.
        final TtShowAd splashAd = new TtShowAd(ad, adCallback);
        String codeId = ad.getTitle();

        final TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // getTimeout and getSlotType supply the accepted image width and height, in the order
        // setImageAcceptedSize takes them.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(ad.getTimeout(), ad.getSlotType())
                .build();
        Logger.info("ToSdk", "TTAdLoader", "开始加载 开屏广告", codeId);

        // The listener captures this time so onError can log the elapsed milliseconds; a failure
        // 1200 ms later logs 1200.
        long startLoadTime = System.currentTimeMillis();
        // This is passed to loadSplashAd as its timeout. When the SDK reports a timeout, onTimeout
        // sends the string code "timeout" rather than a number.
        int timeoutMs = 5000;
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                long speedTime = System.currentTimeMillis() - startLoadTime;
                Logger.info("ToSdk", "TTAdLoader", "开屏广告 加载失败", errorCode, message, speedTime);
                if (adCallback != null) {
                    // The SDK's own error code becomes the string code, in place of -9998.
                    adCallback.onError(new ErrorInfo(1, String.valueOf(errorCode), message),
                            buildAdResult(ad));
                }
            }

            @Override
            public void onTimeout() {
                Logger.info("ToSdk", "TTAdLoader", "开屏广告 加载超时");
                if (adCallback != null) {
                    adCallback.onError(new ErrorInfo(1, "timeout", "加载超时"),
                            buildAdResult(ad));
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                Logger.info("ToSdk", "TTAdLoader", "开屏广告 加载成功");
                // Loaded with a container, the ad shows there at once; otherwise it waits for show.
                splashAd.setSplashAd(ttSplashAd);
                // onLoaded fires before the immediate show, so listeners always see the load
                // first.
                if (adCallback != null) {
                    adCallback.onLoaded(buildAdResult(ad));
                }
                if (adContainer != null) {
                    splashAd.show(activity, adContainer);
                }
            }
        }, timeoutMs);

        // This runs right after the load is issued and before any callback, so the request is
        // reported whether the load later succeeds, fails or times out.
        reportRequest("9000000038", "10", ad);
        return splashAd;
    }

    @Override
    public void loadAd(Context context, AdInfo ad, com.to.adsdk.loader.base.AdLoadListener listener) {
        if (ad == null) {
            return;
        }
        if (!isSdkReady(ad.getDesc(), ad.getImageUrl())) {
            Logger.debug("ToSdk", "TTAdLoader", "穿山甲SDK未初始化!!!");
            if (listener != null) {
                listener.onAdError(new ErrorInfo(1,
                        String.valueOf(-9998),"no or wrong ad config"), buildAdResult(ad));
            }
            return;
        }
        // The icon URL field holds a JSON options string here. Empty text leaves jsonObject null,
        // and malformed JSON is printed and also leaves it null.
        String iconUrl = ad.getIconUrl();
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(iconUrl)){
            try {
                jsonObject = new JSONObject(iconUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only a value of 1 picks full-screen video, as in {"isFullScreenVideo":1}; a missing key,
        // 0 or unparseable text falls back to the interaction loader.
        boolean isFullScreenVideo = (jsonObject != null && jsonObject.optInt("isFullScreenVideo") == 1);

        (isFullScreenVideo
                ? new TtFullScreenVideoLoader(context, ad, listener)
                : new TtInteractionLoader(context, ad, listener)).load();
    }

    public void reportRequest(String channel, String version, AdInfo ad) {
        reportEvent(buildRequest(channel, version, ad).build());
    }

    public RemoteConfig.RemoteConfigBuilder buildRequest(String channel, String version, AdInfo ad) {
        RemoteConfig.RemoteConfigBuilder builder = new RemoteConfig.RemoteConfigBuilder();

        builder.setChannel(channel);
        builder.setVersion(version);
        // userId is the fixed "15" and the title goes to deviceKey, the same layout as the Gdt and
        // Ks builders.
        builder.setUserId("15");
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
        if (ad == null) {
            return;
        }
        if (!isSdkReady(ad.getDesc(), ad.getImageUrl())) {
            Logger.debug("ToSdk", "TTAdLoader", "穿山甲SDK未初始化!!!");
            if (listener != null) {
                listener.onAdError(new ErrorInfo(1,
                        String.valueOf(-9998),"no or wrong ad config"), buildAdResult(ad));
            }
            return;
        }
        // No JSON option is read here, so reward video always goes to TtRewardVideoLoader.
        TtRewardVideoLoader innerLoader = new TtRewardVideoLoader(context, ad, listener);
        innerLoader.load();
    }
}
