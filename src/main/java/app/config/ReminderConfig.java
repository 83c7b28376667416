package app.config;

import org.json.JSONException;
import org.json.JSONObject;

public class ReminderConfig extends StubConfig {
    public static ReminderConfig parse(String source) {
        ReminderConfig config = new ReminderConfig();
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
