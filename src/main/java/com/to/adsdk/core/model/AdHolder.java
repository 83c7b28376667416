package com.to.adsdk.core.model;

import com.to.adsdk.format.common.AdRequest;

/**
 * The request type {@link app.adapter.AdSdkAdapter} serves; only a bound type.
 */
public interface AdHolder<T> extends AdRequest<T> {
}
