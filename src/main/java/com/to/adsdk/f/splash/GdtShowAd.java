/*
 * Moves a GDT SplashAD through fetch, show and dismiss for one AdInfo and reports to an
 * AdLoadListener. The constructor keeps the activity and container. It builds the SplashAD with a
 * listener that turns fetch success, failure, exposure and dismiss into listener calls and reports
 * exposure and click through GdtAdLoader. loadAd starts the fetch and reports the request.
 */
package com.to.adsdk.f.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdInfo;
import com.to.adsdk.listener.AdLoadListener;
import com.to.adsdk.loader.GdtAdLoader;
import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.util.Logger;

/**
 * Splash wrapper around SplashAD. loadAd fetches; once fetched, it shows into the container it was
 * built with; built without one, show later draws into the given container.
 */
public class GdtShowAd extends SplashAdWrap<SplashAD> {

    private SplashAD gdtSplashAd;
    private AdLoadListener listener;
    private Activity activity;
    private ViewGroup container;

    public GdtShowAd(Activity activity, AdInfo adInfo, ViewGroup adContainer, AdLoadListener listener) {
        super(adInfo);
        this.listener = listener;
        this.activity = activity;
        this.container = adContainer;
        gdtSplashAd = new SplashAD(activity, getAdId(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                if (listener != null) {
                    listener.onAdDismissed(createResult());
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if (listener != null) {
                    listener.onError(new ErrorInfo(1, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()), createResult());
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                if (listener != null) {
                    listener.onLoaded(createResult());
                }
                if (container != null) {
                    // The automatic show passes the constructor's activity and container through
                    // show's checks.
                    show(activity, container);
                }
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
                // Clicks are only reported; the listener hears no click.
                GdtAdLoader.getInstance().reportRequest("9000000042", "10", adItem);
            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADExposure() {
                GdtAdLoader.getInstance().reportRequest("9000000041", "10", adItem);
                if (listener != null) {
                    listener.onAdShow(createResult());
                }
            }
        });
    }

    private AdRecord createResult() {
        return GdtAdLoader.getInstance().buildAdResult(adItem);
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // A null or finishing activity ends show silently: neither a show nor an error reaches the
        // listener.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if(isAvailable()){
            // Only the container goes to the SDK; the activity serves just the check above.
            gdtSplashAd.showAd(viewGroup);
        }else{
            if (listener != null) {
                listener.onError(new ErrorInfo(1, String.valueOf(-9992), "ad not ready"), createResult());
            }
        }
    }

    @Override
    public boolean isAvailable() {
        // True whenever the SplashAD exists, which it does from the constructor on because nothing
        // here clears it; fetch completion is not part of the test.
        return gdtSplashAd != null;
    }

    public void loadAd() {
        Logger.info("ToSdk", "GDTSplashAdWrap", "开始加载 开屏广告", getAdScene(), getAdId());
        gdtSplashAd.fetchAdOnly();
        // onLoaded, and the show into the container, wait for the fetch to finish (onADLoaded).
        GdtAdLoader.getInstance().reportRequest("9000000038", "10", adItem);
    }
}
