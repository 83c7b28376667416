/*
 * Starts the SDK's parts in a fixed order from the host's Application. It first hooks activity
 * lifecycle events into ActivityTracker and sets up ApiClient. It reads whether this is the first
 * start before recording the init time, then initializes analytics and actions and loads the
 * stored and app config. Next it registers the statement flow, whose agreement enables requests
 * and syncs the user, and starts the remote config load, which begins process-alive uploads at the
 * loaded interval. Last it starts the heartbeat, splash ads and the ad SDK.
 */
package com.to.tosdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import analytics.UmengAgent;
import app.action.ActionConfig;
import app.action.ActionManager;
import app.ad.AdSdk;
import app.api.model.ApiClient;
import app.channel.AppConfigManager;
import app.channel.HeartBeat;
import app.channel.InitTimeStore;
import app.config.ConfigManager;
import app.tracker.ActivityTracker;
import app.util.SpStore;

import com.to.tosdk.splash.ProcessAliveUploader;
import com.to.tosdk.splash.SplashAdHelper;
import com.to.tosdk.statement.AppStatementHelper;
import com.to.tosdk.statement.StatementCallback;

/**
 * The SDK's start: the host calls init from its Application.onCreate.
 */
public class ToSdk {

    public static void init(Application application, SdkConfig2 config) {
        // The tracker gets the application before any activity event is pushed to it.
        ActivityTracker.getInstance().setApplication(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Created and destroyed add and remove activities in the tracker, and started and
                // stopped are passed on separately; resumed, paused and state saving are ignored.
                ActivityTracker.getInstance().pushActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                ActivityTracker.getInstance().activityStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                ActivityTracker.getInstance().activityStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityTracker.getInstance().removeActivity(activity);
            }
        });
        ApiClient.init(config.appKey, 0, config.channel);
        // A stored time of zero or less counts as a first start. It is checked before
        // InitTimeStore.recordFirstInit, so the answer reflects the state from before this start.
        boolean firstInit = SpStore.open("sp_name_sdk").getLong("sp_key_first_init_time") <= 0;
        InitTimeStore.recordFirstInit(config);
        UmengAgent.init(application, config.umengKey, config.channel);
        // Without a host actionConfig, an API-type config carrying the host's channel is built.
        ActionManager.getInstance().init(config.actionConfig != null ? config.actionConfig
                : ActionConfig.ActionConfigBuilder.create().setActionType(ActionConfig.ACTION_TYPE_API)
                .setChannel(config.channel).build());
        // An install is activated once, at its first start.
        if (firstInit) {
            // activate runs after ActionManager.init, so the action config is already set.
            ActionManager.getInstance().activate();
        }
        // The stored config is loaded first; the remote load is only started further down, in
        // ConfigManager.init.
        ConfigManager.initFromStore();
        AppConfigManager.loadAppConfig(application, null);
        // Requests wait for the user's agreement to the statement; once it is known, the session starts.
        AppStatementHelper.init(application, config, new StatementCallback() {
            @Override
            public void onShown() {
            }

            @Override
            public void onAgreed(boolean firstToShow) {
                // The flag is set before syncUserInfo, so the flag is already on when the sync
                // begins.
                AppStatementHelper.statementEnabled = true;
                ApiClient.syncUserInfo(null);
            }

            @Override
            public void onRefused() {
            }

            @Override
            public void onClosed() {
            }
        });
        ConfigManager.init(null, new ConfigManager.ConfigListener() {
            @Override
            public void onLoaded(app.config.AppConfig clientConfig) {
                // The interval comes from the loaded config in minutes; onFailed starts no
                // uploads.
                ProcessAliveUploader.getInstance().startUploading(clientConfig.processUploadIntervalMinutes);
            }

            @Override
            public void onFailed() {
            }
        });
        HeartBeat.getInstance().start(0);
        SplashAdHelper.register(application);
        // The ad SDK is initialized last, after the config loads and the heartbeat have been
        // started.
        AdSdk.getInstance().init();
    }
}
