package tosdk.core.common.api;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The draw activity of draw/getConfig, whose daily task the withdraw widget reports.
 */
public class ReportConfig {
    private int reportId;

    /**
     * Returns null when the text is empty or not JSON.
     */
    public static ReportConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            ReportConfig config = new ReportConfig();
            // The id comes from "activityId"; optInt gives 0 when that key is missing.
            config.reportId = new JSONObject(json).optInt("activityId");
            return config;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getReportId() {
        return reportId;
    }
}
