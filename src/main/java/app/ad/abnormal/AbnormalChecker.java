/*
 * Decides whether the user should be treated as abnormal for ads. Show and click counts are
 * incremented in DailyCache under fixed keys. parseConfig reads a forced flag and threshold rules
 * from JSON and replaces both on this single shared instance. isAbnormal returns true if the flag
 * is set, or if any show or click rule has a positive limit that the stored count has reached.
 */
package app.ad.abnormal;

import android.text.TextUtils;

import app.util.DailyCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbnormalChecker {

    private static final String KEY_AD_SHOW_COUNT = "sp_key_ad_abnormal_show_count";
    private static final String KEY_AD_CLICK_COUNT = "sp_key_ad_abnormal_click_count";

    private List<AbnormalRule> rules;
    private boolean abnormalUser = false;

    private AbnormalChecker() {
    }

    public static AbnormalChecker getInstance(){
        return Holder.INSTANCE;
    }

    /**
     * A missing stored count is read as 0, so the first click stores 1.
     */
    public void recordAbnormalClick(){
        int clickCount = DailyCache.getInt(KEY_AD_CLICK_COUNT,0);
        clickCount += 1;
        DailyCache.put(KEY_AD_CLICK_COUNT, clickCount);
    }

    public void recordAbnormalShow(){
        int showCount = DailyCache.getInt(KEY_AD_SHOW_COUNT,0);
        showCount += 1;
        DailyCache.put(KEY_AD_SHOW_COUNT, showCount);
    }

    /**
     * {"abnormalUser": false,"ruleList": [{"ruleField": "show","ruleValue": 20},{"ruleField": "click","ruleValue": 3} ] }
     */
    public void parseConfig(String config) {
        // Null or empty text keeps the previous flag and rules unchanged.
        if (TextUtils.isEmpty(config)){
            return;
        }
        List<AbnormalRule> rules = new ArrayList<>();
        try {
            JSONObject jsonConfig = new JSONObject(config);
            // A missing key yields false, which clears a flag set by an earlier config.
            abnormalUser = jsonConfig.optBoolean("abnormalUser");
            JSONArray ruleList = jsonConfig.optJSONArray("ruleList");
            if (ruleList != null){
                for (int i=0;i<ruleList.length();i++){
                    AbnormalRule rule = AbnormalRule.fromJson(ruleList.optJSONObject(i));
                    if (rule != null){
                        rules.add(rule);
                    }
                }
            }
        } catch (JSONException e) {
            // On malformed text the flag keeps its old value, but the rules are still replaced by
            // the empty list, which switches off all thresholds.
            e.printStackTrace();
        }
        // The list is built locally and assigned only once complete.
        this.rules = rules;
    }

    public boolean isAbnormal(){
        if (abnormalUser){
            return true;
        }
        // Rules are null until parseConfig has run with non-empty text.
        if (rules == null || rules.isEmpty()){
            return false;
        }
        for (AbnormalRule rule : rules){
            // The comparison is count >= limit. For example, a show rule of 20 matches once 20
            // shows are stored but not at 19. Rules with other field names, or with limits of 0 or
            // less, never match.
            if ("show".equals(rule.getRuleField())){
                int maxCount = rule.getRuleValue();
                if (maxCount > 0 && DailyCache.getInt(KEY_AD_SHOW_COUNT,0) >= maxCount){
                    return true;
                }
            } else if ("click".equals(rule.getRuleField())){
                int maxCount = rule.getRuleValue();
                if (maxCount > 0 && DailyCache.getInt(KEY_AD_CLICK_COUNT,0) >= maxCount){
                    return true;
                }
            }
        }
        return false;
    }

    static final class Holder {
        static final AbnormalChecker INSTANCE = new AbnormalChecker();
    }
}
