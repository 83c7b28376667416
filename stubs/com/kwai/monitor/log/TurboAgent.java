// Stand-in for Kwai turbo's TurboAgent (not the vendor's code): records init and events in memory.
package com.kwai.monitor.log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TurboAgent {
    private static final List<String> CALLS = new ArrayList<>();
    private static volatile TurboConfig config;

    private TurboAgent() {
    }

    private static void record(String entry) {
        synchronized (CALLS) {
            CALLS.add(entry);
        }
    }

    /** Recorded as "init:<appId>:<appName>:<appChannel>". */
    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
        record("init:" + turboConfig.appId + ":" + turboConfig.appName + ":" + turboConfig.appChannel);
    }

    /** Recorded as "onNextDayStay". */
    public static void onNextDayStay() {
        record("onNextDayStay");
    }

    /** Recorded as "onAppActive". */
    public static void onAppActive() {
        record("onAppActive");
    }

    /** What was recorded, oldest first (a snapshot). */
    public static List<String> calls() {
        synchronized (CALLS) {
            return Collections.unmodifiableList(new ArrayList<>(CALLS));
        }
    }
}
