// Stand-in for the Kuaishou SDK's KsAdSDK (not the vendor's code): records the app id at init and hands out a KsLoadManager.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class KsAdSDK {
    /** Read by the project through reflection (KsAdLoader); init sets it to true. */
    private static AtomicBoolean sInited = new AtomicBoolean(false);
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static volatile String appId;

    private KsAdSDK() {
    }

    /**
     * A fixed string here; Kuaishou returns its own SDK version.
     */
    public static String getSDKVersion() {
        return "standin-1.0";
    }

    /** Fails (false) for an empty app id; otherwise records it and marks the SDK initialised. */
    public static boolean init(Context context, SdkConfig config) {
        String id = config == null ? null : config.appId;
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        appId = id;
        sInited.set(true);
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
