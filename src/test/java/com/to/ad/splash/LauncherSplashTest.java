/*
 * Runs the example launcher against an SDK session started with ToServer. With the scene config, a
 * splash ad fills splash_container, and when it ends the launcher finishes and starts
 * ExampleMainActivity. With an empty scenes object the host opens at once and no view is added. A
 * third test lets 8 s of real time pass while the ad is showing, to check that the launcher's
 * timeout does not finish it early.
 */
package com.to.ad.splash;

import static com.to.tosdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.ViewGroup;

import com.to.example.ExampleLauncherActivity;
import com.to.example.ExampleMainActivity;
import com.to.tosdk.R;
import com.to.tosdk.SdkTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.channel.AdConfigHelper;
import server.ToServer;

/** The host's launcher: the splash ad from the scene config, then the host's screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherSplashTest {
    private Application app;
    private ToServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Launches the host once the session has the scene config, so the launcher's timeout runs for the ad alone. */
    private ExampleLauncherActivity launch() throws Exception {
        waitFor(() -> AdConfigHelper.getInstance().isLoaded());
        return Robolectric.buildActivity(ExampleLauncherActivity.class).setup().get();
    }

    private void assertOpenedHost(ExampleLauncherActivity launcher) {
        // getNextStartedActivity yields the oldest start not yet read, so this checks the first
        // activity the launcher opened.
        assertEquals(ExampleMainActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashAdShowsEndsAndOpensTheHost() throws Exception {
        server = SdkTestSupport.start(app, true, null);
        ExampleLauncherActivity launcher = launch();
        ViewGroup container = launcher.findViewById(R.id.splash_container);
        // The ad view arrives asynchronously, so the test polls for it.
        waitFor(() -> container.getChildCount() > 0);
        assertFalse(launcher.isFinishing());
        // Six seconds of looper time let the ad run to its end, and the launcher then finishes.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        waitFor(launcher::isFinishing);
        assertOpenedHost(launcher);
    }

    @Test
    public void withoutSceneConfigTheHostOpensAtOnce() throws Exception {
        server = SdkTestSupport.start(app, true, data -> {
            // An empty scenes object leaves the launcher with no splash config.
            data.put("scenes", new JSONObject());
        });
        ExampleLauncherActivity launcher = launch();
        waitFor(launcher::isFinishing);
        assertOpenedHost(launcher);
        // No ad view was ever added.
        assertEquals(0, ((ViewGroup) launcher.findViewById(R.id.splash_container)).getChildCount());
    }

    @Test
    public void timeoutDoesNotCutAShowingAd() throws Exception {
        server = SdkTestSupport.start(app, true, null);
        ExampleLauncherActivity launcher = launch();
        ViewGroup container = launcher.findViewById(R.id.splash_container);
        waitFor(() -> container.getChildCount() > 0);
        // The launcher's timeout (7 s of real time) passes while the ad is on screen.
        for (int i = 0; i < 80; i++) {
            // sleep moves real time on (80 × 100 ms = 8 s, past the 7 s timeout), and idle() runs
            // whatever the main looper has due.
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertFalse(launcher.isFinishing());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        waitFor(launcher::isFinishing);
        // The show dot 9000000041 still goes out for the ad that outlasted the timeout.
        assertTrue(server.received("doDotAction").stream().anyMatch(p -> "9000000041".equals(p.optString("eventId"))));
    }
}
