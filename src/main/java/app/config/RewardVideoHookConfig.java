package app.config;

import android.text.TextUtils;

import app.channel.InitTimeStore;
import app.util.Logger;
import app.util.SpStore;
import app.util.XorCipher;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reward video hook configuration. When enabled, maps a scene ID to a hook scene ID
 * from the sceneIds map while within hookHours of the first init time, or while the
 * stored hook count is below maxHookCount.
 */
public class RewardVideoHookConfig {
    public boolean enabled;
    public int maxHookCount;
    public int hookHours;
    /** Scene ID -> hook scene ID mapping */
    public Map<String, String> sceneIds;

    public static RewardVideoHookConfig fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        RewardVideoHookConfig config = new RewardVideoHookConfig();
        try {
            JSONObject obj = new JSONObject(jsonString);
            config.enabled = obj.optInt(XorCipher.decrypt("")) == 1;
            config.maxHookCount = obj.optInt(XorCipher.decrypt(""));
            config.hookHours = obj.optInt(XorCipher.decrypt(""));
            JSONObject idsObj = obj.optJSONObject(XorCipher.decrypt(""));
            if (idsObj != null) {
                Map<String, String> map = new HashMap<>();
                Iterator<String> keys = idsObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, idsObj.optString(key));
                }
                config.sceneIds = map;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Returns the hook scene ID for the given scene ID, or null if:
     * - config is not enabled
     * - scene ID is not in the map
     * - neither the hook hours window is still open nor the hook count is below the maximum
     */
    public String getHookSceneId(String sceneId) {
        if (!enabled) {
            return null;
        }
        if (sceneIds == null || !sceneIds.containsKey(sceneId)) {
            return null;
        }
        String hookSceneId = sceneIds.get(sceneId);

        // Check if still within the hook hours window
        if (hookHours > 0) {
            long firstInitTime = InitTimeStore.getFirstInitTime();
            long elapsed = System.currentTimeMillis() - firstInitTime;
            if (elapsed <= hookHours * 60L * 60 * 1000) {
                Logger.debug("ToSdk", "RewardVideoHoConfig", "hookHours",
                        hookHours, sceneId, "hookSceneId", hookSceneId);
                return hookSceneId;
            }
        }

        // Check if under max hook count
        if (maxHookCount > 0) {
            int currentCount = SpStore.open("sp_name_common").getInt(
                    "sp_key_reward_video_hook_count", 0);
            if (currentCount < maxHookCount) {
                Logger.debug("ToSdk", "RewardVideoHoConfig", "hookCount",
                        currentCount, maxHookCount, sceneId, "hookSceneId", hookSceneId);
                return hookSceneId;
            }
        }

        return null;
    }
}
