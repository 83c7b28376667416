package app.api.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressInfo {

    private double curProgressValue;
    private double targetProgressValue;

    public static ProgressInfo parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            ProgressInfo progressInfo = new ProgressInfo();
            progressInfo.curProgressValue = o.optDouble("curProgressValue");
            progressInfo.targetProgressValue = o.optDouble("targetProgressValue");
            return progressInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public double getCurProgressValue() {
        return curProgressValue;
    }

    public double getTargetProgressValue() {
        return targetProgressValue;
    }
}
