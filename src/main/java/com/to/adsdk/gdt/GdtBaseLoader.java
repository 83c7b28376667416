package com.to.adsdk.gdt;

import android.content.Context;

import app.ad.AdRecord;
import com.to.adsdk.AdInfo;
import com.to.adsdk.f.base.AdModel;
import com.to.adsdk.loader.GdtAdLoader;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.loader.base.BaseAdLoader;
import com.to.tosdk.RemoteConfig;

/**
 * Base for the Gdt loaders: it fixes the report's user id field and builds ad records through
 * GdtAdLoader.
 */
public abstract class GdtBaseLoader<T extends AdModel> extends BaseAdLoader<T> {

    public GdtBaseLoader(Context context, AdInfo adRequest, AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void fillReportFields(RemoteConfig.RemoteConfigBuilder builder) {
        // Every Gdt loader reports this same constant, whatever the request.
        builder.setUserId("8");
    }

    /**
     * Builds the result for this request through the shared GdtAdLoader singleton.
     */
    protected AdRecord createAdRecord() {
        return GdtAdLoader.getInstance().buildAdResult(adRequest);
    }
}
