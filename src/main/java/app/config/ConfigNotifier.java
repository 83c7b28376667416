package app.config;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.tracker.ActivityTracker;

/**
 * Tells the app's receivers that the app config has loaded, successfully or not.
 */
public class ConfigNotifier {
    public static final String ACTION_APP_CONFIG_LOADED = "action_app_config_loaded";

    public static void notifyConfigLoaded() {
        // Local broadcast: only receivers in this process hear it. The intent carries no config,
        // so receivers read the config themselves.
        LocalBroadcastManager.getInstance(ActivityTracker.getApplication())
                .sendBroadcast(new Intent(ACTION_APP_CONFIG_LOADED));
    }
}
