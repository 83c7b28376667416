package app.config;

import android.content.Intent;
import android.os.Handler;

import app.ad.abnormal.AbnormalChecker;
import app.api.model.ApiClient;
import app.api.model.ResponseCallback;
import app.api.model.ServerConfig;
import app.api.model.TrackEvent;
import app.channel.AdConfigHelper;
import app.config.apps.AppsNodeConfig;
import app.tracker.ActivityTracker;
import app.util.Logger;
import app.util.SpStore;
import app.util.XorCipher;

import com.to.tosdk.ChannelManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Central configuration manager. Fetches the client config for the config URL,
 * persists its values to SpStore and parses them into the AppConfig singleton.
 *
 * After a successful fetch, config is persisted and then applied to each feature module
 * via its static parse method. A broadcast is sent with config updates.
 */
public class ConfigManager {

    /** Key for the silent audio play switch in a broadcast Intent extra */
    public static String extraPlaySilentAudio = "extra_switch_play_silent_audio";

    /** Intent action sent on successful config load */
    public static String loadSuccessAction = "action_load_config_success";

    /** Singleton AppConfig instance populated by applyConfig() */
    public static AppConfig config = new AppConfig();

    private static int retryCount;
    private static String configUrl;
    private static SpStore store;
    public static boolean loading;
    public static LoadCallback loadCallback;

    /**
     * Callback interface for config load success/failure.
     */
    public interface ConfigListener {
        void onLoaded(AppConfig config);
        void onFailed();
    }

    /**
     * Callback interface for config loading result.
     */
    public interface LoadCallback {
        void onSuccess(String adChance);
        void onError(int errorCode, String message);
    }

    /**
     * Sets the config URL, triggers fetchConfig() and then fetchAdConfig().
     */
    public static void init(String configUrl, ConfigListener listener) {
        ConfigManager.configUrl = configUrl;
        fetchConfig(listener);
        fetchAdConfig();
    }

    /**
     * Fetches the client config for the config URL.
     * On success: persists to SpStore, applies to all feature modules, sends broadcast.
     * If channel matched: triggers AdConfigHelper.fetchConfig(). Otherwise: schedules retry.
     */
    public static void fetchConfig(final ConfigListener listener) {
        ApiClient.getPayOldClientConfig(configUrl, new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                String adChance = null;
                try {
                    JSONObject json = new JSONObject(data);
                    boolean isMatched = json.optBoolean("isMatched");
                    String channel = json.optString("channel");
                    String adChannel = json.optString("adChannel");
                    String adPlatform = json.optString("adPlatform");
                    String unionSite = json.optString("unionSite");
                    ChannelManager.saveChannelInfo(isMatched, channel, adChannel, adPlatform, unionSite);
                    String configStr = json.optString("config");
                    JSONObject configJson = new JSONObject(configStr);
                    store.put("config_external_ad", configJson.optString(XorCipher.decrypt("")));
                    store.put("sp_key_reward_video_hook", configJson.optString(XorCipher.decrypt("")));
                    store.put("sp_key_withdraw_config", configJson.optString(XorCipher.decrypt("")));
                    store.put("sp_key_super_external_guide", configJson.optString(XorCipher.decrypt("")));
                    store.put("sp_key_config_ad_guoshen", configJson.optString(XorCipher.decrypt("")));
                    SpStore spStore = store;
                    String key = XorCipher.decrypt("");
                    spStore.put("SP_KEY_CONFIG_FLOW_INFO_SWITCH", configJson.optInt(key, 1) == 1);
                    store.put("sp_key_config_external_reward_guide", configJson.optString(XorCipher.decrypt("")));
                    store.put("SP_KEY_LOCKER_FEEDS_INTERVAL", configJson.optInt(XorCipher.decrypt(""), -1));
                    store.put("sp_key_is_wifi_show_clean_functions", configJson.optInt(XorCipher.decrypt("")));
                    store.put("sp_key_is_show_clean_functions", configJson.optInt(XorCipher.decrypt("")));
                    store.put("sp_key_download_speed_test_url", configJson.optString(XorCipher.decrypt("")));
                    store.put("sp_key_online_earn_switch", configJson.optInt(XorCipher.decrypt("")));
                    store.put("sp_key_config_native_ad", configJson.optString(XorCipher.decrypt("")));
                    store.put("sp_key_switch_try_dialog", configJson.optInt(XorCipher.decrypt(""), 1) == 1);
                    store.put("sp_key_dynamic_wallpaper_switch", configJson.optInt(XorCipher.decrypt(""), 1) == 1);
                    store.put("sp_key_switch_play_silent_audio", configJson.optInt(XorCipher.decrypt(""), 1) == 1);
                    store.put("sp_key_cfg_interstitial_ad", configJson.optString(XorCipher.decrypt("")));
                    store.put("sp_key_func_guide_cfg", configJson.optString(XorCipher.decrypt("")));
                    store.put("sp_key_config_advertiser_info_capture", configJson.optString(XorCipher.decrypt("")));
                    store.put("sp_key_splash_timeout_millis", configJson.optInt(XorCipher.decrypt("")));
                    store.put("sp_key_switch_news_feeds_tab", configJson.optInt(XorCipher.decrypt(""), 1) == 1);
                    store.put("sp_key_switch_short_video_tab", configJson.optInt(XorCipher.decrypt(""), 1) == 1);
                    store.put("sp_key_switch_calendar_tab", configJson.optInt(XorCipher.decrypt(""), 1) == 1);
                    store.put("sp_key_switch_double_splash", configJson.optInt(XorCipher.decrypt("")) == 1);
                    store.put("sp_key_double_splash_cfg", configJson.optString(XorCipher.decrypt("")));
                    store.put("sp_key_app_uninstall_config", configJson.optString(XorCipher.decrypt("")));
                    store.put("sp_key_game_cfg", configJson.optString(XorCipher.decrypt("")));
                    store.put("sp_key_switch_mine_tab", configJson.optInt(XorCipher.decrypt(""), 1) == 1);
                    store.put("sp_key_wifi_detail_page_ad_switch",
                            configJson.optInt(XorCipher.decrypt(""), 1) == 1);
                    store.put("sp_key_main_induce_ad_switch",
                            configJson.optInt(XorCipher.decrypt(""), 1) == 1);
                    store.put("sp_key_exit_ad_cfg", configJson.optString(XorCipher.decrypt("")));
                    store.put("sp_key_unlock_news_cfg", configJson.optString("unlock_news_cfg"));
                    store.put("sp_key_news_native_ad_cfg", configJson.optString("config_news_native_ad"));
                    adChance = configJson.optString("ad_chance");
                    store.put("sp_key_ad_chance", adChance);
                    store.put("sp_key_apps_node_config", configJson.optString("nodes_config"));
                    store.put("sp_key_apps_ad_config", configJson.optString("app_ad_config"));
                    store.put("sp_key_process_upload_interval_minutes", configJson.optInt("process_upload_interval_minutes"));
                    ConfigManager.applyConfig();
                    if (listener != null) {
                        listener.onLoaded(ConfigManager.config);
                    }
                    ConfigManager.handleChannelMatch(isMatched);
                    ConfigManager.sendConfigBroadcast();
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailed();
                    }
                    ConfigManager.reportLoadError(-1);
                    if (ConfigManager.loadCallback != null) {
                        ConfigManager.loadCallback.onError(-1, e.getMessage());
                        ConfigManager.loadCallback = null;
                    }
                }
                ConfigManager.loading = false;
                if (ConfigManager.loadCallback != null) {
                    ConfigManager.loadCallback.onSuccess(adChance);
                    ConfigManager.loadCallback = null;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (listener != null) {
                    listener.onFailed();
                }
                ConfigManager.reportLoadError(code);
                ConfigManager.loading = false;
                if (ConfigManager.loadCallback != null) {
                    ConfigManager.loadCallback.onError(code, msg);
                    ConfigManager.loadCallback = null;
                }
            }
        });
    }

    /**
     * Applies all raw config strings from SpStore into the AppConfig singleton,
     * then calls each module's static parser to parse its section.
     */
    private static void applyConfig() {
        config.externalAdConfig = ExternalAdConfig.parse(
                store.getString("config_external_ad"));
        config.rewardVideoHookConfig = RewardVideoHookConfig.fromJson(
                store.getString("sp_key_reward_video_hook", ""));
        config.withdrawConfig = WithdrawConfig.parse(
                store.getString("sp_key_withdraw_config", ""));
        config.adGuoshenConfig = SwitchConfig.fromJson(
                store.getString("sp_key_config_ad_guoshen", ""));
        config.flowInfoSwitch = store.getBoolean("SP_KEY_CONFIG_FLOW_INFO_SWITCH", true);
        config.externalRewardGuide = ServerConfig.parse(
                store.getString("sp_key_config_external_reward_guide", ""));
        config.lockerFeedsInterval = store.getInt("SP_KEY_LOCKER_FEEDS_INTERVAL", -1);
        config.wifiShowCleanFunctions = store.getInt("sp_key_is_wifi_show_clean_functions") == 1;
        config.showCleanFunctions = store.getInt("sp_key_is_show_clean_functions") == 1;
        config.downloadSpeedTestUrl = store.getString("sp_key_download_speed_test_url");
        config.onlineEarnSwitch = store.getInt("sp_key_online_earn_switch", 1) == 1;
        config.nativeAdConfig = TrackingConfig.parse(
                store.getString("sp_key_config_native_ad", ""));
        config.switchTryDialog = store.getBoolean("sp_key_switch_try_dialog", true);
        config.dynamicWallpaperSwitch = store.getBoolean("sp_key_dynamic_wallpaper_switch", true);
        config.playSilentAudioSwitch = store.getBoolean("sp_key_switch_play_silent_audio", true);
        config.newsFeedsTabSwitch = store.getBoolean("sp_key_switch_news_feeds_tab", true);
        config.shortVideoTabSwitch = store.getBoolean("sp_key_switch_short_video_tab", true);
        config.calendarTabSwitch = store.getBoolean("sp_key_switch_calendar_tab", true);
        config.mineTabSwitch = store.getBoolean("sp_key_switch_mine_tab", true);
        config.interstitialAdConfig = ReminderConfig.parse(
                store.getString("sp_key_cfg_interstitial_ad", ""));
        config.advertiserInfoCapture = AdPlatformConfig.fromJson(
                store.getString("sp_key_config_advertiser_info_capture", ""));
        config.splashTimeoutMillis = store.getInt("sp_key_splash_timeout_millis");
        config.doubleSplashSwitch = store.getBoolean("sp_key_switch_double_splash", false);
        config.doubleSplashConfig = DoubleSplashConfig.fromJson(
                store.getString("sp_key_double_splash_cfg", ""));
        config.gameConfig = FeedAdConfig.parse(
                store.getString("sp_key_game_cfg", ""));
        config.wifiDetailPageAdSwitch = store.getBoolean("sp_key_wifi_detail_page_ad_switch", true);
        config.mainInduceAdSwitch = store.getBoolean("sp_key_main_induce_ad_switch", true);
        config.exitAdConfig = UnlockConfig.parse(
                store.getString("sp_key_exit_ad_cfg"));
        config.unlockNewsConfig = FrequencyConfig.parse(
                store.getString("sp_key_unlock_news_cfg", ""));
        config.newsNativeAdConfig = IdListConfig.parse(
                store.getString("sp_key_news_native_ad_cfg", ""));
        AdConfig.parse(store.getString("sp_key_super_external_guide", ""));
        AutoPlayConfig.parse(store.getString("sp_key_func_guide_cfg", ""));
        InstallConfig.parse(store.getString("sp_key_app_uninstall_config", ""));
        AppsNodeConfig.parse(store.getString("sp_key_apps_node_config", ""));
        VideoSwitchConfig.load(store.getString("sp_key_apps_ad_config", ""));
        config.processUploadIntervalMinutes = store.getInt("sp_key_process_upload_interval_minutes");
        ConfigManager.onApplied();
    }

    /**
     * Called at the end of applyConfig(); does nothing.
     */
    private static void onApplied() {
    }

    /**
     * Reports a config load error event (event ID 9000000093) with the error code.
     */
    private static void reportLoadError(int errorCode) {
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder();
        builder.setEventId("9000000093");
        builder.setSlot1(String.valueOf(errorCode));
        ApiClient.doDotAction("", builder.build(), null);
    }

    /**
     * Processes channel match result. If matched, triggers ad config fetch via
     * AdConfigHelper.fetchConfig(true). Otherwise, schedules a retry.
     */
    private static void handleChannelMatch(boolean isMatched) {
        Logger.info("ToSdk", "getPayOldClientConfig", "dealChannelMatch", isMatched);
        if (isMatched) {
            AdConfigHelper.getInstance().fetchConfig(true);
        } else {
            ConfigManager.retryFetch();
        }
    }

    /**
     * Checks whether the ad guoshen switch is enabled.
     */
    public static boolean isAdGuoshenEnabled() {
        SwitchConfig config = ConfigManager.config.adGuoshenConfig;
        return config != null && config.enabled;
    }

    /**
     * Returns the withdrawAppWidgetScene of the withdraw config, or empty string if not set.
     */
    public static String getWithdrawConfigText() {
        WithdrawConfig config = ConfigManager.config.withdrawConfig;
        return config != null ? config.withdrawAppWidgetScene : "";
    }

    /**
     * Returns the double splash config from the current app config.
     */
    public static DoubleSplashConfig getDoubleSplashConfig() {
        return ConfigManager.config.doubleSplashConfig;
    }

    /**
     * Retries fetchConfig() after a delay. Max 2 retries with increasing delays
     * (30s, 60s). Only retries if channel was not matched.
     */
    private static void retryFetch() {
        Logger.debug("ToSdk", "retryGetOldConfig", retryCount);
        if (retryCount >= 2) {
            return;
        }
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                retryCount++;
                ConfigManager.fetchConfig(null);
            }
        };
        handler.postDelayed(runnable, (retryCount + 1) * 30000);
    }

    /**
     * Returns whether the double splash switch is on.
     */
    public static boolean isDoubleSplashEnabled() {
        AppConfig config = ConfigManager.config;
        return config != null && config.doubleSplashSwitch;
    }

    /**
     * Sends an implicit broadcast with the config load success action.
     * Includes the play silent audio switch as an extra.
     */
    private static void sendConfigBroadcast() {
        Intent intent = new Intent(ConfigManager.loadSuccessAction);
        intent.putExtra(ConfigManager.extraPlaySilentAudio, ConfigManager.config.playSilentAudioSwitch);
        ActivityTracker.getApplication().sendBroadcast(intent);
    }

    /**
     * Returns the RewardVideoHookConfig from the current app config.
     */
    public static RewardVideoHookConfig getRewardVideoHookConfig() {
        return ConfigManager.config.rewardVideoHookConfig;
    }

    /**
     * Returns the splash timeout in milliseconds from config, or 0 if not set.
     */
    public static int getSplashTimeoutMillis() {
        AppConfig config = ConfigManager.config;
        return config != null ? config.splashTimeoutMillis : 0;
    }

    /**
     * Returns the current withdraw config object.
     */
    public static WithdrawConfig getWithdrawConfig() {
        return ConfigManager.config.withdrawConfig;
    }

    /**
     * Opens the ad config SpStore and applies the stored values to the AppConfig singleton.
     */
    public static void initFromStore() {
        store = SpStore.open("to_sdk_sp_name_ad_config");
        applyConfig();
    }

    /**
     * Requests the ad abnormal-user config via {@link ApiClient#checkAdAbnormalUser}
     * and passes the response to {@link AbnormalChecker}.
     */
    public static void fetchAdConfig() {
        ApiClient.checkAdAbnormalUser(new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                AbnormalChecker.getInstance().parseConfig(data);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
