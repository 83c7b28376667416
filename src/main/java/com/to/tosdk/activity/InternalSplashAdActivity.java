/*
 * Shows the switch splash ad activity when SplashAdHelper finds the app coming back into use, and
 * supplies a primary and a backup ad slot id and title to the base splash activity. start launches
 * it from the activity the user is returning to and keeps that activity only through a weak
 * reference. It then tells SplashAdHelper.listener the simple name of that activity. finish later
 * hands the same activity, or null, back through onSplashFinished.
 */
package com.to.tosdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.action.ActionManager;
import app.util.Logger;

import com.to.ad.splash.BaseInterSplashAdActivity;
import com.to.tosdk.splash.SplashAdHelper;

import java.lang.ref.WeakReference;

public class InternalSplashAdActivity extends BaseInterSplashAdActivity {

    /**
     * Static so that the instance created by startActivity can read the trigger that start
     * recorded; being weak, it does not keep the trigger activity alive.
     */
    private static WeakReference<Activity> triggerActivityRef;

    public static void start(Activity activity) {
        Logger.debug("InternalSplashAdActivity", "startSelf");
        activity.startActivity(new Intent(activity, InternalSplashAdActivity.class));
        triggerActivityRef = new WeakReference<Activity>(activity);
        // With no listener set, the ad still launches but nobody is told about it.
        if (SplashAdHelper.listener != null) {
            String activityName = activity.getClass().getSimpleName();
            Logger.info("InternalSplashAdActivity", "onTrigger simpleName", activityName);
            SplashAdHelper.listener.onSplashTriggered(activityName);
        }
    }

    /**
     * The backup pair here and the primary pair below are the two slot id and title sets the base
     * splash activity receives.
     */
    @Override
    protected String getBackupAdSlotId() {

        return "2dfc2eda014f";
    }

    @Override
    protected String getBackupAdTitle() {

        return "闪屏-切换闪屏(二屏)";
    }

    @Override
    protected String getAdSlotId() {

        return "6adc94a835bb";
    }

    @Override
    protected String getAdTitle() {
        return "闪屏-切换闪屏(一屏)";
    }

    @Override
    protected boolean isCustomStyleEnabled() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        if (SplashAdHelper.listener != null) {
            // triggerActivityRef is only set by start(), so it is null when the system recreated
            // this activity in a new process; get() may also return null once the trigger is
            // collected. Either way the listener gets a null trigger.
            Activity activity = triggerActivityRef == null ? null : triggerActivityRef.get();
            SplashAdHelper.listener.onSplashFinished(activity);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionManager.getInstance().startApp();
    }
}
