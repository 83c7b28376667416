package app.adapter;

import app.ad.manager.AdSource;

import com.to.adsdk.core.model.AdHolder;

public class AdSdkAdapter implements AdSource<AdHolder<?>, Object> {
}
