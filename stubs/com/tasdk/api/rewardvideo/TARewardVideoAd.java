// Stand-in for the TA SDK's TARewardVideoAd (not the vendor's code): loads at once, shows a plain full-screen view and grants the reward.
package com.tasdk.api.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tasdk.api.TAAdError;
import com.tasdk.api.TAAdInfo;
import com.tasdk.api.TAAdLoadListener;

public class TARewardVideoAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String slotId;
    private final TAAdLoadListener loadListener;
    private TARewardVideoAdEventListener eventListener;
    private boolean ready;

    public TARewardVideoAd(Context context, String slotId, TAAdLoadListener loadListener) {
        this.slotId = slotId;
        this.loadListener = loadListener;
    }

    /** Answers on the main thread: onAdLoaded(TAAdInfo), or onError for an empty slot id. */
    public void loadAd() {
        // Any non-empty slot id loads here without a network request; the real SDK requests an ad
        // from its networks and can fail for a filled id too.
        MAIN.post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                ready = false;
                if (loadListener != null) {
                    loadListener.onError(new TAAdError("1001", "slot id is empty"));
                }
                return;
            }
            ready = true;
            if (loadListener != null) {
                loadListener.onAdLoaded(new TAAdInfo(slotId));
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void setAdEventListener(TARewardVideoAdEventListener listener) {
        this.eventListener = listener;
    }

    /** Adds a plain view over the activity, then reports show, video start, video end, reward, and close. */
    public void show(Activity activity) {
        if (!ready || activity == null) {
            return;
        }
        ready = false;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TextView view = new TextView(activity);
        view.setText("\u5e7f\u544a");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF2E7D32);
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TAAdInfo info = new TAAdInfo(slotId);
        MAIN.post(() -> {
            if (eventListener != null) {
                eventListener.onRewardVideoAdShow(info);
                eventListener.onRewardVideoAdVideoStart(info);
            }
        });
        MAIN.post(() -> {
            if (eventListener != null) {
                eventListener.onRewardVideoAdVideoEnd(info);
            }
        });
        MAIN.post(() -> {
            if (eventListener != null) {
                eventListener.onReward(info);
            }
        });
        // The video ends, rewards and closes at once in this stub; the real SDK waits for playback
        // and for the user to close it.
        MAIN.post(() -> {
            decor.removeView(view);
            if (eventListener != null) {
                eventListener.onRewardVideoAdClose(info);
            }
        });
    }
}
