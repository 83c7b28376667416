/*
 * Sends a heartbeat event while the app has a started activity. start creates a single-thread
 * scheduler that ticks every second. run counts only foreground ticks and reports when the count
 * reaches a multiple of the interval. The activity callbacks update the volatile foreground flag,
 * which is read from the scheduler thread.
 */
package app.channel;

import android.app.Activity;

import app.api.model.ApiClient;
import app.api.model.TrackEvent;
import app.tracker.ActivityTracker;
import app.util.Logger;
import sdk.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class HeartBeat implements ActivityTracker.ActivityListener, Runnable {
    private ScheduledExecutorService executor;
    private int intervalSeconds = 30;
    private volatile boolean foreground;
    private long beatCount;
    private TrackEvent reportParams;

    /**
     * Registers as a listener during construction, so the first getInstance call already starts
     * tracking foreground state.
     */
    private HeartBeat() {
        this.foreground = ActivityTracker.getInstance().hasStartedActivity();
        ActivityTracker.getInstance().addListener(this);
    }

    public static HeartBeat getInstance() {
        return HeartBeat.InstanceHolder.instance;
    }

    private void reportHeartBeat() {
        // Built once and reused, so the interval recorded in the event is the one in force at the
        // first report.
        if (this.reportParams == null) {
            TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder();
            builder.setEventId("1000000037");
            builder.setSlot1(String.valueOf(this.intervalSeconds));
            this.reportParams = builder.build();
        }

        ApiClient.doDotAction("", this.reportParams, null);
    }

    /**
     * Only the first call takes effect; later calls log and keep the first interval and scheduler.
     */
    public synchronized void start(int interval) {
        if (this.executor != null) {
            Logger.debug("ToSdk", "ExecutorService already started!");
        } else {
            // Zero or negative falls back to 30, which keeps the modulo in run from dividing by
            // zero.
            this.intervalSeconds = interval > 0 ? interval : 30;
            ThreadFactoryBuilder factoryBuilder = new ThreadFactoryBuilder();
            factoryBuilder.setNameFormat("heart_beat-pool-%d");
            ThreadFactory threadFactory = factoryBuilder.build();
            this.executor = new ScheduledThreadPoolExecutor(1, threadFactory);
            this.executor.scheduleAtFixedRate(this, 0L, 1000L, TimeUnit.MILLISECONDS);
            Logger.debug("ToSdk", "start heart beat, interval = " + interval);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.foreground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Stopping one activity leaves the flag true while another is still started.
        this.foreground = ActivityTracker.getInstance().hasStartedActivity();
    }

    // Ticks once per second while in the foreground; reports every intervalSeconds ticks
    @Override
    public void run() {
        if (this.foreground) {
            ++this.beatCount;
            // Example: with intervalSeconds 30, reports go out at counts 30, 60, 90. Background
            // time does not advance the count.
            if (this.beatCount % this.intervalSeconds == 0L) {
                this.reportHeartBeat();
                Logger.debug("ToSdk", "upload heart beat, seconds = " + this.beatCount);
            }
        }
    }

    private static class InstanceHolder {
        private static final HeartBeat instance = new HeartBeat();
    }
}
