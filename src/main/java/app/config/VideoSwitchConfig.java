package app.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video switch configuration holding the funcUseRewardAd and outVideo flags.
 * Parsed from the apps ad config JSON.
 *
 * JSON: {"funcUseRewardAd": 0/1, "outVideo": 0/1}
 */
public class VideoSwitchConfig {
    private static VideoSwitchInfo info;

    /**
     * Parses the video switch config JSON string and stores the result.
     */
    public static void load(String jsonString) {
        info = new VideoSwitchInfo();
        try {
            JSONObject obj = new JSONObject(jsonString);
            info.useRewardAd = obj.optInt("funcUseRewardAd") == 1;
            info.outVideo = obj.optInt("outVideo") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Holds the video switch config flags */
    private static class VideoSwitchInfo {
        public boolean useRewardAd;
        public boolean outVideo;
    }
}
