/*
 * Gathers the device and app facts sent with requests: version code and name, IMEI, Wi-Fi MAC
 * address, Android ID, root hints, language, OS release and Wi-Fi name. Most of these catch errors
 * and fall back to 0 or an empty string instead of throwing. It also holds a double-click guard
 * and amount parsing. Both version getters share one package lookup. isFastClick keeps the last
 * click time in static state, so every caller shares one 500 ms window.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * The device and app facts sent with the requests, and small input helpers.
 */
public class DeviceInfo {
    /**
     * Time of the previous click on the elapsed-realtime clock, shared by every caller; 0 until
     * the first call.
     */
    private static long lastClickTime;

    /**
     * Looks up this app's own package; any failure gives null, which the version getters turn into
     * 0 or an empty string.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // The cast keeps only the low 32 bits of the long version code.
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** "" when the phone permission is missing or the system keeps the IMEI back. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null manager or null IMEI becomes an empty string, and the catch turns a
            // SecurityException from a missing permission into an empty string as well.
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /** The Wi-Fi interface's hardware address, or "". */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Only the interface named wlan0 that has a hardware address counts, and the first
                // such interface returns.
                if ("wlan0".equals(ni.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte is written as two upper-case hex digits, separated by colons:
                        // bytes 0x0A and 0x1B give "0A:1B".
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            Logger.error("DeviceInfo", "getMacAddress", e.getMessage());
        }
        // Reached when no wlan0 address was found or enumeration failed.
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sbin/", "/vendor/bin/"}) {
            // Root is reported when an su file exists in any of these five directories; only
            // existence is checked, not whether it runs.
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getSystemLang() {
        // The language code of the default locale, for example "en".
        return Locale.getDefault().getLanguage();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The connected Wi-Fi's name without quotes, or "". */
    public static String getWifiName(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            // UNKNOWN_SSID is what the system returns when the name can't be read; it maps to an
            // empty string like a missing name.
            if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
                return "";
            }
            // The system reports many SSIDs wrapped in double quotes, so "\"Home\"" becomes Home.
            return ssid.replace("\"", "");
        } catch (Exception e) {
            return "";
        }
    }

    /** True for a click within 500 ms of the one before it. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // The first call never counts as fast because lastClickTime is still 0. Clicks at 1000 and
        // 1400 ms are fast (400 < 500); clicks at 1000 and 1500 ms are not.
        boolean fast = lastClickTime > 0 && now >= lastClickTime && now - lastClickTime < 500;
        // The time is updated on every call, fast or not, so clicks 300 ms apart keep counting as
        // fast.
        lastClickTime = now;
        return fast;
    }

    /** The amount in a text such as "0.3", or 0 when it is not a number. */
    public static double parseAmount(String amount) {
        try {
            // A null argument throws NullPointerException and text that isn't a number throws
            // NumberFormatException; both give 0.
            return Double.parseDouble(amount);
        } catch (Exception e) {
            return 0;
        }
    }

    public static float parseAmountFloat(String amount) {
        // Narrows to float, so 0.3 becomes the nearest float value.
        return (float) parseAmount(amount);
    }
}
