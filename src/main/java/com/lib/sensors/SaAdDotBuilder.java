/*
 * Collects the fields of one ad analytics record through chained setters, each returning the
 * builder, and build copies all fifteen fields into a new SaAdDot. Fields that are never set stay
 * null or 0, except isSucceed, which starts true. Each build makes a separate SaAdDot, so a
 * builder can be reused, and later setter calls do not change dots already built.
 */
package com.lib.sensors;

public class SaAdDotBuilder {
    String adEntrance;
    long adFillingTime;
    String adId;
    String adIdThird;
    int adIndex;
    String adPlatform;
    String adPosPlan;
    String adPosSceneName;
    String adPosType;
    int adPrice;
    String adTraceId;
    String errorDetail;
    String eventName;
    /**
     * Starts true, so a record reports success unless isSucceed(false) is called.
     */
    boolean isSucceed = true;
    String posId;

    /**
     * Snapshot of the builder's fields. Its fields are package-private, so code outside
     * com.lib.sensors can read only the event name.
     */
    public static class SaAdDot {
        String adEntrance;
        long adFillingTime;
        String adId;
        String adIdThird;
        int adIndex;
        String adPlatform;
        String adPosPlan;
        String adPosSceneName;
        String adPosType;
        int adPrice;
        String adTraceId;
        String errorDetail;
        String eventName;
        boolean isSucceed = true;
        String posId;

        /**
         * Private, so code outside this builder can get an SaAdDot only through build.
         */
        private SaAdDot() {
        }

        public String getEventName() {
            return this.eventName;
        }
    }

    public SaAdDotBuilder adEntrance(String adEntrance) {
        this.adEntrance = adEntrance;
        return this;
    }

    public SaAdDotBuilder adFillingTime(long adFillingTime) {
        this.adFillingTime = adFillingTime;
        return this;
    }

    public SaAdDotBuilder adId(String adId) {
        this.adId = adId;
        return this;
    }

    public SaAdDotBuilder adIdThird(String adIdThird) {
        this.adIdThird = adIdThird;
        return this;
    }

    public SaAdDotBuilder adIndex(int adIndex) {
        this.adIndex = adIndex;
        return this;
    }

    public SaAdDotBuilder adPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
        return this;
    }

    public SaAdDotBuilder adPosPlan(String adPosPlan) {
        this.adPosPlan = adPosPlan;
        return this;
    }

    public SaAdDotBuilder adPosSceneName(String adPosSceneName) {
        this.adPosSceneName = adPosSceneName;
        return this;
    }

    public SaAdDotBuilder adPosType(String adPosType) {
        this.adPosType = adPosType;
        return this;
    }

    public SaAdDotBuilder adPrice(int adPrice) {
        this.adPrice = adPrice;
        return this;
    }

    public SaAdDotBuilder adTraceId(String adTraceId) {
        this.adTraceId = adTraceId;
        return this;
    }

    /**
     * Copies each field one by one. A field added to both classes must also be copied here, or it
     * stays at its default in the dot.
     */
    public SaAdDot build() {
        SaAdDot saAdDot = new SaAdDot();
        saAdDot.eventName = this.eventName;
        saAdDot.isSucceed = this.isSucceed;
        saAdDot.adPlatform = this.adPlatform;
        saAdDot.adId = this.adId;
        saAdDot.adTraceId = this.adTraceId;
        saAdDot.adIdThird = this.adIdThird;
        saAdDot.adPrice = this.adPrice;
        saAdDot.adIndex = this.adIndex;
        saAdDot.adPosPlan = this.adPosPlan;
        saAdDot.adPosSceneName = this.adPosSceneName;
        saAdDot.adPosType = this.adPosType;
        saAdDot.posId = this.posId;
        saAdDot.errorDetail = this.errorDetail;
        saAdDot.adEntrance = this.adEntrance;
        saAdDot.adFillingTime = this.adFillingTime;
        return saAdDot;
    }

    public SaAdDotBuilder errorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
        return this;
    }

    public SaAdDotBuilder eventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    /**
     * Lets callers read the event name before build is called.
     */
    public String getEventName() {
        return this.eventName;
    }

    public SaAdDotBuilder isSucceed(boolean isSucceed) {
        this.isSucceed = isSucceed;
        return this;
    }

    public SaAdDotBuilder posId(String posId) {
        this.posId = posId;
        return this;
    }
}
