package app.config;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoPlayConfig {

    public static void parse(String source){
        try {
            JSONObject json = new JSONObject(source);

            json.optInt("switch", 0);
            json.optInt("count");
            json.optInt("interval");
            json.optInt("auto");
            json.optInt("auto_speed", 1);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
