// Stand-in for the Pangle SDK's TTAdSdk (not the vendor's code): records the app id at init; no ads are fetched.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static volatile boolean initSuccess;
    private static volatile String appId;

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /** Succeeds only with a non-empty app id; see isInitSuccess(). */
    public static void init(Context context, TTAdConfig config) {
        String id = config == null ? null : config.appId;
        if (TextUtils.isEmpty(id)) {
            initSuccess = false;
            return;
        }
        appId = id;
        initSuccess = true;
    }
}
