package app.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedAdConfig {

    public static FeedAdConfig parse(String source){
        if (TextUtils.isEmpty(source)) return null;
        try {
            FeedAdConfig config = new FeedAdConfig();
            JSONObject json = new JSONObject(source);
            json.optString("baiduFeedsId");
            json.optString("lockerNativeAdSceneId");
            return config;
        } catch (JSONException e) {
            return null;
        }
    }

}
