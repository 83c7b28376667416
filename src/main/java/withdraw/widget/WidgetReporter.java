/*
 * Fires two independent requests for data the withdraw widget uses. reportAll starts the
 * red-packet config fetch and then the draw config fetch without waiting, so they may complete in
 * either order, and failures of both are ignored.
 */
package withdraw.widget;

import app.api.model.ApiClient;
import app.api.model.RedPacketConfig;
import tosdk.core.common.api.ReportConfig;
import app.api.model.ResponseCallback;
import app.util.ApiConstants;

/**
 * 提现widget所需要的数据
 */
public class WidgetReporter {
    public static void reportAll() {
        reportUserInfo();
        reportDailyTasks();
    }

    /**
     * 每日任务信息
     */
    private static void reportDailyTasks() {
        ApiClient.getDrawConfig(new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                // A draw report is sent only when the config parses to a non-null object, using
                // its report ID and zero for both numeric arguments.
                ReportConfig reportConfig = ReportConfig.parse(data);
                if (null != reportConfig) {
                    new ApiConstants().reportDraw(reportConfig.getReportId(), 0, 0);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // ignore
            }
        });
    }

    /**
     * 提现所需要的用户信息
     */
    private static void reportUserInfo() {
        ApiClient.getAdsRedpacketConfig(new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                // The parse result is discarded, so any effect of this call comes from what
                // RedPacketConfig.parse does internally.
                RedPacketConfig.parse(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // ignore
            }
        });
    }
}
