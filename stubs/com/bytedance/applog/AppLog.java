// Stand-in for Bytedance applog's AppLog (not the vendor's code): records init/onResume/onPause calls in memory.
package com.bytedance.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLog {
    private static final List<String> CALLS = new ArrayList<>();
    private static volatile InitConfig config;

    private AppLog() {
    }

    private static void record(String entry) {
        synchronized (CALLS) {
            CALLS.add(entry);
        }
    }

    /** Recorded as "init:<appId>:<channel>:autoStart=<bool>". */
    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        record("init:" + initConfig.appId + ":" + initConfig.channel + ":autoStart=" + initConfig.autoStart);
    }

    /** Takes a Context; the project passes its Activity. Recorded as "onResume". */
    public static void onResume(Context context) {
        record("onResume");
    }

    /** Takes a Context; the project passes its Activity. Recorded as "onPause". */
    public static void onPause(Context context) {
        record("onPause");
    }

    /** What was recorded, oldest first (a snapshot). */
    public static List<String> calls() {
        synchronized (CALLS) {
            return Collections.unmodifiableList(new ArrayList<>(CALLS));
        }
    }
}
