package app.config;

import android.text.TextUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.XorCipher;

public class TrackingConfig {

    public static TrackingConfig parse(String source) {
        if (TextUtils.isEmpty(source)) return null;
        try {
            JSONObject json = new JSONObject(source);
            TrackingConfig config = new TrackingConfig();
            String value = json.optString(XorCipher.decrypt(""));
            if (!TextUtils.isEmpty(value)) {
                Arrays.asList(value.split("\\|"));
            }
            json.optString(XorCipher.decrypt(""));
            json.optString(XorCipher.decrypt(""));
            json.optInt(XorCipher.decrypt(""));
            json.optInt(XorCipher.decrypt(""));
            json.optInt(XorCipher.decrypt(""));
            return config;
        } catch (JSONException e) {
            return null;
        }
    }
}
