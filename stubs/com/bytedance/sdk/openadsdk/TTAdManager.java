// Stand-in for the Pangle SDK's TTAdManager (not the vendor's code): gives the version and TTAdNative loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    /**
     * A fixed string here; Pangle returns its own SDK version.
     */
    public String getSDKVersion() {
        return "standin-1.0";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
