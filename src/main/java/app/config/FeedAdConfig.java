package app.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedAdConfig {

    public static FeedAdConfig parse(String action){
        if (TextUtils.isEmpty(action)) return null;
        try {
            FeedAdConfig config = new FeedAdConfig();
            JSONObject ad = new JSONObject(action);
            ad.optString("baiduFeedsId");
            ad.optString("lockerNativeAdSceneId");
            return config;
        } catch (JSONException e) {
            return null;
        }
    }

}
