/*
 * Reports, at a fixed interval, how many whole minutes have passed since
 * InitTimeStore.getFirstInitTime(), sending each value both through ApiClient.doDotAction and to
 * SensorsTracker. startUploading does nothing outside the main process or once two hours have
 * passed since that time. Otherwise it replaces any earlier schedule with a single-thread
 * scheduler. The scheduled task shuts that scheduler down itself once the two hours run out. The
 * single instance comes from getInstance, and stopScheduler is the one place the scheduler is shut
 * down.
 */
package com.to.tosdk.splash;

import app.api.model.ApiClient;
import app.api.model.TrackEvent;
import app.channel.InitTimeStore;
import app.tracker.ActivityTracker;
import app.util.Logger;
import app.util.NetworkInfo;

import com.lib.sensors.SensorsTracker;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定时上报当前进程存活时间
 */
public class ProcessAliveUploader {

    /**
     * Null until startUploading schedules work, and set back to null by stopScheduler.
     */
    private ScheduledExecutorService scheduler;

    private ProcessAliveUploader() {
    }

    public static ProcessAliveUploader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder, and so creates INSTANCE, once, on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        private static final ProcessAliveUploader INSTANCE = new ProcessAliveUploader();
    }

    /**
     * One upload sends the same minutes twice: as slot1 of the track event and as process_time in
     * the SensorsTracker event.
     */
    private void uploadProcessTime(long minutes) {
        Logger.debug("ProcessAliveUploader", "upload", minutes);
        TrackEvent.TrackEventBuilder trackEventBuilder = new TrackEvent.TrackEventBuilder();
        trackEventBuilder.setEventId("9000000096");
        trackEventBuilder.setSlot1(String.valueOf(minutes));
        ApiClient.doDotAction("", trackEventBuilder.build(), null);
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put("process_time", minutes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.getInstance().trackEvent("AppInstallProcess", eventJson);
    }

    private void stopScheduler() {
        if (scheduler != null && !scheduler.isShutdown()) {
            Logger.debug("ProcessAliveUploader", "shutdown");
            // shutdown lets a running task finish but cancels its later periodic runs, so calling
            // this from inside the task is enough to stop reporting.
            scheduler.shutdown();
            scheduler = null;
        }
    }


    /**
     * A negative intervalMinutes disables reporting; 0 means the default of 3 minutes.
     */
    public void startUploading(int intervalMinutes) {
        if (!NetworkInfo.isMainProcess(ActivityTracker.getApplication())) {
            return;
        }
        Logger.debug("ProcessAliveUploader", "checkToStart", intervalMinutes);
        if (intervalMinutes < 0) {
            return;
        }
        // 2 * 60 * 60 * 1000 = 7,200,000 ms, two hours; past that nothing is scheduled at all.
        if (System.currentTimeMillis() - InitTimeStore.getFirstInitTime() > 2 * 60 * 60 * 1000) {
            Logger.debug("ProcessAliveUploader", "超过指定时间不上报");
            return;
        }
        if (intervalMinutes == 0) {
            intervalMinutes = 3;
        }
        // Stopping first makes a repeat call replace the old schedule instead of running two.
        stopScheduler();
        scheduler = Executors.newScheduledThreadPool(1);
        // Initial delay 0: the first report goes out right away, then once every intervalMinutes.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                long firstInitTime = InitTimeStore.getFirstInitTime();
                long aliveTime = System.currentTimeMillis() - firstInitTime;
                if (aliveTime > 2 * 60 * 60 * 1000) {
                    stopScheduler();
                    return;
                }
                // Integer division floors the value: an alive time of 179,999 ms reports 2
                // minutes.
                long aliveMinutes = aliveTime / 60000;
                uploadProcessTime(aliveMinutes);
            }
        }, 0, intervalMinutes, TimeUnit.MINUTES);
        Logger.debug("ProcessAliveUploader", "scheduleAtFixedRate",
                        intervalMinutes);
    }
}
