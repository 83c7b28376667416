/*
 * Records, once per install, the time the SDK was first initialised, and answers whether less than
 * one day has passed since.
 */
package app.channel;

import app.util.SpStore;

import com.to.tosdk.SdkConfig2;

public class InitTimeStore {
    private static long firstInitTime;

    public InitTimeStore() {
    }

    public static long getFirstInitTime() {
        return firstInitTime;
    }

    public static void recordFirstInit(SdkConfig2 config) {
        String appKey = config.appKey;
        firstInitTime = SpStore.open("sp_name_sdk").getLong("sp_key_first_init_time");
        // A missing stored value reads as zero or less, so only the first run writes the current
        // time.
        if (firstInitTime <= 0L) {
            firstInitTime = System.currentTimeMillis();
            SpStore.open("sp_name_sdk").putLong("sp_key_first_init_time", firstInitTime);
        }

    }

    /**
     * Reads the field set by recordFirstInit; before that call firstInitTime is 0, so this returns
     * false.
     */
    public static boolean isWithinFirstDay() {
        return System.currentTimeMillis() - firstInitTime < 86400000L;
    }
}
