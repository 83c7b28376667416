/*
 * Describes one ad request: fixed fields set through AdInfoBuilder, plus an ordered queue of
 * candidate ad sources from AdConfigHelper, of which currentItem is the one in use. build copies
 * the configured list for the scene id and pops its head into currentItem. When AdManager finds no
 * loader for the current source, tryAdvance pops the next one. The title, platform, description,
 * image and icon getters read currentItem and return an empty string when none is set. Each
 * instance generates its own trace id at construction, and copyFrom overwrites it along with the
 * candidate queue.
 */
package com.to.adsdk;

import android.text.TextUtils;

import app.api.model.AdSourceItem;
import app.channel.AdConfigHelper;
import app.channel.InitTimeStore;
import com.to.adsdk.ads.config.strategy.AdStrategy;

import java.util.LinkedList;

public class AdInfo {

    private boolean dynamic;
    private int slotType;
    private int index;
    private int timeout;
    private int loadCount;
    private AdStrategy strategy;
    private String adType;
    /**
     * Generated once per instance so reports and records for this request carry the same id.
     */
    private String adTraceId = AdReporter.generateTraceId();
    private String adScene;
    private String adSceneId;
    private String appKey;
    private String spaceId;

    /**
     * Remaining candidates, head first; polling removes items, so the queue shrinks as sources are
     * tried, and it is null when no config exists for the scene id.
     */
    public LinkedList<AdSourceItem> candidates;
    /**
     * Null when the queue was empty from the start; otherwise the last source polled or assigned.
     */
    public AdSourceItem currentItem;

    // 从候选列表轮询出来
    private boolean pollCandidate() {
        // An empty or absent queue leaves currentItem on its previous value and returns false.
        if (candidates == null || candidates.isEmpty()) {
            return false;
        }
        AdSourceItem item = candidates.poll();
        // A null entry in the list is consumed but not taken, leaving currentItem unchanged.
        if (item != null) {
            currentItem = item;
            return true;
        }
        return false;
    }

    // 切换到下一个
    private void advanceToNext() {
        // The result is ignored; with no candidates currentItem stays null, its platform reads as
        // an empty string, and createAdLoader finds no match.
        pollCandidate();
    }

    public void setCurrentItem(AdSourceItem item) {
        this.currentItem = item;
    }

    public void copyFrom(AdInfo build) {
        if (build != null) {
            this.adTraceId = build.getAdTraceId();
            // The queue reference is shared, not copied, so polling through either instance
            // removes items for both.
            this.candidates = build.candidates;
            this.currentItem = build.currentItem;
        }
    }

    public void setAdSceneId(String adSceneId) {
        this.adSceneId = adSceneId;
    }

    /**
     * 尝试切换到候选列表中的下一个广告源。
     */
    public boolean tryAdvance() {
        // 尝试从候选列表获取下一个
        if (candidates != null && !candidates.isEmpty()) {
            return pollCandidate();
        }

        return false;
    }

    // ==================== Getters ====================

    public String getTitle() {
        if (currentItem != null) {
            return getTitle(currentItem);
        } else {
            return "";
        }
    }

    /**
     * The placement id a row is used with: title on the first day, subTitle after it, or the one
     * that is set. Also the cache key part of the row.
     */
    public static String getTitle(AdSourceItem item) {
        // Example: title "a" with an empty subTitle gives "a"; both set gives title within the
        // first day and subTitle afterward; both empty returns subTitle.
        if (TextUtils.isEmpty(item.getTitle())) {
            return item.getSubTitle();
        }
        if (TextUtils.isEmpty(item.getSubTitle())) {
            return item.getTitle();
        }
        return InitTimeStore.isWithinFirstDay() ? item.getTitle() : item.getSubTitle();
    }

    public int getSlotType() {
        return slotType;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getPlatformType() {
        if (currentItem != null) {
            return currentItem.getPlatform();
        } else {
            return "";
        }
    }

    public int getTimeout() {
        return timeout;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAdSceneId() {
        return adSceneId;
    }

    public String getAdTraceId() {
        return adTraceId;
    }

    public String getAdType() {
        return adType;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public String getAdScene() {
        return adScene;
    }

    public String getDesc() {
        if (currentItem != null) {
            return currentItem.getDesc();
        } else {
            return "";
        }
    }

    public boolean isClickable() {
        // With no current item the platform is an empty string, so this returns false.
        return "1".equals(getPlatformType())
                || "4".equals(getPlatformType())
                || "7".equals(getPlatformType());
    }

    public String getImageUrl() {
        if (currentItem != null) {
            return currentItem.getImageUrl();
        } else {
            return "";
        }
    }

    public String getIconUrl() {
        if (currentItem != null) {
            return currentItem.getIconUrl();
        } else {
            return "";
        }
    }

    // ==================== Builder ====================

    public static class AdInfoBuilder {

        private String adSceneId;
        private String adScene;
        private String appKey;
        private String adType;
        private String spaceId;
        private AdStrategy strategy;
        private int slotType;
        private int index;
        private int loadCount;
        private int timeout;
        private boolean dynamic;

        public AdInfoBuilder(String adType) {
            this.adType = adType;
        }

        public AdInfoBuilder setSlotType(int slotType) {
            this.slotType = slotType;
            return this;
        }

        /**
         * Stores sid as spaceId; nothing in the builder sets strategy, index or loadCount, so
         * build copies their defaults, null and 0.
         */
        public AdInfoBuilder setStrategy(String sid) {
            this.spaceId = sid;
            return this;
        }

        public AdInfoBuilder setDynamic(boolean dynamic) {
            this.dynamic = dynamic;
            return this;
        }

        public AdInfo build() {
            AdInfo info = new AdInfo();
            info.adType = this.adType;
            info.timeout = this.timeout;
            info.slotType = this.slotType;
            info.dynamic = this.dynamic;
            info.adScene = this.adScene;
            // The builder's scene id is stored as adSceneId and is also the key for the candidate
            // lookup; info.adTraceId keeps its generated trace id.
            info.adSceneId = this.adSceneId;

            // The config list is copied so polling candidates does not remove entries from the
            // helper's list; a null or empty list leaves candidates null.
            LinkedList<AdSourceItem> cfgList = AdConfigHelper.getInstance().getAdConfigList(this.adSceneId);
            if (cfgList != null && !cfgList.isEmpty()) {
                info.candidates = new LinkedList<>(cfgList);
            }

            // 取出第一个候选作为当前广告源
            info.advanceToNext();

            info.index = this.index;
            info.strategy = this.strategy;
            info.loadCount = this.loadCount;
            info.appKey = this.appKey;
            info.spaceId = this.spaceId;
            return info;
        }

        public AdInfoBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public AdInfoBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public AdInfoBuilder setAdSceneId(String adSceneId) {
            this.adSceneId = adSceneId;
            return this;
        }

        public AdInfoBuilder setAdScene(String adScene) {
            this.adScene = adScene;
            return this;
        }

        /**
         * The ad width travels as timeout: the splash loaders read getTimeout() as the width.
         */
        public AdInfoBuilder setWidth(int width) {
            this.timeout = width;
            return this;
        }

        /**
         * The ad height travels as slotType: the splash loaders read getSlotType() as the height.
         */
        public AdInfoBuilder setHeight(int height) {
            this.slotType = height;
            return this;
        }

        /**
         * The scene name and its description are read by no loader or report.
         */
        public AdInfoBuilder setScene(String scene) {
            return this;
        }

        public AdInfoBuilder setSceneDesc(String sceneDesc) {
            return this;
        }

    }
}
