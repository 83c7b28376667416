/*
 * Common parent of the network loaders; reportEvent forwards a built RemoteConfig to
 * AdReporter.reportAd, and each loader's reportRequest goes through it.
 */
package com.to.adsdk.loader;

import com.to.tosdk.RemoteConfig;

public abstract class BaseAdLoader implements AdLoader {

    public void reportEvent(RemoteConfig remoteConfig) {
        com.to.adsdk.AdReporter.reportAd(remoteConfig);
    }
}
