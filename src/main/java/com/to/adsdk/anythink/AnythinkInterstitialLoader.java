/*
 * Loads Anythink interstitial ads for the base loader. loadFromPlatform creates a platform
 * interstitial for the request's title and wraps it in an InterstitialAd. It attaches a listener
 * that forwards load success and failure to the base loader's delegate, then starts the load and
 * announces the request. initPlatform hands a request back to AdManager's preloadAd. Click, show,
 * close and video callbacks are ignored.
 */
package com.to.adsdk.anythink;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

import com.to.adsdk.AdInfo;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.interstitial.InterstitialAd;
import com.to.adsdk.loader.base.AdLoadListener;

import app.ad.ErrorInfo;
import app.util.Logger;

/**
 * Anythink 插屏广告加载器
 */
public class AnythinkInterstitialLoader extends AnythinkAdLoader<InterstitialAd> {

    /**
     * 构造函数
     *
     * @param context  应用上下文
     * @param request  广告参数
     * @param listener 广告加载监听器
     */
    public AnythinkInterstitialLoader(Context context,
                                      AdInfo request, AdLoadListener<InterstitialAd> listener) {
        super(context, request, listener);
    }

    @Override
    protected void initPlatform(Context context, AdInfo adInfo,
                                AdLoadListener listener) {
        // The base loader calls this after a failure when the request can advance to another item,
        // and when a candidate already has a cached ad; the request then carries the chosen item.
        AdManager.getInstance().preloadAd(context, adInfo, listener);
    }

    @Override
    protected void loadFromPlatform(AdLoadListener listener) {
        // 调用插屏广告加载
        String adUnitId = adRequest.getTitle();
        // The request's title is used as the platform placement id.
        ATInterstitial atInterstitialAd = new ATInterstitial(context, adUnitId);
        InterstitialAd interstitialAd = new InterstitialAd(atInterstitialAd, adRequest);
        // The listener is attached before load() so the platform's load result reaches the
        // delegate.
        setInterstitialAdListener(interstitialAd, listener);
        atInterstitialAd.load();
        // The delegate's onAdRequest starts the duration timer and marks this cache key as
        // loading, so later loaders for the same key wait instead of loading it again.
        listener.onAdRequest(createAdRecord());
    }

    @Override
    protected void onAdFromCache(InterstitialAd ad) {
        Logger.info("ToSdk", "ToATInterstitialAdLoader", "onAdLoadedFromCache", getPlacementId());
        // Passing null attaches a listener whose load and failure handlers do nothing, since each
        // checks for a null listener.
        setInterstitialAdListener(ad, null);
    }

    /**
     * 设置插屏广告事件监听器
     *
     * @param interstitialAd 插屏广告结果
     * @param listener 广告监听器（可为 null）
     */
    private void setInterstitialAdListener(InterstitialAd interstitialAd,
                                           AdLoadListener listener) {
        Logger.info("ToSdk", "ToATInterstitialAdLoader", "setInterstitialAdListener", getPlacementId());
        if (interstitialAd == null) {
            return;
        }
        ATInterstitial interstitial = interstitialAd.getInterstitial();
        Logger.info("ToSdk", "ToATInterstitialAdLoader", "setInterstitialAdListener", "atInterstitial", interstitial);
        if (interstitial == null) {
            return;
        }
        Logger.info("ToSdk", "ToATInterstitialAdLoader", "setAdListener");
        interstitial.setAdListener(
                new ATInterstitialListener() {
                    @Override
                    public void onInterstitialAdLoaded() {
                        if (listener != null) {
                            // cached is false because the ad came from the platform; the record is
                            // built without platform ad details.
                            listener.onAdLoaded(interstitialAd, createAdRecord(), false);
                        }
                    }

                    @Override
                    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onInterstitialAdLoadFail(AdError adError) {
                        if (listener != null) {
                            // The platform code and description go into an ErrorInfo with no
                            // record; the delegate reports it and may move on to the next
                            // candidate.
                            listener.onAdError(new ErrorInfo(3, adError.getCode(), adError.getDesc()), null);
                        }
                    }

                    @Override
                    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onInterstitialAdVideoError(AdError adError) {
                    }
                });
    }

}
