package app.config;

import android.text.TextUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.XorCipher;

public class TrackingConfig {

    public static TrackingConfig parse(String actionSource) {
        if (TextUtils.isEmpty(actionSource)) return null;
        try {
            JSONObject action = new JSONObject(actionSource);
            TrackingConfig app = new TrackingConfig();
            String value = action.optString(XorCipher.decrypt(""));
            if (!TextUtils.isEmpty(value)) {
                Arrays.asList(value.split("\\|"));
            }
            action.optString(XorCipher.decrypt(""));
            action.optString(XorCipher.decrypt(""));
            action.optInt(XorCipher.decrypt(""));
            action.optInt(XorCipher.decrypt(""));
            action.optInt(XorCipher.decrypt(""));
            return app;
        } catch (JSONException e) {
            return null;
        }
    }
}
