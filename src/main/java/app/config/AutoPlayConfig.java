package app.config;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoPlayConfig {

    public static void parse(String actionSource){
        try {
            JSONObject action = new JSONObject(actionSource);

            action.optInt("switch", 0);
            action.optInt("count");
            action.optInt("interval");
            action.optInt("auto");
            action.optInt("auto_speed", 1);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
