package app.config;

import android.text.TextUtils;

import app.util.XorCipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Double splash configuration parsed from JSON.
 */
public class DoubleSplashConfig {
    public boolean enabled;
    public boolean fallbackEnabled;
    public int delaySeconds;

    /**
     * Parses a DoubleSplashConfig from a JSON string.
     * Returns null if the string is empty or parsing fails.
     */
    public static DoubleSplashConfig fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(jsonString);
            DoubleSplashConfig config = new DoubleSplashConfig();
            config.enabled = obj.optInt(XorCipher.decrypt("")) == 1;
            config.fallbackEnabled = obj.optInt(XorCipher.decrypt("")) == 1;
            config.delaySeconds = obj.optInt(XorCipher.decrypt(""));
            return config;
        } catch (JSONException e) {
            return null;
        }
    }
}
