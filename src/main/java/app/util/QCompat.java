package app.util;

import android.os.Build;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Android 10 (Q) and ROM differences.
 */
public class QCompat {
    /** Launchers of these makers ignore widget pin requests. */
    private static final List<String> RESTRICTED = Arrays.asList("vivo");
    /** Launchers of these makers answer widget pin requests. */
    private static final List<String> PIN_SUPPORTED = Arrays.asList("google", "samsung", "huawei", "honor");

    private static String maker() {
        // Lower-cased with Locale.ROOT so the list entries match on any device locale. A null
        // maker becomes "" and matches nothing.
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }

    /** Whether Android 10's rules apply: from API 29 on. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAndroid10Rom() {
        // Exactly API 29, unlike isSupported, which also covers later versions.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q;
    }

    public static boolean isRestrictedRom() {
        return RESTRICTED.contains(maker());
    }

    public static boolean isPinSupportedRom() {
        return PIN_SUPPORTED.contains(maker());
    }
}
