package app.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.XorCipher;

public class SdkConfig2 {

    public static SdkConfig2 parse(String actionSource) {
        if (TextUtils.isEmpty(actionSource)) return null;
        SdkConfig2 app = new SdkConfig2();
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
