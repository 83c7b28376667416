package app.config;

import android.text.TextUtils;

import app.util.XorCipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Simple switch configuration that holds a single boolean enabled flag.
 * Used for the ad guoshen switch.
 */
public class SwitchConfig {
    public boolean enabled;

    /**
     * Parses a SwitchConfig from a JSON string.
     * Returns null if the string is empty or parsing fails.
     */
    public static SwitchConfig fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(jsonString);
            SwitchConfig config = new SwitchConfig();
            config.enabled = obj.optInt(XorCipher.decrypt("")) == 1;
            return config;
        } catch (JSONException e) {
            return null;
        }
    }
}
