/*
 * Holds one process-wide instance, created lazily when getInstance first loads the nested holder
 * class, which the JVM initializes once and thread-safely.
 */
package app.ad.manager;

public class AdManager {

    private AdManager() {

    }

    private static class SingletonHolder {
        private static final AdManager INSTANCE = new AdManager();
    }

    public static AdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void register(AdSource source) {

    }
}
