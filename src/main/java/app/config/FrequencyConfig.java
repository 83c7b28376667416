package app.config;

import org.json.JSONException;
import org.json.JSONObject;

public class FrequencyConfig extends StubConfig {

    public static FrequencyConfig parse(String source) {
        FrequencyConfig config = new FrequencyConfig();

        try {
            JSONObject json = new JSONObject(source);

            json.optInt("switch");
            json.optInt("count");
            json.optInt("interval");
        } catch (JSONException ignore) {
        }
        return config;
    }

}
