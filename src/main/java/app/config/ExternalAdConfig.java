package app.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.XorCipher;

public class ExternalAdConfig {

    public static ExternalAdConfig parse(String actionSource) {
        if (TextUtils.isEmpty(actionSource)) return null;
        ExternalAdConfig app = new ExternalAdConfig();
        try {
            JSONObject action = new JSONObject(actionSource);
            action.optInt(XorCipher.decrypt(""));
            action.optInt(XorCipher.decrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return app;
    }
}
