package app.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdListConfig {
    public List<Integer> internalIds;
    public List<Integer> externalIds;

    public static IdListConfig parse(String source) {
        IdListConfig config = new IdListConfig();

        try {
            JSONObject json = new JSONObject(source);

            JSONArray array = json.optJSONArray("internal");
            if (array != null) {
                config.internalIds = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    config.internalIds.add(array.optInt(i));
                }
            }

            array = json.optJSONArray("external");
            if (array != null) {
                config.externalIds = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    config.externalIds.add(array.optInt(i));
                }
            }
        } catch (JSONException ignore) {
        }

        return config;
    }
}
