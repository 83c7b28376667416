package sdk.core.common.api;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's activity (getUserActiveValue): the current value and the target it counts towards.
 */
public class CheckInInfo {
    private int currentActive;
    private int targetActive;

    /**
     * Returns null when the text is empty or not JSON.
     */
    public static CheckInInfo parse(String json) {
        // Null or "" gives null without touching JSON.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            CheckInInfo info = new CheckInInfo();
            // optInt yields 0 for a missing or non-numeric field, so a partial object still
            // parses. Only text that is not a JSON object gives null.
            info.currentActive = o.optInt("currentActive");
            info.targetActive = o.optInt("targetActive");
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getCurrentActive() {
        return currentActive;
    }

    public int getTargetActive() {
        return targetActive;
    }
}
