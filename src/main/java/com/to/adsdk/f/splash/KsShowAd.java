/*
 * Loads a KS splash for a scene id through KsAdSDK's load manager and shows it as a support
 * fragment inside a container view. The constructor only stores the activity, listener and scene
 * id. loadAd requests the ad, keeps the KsSplashScreenAd on success and reports the request. show
 * builds the fragment with an interaction listener that passes errors, show, end and skip to the
 * AdLoadListener and reports show and click through KsAdLoader, then places the fragment in the
 * container.
 */
package com.to.adsdk.f.splash;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.to.adsdk.AdInfo;
import com.to.adsdk.listener.AdLoadListener;
import com.to.adsdk.loader.KsAdLoader;
import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.util.Logger;

public class KsShowAd extends SplashAdWrap<KsSplashScreenAd> {

    /**
     * Null until onSplashScreenAdLoad stores the loaded ad; isAvailable and show both depend on
     * it.
     */
    private KsSplashScreenAd ksSplashAd;
    private AdLoadListener listener;
    private long sceneId;
    /**
     * Activity from the constructor, used by the show that follows a load with a container.
     */
    private Activity activity;

    public KsShowAd(Activity activity, AdInfo adInfo, long sceneId, AdLoadListener listener) {
        super(adInfo);
        this.activity = activity;
        this.listener = listener;
        this.sceneId = sceneId;
    }

    private AdRecord createResult() {
        return KsAdLoader.getInstance().buildAdResult(adItem);
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // When no ad is loaded, or the loaded ad is no longer enabled, show sends the -9992 error
        // and stops.
        if(!isAvailable()){
            if (listener != null) {
                listener.onError(new ErrorInfo(1, String.valueOf(-9992), "ad not ready"), createResult());
            }
            return;
        }
        Fragment fragment = ksSplashAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdShowError(int code, String msg) {
                if (listener != null) {
                    // Show errors from the SDK pass its int code on as a string.
                    listener.onError(new ErrorInfo(1, String.valueOf(code), msg), createResult());
                }
            }

            @Override
            public void onAdShowStart() {
                KsAdLoader.getInstance().reportRequest("9000000041", "10", adItem);
                if (listener != null) {
                    listener.onAdShow(createResult());
                }
            }

            @Override
            public void onAdShowEnd() {
                // A normal end and a skip both reach the listener as onAdDismissed.
                if (listener != null) {
                    listener.onAdDismissed(createResult());
                }
            }

            @Override
            public void onAdClicked() {
                // Clicks are reported only; the listener hears no click.
                KsAdLoader.getInstance().reportRequest("9000000042", "10", adItem);
            }

            @Override
            public void onSkippedAd() {
                if (listener != null) {
                    listener.onAdDismissed(createResult());
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }
        });
        // Only a FragmentActivity can host the fragment. Otherwise the error is logged and passed
        // to the listener. viewGroup must have an id for the replace.
        if (activity instanceof FragmentActivity) {
            // commitAllowingStateLoss lets the transaction go through even after the activity has
            // saved its state, where commit would throw.
            Logger.info("ToSdk", "KSSplashAdWrap", "loadSplashAd replace fragment");
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(viewGroup.getId(), fragment)
                    .commitAllowingStateLoss();
        } else {
            Logger.error("ToSdk", "KSSplashAdWrap", "loadSplashAd activity is not extend FragmentActivity");
            if (listener != null) {
                // This path uses -9993, not the -9992 used when no ad is ready.
                listener.onError(new ErrorInfo(1, String.valueOf(-9993), "activity is not FragmentActivity"), createResult());
            }
        }
    }

    @Override
    public boolean isAvailable() {
        // Needs a loaded ad that the SDK still reports as enabled; the one-hour age in AdModel is
        // ignored.
        return ksSplashAd != null && ksSplashAd.isAdEnable();
    }

    public void loadAd(ViewGroup viewGroup) {
        // The scene carries only the id given at construction.
        KsScene scene = new KsScene.Builder(sceneId)
                .build();
        // With no load manager no request is made or reported, and the listener gets the error.
        if (null != KsAdSDK.getLoadManager()) {
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int i, String s) {
                    // Load errors pass the SDK's int code on as a string.
                    if (listener != null) {
                        listener.onError(new ErrorInfo(1, String.valueOf(i), s), createResult());
                    }
                }

                @Override
                public void onRequestResult(int i) {
                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                    // Loaded with a container, the ad shows there at once; otherwise it is only
                    // stored until show.
                    ksSplashAd = ksSplashScreenAd;
                    if (listener != null) {
                        listener.onLoaded(createResult());
                    }
                    if (viewGroup != null) {
                        show(activity, viewGroup);
                    }
                }
            });
            // Reported once the request is handed to the SDK, before its result is known.
            KsAdLoader.getInstance().reportRequest("9000000038", "10", adItem);
        } else {
            Logger.error("ToSdk", "KSSplashAdWrap", "KsAdSDK.getLoadManager() is null");
            if (listener != null) {
                // A missing load manager yields the same -9992 code that show uses for an ad that
                // is not ready.
                listener.onError(new ErrorInfo(1, String.valueOf(-9992), "ad not ready"), createResult());
            }
        }
        // Logged on every call, whether or not a request was made.
        Logger.info("ToSdk", "KSSplashAdWrap", "开始加载 开屏广告", sceneId);
    }
}
