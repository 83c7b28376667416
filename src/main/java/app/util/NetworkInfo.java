/*
 * Answers network and process questions from system services. active() fetches the active
 * connection on each call, and both availability and type are derived from it; a null context or
 * missing service counts as no network. getIp walks the network interfaces for an IPv4 address.
 * The process helpers find this process's pid among the running processes, which lets callers tell
 * the main process apart from the others.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.os.Process;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network state, the device's address and the process the code runs in.
 */
public class NetworkInfo {

    private static android.net.NetworkInfo active(Context context) {
        // A null context or an absent service yields null, which every caller treats as
        // disconnected.
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        android.net.NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    /** Whether a request may go out now: the network is up. */
    public static boolean isNetworkAllowed(Context context) {
        // Gives the same answer as isNetworkAvailable; no other condition is checked.
        return isNetworkAvailable(context);
    }

    /** "wifi", "mobile", "ethernet", "other", or "none". */
    public static String getNetworkType(Context context) {
        android.net.NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Maps the legacy connection type; VPN, Bluetooth and any other type fall to "other".
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                return "other";
        }
    }

    /** The first IPv4 address of a network interface that is not the loopback, or "". */
    public static String getIp(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Skips loopback addresses and every IPv6 address. When several addresses
                    // qualify, the interface order decides which one is returned.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("NetworkInfo", "getIp", e.getMessage());
        }
        return "";
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Lists the running processes twice: once for the null check and again for the loop.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                // This process's entry is the one whose pid matches our own.
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Fallback when no entry matches: the process name from the manifest, which defaults to
        // the package name.
        return context.getApplicationInfo().processName;
    }

    public static boolean isMainProcess(Context context) {
        // A secondary process is named like "pkg:remote" and so differs from the package name
        // "pkg".
        return context.getPackageName().equals(getProcessName(context));
    }

    public static boolean isDebugMode(Context context) {
        // Reads the debuggable flag of the installed build, not whether a debugger is attached.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
