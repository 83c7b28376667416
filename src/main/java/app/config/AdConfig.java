package app.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.Strings;
import app.util.XorCipher;

public class AdConfig {

    public static class StringLists {
        public String[] primary, secondary, tertiary, quaternary;
    }

    public static AdConfig parse(String source) {
        AdConfig result = new AdConfig();
        try {
            JSONObject json = new JSONObject(source);
            json.optInt(XorCipher.decrypt(""));
            json.optInt(XorCipher.decrypt(""));
            json.optInt(XorCipher.decrypt(""));
            json.optInt(XorCipher.decrypt(""), 1);
            json.optInt(XorCipher.decrypt(""), 1);
            json.optInt(XorCipher.decrypt(""), 1);

            String setting = json.optString(XorCipher.decrypt(""));
            if (Strings.isNotEmpty(setting)) parseRules(new JSONObject(setting));

            setting = json.optString(XorCipher.decrypt(""));
            if (Strings.isNotEmpty(setting)) parseRules(new JSONObject(setting));

            setting = json.optString(XorCipher.decrypt(""));
            if (Strings.isNotEmpty(setting)) parseRules(new JSONObject(setting));

            setting = json.optString(XorCipher.decrypt(""));
            if (Strings.isNotEmpty(setting)) parseRules(new JSONObject(setting));

            setting = json.optString(XorCipher.decrypt(""));
            if (Strings.isNotEmpty(setting)) parseRules(new JSONObject(setting));

            setting = json.optString(XorCipher.decrypt(""));
            if (Strings.isNotEmpty(setting)) parseRules(new JSONObject(setting));

            setting = json.optString(XorCipher.decrypt(""));
            if (Strings.isNotEmpty(setting)) parseRules(new JSONObject(setting));

            setting = json.optString(XorCipher.decrypt(""));
            if (Strings.isNotEmpty(setting)) parseRules(new JSONObject(setting));

            setting = json.optString(XorCipher.decrypt(""));
            if (Strings.isNotEmpty(setting)) parseRules(new JSONObject(setting));

            setting = json.optString(XorCipher.decrypt(""));
            if (Strings.isNotEmpty(setting)) parseRules(new JSONObject(setting));

            setting = json.optString("others");
            if (Strings.isNotEmpty(setting)) parseRules(new JSONObject(setting));
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return result;
    }

    private static StringLists parseRules(JSONObject rules) throws JSONException {
        StringLists result = new StringLists();
        rules.optInt(XorCipher.decrypt(""));
        JSONArray irregular = rules.optJSONArray(XorCipher.decrypt(""));
        if (irregular != null) {
            result.primary = new String[irregular.length()];
            for (int i = 0; i < irregular.length(); i++) {
                result.primary[i] = irregular.getString(i);
            }
        }
        irregular = rules.optJSONArray(XorCipher.decrypt(""));
        if (irregular != null) {
            result.secondary = new String[irregular.length()];
            for (int i = 0; i < irregular.length(); i++) {
                result.secondary[i] = irregular.getString(i);
            }
        }
        irregular = rules.optJSONArray(XorCipher.decrypt(""));
        if (irregular != null) {
            result.tertiary = new String[irregular.length()];
            for (int i = 0; i < irregular.length(); i++) {
                result.tertiary[i] = irregular.getString(i);
            }
        }
        irregular = rules.optJSONArray(XorCipher.decrypt(""));
        if (irregular != null) {
            result.quaternary = new String[irregular.length()];
            for (int i = 0; i < irregular.length(); i++) {
                result.quaternary[i] = irregular.getString(i);
            }
        }

        rules.optInt(XorCipher.decrypt(""));
        rules.optInt(XorCipher.decrypt(""));
        rules.optInt(XorCipher.decrypt(""));
        rules.optInt(XorCipher.decrypt(""));
        rules.optInt(XorCipher.decrypt(""));
        return result;
    }
}
