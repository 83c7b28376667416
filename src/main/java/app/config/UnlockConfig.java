package app.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.XorCipher;

public class UnlockConfig {

    public static UnlockConfig parse(String actionSource) {
        if (TextUtils.isEmpty(actionSource)) return null;
        try {
            JSONObject action = new JSONObject(actionSource);
            UnlockConfig app = new UnlockConfig();
            action.optInt(XorCipher.decrypt(""));
            action.optInt(XorCipher.decrypt(""), 1);
            return app;
        } catch (JSONException e) {
            return null;
        }
    }
}
