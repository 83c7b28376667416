/*
 * Builds a bare AdRecord from a trace id and a scene, setting source and source ad id to empty
 * strings and leaving every other field unset.
 */
package com.to.adsdk.loader;

import app.ad.AdRecord;

public class AdRequestFactory {

    public static AdRecord buildAdResult(String adTraceId, String adScene) {
        AdRecord.AdRecordBuilder builder = new AdRecord.AdRecordBuilder();
        builder.setAdSource("");
        builder.setAdTraceId(adTraceId);
        builder.setAdSourceAdId("");
        builder.setAdScene(adScene);
        return builder.build();
    }
}
