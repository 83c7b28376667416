package com.to.adsdk.format.common;

/**
 * A request an {@link app.ad.manager.AdSource} serves; only a bound type.
 */
public interface AdRequest<T> {
}
