/*
 * Event names as string constants. They are in camelCase, except APP_INSTALL_PROCESS, whose value
 * starts with a capital letter.
 */
package com.lib.sensors;

public interface SensorsEvent {
    public static final String ADVERTISER = "advertiser";
    public static final String AD_CLICK = "adClick";
    public static final String AD_EXPOSURE = "adExposure";
    public static final String AD_REQUEST = "adRequest";
    public static final String AD_RESPONSE = "adResponse";
    public static final String APP_INSTALL_PROCESS = "AppInstallProcess";
    public static final String APP_LIST = "appList";
    public static final String ELEMENT_CLICK = "elementClick";
    public static final String PAGE_EXPOSURE = "pageExposure";
}
