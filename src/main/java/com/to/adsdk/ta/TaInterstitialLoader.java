/*
 * Loads a Ta interstitial ad. initPlatform goes through AdManager.preloadAd, and loadFromPlatform
 * creates a TAInterstitialAd for the position id taken from the request, attaches it to a
 * TaInterstitialWrapper and starts the load. On success the wrapper is passed on with a record
 * built from the platform's TAAdInfo; on failure an ErrorInfo with the platform code as a string
 * is sent.
 */
package com.to.adsdk.ta;

import android.content.Context;

import com.tasdk.api.TAAdError;
import com.tasdk.api.TAAdInfo;
import com.tasdk.api.TAAdLoadListener;
import com.tasdk.api.interstitial.TAInterstitialAd;
import app.ad.ErrorInfo;
import com.to.adsdk.AdInfo;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.interstitial.TaInterstitialWrapper;
import com.to.adsdk.loader.base.AdLoadListener;

public class TaInterstitialLoader extends TaBaseLoader<TaInterstitialWrapper> {
    public TaInterstitialLoader(Context context, AdInfo adRequest, AdLoadListener<TaInterstitialWrapper> listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void initPlatform(Context context, AdInfo adRequest, AdLoadListener listener) {
        AdManager.getInstance().preloadAd(context, adRequest, listener);
    }

    @Override
    protected void loadFromPlatform(AdLoadListener listener) {
        // The position id comes from the request's title field, not from getPlacementId().
        String posId = adRequest.getTitle();
        TaInterstitialWrapper taAd = new TaInterstitialWrapper(adRequest);
        // 创建插屏广告对象
        TAInterstitialAd interstitialAd = new TAInterstitialAd(context, posId,
                new TAAdLoadListener() {
                    @Override
                    public void onAdLoaded(TAAdInfo taAdInfo) {
                        // This record is built with the platform's ad info, while the request
                        // report below passes null in its place.
                        listener.onAdLoaded(taAd, createAdRequestWithInfo(taAdInfo), false);
                    }
                    @Override
                    public void onError(TAAdError taAdError) {
                        listener.onAdError(new ErrorInfo(3, String.valueOf(taAdError.getErrorCode()), taAdError.getErrorMsg()), null);
                    }
                });
        // The platform ad is attached before loadAd(), so the wrapper already holds it when
        // onAdLoaded passes it on.
        taAd.setInterstitial(interstitialAd);
        interstitialAd.loadAd();
        // The request is reported right after loadAd is called; the result comes from the
        // load listener above.
        listener.onAdRequest(createAdRecord());
    }
}
