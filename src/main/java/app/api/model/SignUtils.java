package app.api.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a request: the fields sorted by name as key=value (numbers as JSON writes them) joined with '&amp;', then "&amp;key=" and the
 * sign key, hashed with MD5 into upper-case hex. Null values are left out.
 */
public final class SignUtils {

    /** A number as the JSON body carries it, so 0.0 and 0 sign the same. */
    private static String numberText(Number number) {
        try {
            // numberToString drops a trailing ".0": 2.0 gives "2" and 2.5 stays "2.5". NaN and
            // infinities throw and fall back to valueOf.
            return JSONObject.numberToString(number);
        } catch (JSONException e) {
            return String.valueOf(number);
        }
    }

    public static String sign(Map<String, Object> params, String key) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts names in String order, so {b:1, a:2} with key k signs "a=2&b=1&key=k". A
        // null field name throws.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() != null) {
                Object value = entry.getValue();
                sb.append(entry.getKey()).append('=')
                        .append(value instanceof Number ? numberText((Number) value) : value).append('&');
            }
        }
        // A null key signs as an empty key.
        sb.append("key=").append(key == null ? "" : key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two upper-case hex digits per byte, so the sign is always 32 characters.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
