// Stand-in for the Kuaishou SDK's KsLoadManager (not the vendor's code): every load answers on the main thread, an error for a position id <= 0.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/**
 * A null scene is refused like a bad id, and a null listener gets nothing. A good request yields
 * one new ad: splash reports onRequestResult(1) before the load callback, and video loads hand one
 * single-item list to the result, then the load callback.
 */
public class KsLoadManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int ERROR_BAD_POS_ID = 40001;
    private static final String ERROR_MSG = "position id is empty";

    KsLoadManager() {
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    private static boolean refused(KsScene scene) {
        return scene == null || scene.posId <= 0;
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (refused(scene)) {
                listener.onError(ERROR_BAD_POS_ID, ERROR_MSG);
                return;
            }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (refused(scene)) {
                listener.onError(ERROR_BAD_POS_ID, ERROR_MSG);
                return;
            }
            List<KsFullScreenVideoAd> ads = Collections.singletonList(new KsFullScreenVideoAd());
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (refused(scene)) {
                listener.onError(ERROR_BAD_POS_ID, ERROR_MSG);
                return;
            }
            List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd());
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }
}
