package com.to.adsdk.ks;

import android.content.Context;

import app.ad.AdRecord;
import com.to.adsdk.AdInfo;
import com.to.adsdk.f.base.AdModel;
import com.to.adsdk.loader.KsAdLoader;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.loader.base.BaseAdLoader;
import com.to.tosdk.RemoteConfig;

/**
 * Base for the Kuaishou loaders: it fixes the report's user id field, builds ad records and
 * turns the placement id into a numeric scene id.
 */
public abstract class KsBaseLoader<T extends AdModel> extends BaseAdLoader<T> {

    public KsBaseLoader(Context context, AdInfo adRequest, AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void fillReportFields(RemoteConfig.RemoteConfigBuilder builder) {
        // Every Ks loader reports this same constant.
        builder.setUserId("28");
    }

    protected AdRecord createAdRecord() {
        return KsAdLoader.getInstance().buildAdResult(adRequest);
    }

    /**
     * KsScene needs a long id, so the string placement id is parsed by KsAdLoader.
     */
    protected long parsePlacementId() {
        return KsAdLoader.getInstance().parseCodeId(getPlacementId());
    }
}
