/*
 * Null-safe check that is false for null and for an empty string.
 */
package app.util;

import android.text.TextUtils;

public class Strings {
    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }
}
