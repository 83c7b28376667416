/*
 * Wraps an InterstitialAdWrap ad source and shows it on the main thread, passing its close and
 * playback-error events on to an InterstitialAdListener. show checks its inputs and then either
 * runs the display at once or posts it to the activity's UI thread. The private display routine
 * installs a callback that logs each event and forwards it when a listener is present.
 */
package app.ad.interstitial;

import android.app.Activity;

import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.util.Logger;
import app.util.ThreadUtil;

import com.to.adsdk.f.interstitial.InterstitialAdWrap;

public class InterstitialAd {

    private InterstitialAdWrap adSource;
    private InterstitialAdListener listener;

    public InterstitialAd(InterstitialAdWrap adSource, InterstitialAdListener listener) {
        this.adSource = adSource;
        this.listener = listener;
    }

    /**
     * 展示插屏广告
     * @param activity
     */
    private void showInterstitial(Activity activity) {
        Logger.debug("ToSdk", "ToInterstitialAd", "showInterstitialAd");

        // Only close and video error are overridden here; show, click and video start and end fall
        // to the interface's empty defaults and never reach the listener.
        adSource.show(activity, new InterstitialAdCallback() {

            @Override
            public void onAdClosed(AdRecord adRecord) {
                Logger.debug("ToSdk", "ToInterstitialAd", "onInterstitialAdClose");

                if (listener != null) {
                    listener.onAdClosed(adRecord);
                }
            }

            @Override
            public void onAdVideoError(AdRecord adRecord, ErrorInfo errorInfo) {
                Logger.debug("ToSdk", "ToInterstitialAd", "onInterstitialAdVideoError");

                if (listener != null) {
                    listener.onAdVideoError(adRecord, errorInfo);
                }
            }
        });
    }

    /**
     * 展示插屏广告
     * @param activity
     * @return activity 或广告为空时返回 false
     */
    public boolean show(Activity activity) {
        if (activity == null || adSource == null) return false;

        // 保证调用方的此方法调用在主线程
        if (ThreadUtil.isMainThread()) {
            showInterstitial(activity);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInterstitial(activity);
                }
            });
        }

        // True means the display was started or posted, not that the ad appeared; a posted display
        // runs after this method returns.
        return true;
    }


}
