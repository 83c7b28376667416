package app.api.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.XorCipher;

public class ServerConfig {

    public static ServerConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            ServerConfig serverConfig = new ServerConfig();

            o.optInt(XorCipher.decrypt(""));
            o.optInt(XorCipher.decrypt(""));
            o.optInt(XorCipher.decrypt(""));

            JSONObject firstSection = o.optJSONObject(XorCipher.decrypt(""));
            if (firstSection != null) {
                firstSection.optInt(XorCipher.decrypt(""));
            }

            JSONObject secondSection = o.optJSONObject(XorCipher.decrypt(""));
            if (secondSection != null) {
                secondSection.optInt(XorCipher.decrypt(""));
            }

            return serverConfig;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
