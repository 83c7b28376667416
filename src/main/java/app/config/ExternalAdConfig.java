package app.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.XorCipher;

public class ExternalAdConfig {

    /**
     * Returns null for empty text. Malformed JSON still gives a config, after printing the error.
     */
    public static ExternalAdConfig parse(String source) {
        if (TextUtils.isEmpty(source)) return null;
        ExternalAdConfig config = new ExternalAdConfig();
        try {
            JSONObject json = new JSONObject(source);
            json.optInt(XorCipher.decrypt(""));
            json.optInt(XorCipher.decrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }
}
