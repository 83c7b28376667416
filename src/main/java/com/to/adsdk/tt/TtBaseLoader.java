package com.to.adsdk.tt;

import android.content.Context;

import app.ad.AdRecord;
import com.to.adsdk.AdInfo;
import com.to.adsdk.f.base.AdModel;
import com.to.adsdk.loader.TtAdLoader;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.loader.base.BaseAdLoader;
import com.to.tosdk.RemoteConfig;

/**
 * Base for the Tt loaders: it fixes the report's user id field and builds ad records through
 * TtAdLoader.
 */
public abstract class TtBaseLoader<T extends AdModel> extends BaseAdLoader<T> {
    public TtBaseLoader(Context context, AdInfo adRequest, AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void fillReportFields(RemoteConfig.RemoteConfigBuilder builder) {
        // Every Tt loader reports this same constant.
        builder.setUserId("15");
    }

    /**
     * Builds the result for this request through the shared TtAdLoader singleton.
     */
    protected AdRecord createAdRecord() {
        return TtAdLoader.getInstance().buildAdResult(adRequest);
    }
}
