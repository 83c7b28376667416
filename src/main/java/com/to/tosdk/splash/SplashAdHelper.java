/*
 * Decides when to launch InternalSplashAdActivity as the user comes back into the app. A receiver
 * for ACTION_CLOSE_SYSTEM_DIALOGS marks the app as left, and the lifecycle callbacks count the
 * activities that are started. Each activity start then runs a chain of checks. The ad launches
 * only if the app was marked as left and no once-only disable applies, the activity is neither an
 * ad SDK screen nor a ToSdkMarker, and it is the only started activity. The withdraw config must
 * also enable the ad, the network must be allowed, and its interval must have passed. All state is
 * static.
 */
package com.to.tosdk.splash;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import app.config.ConfigManager;
import app.util.Logger;
import app.util.NetworkInfo;

import com.to.tosdk.AdSdkDetector;
import com.to.tosdk.ToSdkMarker;
import com.to.tosdk.activity.InternalSplashAdActivity;

public class SplashAdHelper {

    private static Activity currentActivity;
    private static boolean isOutApp;
    /**
     * Activities started and not yet stopped; onActivityStopped keeps it from going below 0.
     */
    private static int startedActivityNum;
    private static boolean isSplashSuppressed;

    /**
     * Time in ms of the last launch, compared against internalSplashAdInterval seconds before the
     * next one.
     */
    public static long lastShowTime;

    /**
     * Works with disableUntilTime to skip a single activity start: isSwitchSplashDisabled needs
     * both, and onActivityStarted clears this flag after one use.
     */
    private static boolean disableSwitchSplashOnce;
    private static long disableUntilTime;

    /**
     * Each call registers another receiver and another set of lifecycle callbacks, so call it once
     * with the Application.
     */
    public static void register(final Application application) {
        registerCloseReceiver(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Logger.info("SplashAdHelper", "onActivityStarted " + activity.getLocalClassName(),
                        "sIsOutApp", isOutApp, "sStartedActivityNum", startedActivityNum);
                // Read before the next lines reset the flag.
                final boolean isBackToActivity = isSplashSuppressed;
                currentActivity = activity;
                isSplashSuppressed = false;
                if (isSplashSuppressed) {
                    Logger.info("SplashAdHelper", "onActivityStarted", "当前是端外界面不展示");
                    return;
                }

                // Counted before any check can return, so every start is matched by the decrement
                // in onActivityStopped.
                startedActivityNum++;
                if (isSwitchSplashDisabled()) {
                    Logger.info("SplashAdHelper", "onActivityStarted", "isDisableSwitchSplashOnce true 不显示");
                    // Cleared here, so only one start is skipped.
                    disableSwitchSplashOnce = false;
                    return;
                }

                Intent intent = activity.getIntent();
                if (intent != null) {
                    boolean disableSwitchSplashOnce = intent.getBooleanExtra(
                            "disable_switch_splash_once", false);
                    Logger.info("SplashAdHelper", "onActivityStarted",
                            "DISABLE_SWITCH_SPLASH_ONCE", disableSwitchSplashOnce);
                    if (disableSwitchSplashOnce) {
                        // Written back as false because getIntent keeps returning this same
                        // Intent, so a later start of this activity would otherwise be skipped as
                        // well.
                        intent.putExtra("disable_switch_splash_once", false);
                        Logger.info("SplashAdHelper", "onActivityStarted", "DISABLE_SWITCH_SPLASH_ONCE 不展示");
                        return;
                    }
                }

                // Consumed here, so only the first qualifying start after the broadcast can show
                // the ad; the returns above leave it set for the next start. Because it is cleared
                // before the launch, the ad activity's own start stops at this check.
                final boolean isBackToInsideApp = isOutApp;
                isOutApp = false;
                if (!isBackToInsideApp) {
                    Logger.info("SplashAdHelper", "onActivityStarted", "not sIsOutApp 不是从应用外回来");
                    return;
                }

                if (isBackToActivity) {
                    Logger.info("SplashAdHelper", "onActivityStarted", "从端外界面回来时不展示");
                    return;
                }

                boolean isAdScreen = AdSdkDetector.isAdSdkPackage(activity.getLocalClassName());
                if (isAdScreen) {
                    Logger.info("SplashAdHelper", "onActivityStarted", "广告界面不展示");
                    return;
                }

                boolean isSuppressedActivity = activity instanceof ToSdkMarker;
                if (isSuppressedActivity) {
                    Logger.info("SplashAdHelper", "实现了INoInternalSplashAd 不展示");
                    return;
                }

                // This start is already counted, so 1 means no other activity is currently
                // started.
                if (startedActivityNum > 1) {
                    Logger.info("SplashAdHelper", "在当前界面前已存在startedActivity 不展示");
                    return;
                }

                if (ConfigManager.getWithdrawConfig() != null
                        && ConfigManager.getWithdrawConfig().internalSplashAdEnabled
                        && NetworkInfo.isNetworkAllowed(activity)) {
                    // Example: with internalSplashAdInterval 30, a show is allowed only when at
                    // least 30000 ms have passed since lastShowTime.
                    if (System.currentTimeMillis() - lastShowTime
                            >= ConfigManager.getWithdrawConfig().internalSplashAdInterval * 1000) {
                        // Set before the launch, so starts within the next interval are turned
                        // away.
                        lastShowTime = System.currentTimeMillis();
                        Logger.info("SplashAdHelper", "通过所有条件", "show InternalSplashAd");
                        InternalSplashAdActivity.start(activity);
                    } else {
                        Logger.info("SplashAdHelper", "时间间隔不符合展示条件",
                                System.currentTimeMillis() - lastShowTime);
                    }
                } else {
                    Logger.info("SplashAdHelper", "配置开关或网络环境不符合条件");
                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }

            @Override
            public void onActivityResumed(Activity activity) { }

            @Override
            public void onActivityPaused(Activity activity) { }

            @Override
            public void onActivityStopped(Activity activity) {
                Logger.info("SplashAdHelper", "onActivityStopped " + activity.getLocalClassName());
                startedActivityNum--;
                // The clamp covers stops whose starts were never counted, such as activities
                // started before register ran.
                if (startedActivityNum < 0) startedActivityNum = 0;
            }

            @Override
            public void onActivityDestroyed(Activity activity) { }
        });
    }

    /** 监听home键 */
    private static void registerCloseReceiver(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(new CloseDialogReceiver(), filter);
    }

    /**
     * True only while the flag is set and the current time is before disableUntilTime; either one
     * alone lets the start through.
     */
    private static boolean isSwitchSplashDisabled() {
        return System.currentTimeMillis() < disableUntilTime && disableSwitchSplashOnce;
    }

    /**
     * Gets the simple class name of the activity that triggered the ad, then that activity or null
     * when the ad activity finishes.
     */
    public interface SplashListener {
        void onSplashTriggered(String realTriggerActivityName);
        void onSplashFinished(Activity triggerActivity);
    }

    /**
     * Read by InternalSplashAdActivity; while null, no splash events are delivered.
     */
    public static SplashListener listener;


    public static class CloseDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.info("SplashAdHelper", "onReceive: action: " + action);
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // The next onActivityStarted treats this as the user returning from outside the
                // app.
                isOutApp = true;
            }
        }
    }


}
