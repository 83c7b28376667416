/*
 * One threshold rule, made of a field name and an integer limit, read from JSON by fromJson.
 * Missing keys give "" and 0, which AbnormalChecker never matches. A null object yields null, and
 * parseConfig skips it.
 */
package app.ad.abnormal;

import org.json.JSONObject;

public class AbnormalRule {

    private String ruleField;
    private int ruleValue;

    public static AbnormalRule fromJson(JSONObject json){
        if (json != null){
            AbnormalRule rule = new AbnormalRule();
            rule.ruleField = json.optString("ruleField");
            rule.ruleValue = json.optInt("ruleValue");
            return rule;
        }
        return null;
    }

    public String getRuleField() {
        return ruleField;
    }

    public int getRuleValue() {
        return ruleValue;
    }
}
