/*
 * Drives ad loading for every platform loader and shares three static structures across all
 * instances: a cache of loaded ads keyed by platform and title, the set of keys being loaded, and
 * a stack of loaders waiting for a busy key. load tries the current item's cache, then any
 * candidate with a cached ad, then waits if the key is already loading, and only then calls the
 * subclass's loadFromPlatform. It passes a delegate whose onAdRequest must come before onAdLoaded
 * or onAdError, since it starts the timer and marks the key as loading. Every success or error
 * resumes one waiting loader.
 */
package com.to.adsdk.loader.base;

import android.content.Context;

import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.ad.abnormal.AbnormalChecker;
import app.api.model.AdSourceItem;
import app.util.Logger;

import com.to.adsdk.AdInfo;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdReporter;
import com.to.adsdk.f.base.AdModel;
import com.to.tosdk.RemoteConfig;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * 广告加载器基类
 * <p>
 * 已加载的广告以 SoftReference 缓存
 *
 * @param <T> 广告类型
 */
public abstract class BaseAdLoader<T extends AdModel> {
    protected Context context;
    protected AdLoadListener listener;
    protected AdInfo adRequest;
    /**
     * Set when the delegate sees the request and reset to 0 once the duration is reported; 0 means
     * no timer is running.
     */
    private long requestTime;
    private String cacheUniqueId;
    /** 因相同广告正在加载而排队等待的加载器 */
    private static final Stack<SoftReference<BaseAdLoader>> pendingLoaders = new Stack<>();
    /**
     * Entries hold soft references, so an ad may be collected while its entry stays; lookups evict
     * such entries.
     */
    private static final Map<String, CacheEntry> adCache = new HashMap<>();
    // 正在加载中的广告ID集合
    private static final Set<String> loadingPlacementIds = new HashSet<>();

    /**
     * adRequest must be non-null here, because the cache key is built from it in this constructor.
     */
    public BaseAdLoader(Context context, AdInfo adRequest, AdLoadListener listener) {
        this.context = context;
        this.adRequest = adRequest;
        this.listener = listener;
        // Built once from the request; a later change of the request's current item does not
        // update it, so the cache entry served is removed by the current item's own key.
        this.cacheUniqueId = getCacheUniqueId(adRequest.getPlatformType(), adRequest.getTitle());
    }

    /**
     * 平台特定的初始化逻辑
     *
     * @param context  上下文
     * @param adRequest 广告任务
     * @param listener 广告加载监听器
     */
    protected abstract void initPlatform(Context context, AdInfo adRequest, AdLoadListener listener);

    /**
     * 从平台加载广告
     *
     * @param delegate 委托回调(包含真实回调和结果通知)
     */
    protected abstract void loadFromPlatform(AdLoadListener delegate);
    
    /**
     * 获取广告ID
     */
    public String getPlacementId() {
        // These getters return null when there is no request, and createReport copies those nulls
        // into the report as they are.
        return adRequest == null ? null : adRequest.getTitle();
    }

    public String getSpaceId() {
        return adRequest == null ? null : adRequest.getSpaceId();
    }

    public String getAppKey() {
        return adRequest == null ? null : adRequest.getAppKey();
    }

    public String getAdSceneId() {
        return adRequest == null ? null : adRequest.getAdSceneId();
    }

    public String getAdTraceId() {
        return adRequest == null ? null : adRequest.getAdTraceId();
    }

    public String getAdType() {
        return adRequest == null ? null : adRequest.getAdType();
    }

    public String getAdScene() {
        return adRequest == null ? null : adRequest.getAdScene();
    }

    public boolean isPreload() {
        // A preload loader stores a loaded ad in the cache instead of passing it to the listener,
        // and never joins the waiting stack.
        return adRequest!= null && adRequest.isDynamic();
    }


    /**
     * 发送广告事件
     */
    protected void reportEvent(String event) {
        RemoteConfig.RemoteConfigBuilder builder = prepareReport(event);
        sendReport(builder);
    }

    /**
     * For code 3 the report token is the error code; for any other code the error code goes to
     * extra and the platform code becomes the token.
     */
    public void reportError(ErrorInfo error) {
        RemoteConfig.RemoteConfigBuilder builder = prepareReport("9000000040");
        if (error != null) {
            String errorCode;
            if (error.getCode() == 3) {
                errorCode = error.getErrorCode();
            } else {
                builder.setExtra(error.getErrorCode());
                errorCode = error.getPlatformCode();
            }
            builder.setToken(errorCode);
        }
        sendReport(builder);
    }

    /**
     * 填充广告相关的事件字段
     */
    protected void fillReportWithAd(RemoteConfig.RemoteConfigBuilder builder,
                                    AdRecord result) {
    }

    
    /**
     * 加载广告
     */
    public void load() {
        // When the checker flags the state as abnormal, the listener gets error -9990 and nothing
        // is loaded, cached or queued.
        if (AbnormalChecker.getInstance().isAbnormal()) {
            if (listener != null) {
                listener.onAdError(new ErrorInfo(1, String.valueOf(-9990), "ad abnormal"),
                        AdManager.createAdResult(adRequest));
            }
            return;
        }
        // A hit returns true even for a preload or listener-less loader; in that case nothing is
        // called back, since the ad is already cached.
        if (tryLoadFromCache()) {
            return;
        }
        // 顺序多广告位检查
        LinkedList<AdSourceItem> candidates = adRequest.candidates;
        if (candidates != null && !candidates.isEmpty()) {
            // Only the first candidate with a valid cache is used; the request is pointed at it
            // and passed to initPlatform instead of loading here.
            for (AdSourceItem adUnit : candidates) {
                if (getValidCache(adUnit) != null) {
                    Logger.info("ToSdk", "ToBaseAdLoader",
                            "广告配置列表里是存在相同广告位缓存,以该广告位进行加载");
                    adRequest.setCurrentItem(adUnit);
                    initPlatform(this.context, adRequest, this.listener);
                    return;
                }
            }
        }
        // The key is in the set only between the delegate's onAdRequest and its success or error,
        // so one platform load runs per key at a time.
        if (loadingPlacementIds.contains(cacheUniqueId)) {
            Logger.info("ToSdk", "ToBaseAdLoader", "load",
                    "是否预加载: " + isPreload(),
                    "当前相同id正在加载中...", getPlacementId());
            // A preload is dropped rather than queued, because the running load will fill the
            // cache for it.
            if (!isPreload()) {
                pushWaitingLoader(this);
            }
            return;
        }
        Logger.info("ToSdk", "ToBaseAdLoader", "load", "没匹配到缓存，从广告平台加载", getPlacementId());

        // 创建回调代理,统一处理生命周期通知
        loadFromPlatform(new AdLoadListener<T>() {

            @Override
            public void onAdRequest(AdRecord result) {
                Logger.info("ToSdk", "ToBaseAdLoader", "onAdRequest", getPlacementId());
                requestTime = System.currentTimeMillis();
                reportEvent("9000000038");
                // The key is marked here rather than before loadFromPlatform, so a second load
                // started before the subclass calls onAdRequest is not held back.
                loadingPlacementIds.add(cacheUniqueId);
                if (listener != null) {
                    listener.onAdRequest(result);
                }
            }

            @Override
            public void onAdLoaded(T adInfo, AdRecord adResult, boolean cached) {
                Logger.info("ToSdk", "ToBaseAdLoader", "onAdLoaded", getPlacementId());
                // 上报请求耗时
                reportLoadDuration(adResult);
                loadingPlacementIds.remove(cacheUniqueId);
                // With a preload or no listener the ad is kept under its key, such as "p#t", for a
                // later load to pick up.
                if (isPreload() || listener == null) {
                    Logger.info("ToSdk", "ToBaseAdLoader", "onAdLoaded", "广告缓存起来", getPlacementId());
                    CacheEntry cacheEntry = new CacheEntry(adInfo, adResult);
                    adCache.put(cacheUniqueId, cacheEntry);
                } else {
                    Logger.info("ToSdk", "ToBaseAdLoader", "onAdLoaded", "广告直接回调", getPlacementId());
                    listener.onAdLoaded(adInfo, adResult, cached);
                }
                // One queued loader is resumed per success; it usually hits the fresh cache entry
                // and, once served, resumes the next.
                loadNextWaiting();
            }

            @Override
            public void onAdError(ErrorInfo errorInfo, AdRecord adResult) {
                Logger.info("ToSdk", "ToBaseAdLoader", "onAdError", errorInfo, getPlacementId());
                reportError(errorInfo);
                loadingPlacementIds.remove(cacheUniqueId);
                // While tryAdvance succeeds the request is handed back to initPlatform, and the
                // listener hears of the failure only when no item is left.
                if (adRequest.tryAdvance()) {
                    initPlatform(context, adRequest, listener);
                } else if (listener != null) {
                    listener.onAdError(errorInfo, adResult);
                }
                // The id is no longer loading, so a queued loader is resumed and loads it itself.
                loadNextWaiting();
            }
        });
    }

    // 上报请求耗时
    private void reportLoadDuration(AdRecord adResult) {
        RemoteConfig.RemoteConfigBuilder builder = prepareReport("9000000039");
        // 设置耗时
        long duration = 0;
        if (requestTime != 0) {
            duration = System.currentTimeMillis() - requestTime;
            requestTime = 0;
        }
        builder.setTimeoutMs(duration);
        fillReportWithAd(builder, adResult);
        sendReport(builder);
    }

    private RemoteConfig.RemoteConfigBuilder prepareReport(String event) {
        RemoteConfig.RemoteConfigBuilder builder = createReport(event);
        // Platform fields are filled after the common ones, and fillReportWithAd runs after both,
        // so later setters win on a shared field.
        fillReportFields(builder);
        return builder;
    }

    private void sendReport(RemoteConfig.RemoteConfigBuilder builder) {
        AdReporter.reportAd(builder.build());
    }

    /**
     * Copies request fields into the builder; the placement id goes to adUnit when the request is
     * clickable and to deviceKey otherwise.
     */
    private RemoteConfig.RemoteConfigBuilder createReport(String event) {
        RemoteConfig.RemoteConfigBuilder builder = new RemoteConfig.RemoteConfigBuilder();
        builder.setChannel(event);
        builder.setVersion(getAdType());
        builder.setAppId(getAdTraceId());
        builder.setPackageName(getAdSceneId());
        builder.setRegion(getAdScene());
        builder.setSign(getAppKey());
        builder.setTag(getSpaceId());
        if (adRequest != null) {
            if (adRequest.isClickable()) {
                builder.setAdUnit(getPlacementId());
            } else {
                builder.setDeviceKey(getPlacementId());
            }
        }
        return builder;
    }

    /**
     * 填充平台相关的事件字段
     */
    protected abstract  void fillReportFields(RemoteConfig.RemoteConfigBuilder builder);

    /** 添加广告加载器（排队等待） */
    private void pushWaitingLoader(BaseAdLoader loader) {
        Logger.info("ToSdk", "ToBaseAdLoader", "addAdLoader", loader == null, getPlacementId());
        if (loader != null) {
            // Only a soft reference is kept, so a waiting loader held nowhere else may be
            // collected and then skipped when popped.
            pendingLoaders.add(new SoftReference<>(loader));
        }
    }

    /**
     * 从缓存中尝试加载
     *
     */
    private boolean tryLoadFromCache() {
        // Only the request's current item is checked here; the other candidates are checked by
        // load.
        CacheEntry<T> cache = getValidCache(adRequest.currentItem);
        if (cache != null) {
            T ad = cache.getAd();
            if (!isPreload()&& listener != null) {
                Logger.info("ToSdk", "ToBaseAdLoader", "checkLoadFromCache", "缓存回调", getPlacementId());
                // The cached ad is rebound to this request before the subclass hook and the
                // callback, so the listener sees it tied to the new request.
                ad.replaceAdItem(adRequest);
                onAdFromCache(ad);
                listener.onAdLoaded(ad, cache.adInfo, true);
                // A cache hit is handed out once; the entry served, that of the current item, is
                // removed after the callback, and the next queued loader is resumed.
                removeCache(getCacheUniqueId(adRequest.getPlatformType(), adRequest.getTitle()));
                loadNextWaiting();
            }
            return true;
        }
        return false;
    }

    protected void onAdFromCache(T ad) {
    }


    /**
     * Builds the key from the item's platform and AdInfo.getTitle(item) and returns the entry only
     * if its ad is still held and available.
     */
    private CacheEntry<T> getValidCache(AdSourceItem sourceItem) {
        if (sourceItem == null) {
            return null;
        }
        String platformType = sourceItem.getPlatform();
        String title = AdInfo.getTitle(sourceItem);
        String cacheId = getCacheUniqueId(platformType, title);
        CacheEntry cacheEntry = adCache.get(cacheId);
        Logger.info("ToSdk", "ToBaseAdLoader", "getValidCache", "缓存里是否有值", cacheEntry != null, title);
        if (cacheEntry != null) {
            // getCachedAd evicts the entry when the ad was collected or is no longer available, so
            // a stale entry is removed here.
            T ad = getCachedAd(cacheId);
            Logger.info("ToSdk", "ToBaseAdLoader", "getValidCache", "缓存是否存在有效广告", ad != null, title);
            if (ad != null) {
                return cacheEntry;
            }
        }
        return null;
    }

    /** 加载等待队列里的下一个广告 */
    private void loadNextWaiting() {
        // Exactly one loader is popped per call; when its reference was cleared, nothing further
        // is resumed on this call.
        BaseAdLoader loader = popWaitingLoader();
        if (loader != null) {
            Logger.info("ToSdk", "ToBaseAdLoader", "checkToLoadNext", getPlacementId());
            loader.load();
        }
    }

    /**
     * 取出最近加入的等待加载器
     */
    private BaseAdLoader popWaitingLoader() {
        // The stack is last-in first-out, so the most recently queued loader resumes first.
        if (!pendingLoaders.isEmpty()) {
            SoftReference<BaseAdLoader> reference = pendingLoaders.pop();
            if (reference != null) {
                BaseAdLoader loader = reference.get();
                Logger.info("ToSdk", "ToBaseAdLoader", "popAdLoadListener",
                        "reference.get() == null", loader == null, getPlacementId());
                return loader;
            }
        }
        return null;
    }

    /**
     * 根据广告平台和位置ID，得到唯一名字ID
     *
     * @param platform 平台类型
     * @param title    广告ID
     * @return 唯一ID字符串
     */
    private static String getCacheUniqueId(String platform, String title) {
        // Example: platform "p" and title "t" give "p#t"; null parts become the text "null"
        // through string concatenation.
        return platform + "#" + title;
    }

    private T getCachedAd(String cacheUniqueId) {
        CacheEntry<T> cacheEntry = adCache.get(cacheUniqueId);
        if (cacheEntry != null) {
            T ad = cacheEntry.getAd();
            // An ad that was collected or reports itself unavailable causes its entry to be
            // dropped, and null is returned.
            if (ad != null && ad.isAvailable()) {
                return ad;
            }
            adCache.remove(cacheUniqueId);
        }
        return null;
    }

    private void removeCache(String cacheId) {
        if (adCache.containsKey(cacheId)) {
            adCache.remove(cacheId);
        }
    }
    
}
