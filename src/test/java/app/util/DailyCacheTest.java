/*
 * Checks that DailyCache returns a value stored the same day, falls back to the default for an
 * entry stamped two days back, and returns null for an unknown key.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.tracker.ActivityTracker;

@RunWith(RobolectricTestRunner.class)
public class DailyCacheTest {

    @Before
    public void setUp() {
        ActivityTracker.getInstance().setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void dailyCacheForgetsYesterdaysValue() throws Exception {
        DailyCache.put("count", 3);
        assertEquals(3, DailyCache.getInt("count", 0));
        // The stale entry is written by hand in the form DailyCache reads: a JSON object of time
        // and value in the ToDaySPUtils store, with time 48 hours ago so it belongs to another
        // day.
        JSONObject stale = new JSONObject().put("time", System.currentTimeMillis() - 86400000L * 2).put("value", 5);
        SpStore.open("ToDaySPUtils").putString("count", stale.toString());
        assertEquals(0, DailyCache.getInt("count", 0));
        assertNull(DailyCache.get("missing"));
    }
}
