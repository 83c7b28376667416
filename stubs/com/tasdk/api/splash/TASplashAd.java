// Stand-in for the TA SDK's TASplashAd (not the vendor's code): loads at once and shows a plain view for 5 seconds or until clicked.
package com.tasdk.api.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tasdk.api.AdError;
import com.tasdk.api.TAAdInfo;
import com.tasdk.api.TAAdLoadListener;

import java.util.Map;

public class TASplashAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long SHOW_MILLIS = 5000;

    private final String slotId;
    private final TAAdLoadListener loadListener;
    private TASplashAdEventListener eventListener;
    private boolean ready;
    private boolean ended;

    public TASplashAd(Activity activity, String slotId, TAAdLoadListener loadListener) {
        this.slotId = slotId;
        this.loadListener = loadListener;
    }

    public void setExtra(Map<String, Object> extra) {
    }

    /** Answers on the main thread: onAdLoaded(false), or onNoAdError for an empty slot id. */
    public void loadAd() {
        // Loads without a network request and always passes false for isTimeout, so
        // onAdLoadTimeout never comes; the real SDK can time out or fail for a filled slot id.
        MAIN.post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                ready = false;
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError("1001", "slot id is empty"));
                }
                return;
            }
            ready = true;
            if (loadListener != null) {
                loadListener.onAdLoaded(false);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void setAdEventListener(TASplashAdEventListener listener) {
        this.eventListener = listener;
    }

    /** Adds a plain view into the container; it ends (onSplashAdClose) after 5 s or on click. */
    public void show(Activity activity, ViewGroup container) {
        if (!ready || container == null) {
            return;
        }
        ready = false;
        TAAdInfo info = new TAAdInfo(slotId);
        TextView view = new TextView(container.getContext());
        view.setText("\u5e7f\u544a");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF2E7D32);
        Runnable end = new Runnable() {
            @Override
            public void run() {
                if (ended) {
                    return;
                }
                ended = true;
                MAIN.removeCallbacks(this);
                container.removeView(view);
                if (eventListener != null) {
                    eventListener.onSplashAdClose(info);
                }
            }
        };
        view.setOnClickListener(v -> {
            if (ended) {
                return;
            }
            if (eventListener != null) {
                eventListener.onSplashAdClicked(info);
            }
            end.run();
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        MAIN.post(() -> {
            if (eventListener != null && !ended) {
                eventListener.onSplashAdShow(info);
            }
        });
        MAIN.postDelayed(end, SHOW_MILLIS);
    }
}
