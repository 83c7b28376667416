package app.ad.manager;

import com.to.adsdk.format.common.AdRequest;

/**
 * 可注册到 {@link AdManager} 的广告来源。
 */
public interface AdSource<S extends AdRequest<?>, N> {

}
