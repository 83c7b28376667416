package app.config.apps;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the client config's nodes_config; nothing reads it, like the other feature configs.
 */
public class AppsNodeConfig {

    public static AppsNodeConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The JSON is only checked for validity. A parse error gives null, as empty text does.
            new JSONObject(json);
            return new AppsNodeConfig();
        } catch (JSONException e) {
            return null;
        }
    }
}
