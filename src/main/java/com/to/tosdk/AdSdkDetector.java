package com.to.tosdk;

/**
 * Tells the ad networks' own screens (their full-screen ads) from the app's.
 */
public class AdSdkDetector {
    private static final String[] AD_SDK_PACKAGES = {
            "com.anythink.", "com.bytedance.sdk.openadsdk.", "com.qq.e.", "com.kwad.", "com.tasdk."
    };

    public static boolean isAdSdkPackage(String className) {
        // A null class name counts as the app's own.
        if (className == null) {
            return false;
        }
        for (String prefix : AD_SDK_PACKAGES) {
            // Each prefix ends with a dot, so only whole package names match: "com.kwadx.A" does
            // not match.
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
