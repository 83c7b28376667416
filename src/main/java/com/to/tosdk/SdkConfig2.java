package com.to.tosdk;

import app.action.ActionConfig;

/**
 * The host's configuration of the SDK, given to its init.
 */
public class SdkConfig2 {
    /** The app's id at the SDK's server. */
    public String appKey;
    /** The host's install channel. */
    public String channel;
    /** The host's Umeng app key. */
    public String umengKey;
    /** Attribution: made with ActionConfig.ActionConfigBuilder; without one, the SDK's server attributes. */
    public ActionConfig actionConfig;
    /** Statement: detail text, user agreement and privacy policy URLs, custom dialog layouts. */
    public String adServerUrl;
    public String tenantId;
    public String adSlotId;
    public int logType;
    public int serverType;
}
