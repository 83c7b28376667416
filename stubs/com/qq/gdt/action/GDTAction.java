// Stand-in for GDT action's GDTAction (not the vendor's code): records init and logged actions in memory.
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GDTAction {
    private static final List<String> CALLS = new ArrayList<>();

    private GDTAction() {
    }

    private static void record(String entry) {
        synchronized (CALLS) {
            CALLS.add(entry);
        }
    }

    /** Recorded as "init:<userActionSetId>:<channel>" (the secret key is not recorded). */
    public static void init(Context context, String userActionSetId, String appSecretKey, String channel) {
        record("init:" + userActionSetId + ":" + channel);
    }

    /** Recorded as "<actionType>:<properties JSON>" ("{}" when properties is null). */
    public static void logAction(String actionType, JSONObject properties) {
        record(actionType + ":" + (properties == null ? "{}" : properties.toString()));
    }

    /** What was recorded, oldest first (a snapshot). */
    public static List<String> calls() {
        synchronized (CALLS) {
            return Collections.unmodifiableList(new ArrayList<>(CALLS));
        }
    }
}
