package app.channel;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.api.model.AppConfig;
import app.tracker.ActivityTracker;

import com.to.tosdk.statement.ServiceSuspensionDialog;

/**
 * Applies a freshly loaded app config.
 */
class ConfigApplier {

    /** Shows the service suspension notice over the current screen when the config turns it on. */
    static void apply() {
        AppConfig config = AppConfigManager.appConfig;
        // Only a started FragmentActivity on top can host the notice. With none on top, or another
        // kind of activity, the notice is skipped.
        Activity top = ActivityTracker.getInstance().getTopStartedActivity();
        if (config != null && config.isServiceSuspensionNotice() && top instanceof FragmentActivity) {
            ServiceSuspensionDialog.show(((FragmentActivity) top).getSupportFragmentManager());
        }
    }

    /** Starts following the location when the config allows it. */
    static void apply(Context context) {
        AppConfig config = AppConfigManager.appConfig;
        // A config not loaded yet (null) starts nothing.
        if (config != null && config.isLocationSw()) {
            LocationTracker.getInstance().requestLocation();
        }
    }
}
