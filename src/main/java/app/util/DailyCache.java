/*
 * Stores values in a named key-value store together with the time they were written, and returns
 * them only on the same calendar day. put wraps the value and the current time in a JSON object.
 * get parses it back and returns null when the entry is missing, unparseable or from another day.
 */
package app.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyCache {

    public static int getInt(String key, int def) {
        // A stored value that is not an Integer makes this assignment throw ClassCastException.
        Integer i = get(key);
        if (i == null) {
            return def;
        }
        return i;
    }

    public static <T> T get(String key) {
        String rawData = SpStore.open("ToDaySPUtils").getString(key);
        if (!TextUtils.isEmpty(rawData)) {
            try {
                JSONObject jo = new JSONObject(rawData);
                long time = jo.optLong("time");
                Object value = jo.opt("value");
                if (DateUtil.isSameDay(time, System.currentTimeMillis())) {
                    return (T) value;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static <T> String wrap(long time, T obj) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("time", time);
            jo.put("value", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    public static <T> void put(String key, T obj) {
        SpStore.open("ToDaySPUtils").putString(key, wrap(System.currentTimeMillis(), obj));
    }
}
