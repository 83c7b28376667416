/*
 * Inflates the launch splash layout in a Robolectric activity and runs its progress bar through a
 * one-second countdown. It then checks the progress at the midpoint and checks that setFinished
 * jumps the bar to full. Last, it checks that the finish callback runs and the bar is hidden once
 * the main looper advances.
 */
package com.to.adsdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.to.tosdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashLayoutTest {

    @Test
    public void splashLayoutInflatesAndCountsDown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.to_activity_launch_splash);
        View container = activity.findViewById(R.id.splash_container);
        container.setVisibility(View.GONE);
        assertEquals(View.VISIBLE, container.getVisibility());

        ToSplashProgressBar bar = activity.findViewById(R.id.progress_bar);
        bar.startCountdown(1000);
        // Half of the 1000 ms countdown passes, so progress should be near 50, and the 40 to 60
        // range leaves room around that midpoint.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(bar.getProgress() >= 40 && bar.getProgress() <= 60);

        // A one-element array lets the lambda set the flag, since a lambda can only capture
        // effectively final locals.
        boolean[] finished = new boolean[1];
        bar.setFinished(() -> finished[0] = true);
        assertEquals(100, bar.getProgress());
        // The callback and the hiding are checked only after 100 ms more of main-looper time has
        // run.
        ShadowLooper.idleMainLooper(Duration.ofMillis(100).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(finished[0]);
        assertEquals(View.GONE, bar.getVisibility());
    }
}
