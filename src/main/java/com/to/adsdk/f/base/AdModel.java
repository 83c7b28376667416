/*
 * Holds the AdInfo behind one loaded ad, stamps the time it was built, and reads the item's ids
 * through getters that each return null while the item is null.
 */
package com.to.adsdk.f.base;

import com.to.adsdk.AdInfo;

/**
 * 广告数据bean模型
 */
public abstract class AdModel {

    //广告加载完成的时间戳
    private long createdAt;

    //接口返回的广告数据内容
    protected AdInfo adItem;

    public AdModel(AdInfo adItem) {
        this.adItem = adItem;
        createdAt = System.currentTimeMillis();
    }

    /**
     * 获取平台广告位id
     */
    public String getAdId() {
        return adItem == null ? null : adItem.getTitle();
    }

    /**
     * 替换adItem
     */
    public void replaceAdItem(AdInfo adItem) {
        if (adItem == null) {
            return;
        }
        // The new item gets the current one through copyFrom before it takes its place.
        if (this.adItem != null) {
            adItem.copyFrom(this.adItem);
        }
        this.adItem = adItem;
    }

    /**
     * 获取自己服务广告位id
     */
    public String getSlotId() {
        return adItem == null ? null : adItem.getSpaceId();
    }

    public String getAppKey() {
        return adItem == null ? null : adItem.getAppKey();
    }

    public String getAdScene() {
        return adItem == null ? null : adItem.getAdScene();
    }

    /**
     * 广告场景id
     */
    public String getAdSceneId() {
        return adItem == null ? null : adItem.getAdSceneId();
    }

    public String getAdTraceId() {
        return adItem == null ? null : adItem.getAdTraceId();
    }

    public boolean isAvailable() {
        // Fresh for 3,600,000 ms (60 × 60 × 1000, one hour) after construction; replaceAdItem does
        // not reset the clock.
        return System.currentTimeMillis() - createdAt < 60 * 60 * 1000;
    }

}
