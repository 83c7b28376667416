/*
 * Drives the AppLog attribution SDK. init may wait for the phone permission, then builds an
 * InitConfig from the app id and channel, starts AppLog, and forwards activity resume and pause to
 * it. onActive forces an init without the permission check, then sends a login event guarded by a
 * flag in SpStore. onStartApp does nothing.
 */
package app.action;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import app.tracker.ActivityTracker;
import app.util.Logger;
import app.util.SpStore;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;

public final class JrttAction extends BaseAction {
    public JrttAction(ActionConfig config) {
        super(config);
    }

    /**
     * Called only after AppLog.init has returned. The initialized guard limits this to one
     * registration per instance, and only resume and pause are forwarded.
     */
    private static void registerLifecycle(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Logger.debug("ToSdk", "TO_ACTION", "onActivityResumed");
                AppLog.onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Logger.debug("ToSdk", "TO_ACTION", "onActivityPaused");
                AppLog.onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void init(boolean checkPermission) {
        // 判断是否已经初始化
        if (initialized) {
            Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_JRTT","已经初始化!");
            return;
        }
        // 需要校验权限且未授权时，暂不初始化 SDK
        if (checkPermission && !hasPhonePermission()){
            return;
        }
        // 这里判断appId是否为空
        if (TextUtils.isEmpty(config.jrttAppId)) {
            Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_JRTT", "今日头条appId为空!");
            // 报告失败
            reportResult(false, "今日头条appId为空!");
        } else {
            // 集成 SDK
            try {
                Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_JRTT","初始化今日头条回传SDK Begin");
                InitConfig initConfig = new InitConfig(config.jrttAppId, config.channel);
                initConfig.setUriConfig(0);
                // 日志开启时才设置 SDK 的日志输出
                if (Logger.isEnabled()){
                    initConfig.setLogger(new ILogger() {

                    });
                }
                initConfig.setAutoStart(true);
                AppLog.init(ActivityTracker.getApplication(), initConfig);
                registerLifecycle(ActivityTracker.getApplication());
                Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_JRTT", "初始化今日头条回传SDK End");
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
                Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_JRTT", e.getMessage());
                // 报告失败
                reportResult(false, "NoClassDefFoundError，请检查[RangersAppLog-Lite-cn-5.3.0.aar]资源文件是否缺失");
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
        // 不做处理
    }

    /**
     * 调用激活事件
     */
    @Override
    public void onActive() {
        // 先调用初始化操作
        init(false);
        // The event below is sent even when init reported failure, for example for an empty app
        // id. A missing SDK class is caught at the end.
        try {
            // 防止重复激活
            String spName = "sp_name_action";
            String key = "sp_key_event_active_app";
            // Once this flag is true, every later call returns here, so the event goes out at most
            // once per stored flag.
            if (SpStore.open(spName).getBoolean(key)){
                Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_JRTT", "onEventActive已经被调用过!");
                return;
            }
            Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_JRTT", "onEventActive");
            //新增激活
            String userUniqueID = "";
            boolean isSuccess = true;
            // Activation is reported as a login with an empty user id and a success value of true.
            // The flag is written only after this call returns, so a thrown NoClassDefFoundError
            // leaves it false and a later onActive tries again.
            GameReportHelper.onEventLogin(userUniqueID, isSuccess);
            // 标记激活
            SpStore.open(spName).put(key, true);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_JRTT", e.getMessage());
        }
    }
}
