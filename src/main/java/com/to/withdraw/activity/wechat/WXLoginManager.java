package com.to.withdraw.activity.wechat;

import android.os.CountDownTimer;

import app.util.Logger;
import tosdk.core.ErrorListener;

/**
 * Process-wide singleton holding the pending login listener and its timer.
 */
public class WXLoginManager {
    private ErrorListener listener;
    private CountDownTimer timer;

    private WXLoginManager(){}

    private void cancelTimer() {
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The holder class creates the instance lazily on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class InstanceHolder {
        private static final WXLoginManager INSTANCE = new WXLoginManager();
    }

    public static WXLoginManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /**
     * Cancels the timer first so a pending timeout cannot fire after failure is reported. The
     * listener is nulled after use, so repeated calls report once.
     */
    public void notifyLoginFailed(int errorCode, String message) {
        cancelTimer();
        if(listener != null){
            Logger.debug("ToSdk", "ToWXEntryManager", "onWxLoginFailed", errorCode, message);
            listener.onError(errorCode, message);
            listener = null;
        }
    }

}
