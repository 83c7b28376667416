/*
 * Tests the SDK's ad screens under Robolectric against a local server that setUp starts. It covers
 * the warm splash started when the user leaves the app and returns, and how that splash is held
 * back within an interval and over the SDK's own or the ad network's screens. It also covers the
 * splash activity's timeout and end report, the exit splash, and a reward video loaded through
 * AdSdk. setUp resets SplashAdHelper's statics and waits for the configs, so each test starts from
 * the same state. Started activities are read back from the application's queue of started
 * intents.
 */
package com.to.tosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.qq.e.ads.ADActivity;
import com.to.ad.splash.ToExitSplashAdActivity;
import com.to.tosdk.activity.InternalSplashAdActivity;
import com.to.tosdk.splash.SplashAdHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ad.AdRecord;
import app.ad.AdRequest;
import app.ad.AdSdk;
import app.ad.reward.RewardVideoAd;
import app.ad.reward.RewardVideoAdListener;
import app.config.ConfigManager;
import app.util.SpStore;
import server.ToServer;

/** The warm splash on return to the app, the exit splash, and the app layer's reward video. */
@RunWith(RobolectricTestRunner.class)
public class MoreAdsTest {
    /**
     * Started by each setUp and stopped in tearDown.
     */
    private ToServer server;
    private Application app;

    /** A screen of the SDK's own. */
    public static class SdkScreen extends Activity implements ToSdkMarker {
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // SplashAdHelper keeps its counts in statics, which outlive an earlier test's application.
        Field started = SplashAdHelper.class.getDeclaredField("startedActivityNum");
        started.setAccessible(true);
        started.setInt(null, 0);
        Field out = SplashAdHelper.class.getDeclaredField("isOutApp");
        out.setAccessible(true);
        out.setBoolean(null, false);
        // A last show time of zero lets the first return show a splash with no recent show in the
        // way.
        SplashAdHelper.lastShowTime = 0;
        // The statement counts as already agreed, so the session and configs load without any
        // dialog.
        server = SdkTestSupport.start(app, true, null);
        // Blocks until the withdraw config is loaded and the ad config store holds a non-empty
        // value under that key.
        SdkTestSupport.waitFor(() -> ConfigManager.getWithdrawConfig() != null
                && !SpStore.open("sp_name_tosdk_ad_config").getString("6adc94a835bb", "").isEmpty());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private String nextStarted() {
        // Each call takes the next intent off the application's started-activity queue, so later
        // calls see only later starts; null means nothing was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The home key closes the system dialogs; the screen stops, then comes back. */
    private void leaveAndReturn(ActivityController<? extends Activity> screen) {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // Delivers the queued broadcast before the lifecycle steps, so the SDK sees the dialogs
        // close before the screen stops.
        idle(0);
        screen.pause().stop().restart().resume();
    }

    @Test
    public void returnFromOutsideShowsTheWarmSplashOncePerInterval() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        // Setting up the host starts nothing by itself.
        assertNull(nextStarted());
        leaveAndReturn(host);
        // The first return from outside starts the warm splash.
        assertEquals(InternalSplashAdActivity.class.getName(), nextStarted());
        leaveAndReturn(host);
        // A second return right away starts nothing, because the last show is too recent.
        assertNull(nextStarted());
        // Moving the last show 61 s into the past puts it beyond the interval, so the next return
        // shows the splash again.
        SplashAdHelper.lastShowTime -= 61000;
        leaveAndReturn(host);
        assertEquals(InternalSplashAdActivity.class.getName(), nextStarted());
    }

    @Test
    public void returnToAnSdkOrAdNetworkScreenShowsNoSplash() {
        // Covers one screen marked with ToSdkMarker and the ad network's ADActivity; returning to
        // either must start no activity.
        for (Class<? extends Activity> screen : List.of(SdkScreen.class, ADActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            leaveAndReturn(controller);
            // The class name labels the assertion, so a failure shows which screen started a
            // splash.
            assertNull(screen.getName(), nextStarted());
            // Each screen is paused and stopped before the next one is built, so no screen is left
            // in front for the next loop.
            controller.pause().stop();
        }
    }

    @Test
    public void warmSplashShowsItsAdPastTheTimeoutAndLeavesWhenTheAdEnds() {
        // A 3 s timeout, which the checks at 3.6 s and 5.6 s both fall after.
        ConfigManager.config.splashTimeoutMillis = 3000;
        InternalSplashAdActivity splash = Robolectric.buildActivity(InternalSplashAdActivity.class).setup().get();
        idle(100);
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // By 100 ms the container has received one child view.
        assertEquals(1, container.getChildCount());
        idle(3500);
        // At 3.6 s, past the 3 s timeout, the splash is still open while its ad shows.
        assertFalse(splash.isFinishing());
        idle(2000);
        // By 5.6 s the ad has ended and the splash is finishing.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void warmSplashRecreatedWithoutItsTriggerStillReportsItsEnd() throws Exception {
        // A new process after process death: start() never ran, so no trigger is kept.
        Field trigger = InternalSplashAdActivity.class.getDeclaredField("triggerActivityRef");
        trigger.setAccessible(true);
        // Clears the static reference, as a fresh process would have it.
        trigger.set(null, null);
        List<Activity> finished = new ArrayList<>();
        // A recording listener goes into the static field and is cleared in finally, so it cannot
        // leak into other tests even if building the activity throws.
        SplashAdHelper.listener = new SplashAdHelper.SplashListener() {
            @Override
            public void onSplashTriggered(String realTriggerActivityName) {
            }

            @Override
            public void onSplashFinished(Activity triggerActivity) {
                finished.add(triggerActivity);
            }
        };
        try {
            Robolectric.buildActivity(InternalSplashAdActivity.class).setup().get().finish();
        } finally {
            SplashAdHelper.listener = null;
        }
        // Expects exactly one end report, with a null trigger activity.
        assertEquals("[null]", finished.toString());
    }

    @Test
    public void exitSplashLeavesAndCallsItsListener() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] finished = {false};
        // start only queues an intent on the host, so the activity is built from that intent next.
        ToExitSplashAdActivity.start(host, () -> finished[0] = true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ToExitSplashAdActivity exit = Robolectric.buildActivity(ToExitSplashAdActivity.class, intent).setup().get();
        idle(100);
        // Within 100 ms the exit splash finishes itself and has run the listener.
        assertTrue(exit.isFinishing());
        assertTrue(finished[0]);
    }

    @Test
    public void withdrawSlotDeliversARewardVideoThatGrantsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        // One-element arrays let the listener's callbacks hand out the loaded ad and record
        // events.
        RewardVideoAd[] loaded = {null};
        AdRequest request = new AdRequest.AdRequestBuilder().setRequestId("token").setSlotId("激励视频-每日提现").build();
        AdSdk.getInstance().loadAd(activity, request, new RewardVideoAdListener() {
            @Override
            public void onAdEvent(RewardVideoAd ad, AdRecord record, boolean isLoaded) {
                loaded[0] = ad;
                events.add("loaded:" + isLoaded);
            }

            @Override
            public void onReward(AdRecord record) {
                events.add("reward");
            }

            @Override
            public void onAdClosed(AdRecord record) {
                events.add("closed");
            }
        });
        idle(100);
        assertNotNull(loaded[0]);
        loaded[0].show(activity);
        idle(100);
        // Expects the load event first, then the reward, then the close, in that order.
        assertEquals("[loaded:true, reward, closed]", events.toString());
    }
}
