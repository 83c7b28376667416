/*
 * Reports attribution events to the backend over HTTP instead of through a third-party SDK. init
 * polls ApiClient.oaid and reports success or failure through BaseAction.reportResult. onStartApp
 * sends an event without a callback. onActive sends an activate event and stores the channel
 * information from its JSON reply.
 */
package app.action;

import android.os.CountDownTimer;
import android.text.TextUtils;

import app.api.model.ApiClient;
import app.api.model.ResponseCallback;
import app.tracker.ActivityTracker;
import app.util.Logger;
import app.util.NetworkInfo;

import com.to.tosdk.ChannelManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiAction extends BaseAction {
    public ApiAction(ActionConfig config) {
        super(config);
    }

    /**
     * 发送事件请求
     */
    private void request(String eventName, ResponseCallback<String> callback) {
        // onStartApp passes null here, while onActive passes a callback that parses the reply.
        ApiClient.callbackEvent(eventName, callback);
    }

    /**
     * API方式初始化：等待获取 OAID
     */
    @Override
    public void init(boolean checkPermission) {
        // checkPermission is not used. The flag is set before the timer starts, so a second call
        // returns even while the first is still waiting, or after it reported failure.
        if (initialized) {
            Logger.debug("ToSdk", "TO_ACTION", "ACTION_API", "已经初始化!");
            return;
        }
        Logger.debug("ToSdk", "TO_ACTION", "ACTION_API", "init");
        // 标记初始化
        initialized = true;
        // Outside the main process nothing is polled and no result is ever reported.
        if (NetworkInfo.isMainProcess(ActivityTracker.getApplication())){
            // 最多等待 5 秒，每 200 毫秒检查一次 OAID
            new CountDownTimer(5000L, 200L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!TextUtils.isEmpty(ApiClient.oaid)){
                        Logger.debug("ToSdk", "TO_ACTION", "ACTION_API", "API归因集成成功", "OAID = " + ApiClient.oaid);
                        // 报告初始化成功
                        reportResult(true, "");
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    Logger.error("ToSdk", "TO_ACTION", "ACTION_API", "API归因集成 OAID为空");
                    // 报告初始化失败
                    reportResult(false, "OAID为空");
                }
            }.start();
        }
    }

    /**
     * 开始启动应用
     */
    @Override
    public void onStartApp() {
        Logger.debug("ToSdk", "TO_ACTION", "ACTION_API", "onEventStartApp");
        // 发送事件接口
        request("startApp", null);
    }

    /**
     * 调用激活事件
     */
    @Override
    public void onActive() {
        Logger.debug("ToSdk", "TO_ACTION", "ACTION_API", "onEventActive");
        // 发送事件接口
        request("activate", new ResponseCallback<String>() {
            @Override
            public void onSuccess(int httpStatus, String data) {
                parseActivateResult(httpStatus, data);
            }

            // HTTP failures are ignored, which leaves the saved channel information unchanged.
            @Override
            public void onFailure(int httpStatus, String data) {
            }

            // optBoolean yields false and optString yields an empty string for missing fields, so
            // a partial reply is still saved with those defaults. Only a body that is not a JSON
            // object is dropped, through the catch.
            public void parseActivateResult(int code, String result) {
                // 成功响应回调
                try {
                    // 解析结果
                    JSONObject jsonObject = new JSONObject(result);
                    boolean isMatched = jsonObject.optBoolean("isMatched");
                    // 保存结果里的渠道信息
                    String channel = jsonObject.optString("channel");
                    String adPlatform = jsonObject.optString("adPlatform");
                    ChannelManager.saveChannelInfo(isMatched, channel, jsonObject.optString("adChannel"), adPlatform,
                            jsonObject.optString("unionSite"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
