// Stand-in for Xunmeng PAP's PAPAction (not the vendor's code): records init calls in memory.
package com.xunmeng.pap.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PAPAction {
    private static final List<String> CALLS = new ArrayList<>();

    private PAPAction() {
    }

    /** Recorded as "init:<appId>:debug=<bool>" (the secret is not recorded). */
    public static void init(Context context, String appId, String appSecret, boolean debug) {
        synchronized (CALLS) {
            CALLS.add("init:" + appId + ":debug=" + debug);
        }
    }

    /** What was recorded, oldest first (a snapshot). */
    public static List<String> calls() {
        synchronized (CALLS) {
            return Collections.unmodifiableList(new ArrayList<>(CALLS));
        }
    }
}
