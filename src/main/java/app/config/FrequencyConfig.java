package app.config;

import org.json.JSONException;
import org.json.JSONObject;

public class FrequencyConfig extends StubConfig {

    public static FrequencyConfig parse(String actionSource) {
        FrequencyConfig app = new FrequencyConfig();

        try {
            JSONObject action = new JSONObject(actionSource);

            action.optInt("switch");
            action.optInt("count");
            action.optInt("interval");
        } catch (JSONException ignore) {
        }
        return app;
    }

}
