/*
 * Shows up to two splash ads back to back in one container. loadSplash starts the first ad showing
 * at once and the second loading hidden; when the first ad is dismissed, checkShowSecondSplash
 * swaps the held second ad into the same container. The listener given to loadSplash receives
 * events from both ads, and onAdDismissed reaches it when the sequence ends. pause and resume gate
 * the swap: a dismissal while paused only sets pendingShowSecond, so the caller must read
 * isPendingShowSecond after resume and call checkShowSecondSplash itself. Remote config, the
 * first-day window and a per-day show counter decide whether a second ad is allowed.
 */
package com.to.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.util.DailyCache;
import app.util.Logger;
import app.channel.InitTimeStore;
import app.config.ConfigManager;
import app.config.DoubleSplashConfig;

import com.to.adsdk.AdInfo;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.splash.SplashAdWrap;
import com.to.adsdk.listener.AdLoadListener;

public class DoubleSplashLoader {

    /**
     * The caller's listener, set by loadSplash before either ad starts; each callback below skips
     * forwarding when it is null.
     */
    private AdLoadListener listener;
    /**
     * The second ad, loaded into no container; stays null when the second splash was skipped,
     * failed before the swap, or showAd returned null.
     */
    private SplashAdWrap secondSplash;
    /**
     * Set on the first call to checkShowSecondSplash so the swap is attempted once; afterward the
     * second ad's onError treats that ad as the live one and reports an end event.
     */
    private boolean hasCheckedSecond;
    /**
     * Set by pause and cleared by resume; read only when the first ad is dismissed.
     */
    private boolean paused;
    /**
     * Records a dismissal that arrived while paused; nothing here clears it, so it stays true
     * after a later swap.
     */
    private boolean pendingShowSecond;

    /**
     * Shows the first ad straight into viewGroup and relays its events to the caller, except that
     * its dismissal drives the swap to the second ad.
     */
    private void loadFirstSplash(final Activity activity, AdInfo adInfo, final ViewGroup viewGroup) {
        AdManager.getInstance().showAd(activity, adInfo, viewGroup, new AdLoadListener() {

            @Override
            public void onError(ErrorInfo errorInfo, AdRecord adRecord) {
                Logger.debug("ToSdk", "DoubleSplashLoader", "loadFirstSplash", "onAdError");
                if (listener != null) {
                    listener.onError(errorInfo, adRecord);
                }
            }

            @Override
            public void onLoaded(AdRecord adRecord) {
                Logger.debug("ToSdk", "DoubleSplashLoader", "loadFirstSplash", "onAdRequest", adRecord);
                if (listener != null) {
                    listener.onLoaded(adRecord);
                }
            }

            @Override
            public void onAdDismissed(AdRecord adRecord) {
                // The first ad's onAdDismissed is its end: while paused the swap is
                // deferred through pendingShowSecond, otherwise the caller is told only when no
                // second splash is shown.
                Logger.debug("ToSdk", "DoubleSplashLoader", "loadFirstSplash", "onAdDismissed", paused);
                if (paused) {
                    pendingShowSecond = true;
                } else {
                    // The swap runs inside the first ad's callback, so secondSplash must already
                    // be loaded by then; if it is still null or config now forbids it, the result
                    // is false and the caller is told the sequence is over.
                    boolean result = checkShowSecondSplash(activity, viewGroup);
                    Logger.debug("ToSdk", "DoubleSplashLoader", "loadFirstSplash", "checkShowSecondSplash", result);
                    // When the second splash takes over, the caller's onAdDismissed is withheld
                    // here and comes from the second ad's own listener instead.
                    if (!result && listener != null) {
                        listener.onAdDismissed(adRecord);
                    }
                }
            }

            @Override
            public void onAdShow(AdRecord adRecord) {
                if (listener != null) {
                    listener.onAdShow(adRecord);
                }
            }

        });
    }

    /**
     * Loads the second ad without showing it and holds it in secondSplash until the first ends.
     * Returns without loading when adInfo is null or the second splash is not allowed right now.
     */
    private void loadSecondSplash(final Activity activity, AdInfo adInfo, final ViewGroup viewGroup) {
        if (adInfo == null) {
            Logger.debug("ToSdk", "DoubleSplashLoader", "loadSecondSplash", "adInfo = null", "关闭第二闪屏");
            return;
        }
        // Checked at load time as well as at the swap, so a disallowed second ad is never
        // requested.
        if (!isSecondSplashCanUsed()) {
            return;
        }
        // A null container makes showAd load only; the returned wrap is kept for
        // checkShowSecondSplash, and AdManager returns null when no platform loader is found.
        secondSplash = AdManager.getInstance().showAd(activity, adInfo, null, new AdLoadListener() {

            @Override
            public void onError(ErrorInfo errorInfo, AdRecord adRecord) {
                Logger.debug("ToSdk", "DoubleSplashLoader", "loadSecondSplash", "onAdError");
                // Error on the second ad is forwarded as onAdDismissed so the caller still gets an
                // end event, but only when a second splash is held and was shown; one that fails
                // before the first ad ends is dropped, and the first ad's path reports.
                if (!hasCheckedSecond) {
                    secondSplash = null;
                } else if (secondSplash != null && listener != null) {
                    listener.onAdDismissed(adRecord);
                }
            }

            @Override
            public void onLoaded(AdRecord adRecord) {
                // Loading the second ad is not reported to the caller, so the caller's onLoaded
                // comes from the first ad only.
                Logger.debug("ToSdk", "DoubleSplashLoader", "loadSecondSplash", "onAdRequest", adRecord);
            }

            @Override
            public void onAdDismissed(AdRecord adRecord) {
                Logger.debug("ToSdk", "DoubleSplashLoader", "loadSecondSplash", "onAdDismissed");
                if (listener != null) {
                    listener.onAdDismissed(adRecord);
                }
            }

            @Override
            public void onAdShow(AdRecord adRecord) {
                if (listener != null) {
                    listener.onAdShow(adRecord);
                }
            }

        });
    }

    /**
     * Called at load time and again at the swap, so a config change or the daily count reaching
     * its cap in between drops the second ad.
     */
    private boolean isSecondSplashCanUsed() {
        if (!ConfigManager.isDoubleSplashEnabled()) {
            Logger.debug("ToSdk", "DoubleSplashLoader", "isSecondSplashCanUsed", "开关关闭");
            return false;
        }

        DoubleSplashConfig doubleSplashConfig = ConfigManager.getDoubleSplashConfig();
        if (doubleSplashConfig == null) {
            Logger.debug("ToSdk", "DoubleSplashLoader", "双开屏配置为空, 不展示");
            return false;
        }

        boolean first = InitTimeStore.isWithinFirstDay();
        // Inside the first day since init the enabled flag decides; after it fallbackEnabled does.
        boolean enabled = first ? doubleSplashConfig.enabled : doubleSplashConfig.fallbackEnabled;
        if (!enabled) {
            Logger.debug("ToSdk", "DoubleSplashLoader", "isSecondSplashCanUsed", "开关关闭");
            return false;
        }

        // delaySeconds is used as the maximum number of second-splash shows per day; 0 or less
        // means no cap. Example: a value of 2 with a stored count of 2 returns false.
        int maxTimes = doubleSplashConfig.delaySeconds;
        if (maxTimes > 0) {
            int times = DailyCache.getInt("sp_key_double_splash_show_times", 0);
            if (times >= maxTimes) {
                Logger.debug("ToSdk", "DoubleSplashLoader", "isSecondSplashCanUsed", "次数超过限制", maxTimes);
                return false;
            }
        }

        return true;
    }

    /**
     * The first ad is requested before the second; the listener field is set first because either
     * ad's callbacks read it.
     */
    public void loadSplash(Activity activity, AdInfo firstInfo, AdInfo secondInfo, ViewGroup viewGroup, AdLoadListener listener) {
        this.listener = listener;

        loadFirstSplash(activity, firstInfo, viewGroup);
        loadSecondSplash(activity, secondInfo, viewGroup);
    }

    public boolean isPendingShowSecond() {
        return pendingShowSecond;
    }

    /**
     * Public so the caller can finish a swap deferred by pause; returns true only when the second
     * ad was shown. The guard makes every later call return false, even when this call found no
     * ad.
     */
    public boolean checkShowSecondSplash(Activity activity, ViewGroup viewGroup) {
        Logger.debug("ToSdk", "DoubleSplashLoader", "checkShowSecondSplash", "mHasCheckShowSecond", hasCheckedSecond);
        if (hasCheckedSecond) {
            return false;
        }
        hasCheckedSecond = true;
        if (isSecondSplashCanUsed() && secondSplash != null) {
            // The first ad's views are removed so the second ad is shown alone in the same
            // container.
            viewGroup.removeAllViews();
            secondSplash.show(activity, viewGroup);
            // The daily counter counts shows, not loads; isSecondSplashCanUsed compares it against
            // delaySeconds.
            DailyCache.put("sp_key_double_splash_show_times", DailyCache.getInt("sp_key_double_splash_show_times", 0) + 1);
            Logger.debug("ToSdk", "DoubleSplashLoader", "checkShowSecondSplash", "show", true);
            return true;
        }
        return false;
    }

    public void pause() {
        paused = true;
    }

    /**
     * Clearing the flag does not perform a deferred swap; the caller checks isPendingShowSecond
     * and calls checkShowSecondSplash.
     */
    public void resume() {
        paused = false;
    }
}
