/*
 * Single entry point that turns an AdInfo into a platform loader and starts it. createAdLoader
 * maps the current candidate's platform code to a loader singleton. It falls through the candidate
 * queue until one maps or the queue runs out, and reports an event when none is found. showAd
 * refuses requests while AbnormalChecker flags the app, wraps the caller's listener so the end
 * event passes at most once, makes the container visible and returns the loader's wrap. preloadAd
 * and requestAd use the same lookup with the base listener type, and reportAdEvent and
 * createAdResult copy AdInfo fields into report and record objects.
 */
package com.to.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.ad.abnormal.AbnormalChecker;
import app.util.Logger;
import app.util.ThreadUtil;

import com.to.adsdk.f.splash.SplashAdWrap;
import com.to.adsdk.listener.AdLoadListener;
import com.to.adsdk.loader.AdLoader;
import com.to.adsdk.loader.AnyThinkAdLoader;
import com.to.adsdk.loader.GdtAdLoader;
import com.to.adsdk.loader.KsAdLoader;
import com.to.adsdk.loader.TaAdLoader;
import com.to.adsdk.loader.TtAdLoader;
import com.to.tosdk.RemoteConfig;

public class AdManager {

    /**
     * The holder class is initialized on the first getInstance call, so INSTANCE is created lazily
     * and once under the language's class-initialization rules.
     */
    static final class SingletonHolder {

        static final AdManager INSTANCE = new AdManager();
    }

    public static AdManager getInstance() {
        return AdManager.SingletonHolder.INSTANCE;
    }

    /**
     * Fields go to builder setters with unrelated names: trace id to appId, title to deviceKey,
     * scene id to packageName, scene to region, app key to sign, space id to tag. A null adInfo
     * still reports, with only the channel set.
     */
    public static void reportAdEvent(String eventCode, AdInfo adInfo) {
        RemoteConfig.RemoteConfigBuilder builder = new RemoteConfig.RemoteConfigBuilder();
        builder.setChannel(eventCode);

        if (adInfo != null) {
            builder.setAppId(adInfo.getAdTraceId());
            builder.setDeviceKey(adInfo.getTitle());
            builder.setPackageName(adInfo.getAdSceneId());
            builder.setRegion(adInfo.getAdScene());
            builder.setSign(adInfo.getAppKey());
            builder.setTag(adInfo.getSpaceId());
        }
        AdReporter.reportAd(builder.build());
    }

    /**
     * 创建广告层的上报实体对象
     *
     * @param adInfo 广告信息
     * @return 广告层的上报实体对象
     */
    public static AdRecord createAdResult(AdInfo adInfo) {
        // A null adInfo yields a record built with no fields set.
        AdRecord.AdRecordBuilder builder = new AdRecord.AdRecordBuilder();
        if (adInfo != null) {
            builder.setAdTraceId(adInfo.getAdTraceId());
            builder.setAdScene(adInfo.getAdScene());

            // The scene id is stored as the ad format, the app key as the position id and the
            // space id as the entrance.
            builder.setAdFormat(adInfo.getAdSceneId());
            builder.setAdPosId(adInfo.getAppKey());
            builder.setAdEntrance(adInfo.getSpaceId());
        }
        return builder.build();
    }

    private AdLoader createAdLoader(AdInfo adInfo) {
        AdLoader adLoader = null;
        if (adInfo != null) {
            try {
                // With no current item the platform is an empty string, which matches no case; any
                // code outside these five also leaves the loader null.
                switch (adInfo.getPlatformType()) {
                    case "1":
                        adLoader = AnyThinkAdLoader.getInstance();
                        break;
                    case "2":
                        adLoader = TtAdLoader.getInstance();
                        break;
                    case "3":
                        adLoader = GdtAdLoader.getInstance();
                        break;
                    case "5":
                        adLoader = KsAdLoader.getInstance();
                        break;
                    case "7":
                        adLoader = TaAdLoader.getInstance();
                        break;
                }
            } catch (NoClassDefFoundError e) {
                Logger.error("ToSdk", "AdManager", "getAdLoader", e, "adPlatformType:" + adInfo.getPlatformType());
            }

            // Each retry polls one candidate off the queue, so recursion depth is bounded by the
            // queue length, and popped sources are gone for later requests with this AdInfo.
            if (adLoader == null) {
                // 尝试切换到下一个候选
                if (adInfo.tryAdvance()) {
                    // 递归使用下一个候选重试
                    adLoader = createAdLoader(adInfo);
                } else {
                    // Reported only once the queue is exhausted, with the last current item's
                    // title.
                    reportAdEvent("9000000075", adInfo);
                    Logger.error("ToSdk", "AdManager", "AdSceneId: " + adInfo.getAdSceneId(),
                            adInfo.getTitle(), "没有找到有效配置，请检查对应渠道或配置");
                }
            }
        }
        return adLoader;
    }

    /**
     * Shows a splash ad into viewContainer; with a null container it only loads, and the returned
     * wrap shows it later. Returns null when no ad was requested.
     */
    public SplashAdWrap showAd(final Activity activity, final AdInfo adInfo, final ViewGroup viewContainer, final AdLoadListener listener) {
        // Checked before the loader lookup, so an abnormal state consumes no candidates.
        if (AbnormalChecker.getInstance().isAbnormal()) {
            if (listener != null) {
                listener.onError(new ErrorInfo(1, String.valueOf(-9990), "ad abnormal"), createAdResult(adInfo));
            }
            return null;
        }

        final AdLoader adLoader = createAdLoader(adInfo);
        if (adLoader == null) {
            if (listener != null) {
                listener.onError(new ErrorInfo(1, String.valueOf(-9998), "no or wrong ad config"), createAdResult(adInfo));
            }
            return null;
        }

        // 包装回调，结束回调只转发一次
        final AdLoadListener newListener = new AdLoadListener() {

            // Guards against repeated end events from the platform loader so the caller's
            // onAdDismissed runs at most once per showAd.
            private boolean dismissed;

            @Override
            public void onError(ErrorInfo errorInfo, AdRecord adRecord) {
                if (listener != null) {
                    listener.onError(errorInfo, adRecord);
                }
            }

            @Override
            public void onLoaded(AdRecord adRecord) {
                if (listener != null) {
                    listener.onLoaded(adRecord);
                }
            }

            @Override
            public void onAdDismissed(AdRecord adRecord) {
                if (dismissed) {
                    return;
                }
                dismissed = true;
                if (listener != null) {
                    listener.onAdDismissed(adRecord);
                }
            }

            @Override
            public void onAdShow(AdRecord adRecord) {
                if (listener != null) {
                    listener.onAdShow(adRecord);
                }
            }
        };

        // Off the main thread the visibility change is posted to the UI thread and may run after
        // the loader has started; with no activity there, visibility is left unchanged.
        if (viewContainer != null && viewContainer.getVisibility() != View.VISIBLE) {
            if (ThreadUtil.isMainThread()) {
                viewContainer.setVisibility(View.VISIBLE);
            } else {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewContainer.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }

        // The loader receives the wrapped listener, and its returned wrap goes back to the caller
        // unchanged.
        return adLoader.showAd(activity, adInfo, viewContainer, newListener);
    }

    /**
     * 加载广告
     */
    public void preloadAd(final Context context, final AdInfo adInfo, final com.to.adsdk.loader.base.AdLoadListener listener) {
        // Unlike showAd, there is no abnormal-state check or listener wrapping here; a lookup
        // failure uses the base listener's onAdError.
        final AdLoader adLoader = createAdLoader(adInfo);
        if (adLoader == null) {
            if (listener != null) {
                listener.onAdError(new ErrorInfo(1, String.valueOf(-9998), "no or wrong ad config"), createAdResult(adInfo));
            }
            return;
        }

        adLoader.loadAd(context, adInfo, listener);
    }

    /**
     * Same lookup and error path as preloadAd, but the loader's loadAdSilently is called instead
     * of loadAd.
     */
    public void requestAd(final Context context, final AdInfo adInfo, final com.to.adsdk.loader.base.AdLoadListener listener) {
        final AdLoader adLoader = createAdLoader(adInfo);
        if (adLoader == null) {
            if (listener != null) {
                listener.onAdError(new ErrorInfo(1, String.valueOf(-9998), "no or wrong ad config"), createAdResult(adInfo));
            }
            return;
        }

        adLoader.loadAdSilently(context, adInfo, listener);
    }
}
