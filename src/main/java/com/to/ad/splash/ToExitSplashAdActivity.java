/*
 * Exit splash screen: start stores the listener statically and launches the activity. It requests
 * only a primary slot with default styling, and it notifies the listener after the base goNext.
 */
package com.to.ad.splash;

import android.app.Activity;
import android.content.Intent;

/**
 * 退出应用时展示闪屏
 */

public class ToExitSplashAdActivity extends BaseInterSplashAdActivity {

    /**
     * Static because start runs before any instance exists; a later start replaces the stored
     * listener.
     */
    private static SplashFinishListener finishListener;

    public static void start(Activity activity, SplashFinishListener listener) {
        finishListener = listener;
        activity.startActivity(new Intent(activity, ToExitSplashAdActivity.class));
    }

    @Override
    protected String getAdSlotId() {
        return "YOUR_AD_UNIT_ID";
    }

    @Override
    protected String getBackupAdSlotId() {
        // A null backup id makes loadSplashAd send only the primary request.
        return null;
    }

    @Override
    protected String getAdTitle() {
        return "返回键退出-闪屏";
    }

    @Override
    protected String getBackupAdTitle() {
        return null;
    }

    @Override
    protected boolean isCustomStyleEnabled() {
        return false;
    }

    @Override
    protected void goNext() {
        super.goNext();
        // Runs after every super.goNext call, whichever branch it took; clearing the field makes
        // the callback fire at most once per start.
        if (finishListener != null) {
            finishListener.onFinish();
            finishListener = null;
        }
    }
}
