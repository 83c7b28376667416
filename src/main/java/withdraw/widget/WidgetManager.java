/*
 * Tracks whether the withdraw home-screen widget is installed and in which scene it was requested,
 * persisting both in the sp_name_withdraw preferences. Clicks, add attempts, additions and
 * removals are reported as tracking events tagged with that scene. addWidgetToHome records the
 * scene in memory and asks the launcher to pin the widget. onWidgetAdded then persists the scene
 * and the added flag, which later gates addWidgetToHome and fetchWithdrawInfo. fetchWithdrawInfo
 * pulls withdraw progress from the server and pushes it into the widget.
 */
package withdraw.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import app.tracker.ActivityTracker;
import runtime.core.tracker.account.AddressHolder;
import app.config.ConfigManager;
import app.api.model.ApiClient;
import app.api.model.ResponseCallback;
import app.api.model.TrackEvent;
import app.util.Logger;
import app.util.QCompat;
import app.util.SpStore;

import com.to.withdraw.widget.ToWithdrawWidget;

import org.json.JSONException;
import org.json.JSONObject;

import tosdk.core.WidgetInfo;

/**
 * 对外暴露能力
 * 1、是否添加成功
 * 2、主动添加
 * 3、数据上报
 */
public class WidgetManager {

    public static final WidgetManager INSTANCE = new WidgetManager();
    /**
     * In-memory scene attached to every event. It starts from the stored value ("0" when none is
     * stored), and addWidgetToHome overwrites it before anything is persisted.
     */
    private String widgetScene;

    private WidgetManager() {
        widgetScene = SpStore.open("sp_name_withdraw")
                .getString("sp_key_current_widget_scene", "0");
    }

    public static WidgetManager getInstance() {
        return INSTANCE;
    }

    /**
     * 小部件点击，拉起应用
     */
    public void launchApp(Context context, Intent intent) {
        final String userId = AddressHolder.getInstance().getUserId();
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder()
                .setEventId("1000000046")
                .setSlot1(widgetScene);
        ApiClient.doDotAction(userId, builder.build(), null);

        // The launch intent needs FLAG_ACTIVITY_NEW_TASK because starting an activity from a
        // non-activity context, such as one delivered with a widget click, requires a new task.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }

    /**
     * pin方式添加Widget
     */
    public void addWidgetToHome(Context context, String scene) {
        // The already-added check comes before the scene is recorded, so an existing widget keeps
        // its original scene.
        if (getInstance().isWidgetAdded()) {
            Logger.info("ToWidgetManager", "提现widget已经添加，不重复添加");
            return;
        }

        // 记录添加场景
        this.widgetScene = scene;
        // The scene is set before this check. On devices below Android 8.0 or on restricted ROMs,
        // the new scene still tags later events even though no pin request is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || QCompat.isRestrictedRom()) {
            return;
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported()) {
            try {
                ComponentName componentName = new ComponentName(context, ToWithdrawWidget.class);
                appWidgetManager.requestPinAppWidget(componentName, null, null);
                // 统计添加尝试
                if (isPinRequestSupported(context)) {
                    final String userId = AddressHolder.getInstance().getUserId();
                    TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder()
                            .setEventId("1000000049")
                            .setSlot1(widgetScene);
                    ApiClient.doDotAction(userId, builder.build(), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isWidgetAdded() {
        SpStore spStore = SpStore.open("sp_name_withdraw");
        return spStore.getBoolean("sp_key_has_widget_added", false);
    }

    /**
     * 判断 pin 请求是否支持
     */
    public boolean isPinRequestSupported(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int sdkInt = Build.VERSION.SDK_INT;
        // && binds tighter than ||, so this reads: API 26 or higher, and either a pin-supported
        // ROM or an Android 10 ROM on exactly API 29 whose AppWidgetManager reports pin support.
        // For example, API 30 on a ROM that is not pin-supported yields false even if the launcher
        // supports pinning.
        return sdkInt >= Build.VERSION_CODES.O
                && (QCompat.isPinSupportedRom() || QCompat.isAndroid10Rom() && sdkInt == Build.VERSION_CODES.Q
                && appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported());
    }

    public boolean isScene2Enabled() {
        String scenes = ConfigManager.getWithdrawConfigText();
        if (TextUtils.isEmpty(scenes)) {
            return false;
        }
        // The check is a substring match on the whole config text, so any occurrence of the digit
        // counts. For example, "12" enables scene 2, and "23" enables both this and scene 3.
        return scenes.contains("2");
    }

    public boolean isScene3Enabled() {
        String scenes = ConfigManager.getWithdrawConfigText();
        if (TextUtils.isEmpty(scenes)) {
            return false;
        }
        // Same substring rule as isScene2Enabled; an empty or null config text disables both.
        return scenes.contains("3");
    }

    /**
     * Widget 添加到桌面的上报
     */
    public void onWidgetAdded() {
        SpStore spStore = SpStore.open("sp_name_withdraw");
        // Persisting here keeps the scene across restarts and makes isWidgetAdded true. That stops
        // further pin requests and lets fetchWithdrawInfo run.
        spStore.put("sp_key_current_widget_scene", widgetScene);
        spStore.put("sp_key_has_widget_added", true);

        final String userId = AddressHolder.getInstance().getUserId();
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder()
                .setEventId("1000000048")
                .setSlot1(widgetScene);
        ApiClient.doDotAction(userId, builder.build(), null);
    }

    public void onWidgetRemoved() {
        SpStore spStore = SpStore.open("sp_name_withdraw");
        spStore.put("sp_key_has_widget_added", false);
        // Only the stored scene becomes "-1". The in-memory widgetScene keeps its current value,
        // so the removal event below still reports it, while the next process start loads "-1".
        spStore.put("sp_key_current_widget_scene", "-1");

        final String userId = AddressHolder.getInstance().getUserId();
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder()
                .setEventId("1000000047")
                .setSlot1(widgetScene);
        ApiClient.doDotAction(userId, builder.build(), null);
    }


    public void fetchWithdrawInfo() {
        // Falls back to an empty user ID when no user info is loaded; nothing is requested unless
        // the widget has been added.
        String userId = AddressHolder.getInstance().getUserInfo() != null ? AddressHolder.getInstance().getUserInfo().getUserId() : "";
        if (isWidgetAdded()) {
            ApiClient.getWithdrawWidgetsConfig(userId, new ResponseCallback<String>() {
                @Override
                public void onSuccess(int code, final String data) {
                    Logger.info("test_widget", "获取提现信息成功", data);
                    final WidgetInfo widgetInfo = new WidgetInfo();
                    // On a JSONException or a number that doesn't parse (an empty coin field) the
                    // widget is still updated, using whatever fields were set before the failure.
                    try {
                        JSONObject jsonObject =
                                new JSONObject(data);
                        widgetInfo.totalWithdrawCount = jsonObject.optInt("totalWithdrawCount");
                        // withdrawConfigBo and redpacketInfoBo are read as strings and parsed
                        // again as JSON objects, and their gold and leftGold values are strings
                        // converted with parseInt. A missing nested object makes optString return
                        // an empty string, and parsing that throws JSONException.
                        widgetInfo.targetCoin = Integer.parseInt(new JSONObject(jsonObject.optString("withdrawConfigBo")).optString("gold"));
                        widgetInfo.currentCoin = Integer.parseInt(new JSONObject(jsonObject.optString("redpacketInfoBo")).optString("leftGold"));
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // new Handler() binds to the looper of the thread running onSuccess, so the
                    // widget update is posted to that thread. The constructor throws if that
                    // thread has no looper.
                    Handler mainHandle = new Handler();
                    mainHandle.post(new Runnable() {
                        @Override
                        public void run() {
                            ToWithdrawWidget.updateWidget(ActivityTracker.getApplication(), widgetInfo);
                        }
                    });
                }

                @Override
                public void onFailure(int code, String failReason) {
                    Logger.info("test_widget", "获取提现信息失败", code, failReason);
                }
            });
        }
    }
}
