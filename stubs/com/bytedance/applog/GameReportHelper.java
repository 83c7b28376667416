// Stand-in for Bytedance applog's GameReportHelper (not the vendor's code): records reported events in memory.
package com.bytedance.applog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameReportHelper {
    private static final List<String> EVENTS = new ArrayList<>();

    private GameReportHelper() {
    }

    /** Recorded as "onEventLogin:<userUniqueId>:<success>". */
    public static void onEventLogin(String userUniqueId, boolean success) {
        synchronized (EVENTS) {
            EVENTS.add("onEventLogin:" + userUniqueId + ":" + success);
        }
    }

    /** What was recorded, oldest first (a snapshot). */
    public static List<String> events() {
        synchronized (EVENTS) {
            return Collections.unmodifiableList(new ArrayList<>(EVENTS));
        }
    }
}
