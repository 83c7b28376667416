package com.to.adsdk.anythink;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;

import com.to.adsdk.AdInfo;
import com.to.adsdk.f.base.AdModel;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.loader.base.BaseAdLoader;

import app.ad.AdRecord;

import com.to.tosdk.RemoteConfig;

/**
 * Anythink 广告加载基类
 */
public abstract class AnythinkAdLoader<T extends AdModel> extends BaseAdLoader<T> {

    /**
     * 构造函数
     *
     * @param context 应用上下文
     * @param request 广告信息
     * @param listener 广告加载监听器
     */
    public AnythinkAdLoader(Context context, AdInfo request,
                            AdLoadListener listener) {
        super(context, request, listener);
    }

    /**
     * 将Anythink的 ATAdInfo 转换为 AdRecord
     * @param atAdInfo Anythink官方的广告信息实体
     * @return AdRecord 实例
     */
    protected AdRecord convertToLoadedAd(ATAdInfo atAdInfo) {
        // Delegates to the loader singleton of the same name in another package; the ATAdInfo may
        // be null, as createAdRecord passes.
        return com.to.adsdk.loader.AnyThinkAdLoader.getInstance().buildAdResult(adRequest, atAdInfo);
    }

    /**
     * 创建不带 ATAdInfo 的广告结果
     * @return AdRecord 实例
     */
    protected AdRecord createAdRecord() {
        // The record then carries no platform ad details.
        return convertToLoadedAd(null);
    }

    @Override
    protected void fillReportWithAd(RemoteConfig.RemoteConfigBuilder builder,
                                    AdRecord result) {
        // A null result or a record without ATAdInfo leaves the builder untouched, so the
        // load-duration report still goes out without ad fields.
        if (result != null) {
            ATAdInfo atAdInfo = result.getAtAdInfo();
            if (atAdInfo != null) {
                builder.setUserId(String.valueOf(atAdInfo.getNetworkFirmId()));
                builder.setDeviceKey(atAdInfo.getNetworkPlacementId());
                builder.setMaxCount(atAdInfo.getEcpmLevel());
                // The eCPM is truncated by the int cast, e.g. 12.9 is reported as 12.
                builder.setRetryCount((int) atAdInfo.getEcpm());
            }
        }
    }

    @Override
    protected void fillReportFields(RemoteConfig.RemoteConfigBuilder builder) {
        // Every event from an Anythink loader carries ad slot "2"; prepareReport applies this to
        // each report.
        builder.setAdSlot("2");
    }

}
