// Stand-in for Umeng's MobclickAgent (not the vendor's code): records events in memory.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final List<String> EVENTS = new ArrayList<>();

    private MobclickAgent() {
    }

    private static void record(String entry) {
        synchronized (EVENTS) {
            EVENTS.add(entry);
        }
    }

    public static void onResume(Context context) {
        record("onResume");
    }

    public static void onPause(Context context) {
        record("onPause");
    }

    /** Records the event id only; the map is not kept. */
    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        record(eventId);
    }

    /** Records the event id only; the map is not kept. */
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        record(eventId);
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId);
    }

    /** What was recorded, oldest first: event ids and "onResume"/"onPause" entries (a snapshot). */
    public static List<String> events() {
        synchronized (EVENTS) {
            return Collections.unmodifiableList(new ArrayList<>(EVENTS));
        }
    }
}
