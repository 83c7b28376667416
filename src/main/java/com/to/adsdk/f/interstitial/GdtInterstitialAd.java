/*
 * Wraps a GDT UnifiedInterstitialAD for one AdInfo. loadAd reads the full-screen flag from the
 * item's JSON and starts the matching load, and the load result goes to the AdLoadListener given
 * at construction. show stores the callback and shows in the same mode. The SDK's exposure, click,
 * close and video-complete events are forwarded to that callback, and exposure and click are also
 * reported through GdtAdLoader. The fullScreen flag is the state that load and show share, so
 * loadAd must run before show for the modes to match.
 */
package com.to.adsdk.f.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdInfo;
import com.to.adsdk.loader.GdtAdLoader;
import com.to.adsdk.loader.base.AdLoadListener;
import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.ad.interstitial.InterstitialAdCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GdtInterstitialAd extends InterstitialAdWrap {

    private UnifiedInterstitialAD gdtInterstitial;
    /**
     * Picks the full-screen load and show over the plain ones; it stays false until loadAd reads a
     * 1.
     */
    private boolean fullScreen = false;
    /**
     * Callback of the latest show; it is null before the first show, so exposure or click events
     * then are reported but reach no one.
     */
    private InterstitialAdCallback listener;

    public GdtInterstitialAd(Activity activity, AdInfo adItem, final AdLoadListener loadListener) {
        super(adItem);
        // Created with getAdId(). The load result goes to loadListener, the show-time events to
        // the callback of the latest show.
        gdtInterstitial = new UnifiedInterstitialAD(activity, getAdId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADLoaded() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                if (loadListener != null) {
                    // The SDK's numeric error code goes in as a string, the first argument is 3
                    // rather than the 1 used by the show-time errors, and no result record is
                    // attached.
                    loadListener.onAdError(new ErrorInfo(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()), null);
                }
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                GdtAdLoader.getInstance().reportRequest("9000000041", adItem.getAdType(), adItem);
                if (listener != null) {
                    listener.onAdShow(createResult());
                }
            }

            @Override
            public void onADClicked() {
                GdtAdLoader.getInstance().reportRequest("9000000042", adItem.getAdType(), adItem);
                if (listener != null) {
                    listener.onAdClick(createResult());
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                if (listener != null) {
                    listener.onAdClosed(createResult());
                }
            }

            @Override
            public void onADReceive() {
                if (loadListener != null) {
                    // Load success is signalled here, on receive, while onADLoaded is left empty.
                    loadListener.onAdLoaded(GdtInterstitialAd.this, createResult(), false);
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onAdVideoEnd(createResult());
                }
            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onRenderSuccess() {

            }
        });
    }

    private AdRecord createResult() {
        return GdtAdLoader.getInstance().buildAdResult(adItem);
    }

    @Override
    public void show(Activity activity, InterstitialAdCallback listener) {
        this.listener = listener;
        if (fullScreen) {
            gdtInterstitial.showFullScreenAD(activity);
        } else {
            gdtInterstitial.show(activity);
        }
    }

    @Override
    public boolean isAvailable() {
        return gdtInterstitial != null && gdtInterstitial.isValid();
    }

    public void loadAd() {
        if (null != adItem) {
            // The item's icon-url string carries a JSON config here; for example
            // {"isFullScreenVideo":1} turns full screen on, a missing key reads as 0, and a parse
            // error is only printed.
            String ext = adItem.getIconUrl();
            JSONObject jsonObject = null;
            if (!TextUtils.isEmpty(ext)) {
                try {
                    jsonObject = new JSONObject(ext);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // fullScreen is written only when JSON was parsed, so an empty or bad string keeps the
            // value from an earlier load.
            if (null != jsonObject) {
                fullScreen = jsonObject.optInt("isFullScreenVideo") == 1;
            }
        }
        if(fullScreen){
            gdtInterstitial.loadFullScreenAD();
        }else{
            gdtInterstitial.loadAD();
        }
    }
}
