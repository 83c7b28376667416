package sdk.lib.common.util;

/**
 * Counts as the widget shows them.
 */
public class NumberUtils {

    /** 9999 stays as it is; 12345 gives "1.2万". */
    public static String format(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        // Locale.US keeps a dot as the decimal point on every device.
        return String.format(java.util.Locale.US, "%.1f万", number / 10000f);
    }
}
