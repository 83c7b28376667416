// Stand-in for Umeng's DeviceConfig (not the vendor's code): reads ANDROID_ID and returns a placeholder MAC.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

public class DeviceConfig {
    private DeviceConfig() {
    }

    /** Settings.Secure.ANDROID_ID of the device (may be null). */
    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Android does not expose the real MAC to apps; this is the fixed value the platform reports. */
    public static String getMac(Context context) {
        return "02:00:00:00:00:00";
    }
}
