/*
 * Implements KsLoadManager.DrawAdListener with empty bodies, so any error code and any loaded list
 * are ignored.
 */
package com.to.adsdk.loader;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

/**
 * 快手 Draw 广告加载回调
 */
class KsDrawListener implements KsLoadManager.DrawAdListener {

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onDrawAdLoad(List<KsDrawAd> adList) {
    }
}
