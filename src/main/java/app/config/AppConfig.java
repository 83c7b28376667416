package app.config;

import app.api.model.ServerConfig;

/**
 * Main application configuration POJO. Aggregates all feature-specific config objects
 * parsed from the server JSON response. Populated by {@link ConfigManager#applyConfig()}.
 */
public class AppConfig {
    public TrackingConfig nativeAdConfig;
    public ExternalAdConfig externalAdConfig;
    public RewardVideoHookConfig rewardVideoHookConfig;
    public WithdrawConfig withdrawConfig;
    public SwitchConfig adGuoshenConfig;
    public boolean flowInfoSwitch;
    public ServerConfig externalRewardGuide;
    public int lockerFeedsInterval;
    public boolean wifiShowCleanFunctions;
    public boolean showCleanFunctions;
    public String downloadSpeedTestUrl;
    public boolean onlineEarnSwitch;
    public boolean switchTryDialog;
    public boolean dynamicWallpaperSwitch;
    public boolean playSilentAudioSwitch;
    public ReminderConfig interstitialAdConfig;
    public AdPlatformConfig advertiserInfoCapture;
    public int splashTimeoutMillis;
    public FeedAdConfig gameConfig;
    public boolean newsFeedsTabSwitch;
    public boolean shortVideoTabSwitch;
    public boolean calendarTabSwitch;
    public boolean mainInduceAdSwitch;
    public boolean doubleSplashSwitch;
    public DoubleSplashConfig doubleSplashConfig;
    public boolean mineTabSwitch;
    public boolean wifiDetailPageAdSwitch;
    public UnlockConfig exitAdConfig;
    public FrequencyConfig unlockNewsConfig;
    public IdListConfig newsNativeAdConfig;
    public int processUploadIntervalMinutes;
}
