/*
 * Loads the app configuration and the user info from the server into static state. loadAppConfig
 * first restores the last saved config from preferences, so getAppId and getAppSecret answer
 * before the request returns. On success, a config that parses replaces the saved copy.
 * configLoaded is set and listeners are notified whether the request succeeds or fails, and
 * ConfigApplier runs only on success. loadPolicyConfig is independent and passes a parsed UserInfo
 * to AddressHolder, ignoring failures.
 */
package app.channel;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.api.model.ApiClient;
import app.api.model.AppConfig;
import app.api.model.ResponseCallback;
import app.config.ConfigNotifier;
import app.sdk.common.api.UserInfo;
import app.tracker.ActivityTracker;
import runtime.core.tracker.account.AddressHolder;

public class AppConfigManager {
    public static boolean configLoaded;
    public static AppConfig appConfig;

    public static String getAppId() {
        return appConfig == null ? null : appConfig.getWxAppId();
    }

    public static void loadAppConfig(Context context, final ResponseCallback<String> callback) {
        final SharedPreferences sharedPreferences = context
                .getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE);

        String rawConfig = sharedPreferences.getString("sp_key_app_config_info", null);
        if (!TextUtils.isEmpty(rawConfig)) {
            // If the saved string does not parse, appConfig keeps whatever value it already had,
            // possibly null.
            appConfig = AppConfig.parse(rawConfig);
        }

        ApiClient.getPayAppConfigInfo(new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                handleResponse(code, data);
            }

            @Override
            public void onFailure(int code, String message) {
                // Set even on failure, so code waiting for the config is not blocked and falls
                // back to the restored copy.
                configLoaded = true;
                ConfigNotifier.notifyConfigLoaded();
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }

            public void handleResponse(int code, String data) {
                AppConfig newConfig = AppConfig.parse(data);
                // A response that does not parse is neither kept nor saved, but the apply and
                // notify steps below still run.
                if (newConfig != null) {
                    appConfig = newConfig;
                    sharedPreferences.edit().putString("sp_key_app_config_info", data).apply();
                }

                // The flag and the applied config are set before the notification, so listeners
                // see the finished state.
                configLoaded = true;
                ConfigApplier.apply();
                ConfigApplier.apply(ActivityTracker.getContext());
                ConfigNotifier.notifyConfigLoaded();
                if (callback != null) {
                    callback.onSuccess(code, data);
                }
            }
        });
    }

    public static String getAppSecret() {
        return appConfig == null ? null : appConfig.getWxAppKey();
    }

    public static void loadPolicyConfig() {
        ApiClient.getSysUserInfo(new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                handleResponse(code, data);
            }

            @Override
            public void onFailure(int code, String message) {
            }

            public void handleResponse(int code, String data) {
                UserInfo info = UserInfo.parse(data);
                if (info != null) {
                    AddressHolder.getInstance().setUserInfo(info);
                }
            }
        });
    }
}
