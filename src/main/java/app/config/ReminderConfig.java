package app.config;

import org.json.JSONException;
import org.json.JSONObject;

public class ReminderConfig extends StubConfig {
    public static ReminderConfig parse(String actionSource) {
        ReminderConfig app = new ReminderConfig();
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
