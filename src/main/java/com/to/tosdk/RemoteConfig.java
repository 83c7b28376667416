/*
 * Holds one ad event's fields, filled through RemoteConfigBuilder's chained setters and read back
 * through getters. Once built, only referrer can be changed, through its own setter. isEnabled is
 * derived from deviceKey, and getAppSecret and getPlatform always return null.
 */
package com.to.tosdk;

import android.text.TextUtils;

/**
 * One ad event as AdReporter sends it. The names are the report's slots: channel = event id,
 * version = ad type, userId = ad source, region = ad scene, adSlot = aggregation platform,
 * adUnit = its ad id, deviceKey = source ad id, appId = trace id, packageName = scene id,
 * extra/token = platform/source error codes, timeoutMs = load time, retryCount = ecpm,
 * maxCount = waterfall level, referrer = matched ad config id.
 */
public class RemoteConfig {
    private String channel;
    private String version;
    private String userId;
    private String region;
    private String adSlot;
    private String adUnit;
    private String deviceKey;
    private String appId;
    private String packageName;
    private String sign;
    private String tag;
    private String extra;
    private String token;
    /**
     * Stays 0 when the builder never sets it, like the two ints below.
     */
    private long timeoutMs;
    private int retryCount;
    private int maxCount;
    private String referrer;

    public String getChannel() {
        return channel;
    }

    public String getVersion() {
        return version;
    }

    public String getUserId() {
        return userId;
    }

    public String getRegion() {
        return region;
    }

    public String getAdSlot() {
        return adSlot;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getExtra() {
        return extra;
    }

    public String getToken() {
        return token;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /** Ad content type (b3): the ad code does not know it. */
    public String getAppSecret() {
        return null;
    }

    /** Slot b14: the ad code sets nothing there. */
    public String getPlatform() {
        return null;
    }

    /** Whether the source ad id is known. */
    public boolean isEnabled() {
        // TextUtils.isEmpty treats null and "" alike. A config whose deviceKey was never set, or
        // set to "", gives false; "123" gives true.
        return !TextUtils.isEmpty(deviceKey);
    }

    public String getReferrer() {
        return referrer;
    }

    /**
     * The only setter on the built object, so referrer can be filled in after build, unlike every
     * builder-set field.
     */
    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public static class RemoteConfigBuilder {
        /**
         * One instance per builder. build hands out this same object, not a copy, so a setter
         * called after build changes the config already returned, and two build calls return the
         * same object.
         */
        private final RemoteConfig config = new RemoteConfig();

        public RemoteConfigBuilder setChannel(String channel) {
            config.channel = channel;
            // Each setter returns the builder so calls can be chained; any field left unset stays
            // null or 0.
            return this;
        }

        public RemoteConfigBuilder setVersion(String version) {
            config.version = version;
            return this;
        }

        public RemoteConfigBuilder setUserId(String userId) {
            config.userId = userId;
            return this;
        }

        public RemoteConfigBuilder setRegion(String region) {
            config.region = region;
            return this;
        }

        public RemoteConfigBuilder setAdSlot(String adSlot) {
            config.adSlot = adSlot;
            return this;
        }

        public RemoteConfigBuilder setAdUnit(String adUnit) {
            config.adUnit = adUnit;
            return this;
        }

        public RemoteConfigBuilder setDeviceKey(String deviceKey) {
            config.deviceKey = deviceKey;
            return this;
        }

        public RemoteConfigBuilder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public RemoteConfigBuilder setPackageName(String packageName) {
            config.packageName = packageName;
            return this;
        }

        public RemoteConfigBuilder setSign(String sign) {
            config.sign = sign;
            return this;
        }

        public RemoteConfigBuilder setTag(String tag) {
            config.tag = tag;
            return this;
        }

        public RemoteConfigBuilder setExtra(String extra) {
            config.extra = extra;
            return this;
        }

        public RemoteConfigBuilder setToken(String token) {
            config.token = token;
            return this;
        }

        public RemoteConfigBuilder setTimeoutMs(long timeoutMs) {
            config.timeoutMs = timeoutMs;
            return this;
        }

        public RemoteConfigBuilder setRetryCount(int retryCount) {
            config.retryCount = retryCount;
            return this;
        }

        public RemoteConfigBuilder setMaxCount(int maxCount) {
            config.maxCount = maxCount;
            return this;
        }

        /**
         * No field is required or checked. An empty builder gives a config of nulls and zeros,
         * whose isEnabled is false.
         */
        public RemoteConfig build() {
            return config;
        }
    }
}
