/*
 * Drives the Turbo attribution SDK through TurboAgent. init may wait for the phone permission,
 * then builds a TurboConfig from the app id, app name and channel, and starts the agent. onActive
 * forces an init without the permission check and reports activation on every call. onStartApp
 * reports next-day retention once, comparing the stored first-init time with today.
 */
package app.action;

import android.text.TextUtils;

import app.tracker.ActivityTracker;
import app.util.Logger;
import app.util.SpStore;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class KuaishouAction extends BaseAction {
    public KuaishouAction(ActionConfig config) {
        super(config);
    }

    /**
     * Formats the instant as yyyyMMdd in the default time zone and parses it. That gives an
     * eight-digit number, year*10000 + month*100 + day, which is equal only for the same calendar
     * day.
     */
    private static int toDateInt(long current) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        Date curDate = new Date(current);
        String date = formatter.format(curDate);
        return Integer.parseInt(date);
    }

    /** Whether now falls on the calendar day after the day of first, also across a month's end. */
    static boolean isNextDay(long first, long now) {
        // Adds one day to first, then compares whole yyyyMMdd numbers. The same day of the month
        // one month later, or any day beyond the next, yields false.
        Calendar nextDay = Calendar.getInstance();
        nextDay.setTimeInMillis(first);
        nextDay.add(Calendar.DAY_OF_MONTH, 1);
        return toDateInt(now) == toDateInt(nextDay.getTimeInMillis());
    }

    /**
     * Follows the same pattern as JrttAction. A missing permission returns without a report, so
     * init(false) can finish later. A missing id or name reports failure without setting
     * initialized.
     */
    @Override
    public void init(boolean checkPermission) {
        // 判断是否已经初始化
        if (initialized) {
            Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_KSHOU","已经初始化!");
            return;
        }
        // 需要校验权限且未授权时，暂不初始化 SDK
        if (checkPermission && !hasPhonePermission()){
            return;
        }
        // 这里判断kshouAppId、KshouAppName两个参数是否为空
        if (TextUtils.isEmpty(config.kshouAppId) || TextUtils.isEmpty(config.kshouAppName)) {
            Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_KSHOU", "快手appId或appName为空!");
            // 报告失败
            reportResult(false, "快手appId或appName为空!");
        } else {
            // 集成 SDK
            try {
                Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_KSHOU","初始化快手回传SDK Begin");
                TurboConfig turboConfig = TurboConfig.TurboConfigBuilder
                        .create(ActivityTracker.getApplication())
                        // 快手分配的 appId
                        .setAppId(config.kshouAppId)
                        // 快手分配的 appName
                        .setAppName(config.kshouAppName)
                        // 渠道
                        .setAppChannel(config.channel)
                        .setEnableDebug(true)
                        .build();
                TurboAgent.init(turboConfig);
                Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_KSHOU", "初始化快手回传SDK End");
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
                Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_KSHOU", e.getMessage());
                // 报告失败
                reportResult(false, "NoClassDefFoundError，请检查[monitorsdk-xxx.aar]资源文件是否缺失");
                return;
            }
            // 标记初始化
            initialized = true;
            // 报告初始化成功
            reportResult(true, "");
        }
    }

    /**
     * 开始使用应用
     */
    @Override
    public void onStartApp() {
        try {
            Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_KSHOU", "onEventStartApp");
            // 上报次日留存事件
            long first = SpStore.open("sp_name_sdk").getLong("sp_key_first_init_time");
            String spName = "sp_name_action";
            String key = "sp_key_next_day_stay";
            boolean onNextDayStay = SpStore.open(spName).getBoolean(key);
            // 次日
            if (isNextDay(first, System.currentTimeMillis()) && !onNextDayStay && initialized){
                Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_KSHOU", "onNextDayStay");
                TurboAgent.onNextDayStay();
                SpStore.open(spName).put(key, true);
            }
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_KSHOU", e.getMessage());
        }
    }

    /**
     * 调用激活事件
     */
    @Override
    public void onActive() {
        // 先调用初始化操作
        init(false);
        // Runs after init(false) even if that init failed, so a missing SDK class shows up here as
        // a caught NoClassDefFoundError.
        try {
            Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_KSHOU", "onEventActive");
            //新增激活
            TurboAgent.onAppActive();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_KSHOU", e.getMessage());
        }
    }
}
