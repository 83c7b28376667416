/*
 * Drives the GDT attribution SDK. init checks that the set id and secret key are present, calls
 * GDTAction.init with the application and channel, and reports the outcome. Both event methods
 * send a START_APP action; they differ only in the audience_type value.
 */
package app.action;

import android.app.Application;
import android.text.TextUtils;

import app.tracker.ActivityTracker;
import app.util.Logger;

import com.qq.gdt.action.GDTAction;

import org.json.JSONException;
import org.json.JSONObject;

public final class GdtAction extends BaseAction {
    public GdtAction(ActionConfig config) {
        super(config);
    }

    /**
     * checkPermission is not consulted. A missing id or key reports failure but leaves initialized
     * false, so each later init call checks again and reports again.
     */
    @Override
    public void init(boolean checkPermission) {
        // 判断是否已经初始化
        if (initialized) {
            Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_GDT","已经初始化!");
            return;
        }
        // 这里判断userActionSetId、appSecretKey两个参数是否为空
        if (TextUtils.isEmpty(config.gdtUserActionSetId) || TextUtils.isEmpty(config.gdtAppSecretKey)) {
            Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_GDT", "广点通userActionSetId或appSecretKey为空!");
            // 报告失败
            reportResult(false, "广点通userActionSetId或appSecretKey为空!");
        } else {
            // 集成SDK
            try {
                Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_GDT","初始化广点通回传SDK Begin");
                Application application = ActivityTracker.getApplication();
                GDTAction.init(application, config.gdtUserActionSetId, config.gdtAppSecretKey, config.channel);
                Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_GDT", "初始化广点通回传SDK End");
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
                Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_GDT", e.getMessage());
                // 报告失败
                reportResult(false, "NoClassDefFoundError，请检查[GDTActionSDK.min.x.x.x.aar]资源文件是否缺失");
                return;
            }
            // 标记初始化
            initialized = true;
            // 报告初始化成功
            reportResult(true, "");
        }
    }

    /**
     * 向广点通上报应用启动事件
     */
    @Override
    public void onStartApp() {
        // Sends START_APP with audience_type 1 whether or not init succeeded. A missing SDK class
        // is caught and only logged.
        try {
            Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_GDT", "onEventStartApp");
            JSONObject properties = new JSONObject();
            properties.put("audience_type", 1);
            GDTAction.logAction("START_APP", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_GDT", e.getMessage());
        }
    }

    /**
     * 调用激活事件
     */
    @Override
    public void onActive() {
        try {
            Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_GDT", "onEventActive");
            JSONObject properties = new JSONObject();
            // Sends the same START_APP action as onStartApp, but with audience_type 0 instead of
            // 1.
            properties.put("audience_type", 0);
            GDTAction.logAction("START_APP", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.debug("ToSdk", "TO_ACTION", "ACTION_SDK_GDT", e.getMessage());
        }
    }
}
