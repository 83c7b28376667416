/*
 * Base for the Ta loaders. It sets the report's ad slot field, and once an ad record exists it
 * copies that record's source, source ad id and ecpm into the report. Ad records are built through
 * TaAdLoader, either with the platform's TAAdInfo or without it.
 */
package com.to.adsdk.ta;

import android.content.Context;

import app.ad.AdRecord;
import com.tasdk.api.TAAdInfo;
import com.to.adsdk.AdInfo;
import com.to.adsdk.f.base.AdModel;
import com.to.adsdk.loader.TaAdLoader;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.loader.base.BaseAdLoader;
import com.to.tosdk.RemoteConfig;

public abstract class TaBaseLoader<T extends AdModel> extends BaseAdLoader<T> {
    public TaBaseLoader(Context context, AdInfo adRequest, AdLoadListener listener) {
        super(context, adRequest, listener);
    }
    protected AdRecord createAdRequestWithInfo(TAAdInfo info) {
        // info may be null; createAdRecord() passes null.
        return TaAdLoader.getInstance().buildAdResult(adRequest, info);
    }

    @Override
    protected void fillReportFields(RemoteConfig.RemoteConfigBuilder builder) {
        builder.setAdSlot("5");
    }

    @Override
    protected void fillReportWithAd(RemoteConfig.RemoteConfigBuilder builder, AdRecord ad) {
        // A null record leaves the builder unchanged, so none of these three fields is set.
        if (ad != null) {
            builder.setUserId(ad.getAdSource());
            builder.setDeviceKey(ad.getAdSourceAdId());
            // The cast narrows the ecpm to an int before it is stored in the retry count field.
            builder.setRetryCount((int) ad.getEcpm());
        }
    }

    protected AdRecord createAdRecord() {
        return createAdRequestWithInfo(null);
    }
}
