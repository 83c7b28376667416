package app.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.XorCipher;

public class UnlockConfig {

    public static UnlockConfig parse(String source) {
        if (TextUtils.isEmpty(source)) return null;
        try {
            JSONObject json = new JSONObject(source);
            UnlockConfig config = new UnlockConfig();
            json.optInt(XorCipher.decrypt(""));
            json.optInt(XorCipher.decrypt(""), 1);
            return config;
        } catch (JSONException e) {
            return null;
        }
    }
}
