/*
 * Tests DoubleSplashLoader with double splash switched on in ConfigManager and a one-second delay.
 * The first ad shows in the container while the second is loaded and held. The second is then
 * shown, counted in DailyCache, and the sequence ends after about 11 seconds of looper time. A
 * second run the same day hits the cap of one, so it shows only the first ad and then ends. Ad
 * sources are written straight into the ad config store, one row per scene.
 */
package com.to.ad.splash;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.to.adsdk.AdInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.config.ConfigManager;
import app.config.DoubleSplashConfig;
import app.tracker.ActivityTracker;
import app.util.DailyCache;
import app.util.SpStore;

@RunWith(RobolectricTestRunner.class)
public class DoubleSplashLoaderTest {

    private FragmentActivity activity;
    private FrameLayout container;
    /**
     * Listener calls in order, compared as strings such as [shown, ended].
     */
    private final List<String> events = new ArrayList<>();

    private final com.to.adsdk.listener.AdLoadListener listener = new com.to.adsdk.listener.AdLoadListener() {
        @Override
        public void onError(ErrorInfo errorInfo, AdRecord adRecord) {
            events.add("error");
        }

        // onLoaded is not recorded, so events holds only shows, errors and ends.
        @Override
        public void onLoaded(AdRecord adRecord) {
        }

        @Override
        public void onAdDismissed(AdRecord adRecord) {
            events.add("ended");
        }

        @Override
        public void onAdShow(AdRecord adRecord) {
            events.add("shown");
        }
    };

    @Before
    public void setUp() {
        ActivityTracker.getInstance().setApplication(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // The global ConfigManager fields are changed here for every test, so tearDown must switch
        // them back off.
        DoubleSplashConfig config = new DoubleSplashConfig();
        config.enabled = true;
        config.fallbackEnabled = true;
        config.delaySeconds = 1;
        ConfigManager.config.doubleSplashSwitch = true;
        ConfigManager.config.doubleSplashConfig = config;
    }

    @After
    public void tearDown() {
        // Resets the shared config, so other test classes see double splash off.
        ConfigManager.config.doubleSplashSwitch = false;
        ConfigManager.config.doubleSplashConfig = null;
    }

    /**
     * Writes a one-row source array under the scene id, with the platform in b3 and the placement
     * id in b4, then returns a type 10 AdInfo that points at that scene.
     */
    private static AdInfo adInfo(String sceneId, String platform, String placementId) {
        SpStore.open("sp_name_tosdk_ad_config").put(sceneId,
                "[{\"b1\":\"c" + placementId + "\",\"b3\":\"" + platform + "\",\"b4\":\"" + placementId + "\"}]");
        return new AdInfo.AdInfoBuilder("10").setAdSceneId(sceneId).setAdScene("test").build();
    }

    @Test
    public void secondSplashShowsAfterTheFirstUntilTheDailyCap() {
        new DoubleSplashLoader().loadSplash(activity, adInfo("first", "1", "2101"),
                adInfo("second", "7", "2102"), container, listener);
        // After 100 ms only the first ad has shown.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Only the first ad is in the container; the second is loaded and held.
        assertEquals(1, container.getChildCount());
        assertEquals("[shown]", events.toString());
        // By another 5 s the second ad has shown too, there is still one child, and the daily
        // count is 1.
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(1, container.getChildCount());
        assertEquals("[shown, shown]", events.toString());
        assertEquals(1, DailyCache.getInt("sp_key_double_splash_show_times", 0));
        // A further 6 s ends the sequence with a single ended.
        ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
        assertEquals("[shown, shown, ended]", events.toString());

        // The cap of one a day is reached: the first ad's end is the end.
        events.clear();
        // New scene ids bring new rows, but the shared DailyCache count of 1 now keeps the second
        // ad from showing.
        new DoubleSplashLoader().loadSplash(activity, adInfo("first2", "1", "2103"),
                adInfo("second2", "7", "2104"), container, listener);
        ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
        assertEquals("[shown, ended]", events.toString());
        // The container is empty once the first ad ends.
        assertEquals(0, container.getChildCount());
    }
}
