package com.to.adsdk.loader.base;

import app.ad.AdRecord;
import app.ad.ErrorInfo;

/**
 * 广告加载监听器
 * @param <T> 广告类型(InterstitialAd等)
 */
public interface AdLoadListener<T> {
    /**
     * 广告请求开始
     *
     * @param adResult 广告结果
     */
    void onAdRequest(AdRecord adResult);

    /**
     * 广告加载成功
     *
     * @param adInfo 广告实例
     * @param adResult   广告结果
     * @param cached 是否为缓存加载
     */
    void onAdLoaded(T adInfo, AdRecord adResult, boolean cached);

    /**
     * 广告加载失败
     *
     * @param errorInfo 错误信息
     * @param adResult  广告结果（可为 null）
     */
    void onAdError(ErrorInfo errorInfo, AdRecord adResult);

}
